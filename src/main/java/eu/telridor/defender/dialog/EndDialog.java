/*
 * Shows the summary after a game ends and folds the game's results into persistent memory. The
 * constructor sets the subclass layout, binds the counters in initComponents and then runs
 * fillComponents. That call updates the best score, the highest and last round, and the lifetime
 * kill, boss and bullet counts, credits earned coins to the wallet, and keeps a GameScore of the
 * lifetime totals. The constructor does not call show, so its creator must. The next button
 * restarts the game and closes the dialog.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.GameScore;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public abstract class EndDialog extends Dialog {

    private TextView textScore;
    private TextView textBestScore;
    private TextView textRound;
    private TextView textDefenderCoins;
    private TextView textDestroyed;
    private View viewNext;
    protected final DefenderMemory memory;
    protected final Wallet wallet;
    protected final AudioManager audioManager;
    /**
     * Holds the lifetime totals from this game, or null when no game or memory was given. It is
     * set once in the constructor.
     */
    protected final GameScore gameScore;

    /**
     * memory, wallet and audioManager are assigned before initComponents and fillComponents run,
     * because fillComponents reads them. Subclass fields are not yet set while these overridable
     * calls run.
     */
    public EndDialog(Activity activity, DefenderGame defenderGame, DefenderMemory memory, AudioManager audioManager, Wallet wallet) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(getLayoutId());
        setCancelable(false);
        this.memory = memory;
        this.wallet = wallet;
        this.audioManager = audioManager;
        // Views must be bound first, because fillComponents writes into the TextViews found here.
        initComponents(defenderGame);
        gameScore = fillComponents(defenderGame);
    }

    protected void saveBestScore(int score) {
        memory.updateBestScore(score);
    }

    protected int loadBestScore() {
        return memory.getBestScore();
    }

    protected boolean isTransparent() {
        return true;
    }

    /**
     * When either the game or the memory is null, this returns null and leaves memory, wallet and
     * views untouched.
     */
    protected GameScore fillComponents(DefenderGame defenderGame) {
        if (defenderGame != null && memory != null) {
            int score = defenderGame.getScore();

            int currentBestScore = loadBestScore();
            // Only a strictly higher score is saved and plays the sound, and a tie keeps the
            // stored value. For example, a score of 1200 against a best of 1000 saves 1200 and
            // displays it as the best.
            if (score > currentBestScore) {
                saveBestScore(score);
                DUtilsSfx.playSound(audioManager.getBestScoreSound(), DefenderActivity.volumeSound, DefenderActivity.hasSound);
                currentBestScore = score;
            }

            // highestLevel ends as the larger of this game's round and the stored one, and that
            // value goes into the GameScore.
            int currentHighestLevel = defenderGame.getRound();
            int highestLevel = memory.getHighestLevel();
            if (currentHighestLevel > highestLevel) {
                memory.updateHighestLevel(currentHighestLevel);
                highestLevel = currentHighestLevel;
            }

            // The last round is stored whatever its value, so InitialDialog's continue button
            // resumes here even when it is below the highest level.
            memory.updateLastRound(currentHighestLevel);

            int defenderCoins = defenderGame.getDefenderCoins();

            textDestroyed.setText(String.valueOf(defenderGame.getDestroyed()));
            textBestScore.setText(String.valueOf(currentBestScore));
            textScore.setText(String.valueOf(score));
            textRound.setText(String.valueOf(defenderGame.getRound()));
            textDefenderCoins.setText(String.valueOf(defenderCoins));

            //ACHIEVEMENTS
            int totalDestroyed = defenderGame.getDestroyed() + memory.getDestroyedEnemies();
            int totalDestroyedBosses = defenderGame.getDestroyedBoss() + memory.getDestroyedBosses();
            int totalBullets = defenderGame.getCreatedBullets() + memory.getCreatedBullets();

            // Each stored total becomes this game's count plus the stored count. For example, 40
            // kills now and 300 stored writes 340.
            memory.updateDestroyedEnemies(totalDestroyed);
            memory.updateDestroyedBosses(totalDestroyedBosses);
            memory.updateCreatedBullets(totalBullets);

            //UPDATE WALLET
            if(wallet == null)
                return new GameScore(totalDestroyed, totalDestroyedBosses, totalBullets, highestLevel, currentBestScore);

            // Coins from the game reach the wallet only here. With no wallet the GameScore is
            // still returned, but the coins are not stored.
            wallet.add(Currency.DEFENDER_COINS, defenderCoins);

            return new GameScore(totalDestroyed, totalDestroyedBosses, totalBullets, highestLevel, currentBestScore);
        }

        return null;
    }

    protected abstract int getLayoutId();

    /**
     * Resource ids of the five counter TextViews, which the subclass layout must contain.
     */
    protected abstract int getCounterDestroyed();
    protected abstract int getCounterBestScore();
    protected abstract int getCounterScore();
    protected abstract int getCounterRound();
    protected abstract int getCounterDefenderCoins();

    protected abstract int getButtonNext();

    public abstract void validateAchievements(Activity activity);

    protected void initComponents(final DefenderGame defenderGame) {
        textDestroyed = (TextView) findViewById(getCounterDestroyed());
        textBestScore = (TextView) findViewById(getCounterBestScore());
        textScore = (TextView) findViewById(getCounterScore());
        textRound = (TextView) findViewById(getCounterRound());
        textDefenderCoins = (TextView) findViewById(getCounterDefenderCoins());

        viewNext = findViewById(getButtonNext());
        // With no game the button does nothing and the dialog stays open. Otherwise the game
        // restarts before the dialog is dismissed.
        viewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(defenderGame != null) {
                    defenderGame.restart();
                    dismiss();
                }
            }
        });
    }

    public GameScore getGameScore() {
        return gameScore;
    }
}
