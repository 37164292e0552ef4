/*
 * Keeps primitive booleans in the values array, with size counting how many leading slots are in
 * use; slots at or past size are spare capacity and are never read. The boxed List methods convert
 * to and from Boolean and defer to the primitive ones, so a null Boolean argument fails with
 * NullPointerException on unboxing. Every mutating method calls b() before touching the array.
 * Appends and inserts grow a full array to size * 3 / 2 + 1, while addAll grows it to exactly the
 * combined size.
 */
package com.prileria.secure;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class BooleanArrayList extends AbstractProtobufList<Boolean> implements Internal.BooleanList, RandomAccess, PrimitiveNonBoxingCollection {

    /**
     * Shared instance over a zero-length array; i2() is called on it once, right after it is
     * stored.
     */
    public static final BooleanArrayList EMPTY;
    /**
     * Capacity is values.length; only indexes below size hold elements.
     */
    public boolean[] values;
    public int size;

    static {
        BooleanArrayList emptyList = new BooleanArrayList(new boolean[0], 0);
        EMPTY = emptyList;
        emptyList.i2();
    }

    public BooleanArrayList() {
        this(new boolean[10], 0);
    }

    /**
     * Uses the given array as backing store without copying it; size must not exceed
     * values.length.
     */
    public BooleanArrayList(boolean[] values, int size) {
        this.values = values;
        this.size = size;
    }

    public static BooleanArrayList empty() {
        return EMPTY;
    }

    @Override
    public void addBoolean(boolean value) {
        b();
        int currentSize = this.size;
        boolean[] current = this.values;
        if (currentSize == current.length) {
            // Example: a full array of 10 grows to 16, and one of 0 grows to 1, so appending never
            // stalls at zero capacity.
            boolean[] grown = new boolean[currentSize * 3 / 2 + 1];
            System.arraycopy(current, 0, grown, 0, this.size);
            this.values = grown;
        }
        boolean[] target = this.values;
        int position = this.size;
        this.size = position + 1;
        target[position] = value;
    }

    @Override
    public boolean addAll(Collection<? extends Boolean> collection) {
        b();
        Internal.checkNotNull(collection);
        // Other collections go through the superclass's element-by-element path; only another
        // BooleanArrayList takes the bulk array copy.
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) collection;
        int otherSize = booleanArrayList.size;
        if (otherSize == 0) {
            return false;
        }
        int currentSize = this.size;
        // A combined length above Integer.MAX_VALUE cannot be addressed, so it is rejected before
        // the addition can overflow.
        if (Integer.MAX_VALUE - currentSize < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = currentSize + otherSize;
        boolean[] current = this.values;
        if (newSize > current.length) {
            // Example: size 10 in capacity 10 plus 5 others gives capacity exactly 15, with no
            // extra headroom.
            this.values = Arrays.copyOf(current, newSize);
        }
        System.arraycopy(booleanArrayList.values, 0, this.values, this.size, booleanArrayList.size);
        this.size = newSize;
        modCount++;
        return true;
    }

    @Override
    public Internal.BooleanList mutableCopyWithCapacity(int newSize) {
        // Example: size 4 allows newSize 4 or more; copyOf pads new slots with false or drops only
        // spare capacity.
        if (newSize < this.size) {
            throw new IllegalArgumentException();
        }
        return new BooleanArrayList(Arrays.copyOf(this.values, newSize), this.size);
    }

    @Override
    public boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public boolean getBoolean(int index) {
        ensureIndexInRange(index);
        return this.values[index];
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanArrayList)) {
            return super.equals(obj);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) obj;
        if (this.size != booleanArrayList.size) {
            return false;
        }
        boolean[] otherValues = booleanArrayList.values;
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] != otherValues[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Boolean get(int index) {
        return Boolean.valueOf(getBoolean(index));
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (int i = 0; i < this.size; i++) {
            // Folds elements in order with multiplier 31, starting at 1, over the first size slots
            // only, so spare capacity never affects the hash.
            hash = (hash * 31) + Internal.hashBoolean(this.values[i]);
        }
        return hash;
    }

    @Override
    public int indexOf(Object obj) {
        // Non-Boolean arguments, null included, are never found; the scan is linear from index 0.
        if (!(obj instanceof Boolean)) {
            return -1;
        }
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.values[i] == booleanValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void add(int index, Boolean bool) {
        insert(index, bool.booleanValue());
    }

    @Override
    public boolean add(Boolean bool) {
        addBoolean(bool.booleanValue());
        return true;
    }

    @Override
    public Boolean set(int index, Boolean bool) {
        return Boolean.valueOf(setBoolean(index, bool.booleanValue()));
    }

    public final void insert(int index, boolean value) {
        b();
        int currentSize = this.size;
        // An index equal to size is allowed and appends at the end.
        if (index < 0 || index > currentSize) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        boolean[] current = this.values;
        if (currentSize < current.length) {
            // With room left, the tail shifts one slot right in place. Example: size 3 in capacity
            // 5, inserting at 1 moves slots 1..2 to 2..3.
            System.arraycopy(current, index, current, index + 1, currentSize - index);
        } else {
            // With a full array, the head and tail are copied into the grown array around the gap,
            // so no shift is needed afterwards.
            boolean[] grown = new boolean[currentSize * 3 / 2 + 1];
            System.arraycopy(current, 0, grown, 0, index);
            System.arraycopy(this.values, index, grown, index + 1, this.size - index);
            this.values = grown;
        }
        this.values[index] = value;
        this.size++;
        modCount++;
    }

    @Override
    public Boolean remove(int index) {
        b();
        ensureIndexInRange(index);
        boolean[] current = this.values;
        boolean removed = current[index];
        int currentSize = this.size;
        // Removing the last element needs no shift; the stale slot past size is left as is.
        if (index < currentSize - 1) {
            System.arraycopy(current, index + 1, current, index, (currentSize - index) - 1);
        }
        this.size--;
        modCount++;
        return Boolean.valueOf(removed);
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        b();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        boolean[] current = this.values;
        // Example: size 5, removing [1, 3) copies slots 3..4 down to 1..2 and leaves size 3.
        System.arraycopy(current, toIndex, current, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        modCount++;
    }

    @Override
    public boolean setBoolean(int index, boolean value) {
        b();
        ensureIndexInRange(index);
        boolean[] current = this.values;
        boolean previous = current[index];
        current[index] = value;
        return previous;
    }

    public final void ensureIndexInRange(int index) {
        // Valid indexes are 0 to size - 1; the message reports both, as in Index:5, Size:3.
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    public final String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + this.size;
    }

    @Override
    public int size() {
        return this.size;
    }
}
