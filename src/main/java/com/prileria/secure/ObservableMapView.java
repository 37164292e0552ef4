/*
 * A Map that also exposes a backing map through getMap() and looks up a value for a key through
 * valueFor.
 */
package com.prileria.secure;

import java.util.Map;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface ObservableMapView<K, V> extends Map<K, V>, KMappedMarker {
    @NonNull
    Map<K, V> getMap();

    V valueFor(K k);
}
