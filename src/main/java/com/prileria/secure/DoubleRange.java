/*
 * A closed range of doubles that implements Kotlin's ClosedFloatingPointRange. Membership and
 * ordering are tested on primitive doubles, and the boxed Comparable overloads unwrap through
 * Number and delegate to those tests. A range is empty when start is not <= endInclusive, and all
 * empty ranges are equal and hash to -1.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.ranges.ClosedFloatingPointRange;

public final class DoubleRange implements ClosedFloatingPointRange {
    public final double start;
    public final double endInclusive;

    public DoubleRange(double start, double endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    @NonNull
    public Double getStart() {
        return this.start;
    }

    @Override
    @NonNull
    public Double getEndInclusive() {
        return this.endInclusive;
    }

    public boolean contains(double value) {
        return value >= this.start && value <= this.endInclusive;
    }

    @Override
    public boolean contains(Comparable value) {
        // A Comparable that is not a Number throws ClassCastException here.
        return contains(((Number) value).doubleValue());
    }

    public boolean lessThanOrEquals(double first, double second) {
        return first <= second;
    }

    @Override
    public boolean lessThanOrEquals(Comparable first, Comparable second) {
        return lessThanOrEquals(((Number) first).doubleValue(), ((Number) second).doubleValue());
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Two empty ranges are equal whatever their bounds, so 5.0..1.0 equals 3.0..2.0; non-empty
        // ranges must match on both bounds.
        return other instanceof DoubleRange
                && (isEmpty() && ((DoubleRange) other).isEmpty()
                || (this.start == ((DoubleRange) other).start
                && this.endInclusive == ((DoubleRange) other).endInclusive));
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (Double.valueOf(this.start).hashCode() * 31 + Double.valueOf(this.endInclusive).hashCode());
    }

    @Override
    public boolean isEmpty() {
        // Written as a negated <= so that a NaN bound makes the range empty, because every
        // comparison with NaN is false.
        return !(this.start <= this.endInclusive);
    }

    @Override
    public @NonNull String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
