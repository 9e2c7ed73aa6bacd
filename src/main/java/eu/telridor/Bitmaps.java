package eu.telridor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads asset bitmaps and cuts sprite strips into frames.
 */
public class Bitmaps {

	/**
	 * asset is a path inside the assets; a missing asset throws IOException.
	 */
	public static Bitmap loadBitmap(Context context, String asset, Options options) throws IOException {
		InputStream inputStream = context.getAssets().open(asset);
		try {
			return BitmapFactory.decodeStream(inputStream, null, options);
		} finally {
			inputStream.close();
		}
	}

	/**
	 * Unscaled ARGB_8888 decode options, for sprites that need alpha.
	 */
	public static Options getBitmapOptions8888() {
		Options options = new Options();
		options.inDither = false;
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return options;
	}

	/**
	 * Cuts n frames of w x h from one horizontal strip: frame i starts at (x + i * w, y).
	 */
	public static Bitmap[] loadSprites(Bitmap bitmap, int n, int x, int y, int w, int h) {
		Bitmap[] sprites = new Bitmap[n];
		for (int i = 0; i < n; i++) {
			sprites[i] = Bitmap.createBitmap(bitmap, x + i * w, y, w, h);
		}
		return sprites;
	}
}
