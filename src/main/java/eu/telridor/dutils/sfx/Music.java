/*
 * A music track that AndroidAudio.newMusic loads from an asset, with playback, looping and volume
 * controls.
 */
package eu.telridor.dutils.sfx;

public interface Music {
	public void play();
	public void stop();
	public void pause();
	public void rewind();
	public void dispose();
	public boolean isPlaying();
	public void setLooping(boolean isLooping);
	public void setVolume(float volume);
}
