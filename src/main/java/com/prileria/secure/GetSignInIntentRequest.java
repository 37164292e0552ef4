/*
 * Immutable, parcelable sign-in intent request holding a required server client ID, an optional
 * hosted-domain filter, session ID and nonce, a phone-number flag and a theme. Instances come from
 * the Builder, from toBuilder copies, or from the creator rebuilding them out of a Parcel by field
 * ID. writeToParcel writes fields under the same IDs 1 to 6 as the Field annotations and
 * constructor Params, so all three must change together. equals and hashCode both leave sessionId
 * out, so requests that differ only in session ID are equal.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "GetSignInIntentRequestCreator")
public class GetSignInIntentRequest extends AbstractSafeParcelable {

    /**
     * Android reads this static field to rebuild instances from a Parcel; it must be the creator
     * class named in the Class annotation.
     */
    @NonNullType
    public static final Parcelable.Creator<GetSignInIntentRequest> CREATOR = new GetSignInIntentRequestCreator();

    @SafeParcelable.Field(id = 1, getter = "getServerClientId")
    public final String serverClientId;

    @SafeParcelable.Field(id = 2, getter = "getHostedDomainFilter")
    @MaybeNull
    public final String hostedDomainFilter;

    @SafeParcelable.Field(id = 3, getter = "getSessionId")
    @MaybeNull
    public final String sessionId;

    @SafeParcelable.Field(id = 4, getter = "getNonce")
    @MaybeNull
    public final String nonce;

    @SafeParcelable.Field(id = 5, getter = "requestVerifiedPhoneNumber")
    public final boolean requestVerifiedPhoneNumber;

    @SafeParcelable.Field(id = 6, getter = "getTheme")
    public final int theme;

    @SafeParcelable.Constructor
    public GetSignInIntentRequest(
            @SafeParcelable.Param(id = 1) String serverClientId,
            @SafeParcelable.Param(id = 2) @MaybeNull String hostedDomainFilter,
            @SafeParcelable.Param(id = 3) @MaybeNull String sessionId,
            @SafeParcelable.Param(id = 4) @MaybeNull String nonce,
            @SafeParcelable.Param(id = 5) boolean requestVerifiedPhoneNumber,
            @SafeParcelable.Param(id = 6) int theme) {
        // Rejects a null client ID here, so build() and every other caller of this constructor
        // fail at once with a NullPointerException when it is missing.
        Preconditions.checkNotNull(serverClientId);
        this.serverClientId = serverClientId;
        this.hostedDomainFilter = hostedDomainFilter;
        this.sessionId = sessionId;
        this.nonce = nonce;
        this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
        this.theme = theme;
    }

    @NonNullType
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns an {@link Builder} with the same data values as the {@link
     * GetSignInIntentRequest}.
     */
    @NonNullType
    public static Builder toBuilder(@NonNullType GetSignInIntentRequest request) {
        Preconditions.checkNotNull(request);
        Builder builder = newBuilder();
        // Copies each field through the setters; setServerClientId re-checks an ID that the source
        // request already holds as non-null.
        builder.setServerClientId(request.getServerClientId());
        builder.setNonce(request.getNonce());
        builder.setHostedDomainFilter(request.getHostedDomainFilter());
        builder.setRequestVerifiedPhoneNumber(request.requestVerifiedPhoneNumber);
        builder.setTheme(request.theme);
        // The builder's session ID already starts as null, so skipping the copy when it is null
        // gives the same result as copying it.
        if (request.sessionId != null) {
            builder.setSessionId(request.sessionId);
        }
        return builder;
    }

    @Override
    public boolean equals(@MaybeNull Object other) {
        if (!(other instanceof GetSignInIntentRequest)) {
            return false;
        }
        GetSignInIntentRequest otherRequest = (GetSignInIntentRequest) other;
        // Compares the same five fields that hashCode hashes; sessionId is excluded from both,
        // which keeps the hash codes of equal objects equal.
        return Objects.equal(serverClientId, otherRequest.serverClientId)
                && Objects.equal(nonce, otherRequest.nonce)
                && Objects.equal(hostedDomainFilter, otherRequest.hostedDomainFilter)
                && Objects.equal(requestVerifiedPhoneNumber, otherRequest.requestVerifiedPhoneNumber)
                && theme == otherRequest.theme;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(
                serverClientId, hostedDomainFilter, nonce, requestVerifiedPhoneNumber, theme);
    }

    @MaybeNull
    public String getHostedDomainFilter() {
        return hostedDomainFilter;
    }

    /**
     * Returns the nonce of the request. This field may be null.
     */
    @MaybeNull
    public String getNonce() {
        return nonce;
    }

    /**
     * Returns the server client ID of the request.
     */
    @NonNullType
    public String getServerClientId() {
        return serverClientId;
    }

    /**
     * This deprecated accessor is still what writeToParcel uses for field 5.
     */
    @Deprecated
    public boolean requestVerifiedPhoneNumber() {
        return requestVerifiedPhoneNumber;
    }

    @Override
    public void writeToParcel(@NonNullType Parcel out, int flags) {
        // beginObjectHeader reserves a header whose length finishObjectHeader fills in from start,
        // so every field write must sit between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(out);
        // With the last argument false, a null string is skipped rather than written, so absent
        // optional fields take no space in the parcel.
        SafeParcelWriter.writeString(out, 1, getServerClientId(), false);
        SafeParcelWriter.writeString(out, 2, getHostedDomainFilter(), false);
        SafeParcelWriter.writeString(out, 3, sessionId, false);
        SafeParcelWriter.writeString(out, 4, getNonce(), false);
        SafeParcelWriter.writeBoolean(out, 5, requestVerifiedPhoneNumber());
        SafeParcelWriter.writeInt(out, 6, theme);
        SafeParcelWriter.finishObjectHeader(out, start);
    }


    /**
     * Mutable, chainable builder. Fields that are never set stay at Java defaults: null strings,
     * false for the phone-number flag and 0 for the theme.
     */
    public static final class Builder {

        public String serverClientId;

        @MaybeNull
        public String hostedDomainFilter;

        @MaybeNull
        public String sessionId;

        @MaybeNull
        public String nonce;

        public boolean requestVerifiedPhoneNumber;

        public int theme;

        /**
         * Builds and returns an instance of {@link GetSignInIntentRequest} with values set by this
         * {@link Builder}. Will throw a {@link NullPointerException} if the client ID has not been set.
         */
        
        @NonNullType
        public GetSignInIntentRequest build() {
            return new GetSignInIntentRequest(
                    serverClientId, hostedDomainFilter, sessionId, nonce, requestVerifiedPhoneNumber, theme);
        }

        @NonNullType
        public Builder setHostedDomainFilter(@MaybeNull String val) {
            this.hostedDomainFilter = val;
            return this;
        }

        @NonNullType
        public Builder setNonce(@MaybeNull String val) {
            this.nonce = val;
            return this;
        }

        /**
         * Sets whether the verified phone number is requested.
         */
        @Deprecated
        @NonNullType
        public Builder setRequestVerifiedPhoneNumber(boolean requestVerifiedPhoneNumber) {
            this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
            return this;
        }

        /**
         * Sets the server client ID; it must not be null.
         */
        @NonNullType
        public Builder setServerClientId(@NonNullType String serverClientId) {
            // Fails when the value is set, earlier than build would.
            Preconditions.checkNotNull(serverClientId);
            this.serverClientId = serverClientId;
            return this;
        }

        @NonNullType
        public final Builder setSessionId(@MaybeNull String val) {
            this.sessionId = val;
            return this;
        }

        @NonNullType
        public final Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }
    }
}
