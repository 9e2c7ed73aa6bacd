/*
 * Shows the achievements as a scrollable grid on top of AchievementsDialog. fillComponents first
 * sets up AchievementManager with a fixed key and this app's achievement set, then init sizes the
 * grid cells from screen metrics. Finally it binds an adapter over the managed achievement list.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.achievements.Adapter;
import eu.telridor.defender.dialog.AchievementsDialog;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.achievements.model.AchievementsAdapter;

public class DpAchievementsDialog extends AchievementsDialog {
    private GridView grid = null;
    private Adapter adapter = null;
    private int width = 0;
    private int height = 0;

    public DpAchievementsDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void fillComponents(Activity activity) {
        // AchievementManager.init must run before init, because init reads
        // AchievementManager.getAchievements().
        AchievementManager.init(activity, "010ach", new Achievements(activity));
        init(activity);
    }

    private void init(Activity activity) {
        // Cell size depends on screen width, minus 20 dp. Example: width 1080 px at density 3
        // gives 1080/2.25 − 60 = 420 px wide and 1080/2.5 − 60 = 372 px high. Math.round turns the
        // results into whole pixels.
        width = Math.round(DPResources.screenWidth / 2.25f - DPResources.screenDensity * 20);
        height = Math.round(DPResources.screenWidth / 2.5f - DPResources.screenDensity * 20);
        int marginBottom = Math.round(DPResources.screenDensity * 20);
        adapter = new AchievementsAdapter(
                activity, width, height,
                AchievementManager.getAchievements());
        grid = (GridView) findViewById(R.id.achievements_grid);
        grid.setGravity(Gravity.CENTER_HORIZONTAL);
        // With AUTO_FIT, the column count follows from the cell width. In the example above, 1080
        // px minus 2 × 24 px side padding leaves 1032 px, which fits two 420 px columns but not
        // three.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        grid.setColumnWidth(width);
        grid.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        grid.setVerticalSpacing(marginBottom);
        // Padding is given in dp and multiplied by density; the int cast drops any fraction, so 8
        // dp at density 2.75 becomes 22 px.
        grid.setPadding(
                (int) (8 * DPResources.screenDensity),
                (int) (25 * DPResources.screenDensity),
                (int) (8 * DPResources.screenDensity),
                (int) (25 * DPResources.screenDensity));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
                    }
                });
    }

    @Override
    protected int getBackButtonId() {
        return R.id.back_button;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.defender_layout_achievements;
    }
}
