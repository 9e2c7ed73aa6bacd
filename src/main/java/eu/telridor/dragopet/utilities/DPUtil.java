/*
 * Static helpers for the game's Android side: menu music playback cached in DPResources, screen
 * metrics stored into DPResources, OpenGL screenshots saved as timestamped PNG files on external
 * storage, removal of texture files older than ten days, a check for one named running service,
 * and number, time and age formatting. loadMetrics fills the screen size that screenShot reads, so
 * it has to run first or screenShot returns without capturing. screenShot hands its bitmap to
 * savePNG, which uses checkIfExtists and createDirectory to prepare the folder. The class keeps no
 * state of its own; shared values live in DPResources.
 */
package eu.telridor.dragopet.utilities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.text.DecimalFormat;

import javax.microedition.khronos.opengles.GL10;

import min3d.animation.AnimationObject3d;

public class DPUtil {
	public static final String		FILE_PATH			= "/DragoPet/dp_pics/";
	public static final String		FILE_NAME			= "dp";
	public static final String		FILE_EXTENSION		= ".png";
	
	/**
	 * Sleep slice used by delayLoop, in milliseconds.
	 */
	public static final long		LOOP_DELAY_STEP		= 25L;
	
	private static final String		FILE_DIR			= "/DragoPet/textures/";
	/**
	 * Ten days in milliseconds: 24*60*60*1000*10 = 864,000,000, which still fits in an int before
	 * it is widened to long.
	 */
	private static final long		DAYS_10				= 24 * 60 * 60 * 1000 * 10;
	
	/**
	 * Fully qualified class name that isServiceRunning compares with each running service's class
	 * name.
	 */
	public static final String		SERVICE_PATH		= "eu.telridor.dragopet.service.DragoPetService";
	
	/**
	 * Clears the model only when it is not null; any exception from clear is printed and
	 * swallowed.
	 */
	public static void cleanModel(AnimationObject3d model) {
		try {
			if (!Common.isNull(model)) {
				model.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the context is null, the telephony service is unavailable, or getDeviceId
	 * throws; otherwise whatever getDeviceId gives.
	 */
	public static String getImeiNumber(Context context) {
		if (context == null) {
			return null;
		}
		String imei = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return null;
		}
		try {
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}
	
	/** Resume music with volume from DPResources.volumeMusic
	 * 
	 * @param activity */
	public static void resumeMusicMenu(Activity activity) {
		resumeMusicMenu(activity, DPResources.volumeMusic);
	}
	
	/**
	 * Does nothing when music is disabled. The menu clip is loaded on the first call and cached in
	 * DPResources.musicMenu, where later resumes and pauseMusicMenu find it.
	 */
	public static void resumeMusicMenu(Activity activity, float volume) {
		try {
			if (!DPResources.isMusicEnabled) {
				return;
			}
			if (DPResources.musicMenu == null) {
				DPResources.musicMenu = DUtilsSfx.loadMusic(activity, "music/main_menu.mp3", true);
			}
			// isMusicEnabled is always true at this point because of the early return above.
			DUtilsSfx.playMusic(DPResources.musicMenu, volume, DPResources.isMusicEnabled);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean supportsMultitouch(Activity activity) {
		if (activity == null) {
			return false;
		}
		return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}
	
	public static void pauseMusicMenu() {
		DUtilsSfx.pauseMusic(DPResources.musicMenu);
	}
	
	/**
	 * Must run before screenShot, which reads screenWidth and screenHeight from DPResources.
	 */
	public static void loadMetrics(Activity activity) {
		DisplayMetrics metrics = DUtils.loadScreenMetrics(activity);
		DPResources.screenDensity = metrics.density;
		DPResources.screenWidth = metrics.widthPixels;
		DPResources.screenHeight = metrics.heightPixels;
	}
	
	
	/** Take screen shot
	 * 
	 * @param gl10 */
	public static void screenShot(GL10 gl10) {
		try {
			final int SCREEN_WIDTH = DPResources.screenWidth;
			final int SCREEN_HEIGHT = DPResources.screenHeight;
			// Zero sizes, as before loadMetrics has run, end the capture.
			if (SCREEN_WIDTH <= 0 || SCREEN_HEIGHT <= 0) {
				return;
			}
			// Four bytes per RGBA pixel, e.g. 480x800 needs 1,536,000 bytes.
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(SCREEN_WIDTH * SCREEN_HEIGHT * 4);
			byteBuffer.order(ByteOrder.nativeOrder());
			gl10.glReadPixels(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, byteBuffer);
			
			int bitmap[] = new int[SCREEN_WIDTH * SCREEN_HEIGHT];
			// Each int now holds one pixel's RGBA bytes in native order, which setPixels reads as
			// an ARGB colour, so red and blue land in each other's places.
			byteBuffer.asIntBuffer().get(bitmap);
			
			// Negative stride flips the rows, since OpenGL reads from the bottom up
			Bitmap bmp = Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, Bitmap.Config.RGB_565);
			bmp.setPixels(bitmap, SCREEN_WIDTH * SCREEN_HEIGHT - SCREEN_WIDTH, -SCREEN_WIDTH, 0, 0, SCREEN_WIDTH,
					SCREEN_HEIGHT);
			
			// RGB_565 stores two bytes per pixel, so one short per pixel receives the whole
			// bitmap.
			short sBuffer[] = new short[SCREEN_WIDTH * SCREEN_HEIGHT];
			ShortBuffer sb = ShortBuffer.wrap(sBuffer);
			bmp.copyPixelsToBuffer(sb);
			
			// Making created bitmap (from OpenGL points) compatible with Android bitmap
			for (int i = 0; i < SCREEN_WIDTH * SCREEN_HEIGHT; ++i) {
				short v = sBuffer[i];
				// Swaps the top and bottom 5-bit fields, exchanging red and blue and keeping the
				// 6-bit green field; e.g. 0xF800 becomes 0x001F.
				sBuffer[i] = (short) (((v & 0xf800) >> 11) | (v & 0x07e0) | ((v & 0x001f) << 11));
			}
			// copyPixelsToBuffer left the position at the end; rewinding lets copyPixelsFromBuffer
			// read from the start.
			sb.rewind();
			bmp.copyPixelsFromBuffer(sb);
			
			savePNG(bmp);
			
			sb.clear();
			try {
				// Frees the bitmap's pixel memory right after saving; failures are only printed,
				// so garbage collection still runs.
				bmp.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			PetUtils.collectGarbage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the bitmap as dp plus a timestamp plus .png under DragoPet/dp_pics on external
	 * storage. Returns true once the file opened and compress ran, false when the file could not
	 * be opened; the quality 90 has no effect on lossless PNG.
	 */
	public static boolean savePNG(Bitmap bmp) {
		boolean sdRemoved = false;
		
		// add time date to name
		Time timeNow = new Time();
		timeNow.set(System.currentTimeMillis());
		// Pattern is _year_month_day_hour_minute_second, so saves in different seconds get
		// different names.
		String timeString = "" + timeNow.format("_%Y_%m_%d_%H_%M_%S");
		
		try {
			String path = Environment.getExternalStorageDirectory() + FILE_PATH;
			
			if (!checkIfExtists(FILE_PATH)) {
				createDirectory(FILE_PATH);
			}
			
			OutputStream fout = new FileOutputStream(path + FILE_NAME + timeString + FILE_EXTENSION);
			
			bmp.compress(Bitmap.CompressFormat.PNG, 90, fout);
			
			try {
				fout.flush();
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			sdRemoved = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return sdRemoved;
	}
	
	/**
	 * The path is appended to the external storage root, so callers pass strings that start with a
	 * slash, like FILE_PATH.
	 */
	public static boolean checkIfExtists(String filePath) {
		return (new File(Environment.getExternalStorageDirectory() + filePath)).exists();
	}
	
	public static void createDirectory(String filePath) {
		File newDir = new File(Environment.getExternalStorageDirectory() + filePath);
		// mkdirs also creates missing parent folders such as DragoPet.
		newDir.mkdirs();
	}
	
	
	/** Remove old textures */
	public static void removeOldTextures() {
		try {
			File dir = new File(Environment.getExternalStorageDirectory() + FILE_DIR);
			if (!dir.exists()) {
				return;
			}
			File[] files = dir.listFiles();
			
			long timeNow = System.currentTimeMillis();
			for (File file : files) {
				if (file == null || !file.exists()) {
					continue;
				}
				// A file last touched eleven days ago is deleted; one touched nine days ago stays.
				if (timeNow - file.lastModified() > DAYS_10) {
					try {
						file.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns true only when a service whose class name equals SERVICE_PATH is listed and marked
	 * started; a null context or any other failure is caught and gives false.
	 */
	public static boolean isServiceRunning(Context context) {
		try {
			ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service rather than a capped list.
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if (SERVICE_PATH.equals(service.service.getClassName())) {
					if (service.started == true) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * For positive max, returns 0 to max-1, e.g. max 10 gives 0 through 9; max 0 always gives 0.
	 */
	public static int randomInt(int max) {
		return (int) (Math.random() * max);
	}
	
	/**
	 * Groups thousands per the default locale, e.g. 1234567 becomes 1,234,567 in English.
	 */
	public static String formatNumber(int number) {
		return String.format("%,d", number);
	}
	
	public static String formatNumber(long number) {
		return String.format("%,d", number);
	}
	
	/**
	 * Pads to at least five characters: 42 becomes 00042, while 123456 stays as it is.
	 */
	public static String addLeadingZeros(int number) {
		return String.format("%05d", number);
	}
	
	public static String addLeadingZeros(long number) {
		return String.format("%05d", number);
	}
	
	/**
	 * At most one decimal, with grouping: 1234.56 becomes 1,234.6 and 5.0 becomes 5.
	 */
	public static String formatDistance(float distance) {
		return new DecimalFormat("###,###.#").format(distance);
	}
	
	/**
	 * Minutes are not wrapped into hours: 125 gives 2:05 and 3600 gives 60:00.
	 */
	public static String formatTime(int timeInSeconds) {
		int minutes = timeInSeconds / 60;
		int seconds = timeInSeconds % 60;
		return minutes + ":" + (seconds < 10 ? ("0" + seconds) : seconds);
	}
	
	public static String formatTime(long timeInSeconds) {
		long minutes = timeInSeconds / 60;
		long seconds = timeInSeconds % 60;
		return minutes + ":" + (seconds < 10 ? ("0" + seconds) : seconds);
	}
	
	/**
	 * Whole days plus leftover hours: 90,000,000 ms is 1 day (1.04 truncated) with 3,600,000 ms
	 * left over, so 1 hour.
	 */
	public static String formatDragonAgeShort(Context context, long millis) {
		int hours = (int) ((millis % 86400000L) / 3600000f);
		int days = (int) ((millis / 86400000f));
		return days + context.getString(R.string.days) + " " + hours + context.getString(R.string.hours);
	}
	
	/** Delay loop action by 25 milliseconds per step
	 * 
	 * @param delay */
	public static void delayLoop(long delay) {
		delayLoop(delay, false);
	}
	
	/** Delay loop action by 25 milliseconds per step
	 * 
	 * @param delay */
	public static void delayLoop(long delay, boolean mustBreak) {
		try {
			while (delay >= LOOP_DELAY_STEP) {
				if (mustBreak) {
					break;
				}
				Thread.sleep(LOOP_DELAY_STEP);
				delay -= LOOP_DELAY_STEP;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An interrupt cuts the sleep short and is only printed; Thread.sleep clears the thread's
	 * interrupted flag when it throws.
	 */
	public static void sleepThread(long delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Arithmetic mean, e.g. 2 and 5 give 3.5.
	 */
	public static float getMiddle(float value1, float value2) {
		return (value1 + value2) / 2f;
	}
}
