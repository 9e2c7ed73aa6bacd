/*
 * Menu screen for the flappy mini-game that shows the stored best score and the value from
 * getMaxDistance. It launches the game, the results screen and the Google Play Games leaderboard.
 * Sign-in callbacks from BaseGameActivity switch between showing the sign-in layout and showing
 * the leaderboard button. The counters are refreshed on each resume, so they show the results of a
 * game that has just been played.
 */
package eu.telridor.flappydragon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.flappydragon.memory.DragonFlappyMem;
import eu.telridor.flappydragon.memory.FlappyMem;
import eu.telridor.thirdparties.unity.UnityListener;
import eu.telridor.thirdparties.unity.UnityVideoAdsProvider;

public class FlappyMenuActivity extends BaseGameActivity{
	
	private FlappyMem memory;
	
	private TextView bestScore;
	private TextView totalDistance;
	private UnityListener unityListener;

	protected final Handler handler = new Handler();
	private final int leaderboardBestFlyerId = R.string.leaderboard_best_flyer;
	private final UnityVideoAdsProvider videoAdsProvider = new UnityVideoAdsProvider();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the activity's volume keys to control the music stream, through the helper.
		DUtilsSfx.setMusicStream(this);
		
		this.memory = new DragonFlappyMem(this.getApplicationContext());
		
		setContentView(R.layout.flappy_menu_layout);
		initComponents();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		DPUtil.resumeMusicMenu(this);
		// Refreshes the counters on every resume, so returning from FlappyActivity shows that
		// game's results.
		updateScores();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		DPUtil.pauseMusicMenu();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	private void initComponents(){
		findViewById(R.id.back_button).setOnClickListener(clickListener);
		findViewById(R.id.start_button).setOnClickListener(clickListener);
		findViewById(R.id.achievements_button).setOnClickListener(clickListener);
		findViewById(R.id.leaderboard_button).setOnClickListener(clickListener);
		findViewById(R.id.sign_in_button).setOnClickListener(authorizationListener);
		this.bestScore = (TextView) findViewById(R.id.best_score_text_view);
		this.totalDistance = (TextView) findViewById(R.id.total_distance_text_view);
	}
	
	private void showAchievements(){
		startActivity(new Intent(getApplicationContext(), ResultsActivity.class));
	}
	
	/**
	 * Submits the locally stored best score before opening the leaderboard, so the board includes
	 * it; any exception is printed and the tap has no effect.
	 */
	private void showLeaderboard(){
		try {
			if(memory == null){
				this.memory = new DragonFlappyMem(this.getApplicationContext());
			}
			GoogleApiClient client = getApiClient();
			String leaderboardId = getString(leaderboardBestFlyerId);
			Games.Leaderboards.submitScore(client, leaderboardId, memory.getBestScore());
			// Request code 0; no result from the leaderboard screen is read in this class.
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(client, leaderboardId), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateScores(){
		if(memory == null){
			this.memory = new DragonFlappyMem(this.getApplicationContext());
		}
		this.bestScore.setText(DPUtil.formatNumber(memory.getBestScore()));
		this.totalDistance.setText(DPUtil.formatDistance(memory.getMaxDistance()));
	}
	
	/**
	 * When signed in, the sign-in layout is hidden and the leaderboard button shown; when sign-in
	 * fails, the reverse.
	 */
	private void changeVisibility(boolean isSigned){
		if(isSigned){
			findViewById(R.id.initial_layout).setVisibility(View.GONE);
			findViewById(R.id.leaderboard_button).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.leaderboard_button).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Kept apart from clickListener and handles only the sign-in button, starting the sign-in flow
	 * that ends in onSignInSucceeded or onSignInFailed.
	 */
	private View.OnClickListener authorizationListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.sign_in_button) {
				beginUserInitiatedSignIn();
			}
		}
	};

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// IDs are compared in an if-chain rather than a switch, and an ID that matches no
			// branch is ignored.
			int id = view.getId();
			if(id == R.id.back_button){
				finish();
			}else if(id == R.id.start_button){
				startActivity(new Intent(getApplicationContext(), FlappyActivity.class));
			}else if(id == R.id.achievements_button){
				showAchievements();
			}else if(id == R.id.leaderboard_button){
				showLeaderboard();
			}
		}
	};

	@Override
	public void onSignInFailed() {
		changeVisibility(false);
	}

	@Override
	public void onSignInSucceeded() {
		changeVisibility(true);
	}
	
}
