/*
 * Runs the main menu: it stores display metrics in static fields, copies the music and sound
 * settings from DPResources into EJResources, and wires the menu buttons to start a game, open
 * results, submit a leaderboard score or exit. Each resume refreshes the best level, score and
 * collected count from StatsMem and resumes menu music, and each pause pauses it again. Sign-in
 * callbacks swap the sign-in layout for the leaderboard button, and exiting frees the shared
 * bitmap manager that the loader filled.
 */
package eu.telridor.petjewels.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.activity.base.MediationActivity;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.memory.StatsMem;
import eu.telridor.petjewels.memory.stats.Stats;
import eu.telridor.petjewels.system.Config;

public class MenuActivity extends MediationActivity {

	/**
	 * Placeholder values that hold only until readMetrics overwrites them in onCreate.
	 */
	public static int screenDensity = 1;
	public static float screenDpi = 1.0f;
	public static int screenHeight = 100, screenWidth = 100;

	/**
	 * Resource id of the leaderboard name, passed to showRanking together with the best level.
	 */
	private final int leaderboardJewelsMasterId = R.string.leaderboard_jewels_master;

	protected Animation animationButton;
	protected LinearLayout adViewLayout = null;
	private StatsMem statsMem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Read before the layout is inflated, so the static metrics are set before any view is
		// created.
		readMetrics();

		// init variables and layouts
		EJResources.MUSIC = DPResources.isMusicEnabled;
		EJResources.SOUNDS = DPResources.isSoundEnabled;
		// Vibrations are always forced off here, regardless of any stored setting.
		EJResources.VIBRATIONS = false;

		setContentView(R.layout.jewels_menu);
		initComponents();
		// Created after initComponents; onResume runs after onCreate, so updateBestScores normally
		// finds it already set.
		statsMem = new StatsMem(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		DPUtil.resumeMusicMenu(this);
		updateBestScores();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DPUtil.pauseMusicMenu();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back is treated like the end button, so the bitmaps are freed before the activity
		// finishes.
		exit();
	}

	private void readMetrics() {
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenDpi = metrics.density;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenDensity = metrics.densityDpi;
	}

	private void initComponents() {
		// set animation
		animationButton = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_tube_button);

		// set button listeners
		findViewById(R.id.start_button).setOnClickListener(listener);
		findViewById(R.id.achievements_button).setOnClickListener(listener);
		findViewById(R.id.scores_button).setOnClickListener(listener);
		findViewById(R.id.leaderboard_button).setOnClickListener(listener);
		findViewById(R.id.end_button).setOnClickListener(listener);
		// The sign-in button has its own listener, which keeps it out of the switch in the main
		// menu listener.
		findViewById(R.id.sign_in_button).setOnClickListener(
				authorizationListener);

		// set animation
		findViewById(R.id.start_button).setAnimation(animationButton);
		findViewById(R.id.achievements_button).setAnimation(animationButton);
		findViewById(R.id.scores_button).setAnimation(animationButton);
		findViewById(R.id.end_button).setAnimation(animationButton);
	}

	/** Create new game intent. */
	private Intent getGameIntent(Config.Mode mode) {
		Intent intent = new Intent(getApplicationContext(), GameActivity.class);
		// Every mode except ONLINE is sent as "offline_time".
		String strColor = "offline_time";
		switch (mode) {
		case ONLINE:
			strColor = "online";
			break;
		default:
			break;
		}

		intent.putExtra("mode", strColor);
		return intent;
	}

	private void startGame() {
		startActivity(getGameIntent(Config.Mode.OFFLINE_TIME));
	}

	private void exit() {
		cleanResources();
		finish();
	}

	private void updateBestScores() {
		// Re-created on demand so that the method also works if it is reached before onCreate has
		// assigned the field.
		if (statsMem == null) {
			statsMem = new StatsMem(getApplicationContext());
		}
		Stats best = statsMem.getStats();

		TextView bestHighestLevelTextView = (TextView) findViewById(R.id.best_highest_level_text_view);
		TextView bestScoreTextView = (TextView) findViewById(R.id.best_score_text_view);
		TextView bestCollectedJewelsTextView = (TextView) findViewById(R.id.best_collected_jewels_text_view);

		bestHighestLevelTextView.setText(formatNumber(best.getLevel()));
		bestScoreTextView.setText(formatNumber(best.getScore()));
		bestCollectedJewelsTextView.setText(formatNumber(best.getCollected()));
	}

	public static String formatNumber(int number) {
		// Groups digits using the default locale; for example, 1234567 becomes "1,234,567" in an
		// English locale.
		return String.format("%,d", number);
	}

	private void openAchievements() {
		startActivity(new Intent(getApplicationContext(), ResultsActivity.class));
	}

	private void openLeaderboards() {
		try {
			if (statsMem == null) {
				statsMem = new StatsMem(getApplicationContext());
			}
			Stats best = statsMem.getStats();
			// The best level, not the score, is the value submitted to the leaderboard, and any
			// failure is only logged.
			showRanking(leaderboardJewelsMasterId, best.getLevel());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openScores() {
	}

	private void cleanResources() {
		// Frees the bitmaps shared through EJResources.
		EJResources.bitmapManager.free();
	}

	private void changeVisibility(boolean visible) {
		// True means signed in: the initial layout is hidden, and the leaderboard button is shown
		// and animated; both Exception and Error from the animation are caught so the menu stays
		// usable.
		if (visible) {
			findViewById(R.id.initial_layout).setVisibility(View.GONE);
			findViewById(R.id.leaderboard_button).setVisibility(View.VISIBLE);
			try {
				findViewById(R.id.leaderboard_button).startAnimation(
						animationButton);
			} catch (final Exception e) {
				e.printStackTrace();
			} catch (final Error e) {
				e.printStackTrace();
			}
		} else {
			findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.leaderboard_button).setVisibility(View.GONE);
		}
	}

	/** Authorization listener. */
	private View.OnClickListener authorizationListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sign_in_button:
				loginToGoogleServices();
				break;
			default:
				break;
			}
		}
	};

	private final View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start_button:
				startGame();
				break;
			case R.id.achievements_button:
				openAchievements();
				break;
			case R.id.scores_button:
				openScores();
				break;
			case R.id.leaderboard_button:
				openLeaderboards();
				break;
			case R.id.end_button:
				exit();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onSignInFailed() {
		// A failed sign-in restores the initial layout and hides the leaderboard button again.
		changeVisibility(false);
	}

	@Override
	public void onSignInSucceeded() {
		changeVisibility(true);
	}
}
