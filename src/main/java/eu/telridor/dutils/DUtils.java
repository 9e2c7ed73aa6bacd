package eu.telridor.dutils;

import android.app.Activity;
import android.util.DisplayMetrics;

import eu.telridor.dutils.tools.Common;

/**
 * The older name of the helpers in {@link Common}.
 */
public class DUtils {

	public static boolean isNull(Object object) {
		return Common.isNull(object);
	}

	public static DisplayMetrics loadScreenMetrics(Activity activity) {
		return Common.loadScreenMetrics(activity);
	}
}
