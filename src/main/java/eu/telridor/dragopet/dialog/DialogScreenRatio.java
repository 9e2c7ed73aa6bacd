/*
 * Fractions of the screen a dialog may take, passed to SimpleDialogBuilder.setScreenRatio.
 */
package eu.telridor.dragopet.dialog;

public enum DialogScreenRatio {
	FULL,
	THREE_QUARTERS,
	HALF,
	QUARTER
}
