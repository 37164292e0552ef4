/*
 * Extends androidx ArrayMap to keep the value of hashCode between calls.
 */
package com.prileria.secure;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

// Caches the hash code; every mutating override resets it so it is recomputed on demand.
public final class CachedHashMap<K, V> extends ArrayMap<K, V> {
    public int cachedHash;

    @Override
    public void clear() {
        // Reset happens before delegating, so the stored hash never describes entries that are
        // gone.
        cachedHash = 0;
        super.clear();
    }
    @Override
    public int hashCode() {
        // Zero doubles as "not computed", so a map whose real hash is 0, such as an empty map,
        // recomputes on every call.
        if (cachedHash == 0)
            cachedHash = super.hashCode();
        return cachedHash;
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public V removeAt(int index) {
        cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        cachedHash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public V put(K key, V value) {
        cachedHash = 0;
        return super.put(key, value);
    }
}
