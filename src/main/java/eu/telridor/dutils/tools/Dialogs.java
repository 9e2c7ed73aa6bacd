package eu.telridor.dutils.tools;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows a dialog only while its activity can still hold a window.
 */
public class Dialogs {

	/**
	 * A finishing or missing activity gets no dialog, and a failure to show is only printed.
	 */
	public static void show(Activity activity, Dialog dialog) {
		if (activity == null || dialog == null || activity.isFinishing()) {
			return;
		}
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
