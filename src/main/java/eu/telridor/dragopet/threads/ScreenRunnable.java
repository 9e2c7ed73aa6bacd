/*
 * Runnable that sets an image view's background resource and then, if an animation was given,
 * starts it on that view.
 */
package eu.telridor.dragopet.threads;

import android.view.animation.Animation;
import android.widget.ImageView;

public class ScreenRunnable implements Runnable {

    private final ImageView viewImageScreen;
    private final Animation animation;
    private final int resourceId;

    public ScreenRunnable(Animation animation, int resourceId,
                          ImageView viewImageScreen) {
        this.viewImageScreen = viewImageScreen;
        this.animation = animation;
        this.resourceId = resourceId;

    }

    @Override
    public void run() {
        // An exception is printed and swallowed, so a failed resource or animation call does not
        // leave run.
        try {
            viewImageScreen.setBackgroundResource(resourceId);
            // A null animation means only the background changes.
            if (null != animation) {
                viewImageScreen.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
