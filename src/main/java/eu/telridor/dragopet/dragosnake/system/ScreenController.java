/*
 * Contract for a screen that can show its opening and end-of-game dialogs.
 */
package eu.telridor.dragopet.dragosnake.system;

public interface ScreenController {
	public void showInitialDialog();
	public void showEndDialog();
}
