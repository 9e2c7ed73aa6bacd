/*
 * Shown between rounds. It displays the repair cost and a gold-coin reward, pays that reward into
 * the wallet, and offers next round, finish and repair. The constructor gets the wallet from the
 * subclass and binds the views in initComponents. fillComponents then computes the cost, wires the
 * buttons and credits the reward. The dialog does not call show itself. Repair spends defender
 * coins to restore full health, while the reward is paid in the separate COINS currency.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Formats;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public abstract class NextRoundDialog extends Dialog {

    private TextView costCounter;
    private TextView coinsCounter;
    private View viewNext;
    private View viewFinish;
    private View viewRepair;
    private final Wallet wallet;
    private final AudioManager audioManager;

    /**
     * Defender coins charged per missing health point per round.
     */
    private static final float REPAIR_FACTOR = 0.25f;

    public NextRoundDialog(Activity activity, final DefenderGame defenderGame, AudioManager audioManager) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(getLayoutId());
        setCancelable(false);

        // The wallet comes from an overridable method during construction, so getWallet must not
        // rely on subclass fields.
        wallet = getWallet(activity);
        this.audioManager = audioManager;

        // Views must be bound before fillComponents sets text and listeners on them.
        initComponents();
        fillComponents(defenderGame);
    }

    protected boolean isTransparent() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract Wallet getWallet(Activity activity);


    protected void fillComponents(final DefenderGame defenderGame) {
        // This value only feeds the label. The repair handler recomputes the price when clicked.
        final int cost = countRepairCost(defenderGame);
        costCounter.setText(String.valueOf(cost));

        viewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(defenderGame != null) {
                    defenderGame.resume();
                    dismiss();
                }
            }
        });

        viewFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(defenderGame != null) {
                    defenderGame.end();
                    dismiss();
                }
            }
        });

        viewRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(defenderGame != null && wallet != null) {
                    // Health is restored and the views are refreshed only when buy reports
                    // success. With no game or wallet the button does nothing.
                    boolean bought = wallet.buy(Currency.DEFENDER_COINS, countRepairCost(defenderGame));
                    if(bought) {
                        defenderGame.setPlayerHealth(defenderGame.getPlayerMaxHealth());
                        defenderGame.updateViews();
                        DUtilsSfx.playSound(audioManager.getRepairSound(), DefenderActivity.volumeSound, DefenderActivity.hasSound);
                    }
                }
            }
        });

        // The reward is paid each time this dialog is built, before any button is pressed. With no
        // wallet it is only displayed.
        int reward = countGoldCoinsReward(defenderGame.getRound());
        coinsCounter.setText(Formats.formatNumber(reward));

        if(wallet != null)
            wallet.add(Currency.COINS, reward);
    }

    /**
     * Round 0 or below counts as 1, giving a base of about 102.01. At round 10 the base is 10 ×
     * (10/85 + 2) + 100 ≈ 121.18. With the bonus the result ranges from about 122 up to about 244.
     */
    protected int countGoldCoinsReward(int round) {
        float value = round <= 0 ? 1 : round;
        float base = value * (value / 85f + 2) + 100;

        // base reward plus a random bonus of 1% to 101%
        return Math.round(base + ((float) Math.random() + 0.01f) * base);
    }

    protected void initComponents() {
        viewNext = findViewById(getButtonNextRound());
        viewFinish = findViewById(getButtonEnd());
        viewRepair = findViewById(getButtonRepair());
        costCounter = (TextView) findViewById(getCounterRepairCost());
        coinsCounter = (TextView) findViewById(getGoldCoinsCounter());
    }

    /**
     * The cost grows with missing health and with the round. Max 100 and health 60 at round 4
     * gives 40 × 0.25 × 4 = 40. Full health, round 0 or no game costs 0.
     */
    protected int countRepairCost(DefenderGame defenderGame) {
        if (defenderGame == null)
            return 0;

        int round = defenderGame.getRound();
        float playerHealth = defenderGame.getPlayerHealth();

        return Math.round((defenderGame.getPlayerMaxHealth() - playerHealth) * REPAIR_FACTOR * round);
    }

    protected abstract int getButtonNextRound();

    protected abstract int getButtonEnd();

    protected abstract int getCounterRepairCost();

    protected abstract int getButtonRepair();

    protected abstract int getGoldCoinsCounter();
}
