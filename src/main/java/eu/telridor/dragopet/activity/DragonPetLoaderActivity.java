/*
 * Shows a loading screen with a randomly picked background and tip, starts the game service, sends
 * an analytics page view for the current stage, and then, after a short wait, opens the game
 * activity and finishes itself. onCreate sets up the views and the tracker. Each onResume builds
 * and starts a new worker thread that does the wait and the launch, and onPause interrupts it, so
 * leaving the screen during the wait cancels the launch. The tracker is shared by onCreate, the
 * worker thread and onStop. Back skips the wait and opens the main menu.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.papayas.PPYMediator;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.LanguageManager;
import eu.telridor.dragopet.utilities.UnBinder;

import java.util.Random;

public class DragonPetLoaderActivity extends Activity {

	public static final String TAG = "GameLoader";

	/**
	 * Milliseconds, since the worker passes it straight to Thread.sleep.
	 */
	public static final int DELAY_TIME = 750;
	// ---

	private GoogleAnalyticsTracker tracker = null;

	// 1 PROGRESS BAR TEXT
	// 2 TIP TEXT

	private Typeface dragonBonesFont = null;

	/**
	 * Replaced on every onResume, so it holds only the latest worker, and that is the one onPause
	 * interrupts.
	 */
	private Thread thread = null;

	// TIPS
	private int[] tips = { R.string.tip_02, R.string.tip_03, R.string.tip_04,
			R.string.tip_06, R.string.tip_07, R.string.tip_09,
			R.string.tip_11, R.string.tip_12, R.string.tip_13 };

	// RESOURCES ID
	private int[] loaderResourcesId = { R.drawable.loader_bg_1,
			R.drawable.loader_bg_2, R.drawable.loader_bg_3,
			R.drawable.loader_bg_4 };

	// ---

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// PAPAYAS APPLICATION INITIALIZATION
		PPYMediator.initPPY(getApplicationContext());

		// Android requires window features to be requested before setContentView, so these two
		// lines must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_loader);

		// BONES FONT
		dragonBonesFont = LanguageManager.getBonesFont(this);

		// PROGRESS BAR TEXT
		final TextView progressBarText = (TextView) findViewById(R.id.loaderProgressBar);
		progressBarText.setTypeface(dragonBonesFont);

		// TIP TEXT
		final TextView tipText = (TextView) findViewById(R.id.loaderTipText);
		tipText.setTypeface(dragonBonesFont);

		// RANDOM
		final Random random = new Random();

		// LOADER BACKGROUND
		chooseProperLoader(random);

		// TIP
		chooseProperTip(random, tipText);

		// RESET VALUES
		GameMemory.dragonValue(this, true);
		GameMemory.eggValue(this, false);

		// START SERVICE DRAGOPET
		startGameService();

		// PREPARE TRACKER CONFIGURATIONS
		tracker = GoogleAnalyticsTracker.getInstance();

		// START THE TRACKER
		tracker.start("UA-00000000-0", this);

		// MONITORING EVENTS
		final int stadium = GameMemory.getCurrentStadium(this);

		// Only these three stage values send a page view; any other stage sends nothing, though
		// dispatch below still runs.
		switch (stadium) {
		case 666090001:
			tracker.trackPageView("/GameLoaderBaby");
			break;
		case 666090002:
			tracker.trackPageView("/GameLoaderTeen");
			break;
		case 666090003:
			tracker.trackPageView("/GameLoaderAdult");
			break;
		default:
			break;
		}
		// DISPATCH
		tracker.dispatch();
	}

	// ===========================================================
	// LOADER BACKGROUND
	// ===========================================================
	private void chooseProperLoader(final Random random) {
		// nextInt(length) returns 0 to length-1, so with the four backgrounds the index is 0 to 3
		// and always in bounds.
		final int index = random.nextInt(loaderResourcesId.length);
		((ImageView) findViewById(R.id.loaderImageView))
				.setBackgroundResource(loaderResourcesId[index]);
	}

	// ===========================================================
	// TIPS
	// ===========================================================
	private void chooseProperTip(final Random random,
			final TextView tipTextView) {
		// Same bound rule: with nine tips the index runs from 0 to 8.
		final int index = random.nextInt(tips.length);
		tipTextView.setText(tips[index]);
	}

	// ===========================================================
	// START SERVICE DRAGOPET
	// ===========================================================
	public void startGameService() {
		final Intent gameServiceIntent = new Intent(
				DragonPetLoaderActivity.this.getApplicationContext(),
				DragoPetService.class);

		// INTENT FLAGS
		gameServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Runs on every onCreate; if the service is already running, Android delivers another
		// start command rather than creating a second instance.
		startService(gameServiceIntent);
	}

	// ===========================================================
	// PREPARE NOW THE THREAD
	// ===========================================================
	private void prepareThread() {
		// Worker steps in order: the isAppAlive check, a garbage collection, the timed wait, then
		// the launch.
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					// When the check returns false, it logs and sends a page view whose path holds
					// the device ID from getImeiNumber, dispatching at once.
					if (!DragoPetService.isAppAlive(getApplicationContext()
							.getPackageName())) {
						Log.e("HACK", "GameLoader stolen");
						tracker.trackPageView("/Stolen - IMEI: "
								+ getImeiNumber(DragonPetLoaderActivity.this));
						tracker.dispatch();
					}
					// FORCE A GARBAGE COLLETION
					System.gc();

					// WAIT BEFORE LAUNCHING THE GAME
					Thread.sleep(DELAY_TIME);

					final Intent loaderActivityIntent = new Intent(
							DragonPetLoaderActivity.this
									.getApplicationContext(),
							DragonPetActivity.class);

					// The launch happens on this worker thread, and launchActivity then finishes
					// the loader.
					launchActivity(loaderActivityIntent);
				} catch (InterruptedException e) {
					// Reached when onPause interrupts the sleep; the game is then not launched and
					// the thread ends.
					Log.e(TAG, "" + e.getMessage());
				}
			}
		});
	}

	/**
	 * Returns the telephony device ID, or "unknown" when there is no telephony service or the ID
	 * is null, so the reported path never contains null.
	 */
	private String getImeiNumber(final Context context) {
		final TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (telephonyManager == null) {
			return "unknown";
		}
		final String id = telephonyManager.getDeviceId();
		if (id == null) {
			return "unknown";
		}
		return id;
	}

	// ===========================================================
	// EVENT MANAGER
	// ===========================================================
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh Thread is needed each time, because a Thread can be started only once and
		// starting it again throws IllegalThreadStateException.
		prepareThread();
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Interrupting cancels the launch only while the worker has not yet finished its
			// sleep; after that the launch still goes ahead. A SecurityException is ignored.
			thread.interrupt();
		} catch (final SecurityException e) {

		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// STOP THE TRACKER
		tracker.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// UNBIND REFERENCES
		UnBinder.unbindReferences(this, R.layout.layout_loader);
	}

	// EVENT BACK PRESS
	@Override
	public void onBackPressed() {
		// Opens the menu at once without the wait; because this activity then finishes, onPause
		// interrupts the worker so the game is not also launched.
		final Intent gameActivityIntent = new Intent(
				DragonPetLoaderActivity.this.getApplicationContext(),
				MainMenuActivity.class);
		launchActivity(gameActivityIntent);
	}

	// ===============================================
	// LAUNCH AN ACTIVITY
	// ===============================================
	private void launchActivity(final Intent gameActivityIntent) {
		// INTENT FLAGS
		gameActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		gameActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		// finish right after startActivity removes the loader from the back stack, so going back
		// from the next screen does not return here.
		startActivity(gameActivityIntent);
		// FINISH THIS ACTIVITY
		finish();
	}
}
