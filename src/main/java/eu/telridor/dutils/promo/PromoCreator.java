/*
 * Builds the promo GridView. It checks the inputs, sizes the cells from screen width and density
 * using factors from PromoConfig, and attaches a PromoAdapter and a PromoItemListener.
 */
package eu.telridor.dutils.promo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.GridView;

public class PromoCreator {

	private static final String TAG = "PromoCreator";

	/**
	 * If any of the three inputs is null, it logs which one and returns null.
	 */
	public static GridView create(Activity activity, Product[] products, PromoConfig config) {
		if (activity == null) {
			Log.e(TAG, "activity is null");
			return null;
		}
		if (products == null) {
			Log.e(TAG, "products are null");
			return null;
		}
		if (config == null) {
			Log.e(TAG, "config is null");
			return null;
		}

		return createProducts(activity, products, config);
	}

	/**
	 * Carico i prodotti
	 */
	private static GridView createProducts(Activity activity, Product[] products, PromoConfig config) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The int cast truncates. For example, a factor of 5 at density 1.5 gives 7.5, which
		// becomes 7.
		int gridElemMargins = (int) (config.getGridElemMarginFactor() * metrics.density);
		// Cell size is the screen width divided by a factor, minus the margin. For 1080 px, factor
		// 3 and a 10 px margin, that is 360 - 10 = 350. The height also comes from the width, not
		// the screen height.
		int gridElemHeight = Math.round((metrics.widthPixels / config.getGridElemHeigthFactor()) - gridElemMargins);
		int gridElemWidth = Math.round((metrics.widthPixels / config.getGridElemWidthFactor()) - gridElemMargins);
		// Uses the same product as the margin but rounds it, so for 7.5 this gives 8 while
		// gridElemMargins is 7.
		int marginTop = Math.round(config.getGridElemMarginFactor() * metrics.density);

		PromoItemListener itemClickListener = new PromoItemListener(activity, config);
		PromoAdapter adapter = new PromoAdapter(activity, products, config, gridElemWidth, gridElemHeight);

		GridView grid = new GridView(activity);
		grid.setGravity(config.getGridGravity());
		grid.setStretchMode(config.getGridStrechMode());
		grid.setScrollBarStyle(config.getGridScrollBarStyle());
		grid.setNumColumns(config.getGridNumberColumns());
		grid.setOnItemClickListener(itemClickListener);
		grid.setVerticalSpacing(marginTop);
		// Matches the width given to the adapter's LayoutParams, so the columns and item views
		// agree.
		grid.setColumnWidth(gridElemWidth);
		grid.setAdapter(adapter);

		return grid;
	}

}
