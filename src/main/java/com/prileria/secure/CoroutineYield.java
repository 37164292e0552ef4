/*
 * Yields the continuation back to its dispatcher. A continuation that is not intercepted as an ly0
 * gets the unit value at once. Otherwise it is re-dispatched through q, and the call usually
 * returns the pi2.h() sentinel rather than the unit value.
 */
package com.prileria.secure;

public final class CoroutineYield {
    @yv3
    public static final Object suspendYield(@tq3 dj0<? super UnitValue> continuation) {
        dk0 context = continuation.P();
        jk2.z(context);
        dj0 intercepted = oi2.d(continuation);
        ly0 dispatched = intercepted instanceof ly0 ? (ly0) intercepted : null;
        Object result;
        if (dispatched == null) {
            result = UnitValue.INSTANCE;
        } else if (dispatched.a_5.x0(context)) {
            dispatched.q(context, UnitValue.INSTANCE);
            result = pi2.h();
        } else {
            // The fresh zn6 is added to the context so its b flag can be read after q runs; with b
            // set and my0.h false, the call returns the unit value without the sentinel.
            zn6 yieldContext = new zn6();
            dk0 plus = context.plus(yieldContext);
            UnitValue unitValue = UnitValue.INSTANCE;
            dispatched.q(plus, unitValue);
            if (yieldContext.b && !my0.h(dispatched)) {
                result = unitValue;
            } else {
                result = pi2.h();
            }
        }
        if (result == pi2.h()) {
            pq0.c(continuation);
        }
        if (result == pi2.h()) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
