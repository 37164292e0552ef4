/*
 * An empty final class with only a no-argument constructor and no state.
 */
package com.prileria.secure;

public final class ReservedPlaceholder {

    public ReservedPlaceholder() {
    }
}
