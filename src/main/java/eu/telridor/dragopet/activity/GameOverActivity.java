/*
 * Shows the game-over screen once a run has ended, picks an image and an analytics page view from
 * stored flags, then clears the saved game so the next start is fresh. onCreate reads four flags
 * from GameMemory, checks them in a fixed order and acts only on the first that is true. If none
 * is set, the image keeps its layout background and no page view is sent. It then registers the
 * touch listener, resets memory, alarms and DragonPetActivity's static flags, and loads a
 * non-looping music track. A touch down and the Back key both go through startMenuActivity.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.papayas.PPYMediator;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.sfx.AndroidAudio;
import eu.telridor.dragopet.sfx.Music;
import eu.telridor.dragopet.utilities.UnBinder;

/**
 * This is the GameOverActivity class.<br>
 * It tracks the cause of the game over with Google Analytics and lets you
 * touch the screen to go back to the Main Menu.
 */
public class GameOverActivity extends Activity implements View.OnTouchListener
{
	public static final String TAG = "GameOverActivity";

	// Google Analytics
	private GoogleAnalyticsTracker tracker = null;

	// Music
	private Music gameOverMusic = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PPYMediator.initPPY(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_game_over);

		NotificationProvider.updateNotification(this);

		ImageView gameOver = (ImageView) findViewById(R.id.gameOverImage);

		// These reads must stay ahead of resetEverything, which resets GameMemory.
		boolean isBurnt = GameMemory.getBooleanValue(this, "1020g11");
		boolean hasIncinerated = GameMemory.getBooleanValue(this, "1020g12");
		boolean hasEscaped = GameMemory.getBooleanValue(this, "1020g31");
		boolean hasDied = GameMemory.getBooleanValue(this, "1020g30");
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXXX-X", this);
		// The earlier branch wins when several flags are true.
		if (isBurnt)
		{
			gameOver.setBackgroundResource(R.drawable.fail_frozen);
			tracker.trackPageView("/GameOverByFrostEgg");
		}
		else if (hasIncinerated)
		{
			gameOver.setBackgroundResource(R.drawable.fail_cooked);
			tracker.trackPageView("/GameOverByFriedEgg");
		}
		else if (hasEscaped)
		{
			gameOver.setBackgroundResource(R.drawable.fail_escape);
			tracker.trackPageView("/GameOverByDragonPrisonBreak");
		}
		else if (hasDied)
		{
			gameOver.setBackgroundResource(R.drawable.fail_death);
			tracker.trackPageView("/GameOverByCoffin");
		}
		tracker.dispatch();

		gameOver.setOnTouchListener(this);
		resetEverything();

		float musicVolume = GameSettings.getSoundValue(this);
		// A negative stored value falls back to 0.75.
		if (musicVolume < 0)
			musicVolume = 0.75f;
		// If audio setup throws, the screen still works; onResume and onDestroy check
		// gameOverMusic for null.
		try
		{
			gameOverMusic = new AndroidAudio(this).newMusic("music/music_game_over.mp3");
			gameOverMusic.setVolume(musicVolume);
			gameOverMusic.setLooping(false);
		}
		catch (RuntimeException ex)
		{
		}

	}

	/**
	 * This function resets all variables and the Alarm Manager to make sure
	 * that everything is ready for a 'New Game' scenario.
	 */
	public void resetEverything()
	{
		GameMemory.reset(this);
		DragoPetService.stopEggAlarms();
		DragoPetService.stopDragonAlarms();
		// Static fields on DragonPetActivity outlive this activity, so they are cleared here as
		// well.
		DragonPetActivity.hasDied = false;
		DragonPetActivity.hasEscaped = false;
	}

	protected void onResume()
	{
		super.onResume();
		// The track does not loop, so each resume plays it once.
		if (gameOverMusic != null)
			gameOverMusic.play();
	}

	// This function is called, when the Back-Button is pressed on the device
	@Override
	public void onBackPressed()
	{
		startMenuActivity();
	}

	protected void onPause()
	{
		super.onPause();
	}

	protected void onDestroy()
	{
		super.onDestroy();
		if (gameOverMusic != null)
			gameOverMusic.dispose();
		UnBinder.unbindReferences(this, R.layout.layout_game_over);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getAction();
		// Only the press starts the menu, so one touch launches it once; returning true consumes
		// the rest of the gesture.
		if (action == MotionEvent.ACTION_DOWN)
		{
			startMenuActivity();
		}
		return true;
	}

	// This function starts the MainMenuActivity
	public void startMenuActivity()
	{
		Intent intent = new Intent(getBaseContext(), MainMenuActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Finishing keeps this screen off the back stack.
		finish();
	}
}
