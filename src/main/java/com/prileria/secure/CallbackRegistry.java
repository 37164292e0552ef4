/*
 * Holds script functions in two TreeMaps keyed by order, one for edit callbacks and one for create
 * callbacks, so each map is walked in ascending order. dispatchCallbacks runs every edit callback
 * and then every create callback, all with the same EventScriptValue over the event context.
 */
package com.prileria.secure;

import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

public final class CallbackRegistry {

    public final TreeMap editCallbacks = new TreeMap();

    public final TreeMap createCallbacks = new TreeMap();

    /**
     * Returns the function's numeric result as an int, or -1 for any non-number result.
     */
    public static final int evaluateCallback(ScriptScope scope, ScriptFunction function, ScriptValue argument) {
        ScriptValue result = function.call(scope, Collections.singletonList(argument));
        if (result instanceof ScriptNumber) {
            return ScriptMath.toInt(result.numberValue());
        }
        return -1;
    }

    public final void registerCallback(String name, int order, ScriptFunction function, String type) {
        TreeMap callbacks;
        if ("create".equals(type)) {
            callbacks = this.createCallbacks;
        } else if ("edit".equals(type)) {
            callbacks = this.editCallbacks;
        } else {
            // Any other type, null included, throws, so nothing is stored.
            throw new IllegalStateException("Unknown callback type: ".concat(String.valueOf(type)));
        }
        // An order already taken moves the callback behind the last one
        if (callbacks.containsKey(Integer.valueOf(order))) {
            // Example: with keys 1 and 5, registering at 5 stores at 6, while registering at 3
            // stays at 3.
            order = ((Integer) callbacks.lastKey()).intValue() + 1;
        }
        callbacks.put(Integer.valueOf(order), function);
    }

    public final void dispatchCallbacks(ScriptScope scope, EventContext eventContext) {
        EventRecord snapshot;
        EventScriptValue eventValue = new EventScriptValue(eventContext);
        for (Integer num : (Set<Integer>) this.editCallbacks.keySet()) {
            snapshot = eventContext.getCurrentEvent().clone();
            int evaluateCallback = evaluateCallback(scope, (ScriptFunction) this.editCallbacks.get(num), eventValue);
            // Results 2 and -1 roll the event back to its state before the callback
            if (evaluateCallback == 2 || evaluateCallback == -1) {
                eventContext.setCurrentEvent(snapshot);
            }
        }
        for (Integer num : (Set<Integer>) this.createCallbacks.keySet()) {
            // Create callback results are discarded, and the event is never rolled back here.
            evaluateCallback(scope, (ScriptFunction) this.createCallbacks.get(num), eventValue);
        }
    }
}
