/*
 * Holds the relative paths of the game's audio files as string constants, with no methods or
 * state. Stage sounds come in three parallel sets of eight, one folder each for baby, teen and
 * adult, with identical file names, so only the folder changes by stage. Shared, egg and music
 * files follow in their own folders.
 */
package eu.telridor.dragopet.sfx;

public class SfxManager {

	
	/**
	 * Log tag value; it is MusicManager, not the class name.
	 */
	public static final String TAG = "MusicManager";
	
	// BABY
	public final static String BABY_SOUND_DISCIPLINE_PATH = "sounds/baby/sound_discipline.mp3";
	/**
	 * Constant and file names differ here: this happiness constant points to sound_playing.mp3,
	 * and the same pairing repeats for teen and adult.
	 */
	public final static String BABY_SOUND_HAPPINESS_PATH = "sounds/baby/sound_playing.mp3";
	public final static String BABY_SOUND_REFUSING_PATH = "sounds/baby/sound_refusing.mp3";
	public final static String BABY_SOUND_SMILE1_PATH = "sounds/baby/sound_smile1.mp3";
	public final static String BABY_SOUND_SMILE2_PATH = "sounds/baby/sound_smile2.mp3";
	public final static String BABY_SOUND_SNEEZING_PATH = "sounds/baby/sound_sneezing.mp3";
	public final static String BABY_SOUND_VACCINATING_PATH = "sounds/baby/sound_vaccinating.mp3";
	public final static String BABY_SOUND_YAWNING_PATH = "sounds/baby/sound_yawning.mp3";

	// TEEN
	public final static String TEEN_SOUND_DISCIPLINE_PATH = "sounds/teen/sound_discipline.mp3";
	/**
	 * Same eight file names as the baby set, under sounds/teen.
	 */
	public final static String TEEN_SOUND_HAPPINESS_PATH = "sounds/teen/sound_playing.mp3";
	public final static String TEEN_SOUND_REFUSING_PATH = "sounds/teen/sound_refusing.mp3";
	public final static String TEEN_SOUND_SMILE1_PATH = "sounds/teen/sound_smile1.mp3";
	public final static String TEEN_SOUND_SMILE2_PATH = "sounds/teen/sound_smile2.mp3";
	public final static String TEEN_SOUND_SNEEZING_PATH = "sounds/teen/sound_sneezing.mp3";
	public final static String TEEN_SOUND_VACCINATING_PATH = "sounds/teen/sound_vaccinating.mp3";
	public final static String TEEN_SOUND_YAWNING_PATH = "sounds/teen/sound_yawning.mp3";

	// ADULT
	public final static String ADULT_SOUND_DISCIPLINE_PATH = "sounds/adult/sound_discipline.mp3";
	/**
	 * Same eight file names again, under sounds/adult.
	 */
	public final static String ADULT_SOUND_HAPPINESS_PATH = "sounds/adult/sound_playing.mp3";
	public final static String ADULT_SOUND_REFUSING_PATH = "sounds/adult/sound_refusing.mp3";
	public final static String ADULT_SOUND_SMILE1_PATH = "sounds/adult/sound_smile1.mp3";
	public final static String ADULT_SOUND_SMILE2_PATH = "sounds/adult/sound_smile2.mp3";
	public final static String ADULT_SOUND_SNEEZING_PATH = "sounds/adult/sound_sneezing.mp3";
	public final static String ADULT_SOUND_VACCINATING_PATH = "sounds/adult/sound_vaccinating.mp3";
	public final static String ADULT_SOUND_YAWNING_PATH = "sounds/adult/sound_yawning.mp3";

	// COMMON
	public final static String COMMON_SOUND_FEEDING_PATH = "sounds/common/sound_eating.mp3";
	/**
	 * Common sounds sit in one folder for all stages; the feeding constant just above points to
	 * sound_eating.mp3.
	 */
	public final static String COMMON_SOUND_PURR_PATH = "sounds/common/sound_purr.mp3";
	public final static String COMMON_SOUND_SNORING_PATH = "sounds/common/sound_snoring.mp3";
	
	
	/**
	 * These four sit in sounds/others and are not split by stage; hygiene points to
	 * sound_shower.mp3.
	 */
	public final static String SOUND_CLEANING_PATH = "sounds/others/sound_cleaning.mp3";
	public final static String SOUND_WHIP_PATH = "sounds/others/sound_whip.mp3";
	public final static String SOUND_NIGHT_PATH = "sounds/others/sound_night.mp3";
	public final static String SOUND_HYGIENE_PATH = "sounds/others/sound_shower.mp3";

	// EGG
	public final static String EGG_SOUND_FAN = "sounds/others/sound_cooler.mp3";
	/**
	 * The egg constants here lack the _PATH suffix but hold paths in sounds/others like the ones
	 * above; the fan one points to sound_cooler.mp3.
	 */
	public final static String EGG_SOUND_HATCHING = "sounds/others/sound_hatching.mp3";
	public final static String EGG_SOUND_OVEN = "sounds/others/sound_oven.mp3";
	

	/**
	 * Three numbered game tracks under music/.
	 */
	public final static String MUSIC_1_PATH = "music/music_1.mp3";
	public final static String MUSIC_2_PATH = "music/music_2.mp3";
	public final static String MUSIC_3_PATH = "music/music_3.mp3";

	public final static String MUSIC_MENU_PATH = "music/main_menu.mp3";
	/**
	 * The game-over sound is stored under music/, not sounds/.
	 */
	public final static String GAME_OVER_SOUND_PATH = "music/music_game_over.mp3";

}
