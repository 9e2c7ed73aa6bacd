package eu.telridor.dutils.sfx;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Loads music and sounds from the assets. Every sound shares one SoundPool, and the volume keys
 * of the activity control the music stream.
 */
public class AndroidAudio {

	private static final int MAX_STREAMS = 20;

	private AssetManager assets;
	private SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		this(activity, MAX_STREAMS);
	}

	public AndroidAudio(Activity activity, int maxStreams) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		this.soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Throws RuntimeException when the asset is missing or can't be played.
	 */
	public Music newMusic(String filename) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			try {
				return new AndroidMusic(assetDescriptor);
			} finally {
				assetDescriptor.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + filename + "'", e);
		}
	}

	/**
	 * Throws RuntimeException when the asset is missing.
	 */
	public Sound newSound(String filename) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			try {
				int soundId = soundPool.load(assetDescriptor, 0);
				return new AndroidSound(soundPool, soundId);
			} finally {
				assetDescriptor.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
		}
	}

	/**
	 * Frees the pool of every sound loaded here.
	 */
	public void release() {
		soundPool.release();
	}
}
