/*
 * Lazily started job. The constructor turns the block into an unintercepted resumable, with this
 * job as both receiver and completion. onStart then launches that resumable in a cancellable way.
 */
package com.prileria.secure;

/**
 * Job whose block is only started when {@link #onStart()} is invoked.
 */
public final class CoroutineJob extends StandaloneJob {

    @NonNullType
    public final Resumable<UnitValue> coroutine;

    public CoroutineJob(@NonNullType ExecutionContext parentContext, @NonNullType BinaryFunction<? super TaskScope, ? super Resumable<? super UnitValue>, ? extends Object> block) {
        super(parentContext, false);
        this.coroutine = ResumableFactory.createUnintercepted(block, this, this);
    }

    @Override
    public void onStart() {
        CancellableStarter.start(this.coroutine, this);
    }
}
