/*
 * Adapts a Future to a one-argument callback: invoke casts its argument to Throwable, passes it to
 * onCancellation and returns the shared unit value.
 */
package com.prileria.secure;

import java.util.concurrent.Future;

// Cancels the future when invoked with a non-null cause.
public final class CancelFutureOnCancel2 extends LambdaBase {
    public final @NonNullType Future<?> future;

    public CancelFutureOnCancel2(@NonNullType Future<?> future) {
        super();
        this.future = future;
    }

    @Override
    public Object invoke(Object o) {
        onCancellation((Throwable) o);
        return UnitValue.INSTANCE;

    }

    @Override
    public void onCancellation(@NullableType Throwable cause) {
        // Passing false means a task that is already running is left to finish rather than
        // interrupted.
        if (cause != null) future.cancel(false);
    }
}
