/*
 * Loop thread for the cleaning scene: each update asks the view to refresh, does nothing if built
 * with a null view, and reports 30 through getFps.
 */
package eu.telridor.feature.cleaning;

import eu.telridor.game.ThreadBase;
import eu.telridor.game.ViewBase;

public class CleaningThread extends ThreadBase {

	public static final int FPS = 30;
	private ViewBase view;

	public CleaningThread(ViewBase view) {
		this.view = view;
	}

	@Override
	public void update() {
		if (view == null) {
			return;
		}

		view.updateView();
	}
	
	@Override
	public int getFps() {
		return FPS;
	}
}
