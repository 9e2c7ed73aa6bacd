/*
 * Asks whether to go shopping when food runs out. Yes launches the activity from
 * IntentHelper.getDragonsCity and closes, no just closes, and both play button feedback.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.utilities.IntentHelper;

public class OutOfFoodDialog extends Dialog {

	public OutOfFoodDialog(Activity activity, Food foodType) {
		super(activity);
		setContentView(R.layout.dialog_out_of_food);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		init(activity, foodType);
	}

	private void init(final Activity activity, Food foodType) {
		findViewById(R.id.button_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The launch is started before dismiss, using the activity captured at
				// construction.
				IntentHelper.launchActivity(activity, IntentHelper.getDragonsCity(activity));
				Helper.playButtonFeedback();
				dismiss();
			}
		});
		findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				dismiss();
			}
		});
	}	
}
