/*
 * Lets a caller install an Editor and an Observer, both typed by T, which receive callbacks about
 * items held in SparseSegmentArray segments. The Editor hears about bound items, changed ranges,
 * moves and removals, and the Observer hears about moves, removed ranges and updates. Each setter
 * also returns a listener of the same kind.
 */
package com.prileria.secure;

public interface TreeAdapter<T> {

    Editor<T>
    setEditor(
            Editor<T> editor);

    Observer<T> setObserver(
            Observer<T>
                    observer);

    interface Editor<T> {

        void onItemBound(
                SparseSegmentArray.Segment<T>
                        item);

        void onRangeChanged(int first, int second, int third, int fourth, int fifth);

        void onItemMoved(int leftIndex,
                         int rightIndex);

        void onItemRemoved(int index);
    }

    interface Observer<T> {

        void onItemMoved(int index, int stride);

        void onRangeRemoved(int index, int stride);

        void onItemUpdated(int index, SparseSegmentArray.Segment<T> item);


    }
}
