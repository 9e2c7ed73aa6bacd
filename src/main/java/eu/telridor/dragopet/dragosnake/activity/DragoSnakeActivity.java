package eu.telridor.dragopet.dragosnake.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dragosnake.system.GameManager;
import eu.telridor.dragopet.dragosnake.system.HighScore;
import eu.telridor.dragopet.dragosnake.view.HighScoreView;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.papayas.Achievement;
import eu.telridor.dragopet.papayas.LeaderBoard;
import eu.telridor.dragopet.papayas.PPYMediator;
import eu.telridor.dragopet.sfx.AndroidAudio;
import eu.telridor.dragopet.utilities.UnBinder;

public class DragoSnakeActivity extends Activity
{
	public static final String TAG = "DragoSnakeActivity";
	private GameManager manager;
	/**
	 * These are static, so they hold whatever the most recent readMetrics() call measured.
	 */
	public static float screenDpi;
	public static float screenWidth;
	public static float screenHeight;
	private Dialog initialDialog = null;
	private Dialog endDialog = null;
	private AndroidAudio audio = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PPYMediator.initPPY(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dragosnake_game_layout);
		// The metrics are filled in before the GameManager is created at the end of onCreate.
		readMetrics();

		// get audio system to create music and sound
		this.audio = new AndroidAudio(this);

		RelativeLayout gameLayout = (RelativeLayout) findViewById(R.id.gameLayout);
		this.manager = new GameManager(this, gameLayout, audio);
	}

	/**
	 * This function reads out the Metrics of the screen in order to be able to
	 * place items correctly in the layout.
	 */
	private void readMetrics()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenDpi = metrics.density;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	protected void onResume()
	{
		super.onResume();
		// Every resume, including the first start, shows the start/resume dialog instead of
		// running the game straight away.
		showInitialDialog();
	}

	protected void onPause()
	{
		super.onPause();
		// The game is stopped on every pause. An open end dialog is dropped, while the initial
		// dialog is rebuilt by onResume.
		this.manager.stopGame();
		if (this.endDialog != null && this.endDialog.isShowing())
		{
			this.endDialog.dismiss();
			this.endDialog = null;
		}
	}

	public void onBackPressed()
	{
		// manager is non-null here because onCreate always creates one.
		this.manager.getVibrator().vibrate(40);
		this.manager.stopGame();
		showInitialDialog();
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// free all resources
		if (this.initialDialog != null)
		{
			this.initialDialog.dismiss();
			this.initialDialog = null;
		}
		if (this.endDialog != null)
		{
			this.endDialog.dismiss();
			this.endDialog = null;
		}
		if (this.manager != null)
		{
			this.manager.cleanUp();
		}
		Achievement.cleanUp();
		UnBinder.unbindReferences(this, R.id.gameLayout);
	}

	/**
	 * Shows the initial dialog. That's the first dialog that will be displayed
	 * on the screen.
	 */
	public void showInitialDialog()
	{
		try
		{
			// Each call dismisses any previous initial dialog, builds a new Dialog and overwrites
			// initialDialog.
			if (this.initialDialog != null)
			{
				this.initialDialog.dismiss();
			}
			this.initialDialog = new Dialog(this);
			this.initialDialog.getWindow().setGravity(Gravity.CENTER);
			this.initialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			this.initialDialog.setContentView(R.layout.dragosnake_dialog_initial);
			// Because the dialog is not cancelable, Back cannot dismiss it and the player has to
			// pick one of its buttons.
			this.initialDialog.setCancelable(false);
			fillInitialDialog(this.initialDialog);
			this.initialDialog.show();
		}
		catch (NullPointerException ex)
		{
		}
	}

	/**
	 * This function fills the initial dialog with the necessary content.
	 * 
	 * @param initialDialog
	 *            the dialog to fill
	 */
	private void fillInitialDialog(Dialog initialDialog)
	{
		Button startButton = (Button) initialDialog.findViewById(R.id.dragosnakeDialogInitialStartGame);
		Button cancelButton = (Button) initialDialog.findViewById(R.id.dragosnakeDialogInitialCancelGame);
		// If manager were null, neither button would get a click listener.
		if (this.manager != null)
		{
			Log.e(TAG, "isGameOver=" + this.manager.isGameOver());
			// A finished game offers Start (a new GameManager). A stopped game offers Resume on
			// the same manager.
			if (this.manager.isGameOver())
			{
				startButton.setText(R.string.dragosnake_dialog_initial_start);
				startButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						startNewGame();
					}
				});
				cancelButton.setText(R.string.dragosnake_dialog_initial_cancel);
			}
			else
			{
				startButton.setText(R.string.dragosnake_dialog_initial_resume);
				startButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						resumeGame();
					}
				});
				cancelButton.setText(R.string.dragosnake_dialog_initial_stop);
			}
			cancelButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					backToMenu();
				}
			});
		}
	}

	/**
	 * This function starts a new Game. It is called to start a new game if a
	 * game is over.
	 */
	private void startNewGame()
	{
		RelativeLayout gameLayout = (RelativeLayout) findViewById(R.id.gameLayout);
		// Every new game gets its own GameManager on the same layout, replacing the field.
		this.manager = new GameManager(this, gameLayout, audio);
		this.manager.startGame();
		// free resources of the dialogs
		if (this.initialDialog != null)
		{
			this.initialDialog.dismiss();
			this.initialDialog = null;
		}
		if (this.endDialog != null)
		{
			this.endDialog.dismiss();
			this.endDialog = null;
		}
	}

	/**
	 * This function resumes the current game if it was stopped. It is called to
	 * resume a game that is paused.
	 */
	private void resumeGame()
	{
		// This is only reachable from the initial dialog's button, so initialDialog is set here.
		this.initialDialog.dismiss();
		this.manager.resumeGame();
	}

	/**
	 * This function returns to the menu activity. It is called to go back to
	 * the menu activity.
	 */
	private void backToMenu()
	{
		this.manager.stopGame();
		Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
		launchActivity(intent);
	}

	/**
	 * This function launches a new Activity. It is used in order to launch new
	 * activities.
	 * 
	 * @param intent
	 *            the intent to launch
	 */
	private void launchActivity(Intent intent)
	{
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows the end dialog. That's the dialog that will be displayed when the
	 * game is over.
	 */
	public void showEndDialog()
	{
		try
		{
			this.endDialog = new Dialog(this);
			this.endDialog.getWindow().setGravity(Gravity.CENTER);
			this.endDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			this.endDialog.setContentView(R.layout.dragosnake_dialog_end);
			this.endDialog.setCancelable(false);
			fillEndDialog(this.endDialog);
			this.endDialog.show();
		}
		catch (NullPointerException ex)
		{
		}
	}

	/**
	 * This function fills the end dialog with the needed content.
	 * 
	 * @param endDialog
	 *            the end dialog to be filled out
	 */
	private void fillEndDialog(Dialog endDialog)
	{
		Button retryButton = (Button) endDialog.findViewById(R.id.dragosnakeDialogEndRetryGame);
		Button backButton = (Button) endDialog.findViewById(R.id.dragosnakeDialogEndBackToMenu);
		retryButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startNewGame();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				backToMenu();
			}
		});
		TextView meatsText = (TextView) endDialog.findViewById(R.id.dragosnakeDialogEndSummaryMeatText);
		TextView carrotsText = (TextView) endDialog.findViewById(R.id.dragosnakeDialogEndSummaryCarrotText);
		TextView burgersText = (TextView) endDialog.findViewById(R.id.dragosnakeDialogEndSummaryBurgerText);
		TextView watermelonsText = (TextView) endDialog.findViewById(R.id.dragosnakeDialogEndSummaryWatermelonText);
		TextView scoreText = (TextView) endDialog.findViewById(R.id.dragosnakeDialogEndSummaryScoreText);
		// These counts come from the current manager. They must be read before startNewGame
		// replaces it.
		int meatsInt = this.manager.getGameThread().getCollectedMeats();
		int carrotsInt = this.manager.getGameThread().getCollectedCarrots();
		int burgersInt = this.manager.getGameThread().getCollectedBurgers();
		int watermelonsInt = this.manager.getGameThread().getCollectedWatermelons();
		int score = this.manager.getGameThread().getScore();
		meatsText.setText(" " + meatsInt);
		carrotsText.setText(" " + carrotsInt);
		burgersText.setText(" " + burgersInt);
		watermelonsText.setText(" " + watermelonsInt);
		scoreText.setText(" " + score);

		// this code will update the users food collector status
		LeaderBoard.updateFoodCollector(score, getApplicationContext());

		// check if this user has unlocked a new achievement
		if (score >= 45000)
		{
			Achievement.unlockAchievement(getApplicationContext(), 540);
		}
		else if (score >= 30000)
		{
			Achievement.unlockAchievement(getApplicationContext(), 539);
		}
		else if (score >= 15000)
		{
			Achievement.unlockAchievement(getApplicationContext(), 538);
		}

		// this code is necessary to write down all available food for the
		// dragons
		int carrotSum = GameMemory.getFoodAmount(getApplicationContext(), "00f5102");
		int burgerSum = GameMemory.getFoodAmount(getApplicationContext(), "00f5104");
		int watermelonSum = GameMemory.getFoodAmount(getApplicationContext(), "00f5103");
		String dragonName = GameSettings.getDragonName(getApplicationContext());
		// Stock is capped at 10 carrots, 5 burgers and 3 watermelons. For example, 8 stored plus 4
		// collected gives 12, which is saved as 10.
		carrotSum = carrotSum + carrotsInt;
		if (carrotSum > 10)
			carrotSum = 10;
		burgerSum = burgerSum + burgersInt;
		if (burgerSum > 5)
			burgerSum = 5;
		watermelonSum = watermelonSum + watermelonsInt;
		if (watermelonSum > 3)
			watermelonSum = 3;
		GameMemory.saveIntPreference(getApplicationContext(), "00f5102", carrotSum);
		GameMemory.saveIntPreference(getApplicationContext(), "00f5104", burgerSum);
		GameMemory.saveIntPreference(getApplicationContext(), "00f5103", watermelonSum);

		// this code will save a new highscore
		HighScore tempScore = new HighScore(dragonName, score);
		HighScoreView view = new HighScoreView(getApplicationContext());
		// This assumes the list holds at least five entries, with the best at index 0 and the
		// fifth at index 4. A score equal to the fifth is not added.
		int maxHighScore = ((HighScore) view.getHighScoreList().get(0)).getScore();
		int minHighScore = ((HighScore) view.getHighScoreList().get(4)).getScore();
		// Both branches add and save the score. Only the toast text differs.
		if (score > maxHighScore)
		{
			view.addHighScore(tempScore);
			view.saveHighScoreList(this);
			Toast.makeText(getApplicationContext(), R.string.dragosnake_new_highscore, Toast.LENGTH_SHORT).show();
		}
		else if (score > minHighScore)
		{
			view.addHighScore(tempScore);
			view.saveHighScoreList(this);
			Toast.makeText(getApplicationContext(), R.string.dragosnake_new_score, Toast.LENGTH_SHORT).show();
		}
	}
}
