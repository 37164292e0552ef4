/*
 * Wraps a y87 request as a ve8 operation with code 1607; when run against an a87 service, it sends
 * the stored request together with an nm7 built from this operation.
 */
package com.prileria.secure;

import android.os.RemoteException;

public final class ConsentRequestOp extends ve8 {
    public final y87 request;

    public ConsentRequestOp(n4 googleApi,
                     int num,
                     y87 request) {
        super(1607, null);
        this.request = request;
    }

    @Override
    public final void a(a87 service) throws RemoteException {
        service.n8(new nm7(this, this), this.request);
    }
}
