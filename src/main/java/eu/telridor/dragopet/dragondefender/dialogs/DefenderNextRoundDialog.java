/*
 * Ties NextRoundDialog to this app's layout and view ids for the end, next-round and repair
 * buttons and the two counters. It also supplies the wallet the base class uses.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;

import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.dialog.NextRoundDialog;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Wallet;

public class DefenderNextRoundDialog extends NextRoundDialog {

    public DefenderNextRoundDialog(Activity activity, DefenderGame gameView, AudioManager audioManager) {
        super(activity, gameView, audioManager);
    }

    /**
     * Builds a new DPWallet on every call, so each caller gets its own instance.
     */
    @Override
    protected Wallet getWallet(Activity activity) {
        return new DPWallet(activity);
    }

    @Override
    protected int getButtonEnd() {
        return R.id.button_end;
    }

    @Override
    protected int getButtonNextRound() {
        return R.id.button_next_round;
    }

    @Override
    protected int getButtonRepair() {
        return R.id.button_repair;
    }

    @Override
    protected int getCounterRepairCost() {
        return R.id.cost_counter;
    }

    /**
     * The id of the view that shows the gold coin reward for the round.
     */
    @Override
    protected int getGoldCoinsCounter() {
        return R.id.coins_reward;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.defender_dialog_next_round;
    }

}
