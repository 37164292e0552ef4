/*
 * Wraps a raw IBinder as a client. obtainRequestParcel starts a request stamped with a fixed
 * interface descriptor, and transactAndRead sends it, then returns the reply after rethrowing any
 * exception the remote side wrote into it. Callers write their arguments between the two calls and
 * must recycle the returned reply; the request is recycled in every case by the finally block.
 */
package com.prileria.secure;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public AdvertisingIdProxy(IBinder binder, String interfaceName) {
        this.binder = binder;

        descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();

        parcel.writeInterfaceToken(descriptor);

        return parcel;
    }

    public final Parcel transactAndRead(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(code, request, reply, 0);

            reply.readException();
        } catch (RuntimeException exception) {
            reply.recycle();

            throw exception;
        } finally {
            request.recycle();
        }

        return reply;
    }
}
