/*
 * Builds the end-of-game dialog on top of EndDialog. It supplies this app's layout and view ids
 * and checks achievements against the finished game's score. After the dialog shows, it tries to
 * show an interstitial ad, but only when the host activity is a DragonDefender.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.dialog.EndDialog;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.dragondefender.DragonDefender;
import eu.telridor.dutils.tools.Common;
import eu.telridor.thirdparties.Policy;
import eu.telridor.thirdparties.admob.Admob;
import eu.telridor.wallet.Wallet;

public class DefenderEndDialog extends EndDialog {
    /**
     * Kept because show() has no activity parameter, yet the ad lookup needs one.
     */
    private final Activity activity;

    public DefenderEndDialog(Activity activity, DefenderGame gameView, DefenderMemory memory, AudioManager audioManager, Wallet wallet) {
        super(activity, gameView, memory, audioManager, wallet);
        this.activity = activity;
    }

    @Override
    public void validateAchievements(Activity activity) {
        // gameScore comes from the base class and may be null; in that case no achievement check
        // is made.
        if (Common.isNull(gameScore)) {
            return;
        }
        // Hands the highest level and three totals (destroyed enemies, destroyed bosses, created
        // bullets) to the app's achievement unlocker.
        Unlocker.validateDragoDefenderLevelAchievements(activity, gameScore.getHighestLevel(),
                gameScore.getDestroyedEnemies(), gameScore.getDestroyedBosses(), gameScore.getCreatedBullets());
    }

    @Override
    public void show() {
        // The dialog is shown first, so the ad attempt comes after the end screen is already up.
        super.show();
        showInterstitial();
    }

    private void showInterstitial() {
        // Any exception from the ad path is printed and swallowed, so the end dialog stays open
        // even if the ad fails.
        try {
            // This guard must stay before getAdFromActivity, whose cast would otherwise throw
            // ClassCastException for any other activity.
            if (!isInstanceOfDefender(activity)) {
                return;
            }
            Admob.tryToShowInterstitial(activity, getAdFromActivity(activity), Policy.MINI_GAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: activity is a DragonDefender; callers check this with isInstanceOfDefender
     * first.
     */
    private InterstitialAd getAdFromActivity(Activity activity) {
        return ((DragonDefender) activity).getInterstitialAd();
    }

    private boolean isInstanceOfDefender(Activity activity) {
        return activity instanceof DragonDefender;
    }

    /**
     * These ids must name views inside the layout returned by getLayoutId, because the base class
     * looks them up there.
     */
    @Override
    protected int getButtonNext() {
        return R.id.button_next;
    }

    @Override
    protected int getCounterBestScore() {
        return R.id.best_score_counter;
    }

    @Override
    protected int getCounterDefenderCoins() {
        return R.id.defender_coins_counter;
    }

    @Override
    protected int getCounterDestroyed() {
        return R.id.destroyed_counter;
    }

    @Override
    protected int getCounterRound() {
        return R.id.round_counter;
    }

    @Override
    protected int getCounterScore() {
        return R.id.score_counter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.defender_dialog_end;
    }
}
