/*
 * Remote call that passes a session and a feature string to a bound service. accept casts the
 * client and the completion holder to concrete types, so other types throw ClassCastException. It
 * then calls o8 with an ru8 that wraps the session and the completion.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;

public final class ServiceRequestCall implements RemoteCall {

    public final s07 session;
    public final String feature;

    public ServiceRequestCall(s07 conn, String feature) {
        this.session = conn;
        this.feature = feature;
    }

    @Override
    public final void accept(Object api, Object completer) throws RemoteException {
        s07 conn = session;
        String feature = this.feature;
        w68 client = (w68) api;
        zp5 completion = (zp5) completer;

        ((im8) client.getService()).o8(new ru8(conn, completion), feature);
    }
}
