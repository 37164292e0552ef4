/*
 * Remote call that, when accepted, submits the stored options to the connected client's service
 * with a response callback that wraps the call context and the completion source.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Remote call that submits a request to the connected service.
 */
public final class RemoteServiceCall implements RemoteCall {
    public final CallContext item;

    public final RequestOptions catalogUpdateOptions;

    public RemoteServiceCall(CallContext item, RequestOptions catalogUpdateOptions) {
        this.item = item;
        this.catalogUpdateOptions = catalogUpdateOptions;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        CallContext callContext = item;
        RequestOptions options = catalogUpdateOptions;
        // The casts expect the service client first and the completion source second; other types
        // throw ClassCastException.
        BaseGmsClient client = (GmsServiceClient) obj;
        CompletionSource completionSource = (CompletionSource) obj2;
        ((RemoteService) client.getService()).submit(new ResponseCallback(callContext, completionSource), options);
    }
}
