/*
 * Kotlin function type that takes four arguments of types A to D and returns an E.
 */
package com.prileria.secure;

import kotlin.Function;

public interface QuadFunction<A,B,C,D,E> extends Function<E> {

    E apply4(A a,B b,C c,D d);
}
