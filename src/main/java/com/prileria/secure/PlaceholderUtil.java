/*
 * Provides a static consume method that accepts an oc1 and does nothing with it.
 */
package com.prileria.secure;

public final class PlaceholderUtil {

    public static void consume(oc1 registry) {}
}
