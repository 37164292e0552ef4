/*
 * Interface combining tm2 and Callback, adding four boolean state queries and redeclaring f as an
 * override.
 */
package com.prileria.secure;

public interface AsyncOutcome<R> extends tm2<R>, Callback<R> {

    boolean isReady();

    boolean isEnabled();

    @Override
    boolean f();

    boolean isEmpty();

    boolean isActive();

    /**
     * Holds five static methods tagged with dd5 version "1.1"; each body is empty, so calling any
     * of them does nothing.
     */
    final class LegacyActions {
        @dd5(version = "1.1")
        public static void deprecatedInit() { }
        @dd5(version = "1.1")
        public static void deprecatedReset() { }
        @dd5(version = "1.1")
        public static void deprecatedSync() { }
        @dd5(version = "1.1")
        public static void deprecatedClose() { }
        @dd5(version = "1.1")
        public static void deprecatedFlush() { }
    }
}
