/*
 * Stores a LocationAware in a view's tag under the view_tree_view_model_store_owner key and finds
 * it again from any descendant. The lookup checks the given view first, then climbs getParent()
 * while the parent is a View, and returns the first tagged value it finds. It returns null when it
 * reaches a parent that is not a View without finding a tag.
 */
package com.prileria.secure;

import android.view.View;
import android.view.ViewParent;

public class ViewModelStoreOwnerLookup {
    @NonNull2
    public static LocationAware findViewModelStoreOwner(@kq3 View view) {
        LocationAware viewModelStoreOwner = (LocationAware) view.getTag(hl4.a.view_tree_view_model_store_owner);
        if (viewModelStoreOwner != null)
            return viewModelStoreOwner;
        ViewParent parent;
        while (viewModelStoreOwner == null && (parent = view.getParent()) instanceof View) {
            view = (View) parent;
            viewModelStoreOwner = (LocationAware) view.getTag(hl4.a.view_tree_view_model_store_owner);
        }
        return viewModelStoreOwner;
    }

    /**
     * Overwrites any value already tagged on this view; descendants without their own tag then
     * resolve to it.
     */
    public static void setViewModelStoreOwner(@kq3 View view, @NonNull2 LocationAware viewModelStoreOwner) {
        view.setTag(hl4.a.view_tree_view_model_store_owner, viewModelStoreOwner);
    }
}
