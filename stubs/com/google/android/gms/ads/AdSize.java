/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize): the size of a banner; the
 * smart banner spans the screen's width.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
