/*
 * Parcelable subclass of vr6 that adds no state of its own: each override forwards to the
 * superclass, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableState extends vr6 {

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<ParcelableState> CREATOR =
            new Parcelable.Creator<ParcelableState>() {
                @Override
                public ParcelableState createFromParcel(Parcel in) {
                    return new ParcelableState(in);
                }

                @Override
                public ParcelableState[] newArray(int size) {
                    return new ParcelableState[size];
                }
            };

    public ParcelableState() {
        super();
    }

    public ParcelableState(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
