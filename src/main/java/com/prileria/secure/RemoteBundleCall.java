/*
 * Calls a named method on a remote binder service with a Bundle of arguments and turns the
 * returned Bundle into either success or an AppException.
 */
package com.prileria.secure;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;

public final class RemoteBundleCall implements BinderCall {
    public final String methodName;
    public final Bundle arguments;

    public RemoteBundleCall(String methodName, Bundle bundle) {
        this.methodName = methodName;
        arguments = bundle;
    }

    @Override
    public final Object invokeRemote(IBinder iBinder) throws RemoteException, IOException, AppException {
        Bundle result = RemoteServiceStub.asInterface(iBinder).callMethod(methodName, arguments);
        // A null reply fails this check before any key is read.
        NullChecks.checkNotNull(result);
        String err = result.getString("Error");

        // Success means "booleanResult" is true, and the method then returns null. A missing key
        // reads as false, so the call throws an AppException carrying the "Error" string, which is
        // null if that key is absent.
        if (result.getBoolean("booleanResult")) {
            return null;
        }
        throw new AppException(err);
    }
}
