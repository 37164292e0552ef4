/*
 * Reads and writes primitive values at raw offsets in an object through the Unsafe held in the
 * superclass field a. Doubles and floats travel as their long and int bit patterns. Boolean and
 * byte access goes to yj8 static helpers, which pick between two variants by the yj8.d flag.
 */
package com.prileria.secure;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends xj8 {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override // com.prileria.secure.xj8
    public final double a(Object obj, long j) {
        return Double.longBitsToDouble(this.a.getLong(obj, j));
    }

    @Override // com.prileria.secure.xj8
    public final float b(Object obj, long j) {
        return Float.intBitsToFloat(this.a.getInt(obj, j));
    }

    @Override // com.prileria.secure.xj8
    public final boolean g(Object obj, long j) {
        if (yj8.d) {
            return yj8.y(obj, j);
        }
        return yj8.z(obj, j);
    }

    @Override // com.prileria.secure.xj8
    public final void c(Object obj, long j, boolean z) {
        if (yj8.d) {
            yj8.n(obj, j, z);
        } else {
            yj8.o(obj, j, z);
        }
    }

    @Override // com.prileria.secure.xj8
    public final void d(Object obj, long j, byte b) {
        if (yj8.d) {
            yj8.p(obj, j, b);
        } else {
            yj8.q(obj, j, b);
        }
    }

    @Override // com.prileria.secure.xj8
    public final void e(Object obj, long j, double d) {
        // doubleToLongBits folds every NaN to one canonical pattern, so a NaN written here may
        // read back with different bits than were passed in; the float setter below behaves the
        // same way.
        this.a.putLong(obj, j, Double.doubleToLongBits(d));
    }

    @Override // com.prileria.secure.xj8
    public final void f(Object obj, long j, float f) {
        this.a.putInt(obj, j, Float.floatToIntBits(f));
    }
}
