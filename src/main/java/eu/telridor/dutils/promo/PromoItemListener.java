/*
 * A click handler for the promo grid. It opens the Google Play page for the clicked product's
 * package name, then plays the click sound from PromoConfig if sound is enabled there.
 */
package eu.telridor.dutils.promo;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;

public class PromoItemListener implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private final PromoConfig config;

	public PromoItemListener(Activity activity, PromoConfig config) {
		this.activity = activity;
		this.config = config;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the adapter, and anything that is not a Product, including
		// null, is ignored.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof Product)) {
			return;
		}
		Product product = (Product) item;
		Common.openApplicationGooglePlayPage(activity, product.getPackageName());
		DUtilsSfx.playSound(config.getItemClickSound(), config.getItemClickSoundVolume(), config.isSoundEnabled());
	}

}
