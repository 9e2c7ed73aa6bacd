/*
 * Helpers for Play Games code: building snapshot names and reporting a failed Task exception to
 * the user. handleException always shows an AlertDialog with the details, status code and
 * exception. For three snapshot status codes it also logs and toasts a specific message.
 */
package eu.telridor.dragopet.activity.account.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;

public class GmsUtils {

	/**
	 * For example, 3 gives "Snapshot-3".
	 */
	public static String makeSnapshotName(int number) {
		return "Snapshot-" + String.valueOf(number);
	}

	public static void handleException(final Activity activity, Exception e, String details) {
		// Stays 0 when e is not an ApiException; the dialog then shows status 0 and none of the
		// snapshot branches below match.
		int status = 0;
		if (e instanceof ApiException) {
			ApiException apiException = (ApiException) e;
			status = apiException.getStatusCode();
		}
		String message = activity.getString(R.string.status_exception_error, details, status, e);

		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();

		// Games client snapshot status codes
		if (status == 26570) {
			DpDebug.printError("Error: Snapshot not found");
			Toast.makeText(activity, "Error: Snapshot not found", Toast.LENGTH_SHORT).show();

		} else if (status == 26572) {
			DpDebug.printError("Error: Snapshot contents unavailable");
			Toast.makeText(activity, "Error: Snapshot contents unavailable", Toast.LENGTH_SHORT).show();

		} else if(status == 26575) {
			DpDebug.printError("Error: Snapshot folder unavailable");
			Toast.makeText(activity, "Error: Snapshot folder unavailable." , Toast.LENGTH_SHORT).show();

		}
	}
}
