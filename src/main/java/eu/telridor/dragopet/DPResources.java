/*
 * Holds audio handles, sound settings and screen metrics as process-wide statics. loadSfxSettings
 * copies the stored user flags and loadScreenMetrics fills the screen fields; until those run, the
 * fields keep their declared defaults. Each play method picks a random sound from a fixed-size
 * array and passes it to Sfx.playSound with the shared volume and enabled flag, printing any
 * exception instead of rethrowing it.
 */
package eu.telridor.dragopet;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.dutils.tools.Common;

public class DPResources {
	
	/**
	 * Passed on every play call below, so a change applies from the next sound.
	 */
	public static boolean isSoundEnabled = true;
	public static boolean isMusicEnabled = true;
	
	public static float volumeSound = 1f;
	public static float volumeMusic = 0.5f;
	
	/* SFX resources */
	public static Music musicMenu;
	public static Music musicGame1;
	public static Music musicGame2;
	public static Music musicGame3;
	public static Sound soundPurr;
	public static Sound soundWhip;
	public static Sound buttonFeedback;
	public static Sound soundShower;
	public static Sound soundCleaning;
	public static Sound soundFeeding;
	public static Sound soundRefusing;
	public static Sound soundSneezing;
	public static Sound soundYawning;
	public static Sound soundBabling;
	public static Sound soundFart;
	public static Sound soundDiscipline;
	public static Sound soundVaccinating;
	/**
	 * The array sizes set how many choices each random play method has. Slots are null until
	 * assigned.
	 */
	public static Sound[] soundFuns = new Sound[8];
	public static Sound[] soundSnorings = new Sound[4];
	public static Sound[] soundNight = new Sound[4];
	public static Sound[] soundDay = new Sound[3];
	public static Sound[] soundFlies = new Sound[2];
	public static Sound soundBall;
	public static Sound soundFly;
	public static Sound soundWalk;
	public static Sound soundChime01;
	public static Sound soundAchievements;
	public static Sound soundHatching;
	public static Sound soundDoubleWhoosh;
	public static Sound soundCamera;
	public static Sound soundWhistle;
	public static Sound soundGrowling;
	public static Sound soundWhoosh;
	public static Sound soundWinter;
	public static Sound soundBook;
	
	/* Dragon Stadium SFX */
	public static Sound soundDSBreath;
	public static Sound soundDSEat;
	public static Sound soundFireBall;
	
	/* Arena Jewels SFX */
	public static Sound soundFireShield;
	public static Sound soundBlobDie;
	public static Sound soundBlobBossDie;
	public static Sound soundSplash;
	public static Sound soundAngel;
	public static Sound soundFake;
	public static Sound soundMiss;
	
	/* Dragoflight resources  */
	public static DragonStadium stadiumSounds = DragonStadium.NOTHING;
	
	/* Screen resources */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * 160 dpi and density 1 are Android's baseline density and stay until loadScreenMetrics runs.
	 * Width and height are 0 until then.
	 */
	public static int screenDpi = 160;
	public static float screenDensity = 1;
	
	/* Game logic */
	public static World.DayMode dayMode = null;
	public static Season season = null;
	
	/**
	 * Call before playing sounds so that the flags reflect the stored user choice.
	 */
	public static void loadSfxSettings(Context context) {
		isSoundEnabled = DPSettUser.isSoundEnabled(context);
		isMusicEnabled = DPSettUser.isMusicEnabled(context);
	}
	
	/**
	 * Overwrites all four screen fields, e.g. density 2.0 and densityDpi 320 on an xhdpi screen.
	 */
	public static void loadScreenMetrics(Activity activity) {
		DisplayMetrics displayMetrics = Common.loadScreenMetrics(activity);
		
		screenDensity = displayMetrics.density;
		screenDpi = displayMetrics.densityDpi;
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		DpDebug.printScreenMetrics(displayMetrics);
	}
	
	public static void playFunSound() {
		try {
			// random() * 8 truncated gives 0..7, so with 8 sounds each index gets 1/8 of picks.
			int idxSound = (int) (Math.random() * soundFuns.length);
			Sound sound;
			
			if ( idxSound >= soundFuns.length )
				sound = soundFuns[idxSound - 1];
			else	
				sound = soundFuns[idxSound];
			
			// The catch below keeps a failing pick or play from reaching the caller.
			Sfx.playSound(sound, DPResources.volumeSound, DPResources.isSoundEnabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pick as playFunSound. With 4 sounds, each index gets 1/4 of picks.
	 */
	public static void playSnoring() {
		try {
			int idxSound = (int) (Math.random() * soundSnorings.length);
			Sound sound;
			
			if ( idxSound >= soundSnorings.length )
				sound = soundSnorings[idxSound - 1];
			else	
				sound = soundSnorings[idxSound];
			
			Sfx.playSound(sound, DPResources.volumeSound, DPResources.isSoundEnabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pick as playFunSound over the four night sounds.
	 */
	public static void playNightSound() {
		try {
			int idxSound = (int) (Math.random() * soundNight.length);
			Sound sound;
			
			if ( idxSound >= soundNight.length )
				sound = soundNight[idxSound - 1];
			else	
				sound = soundNight[idxSound];
			
			Sfx.playSound(sound, DPResources.volumeSound, DPResources.isSoundEnabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each of the three day sounds is picked with probability 1/3.
	 */
	public static void playDaySound() {
		try {
			int idxSound = (int) (Math.random() * soundDay.length);
			Sound sound;
			
			if ( idxSound >= soundDay.length )
				sound = soundDay[idxSound - 1];
			else	
				sound = soundDay[idxSound];
			
			// Plays 0.8 quieter than other sounds, e.g. 1.0 - 0.8 = 0.2 at the default volume.
			Sfx.playSound(sound, DPResources.volumeSound - 0.8f, DPResources.isSoundEnabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With 2 sounds, each index gets 1/2 of picks.
	 */
	public static void playFliesSound() {
		try {
			int idxSound = (int) (Math.random() * soundFlies.length);
			Sound sound;
			
			if ( idxSound >= soundFlies.length )
				sound = soundFlies[idxSound - 1];
			else	
				sound = soundFlies[idxSound];
			
			Sfx.playSound(sound, DPResources.volumeSound, DPResources.isSoundEnabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
