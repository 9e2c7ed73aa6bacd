/*
 * Provides the base for this app's offers, mapping the four view-id hooks of Offer to the ids in
 * its list row layout. This lets Offer.updateView bind the icon, title, buy button and content
 * area without knowing the layout, while subclasses still supply the description text and the
 * grant.
 */
package eu.telridor.billing.catalog.offers;

import eu.telridor.billing.offers.Offer;
import eu.telridor.billing.util.ManageType;
import eu.telridor.dragopet.R;

public abstract class DPOffer extends Offer {

    public DPOffer(String id, String offerName, int descriptionStringId, ManageType manageType, int underlyingResourceIdentifier) {
        super(id, offerName, descriptionStringId, manageType, underlyingResourceIdentifier);
    }

    @Override
    protected int getBuyButtonId() {
        return R.id.bm_elem_buy_button;
    }

    @Override
    protected int getContentLayoutId() {
        return R.id.bm_elem_content_layout;
    }

    @Override
    protected int getIconImageViewId() {
        return R.id.bm_elem_image;
    }

    @Override
    protected int getTitleTextViewId() {
        return R.id.bm_elem_offer_text;
    }
}
