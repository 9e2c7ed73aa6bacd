package eu.telridor.dragopet.dragonegg.components;

import android.os.Bundle;

import eu.telridor.dragopet.commons.enums.DragonStadium;

/**
 * Interface for storing a data needed for showing pet preview screen.
 */
public interface PetPreviewData {

	/**
	 * Its result is put into the preview Intent as extras.
	 */
	Bundle buildBundle();

	DragonStadium getDragonStadium();

	int getColorScales();

	int getColorBelly();

}
