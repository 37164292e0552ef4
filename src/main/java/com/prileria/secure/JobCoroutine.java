/*
 * Base for a coroutine that is its own job: the constructor optionally attaches to the parent job,
 * then builds a context holding this job, which getContext and getCoroutineContext both return.
 * startCoroutine hands the block to a StartMode with this as completion. resumeWith completes the
 * job once. onCompletionInternal routes the final state to onFailure or onValue, hooks subclasses
 * may override.
 */
package com.prileria.secure;

/**
 * Base class for a coroutine that is also a job; its context is the parent context plus this job.
 */
@InternalApi
public abstract class JobCoroutine<T> extends BaseJob implements CoroutineJob, Resumable<T>, ScopeProvider {

    @NonNullType
    public final ExecutionContext context;

    /**
     * @param parentContext the context of the parent coroutine.
     * @param initParentJob attaches to the parent job found in the parent context if {@code true}.
     * @param active passed on to the job base class.
     */
    public JobCoroutine(@NonNullType ExecutionContext parentContext, boolean initParentJob, boolean active) {
        super(active);
        if (initParentJob) {
            // Runs after super(active) so the base job exists before it links to the parent job
            // found in parentContext.
            initParentJob(parentContext.get(CoroutineJob.KEY));
        }
        // Adding this job makes children started from this context see it as their parent.
        this.context = parentContext.plus(this);
    }


    public static void onInitialize(){

    }
    public void onSuccess( @NullableType Object  state) {
       afterCompletion(state);
    }

    public void onFailure( @NonNullType Throwable exception, boolean handled) {

    }

    public void onValue(T value) {

    }


    public final <R> void startCoroutine(@NonNullType StartMode mode, R receiver, @NonNullType TwoArgFunction<? super R, ? super Resumable<? super T>, ? extends Object> block) {
        mode.launch(block, receiver, this);
    }

    @Override
    public final void resumeWith(@NonNullType Object result) {
        // The result becomes a completion state and the job tries to complete once;
        // COMPLETING_WAITING_CHILDREN means children are still running, so onSuccess is not called
        // here.
        Object state = makeCompletingOnce(CompletionStates.toStateWithDefaults(result, null,1, null));
        if (state ==JobStates.COMPLETING_WAITING_CHILDREN) return;
        onSuccess(state);

    }


    @Override
    @NonNullType
    public final ExecutionContext getContext() {
        return context;
    }

    @Override
    public final void handleCompletionException( @NonNullType Throwable cause) {
        ExceptionHandlers.handleException(context, cause);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    @NonNullType
    public String nameString() {
        String coroutineName = ContextNames.nameOf(context);
        if (coroutineName == null) return super.nameString();
        // With a context name "worker" the result is "worker" in quotes, a colon, then the base
        // name.
        return '\"' + coroutineName + "\":" + super.nameString();
    }
    @Override
    public final void onCompletionInternal(@NullableType Object state) {
        // A FailedState carries the cause and its handled flag to onFailure; any other state is
        // cast unchecked to T for onValue.
        if (state instanceof FailedState) {
            FailedState failure = (FailedState) state;
            this.onFailure(failure.cause, failure.isHandled());
        } else  this.onValue((T) state);

    }


    @Override
    @NonNullType
    public ExecutionContext getCoroutineContext() {
        return context;
    }

    @Override
    @NonNullType
    public String cancellationExceptionMessage() {
        return Preconditions2.stringPlus(DebugNames.simpleClassName(this), " was cancelled");
    }
}
