package eu.telridor.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import eu.telridor.billing.offers.Offer;
import eu.telridor.billing.util.IabHelper;
import eu.telridor.billing.util.IabResult;
import eu.telridor.billing.util.Inventory;
import eu.telridor.billing.util.ManageType;
import eu.telridor.billing.util.Purchase;
import eu.telridor.dutils.tools.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of activity that handle billing system
 *
 */
public abstract class BillingActivity extends Activity {

    private static final int RC_REQUEST = 10001; // Some small number to request in-app billing.

    // Response code reported when the item is already owned
    private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;

    protected final Handler handler = new Handler();

    // The helper object. It is created when initIabHelper() is called.
    protected IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIabHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateComponents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mHelper == null) {
            return;
        }
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper, so pass it on
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Initialize the billing system
     */
    protected void initIabHelper() {
        try {
            mHelper = new IabHelper(this, getPublicKey());
            mHelper.enableDebugLogging(isDebug());
            mHelper.startSetup(inventoryFinishedListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Activate the buy mechanism that spawns a secondary dialog window
     *
     * @param itemId the unique identifier of offer
     * @param manageType the type of purchase, MANAGED or UNMANAGED by IabHelper
     */
    public void buy(String itemId, ManageType manageType) { 
        setWaitScreen(true);
        try {
            mHelper.launchPurchaseFlow(this, itemId, RC_REQUEST, mPurchaseFinishedListener, "");
        } catch (IllegalStateException ex) {
        }
    }

    protected IabHelper.OnIabSetupFinishedListener inventoryFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            if (!result.isSuccess()) { 
                complain("There are problems in in-app billings system. Try again later");
                return;
            }
            if (mHelper == null) {
                return;
            }

            // IAB is fully set up. Now, let's get an inventory of stuff we own.
            try {
                if (mHelper != null) {
                    mHelper.flagEndAsync();
                }
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    protected abstract String getPublicKey();
    protected abstract boolean isDebug();
    
    // Listener that's called when we finish querying the items and subscriptions we own
    protected IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) {
                return;
            }
            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to download inventory. Try again later");
                return;
            }

            // Check for all purchases
            Offer[] offers = provideOffers();
            List<Offer> list = findOffersByManageType(offers, ManageType.MANAGED);
            proccessPurchases(inventory, list);
            updateComponents();
            setWaitScreen(false);
        }
    };

    protected void proccessPurchases(Inventory inventory, List<Offer> list) {
        for (Offer offer : list) {
            Purchase purchase = inventory.getPurchase(offer.getItemId());
            if (purchase == null) {
                continue;
            }
            if (!verifyDeveloperPayload(purchase)) {
                continue;
            }
            offer.grant(this.getApplicationContext());
        }

    }

    // Called when a purchase flow finishes; managed offers are granted,
    // the rest are consumed first.
    protected IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) {
                return;
            }

            if (result.isFailure()) {
                complain(result);
                setWaitScreen(false);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                setWaitScreen(false);
                return;
            }

            Offer[] offers = provideOffers();
            List<Offer> list = findOffersByManageType(offers, ManageType.MANAGED);
            if (isPurchaseOnList(list, purchase)) {
                completePurchase(getApplicationContext(), purchase.getSku());
                updateComponents();
                setWaitScreen(false);
            } else {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        }
    };

    // Called when consumption is complete
    protected IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                return;
            }

            if (result.isSuccess()) {
                completePurchase(getApplicationContext(), purchase.getSku());
            } else {
                complain("Error while processing purchase");
            }
            updateComponents();
            setWaitScreen(false);
        }
    };

    /**
     * Verifies the developer payload of a purchase.
     * 
     * @param p the Purchase
     * @return true if the payload really described by developer
     */
    protected boolean verifyDeveloperPayload(Purchase p) {
        return true;
    }

    /**
     * Checks a availability of purchase
     *
     * @param list a list of offers
     * @param purchase a purchase to check
     * @return flag, if purchase known on list
     */
    protected boolean isPurchaseOnList(List<Offer> list, Purchase purchase) {
        boolean result = false;
        String sku = purchase.getSku();
        for (Offer offer : list) {
            if (sku.equals(offer.getItemId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Grant a value for a purchased offer
     *
     * @param context the application context used to grant emit
     * @param sku the unique identifier of offer
     */
    protected void completePurchase(Context context, String sku) {
        Offer[] offers = provideOffers();
        if (offers == null) {
            return;
        }
        for (Offer o : offers) {
            String itemId = o.getItemId();
            if (!Common.isNullOrEmpty(itemId) && sku.equals(itemId)) {
                o.grant(context);
                break;
            }
        }
    }

    /**
     * Return list of offers with the given manage type
     *
     * @param offers the offer catalog
     * @param type the type of filter
     * @return list of offers that MANAGED or UNMANAGED
     */
    protected List<Offer> findOffersByManageType(Offer[] offers, ManageType type) {
        List<Offer> result = new ArrayList<Offer>();
        if (offers == null) {
            return result;
        }
        for (Offer o : offers) {
            if (o.getManageType() == type) {
                result.add(o);
            }
        }
        return result;
    }

    protected abstract Offer[] provideOffers();

    /**
     * Show information about a specified offer
     *
     * @param itemId the unique identifier of offer
     */
    public abstract void openOfferInfoDialog(String itemId);

    /**
     * Make something that inform player about a finally state of purchase
     *
     * @param result the IabResult object with response code
     */
    protected void complain(IabResult result) {
        if (result != null && result.getResponse() == RESPONSE_ITEM_ALREADY_OWNED) {
            showMessageToUser("You already own this item");
        }
    }

    /**
     * Hook for reporting a failed billing step; does nothing by default
     * @param message the context information
     */
    protected void complain(String message) {
    }

    protected abstract void showMessageToUser(String msg);

    protected abstract void setWaitScreen(boolean visible);

    /**
     * Update componets if transaction is finished
     */
    public abstract void updateComponents();

    /**
     * Show a dialog with notification
     * @param message the context information
     */
    protected void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

}
