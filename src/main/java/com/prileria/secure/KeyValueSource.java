/*
 * Generic source that exposes a string key and a value of type T.
 */
package com.prileria.secure;

public interface KeyValueSource<T> {

    String getKey();

    T getValue();
}
