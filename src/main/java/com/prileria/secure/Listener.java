package com.prileria.secure;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class Listener<S> {
    public void onStart() {
    }

    public abstract void onResult(@NonNull S resultNode);
}
