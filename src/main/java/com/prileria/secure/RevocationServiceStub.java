/*
 * Base for a revocation service that answers binder calls. The constructor registers the interface
 * descriptor, and subclasses supply revokeAccess and revokeSignIn.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class RevocationServiceStub extends BinderBase implements RevocationService {
    public RevocationServiceStub() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    }

    // Routes incoming binder calls to the service methods by transaction code
    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            revokeAccess();
            return true;
        } else if (code != 2) {
            // Any code other than 1 or 2 returns false, marking the call as unhandled.
            return false;
        } else {
            revokeSignIn();
            return true;
        }
    }
}
