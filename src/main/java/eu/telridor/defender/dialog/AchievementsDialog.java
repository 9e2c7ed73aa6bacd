/*
 * Base for a full-screen, non-cancellable achievements dialog. The subclass supplies the layout,
 * the back button id and the content. The constructor builds and shows it at once, so creating one
 * is enough to display it.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public abstract class AchievementsDialog extends Dialog {

    /**
     * The constructor calls overridable methods, so subclass overrides run before the subclass's
     * own fields are initialised and must not rely on them.
     */
    public AchievementsDialog(Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The content is set before initComponents and fillComponents, because both look up views
        // in this layout.
        setContentView(getLayoutId());
        setCancelable(false);
        initComponents();
        fillComponents(activity);
        show();
    }

    protected boolean isTransparent() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract int getBackButtonId();

    protected void initComponents() {
        findViewById(getBackButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AchievementsDialog.this.dismiss();
            }
        });
    }

    protected abstract void fillComponents(Activity activity);
}
