/*
 * Single-method interface turning one MappedItem into another non-null one.
 */
package com.prileria.secure;

public interface Mapper {
    @NonNull2
    MappedItem transform(@NonNull MappedItem item);
}
