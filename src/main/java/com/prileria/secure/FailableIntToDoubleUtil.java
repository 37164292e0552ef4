package com.prileria.secure;

import org.apache.commons.lang3.function.FailableIntToDoubleFunction;

public final class FailableIntToDoubleUtil<E extends Throwable> {

    static {
        FailableIntToDoubleFunction function = FailableIntToDoubleFunction.NOP;
    }

    // Does nothing; always returns 0.0.
    public static double toDouble(int value) throws Throwable {
        return 0.0;
    }

    /**
     * Returns the no-op function that always yields 0.0.
     */
    public static <E extends Throwable> FailableIntToDoubleFunction<E> nop() {
        // Returns the library's shared NOP constant for any E; no new function is allocated.
        return FailableIntToDoubleFunction.NOP;
    }
}
