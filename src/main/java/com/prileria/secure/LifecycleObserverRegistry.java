/*
 * Lifecycle for Glide that holds listeners weakly and broadcasts start, stop and destroy to them.
 * The two flags record the latest state, so a listener added later is told that state at once.
 * Each broadcast walks a snapshot of the set.
 */
package com.prileria.secure;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import androidx.annotation.NonNull;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

/**
 * Keeps weakly referenced listeners and, as each one is added via
 * {@link #addListener(LifecycleListener)}, immediately delivers the current state to it.
 */
public class LifecycleObserverRegistry implements Lifecycle {
    public boolean started;
    public boolean destroyed;
    /**
     * Backed by a WeakHashMap, so a listener nobody else references can be collected without
     * removeListener being called.
     */
    public final Set<LifecycleListener> observers = Collections.newSetFromMap(new WeakHashMap<>());
    @Override
    public void removeListener(@NonNull  LifecycleListener observer) {
        observers.remove(observer);
    }
    @Override
    public void addListener(@NonNull LifecycleListener observer) {
        observers.add(observer);
        // Destroyed takes priority over started. A new listener gets exactly one callback:
        // onDestroy, onStart, or onStop when neither flag is set.
        if (destroyed) {
            observer.onDestroy();
        } else if (started) {
            observer.onStart();
        } else {
            observer.onStop();
        }
    }

    public void destroy() {
        destroyed = true;
        // Iterating a snapshot lets listeners add or remove listeners during the callback without
        // a ConcurrentModificationException.
        for (LifecycleListener observer : Util.getSnapshot(observers)) {
            observer.onDestroy();
        }
    }

    public void start() {
        started = true;
        for (LifecycleListener observer : Util.getSnapshot(observers)) {
            observer.onStart();
        }
    }

    public void stop() {
        started = false;
        for (LifecycleListener observer : Util.getSnapshot(observers)) {
            observer.onStop();
        }
    }
}
