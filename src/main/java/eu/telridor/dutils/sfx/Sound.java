package eu.telridor.dutils.sfx;

/**
 * A short sound loaded once and played many times.
 */
public interface Sound {
	public void play(float volume);
	public void play(float volume, float pitch);
	public void stop();
	public void dispose();
	public void release();
}
