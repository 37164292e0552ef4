/*
 * Carries the outcome of a consent call, a list of granted scopes and an optional token, as a safe
 * parcel with field ids 1 and 2, and reports it as a Result whose status depends only on the
 * token.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

@SafeParcelable.Class(creator = "RecordConsentByConsentResultResponseCreator")
public final class ConsentResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<ConsentResult> CREATOR = new nt6();

    @SafeParcelable.Field(getter = "getGrantedScopes", id = 1)
    public final List grantedScopes;

    @SafeParcelable.Field(getter = "getToken", id = 2)
    @zv3
    public final String token;

    @SafeParcelable.Constructor
    public ConsentResult(@SafeParcelable.Param(id = 1) List grantedScopes,
                        @SafeParcelable.Param(id = 2) @zv3
                        String token) {
        this.grantedScopes = grantedScopes;
        this.token = token;
    }

    /**
     * A non-null token gives RESULT_SUCCESS and a null token gives RESULT_CANCELED, whatever the
     * scope list holds, even if it is empty.
     */
    @Override
    public final Status getStatus() {
        return this.token != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The offset returned here must be handed to finishObjectHeader after the fields are
        // written, so the object's total length can be filled in.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        // Passing false means a null list or null token is left out of the parcel rather than
        // written as an explicit null.
        SafeParcelWriter.writeStringList(dest, 1, this.grantedScopes, false);
        SafeParcelWriter.writeString(dest, 2, this.token, false);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
