/*
 * Checks that the two offer buttons open their own market pages through intents without a
 * component, and that the back button finishes the activity.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.R;

@RunWith(RobolectricTestRunner.class)
public class OtherProductsActivityTest {

    @Test
    public void eachOfferOpensItsOwnStorePage() {
        // Each start is read once with getNextStartedActivity, so the second check sees only the
        // second button's intent.
        OtherProductsActivity products = Robolectric.buildActivity(OtherProductsActivity.class).setup().get();
        products.findViewById(R.id.button_free_lander).performClick();
        assertEquals("market://details?id=eu.telridor.interstellar.lander", shadowOf(products).getNextStartedActivity().getDataString());
        products.findViewById(R.id.button_paid_ej).performClick();
        assertEquals("market://details?id=eu.telridor.elementaljewels", shadowOf(products).getNextStartedActivity().getDataString());
        products.findViewById(R.id.back_button).performClick();
        assertEquals(true, products.isFinishing());
    }
}
