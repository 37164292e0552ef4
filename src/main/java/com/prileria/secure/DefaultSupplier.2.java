/*
 * Stateless singleton; a() loads ms7.a_6 and returns whatever bn8.e() gives.
 */
package com.prileria.secure;

public final class DefaultSupplier implements as7 {

    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    @Override
    public final Object a() {
        js7 valueKey = ms7.a_6;
        return bn8.e();
    }
}
