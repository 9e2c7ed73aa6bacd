/*
 * Click listener bound to one DragoConfigurationActivity; any click, whatever the view, calls that
 * activity's launchNextActivity.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;

import eu.telridor.dragopet.activity.DragoConfigurationActivity;

public class NextActivityOnClickListener implements View.OnClickListener {

	public final static String TAG = "NextActivityOnClickListener";

	private DragoConfigurationActivity activity;

	public NextActivityOnClickListener(DragoConfigurationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.launchNextActivity();

	}

}
