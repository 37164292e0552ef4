package com.prileria.secure;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

/**
 * Thrown to indicate that a fetch call was throttled and could not be completed.
 */
public class FetchThrottledException extends FirebaseRemoteConfigException {
    /**
     * Stored exactly as the caller passed it; no unit conversion or range check is done.
     */
    public final long throttleTime;

    public FetchThrottledException(long timeTillThrottledEnds) {
        this("Fetch was throttled.", timeTillThrottledEnds);
    }

    public FetchThrottledException(String message, long timeTillThrottledEnds) {
        super(message);
        throttleTime = timeTillThrottledEnds;
    }

    public long getThrottleTime() {
        return throttleTime;
    }
}
