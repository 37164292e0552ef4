/*
 * Performs a Play services remote call: given the connected client and a completion source, it
 * wraps the request and the source in a ServiceCallback and submits that, with the feature, to the
 * client's service.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class RemoteServiceCall2 implements RemoteCall {
    public final ServiceRequest request;
    public final ServiceFeature feature;

    public RemoteServiceCall2(ServiceRequest request, ServiceFeature feature) {
        this.request = request;
        this.feature = feature;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        ServiceRequest request = this.request;
        ServiceFeature feature = this.feature;
        // The casts require the first argument to be a ServiceClient and the second a
        // CompletionSource.
        BaseGmsClient client = (ServiceClient) obj;
        CompletionSource source = (CompletionSource) obj2;
        ServiceCallback callback = new ServiceCallback(request, source);
        ((RemoteService) client.getService()).submit(callback, feature);
    }
}
