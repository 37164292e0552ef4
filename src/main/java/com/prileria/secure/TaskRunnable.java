/*
 * Captures an owner, name and timestamp so a TaskHost.runTask call can be queued as a Runnable;
 * run passes all three unchanged.
 */
package com.prileria.secure;

public final class TaskRunnable implements Runnable {

    public final TaskHost owner;
    public final String name;
    public final long timestampMillis;

    public TaskRunnable(TaskHost owner, String name, long timestampMillis) {
        this.owner = owner;
        this.name = name;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final void run() {
        TaskHost.runTask(owner, name, timestampMillis);
    }
}
