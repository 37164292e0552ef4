/*
 * Map entry owned by a SortedEntryMap and ordered by its key. equals and hashCode follow the
 * Map.Entry rules, so it matches any entry with an equal key and value. compareTo orders entries
 * by key alone. setValue checks with the owner before it changes anything.
 */
package com.prileria.secure;

import java.util.Map;

public final class SortedEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;

    // the map that owns this entry.
    public final SortedEntryMap owner;

    public SortedEntry(SortedEntryMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    /**
     * Null-aware equality: two nulls are equal, and a null is never equal to a non-null.
     */
    public static final boolean objectsEqual(Object x, Object y) {
        if (x == null) {
            return y == null;
        } else {
            return x.equals(y);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof java.util.Map.Entry)) return false;
        Map.Entry entry = (Map.Entry) obj;
        return objectsEqual(key, entry.getKey()) &&
                objectsEqual(value, entry.getValue());
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // Follows the Map.Entry hash rule: key hash XOR value hash, with null counting as 0.
        return ((key != null) ? key.hashCode() : 0) ^
                ((value != null) ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object object) {
        // The owner's check runs before the write, so if it throws, the old value stays in place.
        SortedEntryMap.ensureMutable(owner);
        Object oldValue = value;
        value = object;
        return oldValue;
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }

    public final Comparable getSortKey() {
        return key;
    }

    @Override
    public final int compareTo(Object o) {
        // Only keys are compared. A null key, or an argument that is not a SortedEntry, throws.
        return key.compareTo(((SortedEntry) o).key);
    }
}
