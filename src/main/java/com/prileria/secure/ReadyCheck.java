/*
 * A single yes-or-no readiness query for implementers to answer.
 */
package com.prileria.secure;

public interface ReadyCheck {
    boolean isReady();
}
