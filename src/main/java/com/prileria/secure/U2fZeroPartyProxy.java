/*
 * Wraps a binder as an IInterface, giving the RemoteProxy superclass a fixed service interface
 * descriptor string.
 */
package com.prileria.secure;

import android.os.IBinder;
import android.os.IInterface;

public final class U2fZeroPartyProxy extends RemoteProxy implements IInterface {
    public U2fZeroPartyProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fido.u2f.internal.zeroparty.IU2fZeroPartyService");
    }
}
