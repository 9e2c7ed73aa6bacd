/*
 * Handles each tap on the egg by adding one to the stored tap count and passing the new count to
 * the egg and the progress bar. It then either hides the tap area and starts hatching through the
 * activity, or asks the activity for tap feedback.
 */
package eu.telridor.dragopet.dragonegg.listeners;

import android.view.View;
import android.widget.ProgressBar;

import eu.telridor.dragopet.dragonegg.DragonEggActivity;
import eu.telridor.dragopet.dragonegg.egg.PetEgg;
import eu.telridor.dragopet.dragonegg.memory.HatchState;

/**
 * Listens to tap action by user, updates the egg, the stored taps count and
 * the progress, and starts hatching once the egg is ready.
 */
public class TapAreaListener implements View.OnClickListener {

	private final PetEgg egg;
	private final HatchState hatchState;

	private final ProgressBar progressBar;
	private final DragonEggActivity dragonEggActivity;

	public TapAreaListener(DragonEggActivity dragonEggActivity, PetEgg egg,
			HatchState hatchState, ProgressBar progressBar) {
		this.egg = egg;
		this.hatchState = hatchState;
		this.progressBar = progressBar;
		this.dragonEggActivity = dragonEggActivity;
	}

	@Override
	public void onClick(View tapView) {
		try {
			// The count is read from persisted state on every tap, so taps keep adding up across
			// screen reloads. From a stored 0, the first tap gives 1.
			int count = hatchState.getTapsCount() + 1;
			if (egg != null) {
				egg.udpate(count);
			}
			// The count is stored before the hatching check, so a tap that triggers hatching is
			// already saved.
			hatchState.setTapsCount(count);
			updateProgress(count);

			if (egg.isHatching(count)) {
				tapView.setVisibility(View.GONE);
				dragonEggActivity.startHatching();
			} else {
				dragonEggActivity.makeEggTapFeedback();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private void updateProgress(int count) {
		if (progressBar == null) {
			return;
		}
		progressBar.setProgress(count);
	}

}
