/*
 * Three string constants whose values equal their own suffixes, for comparing or storing a state
 * by name.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;

/**
 * State name constants.
 */
public final class LifecycleStates {

    @NonNull
    public static final String STATE_CREATED = "CREATED";

    @NonNull
    public static final String STATE_RUNNING = "RUNNING";

    @NonNull
    public static final String STATE_SUSPENDED = "SUSPENDED";
}
