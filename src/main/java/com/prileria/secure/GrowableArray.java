/*
 * A set below capacity writes into the current AtomicReferenceArray; a set past the end copies
 * every slot into a larger array and then publishes it through the volatile field. get returns
 * null past capacity instead of throwing.
 */
package com.prileria.secure;

import java.util.concurrent.atomic.AtomicReferenceArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.ranges.RangesKt;

/**
 * Array of references that is replaced by a larger copy when a value is set past its end.
 */
public final class GrowableArray<T> {
    @NonNull
    private volatile AtomicReferenceArray<T> array;

    public GrowableArray(int size) {
        array = new AtomicReferenceArray<>(size);
    }

    public final int size() {
        return array.length();
    }

    @Nullable
    public final T get(int index) {
        // Reads the field once, so the bounds check and the read use the same array.
        AtomicReferenceArray<T> array = this.array;

        return (index < array.length()) ? array.get(index) : null;
    }

    public final void set(int index, @Nullable T newValue) {
        final AtomicReferenceArray<T> before = this.array;
        final int beforeCapacity = before.length();

        if (index < beforeCapacity) {
            before.set(index, newValue);
        } else {
            // Grows to at least double. Example: capacity 4 and index 5 give max(6, 8) = 8; index
            // 20 gives 21; capacity 0 gives index + 1.
            final int afterCapacity = RangesKt.coerceAtLeast(index + 1, 2 * beforeCapacity);
            final AtomicReferenceArray<T> after = new AtomicReferenceArray<>(afterCapacity);

            for (int i = 0; i < beforeCapacity; ++i) {
                after.set(i, before.get(i));
            }

            after.set(index, newValue);

            this.array = after;
        }
    }
}
