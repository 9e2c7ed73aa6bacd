/*
 * onCreate picks the visuals, applies the font and starts the service. onResume then starts a
 * fresh timer thread, and onPause interrupts it. Only a thread that sleeps the full delay opens
 * the pet screen and finishes this one.
 */
package eu.telridor.dragopet.activity.pet;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LanguageManager;

import java.util.Random;

/**
 * Loading screen before the pet screen: a random background and tip, (re)starts the game service,
 * waits DELAY ms (750), then opens the pet screen and finishes.
 */
public class DragonPetLoaderActivity extends AllActivity {
	private final static long DELAY = 750;
	/**
	 * Replaced on every resume, because a Java Thread can be started only once.
	 */
	private Thread thread;

	private final int[] tips = { R.string.tip_02, R.string.tip_03, R.string.tip_04,
			R.string.tip_06, R.string.tip_07, R.string.tip_09,
			R.string.tip_11, R.string.tip_12, R.string.tip_13 };

	private final int[] loaderResourcesId = { R.drawable.loader_bg_1,
			R.drawable.loader_bg_2, R.drawable.loader_bg_3,
			R.drawable.loader_bg_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loader);

		final Random random = new Random();
		((ImageView) findViewById(R.id.loaderImageView)).setBackgroundResource(loaderResourcesId[random.nextInt(loaderResourcesId.length)]);
		final TextView tipText = (TextView) findViewById(R.id.loaderTipText);
		tipText.setText(tips[random.nextInt(tips.length)]);
		// If the font fails to load, only a stack trace is printed; the loader still starts the
		// service and goes on.
		try{
			final Typeface dragonBonesFont = LanguageManager.getBonesFont(this);
			LanguageManager.setTypeface((TextView) findViewById(R.id.loaderProgressBar), dragonBonesFont);
			LanguageManager.setTypeface(tipText, dragonBonesFont);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Called from onCreate, so the service starts once each time this screen is created, not
		// on every resume.
		startGameService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		prepareThread();
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A paused loader does not open the pet screen; the next resume waits again.
		thread.interrupt();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PetUtils.unbindDrawables(findViewById(R.id.layout_root));
	}

	@Override
	public void onBackPressed() {
		// Finishing also runs onPause, which interrupts the timer, so backing out during the wait
		// does not open the pet screen.
		finish();
	}

	private void prepareThread() {
		thread = new Thread(
				new Runnable() {
					public void run() {
						try {
							// An interrupt that arrives before or during the sleep ends the thread
							// here, so no launch follows.
							System.gc();
							Thread.sleep(DELAY);
						} catch (InterruptedException e) {
							return;
						}
						// Runs on the timer thread, not the main thread.
						launchActivity(IntentHelper.getDPDragonIntent(getApplicationContext()));
					}
				}
				);
	}

	public void startGameService(){
		startService(new Intent(getApplicationContext(), DragoPetService.class));
	}

	private void launchActivity(Intent intent){
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		IntentHelper.launchActivityFinish(this, intent);
	}
}
