/*
 * Callback that receives one value of type T and returns nothing.
 */
package com.prileria.secure;

public interface ValueConsumer<T> {
    void accept(T t);
}
