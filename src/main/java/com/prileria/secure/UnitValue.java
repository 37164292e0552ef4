package com.prileria.secure;

public final class UnitValue {

    @NonNullType
    public static final UnitValue INSTANCE = new UnitValue();

    public UnitValue() {
    }

    @Override
    public @NonNullType String toString() {
        // Matches the text Kotlin prints for its Unit value.
        return "kotlin.Unit";
    }
}
