/*
 * Controls one music track: play, pause, stop, looping, volume and state queries, with dispose.
 */
package eu.telridor.dragopet.sfx;

public interface Music {
	public void play();
	public void stop();
	public void pause();
	public void dispose();
	public boolean isLooping();
	public boolean isPlaying();
	public boolean isStopped();
	public void setLooping(boolean isLooping);
	public void setVolume(float volume);
}
