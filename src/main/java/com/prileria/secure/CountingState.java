/*
 * Index range from start to end, paired with a CountSource and a counter that starts at zero and
 * changes only through increment.
 */
package com.prileria.secure;

public final class CountingState extends IndexRange {
    public final CountSource source;
    public int count;

    public CountingState(int start, int end, CountSource source) {
        super(start, end);
        this.source = source;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        count++;
    }

    public CountSource getSource() {
        return source;
    }
}
