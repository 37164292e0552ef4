/*
 * Walks a long arithmetic progression from first to last inclusive, yields last exactly once, and
 * then throws NoSuchElementException.
 */
package com.prileria.secure;

import java.util.NoSuchElementException;
import kotlin.collections.LongIterator;

/**
 * Iterates the longs from first towards last by the given step.
 */
public final class LongRangeIterator extends LongIterator {
    public boolean hasNext;
    public final long end;
    public long next;
    public final long step;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        boolean notEmpty = true;
        // The range is empty when stepping up from above last or down from below it; then next
        // holds last and hasNext is false, so the first nextLong throws.
        if (step > 0 ? first > last : first < last) {
            notEmpty = false;
        }
        this.hasNext = notEmpty;
        this.next = notEmpty ? first : last;
    }

    public final long getStep() {
        return this.step;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public long nextLong() {
        long value = this.next;
        // Stopping depends on next landing exactly on end, so last must be first plus a whole
        // number of steps; for example first 1, last 7, step 3 yields 1, 4, 7.
        if (value == this.end) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next += this.step;
        }
        return value;
    }
}
