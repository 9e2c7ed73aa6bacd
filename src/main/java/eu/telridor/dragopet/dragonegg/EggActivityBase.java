/*
 * Abstract base for the egg hatching screen, holding the hatch state, the egg, and the views for
 * potions and tapping. preparePhase reads the stored phase from hatchState and hands off to one of
 * three setup methods. Each setup method shows a dialog, records the phase through changePhase,
 * then switches which controls are visible. The two coloring phases fill potionsGrid with an
 * adapter whose cells are a quarter of the screen width. The prepare methods use the view fields,
 * metrics and hatchState without null checks, so these must be assigned before the methods run.
 */
package eu.telridor.dragopet.dragonegg;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.PetActivity;
import eu.telridor.dragopet.dragonegg.components.ScreenDataExchanger;
import eu.telridor.dragopet.dragonegg.egg.PetEgg;
import eu.telridor.dragopet.dragonegg.memory.HatchPhase;
import eu.telridor.dragopet.dragonegg.memory.HatchState;
import eu.telridor.dragopet.dragonegg.potions.PotionsProvider;
import eu.telridor.dragopet.dragonegg.view.HatchDialogs;
import eu.telridor.dragopet.dragonegg.view.PotionDragView;
import eu.telridor.dragopet.dragonegg.view.PotionsGridAdapter;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dutils.tools.Common;

public abstract class EggActivityBase extends PetActivity{

	/**
	 * Fraction of screen width used for one grid cell; on a 1080 px wide screen a cell is 270 px.
	 */
	protected static final float GRID_ELEM_SIZE_FACTOR = 0.25f;

	protected final ScreenDataExchanger dataExchanger = new ScreenDataExchanger();

	/**
	 * Stored hatch state: it supplies the phase and tap count, and is passed to every dialog.
	 */
	protected HatchState hatchState;

	/**
	 * Local copy of the phase, kept equal to hatchState's phase by changePhase and read by
	 * showPotions.
	 */
	protected HatchPhase hatchPhase;

	protected PetEgg egg;

	protected World world;

	protected WorldDesc worldDesc;

	protected View particlesView;

	/**
	 * Dragging area
	 */
	protected PotionDragView potionDragView;

	protected View potionsContainer;

	/**
	 * Egg tapping area
	 */
	protected View tapArea;

	protected ImageButton randomButton;

	/**
	 * Animation used to show potions container
	 */
	protected Animation animationShowPotions;

	/**
	 * Screen metrics, used to calculate grid cell size.
	 */
	protected DisplayMetrics metrics;

	/**
	 * Grid view with coloring potions
	 */
	protected GridView potionsGrid;

	protected ProgressBar tapsProgressBar;

	protected View tapsProgressLayout;

	protected View tapsRightBar;

	protected View tapsleftBar;

	/**
	 * Hide dragged potion, disable touching and show potions again.
	 */
	protected void resetPotionDragView() {
		// Clears the exchanger's touch flag, so any isTouchingEnabled check reports false until
		// touching is enabled again.
		dataExchanger.disableScreenTouching();
		potionDragView.setVisibility(View.GONE);
		// Drops the potion reference so the hidden view keeps no stale potion.
		potionDragView.setPotion(null);
		showPotions();
	}

	/**
	 * Show potions unless in tapping phase.
	 */
	protected void showPotions() {
		// The null check lets this run before the container is bound; in the tapping phase the
		// container stays hidden, as prepareTappingPhase set it.
		if (potionsContainer != null && hatchPhase != HatchPhase.TAPPING) {
			potionsContainer.startAnimation(animationShowPotions);
			potionsContainer.setVisibility(View.VISIBLE);
		}
	}

	public void prepareTutorial() {
		// Posted through handler, so the dialog opens later rather than inline; any exception from
		// it is printed and swallowed.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					HatchDialogs.showHelpInfo(EggActivityBase.this, hatchState);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void preparePhase() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// TAPPING and COLORING_BELLY get their own setup, and every other phase falls to
				// the scales setup; a null phase would throw a NullPointerException from this enum
				// switch.
				switch (hatchState.getHatchPhase()) {
					case TAPPING: {
						prepareTappingPhase();
						break;
					}
					case COLORING_BELLY: {
						prepareColoringBellyPhase();
						break;
					}
					default: {
						prepareColoringScalesPhase();
						break;
					}
				}
			}
		});
	}

	protected void prepareTappingPhase() {
		HatchDialogs.showTappingDialog(this, hatchState);
		// The phase is recorded before the potions are hidden, so a later showPotions call sees
		// TAPPING and leaves them hidden.
		changePhase(HatchPhase.TAPPING);
		potionsContainer.setVisibility(View.GONE);
		tapArea.setVisibility(View.VISIBLE);
		showTapProgressBar();
	}

	protected void prepareColoringBellyPhase() {
		HatchDialogs.showColoringBellyDialog(this, hatchState);
		changePhase(HatchPhase.COLORING_BELLY);
		potionsGrid.setAdapter(initBellyAdapter());
		potionsContainer.setVisibility(View.VISIBLE);
	}

	protected void prepareColoringScalesPhase() {
		HatchDialogs.showColoringScalesDialog(this, hatchState);
		changePhase(HatchPhase.COLORING_SCALES);
		potionsGrid.setAdapter(initScalesAdapter());
		potionsContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets both copies of the phase; setting only hatchState would leave showPotions checking the
	 * old value.
	 */
	protected void changePhase(HatchPhase phase) {
		hatchPhase = phase;
		hatchState.setHatchPhase(phase);
	}

	/**
	 * Show taps progress bar.
	 */
	protected void showTapProgressBar() {
		Animation showProgressBar = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hatch_progress_show);
		// The maximum is the hatch tap count and the progress is the current taps, so 4 taps shows
		// the bar at 4 of 10.
		tapsProgressBar.setMax(PetEgg.getTapsForHatch());
		tapsProgressBar.setProgress(hatchState.getTapsCount());
		tapsProgressLayout.startAnimation(showProgressBar);
		tapsProgressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Init scales adapter
	 */
	protected PotionsGridAdapter initScalesAdapter() {
		return new PotionsGridAdapter(this, PotionsProvider.provideScalesPotions(), getGridElemSize(metrics));
	}

	/**
	 * Init belly adapter
	 */
	protected PotionsGridAdapter initBellyAdapter() {
		return new PotionsGridAdapter(this, PotionsProvider.provideBellyPotions(), getGridElemSize(metrics));
	}

	/**
	 * Calculate potion size for grid cell.
	 * 
	 * @param metrics
	 * @return cell size in pixels, 0 when metrics are missing
	 */
	public static int getGridElemSize(DisplayMetrics metrics) {
		if (Common.isNull(metrics)) {
			return 0;
		}
		// Math.round on the float product, for example 1081 * 0.25 = 270.25 gives 270.
		return Math.round(metrics.widthPixels * GRID_ELEM_SIZE_FACTOR);
	}

}
