package eu.telridor.dragopet.dragonegg.memory;

import eu.telridor.dragopet.memory.capsules.DragonSkin;

/**
 * Interface for the state stuff for current egg hatching.
 */
public interface HatchState {

	public boolean shouldShowScalesDialog();

	public boolean shouldShowBellyDialog();

	public boolean shouldShowTapsDialog();

	public boolean shouldShowHelpInfo();

	public void enableDialogs();

	public void disableDialogs();

	public void hideScalesDialog();

	public void hideBellyDialog();

	public void hideTapsDialog();

	public int getScalesColor();

	public int getBellyColor();

	public DragonSkin getDragonSkin();

	public int getTapsCount();

	public void setScalesColor(int color);

	public void setBellyColor(int color);

	public void setTapsCount(int taps);

	public void setHelpVisibility(boolean isVisible);

	public HatchPhase getHatchPhase();

	public void setHatchPhase(HatchPhase hatchPhase);

	/**
	 * Resets all values to initial/default. Flags from hints are NOT reseted.
	 */
	public void reset();

	/**
	 * Resets all flags, values and so on.
	 */
	public void resetFull();
}
