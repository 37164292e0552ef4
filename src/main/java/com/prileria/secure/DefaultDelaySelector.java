/*
 * Picks a dispatcher once, when the class loads: js0.a unless the "kotlinx.coroutines.main.delay"
 * setting read by ip5.e is true, in which case the ry0.e() dispatcher is used if it is a pt0 and
 * g43.d rejects it.
 */
package com.prileria.secure;

public final class DefaultDelaySelector {
    /**
     * Must stay above mainDispatcher, because static fields initialize in order and
     * findMainDispatcher reads this flag.
     */
    public static final boolean useMainDelay = ip5.e("kotlinx.coroutines.main.delay", false);
    @tq3
    public static final pt0 mainDispatcher = findMainDispatcher();

    @tq3
    public static final pt0 getMainDispatcher() {
        return mainDispatcher;
    }

    public static final pt0 findMainDispatcher() {
        if (!useMainDelay) {
            return js0.a;
        } else {
            d43 dispatcher = ry0.e();
            return !g43.d(dispatcher) && dispatcher instanceof pt0 ? (pt0) dispatcher : js0.a;
        }
    }
}
