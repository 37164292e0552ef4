/*
 * Immutable pair of a value and a duration. equals, hashCode and toString handle the duration
 * through Durations helpers, and copy$default fills omitted copy arguments from the receiver
 * according to a bitmask.
 */
package com.prileria.secure;

@SinceVersion(version = "1.3")
@ExperimentalApi
public final class TimedValue<T> {
    public final T value;
    public final long duration;

    /**
     * Bit 1 of i keeps the receiver's value and bit 2 keeps its duration. For example, i = 2 with
     * a new obj returns a copy holding obj and the old duration, while i = 3 copies both fields
     * unchanged.
     */
    public static TimedValue copy$default(TimedValue timedValue, Object obj, long j, int i, Object obj2) {
        if ((i & 1) != 0) {
            obj = timedValue.value;
        }
        if ((i & 2) != 0) {
            j = timedValue.duration;
        }
        return timedValue.copy(obj, j);
    }

    public final T component1() {
        return (T) this.value;
    }

    public final long component2() {
        return this.duration;
    }

    @NonNullType
    public final TimedValue<T> copy(T value, long j) {
        return new TimedValue<>(value, j, null);
    }

    public final T getValue() {
        return this.value;
    }

    public final long getDuration() {
        return this.duration;
    }

    public TimedValue(T t, long j) {
        this.value = t;
        this.duration = j;
    }

    @Override
    public boolean equals(@NullableType Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedValue)) {
            return false;
        }
        TimedValue timedValue = (TimedValue) obj;
        if (!EqualityChecks.areEqual(this.value, timedValue.value) || !Durations.areEqual(this.duration, timedValue.duration)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        T t = this.value;
        // A null value contributes 0. For example, a value hash of 5 and a duration hash of 7 give
        // 5*31+7 = 162.
        return ((t == null ? 0 : t.hashCode()) * 31) + Durations.hashOf(this.duration);
    }

    @Override
    @NonNullType
    public String toString() {
        return "TimedValue(value=" + this.value + ", duration=" + ((Object) Durations.toDisplayString(this.duration)) + ')';
    }

    /**
     * Delegates to the main constructor; the marker argument only gives this overload a distinct
     * signature for copy to call.
     */
    public TimedValue(Object obj, long j, DefaultConstructorMarker defaultConstructorMarker) {
        this((T) obj, j);
    }
}
