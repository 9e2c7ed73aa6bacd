/*
 * Short sound effect played at a chosen volume, with dispose and release calls.
 */
package eu.telridor.dragopet.sfx;

public interface Sound {
	void play(float volume);
	void dispose();
	void release();
}
