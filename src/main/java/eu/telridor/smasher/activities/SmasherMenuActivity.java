/*
 * Shows the game's menu screen with the best score and the total number of smashed blobs read from
 * the persistent memory. One listener sends the back, start and achievements buttons to abstract
 * actions that subclasses implement. The view ids and memory settings come from the config that
 * subclasses provide.
 */
package eu.telridor.smasher.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Formats;
import eu.telridor.smasher.Smasher;
import eu.telridor.smasher.SmasherInstanceConfig;
import eu.telridor.smasher.memory.SmasherMem;
import eu.telridor.smasher.memory.SmasherMemImpl;

public abstract class SmasherMenuActivity extends Activity {

    /* Instance configuration */
    private final SmasherInstanceConfig config = getConfig();

    /* Variables */
    private SmasherMem      memory;
    protected final Handler handler = new Handler();
    private TextView        bestScore;
    private TextView        totallySmashed;

    /* Listeners */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by comparing their id with the config's resource ids. A click on
            // any other view does nothing.
            final int id = v.getId();
            if (id == config.getMenuBackButtonResId()) {
                back();
            } else if (id == config.getMenuStartButtonResId()) {
                startGame();
            } else if (id == config.getMenuAchievementsResId()) {
                showAchievements();
            }
        }
    };

    /* onCreate */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // config was obtained during construction through the abstract getConfig, before subclass
        // fields were initialized, so the subclass implementation must not depend on them.
        super.onCreate(savedInstanceState);
        Smasher.loadScreenMetrics(this);
        DUtilsSfx.setMusicStream(this);
        setContentView(config.getMenuLayoutResId());
        initComponents();
    }

    /* onResume */
    @Override
    protected void onResume() {
        super.onResume();
        // The scores are refreshed each time the menu returns to the foreground, so values saved
        // at game over appear here.
        updateScores();
    }

    /* initComponents */
    private void initComponents() {
        findViewById(config.getMenuBackButtonResId()).setOnClickListener(clickListener);
        findViewById(config.getMenuStartButtonResId()).setOnClickListener(clickListener);
        findViewById(config.getMenuAchievementsResId()).setOnClickListener(clickListener);
        bestScore = (TextView)findViewById(config.getMenuBestScoreValueResId());
        totallySmashed = (TextView)findViewById(config.getMenuTotallySmashedBlobsValueResId());
    }

    /* updateScores */
    private void updateScores() {
        // The memory is created on first use and then reused on later resumes.
        if (memory == null) {
            memory = new SmasherMemImpl(getApplicationContext(), config.getMemoryFileName(), config.getMemoryKeysBase());
        }
        bestScore.setText(Formats.formatNumber(memory.getBestScore()));
        totallySmashed.setText(Formats.formatNumber(memory.getOverallSmashedBlobs()));
    }

    protected abstract SmasherInstanceConfig getConfig();

    /* Smasher default menu actions - abstracts */
    protected abstract void back();
    protected abstract void startGame();
    protected abstract void showAchievements();
}
