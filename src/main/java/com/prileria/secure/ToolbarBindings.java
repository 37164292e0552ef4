/*
 * Maps the android:onMenuItemClick and android:onNavigationClick layout attributes on the platform
 * Toolbar to its listener setters for data binding; the class itself has no members.
 */
package com.prileria.secure;

import android.widget.Toolbar;

@BindingMethods({
        @BindingMethod(
                type = Toolbar.class,
                attribute = "android:onMenuItemClick",
                method = "setOnMenuItemClickListener"
        ),
        @BindingMethod(
                type = Toolbar.class,
                attribute = "android:onNavigationClick",
                method = "setNavigationOnClickListener"
        )
})
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ToolbarBindings {

}
