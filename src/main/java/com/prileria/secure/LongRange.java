/*
 * Closed range of long values with step 1, built on LongProgression. A range whose first value
 * exceeds its last is empty, and the shared EMPTY instance is 1..0. All empty ranges are equal to
 * each other and hash to -1. Non-empty ranges are equal only when both bounds match.
 */
package com.prileria.secure;

public final class LongRange extends LongProgression implements ClosedRange {
    @NonNullType
    public static final Companion Companion;
    @NonNullType
    public static final LongRange EMPTY;

    static {
        Companion = new Companion((ConstructorMarker) null);
        EMPTY = new LongRange(1L, 0L);
    }

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive, 1L);
    }

    public static final LongRange getEmptyRange() {
        return EMPTY;
    }

    @Override
    public boolean contains(Comparable comparable) {
        // Any Number is accepted and narrowed to long first, so 2.9 is tested as 2.
        return containsLong(((Number) comparable).longValue());
    }

    public boolean containsLong(long j) {
        return getFirst() <= j && j <= getLast();
    }

    @Override
    public boolean equals(@NullableType Object object) {
        if (object instanceof LongRange) {
            // Bounds are compared only when at least one side is non-empty, so 5..1 equals 1..0.
            if (!isEmpty() || !((LongRange) object).isEmpty()) {
                LongRange longRange = (LongRange) object;
                if (getFirst() != longRange.getFirst() || getLast() != longRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    @NonNullType
    public Long getEndInclusive() {
        return Long.valueOf(getLast());
    }

    @Override
    @NonNullType
    public Long getStart() {
        return Long.valueOf(getFirst());
    }

    @Override
    public int hashCode() {
        // Folds each bound's high and low 32 bits together, as Long.hashCode does, then combines
        // the two with factor 31; 0..1 hashes to 1.
        return isEmpty() ? -1 : (int) (31 * (getFirst() ^ (getFirst() >>> 32)) + (getLast() ^ (getLast() >>> 32)));
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    @NonNullType
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        @NonNullType
        public final LongRange getEMPTY() {
            return LongRange.getEmptyRange();
        }
    }
}
