/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a plain replacement that
 * serves no ad. AdView is an empty View that layouts can inflate.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
