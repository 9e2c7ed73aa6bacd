package eu.telridor.dragopet;

import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Build constants, feature flags and logging hooks. The logging methods have empty bodies.
 */
public class DpDebug {

	public static final String TAG = "DragoPet";
	
	public static final String VERSION = "1.9.9.8";
	public static final int VERSION_CODE = 1998;
	
	public static final String APPLICATION_ID = "eu.telridor.dragopet";
	
	public static final boolean DEBUG = false;
	
	/** It specifies if version is compiled for Google Play or not */
	public static final boolean IS_GOOGLE_PLAY_RELEASE = true;
	
	/** If has promotions such as menu item / icon */
	public static final boolean HAS_PROMOTIONS = true;
	
	/** If has black market or not */
	public static final boolean HAS_BLACK_MARKET = true;
	
	/** If has any ads or not */
	public static final boolean HAS_ADS = true;
	
	/** API version */
	public static final int SDK_VERSION = Build.VERSION.SDK_INT;
	
	/** RESTApi */
	public static final String REST_URL = "http://203.0.113.10:8080/dragon-pet-rest/";
	
	/**
	 * Set by tic in nanoseconds. toc does not read it.
	 */
	public static long startTime = 0;
	
	/** To suspend activity Lander games */
	public static boolean isLanderSuspended = true;
	
	/** To suspend activity unicorn games */
	public static boolean isUnicornRideSuspended = true;
	
	/**
	 * The body is empty, so messages are dropped whatever DEBUG holds.
	 */
	public static void print(String message) {
	}
	
	public static void printInfo(String message) {
	}
	
	public static void printError(String message) {
	}
	
	public static void tic() {
		startTime = System.nanoTime();
	}
	
	public static void toc() {
	}
	
	static void printScreenMetrics(DisplayMetrics displayMetrics) {
	}
}
