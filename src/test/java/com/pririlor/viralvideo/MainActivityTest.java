/*
 * Checks MainActivity against a VideoApiServer started for each test. The activity must open on
 * the categories screen and store the ANDROID_ID planted by TestSupport as the device id. It must
 * hold an AdView. It must swap the container fragment both when bottom navigation items are
 * selected and when onClickBottom is called with 1, 2 or 3.
 */
package com.pririlor.viralvideo;

import android.support.design.widget.BottomNavigationView;

import com.google.android.gms.ads.AdView;
import com.pririlor.viralvideo.activity.MainActivity;
import com.pririlor.viralvideo.fragment.CategoriesFragment;
import com.pririlor.viralvideo.fragment.FavouriteFragment;
import com.pririlor.viralvideo.fragment.InfoFragment;
import com.pririlor.viralvideo.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import videoapi.VideoApiServer;

import static com.pririlor.viralvideo.TestSupport.current;
import static com.pririlor.viralvideo.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private VideoApiServer server;

    /**
     * The server starts before launch, so the base URL property already points at it when the
     * first lists load.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsOnCategoriesStoresDeviceIdAndSwitchesTabs() {
        MainActivity activity = TestSupport.launch();
        assertTrue(current(activity) instanceof CategoriesFragment);
        // Shows that setup copies the planted ANDROID_ID into the "device_unique_id" preference
        // that Utility.getDeviceId reads.
        assertEquals(TestSupport.DEVICE_ID, Utility.getDeviceId(activity));
        // The ad slot must be a real AdView, not a placeholder view.
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        navigation.setSelectedItemId(R.id.actionFavourite);
        // Each selection commits a fragment transaction through the main looper, so the looper is
        // idled before each check.
        idle();
        assertTrue(current(activity) instanceof FavouriteFragment);
        navigation.setSelectedItemId(R.id.actionInfo);
        idle();
        assertTrue(current(activity) instanceof InfoFragment);
        // actionUpdate brings back the categories screen, not a separate page.
        navigation.setSelectedItemId(R.id.actionUpdate);
        idle();
        assertTrue(current(activity) instanceof CategoriesFragment);

        // onClickBottom numbers its targets 1 for categories, 2 for favourites and 3 for info; the
        // same fragments must appear as with the menu items.
        activity.onClickBottom(2);
        idle();
        assertTrue(current(activity) instanceof FavouriteFragment);
        activity.onClickBottom(3);
        idle();
        assertTrue(current(activity) instanceof InfoFragment);
        activity.onClickBottom(1);
        idle();
        assertTrue(current(activity) instanceof CategoriesFragment);
    }
}
