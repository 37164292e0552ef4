/*
 * An empty interface tagged with wv4 at LIBRARY scope, declaring no methods.
 */
package com.prileria.secure;

@wv4(wv4.a.LIBRARY)
    public interface LibraryMarker2 {
    }
