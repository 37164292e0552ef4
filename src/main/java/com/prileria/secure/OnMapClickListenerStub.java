/*
 * Binder stub for map-click callbacks. It registers the listener interface descriptor with
 * BinderStub and handles one transaction code. Code 1 unpacks a LatLng, checks that no data is
 * left, calls onMapClick and writes a no-exception reply. Any other code returns false, reporting
 * the transaction as not handled here.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class OnMapClickListenerStub extends BinderStub implements MapClickListener {
    public OnMapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            LatLng latLng = (LatLng) ParcelUtil.createParcelable(data, LatLng.CREATOR);
            // Checks that the parcel holds nothing after the LatLng.
            ParcelUtil.enforceNoDataAvail(data);
            onMapClick(latLng);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
