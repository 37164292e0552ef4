/*
 * Adapts the callback stub to a listener: each onInvoke call goes straight to the stored
 * listener's onTriggered.
 */
package com.prileria.secure;

/**
 * Forwards invocations to a listener.
 */
public final class ActionCallback extends CallbackStub {
    public final MapClient.Listener callback;

    public ActionCallback(final MapClient mapClient, final MapClient.Listener listener) {
        super();
        callback = listener;
    }

    @Override
    public final void onInvoke() {
        callback.onTriggered();
    }
}
