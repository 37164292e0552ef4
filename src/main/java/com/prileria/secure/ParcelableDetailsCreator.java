/*
 * Rebuilds a ParcelableDetails from a SafeParcel-encoded parcel. createFromParcel reads the object
 * header to learn where the object ends, then reads tagged fields until that position and stores
 * each by its field id. Any field the parcel lacks stays null in the constructed object.
 */
package com.prileria.secure;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableDetailsCreator implements Parcelable.Creator {
    @Override
    public final  Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String the_android_id = null;
        String type = null;
        String what = null;
        String title = null;
        Uri uri = null;
        String unitsMaxAllowed = null;
        String bus = null;
        String json = null;
        ParcelableAttachment attachment = null;

        // Field order does not matter, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    the_android_id = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    type = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    what = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    title = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    uri = SafeParcelReader.createParcelable(parcel, readHeader, Uri.CREATOR);
                    break;
                case 6:
                    unitsMaxAllowed = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    bus = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    json = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    attachment = SafeParcelReader.createParcelable(parcel, readHeader, ParcelableAttachment.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by the length in their header, so a parcel with
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);

            }
        }
        // Throws if reading did not stop exactly at the object's end, which catches a header
        // length that disagrees with the data.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableDetails(the_android_id, type, what, title, uri, unitsMaxAllowed, bus, json, attachment);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableDetails[size];
    }
}
