/*
 * Holds a mutable counter and one of three encoding modes, starting at zero and NUMERIC; the is
 * and set methods test or replace the single mode field, so only one mode is ever in effect.
 */
package com.prileria.secure;

public final class EncodingState {
    public enum EncodingMode {
        NUMERIC,
        ALPHA,
        ISO_IEC_646
    }

    public int count = 0;
    public EncodingMode mode = EncodingMode.NUMERIC;

    public int getCount() {
        return count;
    }

    /**
     * Adds with plain int arithmetic, so a negative argument lowers the total and overflow wraps
     * around.
     */
    public void addCount(int count) {
        this.count += count;
    }

    public boolean isAlphaMode() {
        return mode == EncodingMode.ALPHA;
    }

    public boolean isIsoIec646Mode() {
        return mode == EncodingMode.ISO_IEC_646;
    }

    public boolean isNumericMode() {
        return mode == EncodingMode.NUMERIC;
    }

    public void setAlphaMode() {
        mode = EncodingMode.ALPHA;
    }

    public void setIsoIec646Mode() {
        mode = EncodingMode.ISO_IEC_646;
    }

    public void setNumericMode() {
        mode = EncodingMode.NUMERIC;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
