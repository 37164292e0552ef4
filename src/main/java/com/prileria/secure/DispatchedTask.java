/*
 * Resumes a continuation as a scheduled task. run takes the stored state, decides whether it means
 * success, an exception or cancellation, and resumes the delegate's continuation with that result
 * inside the continuation's thread context. Subclasses supply the delegate and the state, and
 * resumeMode decides whether an inactive Job replaces a successful result. Failures from resuming
 * or from the task context's afterTask go to handleFatalException rather than escaping run.
 */
package com.prileria.secure;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask<T> extends Task {

    /**
     * Tested with DispatchedTaskKt.isCancellableMode before the Job is looked up.
     */
    @JvmField
    public int resumeMode;

    public DispatchedTask(int i) {
        this.resumeMode = i;
    }

    @NonNullType
    public abstract Continuation<T> getDelegate();

    @Nullable
    public Throwable getExceptionalResult(@Nullable Object state) {
        CompletedExceptionally exceptionally;
        if (state instanceof CompletedExceptionally) {
            exceptionally = (CompletedExceptionally) state;
        } else {
            exceptionally = null;
        }
        if (exceptionally != null) {
            return exceptionally.cause;
        }
        return null;
    }

    /**
     * Unchecked cast, used only after getExceptionalResult returned null for the same state.
     */
    public <T> T getSuccessfulResult(@Nullable Object state) {
        return (T) state;
    }

    /**
     * Does nothing when both are null; otherwise the second is added as suppressed to the first,
     * or used alone when the first is null, and is reported wrapped in CoroutinesInternalError.
     */
    public final void handleFatalException(@Nullable Throwable th, @Nullable Throwable th2) {
        String str;
        if (th != null || th2 != null) {
            if (!(th == null || th2 == null)) {
                ExceptionsKt.addSuppressed(th, th2);
            }
            if (th == null) {
                th = th2;
            }
            str = "Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
            Intrinsics.checkNotNull(th);
            CoroutinesInternalError error = new CoroutinesInternalError(str, th);
            CoroutineExceptionHandlerKt.handleCoroutineException(getDelegate().getContext(), error);
        }
    }

    /**
     * Called with the taken state and the Job's cancellation exception when a cancellable resume
     * finds the Job inactive; empty by default.
     */
    public void onCancellation(@Nullable Object state, @NonNullType Throwable cause) {
    }

    @Nullable
    public abstract Object takeState();

    @Override
    public final void run() {
        TaskContext taskContext = this.taskContext;
        Unit unit;
        try {
            DispatchedContinuation delegate = (DispatchedContinuation) getDelegate();
            Continuation continuation = delegate.continuation;
            Object countOrElement = delegate.countOrElement;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
            UndispatchedCoroutine undispatched;
            // NO_THREAD_ELEMENTS means nothing was installed, so no undispatched completion is
            // tracked.
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                undispatched = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
            } else {
                undispatched = null;
            }
            try {
                CoroutineContext context2 = continuation.getContext();
                Object takeState = takeState();
                Throwable th = getExceptionalResult(takeState);
                Job job;
                // An exceptional state never looks up the Job, so it resumes with its own cause
                // even if the Job was cancelled.
                if (th == null && DispatchedTaskKt.isCancellableMode(this.resumeMode)) {
                    job = context2.get(Job.Key);
                } else {
                    job = null;
                }
                Object result;
                if (job != null && !job.isActive()) {
                    CancellationException cancellation = job.getCancellationException();
                    onCancellation(takeState, cancellation);
                    Result.Companion companion = Result.Companion;
                    result = Result.b(ResultKt.createFailure(cancellation));
                } else if (th != null) {
                    Result.Companion companion = Result.Companion;
                    result = Result.b(ResultKt.createFailure(th));
                } else {
                    Object successfulResult = getSuccessfulResult(takeState);
                    Result.Companion companion = Result.Companion;
                    result = Result.b(successfulResult);
                }

                continuation.resumeWith(result);
                unit = Unit.INSTANCE;
            } finally {
                // The old thread context is restored here unless the undispatched coroutine's
                // clearThreadContext returns false.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } catch (Throwable th) {
            Object afterTask;
            try {
                Result.Companion companion = Result.Companion;
                taskContext.afterTask();
                afterTask = Result.b(Unit.INSTANCE);
            } catch (Throwable th2) {
                Result.Companion companion = Result.Companion;
                afterTask = Result.b(ResultKt.createFailure(th2));
            }
            handleFatalException(th, Result.e(afterTask));
            return;
        }
        Object afterTask;
        try {
            Result.Companion companion = Result.Companion;
            taskContext.afterTask();
            afterTask = Result.b(unit);
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            afterTask = Result.b(ResultKt.createFailure(th));
        }

        // On the normal path only an afterTask failure is reported.
        handleFatalException(null, Result.e(afterTask));
    }
}
