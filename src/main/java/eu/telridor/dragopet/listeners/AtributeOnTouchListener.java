/*
 * Touch listener holding an action key and the time of the last accepted ACTION_DOWN. A press
 * counts only if more than ACTION_DELAY has passed since the last accepted one. It always returns
 * true, so it consumes every touch.
 */
package eu.telridor.dragopet.listeners;

import android.view.MotionEvent;
import android.view.View;

public class AtributeOnTouchListener implements View.OnTouchListener {

	public final static String TAG = "AtributeOnTouchListener";
	public final static long ACTION_DELAY = 3000;

	private final String keyAction;
	private long lastClickTime = 0;

	public AtributeOnTouchListener(String keyAction) {
		this.keyAction = keyAction;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		long eventTime = event.getEventTime();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (validateEventTime(eventTime)) {
				lastClickTime = eventTime;
			}

		}

		return true;

	}

	private boolean validateEventTime(long eventClickTime) {
		// With lastClickTime 10000, a press at 12000 fails (2000 is not over 3000), while a press
		// at 13001 is accepted.
		return ((eventClickTime - lastClickTime) > ACTION_DELAY);
	}

	public String getKey() {
		return keyAction;
	}

}
