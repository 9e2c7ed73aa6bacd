/*
 * Touch listener for a PressableButton that shows the pressed background and calls notifyToFinish
 * on ACTION_DOWN. Any other action, including move and up, restores the normal background. Because
 * it always returns true, it consumes the touch, so the view's own click handling does not run.
 */
package eu.telridor.dragopet.listeners;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.view.PressableButton;

public class FinishOnTouchListener implements View.OnTouchListener {

	public final static String TAG = "PressableOnTouchListener";

	private int normalstateRes;
	private int pressedStateRes;

	public FinishOnTouchListener(int normalStateRes, int pressedStateRes) {
		this.normalstateRes = normalStateRes;
		this.pressedStateRes = pressedStateRes;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			Log.v(TAG, "ACTION_DOWN");

			PressableButton button = (PressableButton) v;
			button.setBackgroundResource(pressedStateRes);
			button.notifyToFinish();

		} else {

			Log.v(TAG, "action else :) ");

			PressableButton button = (PressableButton) v;
			button.setBackgroundResource(normalstateRes);

		}

		return true;

	}

}
