/*
 * Binder proxy bound to the location listener interface descriptor; both listener methods only
 * throw NullPointerException and send no transaction.
 */
package com.prileria.secure;

import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;

public final class LocationListenerProxy extends BaseBinderProxy implements LocationListenerInterface {
    public LocationListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationListener");
    }

    // This proxy does not support outgoing calls.
    @Override
    public final void onLocationChanged(Location location) throws RemoteException {
        throw null;
    }

    @Override
    public final void onFlush() throws RemoteException {
        throw null;
    }
}
