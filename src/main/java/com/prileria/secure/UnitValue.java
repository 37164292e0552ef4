/*
 * A stateless value shared through INSTANCE whose toString returns "kotlin.Unit".
 */
package com.prileria.secure;

import androidx.annotation.NonNull;

public final class UnitValue {

    @NonNull
    public static final UnitValue INSTANCE = new UnitValue();

    public UnitValue() {
    }

    @Override
    public @NonNull String toString() {
        return "kotlin.Unit";
    }
}
