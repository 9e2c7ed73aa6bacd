/*
 * Creates and shows AdMob banners and interstitials, limiting interstitials by chance and by time.
 * Each request picks an ad unit at random. loadAd then drops the request on a random roll against
 * the policy's probability, or when too little time has passed since the last shown interstitial,
 * which is stored as a long preference. Both show methods write that timestamp, so every display
 * pushes back later loads and tryToShowInterstitial calls; showInterstitialAd itself skips the
 * time check.
 */
package eu.telridor.thirdparties.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.memory.DPAds;
import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.thirdparties.Policy;

import java.util.Random;

public class Admob {

    /**
     * KEY and PATH together address the stored time of the last interstitial display, read by
     * loadAd and tryToShowInterstitial and written on each show.
     */
    private static final String KEY = "dp" + "Xg" + "Xs" + "ys" + "Xa" + "d" + "Xt" + "Xl00";
    private static final String PATH = "dp" + "Xg" + "Xs" + "ys" + "Xa" + "d" + "Xm" + "Xp00";
    private static final String ZDR_APP_ID = "YOUR_ZDR_ADMOB_APP_ID";
    private static final String ZDR_BANNER = "YOUR_ZDR_BANNER_AD_UNIT_ID";
    private static final String ZDR_GAMEPLAY_INTERSTITIAL = "YOUR_ZDR_GAMEPLAY_INTERSTITIAL_AD_UNIT_ID";
    private static final String ZDR_MINI_GAMES_INTERSTITIAL = "YOUR_ZDR_MINI_GAMES_INTERSTITIAL_AD_UNIT_ID";
    private static final String DNA_BANNER = "YOUR_DNA_BANNER_AD_UNIT_ID";
    private static final String DNA_GAMEPLAY_INTERSTITIAL = "YOUR_DNA_GAMEPLAY_INTERSTITIAL_AD_UNIT_ID";
    private static final String DNA_MINI_GAMES_INTERSTITIAL = "YOUR_DNA_MINI_GAMES_INTERSTITIAL_AD_UNIT_ID";
    private static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
    private static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";

    /**
     * One minute in milliseconds; policies scale it, e.g. GAMEPLAY waits DELAY * 6 = 360000 ms,
     * six minutes, before it loads.
     */
    private static final long DELAY = 60000;

    private static String gelAdId(String testId, String dnaId, String zdrId) {
        Random mRandom = new Random();
        // nextInt(100) yields 0 to 99, so values 0 to 90 pick the zdr unit, 91 chances in 100, and
        // the dna unit gets the other 9.
        if (mRandom.nextInt(100) <= 90) {
            return zdrId;
        }
        return dnaId;
    }

    public static AdView loadBanner(Activity activity) {

        try {
            // Look at AdSize.java for possible values
            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(gelAdId(TEST_BANNER, DNA_BANNER, ZDR_BANNER));
            // SMART_BANNER lets AdMob size the banner to the screen width.
            mAdView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            return mAdView;
        } catch (Exception e) {
            // Any failure while building the banner yields null, which addBanner ignores.
            e.printStackTrace();
        }
        return null;
    }

    public static void destroyBanner(AdView adView) {
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static InterstitialAd loadInterstitialAdInstantly(Activity activity) {

        // Probability 100 never fails the roll, and delay 0 only needs the stored time to be in
        // the past, so this loads whenever ads are enabled.
        return loadAd(activity, 100, 0, gelAdId(TEST_INTERSTITIAL, DNA_GAMEPLAY_INTERSTITIAL, ZDR_GAMEPLAY_INTERSTITIAL));
    }

    public static InterstitialAd loadInterstitialAd(Context context, Policy policy) {

        // policy must not be null, because a switch on a null enum throws NullPointerException.
        switch (policy) {
            case GAMEPLAY:
                return loadAd(context, 100, DELAY * 6, gelAdId(TEST_INTERSTITIAL, DNA_GAMEPLAY_INTERSTITIAL, ZDR_GAMEPLAY_INTERSTITIAL));
            case MINI_GAME:
                return loadAd(context, 100, DELAY * 6, gelAdId(TEST_INTERSTITIAL, DNA_MINI_GAMES_INTERSTITIAL, ZDR_MINI_GAMES_INTERSTITIAL));
            case WEAK:
                // WEAK passes the roll for values 0 to 50, 51 chances in 100, and waits one
                // minute; STRICT below passes 34 in 100 and waits five minutes.
                return loadAd(context, 50, DELAY, gelAdId(TEST_INTERSTITIAL, DNA_GAMEPLAY_INTERSTITIAL, ZDR_GAMEPLAY_INTERSTITIAL));
            case STRICT:
                return loadAd(context, 33, DELAY * 5, gelAdId(TEST_INTERSTITIAL, DNA_GAMEPLAY_INTERSTITIAL, ZDR_GAMEPLAY_INTERSTITIAL));
            case NONE:
            default:
                return loadAd(context, 100, DELAY, gelAdId(TEST_INTERSTITIAL, DNA_GAMEPLAY_INTERSTITIAL, ZDR_GAMEPLAY_INTERSTITIAL));
        }
    }

    private static InterstitialAd loadAd(Context context, int probabilityMax, long delay, String adId) {

        if (DpDebug.SDK_VERSION < 9) {
            return null;
        }
        if (DPAds.isAdsEnabled(context)) {
            // loading ads
            Random rand = new Random();
            int value = rand.nextInt(100);
            // Values run from 0 to 99, so a probabilityMax of 100 never aborts here.
            if (value > probabilityMax) {
                DpDebug.printInfo("interstitial load abort. Rand: " + value);
                return null;
            }
            long lastAdsTimestamp = MultiPref.readLong(context, PATH, KEY, 0);
            // With no stored display, the default of 0 lets the first load through.
            if (lastAdsTimestamp + delay < System.currentTimeMillis()) {
                InterstitialAd adView = new InterstitialAd(context);
                adView.setAdUnitId(adId);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Load ads into Interstitial Ads
                adView.loadAd(adRequest);
                return adView;
            }
            DpDebug.printInfo("interstitial load abort. Too early");
        }
        return null;
    }

    /**
     * We already cached the ads. Display if possible
     */
    public static void tryToShowInterstitial(Context context, InterstitialAd ads, Policy policy) {
        DpDebug.printInfo("tryToShowInterstitial");
        if (ads != null && ads.isLoaded()) {
            // displaying ads
            long delay;
            // MINI_GAME needs two minutes since the last display; every other policy needs three.
            switch (policy) {
                case MINI_GAME:
                    delay = DELAY * 2;
                    break;
                case GAMEPLAY:
                case STRICT:
                case WEAK:
                case NONE:
                default:
                    delay = DELAY * 3;
                    break;
            }
            long lastAdsTimestamp = MultiPref.readLong(context, PATH, KEY, 0);
            if (lastAdsTimestamp + delay < System.currentTimeMillis()) {
                ads.show();
                // The timestamp is saved only after show, so a refused or unloaded ad leaves the
                // stored time unchanged.
                MultiPref.saveLong(context, PATH, KEY, System.currentTimeMillis());
            } else {
                DpDebug.printInfo("interstitial load abort. Too early");
            }
        }
    }

    public static void showInterstitialAd(Context context, InterstitialAd ads) {
        // displaying ads
        if (ads == null) {
            return;
        }

        // Unlike tryToShowInterstitial, no delay is checked here; an ad that has not loaded yet is
        // dropped without recording a time.
        if (ads.isLoaded()) {
            ads.show();
            MultiPref.saveLong(context, PATH, KEY, System.currentTimeMillis());
        }
    }

}
