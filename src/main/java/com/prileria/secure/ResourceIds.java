/*
 * Exposes the app's resource id for the view-tree lifecycle-owner tag as a constant.
 */
package com.prileria.secure;

import com.teltevo.prileria.R;

public final class ResourceIds {
    public static final class ViewTreeIds {
        public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
    }
}
