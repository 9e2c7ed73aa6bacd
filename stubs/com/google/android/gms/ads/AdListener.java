/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener): the ad events; an app
 * overrides those it wants, the others do nothing.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
