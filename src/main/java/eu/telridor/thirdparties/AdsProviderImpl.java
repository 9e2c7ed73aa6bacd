/*
 * Implements the ad contract on top of the Admob helper. Interstitial requests go through Admob's
 * policy checks and are shown once loading finishes. Banners are built only when ads are enabled
 * and the SDK level is at least 9. The lifecycle methods forward resume, pause and destroy to an
 * AdView and print and swallow any exception, so callers may pass null or other views.
 */
package eu.telridor.thirdparties;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.memory.DPAds;
import eu.telridor.thirdparties.admob.Admob;

public class AdsProviderImpl implements AdsProvider {

    @Override
    public Object provideInterstitial(Context ctx, Policy policy) {

        return Admob.loadInterstitialAd(ctx, policy);
    }

    @Override
    public void displayInterstitial(final Context ctx, Object ads) {
        // Any other object is ignored, including the null returned when a load is refused.
        if (ads instanceof InterstitialAd) {
            displayAdMobInterstitial(ctx, (InterstitialAd) ads);
        }
    }

    private void displayAdMobInterstitial(final Context ctx, final InterstitialAd interstitialAd) {
        if (interstitialAd != null) {
            // Display waits for the load callback, so the ad appears as soon as fetching finishes;
            // showInterstitialAd then records the display time that later load checks read.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Admob.showInterstitialAd(ctx, interstitialAd);
                }
            });
        }

    }

    @Override
    public AdView provideBanner(Activity activity) {

        if (DPAds.isAdsEnabled(activity) && DpDebug.SDK_VERSION >= 9) {
            return Admob.loadBanner(activity);
        }
        return null;
    }

    @Override
    public void addBanner(Activity activity, View adsContainer, View ads) {

        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (ads != null && adsContainer != null && adsContainer instanceof ViewGroup) {
            ViewGroup adsViewGroup = (ViewGroup) adsContainer;
            // Clearing first keeps a single ad in the container even when this is called again
            // with a fresh banner.
            adsViewGroup.removeAllViews();
            adsViewGroup.addView(ads);
        }
    }

    @Override
    public void resumeAd(View adView) {
        if(adView == null) return;
        try {
            // Views that are not AdView instances are skipped without error; pause and destroy
            // follow the same rule.
            if (adView instanceof AdView) {
                ((AdView) adView).resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseAd(View adView) {
        if(adView == null) return;
        try {
            if (adView instanceof AdView) {
                ((AdView) adView).pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyAd(View adView) {
        if(adView == null) return;
        try {
            if (adView instanceof AdView) {
                ((AdView) adView).destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
