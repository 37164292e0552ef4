/*
 * Bundles ten extension values into one immutable Parcelable. The constructor, equals, hashCode
 * and writeToParcel each cover all ten fields. writeToParcel writes them under SafeParcelable ids
 * 2 to 11, and id 1 stays reserved, so each written value is tied by its id to the matching
 * annotated field and constructor parameter. Builder gathers values one at a time or copies them
 * from an existing instance, then hands them to the constructor in id order.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Id 1 is reserved, so a new field must take an unused id above 11 rather than 1.
 */
@SafeParcelable.Class(creator = "AuthenticationExtensionsCreator")
@SafeParcelable.Reserved({1})
public class AuthenticationExtensions extends AbstractSafeParcelable {

    // The SafeParcelable annotations refer to each getter by name, so a renamed getter must be
    // renamed here too. The id, not the declaration position, is the wire key: the id 4 field
    // below is declared before the id 3 field.
    @NonNull2
    @SafeParcelable.Field(getter = "getFidoAppIdExtension", id = 2)
    public final mk1 fidoAppIdExtension;

    @NonNull2
    @SafeParcelable.Field(getter = "getUserVerificationMethodExtension", id = 4)
    public final n96 userVerificationMethodExtension;

    @NonNull2
    @SafeParcelable.Field(getter = "getCableAuthenticationExtension", id = 3)
    public final wq8 cableAuthenticationExtension;

    @NonNull2
    @SafeParcelable.Field(getter = "getGoogleMultiAssertionExtension", id = 5)
    public final ev8 googleMultiAssertionExtension;

    @NonNull2

    @SafeParcelable.Field(getter = "getGoogleSessionIdExtension", id = 6)
    public final b17 googleSessionIdExtension;

    @NonNull2

    @SafeParcelable.Field(getter = "getGoogleSilentVerificationExtension", id = 7)
    public final c27 googleSilentVerificationExtension;

    @NonNull2

    @SafeParcelable.Field(getter = "getDevicePublicKeyExtension", id = 8)
    public final es8 devicePublicKeyExtension;

    @NonNull2

    @SafeParcelable.Field(getter = "getGoogleTunnelServerIdExtension", id = 9)
    public final l37 googleTunnelServerIdExtension;

    @NonNull2

    @SafeParcelable.Field(getter = "getGoogleThirdPartyPaymentExtension", id = 10)
    public final q32 googleThirdPartyPaymentExtension;

    @NonNull2

    @SafeParcelable.Field(getter = "getPrfExtension", id = 11)
    public final h47 prfExtension;


    // Parameters run in id order 2 through 11, which differs from the field declaration order, so
    // callers pass the cable extension second and the user verification method extension third. No
    // null checks run here, so a field holds null whenever a caller passes null.
    @SafeParcelable.Constructor
    public AuthenticationExtensions(@NonNull2 @SafeParcelable.Param(id = 2) mk1 fidoAppIdExtension,
                                    @NonNull2 @SafeParcelable.Param(id = 3) wq8 cableAuthenticationExtension,
                                    @NonNull2 @SafeParcelable.Param(id = 4) n96 userVerificationMethodExtension,
                                    @NonNull2 @SafeParcelable.Param(id = 5) ev8 googleMultiAssertionExtension,
                                    @NonNull2 @SafeParcelable.Param(id = 6) b17 googleSessionIdExtension,
                                    @NonNull2 @SafeParcelable.Param(id = 7) c27 googleSilentVerificationExtension,
                                    @NonNull2 @SafeParcelable.Param(id = 8) es8 devicePublicKeyExtension,
                                    @NonNull2 @SafeParcelable.Param(id = 9) l37 googleTunnelServerIdExtension,
                                    @NonNull2 @SafeParcelable.Param(id = 10) q32 googleThirdPartyPaymentExtension,
                                    @NonNull2 @SafeParcelable.Param(id = 11) h47 prfExtension) {
        this.fidoAppIdExtension = fidoAppIdExtension;
        this.userVerificationMethodExtension = userVerificationMethodExtension;
        this.cableAuthenticationExtension = cableAuthenticationExtension;
        this.googleMultiAssertionExtension = googleMultiAssertionExtension;
        this.googleSessionIdExtension = googleSessionIdExtension;
        this.googleSilentVerificationExtension = googleSilentVerificationExtension;
        this.devicePublicKeyExtension = devicePublicKeyExtension;
        this.googleTunnelServerIdExtension = googleTunnelServerIdExtension;
        this.googleThirdPartyPaymentExtension = googleThirdPartyPaymentExtension;
        this.prfExtension = prfExtension;
    }

    @NonNull2
    public mk1 getFidoAppIdExtension() {
        return fidoAppIdExtension;
    }

    @Override
    public boolean equals(@kq3 Object o) {
        // instanceof also rejects null, so a null argument returns false before any field is read.
        if (!(o instanceof AuthenticationExtensions)) {
            return false;
        }
        AuthenticationExtensions authenticationExtensions = (AuthenticationExtensions) o;
        // Objects.equal treats two nulls as equal, so instances whose unset fields are both null
        // still compare equal.
        return Objects.equal(fidoAppIdExtension, authenticationExtensions.fidoAppIdExtension)
                && Objects.equal(cableAuthenticationExtension, authenticationExtensions.cableAuthenticationExtension)
                && Objects.equal(userVerificationMethodExtension, authenticationExtensions.userVerificationMethodExtension)
                && Objects.equal(googleMultiAssertionExtension, authenticationExtensions.googleMultiAssertionExtension)
                && Objects.equal(googleSessionIdExtension, authenticationExtensions.googleSessionIdExtension)
                && Objects.equal(googleSilentVerificationExtension, authenticationExtensions.googleSilentVerificationExtension)
                && Objects.equal(devicePublicKeyExtension, authenticationExtensions.devicePublicKeyExtension)
                && Objects.equal(googleTunnelServerIdExtension, authenticationExtensions.googleTunnelServerIdExtension)
                && Objects.equal(googleThirdPartyPaymentExtension, authenticationExtensions.googleThirdPartyPaymentExtension)
                && Objects.equal(prfExtension, authenticationExtensions.prfExtension);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the ten fields that equals compares, so equal instances get equal hashes;
        // a field added to one method must be added to the other.
        return Objects.hashCode(
                fidoAppIdExtension, cableAuthenticationExtension, userVerificationMethodExtension, googleMultiAssertionExtension, googleSessionIdExtension, googleSilentVerificationExtension, devicePublicKeyExtension, googleTunnelServerIdExtension, googleThirdPartyPaymentExtension, prfExtension);
    }

    @NonNull2
    public n96 getUserVerificationMethodExtension() {
        return userVerificationMethodExtension;
    }

    @NonNull2
    public final wq8 getCableAuthenticationExtension() {
        return cableAuthenticationExtension;
    }

    @NonNull2
    public final es8 getDevicePublicKeyExtension() {
        return devicePublicKeyExtension;
    }

    @NonNull2
    public final ev8 getGoogleMultiAssertionExtension() {
        return googleMultiAssertionExtension;
    }

    @NonNull2
    public final b17 getGoogleSessionIdExtension() {
        return googleSessionIdExtension;
    }

    @NonNull2
    public final c27 getGoogleSilentVerificationExtension() {
        return googleSilentVerificationExtension;
    }

    @NonNull2
    public final q32 getGoogleThirdPartyPaymentExtension() {
        return googleThirdPartyPaymentExtension;
    }

    @NonNull2
    public final l37 getGoogleTunnelServerIdExtension() {
        return googleTunnelServerIdExtension;
    }

    @NonNull2
    public final h47 getPrfExtension() {
        return prfExtension;
    }


    @Override
    public void writeToParcel(@kq3 Parcel dest, int i) {
        // beginObjectHeader reserves a size slot, and finishObjectHeader backfills it with the
        // written length; every field write has to sit between those two calls.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        // The false flag keeps a null value from being written as an explicit null entry, so a
        // null extension leaves no entry for its id; the flags in i are passed on to each nested
        // value.
        SafeParcelWriter.writeParcelable(dest, 2, getFidoAppIdExtension(), i, false);
        SafeParcelWriter.writeParcelable(dest, 3, getCableAuthenticationExtension(), i, false);
        SafeParcelWriter.writeParcelable(dest, 4, getUserVerificationMethodExtension(), i, false);
        SafeParcelWriter.writeParcelable(dest, 5, getGoogleMultiAssertionExtension(), i, false);
        SafeParcelWriter.writeParcelable(dest, 6, getGoogleSessionIdExtension(), i, false);
        SafeParcelWriter.writeParcelable(dest, 7, getGoogleSilentVerificationExtension(), i, false);
        SafeParcelWriter.writeParcelable(dest, 8, getDevicePublicKeyExtension(), i, false);
        SafeParcelWriter.writeParcelable(dest, 9, getGoogleTunnelServerIdExtension(), i, false);
        SafeParcelWriter.writeParcelable(dest, 10, getGoogleThirdPartyPaymentExtension(), i, false);
        SafeParcelWriter.writeParcelable(dest, 11, getPrfExtension(), i, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }

    // Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
    @kq3
    public static final Parcelable.Creator<AuthenticationExtensions> CREATOR = new rm7();

    // A mutable holder whose fields start as null. Each build call creates a new instance from the
    // current values, so a Builder can be reused. Only three fields have setters; the rest are set
    // through the public fields or the copying constructor.
    public static final class Builder {
        public mk1 fidoAppIdExtension;
        public n96 userVerificationMethodExtension;
        public wq8 cableAuthenticationExtension;
        public ev8 googleMultiAssertionExtension;
        public b17 googleSessionIdExtension;
        public c27 googleSilentVerificationExtension;
        public es8 devicePublicKeyExtension;
        public l37 googleTunnelServerIdExtension;
        public q32 googleThirdPartyPaymentExtension;
        public h47 prfExtension;

        public Builder() {
        }

        public Builder(@NonNull2 AuthenticationExtensions authenticationExtensions) {
            // A null argument leaves every field null, the same result as the no-argument
            // constructor.
            if (authenticationExtensions != null) {
                fidoAppIdExtension = authenticationExtensions.getFidoAppIdExtension();
                userVerificationMethodExtension = authenticationExtensions.getUserVerificationMethodExtension();
                cableAuthenticationExtension = authenticationExtensions.getCableAuthenticationExtension();
                googleMultiAssertionExtension = authenticationExtensions.getGoogleMultiAssertionExtension();
                googleSessionIdExtension = authenticationExtensions.getGoogleSessionIdExtension();
                googleSilentVerificationExtension = authenticationExtensions.getGoogleSilentVerificationExtension();
                devicePublicKeyExtension = authenticationExtensions.getDevicePublicKeyExtension();
                googleTunnelServerIdExtension = authenticationExtensions.getGoogleTunnelServerIdExtension();
                googleThirdPartyPaymentExtension = authenticationExtensions.getGoogleThirdPartyPaymentExtension();
                prfExtension = authenticationExtensions.getPrfExtension();
            }
        }

        @kq3
        public AuthenticationExtensions build() {
            // Arguments follow the constructor's id order, not the order of the Builder's fields.
            return new AuthenticationExtensions(
                    fidoAppIdExtension,
                    cableAuthenticationExtension,
                    userVerificationMethodExtension,
                    googleMultiAssertionExtension,
                    googleSessionIdExtension,
                    googleSilentVerificationExtension,
                    devicePublicKeyExtension,
                    googleTunnelServerIdExtension,
                    googleThirdPartyPaymentExtension,
                    prfExtension);
        }

        /**
         * Each setter stores its value without checks, null included, and returns this so calls
         * can be chained.
         */
        @kq3
        public Builder setFidoAppIdExtension(@NonNull2 mk1 fido_AppIdExtension) {
            fidoAppIdExtension = fido_AppIdExtension;
            return this;
        }

        @kq3
        public Builder setGoogleThirdPartyPaymentExtension(@NonNull2 q32 googleThirdPartyPaymentExtension) {
            this.googleThirdPartyPaymentExtension = googleThirdPartyPaymentExtension;
            return this;
        }

        @kq3
        public Builder setUserVerificationMethodExtension(@NonNull2 n96 userVerificationMethodExtension) {
            this.userVerificationMethodExtension = userVerificationMethodExtension;
            return this;
        }
    }
}
