package eu.telridor.dragopet.dragondefender.items;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fireball is done with once it leaves the screen, over any edge. */
@RunWith(RobolectricTestRunner.class)
public class FireBallTest {

    @Test
    public void fireballLeavesOverEveryEdge() {
        Bitmap[] frames = {Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)};
        // 0 flies up, 90 right, 180 down and 270 left.
        for (float angle : new float[]{0f, 90f, 180f, 270f}) {
            FireBall fireBall = new FireBall(frames, 100f, 100f, 1f, angle, 50f);
            int steps = 0;
            while (!fireBall.update(320, 480)) {
                assertTrue("angle " + angle, ++steps < 100);
            }
        }
    }
}
