/*
 * Stores ten int slots, with bit i of flags recording whether slot i was set, so an unset slot can
 * be told apart from a stored 0. Typed getters read fixed slots and return a default when a slot's
 * bit is clear. putSlot sets both the bit and the value and returns this for chaining, and
 * copyFrom merges in only the slots that are set in the other store.
 */
package com.prileria.secure;

public final class SlotStore {

    public static final int MAX_UNSIGNED_16_INT = 65535;
    public static final int SLOT_LONG_KEY = 2;
    public static final int SLOT_CAPACITY = 10;
    public static final int SLOT_LONG_VALUE = 7;
    public static final int SLOT_INT_KEY = 4;
    public static final int SLOT_BOOL_VALUE = 5;
    public static final int SLOT_BOOL_KEY = 6;
    public static final int SLOT_INT_VALUE = 1;
    // bit i is set when values[i] holds a value
    public int flags;
    public final int[] values = new int[10];
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

    }

    public final void reset() {
        this.flags = 0;
        // Clearing flags alone already makes every slot read as unset, whatever values still
        // holds.
        ArrayOps.fill(this.values, 0, 0, 0, 6, null);
    }

    public final int valueAt(int index) {
        return this.values[index];
    }

    public final boolean getBooleanOr(boolean fallback) {
        if ((this.flags & 4) != 0) {
            // Slot 2 is gated by bit 2 (mask 4); a stored 1 means true and any other stored value
            // means false.
            return this.values[2] == 1;
        }
        return fallback;
    }

    public final int getSlot1() {
        // Each getter masks with 1 << slot, so slot 7 uses 128. The defaults differ: -1, 65535,
        // Integer.MAX_VALUE, or the caller's fallback.
        return (this.flags & 2) != 0 ? this.values[1] : -1;
    }

    public final int getSlot7() {
        return (this.flags & 128) != 0 ? this.values[7] : 65535;
    }

    public final int getSlot4() {
        return (this.flags & 16) != 0 ? this.values[4] : Integer.MAX_VALUE;
    }

    public final int getSlot5(int fallback) {
        return (this.flags & 32) != 0 ? this.values[5] : fallback;
    }

    public final int getSlot6(int fallback) {
        return (this.flags & 64) != 0 ? this.values[6] : fallback;
    }

    public final boolean hasSlot(int index) {
        // Java masks shift counts to their low five bits, so hasSlot(32) tests bit 0.
        return ((1 << index) & this.flags) != 0;
    }

    public final void copyFrom(@NonNullType SlotStore other) {
        Preconditions2.checkNotNullParameter(other, "other");
        for (int index = 0; index < 10; index++) {
            if (other.hasSlot(index)) {
                putSlot(index, other.valueAt(index));
            }
        }
    }

    @NonNullType
    public final SlotStore putSlot(int index, int value) {
        // An index outside 0..9 is ignored with no error, and this is still returned.
        if (index >= 0 && index < this.values.length) {
            this.flags |= 1 << index;
            this.values[index] = value;
        }
        return this;
    }

    public final int countSet() {
        // After putSlot(1, x) and putSlot(7, y), flags is 130 and the count is 2.
        return Integer.bitCount(this.flags);
    }
}
