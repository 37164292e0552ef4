/*
 * Parcelable creator that rebuilds a FIDO U2F KeyHandle from a safe-parcel. Field ids 1 to 4 are
 * read as an int, a byte array, a string and a Transport list. After a check that reading stopped
 * exactly at the object's end, the KeyHandle is built. Fields that are absent stay 0 or null.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

public final class KeyHandleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        byte[] bArr = null;
        ArrayList arrayList = null;
        int i = 0;
        // Returns the end position of this object's data, which bounds the loop.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    bArr = SafeParcelReader.createByteArray(parcel, readHeader);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    arrayList = SafeParcelReader.createTypedList(parcel, readHeader, Transport.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so the fields after them
                    // still parse.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading overran the object's end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new com.google.android.gms.fido.u2f.api.common.KeyHandle(i, bArr, str, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new com.google.android.gms.fido.u2f.api.common.KeyHandle[i];
    }
}
