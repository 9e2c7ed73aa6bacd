/*
 * Base dialog that centres its window on a transparent background, installs the subclass layout
 * and makes the dialog non-cancelable during construction, whichever of the three constructors is
 * used.
 */
package eu.telridor.petjewels.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

public abstract class EjDialog extends Dialog {
	
	public EjDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public EjDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	public EjDialog(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        addContentView();
        setCancelable(false);
	}

	/**
	 * Called from the base constructor before any subclass field is assigned, so implementations
	 * can only rely on setting the layout here.
	 */
	protected abstract void addContentView();

}
