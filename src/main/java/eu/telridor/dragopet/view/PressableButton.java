/*
 * A Button that, when notified, either opens a configured activity class or closes its hosting
 * screen. The constructors keep the Context, which notifyAction and notifyToFinish cast to
 * Activity. notifyAction does nothing until setActionClass supplies a target. A launch starts the
 * target in a new task, clears MainMenuActivity's escape flag and finishes the host, the same way
 * the main menu navigates.
 */
package eu.telridor.dragopet.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.sfx.ManagerMusic;

public class PressableButton extends Button {

    public static final String TAG = "PressableButton";
    private Context context;
    private Class launchClass;

    // class constructor
    public PressableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PressableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PressableButton(Context context) {
        super(context);
        this.context = context;
    }


    // this is the method set to run a defined activity
    public void setActionClass(Class launchActivity) {
        // Passing null disables notifyAction again.
        launchClass = launchActivity;
    }


    public void notifyAction() {
        // The cast happens before the null check, so a button inflated with a non-Activity context
        // throws here instead of being skipped.
        Activity parent = (Activity) context;
        if ((launchClass != null) && (parent != null)) {
            launchActivity(parent);
        }
    }


    public void notifyToFinish() {
        // stop music
        ManagerMusic.stopMusic();
        // close current activity
        Activity parent = (Activity) context;
        parent.finish();
    }


    private void launchActivity(Activity parent) {
        Intent action = new Intent(parent.getBaseContext(), launchClass);

        // start in a new task
        action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // escape event not prepared
        MainMenuActivity.preparedForEscapeEvent = false;
        // start the activity
        parent.startActivity(action);
        // end the activity
        parent.finish();
    }
}
