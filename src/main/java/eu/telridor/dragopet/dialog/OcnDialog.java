/*
 * Base for full-screen translucent info dialogs that share one set of views. The constructor
 * applies the theme, inflates the given layout, looks up the image, title, description and three
 * buttons, calls the subclass's fillComponents, and then shows itself. Because this happens inside
 * the super constructor, fillComponents cannot rely on subclass fields or constructor code.
 */
package eu.telridor.dragopet.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;

public abstract class OcnDialog extends Dialog {

    /**
     * Assigned before initComponents and fillComponents, so subclasses can use it while filling
     * views.
     */
    protected final DragonPetActivity activity;

    protected ImageView image;
    protected TextView viewTitle;
    protected TextView viewDescription;
    protected Button buttonOk;
    protected Button buttonClose;
    protected Button buttonDontShowAgain;

    public OcnDialog(DragonPetActivity activity, int layoutId) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity = activity;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(layoutId);
        setCancelable(true);

        initComponents();
        fillComponents();
        show();
    }
    
    /**
     * A view whose id is missing from the given layout is left null, and a subclass that touches
     * it will throw.
     */
    private void initComponents() {
		image = (ImageView) findViewById(R.id.image);
		viewTitle = (TextView) findViewById(R.id.title);
		viewDescription = (TextView) findViewById(R.id.description);
		buttonOk = (Button) findViewById(R.id.button_ok);
        buttonClose = (Button) findViewById(R.id.button_close);
        buttonDontShowAgain = (Button) findViewById(R.id.button_dont_show_again);
	}
    
    /**
     * Called exactly once, from the constructor, before show().
     */
    protected abstract void fillComponents();

}
