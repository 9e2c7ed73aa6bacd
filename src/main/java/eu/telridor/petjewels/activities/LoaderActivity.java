/*
 * Shows a non-cancelable horizontal progress dialog while a background thread fills the shared
 * static fields of EJResources with screen metrics, bitmaps, music and sounds, then dismisses the
 * dialog and opens MenuActivity. The worker thread calls updateProgress after each step, and each
 * call posts a one-step increment to the main thread through the handler. Steps run in a fixed
 * order: metrics come first because the bitmap size is derived from the screen width, and the
 * audio object is created before music and sounds because both loaders receive it. A resource is
 * loaded only when its field is still null, so a repeat run reuses anything already loaded.
 */
package eu.telridor.petjewels.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import eu.telridor.dragopet.R;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.base.interfaces.LoaderProgress;

/**
 * Loader activity.
 */
public class LoaderActivity extends Activity implements LoaderProgress {

	/**
	 * Maximum of the progress bar. This class's own calls add 35 increments (audio 1, bitmaps 1,
	 * music 2, sounds 31); the bitmap manager is also handed this activity as its LoaderProgress.
	 */
	private static final int PROGRESS_COUNT = 40;

	/** Progress handler */
	private final Handler handler = new Handler();

	/** Progress dialog. */
	private ProgressDialog progressDialog = null;

	/** Audio */
	private AndroidAudio audio = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jewels_loading_screen);
		loadResources();
	}

	/** Show progress dialog. */
	private void loadResources() {
		// Guard so that a second call while the dialog exists does not start another loader
		// thread.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(PROGRESS_COUNT);
			progressDialog.setProgress(0);
			progressDialog.show();
			// Started only after the dialog is shown, so the first posted increment already has a
			// visible dialog to update.
			new Thread(new ResourcesLoader()).start();
		}
	}

	/** Update progress dialog. */
	@Override
	public void updateProgress() {
		// Called from the loader thread, so the dialog is not touched directly; the increment is
		// queued on the UI thread instead.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// After the loader dismisses the dialog and clears the field, any late
					// increments are dropped here.
					if (progressDialog == null) {
						return;
					}
					progressDialog.incrementProgressBy(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Invoked on the UI thread once loading ends; finish removes this screen from the back stack,
	 * so pressing back in the menu does not return here.
	 */
	public void startActivity() {
		startActivity(new Intent(getApplicationContext(), MenuActivity.class));
		finish();
	}

	/** Load needed bitmaps. */
	private void loadBitmaps() {
		// Splits the width, less 18 pixels, into 9 units with integer division; for example a 720
		// px screen gives (720 - 18) / 9 = 78, so 76 and 78 are passed. This depends on
		// loadMetrics having run first.
		int screenUnit = (EJResources.screenWidth - 18) / 9;
		EJResources.bitmapManager.load(getApplicationContext(), this,
				screenUnit - 2, screenUnit);
	}

	/** Load game music. */
	private void loadMusic() {
		// The music is loaded only once per process, but progress still advances when loading is
		// skipped, so the increment count stays the same on every run.
		if (DUtils.isNull(EJResources.musicGame)) {
			EJResources.musicGame = DUtilsSfx.loadMusic(this, audio,
					"jewels/music/game.mp3", true);
		}
		updateProgress();
	}

	/** Load sounds. */
	private void loadSounds() {
		// Each block below follows the same pattern: load only if the field is null, then advance
		// by one step whether or not anything was loaded. That gives 30 increments for 30 sounds.
		if (DUtils.isNull(EJResources.soundEl01)) {
			EJResources.soundEl01 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/el_01.mp3");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundEl02)) {
			EJResources.soundEl02 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/el_02.mp3");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundEl03)) {
			EJResources.soundEl03 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/el_03.mp3");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundEl04)) {
			EJResources.soundEl04 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/el_04.mp3");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundEl05)) {
			EJResources.soundEl05 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/el_05.mp3");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundF01)) {
			EJResources.soundF01 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/f_01.mp3");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundF02)) {
			EJResources.soundF02 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/f_02.mp3");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundF03)) {
			EJResources.soundF03 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/f_03.mp3");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundF04)) {
			EJResources.soundF04 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/f_04.mp3");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundWrong)) {
			EJResources.soundWrong = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/wrong.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundSelect)) {
			EJResources.soundSelect = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/select.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundFill)) {
			EJResources.soundFill = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/fill.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundLever)) {
			EJResources.soundLever = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/lever.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundButton)) {
			EJResources.soundButton = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/button.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundButton2)) {
			EJResources.soundButton2 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/button2.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundScreenSwitch)) {
			EJResources.soundScreenSwitch = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/screen_switch.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundSqueaky)) {
			EJResources.soundSqueaky = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/squeaky.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundSfx01)) {
			EJResources.soundSfx01 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/sfx01.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundSwirl)) {
			EJResources.soundSwirl = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/swirl.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundAlarm01)) {
			EJResources.soundAlarm01 = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/alarm1.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundOver)) {
			EJResources.soundOver = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/over.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundVictory)) {
			EJResources.soundVictory = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/victory.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundRefill)) {
			EJResources.soundRefill = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/refill.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundGlassBroken)) {
			EJResources.soundGlassBroken = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/broken_glass.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundGlassBrokenShort)) {
			EJResources.soundGlassBrokenShort = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/broken_glass_short.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundColorDestroying)) {
			EJResources.soundColorDestroying = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/color_destroying.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundCage)) {
			EJResources.soundCage = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/cage.ogg");

		}
		updateProgress();

		if (DUtils.isNull(EJResources.soundField)) {
			EJResources.soundField = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/field.ogg");

		}
		updateProgress();
		if (DUtils.isNull(EJResources.soundRush)) {
			EJResources.soundRush = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/laboratory_rush.ogg");

		}
		updateProgress();
		if (DUtils.isNull(EJResources.soundBreak)) {
			EJResources.soundBreak = DUtilsSfx.loadSound(this, audio,
					"jewels/sounds/breakable.ogg");

		}
		// This last increment brings the method's total to 30; the caller adds one more.
		updateProgress();
	}

	/** Resources loader. */
	class ResourcesLoader implements Runnable {

		@Override
		public void run() {
			try {
				// Metrics are read first because loadBitmaps derives its size from
				// EJResources.screenWidth.
				loadMetrics();

				// The audio object must exist before loadMusic and loadSounds, which both pass it
				// to DUtilsSfx.
				audio = new AndroidAudio(LoaderActivity.this, 25);
				updateProgress();

				loadBitmaps();
				updateProgress();

				loadMusic();
				updateProgress();

				loadSounds();
				updateProgress();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			// Handler posts run in FIFO order, so the dialog is dismissed before the next post
			// starts the menu activity.
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					} catch (Exception e) {
					}
				}
			});

			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						startActivity();
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/** Load screen metrics. */
	private void loadMetrics() {
		// Stored in static fields so that later code can read the screen size without a context.
		DisplayMetrics displayMetrics = DUtils.loadScreenMetrics(this);
		EJResources.screenDpi = displayMetrics.density;
		EJResources.screenWidth = displayMetrics.widthPixels;
		EJResources.screenHeight = displayMetrics.heightPixels;
	}
}
