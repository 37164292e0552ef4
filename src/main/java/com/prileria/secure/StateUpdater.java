package com.prileria.secure;

@RestrictedScope(RestrictedScope.Scope.LIBRARY_GROUP)
public interface StateUpdater<S> {
    /**
     * Writes the result into outState instead of returning a new state; outState must not be null.
     */
    void update(@NonNullArg S outState, float progress, boolean currentFrame);
}
