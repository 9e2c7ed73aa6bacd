/*
 * A full-screen translucent dialog, centred on a half-transparent background, showing one message
 * and a Close button that plays feedback and dismisses. The constructor builds it but does not
 * show it.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;

public class SuccessDialog extends Dialog {

	private final String message;

	public SuccessDialog(Activity pActivity, String message) {
		super(pActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Window features must be requested before content is set, which is why this precedes
		// initDialog's setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.message = message;
		initDialog();
	}

	private void initDialog() {
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawableResource(R.color.transparency_half);
		setContentView(R.layout.dialog_success);
		setCancelable(true);
		initComponents();
	}
	
	/**
	 * Runs after setContentView, so the message and close views can be found.
	 */
	private void initComponents() {
		((TextView)findViewById(R.id.dialog_success_message)).setText(message);
		((Button)findViewById(R.id.close_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Helper.playButtonFeedback();
				dismiss();
			}
		});
	}
}
