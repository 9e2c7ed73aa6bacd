/*
 * Runnable that sets the given view's background resource when run, so the change can be posted to
 * the thread that owns the view.
 */
package eu.telridor.dragopet.threads;

import android.view.View;

public class BackgroundChanger implements Runnable {

    private View view;
    private int resId;

    public BackgroundChanger(View view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public void run() {
        view.setBackgroundResource(resId);
    }
}
