/*
 * Static helpers that read, write and clear values in a named SharedPreferences file. Each call
 * opens the file through getPreferences with the mode from getMode, so every method here works in
 * multi-process mode. Reads return either a caller-supplied default or a fixed one. Writes put one
 * key and commit synchronously, returning whether the commit succeeded. Nothing is cached between
 * calls: the Context and file name passed in pick the store each time.
 */
package eu.telridor.dutils.pref;

import android.content.Context;
import android.content.SharedPreferences;

// Preferences opened in multi-process mode
public class MultiPref {

	/**
	 * Removes every key with one editor and commits it, returning false if the write to storage
	 * fails. Unlike the save methods, it does not take the class lock.
	 */
	public static boolean reset(Context context, String fileName) {
		SharedPreferences pref = getPreferences(context, fileName);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		return editor.commit();
	}

	/**
	 * Looked up on every call rather than cached, so each read and write opens the file with the
	 * mode from getMode.
	 */
	private static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, getMode());
	}
	
	/**
	 * A missing key gives null.
	 */
	public static String readString(Context context, String fileName, String key) {
		return getPreferences(context, fileName).getString(key, null);
	}

	public static String readString(Context context, String fileName, String key, String def) {
		return getPreferences(context, fileName).getString(key, def);
	}

	/**
	 * A missing key gives false, the same as a stored false.
	 */
	public static boolean readBoolean(Context context, String fileName, String key) {
		return getPreferences(context, fileName).getBoolean(key, false);
	}
	
	public static boolean readBoolean(Context context, String fileName, String key, boolean def) {
		return getPreferences(context, fileName).getBoolean(key, def);
	}
	
	/**
	 * A missing key gives -1, which cannot be told apart from a stored -1. Use the overload with a
	 * default when -1 is a real value.
	 */
	public static int readInt(Context context, String fileName, String key) {
		return getPreferences(context, fileName).getInt(key, -1);
	}

	public static int readInt(Context context, String fileName, String key, int def) {
		return getPreferences(context, fileName).getInt(key, def);
	}

	public static long readLong(Context context, String fileName, String key) {
		return getPreferences(context, fileName).getLong(key, -1);
	}

	public static long readLong(Context context, String fileName, String key, long def) {
		return getPreferences(context, fileName).getLong(key, def);
	}

	/**
	 * A missing key gives -1 here as well.
	 */
	public static float readFloat(Context context, String fileName, String key) {
		return getPreferences(context, fileName).getFloat(key, -1);
	}
	
	public static float readFloat(Context context, String fileName, String key, float def) {
		return getPreferences(context, fileName).getFloat(key, def);
	}
	
	/**
	 * Static synchronized methods lock on the class, so the saves in this class run one at a time
	 * within a process. The reads and reset do not take that lock. commit writes to storage before
	 * it returns.
	 */
	public synchronized static boolean saveString(Context context, String fileName, String key, String value) {
		SharedPreferences pref = getPreferences(context, fileName);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public synchronized static boolean saveLong(Context context, String fileName, String key, long value) {
		SharedPreferences pref = getPreferences(context, fileName);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public synchronized static boolean saveBoolean(Context context, String fileName, String key, boolean value) {
		SharedPreferences pref = getPreferences(context, fileName);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public synchronized static boolean saveInt(Context context, String fileName, String key, int value) {
		SharedPreferences pref = getPreferences(context, fileName);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public synchronized static boolean saveFloat(Context context, String fileName, String key, float value) {
		SharedPreferences pref = getPreferences(context, fileName);
		SharedPreferences.Editor editor = pref.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}

	public static int getMode() {
		return Context.MODE_MULTI_PROCESS;
	}
	
}
