/*
 * Ties the activity_main layout's views to typed fields and holds a MainActivity variable. A
 * static inflate or bind call builds the object. The constructor then picks the ad view, fragment
 * container and bottom navigation out of slots whose numbers come from sViewsWithIds, and
 * invalidateAll schedules a first rebind. No view takes a value from the activity, so
 * executeBindings only clears the dirty flags, and setActivity just stores the reference. bind
 * accepts only a root view tagged as this layout and throws for any other.
 */
package com.pririlor.viralvideo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.pririlor.viralvideo.BR;
import com.pririlor.viralvideo.R;
import com.pririlor.viralvideo.activity.MainActivity;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slot 0 is the root, which needs
     * no id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AdView adView;
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final RelativeLayout fragmentContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private MainActivity mActivity;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers the root plus the three views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[1];
        this.bottomNavigation = (BottomNavigationView) bindings[3];
        this.fragmentContainer = (RelativeLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once mapping is done, the layout tag on the root is cleared. setRootTag then links this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to
            // 0.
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
        // Any id other than the activity's returns false, so the caller knows this layout does not
        // own it.
        if (BR.activity == variableId) {
            // A value of another type passed under this id fails the cast with a
            // ClassCastException.
            this.setActivity((MainActivity) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setActivity(@Nullable MainActivity activity) {
        // Sets no dirty bit and requests no rebind, because executeBindings never reads the
        // activity.
        this.mActivity = activity;
    }

    @Nullable
    public MainActivity getActivity() {
        return this.mActivity;
    }

    /**
     * The layout observes no fields, so a field change never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are reset under the lock so a concurrent invalidate is not lost. No view uses
            // them here.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the layout tag is checked.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying the tag layout/activity_main_0 is accepted. Any other tag,
        // including null, throws a RuntimeException that reports the tag found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityMainBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must agree with the casts in the constructor. Here slot 1 is the AdView, 2
        // the RelativeLayout and 3 the BottomNavigationView.
        sViewsWithIds.put(R.id.adView, 1);
        sViewsWithIds.put(R.id.fragmentContainer, 2);
        sViewsWithIds.put(R.id.bottomNavigation, 3);
    }
}
