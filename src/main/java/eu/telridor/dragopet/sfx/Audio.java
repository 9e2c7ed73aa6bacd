/*
 * Factory that creates Music and Sound objects from a file name.
 */
package eu.telridor.dragopet.sfx;

public interface Audio {
	Music newMusic(String filename);
	Sound newSound(String filename);
}
