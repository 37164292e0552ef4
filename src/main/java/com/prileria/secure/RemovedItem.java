/*
 * Wrapper that marks a linked node as removed and prints as Removed[node].
 */
package com.prileria.secure;

public final class RemovedItem  {

    @ExposedField
    @NonNullType
    public final LinkedNode item;

    public RemovedItem(@NonNullType LinkedNode item) {
        this.item = item;
    }

    @Override
    @NonNullType
    public String toString() {
        return "Removed[" + this.item + "]";
    }
}
