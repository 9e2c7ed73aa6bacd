/*
 * Contract for getting, placing and driving the lifecycle of interstitial and banner ads;
 * interstitials are passed around as plain Object, so callers need not know the ad type.
 */
package eu.telridor.thirdparties;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;

public interface AdsProvider {
    Object provideInterstitial(Context ctx, Policy policy);
    void displayInterstitial(Context ctx, Object ads);
    AdView provideBanner(Activity activity);
    void addBanner(Activity activity, View adsContainer, View ads);
    void resumeAd(View adView);
    void pauseAd(View adView);
    void destroyAd(View adView);
}
