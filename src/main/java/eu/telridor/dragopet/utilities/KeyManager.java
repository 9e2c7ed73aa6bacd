/*
 * Holds the string keys for entries in the MEMORY and SETTINGS preference files, int ids for
 * messages and dragon stages, drawable ids for baby skins, and time spans in milliseconds. A key's
 * text is what is stored on disk: changing it makes saved data read back as the getter's default,
 * and two constants with equal text would share one entry. The stages are 666090001, 666090002 and
 * DRAGON_STATE_ADULT = DRAGON_STATE_BABY + 2 = 666090003. INJECTION_DELAY is 1000*60*60 =
 * 3,600,000 ms, which fits in int arithmetic, and ADS_DELAY is 12 times that, 43,200,000 ms.
 */
package eu.telridor.dragopet.utilities;

import eu.telridor.dragopet.R;

/**
 * Contains constants for this application.
 */
public class KeyManager {


    // Pet age key
    public static final String KEY_PET_AGE = "71d80s06";
    // Keys
    public static final String KEY_DRAGON_STADIUM = "71d80s02";
    /**
     * GameMemory.hasEgg and hasDragon read these from the memory file; both are false until saved
     * as true.
     */
    public static final String KEY_HAS_EGG = "1020g01";
    public static final String KEY_HAS_DRAGON = "1020g02";
    /**
     * Night time, dragon name, vibrations and notifications live in the settings file and are read
     * through GameSettings.
     */
    public static final String KEY_NIGHT_TIME = "71d80s01";
    public static final String KEY_ANALYTICS = "UA-00000000-0";
    public static final String KEY_DRAGON_NAME = "71d80s03";
    public static final String KEY_DRAGON_SKIN_COLOR = "71d80s04";
    public static final String KEY_DRAGON_SCALE_SIZE = "71d80s05";
    // buttons counting keys
    public static final String KEY_BUTTON_FED = "k3301b01";
    public static final String KEY_BUTTON_DISCIPLINE = "k3301b02";
    public static final String KEY_BUTTON_HAPPINESS = "k3301b03";
    public static final String KEY_BUTTON_HYGIENE = "k3301b04";
    public static final String KEY_BUTTON_CLEAN = "k3301b05";
    public static final String KEY_BUTTON_SLEEP = "k3301b06";
    // ads keys
    public static final String KEY_ADS_FEED = "24021965";
    public static final String KEY_ADS = "YOUR_AD_PUBLISHER_ID";
    /**
     * A long timestamp read and written by GameMemory's ads click time methods; it reads 0 when
     * unset.
     */
    public static final String KEY_ADS_TIME = "29051988";
    // settings keys
    public static final String KEY_DRAGON_DIED = "1020g30";
    public static final String KEY_DRAGON_ESCAPED = "1020g31";
    public static final String KEY_EGG_FROZEN = "1020g11";
    public static final String KEY_EGG_BOILED = "1020g12";
    /**
     * Stored as a float in the settings file and read by ManagerMusic each time a track starts.
     */
    public static final String KEY_MUSIC_VOLUME = "set990101";
    public static final String KEY_SOUND_VOLUME = "set990102";
    public static final String KEY_VIBRATIONS = "set990103";
    public static final String KEY_NOTIFICATIONS = "set990104";
    public static final String KEY_BUTTON_CLEAR_SETTINGS = "k3301b666";
    public static final String KEY_BUTTON_SYRINGE = "k3301b07";
    public static final String DRAGON_SICKNESS = "7s6fg7sgbfn8f";
    public static final String DRAGON_AWAKE = "1274sd757t3";
    /**
     * An injection count int, which GameMemory.getInjections reads as 0 when unset.
     */
    public static final String DRAGON_INJECTIONS = "4bfngh8bdv";
    //time of injection
    public static final String DRAGON_INJECTION_TIME = "4bf98753bdv";
    public static final String DRAGON_BATONS = "6fg9bf7b58nm";
    // dragon attribute keys
    public static final String DRAGON_FEEDING_VALUE = "598d00v01";
    public static final String DRAGON_DISCIPLINE_VALUE = "598d00v02";
    public static final String DRAGON_HAPPINESS_VALUE = "598d00v03";
    public static final String DRAGON_HYGIENE_VALUE = "598d00v04";
    /**
     * GameMemory.getDragonEvolveFactor reads this as a float, 0.0f when unset; the four keys above
     * are int attributes that default to 50.
     */
    public static final String DRAGON_EVOLVE_FACTOR_VALUE = "598d00v05";

    /**
     * Simbolic for Dragon attributes value.
     */
    public static final int DEFAULT_ATTRIBUTE_VALUE = 132799;
    /**
     * Simbolic for dragon skin color value.
     */
    public static final int DEVIL_SIGN = 666;
    /**
     * Message id for a hatch time update.
     */
    public static final int MESSAGE_UPDATE_HATCH_TIME = 19880528;
    /**
     * Message id for an egg temperature update.
     */
    public static final int MESSAGE_UPDATE_TEMPERATURE = 19880529;
    /**
     * Keys for egg parameters
     */
    public static final String EGG_TIME_TO_HATCH = "15e13v02";
    /**
     * Hatch time and temperature are ints read with defaults 60 and 23; the other egg keys have no
     * dedicated getter here.
     */
    public static final String EGG_TEMPERATURE = "15e13v01";
    public static final String EGG_SCALE = "15e13v03";
    public static final String EGG_OVEN_VISIBILITY = "15e13b01";
    public static final String EGG_FAN_VISIBILITY = "15e13b02";
    public static final int DRAGON_AVAILABILITY = 1883;

    // state 1 baby
    public static final int DRAGON_STATE_BABY = 666090001;
    // state 2 teen
    public static final int DRAGON_STATE_TEEN = 666090002;
    // state 3 adult
    public static final int DRAGON_STATE_ADULT = DRAGON_STATE_BABY + 2;

    // Baby dragon skins
    public static final int DRAGON_BABY_SKIN_BLACK = R.drawable.dragon_baby_black;
    /**
     * These are drawable resource ids assigned by the build, so their numeric values are not fixed
     * across builds and suit only in-memory use.
     */
    public static final int DRAGON_BABY_SKIN_BLUE = R.drawable.dragon_baby_blue;
    public static final int DRAGON_BABY_SKIN_GREEN = R.drawable.dragon_baby_green;
    public static final int DRAGON_BABY_SKIN_PURPLE = R.drawable.dragon_baby_purple;
    public static final int DRAGON_BABY_SKIN_RED = R.drawable.dragon_baby_red;
    /**
     * Standard lenght => 19.
     */
    public static final int DRAGON_LENGHT = 19;
    /**
     * Injection delay => 1 hour in milliseconds
     */
    public static final long INJECTION_DELAY = 1000 * 60 * 60;
    /**
     * Ads delay => 12 hours in milliseconds
     */
    public static final long ADS_DELAY = 12 * INJECTION_DELAY;
}
