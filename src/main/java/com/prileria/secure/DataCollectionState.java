/*
 * Gives process-wide access to ads, analytics and performance collection flags through one shared
 * instance. Its settings come from a memoized supplier that wraps default flags, and every static
 * query reads through that supplier.
 */
package com.prileria.secure;

public final class DataCollectionState implements ValueSupplier {
    public static final DataCollectionState instance = new DataCollectionState();
    public final ValueSupplier settingsProvider;

    /**
     * Triggers the underlying flag lookup; always returns true.
     */
    public static final boolean initialize() {
        instance.getSettings().init();
        return true;
    }

    public static final boolean isAdsEnabled() {
        return instance.getSettings().adsEnabled();
    }

    public static final boolean isAnalyticsEnabled() {
        return instance.getSettings().analyticsEnabled();
    }

    public static final boolean isPerformanceEnabled() {
        return instance.getSettings().performanceEnabled();
    }

    public DataCollectionState() {
        ValueSupplier supplier = SupplierUtils.wrap(new DefaultCollectionFlags());
        // The default-flags supplier is memoized once here, and all later lookups go through that
        // wrapper.
        this.settingsProvider = SupplierUtils.memoize(supplier);
    }

    @Override
    public final CollectionFlags getSettings() {
        // The supplier returns an untyped value, so it is cast to CollectionFlags here; every
        // static accessor reaches the flags through this method.
        return (CollectionFlags) this.settingsProvider.getSettings();
    }
}
