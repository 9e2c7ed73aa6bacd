/*
 * Click listener that casts the clicked view to PressableButton and calls its notifyAction; it
 * fits only PressableButton views, since any other view fails the cast.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;

import eu.telridor.dragopet.view.PressableButton;

public class ActivityOnClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		PressableButton button = (PressableButton) v;
		button.notifyAction();

	}

}
