/*
 * Robolectric tests of the Dragon Defender screen that drive the game without its drawing thread.
 * launch builds a fresh activity and takes the DefenderGame from its view along with the initial
 * dialog, and frame calls the game's draw with a recording Canvas. That Canvas sorts rectangles by
 * paint into red fills and other frames, from which blobDamaged finds a bar narrower than full.
 * Tests write rounds, scores and skill levels into a DragonDefenderMemory opened with the names
 * given here before launch, so the new activity starts from them. Coins are read through a
 * DPWallet that is refreshed before each read.
 */
package eu.telridor.dragopet.dragondefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.enums.DefenderSkills;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.game.DefenderView;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dragondefender.dialogs.DefenderEndDialog;
import eu.telridor.dragopet.dragondefender.dialogs.DefenderInitialDialog;
import eu.telridor.dragopet.dragondefender.dialogs.DefenderNextRoundDialog;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.game.enums.GameState;
import eu.telridor.wallet.Currency;

import java.util.ArrayList;
import java.util.List;

/** The defender screen from its initial dialog on; the tests draw the game's frames themselves. */
@RunWith(RobolectricTestRunner.class)
public class DragonDefenderTest {

    private Context context;
    /**
     * Written before launch so the game reads it, and read afterwards to check what the game
     * saved.
     */
    private DragonDefenderMemory memory;
    private DPWallet wallet;
    private Activity activity;
    private DefenderGame game;
    /** Health bars of the blobs drawn in the last frame: black frame, then red fill, per blob. */
    private final List<RectF> frames = new ArrayList<>();
    private final List<RectF> fills = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        memory = new DragonDefenderMemory(context, "defenderXdpXmemX01", "ddX01X");
        wallet = new DPWallet(context);
    }

    /**
     * Every call builds a new activity, so values written to memory in between take effect; the
     * dialog returned is the one showing right after setup.
     */
    private Dialog launch() {
        activity = Robolectric.buildActivity(DragonDefender.class).setup().get();
        game = (DefenderGame) ((DefenderView) activity.findViewById(R.id.defender_view)).getGame();
        return ShadowDialog.getLatestDialog();
    }

    /** What the wallet holds now; the game pays through wallets of its own. */
    private int amount(Currency currency) {
        // Reloads the stored amounts before reading them.
        wallet.update();
        return wallet.getAmount(currency);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** One frame of the game, as DefenderThread's redraw runs it. */
    private void frame() {
        // Cleared first so the lists hold only this frame's bars.
        frames.clear();
        fills.clear();
        // Only red paint counts as a fill and every other colour as a frame; other drawing calls
        // go to the plain Canvas.
        game.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                (paint.getColor() == Color.RED ? fills : frames).add(new RectF(left, top, right, bottom));
            }
        });
    }

    /** A full bar's fill is the bar's width less its border. */
    private boolean blobDamaged() {
        for (int i = 0; i < fills.size(); i++) {
            // A fill counts as damaged when it is narrower than its frame less one density of
            // border, with 0.01 of slack for rounding: for a 40 wide frame at density 2 a full
            // fill is 38, and 37.9 already counts.
            if (fills.get(i).width() < frames.get(i).width() - DefenderActivity.density - 0.01f) return true;
        }
        return false;
    }

    @Test
    public void continueStartsAtTheLastRoundAndAtRoundOneOnAFreshInstall() {
        Dialog initial = launch();
        assertTrue(initial instanceof DefenderInitialDialog);
        assertEquals(GameState.NOT_STARTED, game.getGameState());
        click(initial, R.id.button_continue);
        assertEquals(GameState.STARTED, game.getGameState());
        // Without a saved last round, continue starts at round 1 and closes the initial dialog.
        assertEquals(1, game.getRound());
        assertFalse(initial.isShowing());

        memory.updateLastRound(5);
        memory.updateBestScore(300);
        // A second launch reads the last round and best score written above.
        initial = launch();
        assertEquals("300", ((TextView) initial.findViewById(R.id.best_score_value)).getText().toString());
        click(initial, R.id.button_continue);
        assertEquals(5, game.getRound());
    }

    @Test
    public void theWaveBarHoldsTheWavesOfTheRound() {
        memory.updateLastRound(10);
        click(launch(), R.id.button_continue);
        frame();
        // The maximum is checked after one frame: at round 10 it is 11.
        assertEquals(11, ((ProgressBar) activity.findViewById(R.id.progress_bar_wave)).getMax());
    }

    @Test
    public void startAfterRoundTwoAsksBeforeStartingAgainAtRoundOne() {
        memory.updateLastRound(5);
        Dialog initial = launch();
        click(initial, R.id.button_start);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        // While the game waits, start only opens a second dialog; the game is not started yet.
        assertTrue(confirmation != initial && confirmation.isShowing());
        assertEquals(GameState.NOT_STARTED, game.getGameState());

        click(confirmation, R.id.button_yes);
        assertEquals(GameState.STARTED, game.getGameState());
        // Yes restarts from round 1 even though round 5 was saved.
        assertEquals(1, game.getRound());
        assertFalse(initial.isShowing());
    }

    @Test
    public void fireballThatMeetsABlobDamagesIt() {
        // From round 10 no blob dies of one fireball; level 3 fires the first one at once.
        memory.updateLastRound(10);
        // setLevel takes the full key, prefix and skill name together.
        memory.setLevel("ddX01X" + DefenderSkills.BULLET_SPEED, 3);
        click(launch(), R.id.button_continue);
        frame();
        assertFalse(frames.isEmpty());
        RectF bar = frames.get(0);
        // The bar lies 1.15 blob heights below the blob's top; blobs are square.
        float x = bar.centerX();
        // With the bar's width as the blob's side, the bar's top is 1.15 sides below the blob's
        // top, so subtracting 0.65 sides gives 0.5, the blob's centre: a 40 wide bar at top 146
        // gives y = 120, 20 below a blob top of 100.
        float y = bar.top - 0.65f * bar.width();
        View view = activity.findViewById(R.id.defender_view);
        // A single down event is dispatched to the game's view at the blob's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances at most 100 frames, stopping at the first one whose bars show damage.
        for (int i = 0; i < 100 && !blobDamaged(); i++) {
            frame();
        }
        // At least one bullet was created, so the damage came from a fireball.
        assertTrue(game.getCreatedBullets() > 0);
        assertTrue(blobDamaged());
    }

    @Test
    public void blobsThatReachTheDragonCostHealth() {
        click(launch(), R.id.button_continue);
        float full = game.getPlayerHealth();
        // Up to 3000 frames, stopping at the first frame in which the dragon's health drops.
        for (int i = 0; i < 3000 && game.getPlayerHealth() == full; i++) {
            frame();
        }
        assertTrue(game.getPlayerHealth() < full);
        // The health bar shows the health rounded to a whole number.
        assertEquals(Math.round(game.getPlayerHealth()),
                ((ProgressBar) activity.findViewById(R.id.progress_bar_health)).getProgress());
    }

    /** A frame in which the flame, with the energy refilled, burns the field. */
    private void burn() {
        // Energy is refilled each time so the flame can be activated every frame.
        game.setPlayerEnergy(game.getPlayerMaxEnergy());
        game.activateFlame();
        frame();
    }

    @Test
    public void clearingTheWavesOpensTheNextRoundDialogWithItsReward() {
        click(launch(), R.id.button_continue);
        int coins = amount(Currency.COINS);
        // Burns frame after frame, at most 5000 times, until the game leaves the started state.
        for (int i = 0; i < 5000 && game.getGameState() == GameState.STARTED; i++) {
            burn();
        }

        Dialog next = ShadowDialog.getLatestDialog();
        assertTrue(next instanceof DefenderNextRoundDialog);
        assertEquals(GameState.PAUSED, game.getGameState());
        // Clearing round 1 pauses the game on round 2 with the next-round dialog.
        assertEquals(2, game.getRound());
        int reward = Integer.parseInt(((TextView) next.findViewById(R.id.coins_reward)).getText().toString());
        assertTrue(reward > 100);
        // The reward is already in the wallet while the dialog shows, before next round is
        // pressed.
        assertEquals(coins + reward, amount(Currency.COINS));

        click(next, R.id.button_next_round);
        assertEquals(GameState.STARTED, game.getGameState());
    }

    @Test
    public void healthAtZeroEndsTheGamePayingCoinsAndKeepingTheBestScore() {
        click(launch(), R.id.button_continue);
        int coins = amount(Currency.DEFENDER_COINS);
        // Burns until a first enemy is destroyed so the score is above zero.
        for (int i = 0; i < 500 && game.getDestroyed() == 0; i++) {
            burn();
        }
        assertTrue(game.getScore() > 0);
        // Health at zero takes effect in the next frame, which ends the game.
        game.setPlayerHealth(0);
        frame();

        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof DefenderEndDialog && end.isShowing());
        assertEquals(GameState.END, game.getGameState());
        assertEquals(String.valueOf(game.getScore()), ((TextView) end.findViewById(R.id.score_counter)).getText().toString());
        // On this fresh install the game's score becomes the stored best, and round 1 becomes the
        // last round.
        assertEquals(game.getScore(), memory.getBestScore());
        assertEquals(1, memory.getLastRound());
        assertEquals(game.getDestroyed(), memory.getDestroyedEnemies());
        // Defender coins earned in the game are added to the wallet.
        assertEquals(coins + game.getDefenderCoins(), amount(Currency.DEFENDER_COINS));

        click(end, R.id.button_next);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DefenderInitialDialog);
    }

    @Test
    public void upgradeBoughtRaisesItsLevelCostsItsPriceAndCountsInTheNextGame() {
        // Adds the difference to the current amount, so the balance is exactly 1000 whatever it
        // held.
        wallet.add(Currency.DEFENDER_COINS, 1000 - amount(Currency.DEFENDER_COINS));
        Dialog initial = launch();
        click(initial, R.id.button_shop);
        Dialog shop = ShadowDialog.getLatestDialog();
        // The third skill is the maximum health, at 300 for its first level.
        ViewGroup skills = (ViewGroup) shop.findViewById(R.id.decorator_items_flipper);
        skills.getChildAt(2).findViewById(R.id.item_buy_button).performClick();
        assertEquals(1, memory.getLevel(DefenderSkills.PLAYER_HEALTH));
        // 1000 less the 300 of the first level leaves 700.
        assertEquals(700, amount(Currency.DEFENDER_COINS));

        click(shop, R.id.button_back);
        // Back from the shop, the health bar's maximum already shows the new level's 150 before
        // the game starts, and continue starts with that health.
        assertEquals(150, ((ProgressBar) activity.findViewById(R.id.progress_bar_health)).getMax());
        click(initial, R.id.button_continue);
        assertEquals(150f, game.getPlayerHealth(), 0f);
    }

    @Test
    public void anUpgradeAtItsLastLevelCanBeBoughtOnlyOnce() {
        wallet.add(Currency.DEFENDER_COINS, 40000 - amount(Currency.DEFENDER_COINS));
        // Level 22 sits one below the last level.
        memory.setLevel("ddX01X" + DefenderSkills.PLAYER_HEALTH, 22);
        Dialog initial = launch();
        click(initial, R.id.button_shop);
        View buy = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.decorator_items_flipper))
                .getChildAt(2).findViewById(R.id.item_buy_button);
        buy.performClick();
        buy.performClick();
        // The second click changes nothing: the level stops at 23 and only one price of 15000 is
        // taken, leaving 25000.
        assertEquals(23, memory.getLevel(DefenderSkills.PLAYER_HEALTH));
        assertEquals(40000 - 15000, amount(Currency.DEFENDER_COINS));
    }
}
