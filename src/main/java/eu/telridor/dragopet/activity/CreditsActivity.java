package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.sfx.ManagerMusic;

/**
 * This class creates a simple activity that displays the credits.
 *
 */
public class CreditsActivity extends Activity {
	/** Constant used to debug the code */
	public static final String TAG = "CreditsActivity";
	/** This state is used to detect if the activity detects the escape button of the Smartphone */
	public static boolean preparedForEscapeEvent = true;
	
	private GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_credits);
		
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/CreditsActivity");
		tracker.dispatch();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume, because launchActivity clears this shared flag before leaving and
		// it would otherwise stay false.
		preparedForEscapeEvent = true;
		
		if( ManagerMusic.validateAvailability() )
			ManagerMusic.playMusic(this, R.raw.main_menu, true);
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		// Only a pause caused by launchActivity keeps the music playing. Any other pause, such as
		// leaving the app, stops it.
		if( preparedForEscapeEvent ) 
			ManagerMusic.stopMusic();
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
		Intent activityIntent = new Intent(getBaseContext(), MainMenuActivity.class);
		launchActivity(activityIntent);
	}
	
	/**
	 * Launch an activity
	 * @param activityIntent
	 */
	public void launchActivity(Intent activityIntent) {
		// Cleared before startActivity so that the onPause which follows leaves the menu music
		// running into the next screen.
		preparedForEscapeEvent = false;
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(activityIntent);
        finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with tracker.start in onCreate.
		tracker.stop();
	}
}
