/*
 * Runs the end-of-round flow for the bubble shooter. The constructor shows a dialog, reads the
 * bubble count from the game view, pays coins into the wallet, then updates the stored total and
 * best count and checks achievements. It fills the three counters and sends an analytics event.
 * Coins are always paid before the stored scores change, and each step reads the same collected
 * count.
 */
package eu.telridor.bubbles.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import eu.telridor.bubbles.Bubbles;
import eu.telridor.bubbles.BubblesMenuActivity;
import eu.telridor.bubbles.memory.BubblesMem;
import eu.telridor.bubbles.memory.BubblesMemImpl;
import eu.telridor.bubbles.system.BubblesShooterActivity;
import eu.telridor.bubbles.system.GameView;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.tools.Formats;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.BubblesCollectorEvent;
import eu.telridor.wallet.Currency;

public class BubblesGameOverDialog {

    /**
     * Any exception from analytics is caught and printed, so a failed event never stops the
     * dialog.
     */
    private void sendAnalytics(Activity activity, final int collected) {
        try {
            Analytics.registerEvent(activity, new BubblesCollectorEvent(collected));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is shown before its buttons are wired. The inflated view is returned so the
     * caller can fill in the counters afterwards.
     */
    private View createAndShowDialog(final BubblesShooterActivity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.bubbles_dialog_end, null);
        final View endButton = dialogView.findViewById(R.id.button_end);
        final View againButton = dialogView.findViewById(R.id.button_again);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();

        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the new round in the same shooter activity before the dialog is
                // dismissed.
                activity.newGame();
                dialog.dismiss();
                Helper.playButtonFeedback();
            }
        });
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fresh menu and finishes the shooter, matching the menu that finished
                // itself when the round started.
                activity.startActivity(new Intent(activity, BubblesMenuActivity.class));
                dialog.dismiss();
                Helper.playButtonFeedback();
                activity.finish();
            }
        });
        return dialogView;
    }

    /**
     * Reads the previous best before adding to the running total. It then returns the larger of
     * the two. For example, with a best of 300 and 250 collected, the total grows by 250, nothing
     * else is written, and 300 is returned.
     */
    private int updateBubblesMemoryAndGetMostCollected(Activity activity, int collected) {
        BubblesMem memory = new BubblesMemImpl(activity, Bubbles.MEM_PATH, Bubbles.MEM_KEYS);
        int mostCollected = memory.getCollectedMost();

        memory.updateCollectedOverall(collected);

        // A tie goes to the else branch, so the best count is not rewritten and the same value is
        // returned.
        if (collected > mostCollected) {
            memory.saveCollectedMost(collected);
        } else {
            collected = mostCollected;
        }

        // Achievements are checked only after both counts have been written, so they see this
        // round's numbers.
        Unlocker.validateBubbleShooterAchievements(activity, memory);
        return collected;
    }

    private int getCollectedBubbles(GameView gameView) {
        return gameView.getThread().getGame().getBubbleManager().getCounter();
    }

    /**
     * Coins are collected times the factor, truncated. For example, 150 bubbles at 1.35 give
     * 202.5, which becomes 202.
     */
    private int grantRewardAndGetCoins(Activity activity, int collected) {
        DPWallet wallet = new DPWallet(activity);
        int coins = (int) (collected * getCoinsFactor(collected));

        // Only counts of 5000 and up reach this bonus, because below 1000 the factor is at most
        // 1.5 and from 1000 up it is 1.0.
        if (coins >= 5000) {
            // Math.random is in [0, 1), so the bonus after the int cast runs from 0 to 99.
            int extraRandom = (int) (Math.random() * 100);
            coins += extraRandom;
        }

        wallet.add(Currency.COINS, coins);
        return coins;
    }

    public BubblesGameOverDialog(BubblesShooterActivity activity, GameView gameView) {
        View dialogView = createAndShowDialog(activity);
        TextView coinsCounter = (TextView) dialogView.findViewById(R.id.coins_counter);
        TextView bubblesCounter = (TextView) dialogView.findViewById(R.id.bubbles_counter);
        TextView mostCollectedCounter = (TextView) dialogView.findViewById(R.id.most_collected_counter);

        int collectedBubbles = getCollectedBubbles(gameView);
        // Must run before the memory update, which can swap its local count for the stored best;
        // the reward always uses this round's count.
        int coins = grantRewardAndGetCoins(activity, collectedBubbles);
        int mostCollected = updateBubblesMemoryAndGetMostCollected(activity, collectedBubbles);

        coinsCounter.setText(Formats.formatNumber(coins));
        mostCollectedCounter.setText(Formats.formatNumber(mostCollected));
        bubblesCounter.setText(Formats.formatNumber(collectedBubbles));

        sendAnalytics(activity, collectedBubbles);
    }

    /**
     * Each upper bound is exclusive. For example, 99 gives 1.5 (148 coins), 250 falls to 1.25, and
     * 1000 or more gets the plain 1.0.
     */
    private float getCoinsFactor(int collected) {
        float coinsFactor = 1.0f;
        if (collected < 100) {
            coinsFactor = 1.5f;
        } else if (collected < 250) {
            coinsFactor = 1.35f;
        } else if (collected < 400) {
            coinsFactor = 1.25f;
        } else if (collected < 600) {
            coinsFactor = 1.15f;
        } else if (collected < 1000) {
            coinsFactor = 1.07f;
        }
        return coinsFactor;
    }
}
