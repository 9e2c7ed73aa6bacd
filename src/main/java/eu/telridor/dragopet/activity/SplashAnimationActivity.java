/*
 * Shows a splash screen and starts three animations after a 750 ms delay: a prompt animation on
 * the text, a fade-out on one image and a fade-in on the other. The first touch launches the main
 * menu task through IntentHelper, and the started flag stops further touches from launching it
 * again until the next onResume. If finding or setting up the views throws, the activity goes
 * straight to the main menu. All view updates are posted through one Handler.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.view.PropView;

public class SplashAnimationActivity extends Activity {

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is the main thread, so posted runnables may touch views.
     */
    private final Handler handler;
    private PropView viewImage;
    private PropView viewImage2;
    private TextView viewText;
    private boolean started = false;

    /**
     * Constructor
     */
    public SplashAnimationActivity() {
        viewImage = null;
        viewImage2 = null;
        viewText = null;
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume control
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.dp_layout_splashscreen);
        // Initialize views
        try {
            viewImage = (PropView) findViewById(R.id.loader_image);
            viewImage2 = (PropView) findViewById(R.id.loader_image2);
            viewText = (TextView) findViewById(R.id.loader_text);
            setLoaderText(eu.telridor.dragopet.R.string.text_touch_to_start);
            startLoadedAnim();
        } catch (Exception exception) {
            exception.printStackTrace();
            IntentHelper.launchActivityTask(SplashAnimationActivity.this,
                IntentHelper.getMainMenu(getApplicationContext()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on each resume lets a touch launch the main menu again after the user
        // returns to this screen.
        started = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        started = false;
    }

    private void startLoadedAnim() {
        final Animation animationText =
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_prompt);
        final Animation animationOut =
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
        final Animation animationIn =
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
        // Resetting before starting makes each animation begin from its start state.
        animationText.reset();
        animationOut.reset();
        animationIn.reset();
        startAnimation(viewText, animationText);
        startAnimation(viewImage, animationOut);
        startAnimation(viewImage2, animationIn);
    }

    /**
     * Views or animations that are null are skipped. After 750 ms the runnable makes the view
     * visible, clears any running animation and starts the new one. Because changeVisibility posts
     * again, the visibility change runs in a later message, after startAnimation has been called.
     */
    private void startAnimation(final View view, final Animation animation) {
        if (view != null && animation != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeVisibility(view, View.VISIBLE);
                    view.clearAnimation();
                    view.startAnimation(animation);
                }
            }, 750);
        }
    }

    private void changeVisibility(final View view, final int mode) {
        if (view == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(mode);
            }
        });
    }

    private void setLoaderText(final int resId) {
        if (viewText == null || resId == 0) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    viewText.setText(resId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A single gesture delivers several events, such as down, move and up; the flag ensures
        // only the first one launches. Returning true consumes every touch event.
        if (!started) {
            started = true;
            IntentHelper.launchActivityTask(SplashAnimationActivity.this,
                IntentHelper.getMainMenu(getApplicationContext()));
        }
        return true;
    }
}
