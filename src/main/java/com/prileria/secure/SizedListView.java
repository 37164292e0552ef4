/*
 * Iterator over an IndexedList whose length is fixed from the list's size at construction; each
 * element is read through list.get.
 */
package com.prileria.secure;

public final class SizedListView extends IndexedListIterator {
    public final IndexedList list;

    public SizedListView(IndexedList list, int step) {
        super(list.size(), step);
        this.list = list;
    }

    @Override
    public final Object get(int n) {
        return list.get(n);
    }
}
