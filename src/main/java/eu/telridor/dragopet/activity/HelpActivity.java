package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.sfx.ManagerMusic;

/**
 * This class creates a simple activity that displays the help.
 *
 */
public class HelpActivity extends Activity {
	/** Constant used to debug the code */
	public static final String TAG = "HelpActivity";
	/** This state is used to detect if the activity detects the escape button of the Smartphone */
	public static boolean preparedForEscapeEvent = true;
	
	private GoogleAnalyticsTracker tracker;
	/** Whether the music thread may still start the music; guarded by this activity */
	private boolean musicAllowed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help);
		
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/HelpActivity");
		tracker.dispatch();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		preparedForEscapeEvent = true;
		synchronized( this ) { musicAllowed = true; }
		
		if( ManagerMusic.validateAvailability() ) {
			// Unlike the other screens, the music is started on a separate thread.
			Thread thread = new Thread( new MusicLauncherRunnable() );
			thread.start();
		}
	}
	
	class MusicLauncherRunnable implements Runnable {
		public void run() {
			synchronized( HelpActivity.this ) {
				if( musicAllowed ) launchMusic();
			}
		}
	}
	
	public void launchMusic() {
		ManagerMusic.playMusic(this, R.raw.main_menu, true);
	}
	
	@Override
	protected void onPause() {
		// Music survives only a pause caused by launchActivity, which clears the flag. Any other
		// pause stops it.
		synchronized( this ) {
			if( preparedForEscapeEvent ) {
				musicAllowed = false;
				ManagerMusic.stopMusic();
			}
		}
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		Intent activityIntent = new Intent(getBaseContext(), MainMenuActivity.class);
		launchActivity(activityIntent);
	}
	
	/**
	 * Launch an activity
	 * @param activityIntent
	 */
	public void launchActivity(Intent activityIntent) {
		// Cleared before startActivity so the following onPause leaves the menu music playing.
		preparedForEscapeEvent = false;
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(activityIntent);
        finish();
	}
}
