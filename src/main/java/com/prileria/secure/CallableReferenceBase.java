/*
 * An abstract callable reference whose Y, M and X calls cast the object returned by C0() to kn2
 * and forward to it. o0 forwards to this object's own m0, and z0 returns vq4.l(this). The
 * four-argument constructor passes c10.b ahead of owner, name, signature and flags to ti3.
 */
package com.prileria.secure;

public abstract class CallableReferenceBase extends ti3 implements kn2 {

    public CallableReferenceBase() {
    }

    @dd5(version = "1.4")
    public CallableReferenceBase(Class owner,
                                 String name, String signature,
                                 int flags
    ) {
        super(c10.b, owner,
                name,
                signature,
                flags);
    }

    @Override
    @dd5(version = "1.1")
    public Object Y(Object p1, Object p2) {
        return ((kn2) this.C0()).Y(p1, p2);
    }

    @Override
    public kn2.a M() {
        return ((kn2) this.C0()).M();
    }

    @Override
    public qn2.a X() {
        return ((kn2) this.C0()).X();
    }

    @Override
    public Object o0(Object p1, Object p2) {
        return this.m0(p1, p2);
    }

    @Override
    public tm2 z0() {
        return vq4.l(this);
    }
}
