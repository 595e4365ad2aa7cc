/*
 * Stand-in for android.viewbinding.ViewBinding, the one interface of the viewbinding artifact that
 * data binding 9.5.0 names and no registry here serves. ViewDataBinding implements it.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
