/*
 * RemoteCall that stores a kk1 request and an iw value. When accept runs, it casts the client to
 * kc8, wraps the request together with the task source in an mr8, and passes that and the stored
 * iw value to l8 on the client's bj8 service.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ServiceRemoteCall implements RemoteCall {
    public final kk1 request;
    public final iw features;

    public ServiceRemoteCall(kk1 requestParams, iw features) {
        this.request = requestParams;
        this.features = features;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object client, Object taskSource) throws RemoteException {
        BaseGmsClient gmsClient = (kc8) client;
        ((bj8) gmsClient.getService()).l8(new mr8(this.request, (zp5) taskSource), this.features);
    }
}
