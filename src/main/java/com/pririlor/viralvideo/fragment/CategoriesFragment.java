/*
 * Shows nine video categories in two ways at once: as swipeable pages under a tab strip, and as a
 * list in a drawer that opens from the right. onCreateView inflates the data-bound layout.
 * onViewCreated then fills the drawer list, builds the pager, links the tabs to it, and only after
 * that swaps in custom tab views. The tab views, drawer rows and pager pages are three separate
 * lists kept in the same order, so a drawer position selects the page at that same index.
 */
package com.pririlor.viralvideo.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririlor.viralvideo.R;
import com.pririlor.viralvideo.adapter.NavigationAdapter;
import com.pririlor.viralvideo.databinding.FragmentCategoriesBinding;
import com.pririlor.viralvideo.model.CategoriesModel;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends Fragment {
    /**
     * Set in onCreateView, and every other method reaches its views through it, so none of them
     * may run before the view is created.
     */
    private FragmentCategoriesBinding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_categories, container, false);
        // Gives this fragment to the layout's data-binding variable, which makes public methods
        // such as onClickNavigation reachable from binding expressions.
        mBinding.setFragment(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        init();
        // Order matters here. The pager needs its adapter before the tab strip copies the page
        // titles into tabs. setupTabIcons can fetch tabs with getTabAt only after that copy; if it
        // ran earlier, getTabAt would return null and setCustomView would throw.
        setupViewPager(mBinding.viewPager);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        setupTabIcons();
        // With nine pages, a limit of 9 on each side keeps every category page attached while
        // swiping, so no page view is destroyed and rebuilt.
        mBinding.viewPager.setOffscreenPageLimit(9);
    }

    /**
     * Toggles the drawer that is anchored to the right edge.
     */
    public void onClickNavigation() {
        if (mBinding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mBinding.drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            mBinding.drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Toggles the drawer, then 200 ms later moves the pager to position on the calling thread's
     * looper. For example, 2 shows the Animals page, because drawer rows and pages share one
     * order.
     */
    public void onClickCategoriesItem(final int position) {
        onClickNavigation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.viewPager.setCurrentItem(position);
            }
        }, 200);
    }

    /**
     * Puts an inflated icon and label on each of the first nine tabs. Each case index must match
     * the page order in setupViewPager, or the labels and pages fall out of step. With fewer than
     * nine pages, getTabAt returns null and this throws.
     */
    private void setupTabIcons() {
        for (int index = 0; index < 9; index++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_item, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            TextView textView = view.findViewById(R.id.textView);

            switch (index) {
                case 0:
                    imageView.setImageResource(R.drawable.tab_all_icon);
                    textView.setText("All");
                    mBinding.tabLayout.getTabAt(index).setCustomView(view);
                    break;

                case 1:
                    imageView.setImageResource(R.drawable.tab_advertisment_icon);
                    textView.setText("Advertisement");
                    mBinding.tabLayout.getTabAt(index).setCustomView(view);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.tab_animals_icon);
                    textView.setText("Animals");
                    mBinding.tabLayout.getTabAt(index).setCustomView(view);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.tab_incredible_icon);
                    textView.setText("Incredible");
                    mBinding.tabLayout.getTabAt(index).setCustomView(view);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.tab_magician_icon);
                    textView.setText("Magician");
                    mBinding.tabLayout.getTabAt(index).setCustomView(view);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.tab_misc_icon);
                    textView.setText("Misc");
                    mBinding.tabLayout.getTabAt(index).setCustomView(view);
                    break;
                case 6:
                    imageView.setImageResource(R.drawable.tab_prank_icon);
                    textView.setText("Prank");
                    mBinding.tabLayout.getTabAt(index).setCustomView(view);
                    break;
                case 7:
                    imageView.setImageResource(R.drawable.tab_sport_icon);
                    textView.setText("Sport");
                    mBinding.tabLayout.getTabAt(index).setCustomView(view);
                    break;
                case 8:
                    imageView.setImageResource(R.drawable.tab_wedding_icon);
                    textView.setText("Wedding");
                    mBinding.tabLayout.getTabAt(index).setCustomView(view);
                    break;

            }
        }
    }

    private void init() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setAdapter();
    }

    /**
     * Drawer rows use the same order, icons and labels as the tabs, so a row's position is also
     * its page index.
     */
    private void setAdapter() {
        ArrayList<CategoriesModel> categoriesModelArrayList = new ArrayList<>();
        categoriesModelArrayList.add(new CategoriesModel(R.drawable.tab_all_icon, "All"));
        categoriesModelArrayList.add(new CategoriesModel(R.drawable.tab_advertisment_icon, "Advertisement"));
        categoriesModelArrayList.add(new CategoriesModel(R.drawable.tab_animals_icon, "Animals"));
        categoriesModelArrayList.add(new CategoriesModel(R.drawable.tab_incredible_icon, "Incredible"));
        categoriesModelArrayList.add(new CategoriesModel(R.drawable.tab_magician_icon, "Magician"));
        categoriesModelArrayList.add(new CategoriesModel(R.drawable.tab_misc_icon, "Misc"));
        categoriesModelArrayList.add(new CategoriesModel(R.drawable.tab_prank_icon, "Prank"));
        categoriesModelArrayList.add(new CategoriesModel(R.drawable.tab_sport_icon, "Sport"));
        categoriesModelArrayList.add(new CategoriesModel(R.drawable.tab_wedding_icon, "Wedding"));
        NavigationAdapter navigationAdapter = new NavigationAdapter(this, categoriesModelArrayList);
        mBinding.recyclerView.setAdapter(navigationAdapter);
    }

    /**
     * Pages are added in the order that the tabs and drawer use, and each page fragment is created
     * once here and held by the adapter. The child fragment manager ties the pages to this
     * fragment's lifecycle rather than the activity's.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new AllVideoFragment(), "All");
        adapter.addFragment(new AdvertisementFragment(), "Advertisement");
        adapter.addFragment(new AnimalsFragment(), "Animals");
        adapter.addFragment(new IncredibleFragment(), "Incredible");
        adapter.addFragment(new MagicianFragment(), "Magician");
        adapter.addFragment(new MiscFragment(), "Misc");
        adapter.addFragment(new PrankFragment(), "Prank");
        adapter.addFragment(new SportFragment(), "Sport");
        adapter.addFragment(new WeddingFragment(), "Wedding");
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds pages and titles in two parallel lists that addFragment keeps in step, so position n
     * in getItem and getPageTitle refers to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
