/*
 * Rebuilds a CredentialInfo from a SafeParcelable-formatted Parcel by reading tagged fields until
 * the object's end offset, then passing them to the constructor in id order 2, 3, 4, 5.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FourFieldParcelCreator implements Parcelable.Creator<CredentialInfo> {
    @Override
    public final CredentialInfo createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        Boolean field3 = null;
        String field2 = null;
        String field4 = null;
        String field5 = null;
        // Fields may arrive in any order; ids other than 2 through 5 are skipped, and any field
        // never seen stays null.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 2) {
                field2 = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId == 3) {
                field3 = SafeParcelReader.readBooleanObject(parcel, readHeader);
            } else if (fieldId == 4) {
                field4 = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                field5 = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        // Throws if reading stopped anywhere other than the end offset returned by
        // validateObjectHeader.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new CredentialInfo(field2, field3, field4, field5);
    }

    @Override
    public final CredentialInfo[] newArray(int i) {
        return new CredentialInfo[i];
    }
}
