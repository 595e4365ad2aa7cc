/*
 * Hosts the main screen: it inflates the data-bound layout, shows one of three fragments in a
 * container according to the bottom-navigation choice, stores the device's Android ID in
 * preferences, and loads a banner ad and an interstitial ad. onCreate runs these steps in a fixed
 * order, and Fresco is initialized before the first fragment is created. Both the navigation
 * listener and onClickBottom go through changeFragment, which maps tab numbers 1, 2 and 3 to
 * fragments.
 */
package com.pririlor.viralvideo.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pririlor.viralvideo.R;
import com.pririlor.viralvideo.databinding.ActivityMainBinding;
import com.pririlor.viralvideo.fragment.CategoriesFragment;
import com.pririlor.viralvideo.fragment.FavouriteFragment;
import com.pririlor.viralvideo.fragment.InfoFragment;
import com.pririlor.viralvideo.util.PreferenceConnector;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding mBinding;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Exposes this activity to the layout's binding expressions.
        mBinding.setActivity(this);

        Fresco.initialize(this);

        // Every onCreate call, including one after recreation, replaces the container's content
        // with a new CategoriesFragment.
        changeFragment(1);

        bottomNavigationViewClick();

        saveDeviceId();




        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The interstitial is shown as soon as it finishes loading, with no user action needed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        // The banner view is looked up in the content view that data binding has just set.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequestView = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestView);

    }

    /**
     * Ids other than 1 to 3 are ignored, and each valid id is passed to changeFragment unchanged.
     */
    public void onClickBottom(int id) {
        switch (id) {
            case 1:
                changeFragment(id);
                break;
            case 2:
                changeFragment(id);
                break;
            case 3:
                changeFragment(id);
                break;
        }
    }

    private void bottomNavigationViewClick() {
        mBinding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the tapped item as selected, while an unknown item returns
                // false and leaves the selection as it was.
                switch (item.getItemId()) {
                    case R.id.actionUpdate:
                        changeFragment(1);
                        return true;
                    case R.id.actionFavourite:
                        changeFragment(2);
                        return true;
                    case R.id.actionInfo:
                        changeFragment(3);
                        return true;
                }
                return false;
            }
        });
    }

    private void saveDeviceId() {
        // The ID is written under "device_unique_id" on every onCreate, so it overwrites any
        // earlier value.
        String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        PreferenceConnector.writeString(this, "device_unique_id", deviceId);
    }

    private void changeFragment(int tabPosition) {
        Fragment fragment;
        // Any position other than 1 or 2, including 3, gives InfoFragment, and a new instance is
        // made even when the same tab is chosen again.
        if (tabPosition == 1) fragment = new CategoriesFragment();
        else if (tabPosition == 2) fragment = new FavouriteFragment();
        else fragment = new InfoFragment();

        // replace removes whatever fragment the container holds, and commit applies the change
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }
}
