/*
 * Rebuilds an IntentHolder from a SafeParcelable-encoded Parcel. It validates the object header to
 * learn the end position, then reads field headers until that point, keeping field 1 as a
 * PendingIntent and skipping every other field id. Finally it checks that reading stopped exactly
 * at the end.
 */
package com.prileria.secure;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent, so the holder may carry a null PendingIntent.
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < v) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // If field 1 appears more than once, each read overwrites the last, so the final
                // one wins.
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new IntentHolder(pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntentHolder[size];
    }
}
