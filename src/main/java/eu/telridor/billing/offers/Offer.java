/*
 * Models an abstract shop offer that holds a store item id, display name, description resource,
 * manage type and icon, and binds them into a list row. updateView fills the icon and title
 * through the subclass's view-id hooks, wires the buy button to BillingActivity.buy and, when a
 * description exists, wires the content area to an info dialog built from getDescription.
 * Subclasses implement grant to apply the reward.
 */
package eu.telridor.billing.offers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.billing.BillingActivity;
import eu.telridor.billing.util.ManageType;

public abstract class Offer {

    protected final String itemId;
    protected final String offerName;
    protected final int descriptionStringId;
    protected final ManageType manageType;
    protected String description;
    /**
     * Drawable resource id set as the icon view's background; filled from the constructor's
     * underlyingResourceIdentifier.
     */
    protected final int iconId;

    public Offer(String id, String offerName, int descriptionStringId, ManageType manageType,
                 int underlyingResourceIdentifier) {
        this.itemId = id;
        this.offerName = offerName;
        this.descriptionStringId = descriptionStringId;
        this.manageType = manageType;
        this.iconId = underlyingResourceIdentifier;
    }

    public void updateView(final BillingActivity activity, View layoutContent, int width, int height) {

        ((ImageView) layoutContent.findViewById(getIconImageViewId())).setBackgroundResource(iconId);
        ((TextView) layoutContent.findViewById(getTitleTextViewId())).setText(getOfferName());

        layoutContent.findViewById(getBuyButtonId()).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The listener captures the activity at bind time; if it was null, the tap
                    // does nothing.
                    if (activity == null) {
                        return;
                    }

                    activity.buy(itemId, manageType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A descriptionStringId of zero or below means there is no info text, so the content area
        // gets no listener; the buy button is already set.
        if (descriptionStringId <= 0) {
            return;
        }
        layoutContent.findViewById(getContentLayoutId()).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (activity == null) {
                        return;
                    }
                    // The text is built when the area is tapped, with the activity serving as the
                    // Context.
                    activity.openOfferInfoDialog(getDescription(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected abstract int getIconImageViewId();

    protected abstract int getTitleTextViewId();

    protected abstract int getBuyButtonId();

    protected abstract int getContentLayoutId();

    public abstract String getDescription(Context context);

    public abstract void grant(Context context);

    public String getItemId() {
        return itemId;
    }

    public String getOfferName() {
        return offerName;
    }

    public ManageType getManageType() {
        return manageType;
    }

    public int getIconId() {
        return iconId;
    }
}
