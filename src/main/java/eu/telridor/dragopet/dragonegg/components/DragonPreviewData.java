/*
 * Carries a dragon's stadium and its scale and belly colors in a Bundle. buildBundle writes three
 * keys, and the Bundle constructor reads the same keys back, filling in defaults where keys are
 * missing.
 */
package eu.telridor.dragopet.dragonegg.components;

import android.os.Bundle;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dutils.tools.Common;

public class DragonPreviewData implements PetPreviewData {

	public DragonPreviewData(DragonStadium stadium, int colorScales, int colorBelly) {
		this.colorScales = colorScales;
		this.colorBelly = colorBelly;
		this.stadium = stadium;
	}

	public DragonPreviewData(Bundle bundle) {
		parseBundle(bundle);
	}

	/**
	 * These keys are shared by buildBundle and parseBundle, so both must keep the same strings.
	 */
	private static final String COLOR_SCALES_ID = "color_scales";

	private static final String COLOR_BELLY_ID = "color_belly";

	private static final String PET_STADIUM_ID = "pet_stadium";

	private int colorScales;

	private int colorBelly;

	private DragonStadium stadium;

	private void parseBundle(Bundle bundle) {
		// Missing color keys read as 0.
		colorScales = bundle.getInt(COLOR_SCALES_ID, 0);
		colorBelly = bundle.getInt(COLOR_BELLY_ID, 0);

		String dragonStadiumStr = bundle.getString(PET_STADIUM_ID);
		// A missing or empty stadium string means BABY; any other string must be an exact enum
		// name, or valueOf throws IllegalArgumentException.
		if (Common.isNullOrEmpty(dragonStadiumStr)) {
			stadium = DragonStadium.BABY;
		} else {
			stadium = DragonStadium.valueOf(dragonStadiumStr);
		}
	}

	@Override
	public Bundle buildBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt(COLOR_SCALES_ID, colorScales);
		bundle.putInt(COLOR_BELLY_ID, colorBelly);
		// name() produces the exact string that valueOf reads back; a null stadium from the first
		// constructor would throw a NullPointerException here.
		bundle.putString(PET_STADIUM_ID, stadium.name());
		return bundle;
	}

	@Override
	public DragonStadium getDragonStadium() {
		return stadium;
	}

	@Override
	public int getColorScales() {
		return colorScales;
	}

	@Override
	public int getColorBelly() {
		return colorBelly;
	}

}
