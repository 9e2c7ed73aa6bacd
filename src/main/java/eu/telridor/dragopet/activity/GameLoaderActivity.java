package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.sfx.ManagerMusic;
import eu.telridor.dragopet.utilities.GameMemory;

import java.util.Random;

/**
 * Loading screen shown before the game activity starts.
 * It also reports to the analytics when the app is not running 
 * under its own package.
 *	
 */
public class GameLoaderActivity extends Activity {
	/** Used for the logs */
	public static final String TAG = "GameLoader";
	/** Font used in this activity in order to display the texts */
	private Typeface dragonFont;
	/** Array holding the distinct tips for the GameLoader */
	private int[] tips = { 
			R.string.tip_01,R.string.tip_02,R.string.tip_03,R.string.tip_04,R.string.tip_05,
			R.string.tip_06,R.string.tip_07,R.string.tip_08,R.string.tip_09,R.string.tip_10
	};
	/** Array where are stored the resource id for loader images*/
	private int[] loaderResourcesId = { 
			R.drawable.loader_bg_1,R.drawable.loader_bg_2,R.drawable.loader_bg_3,R.drawable.loader_bg_4
	};
	/** Amount of time before to disappear the loader */
	public static final int DELAY_TIME = 750;
	
	/** Background thread launching the game activity after a delay */
	private Thread thread;
	
	private GoogleAnalyticsTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loader);

		dragonFont = Typeface.createFromAsset(getAssets(),
				"fonts/dragon_bones_bold.ttf");
		
		TextView loaderText = (TextView) findViewById(R.id.loaderProgressBar);
		TextView tipText = (TextView) findViewById(R.id.loaderTipText);
		loaderText.setTypeface(dragonFont);
		tipText.setTypeface(dragonFont);

		Random random = new Random();
		chooseProperLoader(random);
		chooseProperTip(random, tipText);
		
		ManagerMusic.stopMusic();
		
		GameMemory.saveBooleanValue(GameLoaderActivity.this, "1020g02", true);
		GameMemory.saveBooleanValue(GameLoaderActivity.this, "1020g01", false);
		// A running service is switched from egg alarms to dragon alarms. Otherwise it is started
		// fresh.
		if( DragoPetService.isAlive() ) {
			DragoPetService.startDragonAlarms();
			DragoPetService.stopEggAlarms();
		} else {
			startGameService();
		}
		
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		
		final int stadium = GameMemory.getCurrentStadium(this);
		// Only these three values send a stage page view. Any other value sends none.
		switch( stadium ) {
			case 666090001:
				tracker.trackPageView("/GameLoaderBaby");
				break;
			case 666090002:
				tracker.trackPageView("/GameLoaderTeen");
				break;
			case 666090003:
				tracker.trackPageView("/GameLoaderAdult");
				break;
		}
		
		// The same check runs again in the launch thread, which reports a second time if it fails.
		if( !DragoPetService.isAppAlive( getPackageName() ) ) {
			tracker.trackPageView("/Stolen");
		}
		
		tracker.dispatch();
	}

	/**
	 * Choose randomly one of the loader screens
	 * 
	 * @param random
	 */
	private void chooseProperLoader(Random random) {
		// nextInt(length) returns 0 to length-1, e.g. 0 to 3 for four images, so the index is
		// always valid.
		int idx = random.nextInt(loaderResourcesId.length);
		ImageView iv = (ImageView)findViewById( R.id.loaderImageView);
		iv.setBackgroundResource( loaderResourcesId[idx]);
	}

	/**
	 * Choose randomly one of the TIPS to display in the
	 * Loader Activity Screen
	 * 
	 * @param random
	 * @param tipText
	 * 			View where is displayed the tip
	 */
	private void chooseProperTip(Random random, TextView tipText) {
		// Same bound as the loader image: 0 to 9 for ten tips.
		int idx = random.nextInt(tips.length);
		tipText.setText(tips[idx]);
	}
	
	/**
	 * Start the game service
	 */
	public void startGameService() {
		Intent serviceIntent = new Intent(this, DragoPetService.class);
		serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(serviceIntent);
	}
	
	private void prepareThread() {
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					System.gc();
					if( !DragoPetService.isAppAlive( getApplicationContext().getPackageName() ) ) {
						Log.e("HACK", "GameLoader stolen");
						
						tracker.trackPageView("/Stolen");
						tracker.dispatch();

						// Both branches wait DELAY_TIME (750 ms) and then open GameActivity. The
						// first one only reports beforehand.
						Thread.sleep(DELAY_TIME );
						
						Intent activityIntent = new Intent(getBaseContext(), GameActivity.class);
						launchActivity(activityIntent);
					} else {
						Thread.sleep(DELAY_TIME );
						
						Intent activityIntent = new Intent(getBaseContext(), GameActivity.class);
						launchActivity(activityIntent);
					}
				} catch (InterruptedException e) {
					Log.e(TAG, "" + e.getMessage());
				}
			}
		});
	}
	
	private String getImeiNumber(Context context) {
		String imeiNumber = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			imeiNumber = "unknown";
		} else {
			imeiNumber = telephonyManager.getDeviceId();
			if (imeiNumber == null) {
				imeiNumber = "unknown";
			}
		}
		return imeiNumber;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new Thread is built on every resume, because a Thread object cannot be started twice.
		prepareThread();
		thread.start();
	}
	
	/**
	 * Stop the service
	 */
	public void stopGameService() {
		Intent serviceIntent = new Intent(this, DragoPetService.class);
		stopService(serviceIntent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Cancels the pending launch if the user leaves within the 750 ms delay.
			thread.interrupt();
		} catch (SecurityException e) {
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with tracker.start in onCreate.
		tracker.stop();
	}
	
	@Override
	public void onBackPressed() {
		Intent activityIntent = new Intent(getBaseContext(), MainMenuActivity.class);
        launchActivity(activityIntent);
	}
	
	/**
	 * This screen has no escape flag: its music was already stopped in onCreate.
	 */
	private void launchActivity(Intent activityIntent) {
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION );
		startActivity(activityIntent);
        finish();
	}
}
