/*
 * Pairs a select target with a block. When resumed or cancelled, it tries to claim the target and,
 * if it succeeds, registers the block with the job for select completion.
 */
package com.prileria.secure;

public final class LaunchCoroutine<T, R> extends LambdaBase {
    @NonNullType
    public final SelectTarget<R> continuation;
    @NonNullType
    public final BinaryFunction<T, SuspendContinuation<? super R>, Object> block;

    public LaunchCoroutine(@NonNullType SelectTarget<? super R> continuation,
                           @NonNullType BinaryFunction<? super T, ? super SuspendContinuation<? super R>, ? extends Object> block) {
        super();
        this.continuation = (SelectTarget<R>) continuation;
        this.block = (BinaryFunction<T, SuspendContinuation<? super R>, Object>) (BinaryFunction) block;
    }

    @Override
    public Object resumeWith(Object t) {
        // The argument must be a Throwable or null; any other value throws ClassCastException
        // here. The method returns Unit.INSTANCE.
        onCancelled((Throwable) t);
        return Unit.INSTANCE;
    }

    @Override
    public void onCancelled(@NullableType Throwable throwable) {
        // Registers only when trySelect() returns true; the throwable itself is not used.
        if (continuation.trySelect()) {
            getJob().registerSelectCompletion(continuation, block);
        }
    }
}
