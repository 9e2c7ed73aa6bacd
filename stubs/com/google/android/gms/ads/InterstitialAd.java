/*
 * Stand-in for Google Mobile Ads before v20 (com.google.android.gms.ads.InterstitialAd): the ad
 * service here has no ads, so a load never loads one (the listener never hears onAdLoaded) and
 * show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad is ever loaded or shown, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; none is ever loaded here. */
    public void show() {
    }
}
