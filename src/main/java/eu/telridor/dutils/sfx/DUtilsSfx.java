/*
 * Static helpers for loading, playing, pausing and freeing Music and Sound objects made by
 * AndroidAudio. The Activity overloads create an AndroidAudio when none is passed, then delegate
 * to the AndroidAudio overloads. The play, pause and stop helpers forward to Music or Sound. Most
 * helpers check for null and catch exceptions, print the stack trace and return null or do
 * nothing, so a failed load shows up as null rather than a throw. Loaded objects are returned to
 * the caller, who keeps them for later play, pause and free calls.
 */
package eu.telridor.dutils.sfx;

import android.app.Activity;
import android.media.AudioManager;
import android.util.Log;

import eu.telridor.dutils.tools.Common;

public class DUtilsSfx {
	/**
	 * Catches Error as well as Exception, so even an Error thrown by dispose is printed and not
	 * rethrown.
	 */
	public static void free(Music music) {
		try {
			if (Common.isNull(music)) {
				return;
			}
			music.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public static void free(Sound sound) {
		try {
			if (Common.isNull(sound)) {
				return;
			}
			sound.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * If audio is null, a new AndroidAudio is built here, but only the Music is returned to the
	 * caller.
	 */
	public static Music loadMusic(Activity activity, AndroidAudio audio, String musicFile, boolean looping) {
		try {
			if (audio == null)
				audio = new AndroidAudio(activity);
			return loadMusic(audio, musicFile, looping);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Music loadMusic(Activity activity, String musicFile, boolean looping) {
		try {
			AndroidAudio audio = new AndroidAudio(activity);
			return loadMusic(audio, musicFile, looping);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null without trying when audio is null. Only RuntimeException from newMusic or
	 * setLooping is caught.
	 */
	public static Music loadMusic(AndroidAudio audio, String musicFile, boolean looping) {
		if (audio != null) {
			try {
				Music m = audio.newMusic(musicFile);
				m.setLooping(looping);
				return m;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static Sound loadSound(Activity activity, AndroidAudio audio, String audioSound) {
		try {
			if (audio == null)
				audio = new AndroidAudio(activity);
			return loadSound(audio, audioSound);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Has no null check or catch, so a null audio throws here. The three-argument overload catches
	 * that and returns null.
	 */
	public static Sound loadSound(AndroidAudio audio, String audioSound) {
		return audio.newSound(audioSound);
	}

	/**
	 * Has no null check, so a null sound throws NullPointerException, which is caught and printed.
	 */
	public static void playSound(Sound sound, float volume) {
		try {
			sound.play(volume);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playSound(Sound sound, float volume, boolean enabled) {
		try {
			if (enabled && (sound != null)) {
				sound.play(volume);
			}
			// Logs a null sound even when enabled is false.
			if (sound == null) {
				Log.i("DragoPet", "trying to play sound which is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Play sound but let the user specify a pitch change at the same time.
	 */
	public static void playSound(Sound sound, float volume, float pitch, boolean enabled) {
		if (enabled && (sound != null)) {
			try {
				sound.play(volume, pitch);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void stopSound(Sound sound) {
		if (sound != null) {
			try {
				sound.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Music loaded here is handed back, so a caller that passes null keeps it to pause and free.
	 */
	public static Music playMusic(Activity activity, String musicFile, boolean looping, Music music, float volume, boolean enabled) {
		try {
			if (music == null) {
				music = loadMusic(activity, musicFile, looping);
			}
			playMusic(music, volume, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return music;
	}

	/**
	 * When disabled, returns before touching music, so neither volume nor playback changes.
	 */
	public static void playMusic(Music music, float volume, boolean enabled) {
		if (!enabled) return;
		try {
			playMusic(music, volume);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playMusic(Music music, float volume) {
		try {
			if (music != null) {
				// Starts only a track that is not already playing. Repeated calls neither restart
				// a running track nor change its volume.
				if (!music.isPlaying()) {
					music.setVolume(volume);
					music.play();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewind music by setting position to zero
	 */
	public static void rewindMusic(Music music) {
		if (music != null) {
			try {
				music.rewind();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike playMusic, this sets the volume and calls play even if the track is already playing.
	 */
	public static void resumeMusic(Music music, float volume) {
		if (music != null) {
			try {
				music.setVolume(volume);
				music.play();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void resumeMusic(Music music, float volume, boolean enabled) {
		if (music != null && enabled) {
			try {
				music.setVolume(volume);
				music.play();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * If loading fails, music stays null and setVolume throws. The exception is caught and null is
	 * returned.
	 */
	public static Music resumeMusic(Activity activity, Music music, float volume, String musicFile, boolean looping) {
		try {
			if (music == null) {
				music = loadMusic(activity, musicFile, looping);
			}
			music.setVolume(volume);
			music.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return music;
	}

	/**
	 * Lets the hardware volume keys of the activity control the music stream.
	 */
	public static void setMusicStream(Activity activity) {
		if (activity == null) return;
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Pause music and keep position
	 */
	public static void pauseMusic(Music music) {
		// Checks isPlaying first, so pause is only called on a track that is playing.
		try {
			if (music != null) {
				if (music.isPlaying()) {
					music.pause();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stop music and reset position
	 */
	public static void stopMusic(Music music) {
		if (music != null) {
			try {
				music.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
