/*
 * Pause overlay, transparent by default, that the constructor builds and shows at once. Resume
 * continues the game and end finishes it. Each dismisses the dialog only when a game was given, so
 * with a null game neither button closes it.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import eu.telridor.defender.game.DefenderGame;

public abstract class PauseDialog extends Dialog {

    private View viewResume;
    private View viewEnd;

    public PauseDialog(Activity activity, final DefenderGame defenderGame) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The layout is set before initComponents, because both buttons are looked up in it.
        setContentView(getLayoutId());
        setCancelable(false);

        initComponents(defenderGame);
        show();
    }

    protected boolean isTransparent() {
        return true;
    }

    protected abstract int getLayoutId();

    /**
     * The game is captured by the listeners, so the game object passed to the constructor is the
     * one resumed or ended.
     */
    protected void initComponents(final DefenderGame defenderGame) {
        viewResume = findViewById(getButtonResume());
        viewEnd = findViewById(getButtonEnd());

        viewResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(defenderGame != null) {
                    defenderGame.resume();
                    dismiss();
                }
            }
        });

        viewEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(defenderGame != null) {
                    defenderGame.end();
                    dismiss();
                }
            }
        });
    }

    protected abstract int getButtonResume();

    protected abstract int getButtonEnd();
}
