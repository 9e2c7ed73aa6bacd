/*
 * Dialog that shows a given failure message with a close button over a half-transparent
 * background. The constructor sets everything up but does not show the dialog, so the caller must
 * call show(). requestWindowFeature runs before initDialog because window features must be
 * requested before setContentView adds content.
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

public class FailureDialog extends Dialog {

	private final String message;

	public FailureDialog(Activity context, String message) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.message = message;
		initDialog();
	}

	private void initDialog() {
		getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparency_half);
		setContentView(R.layout.dialog_failure);
		setCancelable(true);
		initComponents();
	}

	private void initComponents() {
		TextView textView = (TextView) findViewById(R.id.dialog_failure_message);
		textView.setText(message);
		Button cancel = (Button) findViewById(R.id.close_button);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				dismiss();
			}
		});
	}

}
