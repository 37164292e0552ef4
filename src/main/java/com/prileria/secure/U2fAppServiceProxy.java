/*
 * Binder proxy to the U2F app service. register and sign each write the callbacks binder and the
 * request parameters into a fresh parcel. They send it as transaction 1 or 2 respectively.
 */
package com.prileria.secure;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

public final class U2fAppServiceProxy extends RemoteProxy implements IInterface {

    public U2fAppServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fido.u2f.internal.regular.IU2fAppService");
    }

    public final void register(U2fCallbacks callbacks, RegisterRequestParams registerRequestParams) throws RemoteException {
        Parcel parcel = createParcel();
        int marker = ParcelHelper.marker;
        // The cast requires the callbacks object to be an IBinder, or ClassCastException is
        // thrown.
        parcel.writeStrongBinder((IBinder) callbacks);
        ParcelHelper.writeParcelable(parcel, registerRequestParams);
        // The transaction code tells the remote side which method to run, so it must match the
        // service's numbering.
        transact(1, parcel);
    }

    public final void sign(U2fCallbacks callbacks, SignRequestParams signRequestParams) throws RemoteException {
        Parcel parcel = createParcel();
        int marker = ParcelHelper.marker;
        parcel.writeStrongBinder((IBinder) callbacks);
        ParcelHelper.writeParcelable(parcel, signRequestParams);
        transact(2, parcel);
    }
}
