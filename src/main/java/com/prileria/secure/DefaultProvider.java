/*
 * Shared singleton supplier whose a() returns the value of uo8.d().
 */
package com.prileria.secure;

public final class DefaultProvider implements Supplier {
    public static final DefaultProvider INSTANCE = new DefaultProvider();
    @Override
    public final Object a() {
        ValueKey valueKey = FeatureFlags.a_6;
        return uo8.d();
    }
}
