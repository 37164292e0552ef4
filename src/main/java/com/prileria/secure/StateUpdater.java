/*
 * A callback that writes the state for a given progress value into a caller-supplied, non-null
 * output object.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface StateUpdater<S> {
    void update(@NonNull S outState, float progress, boolean currentFrame);
}
