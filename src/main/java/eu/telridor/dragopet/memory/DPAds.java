/*
 * Stores whether ads are on and when a banner or offer was last shown, and combines the two to
 * decide whether another may appear. A banner needs 15 minutes since saveBannersTime and an offer
 * 10 minutes since saveOfferTime, and both also need isAdsEnabled. The on flag and the offers flag
 * live under one MultiPref path. The two times live under "dragopet.settings.systemmod", the name
 * DPRebuilder writes to and DPReseter resets.
 */
package eu.telridor.dragopet.memory;

import android.app.Activity;
import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

public class DPAds {

    private static final String PATH = "13xx27xx99xx2988";
    private static final String KEY = "aa1988dd05ss29";
    private static final String KEY_OFFERS = "aa1988dd05off29";
    private static final boolean DEFAULT = true;

    private static String getPath() { return PATH; }

    private static String getKey() { return KEY; }

    private static String getOffersKey() { return KEY_OFFERS; }

    public static void disableAds(final Context context) {
        // If the save reports failure, it is tried once more.
        if (!MultiPref.saveBoolean(context, getPath(), getKey(), false))
            MultiPref.saveBoolean(context, getPath(), getKey(), false);
    }

    public static void enableAds(final Context context) {
        if (!MultiPref.saveBoolean(context, getPath(), getKey(), true))
            MultiPref.saveBoolean(context, getPath(), getKey(), true);
    }

    public static boolean isAdsEnabled(final Context context) {
        // Ads count as on until disableAds stores false.
        return MultiPref.readBoolean(context, getPath(), getKey(), DEFAULT);
    }

    public static boolean isBannersDisplayable(final Context context) {
        return checkAdsTime(context) && isAdsEnabled(context);
    }

    public static long getBannersTime(final Context context) {
        return MultiPref.readLong(context, "dragopet.settings.systemmod", "29051988bann");
    }

    public static boolean saveBannersTime(final Context context) {
        final long currentTime = System.currentTimeMillis();
        return MultiPref.saveLong(context, "dragopet.settings.systemmod", "29051988bann", currentTime);
    }

    public static boolean checkAdsTime(final Context context) {
        final long bannersTime = getBannersTime(context);
        final long currentTime = System.currentTimeMillis();
        // 15 * 60000 = 900,000 ms, so a banner time saved at T allows the next banner from T +
        // 900,000 ms. A stored time later than the clock makes the difference negative and blocks
        // banners.
        final long allowedTime = 15 * 60000;
        return currentTime - bannersTime >= allowedTime;
    }

    public static boolean isOfferDisplayable(final Activity activity) {
        return checkOffersTime(activity) && isAdsEnabled(activity);
    }

    private static boolean checkOffersTime(final Context context) {
        final long lastTime = getLastOfferTime(context);
        // 600,000 ms, ten minutes, checked by compareTimes with the same arithmetic as
        // checkAdsTime.
        final long min10 = 10 * 60000;
        return compareTimes(lastTime, min10);
    }

    public static boolean visibleOffers(final Context context) {
        // Only read here; true when the key was never saved.
        return MultiPref.readBoolean(context, getPath(), getOffersKey(), true);
    }

    public static long getLastOfferTime(final Context context) {
        return MultiPref.readLong(context, "dragopet.settings.systemmod", "29151988wall");
    }

    public static boolean saveOfferTime(final Context context) {
        final long currentTime = System.currentTimeMillis();
        return MultiPref.saveLong(context, "dragopet.settings.systemmod", "29151988wall", currentTime);
    }

    private static boolean compareTimes(final long time, final long limitedTime) {
        final long currentTime = System.currentTimeMillis();
        return currentTime - time >= limitedTime;
    }
}
