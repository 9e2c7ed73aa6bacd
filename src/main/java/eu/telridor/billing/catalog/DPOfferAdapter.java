package eu.telridor.billing.catalog;

import eu.telridor.billing.BillingActivity;
import eu.telridor.billing.offers.Offer;
import eu.telridor.billing.offers.OfferAdapter;
import eu.telridor.dragopet.R;

public class DPOfferAdapter extends OfferAdapter {

    public DPOfferAdapter(BillingActivity activity, Offer[] offers, int anchorX, int anchorY) {
        super(activity, offers, anchorX, anchorY);
    }

    @Override
    public int getElementLayoutResId() {
        return R.layout.bm_elem;
    }
}
