/*
 * Parcelable link to another Street View panorama, holding that panorama's id and a bearing in
 * degrees. The constructor normalises the bearing into [0, 360). Equality compares the id and the
 * exact float bits of the normalised bearing. writeToParcel emits both values as SafeParcel fields
 * 2 and 3, which are read back through CREATOR.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "StreetViewPanoramaLinkCreator")
@SafeParcelable.Reserved(1)
public class StreetViewPanoramaLink extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<StreetViewPanoramaLink> CREATOR =
            new StreetViewCreator();

    @SafeParcelable.Field(id = 2)
    @NonNull
    public final String panoId;

    @SafeParcelable.Field(id = 3)
    public final float bearing;

    @SafeParcelable.Constructor
    public StreetViewPanoramaLink(
            @SafeParcelable.Param(id = 2) @NonNull String panoId,
            @SafeParcelable.Param(id = 3) float bearing) {
        this.panoId = panoId;
        // Non-positive bearings are reduced and then shifted up a full turn, so -90 becomes 270
        // and 0 becomes 360, which the final step maps back to 0.
        if (bearing <= 0) {
            bearing = 360 + (bearing % 360);
        }
        // Reduces positive values, so 370 becomes 10 and every stored bearing lies in [0, 360).
        this.bearing = (bearing % 360);
    }

    @Override
    public boolean equals(@Nullable2 Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StreetViewPanoramaLink)) {
            return false;
        }
        StreetViewPanoramaLink link = (StreetViewPanoramaLink) o;
        // Comparing bits keeps equals consistent with hashCode, which hashes the boxed float
        // through those same bits.
        return panoId.equals(link.panoId) &&
                Float.floatToIntBits(bearing) == Float.floatToIntBits(link.bearing);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(panoId, bearing);
    }

    @NonNull
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("panoId", panoId)
                .add("bearing", bearing)
                .toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // finishObjectHeader needs the header position returned here to write the object's length.
        int viaJavaBeta = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, panoId, false);
        SafeParcelWriter.writeFloat(parcel, 3, bearing);
        SafeParcelWriter.finishObjectHeader(parcel, viaJavaBeta);
    }
}
