/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a plain replacement that
 * serves no ad. The interstitial never finishes loading, so its listener is never told and
 * nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
