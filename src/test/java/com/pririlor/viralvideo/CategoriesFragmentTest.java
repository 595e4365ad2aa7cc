/*
 * Checks the categories screen under Robolectric. The screen must show nine tabs, each with a
 * given title and icon. The navigation icon must open and close the right-hand drawer. A drawer
 * row must switch the pager and close the drawer. The drawer's movement is driven by hand through
 * settle, since no drawing pass runs.
 */
package com.pririlor.viralvideo;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririlor.viralvideo.databinding.FragmentCategoriesBinding;
import com.pririlor.viralvideo.fragment.SportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.pririlor.viralvideo.TestSupport.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {
    @Test
    public void tabsCarryIconsAndTitlesAndDrawerRowSwitchesPage() {
        View root = current(TestSupport.launch()).getView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        // The expected tab order; the drawer list follows the same order, so its Sport row is also
        // at 7.
        String[] titles = {"All", "Advertisement", "Animals", "Incredible", "Magician", "Misc", "Prank", "Sport", "Wedding"};
        int[] icons = {R.drawable.tab_all_icon, R.drawable.tab_advertisment_icon, R.drawable.tab_animals_icon,
                R.drawable.tab_incredible_icon, R.drawable.tab_magician_icon, R.drawable.tab_misc_icon,
                R.drawable.tab_prank_icon, R.drawable.tab_sport_icon, R.drawable.tab_wedding_icon};
        assertEquals(9, tabs.getTabCount());
        for (int i = 0; i < 9; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.textView)).getText().toString());
            ImageView icon = tab.findViewById(R.id.imageView);
            // The shadow records which resource a drawable was made from, so the icon can be
            // checked by id.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // The fragment's root was inflated through data binding, so its binding can be fetched
        // back from the view.
        FragmentCategoriesBinding binding = DataBindingUtil.getBinding(root);
        DrawerLayout drawer = binding.drawerLayout;
        binding.imageViewNavigation.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        binding.imageViewNavigation.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        // Reopens the drawer so its list is laid out before a row is clicked.
        binding.imageViewNavigation.performClick();
        settle(drawer);
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so row 7 is
        // scrolled into view first.
        list.scrollToPosition(7);
        TestSupport.idle();
        View sportRow = list.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("Sport", ((TextView) sportRow.findViewById(R.id.textView)).getText().toString());
        sportRow.performClick();
        ViewPager pager = root.findViewById(R.id.viewPager);
        // The pager must still be on 0 after 150 ms and on 7 after 60 ms more, so the switch is
        // posted with a delay between those two times; changing that delay breaks these checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(7, pager.getCurrentItem());
        // Index 7 of the pager adapter must be the Sport page.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(7) instanceof SportFragment);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    /** The drawer slides in computeScroll, which a drawing pass calls and Robolectric does not. */
    private static void settle(DrawerLayout drawer) {
        // Forty steps of 25 ms give the drawer a full second of animation time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }
}
