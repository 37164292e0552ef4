/*
 * Rebuilds an o81 value from a parcel by reading one int and passing it to o81.e; a checked o81.a
 * from that lookup is rethrown as IllegalArgumentException, and newArray makes o81 arrays.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

public final class ApiCodeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readInt = parcel.readInt();
        try {
            return o81.e(readInt);
        } catch (o81.a e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new o81[size];
    }
}
