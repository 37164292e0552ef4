package com.prileria.secure;

import java.util.concurrent.Future;

/**
 * Cancels the wrapped {@link java.util.concurrent.Future} without interrupting it when disposed.
 */
public final class DisposableFutureHandle implements Disposable {

    @NonNullType
    public final Future<?> future;

    public DisposableFutureHandle(@NonNullType Future<?> future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        future.cancel(false);
    }

    @Override
    @NonNullType
    public String toString() {
        return "DisposableFutureHandle[" + future + "]";
    }
}
