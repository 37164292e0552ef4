package com.prileria.secure;

/**
 * Shared singleton whose get returns DefaultValues.create().
 */
public final class DefaultSupplier implements Supplier {
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    /**
     * Returns whatever DefaultValues.create() gives on each call; nothing is kept here.
     */
    @Override
    public final Object get() {
        ValueKey defaultValues = FeatureFlags.VALUE_KEY;
        return DefaultValues.create();
    }
}
