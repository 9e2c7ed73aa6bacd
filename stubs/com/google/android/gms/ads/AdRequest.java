/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): a request for an ad, and
 * the error code of a request the ad service has no ad for.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
