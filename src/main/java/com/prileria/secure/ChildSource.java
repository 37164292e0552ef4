/*
 * Declares a source of dp5 children, read by index, as a list, or counted.
 */
package com.prileria.secure;

import java.util.List;

public interface ChildSource extends zb3 {
    dp5 getChildAt(int i);

    List<dp5> getChildren();

    int getChildCount();
}
