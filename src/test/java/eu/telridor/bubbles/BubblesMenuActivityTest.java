/*
 * Robolectric test that seeds the bubbles memory before the menu exists, then checks the value
 * shown and the intent each button starts.
 */
package eu.telridor.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.bubbles.memory.BubblesMemImpl;
import eu.telridor.bubbles.system.BubblesShooterActivity;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.ResultsActivity;

/** The menu shows the stored totals; Achievements opens the results, Start the arcade game. */
@RunWith(RobolectricTestRunner.class)
public class BubblesMenuActivityTest {

    @Test
    public void showsTotalsAndStartOpensTheArcadeGame() {
        // Writes through the same MEM_PATH and MEM_KEYS the menu reads, so the values must be
        // stored before setupActivity creates the activity.
        BubblesMemImpl memory = new BubblesMemImpl(RuntimeEnvironment.getApplication(), Bubbles.MEM_PATH, Bubbles.MEM_KEYS);
        memory.setCollectedOverall(1234);
        memory.saveCollectedMost(56);
        BubblesMenuActivity activity = Robolectric.setupActivity(BubblesMenuActivity.class);
        assertEquals("56", ((TextView) activity.findViewById(R.id.most_collected_value)).getText().toString());

        activity.findViewById(R.id.achievements_button).performClick();
        // getNextStartedActivity consumes the recorded intent, so the next call after the Start
        // click sees only that click's intent.
        assertEquals(ResultsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.start_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BubblesShooterActivity.class.getName(), intent.getComponent().getClassName());
        // The defaults false and 0 make a missing extra fail these asserts instead of passing by
        // chance.
        assertTrue(intent.getBooleanExtra("arcadeGame", false));
        assertEquals(1, intent.getIntExtra("numPlayers", 0));
        // Start also finishes the menu, so the game screen replaces it on the back stack.
        assertTrue(activity.isFinishing());
    }
}
