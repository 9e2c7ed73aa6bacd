package eu.telridor.dragopet.game.world.exceptions;

/**
 * Thrown when a 3D model cannot be loaded.
 */
public class LoadModelException  extends Exception {
	
	/**
	 * Fixed serial version id. Keep it unchanged so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 7362088710678149893L;
}
