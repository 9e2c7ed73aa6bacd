/*
 * Checks whether the device has an active network and, when it has none, shows a blocking dialog
 * that offers the system settings screen or leaves the activity. The connectivity service is
 * looked up once in the constructor and reused by every check.
 */
package eu.telridor.dragopet.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.builders.SimpleDialogBuilder;

public class NetService {
	private ConnectivityManager conMgr;
	private final Activity activity;
	
    public NetService(Activity activity) {
    	this.activity = activity;
        conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

	/**
	 * Returns true only when an active network exists and is connected or connecting. A missing
	 * service, no active network or any exception gives false.
	 */
	public boolean hasInternet() {
        boolean result = false;
    	try {
        	if (conMgr == null) {
        		return false;
        	}
        	NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        	if (netInfo != null && netInfo.isConnectedOrConnecting()) {
        		result = true;
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }
    
    public void displayMissingInternetDialog() {
    	ButtonAction b1 = new ButtonAction() {
			@Override
			public void run() {
				activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			}
		};
		
		ButtonAction b2 = new ButtonAction() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		
    	SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
    	builder.setTitle(activity.getString(R.string.no_internet_connection));
    	builder.setIconResId(R.drawable.icon_no_connection);
    	builder.setAsTextButtons(activity.getString(R.string.settings), activity.getString(R.string.text_back));
    	builder.setYesButtonAction(b1);
    	builder.setNoButtonAction(b2);
    	
    	Dialog simpleDialog = builder.createSimpleDialog();
    	// The dialog is not cancelable, so back or an outside touch cannot dismiss it. The user
    	// must either open settings or let the activity finish.
    	simpleDialog.setCancelable(false);
    	simpleDialog.show();
    }
}
