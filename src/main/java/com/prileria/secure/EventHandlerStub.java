/*
 * Binder stub that takes incoming transactions for the interface descriptor string given to ce7,
 * unmarshals their arguments from the request parcel and hands them to Y5 or o. Replies go into
 * the second parcel.
 */
package com.prileria.secure;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EventHandlerStub extends ce7 implements aj7 {
    public EventHandlerStub() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override // com.prileria.secure.ce7
    public final boolean h8(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 reads two strings, a Bundle and a long in that order, which must match the
        // sender's write order, and replies with only the no-exception marker. Code 2 writes o()'s
        // int after that marker. Any other code returns false so the transaction counts as
        // unhandled.
        if (i == 1) {
            String firstValue = parcel.readString();
            String secondValue = parcel.readString();
            Bundle bundle = (Bundle) he7.a(parcel, Bundle.CREATOR);
            long readLong = parcel.readLong();
            he7.c(parcel);
            Y5(firstValue, secondValue, bundle, readLong);
            parcel2.writeNoException();
        } else if (i != 2) {
            return false;
        } else {
            int o = o();
            parcel2.writeNoException();
            parcel2.writeInt(o);
        }
        return true;
    }
}
