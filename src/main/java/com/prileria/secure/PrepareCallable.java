/*
 * Builds a ProfileResult from the state's profile only when call runs, so it sees the profile as
 * it is at that moment.
 */
package com.prileria.secure;

import java.util.concurrent.Callable;

public final class PrepareCallable implements Callable {
    public final ProfileState state;

    public PrepareCallable(ProfileState state) {
        this.state = state;
    }

    @Override
    public final Object call() {
        return new ProfileResult(state.profile);
    }
}
