package com.prileria.secure;

/**
 * State name constants.
 */
public final class LifecycleStates {

    /**
     * Each constant's value equals its own name with the STATE_ prefix removed.
     */
    @tq3
    public static final String STATE_CREATED = "CREATED";

    @tq3
    public static final String STATE_RUNNING = "RUNNING";

    @tq3
    public static final String STATE_SUSPENDED = "SUSPENDED";
}
