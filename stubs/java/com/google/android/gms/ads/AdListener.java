/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a plain replacement that
 * serves no ad, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
