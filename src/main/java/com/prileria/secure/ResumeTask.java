/*
 * A Runnable whose run calls resumeOn on the held continuation, passing the held dispatcher and
 * the Unit singleton.
 */
package com.prileria.secure;

public final class ResumeTask implements Runnable {
    @NonNullType
    public final TaskDispatcher context;
    @NonNullType
    public final ResumableContinuation<UnitValue> continuation;

    public ResumeTask(@NonNullType TaskDispatcher context, @NonNullType ResumableContinuation<? super UnitValue> continuation) {
        this.context = context;
        // The cast only narrows the generic type; run passes nothing but UnitValue.INSTANCE, which
        // any continuation over a supertype of UnitValue accepts.
        this.continuation = (ResumableContinuation<UnitValue>) continuation;
    }

    @Override
    public void run() {
        this.continuation.resumeOn(this.context, UnitValue.INSTANCE);
    }
}
