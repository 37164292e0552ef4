/*
 * Passes a finished task's exception to a zp5 when v() on the task is false. The exception from
 * q() must be non-null, otherwise NullPointerException is thrown. When v() is true, nothing
 * happens.
 */
package com.prileria.secure;

import java.util.Objects;

public final class TaskCompletionListener implements ux3 {
    public final zp5 completionSource;

    public TaskCompletionListener(zp5 completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(LocationTask task) {
        zp5 source = this.completionSource;
        int ignored = wm7.q;
        if (!task.v()) {
            Exception exception = task.q();
            Objects.requireNonNull(exception);
            source.d(exception);
        }
    }
}
