/*
 * Shows the won stake with a plus sign after a winning round. Try again resets the eggs and bid
 * and opens a fresh initial dialog, while end finishes the activity.
 */
package eu.telridor.dragopet.peteggs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPUtil;

public class PEDialogWin extends PEDialog {

	private static final String PLUS = "+";

	public PEDialogWin(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		initComponents(context);
	}

	@Override
	protected void addContentView() {
		setContentView(R.layout.pe_dialog_win);
	}

	private void initComponents(final Context context) {
		// Requires the PEActivity as context; another context fails this cast.
		final PEActivity activity = (PEActivity) context;

		final TextView textReward = (TextView) findViewById(R.id.text_reward);
		textReward.setText(PLUS + DPUtil.formatNumber(activity.getUserBid()));

		findViewById(R.id.button_try_again).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// reset runs first so the eggs are clickable again and the bid is 0 when the next
				// round is set up.
				activity.reset();
				new PEDialogInitial(context).show();
				dismiss();
			}
		});

		findViewById(R.id.button_end).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				activity.finish();
				dismiss();
			}
		});

	}
}
