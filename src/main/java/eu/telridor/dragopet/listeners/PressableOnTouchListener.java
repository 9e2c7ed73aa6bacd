/*
 * Touch listener for a PressableButton that acts on the press rather than the release. ACTION_DOWN
 * sets the pressed background and calls notifyAction. Only ACTION_UP restores the normal
 * background, and other actions such as move leave it unchanged. Returning true consumes every
 * touch, so click listeners on the view do not fire.
 */
package eu.telridor.dragopet.listeners;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.view.PressableButton;

public class PressableOnTouchListener implements View.OnTouchListener {

	public final static String TAG = "PressableOnTouchListener";

	private int normalstateRes;
	private int pressedStateRes;

	public PressableOnTouchListener(int normalStateRes, int pressedStateRes) {
		this.normalstateRes = normalStateRes;
		this.pressedStateRes = pressedStateRes;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			Log.v(TAG, "ACTION_DOWN");

			PressableButton button = (PressableButton) v;
			button.setBackgroundResource(pressedStateRes);

			Log.v(TAG, "ACTION_DOWN 2");

			button.notifyAction();

		} else if (MotionEvent.ACTION_UP == event.getAction()) {

			Log.v(TAG, "ACTION_UP ");

			PressableButton button = (PressableButton) v;
			button.setBackgroundResource(normalstateRes);

		}

		return true;

	}

}
