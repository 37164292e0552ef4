/*
 * Runs submitted work one job at a time on a wrapped executor by chaining each job onto the
 * previous one as a task continuation. A lock guards the tail of that chain. Each new tail is a
 * completion marker that ignores the job's result or failure, so a failed job does not block the
 * jobs after it. The constructor marks the thread that runs its first runnable through a
 * thread-local, and the worker-thread checks read that mark.
 */
package com.prileria.secure;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class SequentialExecutor {

    public final Executor executor;
    /**
     * Starts as an already-completed task, so the first job runs without waiting.
     */
    public LocationTask<Void> lastTask = Tasks.forResult(null);
    public final Object lock = new Object();
    public final ThreadLocal<Boolean> workerThread = new ThreadLocal<>();

    public SequentialExecutor(Executor executor) {
        this.executor = executor;
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Flags whichever thread runs this runnable as the worker.
                SequentialExecutor.getWorkerFlag(SequentialExecutor.this).set(true);
            }
        });
    }

    public static ThreadLocal getWorkerFlag(SequentialExecutor sequentialExecutor) {
        return sequentialExecutor.workerThread;
    }

    public void checkOnWorkerThread() {
        if (!isOnWorkerThread()) {
            throw new IllegalStateException("Not running on background worker thread as intended.");
        }
    }

    public Executor getExecutor() {
        return this.executor;
    }

    public final <T> LocationTask<Void> whenDone(LocationTask<T> task) {
        // The continuation ignores the task's outcome, so the returned task completes normally
        // even when the job failed.
        return task.continueWith(this.executor, new TaskContinuation<T, Void>() {
            @Override
            public Void then(@NonNull LocationTask<T> task) throws Exception {
                return null;
            }
        });
    }

    public final boolean isOnWorkerThread() {
        // False on any thread the constructor's runnable did not run on, because the thread-local
        // is unset there.
        return Boolean.TRUE.equals(this.workerThread.get());
    }

    public final <T> TaskContinuation<Void, T> toContinuation(Callable<T> callable) {
        return new TaskContinuation<Void, T>() {
            @Override
            public T then(@NonNull LocationTask<Void> task) throws Exception {
                return callable.call();
            }
        };
    }

    public LocationTask<Void> submit(Runnable runnable) {
        return submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                runnable.run();
                return null;
            }
        });
    }

    public <T> LocationTask<T> submit(Callable<T> callable) {
        // Under the lock, the job is appended after the current tail and the tail moves to its
        // completion marker, so concurrent submits receive a fixed order.
        synchronized (this.lock) {
            LocationTask<T> continued = this.lastTask.continueWith(this.executor, toContinuation(callable));
            LocationTask<Void> whenDone = whenDone(continued);
            this.lastTask = whenDone;
            // The caller gets the job's own task, which carries its result or exception.
            return continued;
        }
    }

    public <T> LocationTask<T> submitTask(Callable<LocationTask<T>> callable) {
        synchronized (this.lock) {
            // Same chaining, but the callable returns a task, and the next job waits until that
            // returned task finishes.
            LocationTask<T> continued = this.lastTask.continueWithTask(this.executor, toContinuation(callable));
            LocationTask<Void> whenDone = whenDone(continued);
            this.lastTask = whenDone;
            return continued;
        }
    }
}
