/*
 * Wraps a primitive array in the matching list type, with one static factory for each of the eight
 * primitive types. Every factory passes the array and its parameter name to
 * Preconditions2.checkNotNullParameter before it constructs the list.
 */
package com.prileria.secure;

public final class PrimitiveArrayViews {
    @NonNullType
    public static final BooleanList asBooleanList(@NonNullType boolean[] array) {
        // The string is the parameter name handed to the null check. The same check-then-construct
        // order repeats in every factory below.
        Preconditions2.checkNotNullParameter(array, "array");
        return new BooleanArrayList(array);
    }

    @NonNullType
    public static final ByteList asByteList(@NonNullType byte[] array) {
        Preconditions2.checkNotNullParameter(array, "array");
        return new ByteArrayList(array);
    }

    @NonNullType
    public static final CharList asCharList(@NonNullType char[] array) {
        Preconditions2.checkNotNullParameter(array, "array");
        return new CharArrayList(array);
    }

    @NonNullType
    public static final DoubleList asDoubleList(@NonNullType double[] array) {
        Preconditions2.checkNotNullParameter(array, "array");
        return new DoubleArrayList(array);
    }

    @NonNullType
    public static final FloatList asFloatList(@NonNullType float[] array) {
        Preconditions2.checkNotNullParameter(array, "array");
        return new FloatArrayList(array);
    }

    @NonNullType
    public static final IntList asIntList(@NonNullType int[] array) {
        Preconditions2.checkNotNullParameter(array, "array");
        return new IntArrayList(array);
    }

    @NonNullType
    public static final LongList asLongList(@NonNullType long[] array) {
        Preconditions2.checkNotNullParameter(array, "array");
        return new LongArrayList(array);
    }

    @NonNullType
    public static final ShortList asShortList(@NonNullType short[] array) {
        // Same pattern as the other factories: check the short array, then construct a
        // ShortArrayList from it.
        Preconditions2.checkNotNullParameter(array, "array");
        return new ShortArrayList(array);
    }
}
