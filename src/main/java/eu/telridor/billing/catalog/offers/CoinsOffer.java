/*
 * Defines an offer that credits a fixed number of coins to the player's wallet when granted, with
 * a description string formatted around that amount.
 */
package eu.telridor.billing.catalog.offers;

import android.content.Context;

import eu.telridor.billing.util.ManageType;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;

public class CoinsOffer extends DPOffer {

    private final int coinsAmount;

    public CoinsOffer(String id, String offerName, int descriptionStringId, ManageType manageType, int underlyingResourceIdentifier, int coins) {
        super(id, offerName, descriptionStringId, manageType, underlyingResourceIdentifier);
        coinsAmount = coins;
    }

    @Override
    public String getDescription(Context context) {
        try {
            // The coin count fills the string's format argument, so a resource such as "%d coins"
            // with coinsAmount 500 reads "500 coins".
            return context.getString(descriptionStringId, coinsAmount);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void grant(Context context) {
        DPWallet wallet = new DPWallet(context);
        // Adds coinsAmount in the COINS currency.
        wallet.add(Currency.COINS, coinsAmount);
    }
}
