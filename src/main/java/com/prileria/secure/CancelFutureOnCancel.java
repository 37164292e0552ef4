/*
 * A cancellation callback that cancels a held future when it receives a non-null cause. invoke
 * adapts a generic one-argument call to onCancellation and returns the unit value.
 */
package com.prileria.secure;

import java.util.concurrent.Future;

/**
 * Cancels the wrapped future when invoked with a non-null cause.
 */
public final class CancelFutureOnCancel extends CancellationCallback {
    public final @NotNull
    Future<?> future;

    public CancelFutureOnCancel(@NotNull Future<?> future) {
        this.future = future;
    }

    @Override
    public void onCancellation(@NullableType Throwable cause) {
        if (cause != null) {
            // Passing false lets a task that is already running finish instead of being
            // interrupted.
            future.cancel(false);
        }
    }

    @Override
    public Object invoke(Object o) {
        onCancellation((Throwable) o);
        return UnitValue.INSTANCE;
    }

    @Override
    public @NotNull
    String toString() {
        return "CancelFutureOnCancel[" + future + ']';
    }
}
