/*
 * A Sound backed by a SoundPool and one loaded sound ID. Every method swallows exceptions, so
 * failures are silent.
 */
package eu.telridor.dutils.sfx;

import android.media.SoundPool;

public class AndroidSound implements Sound {
	
	int soundId;
	SoundPool soundPool;
	/**
	 * Holds the stream from the latest play call, so stop halts only that playback.
	 */
	int streamId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}
	/**
	 * 
	 * @param pitch 0,5 to 2.0 (double speed)
	 */
	@Override
	public void play(float volume, float pitch) {
		try {
			// Uses equal left and right volume, priority 0 and loop 0, so the sound plays once.
			streamId = soundPool.play(soundId, volume, volume, 0, 0, pitch);
		} catch (Exception e) {
		}
	}
	@Override
	public void play(float volume) {
		try {
			streamId = soundPool.play(soundId, volume, volume, 0, 0, 1f);
		} catch (Exception e) {
		}
	}
	@Override
	public void stop() {
		try {
			soundPool.stop(streamId);
		} catch (Exception e) {
		}		
	}
	@Override
	public void dispose() {
		try {
			soundPool.unload(soundId);
		} catch (Exception e) {
		}
	}
	@Override
	public void release() {
		// Releases the whole pool, not just this sound ID. Later calls then hit a null pool and
		// the exception is swallowed.
		try {
			soundPool.release();
			soundPool = null;
		} catch (Exception e) {
		}
	}

}
