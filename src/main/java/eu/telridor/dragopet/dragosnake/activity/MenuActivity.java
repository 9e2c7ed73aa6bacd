package eu.telridor.dragopet.dragosnake.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.papaya.social.PPYSocial;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.DragonPetActivity;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.papayas.PPYMediator;
import eu.telridor.dragopet.sfx.AndroidAudio;
import eu.telridor.dragopet.sfx.Music;
import eu.telridor.dragopet.utilities.NetworkController;
import eu.telridor.dragopet.utilities.UnBinder;
import eu.telridor.dragopet.utilities.VibratorController;

/**
 * This is the menu activity.<br>
 * One OnClickListener handles the four menu buttons:<br>
 * 1. start button<br>
 * 2. high score<br>
 * 3. achievements<br>
 * 4. back<br>
 * 
 */
public class MenuActivity extends Activity
{
	private Music gameMusic = null;
	/**
	 * Volumes below 0.02 never create a Music object at all.
	 */
	private float musicVolume;
	// this AndroidAudio class brings the audio system back up
	private AndroidAudio audio = null;
	private VibratorController vibrator = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PPYMediator.initPPY(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dragosnake_menu_layout);

		this.vibrator = new VibratorController(getApplicationContext());

		// get the audio system to create music and sound
		this.audio = new AndroidAudio(this);
		this.musicVolume = GameSettings.getMusicValue(getApplicationContext());
		// A negative setting is treated as unset, and the volume falls back to 0.75.
		if (this.musicVolume < 0)
			this.musicVolume = 0.75f;
		try
		{
			// For example, a volume of 0.01 leaves gameMusic null, so the menu stays silent.
			if (this.musicVolume >= 0.02f)
			{
				this.gameMusic = audio.newMusic("music/main_menu.mp3");
				this.gameMusic.setLooping(true);
				this.gameMusic.setVolume(this.musicVolume);
			}
		}
		catch (RuntimeException ex)
		{
		}
		initComponents();
	}

	protected void onResume()
	{
		super.onResume();
		// The same volume check guards playback, matching the condition used when the music was
		// created.
		if (this.gameMusic != null && this.musicVolume >= 0.02f)
		{
			this.gameMusic.play();
		}
	}

	protected void onPause()
	{
		super.onPause();
		// The music is paused only while it is playing, and onResume starts it again.
		if (this.gameMusic != null && this.gameMusic.isPlaying())
		{
			this.gameMusic.pause();
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
		if (this.gameMusic != null)
		{
			// The music is disposed before the audio system it was created from is released.
			this.gameMusic.dispose();
			this.gameMusic = null;
		}
		if (this.audio != null)
		{
			this.audio.release();
			this.audio = null;
		}
		if (this.vibrator != null)
		{
			this.vibrator.cleanUp();
		}
		UnBinder.unbindReferences(this, R.id.dragosnakeMenuLayout);
	}

	public void onBackPressed()
	{
		// Back always leads to DragonPetActivity, not to whichever screen came before.
		this.vibrator.vibrate(40);
		actionBackToDragonPet();
	}

	/**
	 * This function will initialize the buttons of this activity.
	 */
	private void initComponents()
	{
		Button start = (Button) findViewById(R.id.buttonStartGame);
		start.setOnClickListener(this.listenerOnClick);
		Button highScore = (Button) findViewById(R.id.buttonHighScore);
		highScore.setOnClickListener(this.listenerOnClick);
		Button achievement = (Button) findViewById(R.id.buttonAchievement);
		achievement.setOnClickListener(this.listenerOnClick);
		Button back = (Button) findViewById(R.id.buttonMainReturn);
		back.setOnClickListener(this.listenerOnClick);
	}

	/**
	 * The OnClickListener that will be registered with the menu's buttons.
	 */
	private View.OnClickListener listenerOnClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			vibrator.vibrate(40);
			if (id == R.id.buttonStartGame)
			{
				actionStartDragoSnake();
			}
			else if (id == R.id.buttonHighScore)
			{
				actionShowHighScore();
			}
			else if (id == R.id.buttonAchievement)
			{
				actionShowAchievements();
			}
			else if (id == R.id.buttonMainReturn)
			{
				actionBackToDragonPet();
			}
		}
	};

	/**
	 * This will start the high scores using the Papaya leaderboard activity.
	 */
	private void actionShowHighScore()
	{
		// The only difference between the two calls is that the last argument follows the current
		// network state.
		if (NetworkController.hasNetwork(getApplicationContext()))
		{
			PPYSocial.showLeaderboard(getApplicationContext(), "DPFoodCollector", true);
		}
		else
		{
			PPYSocial.showLeaderboard(getApplicationContext(), "DPFoodCollector", false);
		}
	}

	/**
	 * This will start the achievements using the Papaya social activity.
	 */
	private void actionShowAchievements()
	{
		PPYSocial.showSocial(getApplicationContext(), 8);
	}

	/**
	 * This function starts the dragosnake activity.
	 */
	private void actionStartDragoSnake()
	{
		launchActivity(getDragoSnakeActivity());
	}

	/**
	 * This function returns back to the DragonPetActivity.
	 */
	private void actionBackToDragonPet()
	{
		launchActivity(getDragonPetActivity());
	}

	/**
	 * This functions creates an intent to the dragosnake activity
	 * 
	 * @return the Intent
	 */
	private Intent getDragoSnakeActivity()
	{
		return new Intent(this, DragoSnakeActivity.class);
	}

	/**
	 * This function creates an intent to the dragon pet activity.
	 * 
	 * @return the Intent
	 */
	private Intent getDragonPetActivity()
	{
		return new Intent(this, DragonPetActivity.class);
	}

	/**
	 * This function launches the received activity.
	 * 
	 * @param intent
	 *            the intent to be launched.
	 */
	private void launchActivity(Intent intent)
	{
		// setFlags replaces any flags already on the intent. finish() then removes the menu, so it
		// is not left behind the launched screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
