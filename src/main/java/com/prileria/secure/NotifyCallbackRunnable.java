/*
 * Runnable that delivers a LocationTask's result to the owner's current callback, if one is set,
 * while holding the owner's lock.
 */
package com.prileria.secure;

import com.google.android.gms.common.internal.Preconditions;

public final class NotifyCallbackRunnable implements Runnable {
    public final CallbackOwner owner;
    public final LocationTask result;

    public NotifyCallbackRunnable(CallbackOwner callbackOwner, LocationTask locationTask) {
        this.owner = callbackOwner;
        this.result = locationTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Reading the callback under the lock stops code sharing that lock from clearing it
        // between the null check and the call.
        synchronized (CallbackOwner.getLock(this.owner)) {
            if (CallbackOwner.getCallback(this.owner) != null) {
                // checkNotNull throws if the task's result is null.
                CallbackOwner.getCallback(this.owner).onComplete(Preconditions.checkNotNull(this.result.getResult()));
            }
        }
    }
}
