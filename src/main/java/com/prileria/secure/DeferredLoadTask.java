/*
 * Runs one deferred ticket load as a Runnable built from the values passed to its constructor. run
 * prepares the item on the owner, clears the busy state for the stored timestamp, and performs the
 * main sync. It then initializes DataCollectionState, and runs a second sync with secondaryItem
 * only when the sync feature flag is on.
 */
package com.prileria.secure;

public final class DeferredLoadTask implements Runnable {
    public final TicketSyncManager owner;
    public final TicketRecord item;
    public final long timestamp;
    public final int index;
    public final long duration;
    public final boolean forceRefresh;
    public final TicketRecord secondaryItem;

    public DeferredLoadTask(TicketSyncManager owner, TicketRecord item,
                                    long timestamp, int index, long duration,
                                    boolean forceRefresh, TicketRecord secondaryItem) {
        this.owner = owner;
        this.item = item;
        this.timestamp = timestamp;
        this.index = index;
        this.duration = duration;
        this.forceRefresh = forceRefresh;
        this.secondaryItem = secondaryItem;
    }

    @Override
    public final void run() {
        owner.prepare(item);
        owner.setBusy(timestamp, false);
        TicketSyncManager.performSync(owner, item, index, duration, true, forceRefresh);
        DataCollectionState.initialize();
        // The owner is cast to BaseController to reach its app config, so an owner of any other
        // type throws ClassCastException here.
        boolean syncEnabled = ((BaseController) owner)
                .app
                .config()
                .getBoolean(null, FeatureFlags.SYNC_ENABLED);

        if (syncEnabled) {
            TicketSyncManager.performSecondarySync(owner, item, secondaryItem);
        }
    }
}
