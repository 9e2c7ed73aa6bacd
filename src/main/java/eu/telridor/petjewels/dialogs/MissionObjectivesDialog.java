/*
 * Briefing shown before a mission: it reads a MissionConfig to show the required score, one goal
 * panel and one restriction panel, hiding the rest. The hosting activity, taken as mediator when
 * it implements ActivityMediator, receives the choice from the start, cancel and help buttons,
 * each of which plays a sound before calling it and then dismisses the dialog. Losing window focus
 * also dismisses it.
 */
package eu.telridor.petjewels.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJApp;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.base.components.ActivityMediator;
import eu.telridor.petjewels.base.providers.FieldsProvider;
import eu.telridor.petjewels.base.utils.JewelsUtils;
import eu.telridor.petjewels.system.MissionConfig;

public class MissionObjectivesDialog extends EjDialog {

	private final ActivityMediator mediator;

	private final MissionConfig config;

	public MissionObjectivesDialog(MissionConfig config, Context context) {
		super(context);
		mediator = getMediator(context);
		this.config = config;
		initComponents(context);
	}

	public MissionObjectivesDialog(MissionConfig config, Context context,
			int theme) {
		super(context, theme);
		mediator = getMediator(context);
		this.config = config;
		initComponents(context);
	}

	public MissionObjectivesDialog(MissionConfig config, Context context,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mediator = getMediator(context);
		this.config = config;
		initComponents(context);
	}

	private ActivityMediator getMediator(Context context) {
		if (context instanceof ActivityMediator) {
			return (ActivityMediator) context;
		} else {
			return null;
		}
	}

	/**
	 * Any loss of focus, such as another window coming forward, closes the briefing without
	 * calling the mediator.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if(!hasWindowFocus){
			dismiss();
		}
	}
	
	@Override
	protected void addContentView() {
		setContentView(R.layout.jewels_dialog_mission_objectives);
	}

	/**
	 * The alarm sound plays on the music channel each time the dialog is shown, after the window
	 * itself is shown.
	 */
	@Override
	public void show() {
		super.show();
		EJApp.print("should show mission objectives dialog");
		DUtilsSfx.playSound(EJResources.soundAlarm01, 0.9f, EJResources.MUSIC);
	}

	private void initComponents(Context context) {
		// Replaces the transparent background set by EjDialog, whose initialisation has already
		// run in the base constructor.
		getWindow().setBackgroundDrawableResource(
				R.color.dialog_mission_completed_transparency);

		findViewById(R.id.dialog_game_objectives_start_button)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
						mediator.startGame();
						dismiss();
					}
				});

		findViewById(R.id.dialog_game_objectives_cancel_button)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
						mediator.backToMenu();
						dismiss();
					}
				});

		findViewById(R.id.dialog_game_objectives_help_button)
				.setAnimation(
						AnimationUtils.loadAnimation(context,
								R.anim.anim_help_button));

		findViewById(R.id.dialog_game_objectives_help_button)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DUtilsSfx.playSound(EJResources.soundGlassBroken, 0.59999996f, EJResources.SOUNDS);
						mediator.openHelp();
						dismiss();
					}
				});
		
		
		// The required score is shown for every goal and restriction, formatted by JewelsUtils.
		TextView objectiveScore = (TextView) findViewById(R.id.objective_score);
		objectiveScore.setText(JewelsUtils.formatScore(config.getReqScore()));
		
		// COLLECT shows either the drop-down counter or the per-colour counters, never both;
		// FIELDS shows the number of fields counted by FieldsProvider; any other goal hides the
		// whole goals layout.
		switch (config.getGoal()) {
		case COLLECT:
			findViewById(R.id.mission_objectives_remove_all).setVisibility(View.GONE);
			// A positive drop-down requirement takes precedence over the colour requirements,
			// which are then not filled at all.
			if(config.getReqDropDown() > 0){
				findViewById(R.id.mission_objectives_collect).setVisibility(View.GONE);
				findViewById(R.id.mission_objectives_bring_down).setVisibility(View.VISIBLE);
				
				TextView bringDownCounter = (TextView) findViewById(R.id.bring_down_counter);
				bringDownCounter.setText(String.valueOf(config.getReqDropDown()));
			} else {
				findViewById(R.id.mission_objectives_bring_down).setVisibility(View.GONE);
				findViewById(R.id.mission_objectives_collect).setVisibility(View.VISIBLE);
				fillObjectivesCounters(config);
			}
			break;
		case FIELDS:
			findViewById(R.id.mission_objectives_collect).setVisibility(View.GONE);
			findViewById(R.id.mission_objectives_bring_down).setVisibility(View.GONE);
			findViewById(R.id.mission_objectives_remove_all).setVisibility(View.VISIBLE);
			

			TextView removeAllCounter = (TextView) findViewById(R.id.remove_all_counter);
			removeAllCounter.setText(String.valueOf(FieldsProvider.countFields(config.getFields())));
			
			break;
		default:
			findViewById(R.id.dialog_game_goals_layout).setVisibility(View.GONE);
			break;
		}

		// Both timed restrictions share the time panel, with the limit formatted by JewelsUtils;
		// MOVES shows the move limit; any other restriction hides the restriction layout.
		switch (config.getRestriction()) {
		case INCREMENTAL_TIME:
		case TIME:
			findViewById(R.id.mission_restriction_moves_layout).setVisibility(View.GONE);
			findViewById(R.id.mission_restriction_time_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.dialog_game_restriction_layout).setVisibility(View.VISIBLE);
			
			TextView restrictionTime = (TextView) findViewById(R.id.restriction_time_counter);
			restrictionTime.setText(JewelsUtils.formatTime(config.getMaxTime()));			
			break;
		case MOVES:
			findViewById(R.id.mission_restriction_moves_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.mission_restriction_time_layout).setVisibility(View.GONE);
			findViewById(R.id.dialog_game_restriction_layout).setVisibility(View.VISIBLE);
			
			TextView movesCounter = (TextView) findViewById(R.id.restriction_moves_counter);
			TextView movesLabel = (TextView) findViewById(R.id.restriction_moves_label);
			
			// The moves label is reused from its heading form: every colon is stripped and the
			// text lowercased in the default locale, so "Moves:" would become "moves".
			String moves = context.getString(R.string.text_label_moves);
			if(moves != null){
				moves = moves.replaceAll(":", "");
				try {
					moves = moves.toLowerCase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				movesLabel.setText(moves);
			}
			
			movesCounter.setText(String.valueOf(config.getMaxMoves()));
			break;
		default:
			findViewById(R.id.dialog_game_restriction_layout).setVisibility(View.GONE);
			break;
		}

	}
	
	/**
	 * Fills the seven colour counters in a fixed order (electricity, poison, earth, water, fire,
	 * ice, air); a null config leaves them as the layout defines them.
	 */
	private void fillObjectivesCounters(MissionConfig config) {
		if (config == null) {
			return;
		}

		TextView textView = (TextView) findViewById(R.id.game_objectives_counters_gems_electricity_text);
		fillCounter(textView, config.getReqElectrical());

		textView = (TextView) findViewById(R.id.game_objectives_counters_gems_poison_text);
		fillCounter(textView, config.getReqPoison());

		textView = (TextView) findViewById(R.id.game_objectives_counters_gems_earth_text);
		fillCounter(textView, config.getReqEarth());

		textView = (TextView) findViewById(R.id.game_objectives_counters_gems_water_text);
		fillCounter(textView, config.getReqWater());

		textView = (TextView) findViewById(R.id.game_objectives_counters_gems_fire_text);
		fillCounter(textView, config.getReqFire());

		textView = (TextView) findViewById(R.id.game_objectives_counters_gems_ice_text);
		fillCounter(textView, config.getReqIce());

		textView = (TextView) findViewById(R.id.game_objectives_counters_gems_air_text);
		fillCounter(textView, config.getReqAir());
	}

	/**
	 * Sets the count even when it is zero, then hides the counter's parent view if the requirement
	 * is zero or negative, so a colour with reqFire 0 drops out of the row entirely; a missing
	 * view is skipped.
	 */
	private void fillCounter(TextView textView, int reqGem) {
		if (textView == null) {
			return;
		}
		textView.setText(String.valueOf(reqGem));
		if (reqGem <= 0) {
			ViewParent parent = textView.getParent();
			if (parent instanceof View) {
				((View) parent).setVisibility(View.GONE);
			}
		}
	}

}
