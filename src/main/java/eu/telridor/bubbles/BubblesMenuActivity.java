/*
 * Shows the bubble shooter menu: the stored overall and best bubble counts, plus buttons to start
 * a round, open results or leave. Scores are read from a BubblesMemImpl built in onCreate and
 * redrawn on every resume. Starting a round launches BubblesShooterActivity with its setup extras
 * and then finishes this menu. Menu music is resumed and paused in step with the activity's own
 * lifecycle.
 */
package eu.telridor.bubbles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import eu.telridor.bubbles.memory.BubblesMem;
import eu.telridor.bubbles.memory.BubblesMemImpl;
import eu.telridor.bubbles.system.BubblesShooterActivity;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.tools.Formats;

public class BubblesMenuActivity extends Activity {

    /**
     * Chooses which branch the start button takes; while true, a press always launches the arcade
     * variant.
     */
    private static final boolean ARCADE_GAME = true;

    private BubblesMem memory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called when the activity is first created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bubbles_menu_layout);
        // Must be built here, before onResume calls updateScores. It uses the same path and prefix
        // as the game over dialog, so both read the same counts.
        memory = new BubblesMemImpl(this, Bubbles.MEM_PATH, Bubbles.MEM_KEYS);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just at creation, so the totals are fresh whenever the menu
        // comes back to the front.
        updateScores();
        // Paired with the pause in onPause, so menu music plays only while this screen is in
        // front.
        DPUtil.resumeMusicMenu(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Feedback plays after super.onBackPressed, which has already started finishing the
        // activity.
        Helper.playButtonFeedback();
    }

    protected void init() {
        findViewById(R.id.start_button).setOnClickListener(new StartButtonListener());
        findViewById(R.id.achievements_button).setOnClickListener(new ResultsButtonListener());
        findViewById(R.id.back_button).setOnClickListener(new BackButtonListener());
    }

    private class StartButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Helper.playButtonFeedback();
            if (ARCADE_GAME) {
                startArcadeGame();
            } else {
                startPuzzleGame();
            }
        }
    }

    private class ResultsButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Helper.playButtonFeedback();
            startActivity(IntentHelper.getResults(BubblesMenuActivity.this));
        }
    }

    private class BackButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Helper.playButtonFeedback();
            finish();
        }
    }

    /**
     * Both counts read 0 when nothing has been stored yet, because the memory getters default to
     * 0.
     */
    protected void updateScores() {
        TextView totallyCollectedValue = (TextView) findViewById(R.id.totally_collected_value);
        TextView mostCollectedValue = (TextView) findViewById(R.id.most_collected_value);
        totallyCollectedValue.setText(Formats.formatNumber(memory.getCollectedOverall()));
        mostCollectedValue.setText(Formats.formatNumber(memory.getCollectedMost()));
    }

    protected void startPuzzleGame() {
        // Same setup as the arcade start, except that the last flag is false.
        startFrozenBubble(1, 1, 1, 0, false);
    }

    protected void startArcadeGame() {
        startFrozenBubble(1, 1, 1, 0, true);
    }

    /**
     * Every value goes in as a named extra for the shooter activity to read. Finishing here keeps
     * the menu off the back stack; the game over dialog starts a fresh menu when the player ends.
     */
    private void startFrozenBubble(int myPlayerId, int numPlayers, int opponentId, int gameLocale, boolean arcadeGame) {
        Intent intent = new Intent(this, BubblesShooterActivity.class);
        intent.putExtra("myPlayerId", myPlayerId);
        intent.putExtra("numPlayers", numPlayers);
        intent.putExtra("opponentId", opponentId);
        intent.putExtra("gameLocale", gameLocale);
        intent.putExtra("arcadeGame", arcadeGame);
        startActivity(intent);
        finish();
    }
}
