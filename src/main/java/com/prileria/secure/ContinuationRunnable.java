/*
 * Runs one step of a task chain by applying the stored continuation to the finished task. The
 * completion object then listens to the task that comes back, so the chain's result task settles
 * from that task's success, failure or cancellation.
 */
package com.prileria.secure;

import java.util.concurrent.Executor;

public final class ContinuationRunnable implements Runnable {
    public final ChainedContinuation completion;
    public final LocationTask task;

    public ContinuationRunnable(ChainedContinuation completion, LocationTask task) {
        this.completion = completion;
        this.task = task;
    }

    @Override
    public final void run() {
        LocationTask nextTask;
        try {
            nextTask = (LocationTask) ChainedContinuation.getContinuation(this.completion).then(this.task);
        } catch (TaskRuntimeException e) {
            // A TaskRuntimeException is unwrapped so the result task fails with its underlying
            // Exception. If the cause is null or an Error, the wrapper itself is stored.
            if (e.getCause() instanceof Exception) {
                ChainedContinuation.getResultTask(this.completion).setException((Exception) e.getCause());
            } else {
                ChainedContinuation.getResultTask(this.completion).setException(e);
            }
            return;
        } catch (Exception e2) {
            ChainedContinuation.getResultTask(this.completion).setException(e2);
            return;
        }
        // A null next task fails the chain instead of leaving it pending.
        if (nextTask == null) {
            this.completion.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // All three outcomes go to one completion object on the shared executor.
        Executor executor = ListenerExecutors.EXECUTOR;
        nextTask.addOnSuccessListener(executor, this.completion);
        nextTask.addOnFailureListener(executor, this.completion);
        nextTask.addOnCanceledListener(executor, this.completion);
    }
}
