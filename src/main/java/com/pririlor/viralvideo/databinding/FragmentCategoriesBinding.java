/*
 * Ties the fragment_categories layout's views to typed fields and sends clicks on the navigation
 * image to CategoriesFragment.onClickNavigation. The constructor maps five views into slots,
 * creates one click callback and calls invalidateAll, which sets flag 2. The next executeBindings
 * sees flag 2 and attaches that callback to the image view. setFragment sets flag 1, notifies the
 * fragment property and requests a rebind. executeBindings ignores flag 1, so the listener stays
 * attached and looks up the current fragment on each click. While no fragment is set, clicks do
 * nothing.
 */
package com.pririlor.viralvideo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pririlor.viralvideo.BR;
import com.pririlor.viralvideo.R;
import com.pririlor.viralvideo.fragment.CategoriesFragment;

public class FragmentCategoriesBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the tab layout, view pager and recycler view are found by id, in slots 2 to 4. The
     * drawer layout in slot 0 and the navigation image in slot 1 are found by their binding tags,
     * and the constructor clears those tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView imageViewNavigation;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    /**
     * A single listener with source id 1, which forwards every click to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private CategoriesFragment mFragment;
    /**
     * Bit 1 marks a fragment change and bit 2 a full rebind. Starting at -1 sets every bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentCategoriesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.imageViewNavigation = (ImageView) bindings[1];
        this.imageViewNavigation.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        this.setRootTag(root);
        // The callback must exist before invalidateAll so the first executeBindings has a listener
        // to attach.
        this.mCallback1 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2, which is the bit that makes executeBindings attach the
            // click listener again.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            this.setFragment((CategoriesFragment) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setFragment(@Nullable CategoriesFragment fragment) {
        this.mFragment = fragment;
        // Sets bit 1 and notifies the fragment property so observers and the pending rebind see the
        // new fragment.
        synchronized (this) {
            // OR-ing keeps a pending bit 2. Example: right after construction the flags are 2,
            // setFragment makes them 3, and the next pass still attaches the listener.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Nullable
    public CategoriesFragment getFragment() {
        return this.mFragment;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking the flags and clearing them under the lock means that a bit set while the
            // views are being updated starts another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Example: flags of 1 from setFragment alone give 1 & 2 = 0, so nothing is reattached.
        if ((dirtyFlags & 2L) != 0L) {
            this.imageViewNavigation.setOnClickListener(this.mCallback1);
        }

    }

    /**
     * sourceId is not checked because only one callback exists. The fragment is copied into a
     * local first, so a setFragment(null) between the check and the call cannot cause a null call.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        CategoriesFragment fragment = this.mFragment;
        if (fragment != null) {
            fragment.onClickNavigation();
        }

    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_categories, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_categories, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCategoriesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoriesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/fragment_categories_0 is accepted. Any other tag throws a
        // RuntimeException that reports the tag found.
        if (!"layout/fragment_categories_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentCategoriesBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the constructor. If they drift apart, the
        // casts fail when the view is bound.
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
}
