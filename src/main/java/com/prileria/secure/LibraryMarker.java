package com.prileria.secure;

/**
 * Marker interface with no methods, with its use limited to LIBRARY scope.
 */
@UsageRestriction(UsageRestriction.Scope.LIBRARY)
public interface LibraryMarker {}
