/*
 * Receives binder calls for the U2F app callbacks interface and forwards each status and pending
 * intent to notifyStatus.
 */
package com.prileria.secure;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class U2fAppCallbacksStub extends BinderStub implements U2fAppCallbacks {
    public U2fAppCallbacksStub() {
        super("com.google.android.gms.fido.u2f.internal.regular.IU2fAppCallbacks");
    }

    @Override
    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws
            RemoteException {
        // Only transaction code 1 is handled, and any other code returns false to report it as not
        // handled.
        if (i != 1) {
            return false;
        }
        // The status must be read before the pending intent because the parcel is read in
        // sequence, and the read is finished before the callback runs.
        Status status = (Status) SafeParcelReader2.readParcelable(parcel, Status.CREATOR);
        PendingIntent pendingIntent = (PendingIntent) SafeParcelReader2.readParcelable(parcel,
                PendingIntent.CREATOR);
        SafeParcelReader2.finishRead(parcel);
        this.notifyStatus(status, pendingIntent);
        return true;
    }
}
