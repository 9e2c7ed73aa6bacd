/*
 * Persists egg-hatching progress in one private SharedPreferences file. It keeps whether each
 * phase dialog and the help info should show, the chosen scales and belly colours, the tap count
 * and the current phase. Every setter writes with commit(), so the value is on disk when the call
 * returns. Every getter reads straight from preferences with a fixed default.
 */
package eu.telridor.dragopet.dragonegg.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.memory.capsules.DragonSkin;

/**
 * Implementation of keeping and managing hatch state.
 */
public class HatchStateImpl implements HatchState {

	private static final String PATH = "dpXegghXpath";

	private static final String KEY_DIALOG_SCALES = "dpXegghXdisc";
	private static final String KEY_DIALOG_BELLY = "dpXegghXdibe";
	private static final String KEY_DIALOG_TAPS = "dpXegghXdita";
	private static final String KEY_DIALOG_INFO = "dpXegghXdiinf";

	private static final String KEY_VALUE_SCALES = "dpXegghXsc";
	private static final String KEY_VALUE_BELLY = "dpXegghXbe";
	private static final String KEY_VALUE_TAPS = "dpXegghXta";

	private static final String KEY_HATCH_PHASE = "dpXegghXphase";

	/**
	 * All reads and writes go to this one preferences file, named by PATH.
	 */
	private final SharedPreferences preferences;

	public HatchStateImpl(Context context) {
		preferences = context.getSharedPreferences(PATH, Context.MODE_PRIVATE);
	}

	@Override
	public boolean shouldShowScalesDialog() {
		// Dialog and help flags default to true, so each one shows until it is hidden or disabled.
		return preferences.getBoolean(KEY_DIALOG_SCALES, true);
	}

	@Override
	public boolean shouldShowBellyDialog() {
		return preferences.getBoolean(KEY_DIALOG_BELLY, true);
	}

	@Override
	public boolean shouldShowTapsDialog() {
		return preferences.getBoolean(KEY_DIALOG_TAPS, true);
	}

	@Override
	public boolean shouldShowHelpInfo() {
		return preferences.getBoolean(KEY_DIALOG_INFO, true);
	}

	@Override
	public void setHelpVisibility(boolean isVisible) {
		preferences.edit().putBoolean(KEY_DIALOG_INFO, isVisible).commit();
	}

	@Override
	public void enableDialogs() {
		preferences.edit().putBoolean(KEY_DIALOG_SCALES, true)
				.putBoolean(KEY_DIALOG_BELLY, true).putBoolean(KEY_DIALOG_TAPS, true)
				.commit();
	}

	@Override
	public void disableDialogs() {
		preferences.edit().putBoolean(KEY_DIALOG_SCALES, false)
				.putBoolean(KEY_DIALOG_BELLY, false).putBoolean(KEY_DIALOG_TAPS, false)
				.commit();
	}

	@Override
	public void hideScalesDialog() {
		preferences.edit().putBoolean(KEY_DIALOG_SCALES, false).commit();
	}

	@Override
	public void hideBellyDialog() {
		preferences.edit().putBoolean(KEY_DIALOG_BELLY, false).commit();
	}

	@Override
	public void hideTapsDialog() {
		preferences.edit().putBoolean(KEY_DIALOG_TAPS, false).commit();
	}

	@Override
	public int getScalesColor() {
		// 666 is returned when no colour has been stored yet.
		return preferences.getInt(KEY_VALUE_SCALES, 666);
	}

	@Override
	public int getBellyColor() {
		return preferences.getInt(KEY_VALUE_BELLY, 666);
	}

	@Override
	public DragonSkin getDragonSkin() {
		return new DragonSkin(getScalesColor(), getBellyColor());
	}

	@Override
	public int getTapsCount() {
		// Taps read as 0 when nothing is stored, including after reset or resetFull.
		return preferences.getInt(KEY_VALUE_TAPS, 0);
	}

	@Override
	public void setScalesColor(int color) {
		preferences.edit().putInt(KEY_VALUE_SCALES, color).commit();
	}

	@Override
	public void setBellyColor(int color) {
		preferences.edit().putInt(KEY_VALUE_BELLY, color).commit();
	}

	@Override
	public void setTapsCount(int taps) {
		preferences.edit().putInt(KEY_VALUE_TAPS, taps).commit();
	}

	@Override
	public HatchPhase getHatchPhase() {
		// Phases are stored as the ints 0, 1 and 2. A missing key reads as 0, which is
		// COLORING_SCALES.
		int value = preferences.getInt(KEY_HATCH_PHASE, 0);
		return translate(value);
	}

	@Override
	public void setHatchPhase(HatchPhase hatchPhase) {
		preferences.edit().putInt(KEY_HATCH_PHASE, translate(hatchPhase)).commit();
	}

	private HatchPhase translate(int keyValue) {
		switch (keyValue) {
		// Any unknown stored value falls through to COLORING_SCALES. For example, 7 gives the
		// first phase.
		default:
		case 0:
			return HatchPhase.COLORING_SCALES;
		case 1:
			return HatchPhase.COLORING_BELLY;
		case 2:
			return HatchPhase.TAPPING;
		}
	}

	private int translate(HatchPhase hatchPhase) {
		switch (hatchPhase) {
		// The default branch lets the method return on every path. This mapping must mirror
		// translate(int) so that a written phase reads back unchanged.
		default:
		case COLORING_SCALES:
			return 0;
		case COLORING_BELLY:
			return 1;
		case TAPPING:
			return 2;
		}
	}

	@Override
	public void resetFull() {
		// Clears every key in the file, including the dialog and help flags, which then read as
		// true again.
		preferences.edit().clear().commit();
	}

	@Override
	public void reset() {
		// Removes only the phase, colours and taps, in one commit. Dialog and help flags stay, so
		// hints already dismissed are not shown again.
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(KEY_HATCH_PHASE);
		editor.remove(KEY_VALUE_BELLY);
		editor.remove(KEY_VALUE_SCALES);
		editor.remove(KEY_VALUE_TAPS);
		editor.commit();
	}

	/**
	 * Returns the name of the preferences file holding the hatch state.
	 */
	public static String getPath() {
		return PATH;
	}
}
