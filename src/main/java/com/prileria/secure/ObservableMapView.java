package com.prileria.secure;

import java.util.Map;

/**
 * A Map that also exposes its backing map and a per-key lookup.
 */
public interface ObservableMapView<K, V> extends Map<K, V>, MappedMarker {
    @NonNullType
    Map<K, V> getMap();

    V valueFor(K k);
}
