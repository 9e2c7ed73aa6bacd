/*
 * Wraps one MediaPlayer that is prepared synchronously at construction. isPrepared records whether
 * play can call start directly; stop clears it, because a stopped player must be prepared again
 * before it can start. The flag is read and written under this object's lock. dispose releases the
 * player, so the instance can't play afterwards.
 */
package eu.telridor.dutils.sfx;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Music played by a MediaPlayer from an asset. After stop the player is prepared again by the next
 * play.
 */
public class AndroidMusic implements Music {

	private MediaPlayer mediaPlayer;
	private boolean isPrepared = false;

	/**
	 * Throws RuntimeException when the asset can't be played.
	 */
	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			mediaPlayer.prepare();
			isPrepared = true;
		} catch (Exception e) {
			// Releases the player before rethrowing, since the caller never receives this
			// instance.
			mediaPlayer.release();
			throw new RuntimeException("Couldn't load music", e);
		}
	}

	@Override
	public void play() {
		// A player that is already running is left as it is rather than restarted.
		if (mediaPlayer.isPlaying()) {
			return;
		}
		try {
			synchronized (this) {
				if (!isPrepared) {
					mediaPlayer.prepare();
					isPrepared = true;
				}
				mediaPlayer.start();
			}
		} catch (Exception e) {
			// A failed prepare or start is only printed, and play then does nothing.
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		mediaPlayer.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void rewind() {
		mediaPlayer.seekTo(0);
	}

	@Override
	public void dispose() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void setLooping(boolean isLooping) {
		mediaPlayer.setLooping(isLooping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
