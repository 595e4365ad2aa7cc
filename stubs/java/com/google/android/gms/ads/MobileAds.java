/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a plain replacement that
 * serves no ad. Initializing it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
