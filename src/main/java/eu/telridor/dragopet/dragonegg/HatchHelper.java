package eu.telridor.dragopet.dragonegg;

import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * Class provides utils methods for hatching process.
 */
public class HatchHelper {

	/**
	 * Check if touching point lies inside the egg area, which keeps a 15%
	 * margin from each screen edge.
	 * 
	 * @param metrics
	 * @param x
	 * @param y
	 * @return true if the point is inside the egg area
	 */
	public static boolean isEggClicked(DisplayMetrics metrics, float x, float y) {
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;

		// The margins are truncated to whole pixels. On a 1000x2000 screen they are 150 and 300,
		// giving the hit rect (150,300)-(850,1700). RectF.contains counts the left and top edges
		// but not the right and bottom ones.
		int marginW = (int) (w * 0.15f);
		int marginH = (int) (h * 0.15f);
		int requiredWidth = w - marginW * 2;
		int requiredHeight = h - marginH * 2;

		RectF hitRect = new RectF(marginW, marginH, marginW + requiredWidth, marginH + requiredHeight);
		return hitRect.contains(x, y);
	}
}
