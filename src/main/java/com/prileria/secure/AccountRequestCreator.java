/*
 * Rebuilds an AccountRequest from a SafeParcel-encoded Parcel by walking its tagged fields up to
 * the object's end position, then passing the collected values to the AccountRequest constructor;
 * newArray supplies the typed array the Parcelable framework asks for.
 */
package com.prileria.secure;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object's data and bounds the loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        Account account = null;
        int firstInt = 0;
        int secondInt = 0;
        // Fields may come in any order; an id that never appears leaves its default of 0 or null.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                firstInt = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 2) {
                secondInt = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 3) {
                str = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                account = SafeParcelReader.createParcelable(parcel, readHeader, Account.CREATOR);
            }
        }
        // Throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new AccountRequest(firstInt, secondInt, str, account);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AccountRequest[i];
    }
}
