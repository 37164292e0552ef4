/*
 * Runs a block while holding the lock's monitor and returns its result; the monitor is released
 * even if the block throws.
 */
package com.prileria.secure;

public class LockUtils extends ThreadUtilsBase {
    @InlineOnly
    public static final <R> R runSynchronized(Object lock, Block<? extends R> block) {
        R invoke;
        synchronized (lock) {
            invoke = block.invoke();
        }
        return invoke;
    }
}
