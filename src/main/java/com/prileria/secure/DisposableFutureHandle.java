/*
 * Adapts a Future to kotlinx.coroutines' DisposableHandle, so disposing the handle cancels the
 * wrapped task.
 */
package com.prileria.secure;

import java.util.concurrent.Future;
import androidx.annotation.NonNull;
import kotlinx.coroutines.DisposableHandle;

/**
 * Cancels the wrapped {@link java.util.concurrent.Future} without interrupting it when disposed.
 */
public final class DisposableFutureHandle implements DisposableHandle {

    @NonNull
    public final Future<?> future;

    public DisposableFutureHandle(@NonNull Future<?> future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        // Passing false lets a running task finish; calling dispose again after the future is done
        // has no further effect.
        future.cancel(false);
    }

    @Override
    @NonNull
    public String toString() {
        return "DisposableFutureHandle[" + future + "]";
    }
}
