/*
 * OfferAdapter subclass that supplies R.layout.bm_elem as its element layout resource and hands
 * the activity, offers and size straight to the base constructor.
 */
package eu.telridor.billing.catalog;

import eu.telridor.billing.BillingActivity;
import eu.telridor.billing.offers.Offer;
import eu.telridor.billing.offers.OfferAdapter;
import eu.telridor.dragopet.R;

public class DPOfferAdapter extends OfferAdapter {

    public DPOfferAdapter(BillingActivity activity, Offer[] offers, int width, int height) {
        super(activity, offers, width, height);
    }

    @Override
    public int getElementLayoutResId() {
        return R.layout.bm_elem;
    }
}
