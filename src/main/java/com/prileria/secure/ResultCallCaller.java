/*
 * A remote call that reads a value from the BoundServiceClient and passes it to the
 * TaskResultSink. The shared instance holds no fields, so it can be reused.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;

public final class ResultCallCaller implements RemoteCall {

    public static final ResultCallCaller instance = new ResultCallCaller();

    @Override
    public final void accept(Object client, Object resultSink) throws RemoteException {
        BoundServiceClient serviceClient = (BoundServiceClient) client;
        TaskResultSink sink = (TaskResultSink) resultSink;
        Api api = ApiDefinitions.API;
        sink.setResult(serviceClient.fetchValue());
    }
}
