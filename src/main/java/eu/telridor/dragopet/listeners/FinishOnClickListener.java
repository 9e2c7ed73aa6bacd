/*
 * Click listener that casts the clicked view to PressableButton and calls notifyToFinish, so it
 * fits only that view type.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;

import eu.telridor.dragopet.view.PressableButton;

public class FinishOnClickListener implements View.OnClickListener {

	public final static String TAG = "FinishOnClickListener";

	public FinishOnClickListener() {
	}

	@Override
	public void onClick(View v) {

		PressableButton button = (PressableButton) v;
		button.notifyToFinish();

	}

}
