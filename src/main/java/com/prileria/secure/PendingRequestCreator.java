/*
 * Decodes a CredentialRequest from a Parcel in the safe-parcel format. Like the Credential
 * creator, it walks tagged fields up to the end offset given by the header. It also records the id
 * of each recognized field in a set, which is passed into the CredentialRequest constructor. After
 * the loop it returns the request only when the read position equals the end offset, and throws a
 * ParseException otherwise.
 */
package com.prileria.secure;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class PendingRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(android.os.Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        byte[] idTokenResultBytes = null;
        // Collects the ids of the fields actually read; for example, a parcel holding only fields
        // 2 and 5 yields {2, 5}.
        Set unusedHolder = new HashSet();
        PendingIntent pendingIntent = null;
        ResolutionHint hint = null;
        // Integer fields stay 0 when their field is absent; the object fields stay null.
        int flag = 0;
        int supportedAuthenticationMethods = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    supportedAuthenticationMethods =
                            SafeParcelReader.readInt(parcel, readHeader);
                    unusedHolder.add(1);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, readHeader);
                    unusedHolder.add(2);
                    break;
                case 3:
                    flag = SafeParcelReader.readInt(parcel, readHeader);
                    unusedHolder.add(3);
                    break;
                case 4:
                    idTokenResultBytes = SafeParcelReader.createByteArray(parcel,
                            readHeader);
                    unusedHolder.add(4);
                    break;
                case 5:
                    pendingIntent =
                            SafeParcelReader.createParcelable(parcel,
                                    readHeader, PendingIntent.CREATOR);
                    unusedHolder.add(5);
                    break;
                case 6:
                    hint =
                            SafeParcelReader.createParcelable(parcel, readHeader,
                                    ResolutionHint.CREATOR);
                    unusedHolder.add(6);
                    break;
                // Unknown ids are skipped by size and are not added to the id set.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // The loop stops once the position is no longer below the offset, so a mismatch here means
        // a field read ran past the end.
        if (parcel.dataPosition() == validateObjectHeader) {
            return new CredentialRequest(unusedHolder, supportedAuthenticationMethods, name,
                    flag, idTokenResultBytes, pendingIntent, hint);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + validateObjectHeader,
                parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialRequest[i];
    }
}
