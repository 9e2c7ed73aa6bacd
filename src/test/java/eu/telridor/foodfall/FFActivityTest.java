/*
 * Drives the food-falling game's activity under Robolectric and checks its end-of-game results.
 * Each test opens the activity, clicks Start in the first dialog, then reads the private game and
 * its item list by reflection so it can watch or place items. Frames come from calling the
 * surface's draw directly on an off-screen canvas rather than from a running thread. The first
 * test steers the bag with touch moves toward the lowest item on screen; the second puts items
 * straight into the bag. Both then check the end state, the coins added to the wallet and the
 * stored best or overall count.
 */
package eu.telridor.foodfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.foodfall.items.Food;
import eu.telridor.foodfall.items.Item;
import eu.telridor.foodfall.items.Uneatable;
import eu.telridor.wallet.Currency;

/**
 * Start, catch the falling food, then an uneatable item, which ends the game and pays. The game's
 * clock is Robolectric's (robolectric.properties instruments its package): the test moves it on.
 */
@RunWith(RobolectricTestRunner.class)
public class FFActivityTest {

    /**
     * getDeclaredField looks only at the owner's own runtime class, not its superclasses, so a
     * field inherited from a parent would throw NoSuchFieldException here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void caughtFoodCountsAndAnUneatableEndsTheGameWhichPays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The balance is read before the game so the payment is checked as a difference rather
        // than as an absolute amount.
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        FFActivity activity = Robolectric.setupActivity(FFActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
        // Start must already have been clicked, because the assertion that follows expects the
        // game to be in STARTED.
        FFGame game = (FFGame) field(activity, "game");
        assertEquals(State.STARTED, game.getState());

        // The bag goes under the lowest falling item; an uneatable one is dodged until food was caught.
        FFSurface surface = activity.findViewById(R.id.ff_surface);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // A bitmap-backed canvas the size of the display lets draw run without a real window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        @SuppressWarnings("unchecked")
        ArrayList<Item> items = (ArrayList<Item>) field(game, "items");
        int caught = 0;
        // A frame every 16 ms of the game's clock.
        for (int frame = 0; frame < 100000 && game.getState() == State.STARTED; frame++) {
            // The loop stops as soon as the state leaves STARTED; the 100000-frame cap only bounds
            // it if the game never ends.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Item lowest = null;
            for (Item item : items) {
                // Only items whose y is still above the bottom edge are considered, and of those
                // the one with the largest y, the lowest on screen, is kept.
                if (item.getY() < height && (lowest == null || item.getY() > lowest.getY())) {
                    lowest = item;
                }
            }
            float x = width / 2f;
            if (lowest != null) {
                // The bag aims at the item's horizontal centre; with no item on screen it stays at
                // mid-width.
                x = lowest.getX() + lowest.getWidth() / 2f;
                if (lowest instanceof Uneatable && game.getScore() == 0) {
                    // While nothing has been scored, an uneatable is dodged by jumping to the
                    // opposite edge: with width 480, an item centred at 100 sends the bag to 479,
                    // one centred at 300 sends it to 1. Once the score is above zero the bag goes
                    // under it, which ends the game.
                    x = x < width / 2f ? width - 1 : 1;
                }
            }
            surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, height - 1, 0));
            // The score is read before the draw and compared after it, so a rise in this frame
            // counts as a catch only when the targeted item was food.
            int score = game.getScore();
            surface.draw(canvas);
            if (game.getScore() > score && lowest instanceof Food) {
                caught++;
            }
        }
        assertEquals(State.END, game.getState());
        assertTrue(caught > 0);

        Dialog end = ShadowDialog.getLatestDialog();
        // The expected payment is catches times 1.377, rounded to nearest: 3 catches give
        // round(4.131) = 4 coins.
        int paid = Math.round(caught * 1.377f);
        assertEquals(String.valueOf(caught), ((TextView) end.findViewById(R.id.text_score)).getText().toString());
        // The bag is moved under each lowest item before it reaches the bottom, so the missed
        // count shown is expected to be 0.
        assertEquals("0", ((TextView) end.findViewById(R.id.text_missed)).getText().toString());
        assertEquals(String.valueOf(paid), ((TextView) end.findViewById(R.id.reward_coins_value)).getText().toString());
        assertEquals(coins + paid, new DPWallet(context).getAmount(Currency.COINS));
        // The stored best must equal this round's catches, which holds only if no higher best was
        // stored before.
        assertEquals(caught, FFMem.getBest(context));
    }

    @Test
    public void twoUneatablesCaughtInOneFrameEndAndPayOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        FFActivity activity = Robolectric.setupActivity(FFActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
        FFGame game = (FFGame) field(activity, "game");
        @SuppressWarnings("unchecked")
        ArrayList<Item> items = (ArrayList<Item>) field(game, "items");
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        FFSurface surface = activity.findViewById(R.id.ff_surface);
        // One frame is drawn before the bag's position is read.
        surface.draw(canvas);

        // Items lying at the centre of the bag.
        Item bag = (Item) field(game, "bag");
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        int dpi = activity.getResources().getDisplayMetrics().densityDpi;
        // Subtracting 5 centres the 10-pixel bitmap on the bag: a bag at x 200 with width 100
        // gives x = 245.
        float x = bag.getX() + bag.getWidth() / 2f - 5;
        float y = bag.getY() + bag.getHeight() / 2f - 5;
        items.add(new Food(bitmap, x, y, 0, dpi));
        surface.draw(canvas);
        // A single draw catches the food, taking the score from 0 to 1.
        assertEquals(1, game.getScore());
        items.add(new Uneatable(bitmap, x, y, 0, dpi));
        items.add(new Uneatable(bitmap, x, y, 0, dpi));
        // Both uneatables touch the bag in the same frame. The assertions require one ending: the
        // score stays 1, the wallet rises by exactly round(1.377) = 1, and the overall count is 1.
        surface.draw(canvas);

        assertEquals(State.END, game.getState());
        // Only food counts: the screen's score is the one paid for.
        assertEquals(1, game.getScore());
        assertEquals(coins + 1, new DPWallet(context).getAmount(Currency.COINS));
        assertEquals(1, FFMem.getOverall(context));
    }
}
