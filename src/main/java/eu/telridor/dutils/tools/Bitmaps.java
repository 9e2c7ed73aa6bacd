package eu.telridor.dutils.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

/**
 * Static helpers for checking, recycling and loading bitmaps; a bitmap counts as usable only if it
 * is non-null and not recycled.
 */
public class Bitmaps {
	public static boolean isValid(Bitmap bitmap) {
		return bitmap != null && !bitmap.isRecycled();
	}
	
	/**
	 * Returns false for a null or empty array, and for any array with at least one null or
	 * recycled entry.
	 */
	public static boolean areValid(Bitmap[] bitmaps) {
		if(Common.isNullOrEmpty(bitmaps)) {
			return false;
		}
		for(Bitmap bitmap : bitmaps) {
			if(!isValid(bitmap)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Never throws, even on Error; an invalid bitmap is skipped silently.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		try {
			if(!isValid(bitmap)) {
				return;
			}
			bitmap.recycle();
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}
	
	public static void recycleBitmaps(Bitmap[] bitmaps) {
		try {
			// A null or empty array is a no-op; each entry is recycled independently, so one
			// invalid entry does not stop the rest.
			if(Common.isNullOrEmpty(bitmaps)) {
				return;
			}
			for(Bitmap bitmap : bitmaps) {
				recycleBitmap(bitmap);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads a resource bitmap scaled to a square of the given size.
	 * @param res
	 * @param drawable
	 * @param opts
	 * @param size
	 * @return
	 */
	public static Bitmap loadScaledBitmap(Resources res, int drawable, Options opts, int size) {
		return loadScaledBitmap(res, drawable, opts, size, size);
	}
	
	/**
	 * Loads a resource bitmap scaled to the given width and height.
	 * @param res
	 * @param drawable
	 * @param opts
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap loadScaledBitmap(Resources res, int drawable, Options opts, int w, int h) {
		Bitmap loaded = BitmapFactory.decodeResource(res, drawable, opts);
		// Already the requested size: return the decoded bitmap itself, with no scaled copy made
		// and nothing recycled.
		if(loaded != null && loaded.getWidth() == w && loaded.getHeight() == h) {
			return loaded;
		}
		Bitmap result = Bitmap.createScaledBitmap(loaded, (int) w, (int)h, true);
		// The scaled copy replaces the decoded source, so the source is freed here.
		loaded.recycle();
		return result;
	}
}
