/*
 * Joins two FailableLongUnaryOperator instances into one operator; applyAsLong hands both of them
 * and the operand to LongOperatorDefaults.applyInSequence, and any Throwable raised there passes
 * through to the caller.
 */
package com.prileria.secure;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class ComposedLongOperator implements FailableLongUnaryOperator {

    public final FailableLongUnaryOperator first;

    public final FailableLongUnaryOperator second;

    public ComposedLongOperator(FailableLongUnaryOperator first, FailableLongUnaryOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableLongUnaryOperator andThen(FailableLongUnaryOperator after) {
        return LongOperatorDefaults.andThen(this, after);
    }

    @Override
    public final long applyAsLong(long operand) throws Throwable {
        return LongOperatorDefaults.applyInSequence(this.first, this.second, operand);
    }

    @Override
    public FailableLongUnaryOperator compose(FailableLongUnaryOperator before) {
        return LongOperatorDefaults.compose(this, before);
    }
}
