/*
 * Defines a purchasable offer whose grant sets the player's dragon to the teen stage, with its own
 * row binding that reads fixed view ids. The offer name is null in the base class, so the title is
 * taken from the titleId string resource.
 */
package eu.telridor.billing.catalog.offers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.billing.BillingActivity;
import eu.telridor.billing.util.ManageType;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.dragons.Dragon;

public class TeenOffer extends DPOffer {

    /**
     * Title string resource id, resolved on every bind because the base offerName is null.
     */
    private final int titleId;

    public TeenOffer(String id, int titleId, int descriptionStringId, ManageType manageType, int underlyingResourceIdentifier) {
        super(id, null, descriptionStringId, manageType, underlyingResourceIdentifier);
        this.titleId = titleId;
    }

    @Override
    public void updateView(final BillingActivity activity, View layoutContent, int width, int height) {
        ((ImageView) layoutContent.findViewById(R.id.bm_elem_image)).setBackgroundResource(iconId);
        ((TextView) layoutContent.findViewById(R.id.bm_elem_offer_text)).setText(activity.getString(titleId));

        // The buy button passes this offer's item id and manage type to the activity; an exception
        // is printed and the tap ends.
        layoutContent.findViewById(R.id.bm_elem_buy_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    activity.buy(itemId, manageType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // No info listener is attached when the description resource id is zero or negative;
        // binding ends after the buy button.
        if (descriptionStringId <= 0) {
            return;
        }
        layoutContent.findViewById(R.id.bm_elem_content_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The description is resolved only when the content area is tapped, using the
                    // activity as Context.
                    activity.openOfferInfoDialog(getDescription(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String getDescription(Context context) {
        try {
            // Returns the info text, and an empty string if the lookup fails.
            return context.getString(descriptionStringId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void grant(Context context) {
        // The reward is switching the dragon's stage to TEEN.
        Dragon.changeDragonStadium(context, DragonStadium.TEEN);
    }
}
