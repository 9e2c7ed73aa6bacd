/*
 * Shows the achievement list as a grid whose cell size is derived from the screen width. onCreate
 * initializes AchievementManager with a key string and an Achievements instance before
 * initComponents, because initComponents builds the adapter from
 * AchievementManager.getAchievements(). The computed width and height are given both to the
 * adapter and to the grid's column setup.
 */
package eu.telridor.dragopet.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.achievements.model.AchievementsAdapter;
import eu.telridor.dragopet.activity.base.MenuActivityBase;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dutils.tools.Common;

/**
 * Dragon Pet results activity
 */
public class ResultsActivity extends MenuActivityBase {

    /**
     * Cell size in pixels; stays 0 until initComponents computes it.
     */
    private int width = 0;
    private int height = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_results);
        AchievementManager.init(this, "010ach",
            new Achievements(getApplicationContext()));
        initComponents();
    }

    private void initComponents() {
        View backButton = findViewById(eu.telridor.dragopet.R.id.view_header);
        backButton.setOnClickListener(new ActivityBackButtonListener(ResultsActivity.this));
        DisplayMetrics screenMetrics = Common.loadScreenMetrics(ResultsActivity.this);
        // Null metrics or a density below 1 both fall back to 1, so the margin is never less than
        // 20 px. A null result also uses 320 as the screen width.
        float density =
            screenMetrics == null || screenMetrics.density < 1.f ? 1.f : screenMetrics.density;
        float baseWidth = screenMetrics == null ? 320
            : screenMetrics.widthPixels;
        float marginSize = 20.f * density;
        float factor = 2.5f;
        // Width divides by 2.25 and height by factor 2.5. Example: a 1080 px wide screen at
        // density 3 gives a 60 px margin, width round(480 - 60) = 420 and height round(432 - 60) =
        // 372. With null metrics the results are 122 and 108.
        width = Math.round((baseWidth / 2.25f) - marginSize);
        height = Math.round((baseWidth / factor) - marginSize);
        int verticalSpacing = Math.round(marginSize);
        AchievementsAdapter achievementsAdapter;
        achievementsAdapter = new AchievementsAdapter(ResultsActivity.this, width, height,
            AchievementManager.getAchievements());
        GridView achievementsGrid = (GridView) findViewById(R.id.achievements_grid);
        achievementsGrid.setGravity(Gravity.CENTER_HORIZONTAL);
        // AUTO_FIT with the column width set to the cell width lets the grid pick the column
        // count. For example, two 420 px columns fit in 1080 px, and the leftover space is spread
        // evenly across the spacing.
        achievementsGrid.setNumColumns(GridView.AUTO_FIT);
        achievementsGrid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        achievementsGrid.setColumnWidth(width);
        achievementsGrid.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        achievementsGrid.setVerticalSpacing(verticalSpacing);
        achievementsGrid.setAdapter(achievementsAdapter);
        achievementsGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
}
