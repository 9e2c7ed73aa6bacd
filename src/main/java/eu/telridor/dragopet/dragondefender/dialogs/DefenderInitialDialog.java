/*
 * Builds the start menu of the defender game on top of InitialDialog, which wires the buttons
 * through the ids returned below. This class decides whether starting a game needs a confirmation
 * step. It also opens the achievements, help and upgrade shop dialogs. skillShop and wallet are
 * used only to pass on to the shop dialog.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import eu.telridor.decorator.SkillShop;
import eu.telridor.defender.dialog.InitialDialog;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.dragopet.R;
import eu.telridor.wallet.Wallet;

public class DefenderInitialDialog extends InitialDialog {
    private final SkillShop skillShop;
    private final Wallet wallet;

    public DefenderInitialDialog(Activity activity, DefenderGame gameView, DefenderMemory memory, SkillShop skillShop, Wallet wallet) {
        super(activity, gameView, memory);
        this.skillShop = skillShop;
        this.wallet = wallet;
    }

    @Override
    protected void openConfirmDialog(final Activity activity, final DefenderGame gameView) {
        // When the last round reached is 2 or lower, the game starts right away; from round 3 up,
        // the player must confirm a restart first. Example: last round 2 starts at once, last
        // round 3 shows the confirmation. A null gameView always goes to the confirmation branch.
        if (memory.getLastRound() <= 2 && gameView != null) {
            gameView.start();
            // Closes this start menu once the game is running.
            dismiss();
        } else {
            // A separate full-screen dialog with a transparent background, shown over the start
            // menu.
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.defender_dialog_restart_confirmation);
            // Back closes only the confirmation and leaves the start menu open.
            dialog.setCancelable(true);
            dialog.show();
            // The buttons are found after setContentView, which is what makes findViewById return
            // views from the confirmation layout.
            dialog.findViewById(R.id.button_yes).setOnClickListener(
                    new android.view.View.OnClickListener() {
                        public void onClick(View view) {
                            // Yes starts the game, then closes the confirmation and the start
                            // menu, in that order.
                            gameView.start();
                            dialog.dismiss();
                            dismiss();
                        }
                    });
            dialog.findViewById(R.id.button_no).setOnClickListener(
                    new android.view.View.OnClickListener() {
                        public void onClick(View view) {
                            // No closes only the confirmation, so the player goes back to the
                            // menu.
                            dialog.dismiss();
                        }
                    });
        }
    }

    public void show() {
        super.show();
    }

    @Override
    protected void openAchievementsDialog(Activity activity) {
        // Only the constructor is called here; the shop below also calls show().
        new DpAchievementsDialog(activity);
    }

    @Override
    protected void openHelpDialog(Activity activity) {
        new DpHelpDialog(activity);
    }

    @Override
    protected void openShopDialog(Activity activity) {
        // Passes on the same memory, skill shop and wallet that this menu holds.
        new DefenderUpgradesShopDialog(activity, memory, skillShop, wallet).show();
    }

    @Override
    protected int getButtonAchievements() {
        return R.id.button_achievements;
    }

    @Override
    protected int getButtonContinue() {
        return R.id.button_continue;
    }

    @Override
    protected int getButtonEnd() {
        return R.id.button_end;
    }

    @Override
    protected int getButtonHelp() {
        return R.id.button_help;
    }

    @Override
    protected int getButtonShop() {
        return R.id.button_shop;
    }

    @Override
    protected int getButtonStart() {
        return R.id.button_start;
    }

    @Override
    protected int getCounterBestScore() {
        return R.id.best_score_value;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.defender_dialog_initial;
    }
}
