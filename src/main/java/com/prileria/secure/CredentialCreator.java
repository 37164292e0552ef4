/*
 * Rebuilds a Credential from a Parcel in the safe-parcel format. createFromParcel reads the object
 * header to learn where the object ends, then loops over tagged fields, matching each field id to
 * a Credential constructor argument. Last, it checks that reading stopped exactly at that end
 * before building the Credential. Any field that never appears stays null. newArray lets the
 * Parcelable machinery allocate typed arrays.
 */
package com.prileria.secure;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End offset of this object in the parcel; the loop below reads fields only while the
        // position is before it.
        int validateObjectHeader =
                SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String name = null;
        Uri profilePictureUri = null;
        ArrayList<IdToken> extraArrayList = null;
        String password = null;
        String accountType = null;
        String sz_accountType = null;
        String signInUrlString = null;
        // Fields may arrive in any order, and a field id that appears twice keeps the value read
        // last, since each case just overwrites its variable.
        while (parcel.dataPosition() < validateObjectHeader) {
            final int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    id = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    profilePictureUri =
                            SafeParcelReader.createParcelable(parcel, readHeader, Uri.CREATOR);
                    break;
                case 4:
                    extraArrayList =
                            SafeParcelReader.createTypedList(parcel, readHeader, IdToken.CREATOR);
                    break;
                case 5:
                    password = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    accountType = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    sz_accountType = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 10:
                    signInUrlString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // Ids 7, 8 and any other unlisted id are skipped by their encoded size, so a
                // parcel carrying extra fields still parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if the reads ran past the end offset, so a malformed parcel fails here instead of
        // yielding a Credential.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new Credential(id, name, profilePictureUri, extraArrayList, password, accountType,
                sz_accountType, signInUrlString);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of i slots, all null.
        return new Credential[i];
    }
}
