package com.prileria.secure;

/**
 * Shared singleton whose get returns DefaultValues.create().
 */
public final class DefaultSupplier implements Supplier {
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    @Override
    public final Object get() {
        ValueKey defaultValues = FeatureFlags.VALUE_KEY;
        return DefaultValues.create();
    }
}
