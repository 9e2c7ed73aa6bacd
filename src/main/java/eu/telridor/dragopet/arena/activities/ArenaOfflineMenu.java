/*
 * Shows the offline arena: a two-column grid of the current battle event's opponents, the current
 * wave number, a wave reward preview and an action-point timer. onCreate wires the views and
 * builds the shared BattleTimer, a RedFamilyEvent and the grid adapter. onResume reloads dragon
 * stats, event and timer, builds a new TimerRunnable, and refreshes the grid and wave label so
 * changes made while away show up. Tapping an opponent spends one action point and opens the arena
 * screen with that opponent's index. onPause stops the timer runnable and pauses the music, and
 * onDestroy saves the timer state.
 */
package eu.telridor.dragopet.arena.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.ArenaMenu;
import eu.telridor.dragopet.arena.components.BattleTimer;
import eu.telridor.dragopet.arena.components.OpponentsGridAdapter;
import eu.telridor.dragopet.arena.components.runnables.TimerRunnable;
import eu.telridor.dragopet.arena.events.BattleEvent;
import eu.telridor.dragopet.arena.events.BattleReward;
import eu.telridor.dragopet.arena.events.red_family.RedFamilyEvent;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;

/** 
 * Offline arena menu
 * 
 */
public class ArenaOfflineMenu extends Activity
{
	/**
	 * Fills the opponent grid from battleEvent and is refreshed through update(this) on every
	 * resume.
	 */
	private OpponentsGridAdapter opponentsAdapter;
	/**
	 * Built anew in each onResume with the timer label and progress bar. It is null until the
	 * first resume, hence the check in onPause.
	 */
	private TimerRunnable timerRunnable;
	/**
	 * Process-wide singleton shared with other screens, so its counters are reloaded from
	 * preferences in onCreate and onResume rather than taken from memory.
	 */
	private BattleTimer battleTimer;
	private DragonStats dragonStats;
	private BattleEvent battleEvent;
	/**
	 * Created while onCreate runs on the UI thread, so work the timer runnable posts through it
	 * runs on that thread.
	 */
	private final Handler handler = new Handler();
	private TextView textWaveNr;
	private Sound soundBeginBattle;
	
	/**
	 * Shared by the back and wave prize buttons. The button feedback plays before the id is
	 * checked, so any other view given this listener gets only the feedback.
	 */
	private final OnClickListener buttonsListener = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			Helper.playButtonFeedback();
			
			switch(view.getId())
			{
				case R.id.back_button:
					finish();
					break;
				case R.id.wave_prize:
					showWavePrize();
					break;
			}
		}
	};
	
	private final OnItemClickListener itemsListener = new OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id)
		{
			// The grid position is used as the opponent number, so the adapter's order must match
			// the event's opponent numbering.
			startBattle(index);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.arena_menu_offline_page);
		dragonStats = new DragonStats(this);
		battleTimer = BattleTimer.getBattleTimer(getApplicationContext());
		battleTimer.refreshStats();
		battleEvent = new RedFamilyEvent(this);
		
		findViewById(R.id.back_button).setOnClickListener(buttonsListener);
		findViewById(R.id.wave_prize).setOnClickListener(buttonsListener);
		textWaveNr = (TextView)findViewById(R.id.wave_nr);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Worked example for a 720 px wide screen at density 2.0: padding and vertical spacing are
		// 40, the big box is round(720 / 2.1 - 40) = 303 and the small box is round(720 / 2.35 -
		// 40) = 266.
		int paddingLeftRight = (int)(20 * metrics.density);
		int screenPartVert = 2;
		int verticalSpacing = Math.round(20 * metrics.density);

		float widthLeft = (metrics.widthPixels / 2.1f) - paddingLeftRight;
		int bigBoxSize = Math.round(widthLeft);

		float widthRight = (metrics.widthPixels / 2.35f) - paddingLeftRight;
		int smallBoxSize = Math.round(widthRight);

		// The adapter gets both sizes, but the grid's column width uses only the small one;
		// uniform spacing stretch then spreads the leftover width around the two columns.
		opponentsAdapter = new OpponentsGridAdapter(this, battleEvent, smallBoxSize, bigBoxSize);
		GridView grid = (GridView)findViewById(R.id.opponents_grid);
		grid.setGravity(Gravity.CENTER_HORIZONTAL);
		grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		grid.setScrollBarStyle(GridView.SCROLLBARS_INSIDE_OVERLAY);
		grid.setNumColumns(screenPartVert);
		grid.setColumnWidth(smallBoxSize);
		grid.setVerticalSpacing(verticalSpacing);
		grid.setAdapter(opponentsAdapter);
		grid.setOnItemClickListener(itemsListener);
		
		// Loaded once per activity instance and replayed each time a battle starts.
		soundBeginBattle = DUtilsSfx.loadSound(new AndroidAudio(this), "sounds/arena/begin_battle.mp3");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloaded on every resume so that stats, event progress and stored action points changed
		// while this screen was away are picked up.
		dragonStats.refresh();
		battleEvent.update(this);
		battleTimer.refreshStats();
		
		// A new runnable is built each time instead of reusing the one stopped in onPause.
		timerRunnable = new TimerRunnable(
				handler,
				battleTimer, 
				(TextView)findViewById(R.id.arena_actions_timer),
				(ProgressBar)findViewById(R.id.progress_bar_actions));
		
		opponentsAdapter.update(this);
		
		textWaveNr.setText(String.valueOf(battleEvent.getCurrentWaveNr()));
		
		// Reassigns the shared ArenaMenu.music to the player that playMusic returns for the
		// looping menu track, at the music volume raised by 0.2.
		ArenaMenu.music = DUtilsSfx.playMusic(this, "music/arena_menu.mp3", true, ArenaMenu.music, DPResources.volumeMusic + 0.2f, DPResources.isMusicEnabled);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		if (timerRunnable != null)
		{
			timerRunnable.stop();
		}
		
		DUtilsSfx.pauseMusic(ArenaMenu.music);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Persists the singleton timer's action count and last full bar time when the screen is
		// destroyed.
		battleTimer.saveStats();
	}
	
	/**
	 * Start a battle against the given opponent if it is not defeated
	 * and an action point is available
	 * @param opNr
	 * 		number of opponent
	 */
	private void startBattle(int opNr)
	{
		// Defeated opponents are ignored silently: no action point is spent and no message is
		// shown.
		if (battleEvent.getShortDragonDescription(opNr).isDefeated())
		{
			return;
		}
		
		// useAction both checks and spends a point and saves at once, so the point is gone before
		// the arena opens. It returns false with no change when the count is zero.
		if (battleTimer.useAction())
		{
			DUtilsSfx.pauseMusic(ArenaMenu.music);
			DUtilsSfx.rewindMusic(ArenaMenu.music);
			DUtilsSfx.playSound(soundBeginBattle, DPResources.volumeSound, 1.0f, DPResources.isSoundEnabled);
			startActivity(prepareBattleIntent(IntentHelper.getArenaIntent(getApplicationContext()), opNr));
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Not enough action points", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 
	 * @param intent
	 * 		the intent
	 * @param opNr
	 * 		number of opponent
	 * @return
	 * 		the intent
	 */
	private Intent prepareBattleIntent(Intent intent, int opNr)
	{
		// Stores the grid index under the key opponentNr. The intent passed in is modified and
		// returned, not copied.
		intent.putExtra("opponentNr", opNr);
		return intent;
	}
	
	/**
	 * Show a dialog with wave reward
	 */
	private void showWavePrize()
	{
		// A fullscreen translucent dialog that closes on back, on a tap outside or on the OK
		// button.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.arena_prize_preview_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		// ok button listener
		dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}

		});

		TextView textAmount = (TextView)dialog.findViewById(R.id.amount);
		TextView textTitle = (TextView)dialog.findViewById(R.id.title);
		ImageView imageReward = (ImageView)dialog.findViewById(R.id.image);
		
		// The reward shown is the one for the current wave, read from the event when the dialog
		// opens. The title puts the wave number into the wave_nr_reward string.
		int waveNr = battleEvent.getCurrentWaveNr();
		BattleReward reward = battleEvent.getBattleReward(waveNr);
		textTitle.setText(getString(R.string.wave_nr_reward, waveNr));
		textAmount.setText(" x " + DPUtil.formatNumber(reward.getAmount()));
		imageReward.setBackgroundResource(reward.getImageResId());

		dialog.show();
	}

	/**
	 * Create the option menu
	 * @param menu
	 * 		menu
	 * @return
	 * 		TRUE
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Adds no items and returns true so the menu may still be shown.
		return true;
	}
	
	/**
	 * Manage click option menu
	 * @param item
	 * 		menu item selected
	 * @return
	 * 		TRUE if managed
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		
		// Each matched id returns true to mark the selection handled. None of these branches
		// refresh the grid or wave label; those update only on the next onResume.
		if (itemId == 66601)
		{
			battleEvent.reset();
			return true;
		}
		else if (itemId == 66602)
		{
			dragonStats.update(25 * 10, true);
			return true;
		}
		else if (itemId == 66603)
		{
			dragonStats.update(50 * 10, true);
			return true;
		}
		else if (itemId == 66604)
		{
			dragonStats.update(100 * 10, true);
			return true;
		}
		else if (itemId == 66605)
		{
			battleEvent.setDefeated(this, 0);
			return true;
		}
		else if (itemId == 66606)
		{
			battleEvent.setDefeated(this, 1);
			return true;
		}
		else if (itemId == 66607)
		{
			battleEvent.setDefeated(this, 2);
			return true;
		}
		else if (itemId == 66608)
		{
			battleEvent.setDefeated(this, 3);
			return true;
		}
		else if (itemId == 66609)
		{
			battleEvent.goToLastWave(this);
			return true;
		}
		
		// Unmatched ids return false so the framework can dispatch the item elsewhere.
		return false;
	}
}
