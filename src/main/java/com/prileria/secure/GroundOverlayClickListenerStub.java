/*
 * Binder stub for the Maps ground overlay click listener interface. Transaction code 1 turns the
 * incoming binder into a GroundOverlayDelegate, runs the ParcelChecks call, invokes
 * onGroundOverlayClick and writes a no-exception reply; other codes return false for the caller to
 * handle.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class GroundOverlayClickListenerStub extends BinderStub implements GroundOverlayClickListener {
    public GroundOverlayClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            GroundOverlayDelegate delegate = GroundOverlayDelegateStub.asInterface(data.readStrongBinder());
            ParcelChecks.enforceNoDataAvail(data);
            onGroundOverlayClick(delegate);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
