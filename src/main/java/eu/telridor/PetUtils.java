package eu.telridor;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Platform version, drawable release and garbage collection helpers shared by the games.
 */
public class PetUtils {

	public static int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Detaches the background drawables of the view and its children and empties its groups, so
	 * a destroyed screen keeps no bitmap alive. A null view is skipped.
	 */
	public static void unbindDrawables(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindDrawables(group.getChildAt(i));
			}
			// An AdapterView does not support removeAllViews.
			if (!(view instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
	}

	public static void collectGarbage() {
		System.gc();
	}
}
