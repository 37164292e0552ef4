package com.prileria.secure;

import kotlin.Function;

public interface BinaryFunction<P1, P2, R> extends Function<R> {
    /**
     * Computes a result from the supplied arguments.
     *
     * @param p1 The first argument.
     * @param p2 The second argument.
     * @return The result of this function.
     */
    R apply(P1 p1, P2 p2);
}
