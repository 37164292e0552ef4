/*
 * Carries one finished response, with its URL, status code, error, body and headers, and hands
 * them all to the handler in a single onResponse call when run.
 */
package com.prileria.secure;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Map;

@ExposedForTesting
public final class ResponseDeliveryRunnable implements Runnable {
    public final ResponseHandler handler;
    public final int statusCode;
    public final Throwable error;
    public final byte[] body;
    public final String url;
    public final Map headers;

    public ResponseDeliveryRunnable(String url, ResponseHandler handler, int statusCode, Throwable error, byte[] body, Map headers, ResponseDeliveryMarker marker) {
        // A null handler fails here at construction rather than later in run; the other values are
        // not checked and may be null.
        Preconditions.checkNotNull(handler);
        this.handler = handler;
        this.statusCode = statusCode;
        this.error = error;
        this.body = body;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.handler.onResponse(this.url, this.statusCode, this.error, this.body, this.headers);
    }
}
