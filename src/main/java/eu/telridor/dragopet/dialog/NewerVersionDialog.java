/*
 * Shows a non-cancelable "newer version available" dialog at most ten times, spaced by growing
 * waits, when the given version code is above 1998. The constructor checks the version, opens the
 * private preference file, asks canDisplayDialog, then calls openDialog. After showing the dialog,
 * openDialog adds one to the stored display counter and stamps the display time. canDisplayDialog
 * reads both values back on later launches.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.builders.SimpleDialogBuilder;
import eu.telridor.dragopet.utilities.ButtonAction;
import eu.telridor.dragopet.utilities.GameVersion;
import eu.telridor.dutils.tools.Common;

public class NewerVersionDialog {

    /**
     * The file name and both keys carry the same version suffix, so changing that suffix starts a
     * fresh counter and timer in a new store.
     */
    private static final String MEM_PATH = "gameVerXXdpXX1.9.9.8";
    private static final String KEY_DIALOG_COUNTER = "gameVerXXdpXXcountXX" + "1.9.9.8";
    private static final String KEY_LAST_DISPLAY = "gameVerXXdpXXlastdispXX" + "1.9.9.8";
    private static final int MAX_DISPLAY_PER_VERSION = 10;
    /**
     * One day in milliseconds is 86,400,000, which fits in an int before widening; the multiples
     * in getDelayBetweenDisplays are long because DAY is long.
     */
    private static final long DAY = 1000 * 60 * 60 * 24;
    private SharedPreferences pref;

    public NewerVersionDialog(Activity activity, GameVersion version){
    	if(version != null) {
            // pref is assigned only inside this branch; the helper methods use it without a null
            // check and must stay behind this guard.
            if(1998 < version.getVersionCode()) {
                pref = activity.getSharedPreferences(MEM_PATH, Activity.MODE_PRIVATE);
                if(canDisplayDialog()) {
                	openDialog(activity);
                }
            }
    	}
    }

    private boolean canDisplayDialog() {
    	int counter = getCounter();
        if (counter < MAX_DISPLAY_PER_VERSION) {
        	long lastTime = getLastDisplay();
        	long delay = getDelayBetweenDisplays(counter);
        	// On the first run lastTime defaults to 0, so the check passes at once. With counter 4
        	// the delay is 2 days, so the dialog returns once now is at least last + 172,800,000
        	// ms.
        	if(System.currentTimeMillis() >= lastTime + delay) {
        		return true;
        	}
        }
        return false;
    }

	private void openDialog(final Activity activity) {
		SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
		builder.setTitle(activity.getString(R.string.newer_version_available));
		builder.setAsTextButtons(activity.getString(R.string.update), activity.getString(R.string.later));
		builder.setYesButtonAction(new ButtonAction() {
			@Override
			public void run() {
				Common.openApplicationGooglePlayPage(activity, "eu.telridor.dragopet");
			}
		});
		Dialog newVersionDialog = builder.createSimpleDialog();
		// Back presses and outside taps do not close it, so the user must pick one of the two
		// buttons.
		newVersionDialog.setCancelable(false);
		newVersionDialog.show();
		// Both values are written only after show(), so each display counts once; apply() stores
		// them asynchronously.
		updateCounter();
		updateLastDisplay();
	}

	private int getCounter() {
		return pref.getInt(KEY_DIALOG_COUNTER, 0);
	}

    private void updateCounter(){
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_DIALOG_COUNTER, getCounter() + 1);
        editor.apply();
    }

    private long getLastDisplay(){
    	return pref.getLong(KEY_LAST_DISPLAY, 0);
    }

    private void updateLastDisplay(){
    	SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_LAST_DISPLAY, System.currentTimeMillis());
        editor.apply();
    }
    
    /**
     * Counter 0–2 waits 1 day, 3–5 waits 2, 6–8 waits 3, and 9 waits 4. canDisplayDialog stops at
     * 10 before this is asked.
     */
    private long getDelayBetweenDisplays(int counter){
    	if(counter < 3)
    		return DAY;
    	else if(counter < 6)
    		return 2 * DAY;
    	else if(counter < 9)
    		return 3 * DAY;
    	else
    		return 4 * DAY;
    }
}
