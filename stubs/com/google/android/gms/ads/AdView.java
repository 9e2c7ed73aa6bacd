/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a banner view; the ad
 * service here has no ads, so it stays empty (and takes no room) whatever it is asked to load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The request finds no ad, so the banner stays empty. */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
    }

    /** No ad is shown, so there is no refresh to resume, pause or stop. */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
