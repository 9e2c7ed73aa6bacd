/*
 * A full-screen, non-cancellable help dialog showing a subclass-supplied layout, built and shown
 * by its constructor. Its only behaviour is the back button, whose id the subclass gives, which
 * closes it. It has no transparency option.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public abstract class HelpDialog extends Dialog {

    private View backButton;

    public HelpDialog(Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        setCancelable(false);
        initComponents();
        show();
    }

    protected abstract int getLayoutId();

    protected abstract int getBackButtonId();

    protected void initComponents() {
        backButton = findViewById(getBackButtonId());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog.this.dismiss();
            }
        });
    }
}
