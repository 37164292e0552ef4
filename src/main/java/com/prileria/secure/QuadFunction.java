package com.prileria.secure;

public interface QuadFunction<A,B,C,D,E> extends Callback<E> {

    E apply4(A a,B b,C c,D d);
}
