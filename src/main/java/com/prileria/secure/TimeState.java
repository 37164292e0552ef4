/*
 * Declares timing queries (timestamp, duration, elapsed time, expiry, active and enabled flags) on
 * top of FormBase.
 */
package com.prileria.secure;

public interface TimeState extends FormBase {
    long getTimestamp();
    long getDuration();
    boolean isExpired();
    long getElapsedMillis();
    boolean isActive();
    boolean isEnabled();
}
