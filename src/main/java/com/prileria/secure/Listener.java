/*
 * Callback for a result of type S; subclasses implement onResult, while onStart does nothing
 * unless overridden.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class Listener<S> {
    public void onStart() {
    }

    public abstract void onResult(@NonNull S resultNode);
}
