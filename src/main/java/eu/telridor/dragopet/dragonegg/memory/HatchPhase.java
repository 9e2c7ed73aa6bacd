package eu.telridor.dragopet.dragonegg.memory;

/**
 * Phases of egg hatching process.
 */
public enum HatchPhase {
	COLORING_SCALES, COLORING_BELLY, TAPPING;
}
