/*
 * Callback contract for receiving a call result and reporting an integer API version.
 */
package com.prileria.secure;

public interface ClientCallbacks {
    void onResult(CallResult result);

    int getApiVersion();
}
