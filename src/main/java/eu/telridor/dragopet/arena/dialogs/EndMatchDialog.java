/*
 * Shows the full-screen, translucent result screen at the end of an arena match and applies the
 * match's rewards as soon as the dialog is built. The constructor stores the inputs and then calls
 * setup, which fills the layout, shows it and updates the pet, counters and defeated opponent.
 * Only a win marks the opponent as defeated and earns the larger experience reward. A tie shows
 * its own text but is scored like a loss. The OK button closes both the dialog and the hosting
 * activity.
 */
package eu.telridor.dragopet.arena.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.ArenaHelper;
import eu.telridor.dragopet.arena.events.BattleEvent;
import eu.telridor.dragopet.arena.stats.ArenaCounters;
import eu.telridor.dragopet.arena.utils.MatchResult;
import eu.telridor.dragopet.utilities.stats.PetStats;

public class EndMatchDialog extends Dialog {

    private static final int VICTORY_EXP_POINTS = 150;
    private static final int LOSE_EXP_POINTS = 25;
    private final Activity activity;
    private final MatchResult result;
    private final BattleEvent battleEvent;
    private final int opponentNr;
    private final PetStats petStats;
    private final ArenaCounters arenaCounters;

    public EndMatchDialog(final Activity activity, final MatchResult result, final BattleEvent battleEvent, ArenaCounters arenaCounters, final PetStats petStats, final int opponentNr) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.result = result;
        this.battleEvent = battleEvent;
        this.arenaCounters = arenaCounters;
        this.petStats = petStats;
        this.opponentNr = opponentNr;
        setup();
    }

    private void setup() {
        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.arena_battle_end);
        // Back and outside touches are disabled, so the OK button, which also finishes the
        // activity, is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        final View okBtn = findViewById(R.id.ok_button);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        });
        final TextView summaryTxt = (TextView) findViewById(R.id.battle_summary);
        summaryTxt.setText(getMatchSummaryText(result));
        // Showing is skipped on a finishing activity, but the reward switch below still runs, so a
        // result is recorded whether or not the dialog appears.
        if (!activity.isFinishing()) {
            show();
        }
        // WON gives 150 experience, a victory and the success sound. Every other result, TIE
        // included, falls to default and gives 25 experience, a loss and the fail sound.
        switch (result) {
            case WON:
                battleEvent.setDefeated(activity, opponentNr);
                petStats.update(VICTORY_EXP_POINTS, true);
                arenaCounters.addVictory();
                ArenaHelper.playBattleEndSuccess();
                break;
            default:
                petStats.update(LOSE_EXP_POINTS, true);
                arenaCounters.addLose();
                ArenaHelper.playBattleEndFail();
        }
    }

    /**
     * Unlike the reward switch, TIE has its own text here; any result other than WON or TIE reads
     * as lost.
     */
    private String getMatchSummaryText(MatchResult result) {
        switch (result) {
            case WON:
                return activity.getString(R.string.you_won);
            case TIE:
                return activity.getString(R.string.tie);
            default:
                return activity.getString(R.string.you_lost);
        }
    }
}
