/*
 * Static helpers that build closed ranges over doubles, floats and any Comparable type, check that
 * a step flag holds, and test whether a range contains an element, treating a null element as
 * absent.
 */
package com.prileria.secure;

public class ClosedRangesKt {

    public static final void checkStepPositive(boolean isStepPositive, @NonNullType Number step) {
        Preconditions2.checkNotNullParameter(step, "step");
        // The caller computes the flag, so this method never checks the sign of the step itself;
        // the step is used only in the error message.
        if (!isStepPositive) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
    }

    @InlineOnlyApi
    @SinceVersion(version = "1.3")
    public static final <T, R extends Iterable<? extends T> & ClosedValueRange<T>> boolean containsValue(R r, T element) {
        Preconditions2.checkNotNullParameter(r, "<this>");
        // A null element short-circuits to false before the cast, so contains is never called with
        // null.
        return element != null && ((ClosedValueRange) r).contains((Comparable) element);
    }

    /**
     * Creates a range from this [Double] value to the specified other value.
     */
    @NonNullType
    @SinceVersion(version = "1.1")
    public static final FloatingPointRange<Double> rangeToDouble(double d, double d2) {
        return new DoubleRange(d, d2);
    }

    @NonNullType
    @SinceVersion(version = "1.1")
    public static final FloatingPointRange<Float> rangeToFloat(float f, float f2) {
        return new FloatValueRange(f, f2);
    }

    @NonNullType
    public static final <T extends Comparable<? super T>> ClosedValueRange<T> rangeTo(@NonNullType T t, @NonNullType T t2) {
        Preconditions2.checkNotNullParameter(t, "<this>");
        Preconditions2.checkNotNullParameter(t2, "that");
        return new ComparableValueRange<>(t, t2);
    }
}
