/*
 * Ties PauseDialog to this app's pause layout and its resume and end button ids; all the pause
 * behaviour is in the base class.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;

import eu.telridor.defender.dialog.PauseDialog;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.dragopet.R;

public class DpPauseDialog extends PauseDialog {
    public DpPauseDialog(Activity activity, DefenderGame gameView) {
        super(activity, gameView);
    }

    @Override
    protected int getButtonEnd() {
        return R.id.button_end;
    }

    /**
     * This id must exist inside the layout returned by getLayoutId.
     */
    @Override
    protected int getButtonResume() {
        return R.id.button_resume;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.defender_dialog_pause;
    }
}
