/*
 * Tracks a single int state from 0 to 11 that the methods move between fixed values. THRESHOLD 7
 * splits the states into a low half, 0 to 6, and a high half, 7 to 11. Each transition picks its
 * target by which half the current state is in.
 */
package com.prileria.secure;

/**
 * State machine.
 * 状态机
 */
public final class DecoderState {

    public static final int STATE_COUNT = 12;

    public static final int THRESHOLD = 7;
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;
    public static final int STATE_8 = 8;
    public static final int STATE_9 = 9;
    public static final int STATE_10 = 10;
    public static final int STATE_11 = 11;

    public int state;

    public DecoderState() {
        // No-op.
    }

    public DecoderState(DecoderState other) {
        this.state = other.state;
    }

    public int getState() {
        return state;
    }

    public boolean isBelowThreshold() {
        return state < THRESHOLD;
    }

    public void reset() {
        state = STATE_0;
    }

    public void copyFrom(DecoderState other) {
        this.state = other.state;
    }

    /**
     * Steps down by bands. States 0 to 3 go to 0, 4 to 9 drop by 3, and 10 to 11 drop by 6; for
     * example 2 becomes 0, 5 becomes 2, 9 becomes 6 and 11 becomes 5.
     */
    public void decrementState() {
        if (state <= STATE_3) {
            state = STATE_0;
        } else if (state <= STATE_9) {
            state = state - (STATE_3);
        } else {
            state = state - STATE_6;
        }
    }

    public void advanceLowState() {
        // Low states go to 8 and high states to 11; for example 3 becomes 8 and 7 becomes 11.
        state = state < THRESHOLD ? STATE_8 : STATE_11;
    }

    public void advanceHighState() {
        // The test uses >=, so 7 already counts as high and becomes 10, while 6 becomes 7.
        state = state >= THRESHOLD ? STATE_10 : STATE_7;
    }

    public void advanceMidState() {
        // Low states go to 9 and high states to 11.
        state = state < THRESHOLD ? STATE_9 : STATE_11;
    }
}
