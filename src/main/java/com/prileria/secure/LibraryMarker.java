/*
 * Empty marker interface whose use is restricted to its own library.
 */
package com.prileria.secure;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryMarker {}
