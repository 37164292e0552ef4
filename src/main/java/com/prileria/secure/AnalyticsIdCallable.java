/*
 * Holds one FirebaseAnalytics instance and defers a lookup on it until call runs, so the lookup
 * can be handed to anything that accepts a Callable.
 */
package com.prileria.secure;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsIdCallable implements Callable {
    public final FirebaseAnalytics analytics;

    @Override
    @Nullable2
    public final Object call() throws Exception {
        return FirebaseAnalytics.k(this.analytics).E();
    }

    public AnalyticsIdCallable(FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;
    }
}
