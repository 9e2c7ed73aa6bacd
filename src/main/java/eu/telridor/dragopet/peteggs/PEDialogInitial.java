/*
 * Shows the pre-round screen, where the player adjusts the stake held in PEActivity and spends one
 * of three daily trials to start a round. On creation it refills trials to 3 once more than 24
 * hours have passed since the stored replenish time, then shows one icon per remaining trial. The
 * try button needs a positive bid and a trial left; it decrements the count, calls startGame and
 * dismisses.
 */
package eu.telridor.dragopet.peteggs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Wallet;

public class PEDialogInitial extends PEDialog {

	private final PEMemory memory;

	/**
	 * 24 h in milliseconds, 86,400,000.
	 */
	private final long REPLENISH_DELAY = 24 * 60 * 60 * 1000;

	/**
	 * Views
	 */
	private TextView textBid;
	private ImageView[] trialViews = new ImageView[3];
	private Wallet wallet;

	private final PEActivity activity;

	public PEDialogInitial(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.activity = (PEActivity) context;
		this.memory = new PEMemoryImpl(context);

		// Check if 24 hours have passed since the last replenishment
		final long replenishTimestamp = memory.getReplenishTimestamp();
		final long now = System.currentTimeMillis();
		// A stored timestamp of 0, the default before any stamp, makes the elapsed time huge, so
		// the first visit always gets 3 trials.
		if (now - replenishTimestamp > REPLENISH_DELAY) {
			memory.setNumberOfTrials(3);
		}
		initComponents();
		wallet = new DPWallet(context, (ViewGroup) findViewById(R.id.wallet_layout));
	}

	@Override
	protected void addContentView() {
		setContentView(R.layout.pe_dialog_initial);
	}

	private void initComponents() {
		textBid = (TextView) findViewById(R.id.bid_field);
		textBid.setText("0");
		findViewById(R.id.button_try).setOnClickListener(clickListener);
		findViewById(R.id.button_back).setOnClickListener(clickListener);
		findViewById(R.id.button_plus_100).setOnClickListener(clickListener);
		findViewById(R.id.button_plus_1000).setOnClickListener(clickListener);
		findViewById(R.id.button_minus_100).setOnClickListener(clickListener);
		findViewById(R.id.button_minus_1000).setOnClickListener(clickListener);
		findViewById(R.id.button_reset).setOnClickListener(clickListener);

		trialViews[0] = (ImageView) findViewById(R.id.attempt0);
		trialViews[1] = (ImageView) findViewById(R.id.attempt1);
		trialViews[2] = (ImageView) findViewById(R.id.attempt2);

		int numberOfTrials = memory.getNumberOfTrials();
		for (int i = 0; i < trialViews.length; i++) {
			// Slot i shows a dragon while i is below the count; with 2 trials left, slots 0 and 1
			// show dragons and slot 2 an X.
			if (i + 1 <= numberOfTrials) {
				trialViews[i].setBackgroundResource(R.drawable.tictac_dragon);
			} else {
				trialViews[i].setBackgroundResource(R.drawable.icon_x);
			}
		}

	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Helper.playButtonFeedback();
			switch (v.getId()) {
			case R.id.button_back:
				// Back closes the whole game activity, not just this dialog.
				activity.finish();
				dismiss();
				break;
			case R.id.button_try:
				// A zero bid does nothing and returns before the field refresh at the end.
				if (activity.getUserBid() <= 0) {
					return;
				}
				// Check if there are more tries this day
				int numberOfTrials = memory.getNumberOfTrials();
				if (numberOfTrials <= 0) {
					displayNoMoreAttemptsInfo();
					return;
				}
				// Only the first trial taken from a full set stamps the time, so the 24 h window
				// counts from that attempt. The stamp sits on the shared editor and is saved by
				// the commit in updateNumberOfTrials.
				if (numberOfTrials >= 3) {
					memory.updateReplenishTimestamp();
				}
				memory.updateNumberOfTrials();
				activity.startGame();
				dismiss();
				break;
			case R.id.button_plus_100:
				activity.changeBid(100);
				validateMaxBid();
				break;
			case R.id.button_plus_1000:
				activity.changeBid(1000);
				validateMaxBid();
				break;
			case R.id.button_minus_100:
				activity.changeBid(-100);
				validateMaxBid();
				break;
			case R.id.button_minus_1000:
				activity.changeBid(-1000);
				validateMaxBid();
				break;
			case R.id.button_reset:
				activity.resetBid();
				break;
			}
			// Each click that reaches here refreshes the field from the activity's clamped bid.
			textBid.setText(activity.getUserBidString());
		}
	};

	private void displayNoMoreAttemptsInfo() {
		DialogHelper.openInfoDialog(activity, activity.getString(R.string.no_more_attempts), null, null);
	}

	public Wallet getWallet() {
		return wallet;
	}

	private void validateMaxBid() {
		if (!activity.isMaxBid()) {
			return;
		}
		Toast.makeText(activity, R.string.max_bid_achieved, Toast.LENGTH_SHORT).show();
	}
}
