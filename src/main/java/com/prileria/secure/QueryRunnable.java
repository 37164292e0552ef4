/*
 * Reads QUERY_FLAG from the host's config for the host scope's key and stores the result in the
 * shared AtomicReference. It then calls notify on that reference so a thread waiting on it wakes.
 * Because notify sits in finally, a waiter still wakes if the read throws, and the reference keeps
 * its old value.
 */
package com.prileria.secure;

import java.util.concurrent.atomic.AtomicReference;

public final class QueryRunnable implements Runnable {
    public final TicketSyncManager manager;
    public final AtomicReference resultRef;

    public QueryRunnable(TicketSyncManager manager, AtomicReference atomicReference) {
        this.manager = manager;
        this.resultRef = atomicReference;
    }

    @Override
    public final void run() {
        synchronized (this.resultRef) {
            try {
                // Both casts throw ClassCastException if manager is any other TicketSyncManager
                // implementation.
                this.resultRef.set(((TicketSyncManagerImpl) this.manager).host.getConfig().read(((TicketSyncManagerImpl) this.manager).host.getScope().getKey(), FeatureFlags.QUERY_FLAG));
            } finally {
                this.resultRef.notify();
            }
        }
    }

}
