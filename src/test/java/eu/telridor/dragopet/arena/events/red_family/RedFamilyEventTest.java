/*
 * Marks all four opponents of a wave as defeated on a plain activity and checks the wave number
 * and the prize after each wave. The first wave adds 500 coins and the second adds 500 pet points,
 * each compared with the amount read before.
 */
package eu.telridor.dragopet.arena.events.red_family;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

/** Beating the four opponents of a wave pays its prize and opens the next wave. */
@RunWith(RobolectricTestRunner.class)
public class RedFamilyEventTest {

    @Test
    public void oddWavesPayCoinsAndEvenWavesPetPoints() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedFamilyEvent event = new RedFamilyEvent(activity);
        DPWallet wallet = new DPWallet(activity);
        int coins = wallet.getAmount(Currency.COINS);
        long points = PetTrainer.getPoints(activity);

        // Four defeats complete wave 1, so the current wave moves to 2.
        beatAll(event, activity);

        assertEquals(2, event.getCurrentWaveNr());
        assertEquals(coins + 500, new DPWallet(activity).getAmount(Currency.COINS));

        beatAll(event, activity);

        assertEquals(3, event.getCurrentWaveNr());
        assertEquals(points + 500, PetTrainer.getPoints(activity));
    }

    private void beatAll(RedFamilyEvent event, Activity activity) {
        // Opponents 0 to 3 make up one wave.
        for (int opponent = 0; opponent < 4; opponent++) {
            event.setDefeated(activity, opponent);
        }
    }
}
