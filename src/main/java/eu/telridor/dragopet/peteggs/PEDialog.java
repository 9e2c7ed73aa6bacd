/*
 * Base for the game's full-screen dialogs. Each constructor centres the window, clears its
 * background, has the subclass set its layout through addContentView and makes the dialog
 * non-cancelable, so back and outside taps cannot dismiss it. addContentView runs inside the super
 * constructor, before subclass fields are assigned.
 */
package eu.telridor.dragopet.peteggs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

public abstract class PEDialog extends Dialog {

	public PEDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public PEDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public PEDialog(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		addContentView();
		setCancelable(false);
	}

	protected abstract void addContentView();
}
