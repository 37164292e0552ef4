/*
 * Holds one public-key credential result: its identifiers, raw id bytes, one of a register, sign
 * or error response, and optional extension results and attachment. Instances travel as
 * SafeParcelable data: writeToParcel emits each field under the id declared in its annotation, and
 * PublicKeyCredentialCreator reads the same ids back into the constructor. serialize and
 * deserialize wrap that same format as a byte array. The Builder fills the same constructor,
 * fixing the type string and routing a single response into the matching slot.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

import java.util.Arrays;

@SafeParcelable.Class(creator = "PublicKeyCredentialCreator")
public class PublicKeyCredential extends AbstractSafeParcelable {

    /**
     * Used by deserialize and by Parcel readers to rebuild instances from the field ids written in
     * writeToParcel.
     */
    @NonNull
    public static final Parcelable.Creator<PublicKeyCredential> CREATOR = new PublicKeyCredentialCreator();
    /**
     * Field ids 1 to 8 are shared by these annotations, the constructor parameters and
     * writeToParcel; changing one without the others makes stored or sent bytes read back into the
     * wrong field.
     */
    @SafeParcelable.Field(getter = "getAuthenticatorAttachment", id = 8)
    @Nullable2
    public final String authenticatorAttachment;
    @SafeParcelable.Field(getter = "getClientExtensionResults", id = 7)
    @Nullable2
    public final ClientExtensionResults clientExtensionResults;
    @SafeParcelable.Field(getter = "getId", id = 1)
    @NonNull
    public final String id;
    @SafeParcelable.Field(getter = "getType", id = 2)
    @NonNull
    public final String type;

    @SafeParcelable.Field(getter = "getRawId", id = 3)
    @NonNull
    public final byte[] rawId;
    @SafeParcelable.Field(getter = "getErrorResponse", id = 6)
    @Nullable2
    public final ErrorResponse2 errorResponse;
    @SafeParcelable.Field(getter = "getSignResponse", id = 5)
    @Nullable2
    public final SignResponse signResponse;
    @SafeParcelable.Field(getter = "getRegisterResponse", id = 4)
    @Nullable2
    public final RegisterResponse registerResponse;

    /**
     * The check throws IllegalArgumentException when it fails. Tracing it: with only signResponse
     * set, the first and middle tests are false, so it passes. With all three null, the middle
     * test is true and the final test false, and the same happens when any two are set together.
     */
    @SafeParcelable.Constructor
    public PublicKeyCredential(@SafeParcelable.Param(id = 1) @NonNull String id, @SafeParcelable.Param(id = 2) @NonNull String type, @SafeParcelable.Param(id = 3) @NonNull byte[] rawId, @SafeParcelable.Param(id = 4) @Nullable2 RegisterResponse registerResponse, @SafeParcelable.Param(id = 5) @Nullable2 SignResponse signResponse, @SafeParcelable.Param(id = 6) @Nullable2 ErrorResponse2 errorResponse, @SafeParcelable.Param(id = 7) @Nullable2 ClientExtensionResults clientExtensionResults, @SafeParcelable.Param(id = 8) @Nullable2 String authenticatorAttachment) {
        // Exactly one of the three responses must be set.
        Preconditions.checkArgument(registerResponse != null && signResponse == null && errorResponse == null ? true : (registerResponse != null || signResponse == null || errorResponse != null) ? registerResponse == null && signResponse == null && errorResponse != null : true);
        this.id = id;
        this.type = type;
        this.rawId = rawId;
        this.registerResponse = registerResponse;
        this.signResponse = signResponse;
        this.errorResponse = errorResponse;
        this.clientExtensionResults = clientExtensionResults;
        this.authenticatorAttachment = authenticatorAttachment;
    }

    @NonNull
    public static PublicKeyCredential deserialize(@NonNull byte[] input) {
        return SafeParcelableSerializer.deserializeFromBytes(input, CREATOR);
    }

    @Override
    public boolean equals(@Nullable2 Object obj) {
        if (!(obj instanceof PublicKeyCredential)) {
            return false;
        }
        PublicKeyCredential publicKeyCredential = (PublicKeyCredential) obj;
        return Objects.equal(this.id, publicKeyCredential.id) && Objects.equal(this.type, publicKeyCredential.type) && Arrays.equals(this.rawId, publicKeyCredential.rawId) && Objects.equal(this.registerResponse, publicKeyCredential.registerResponse) && Objects.equal(this.signResponse, publicKeyCredential.signResponse) && Objects.equal(this.errorResponse, publicKeyCredential.errorResponse) && Objects.equal(this.clientExtensionResults, publicKeyCredential.clientExtensionResults) && Objects.equal(this.authenticatorAttachment, publicKeyCredential.authenticatorAttachment);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes rawId by content, which keeps hashes consistent with equals; the
        // values are listed in a different order than in equals but cover the same fields.
        return Objects.hashCode(this.id, this.type, Arrays.hashCode(this.rawId), this.signResponse, this.registerResponse, this.errorResponse, this.clientExtensionResults, this.authenticatorAttachment);
    }

    @Nullable2
    public String getAuthenticatorAttachment() {
        return this.authenticatorAttachment;
    }

    @Nullable2
    public ClientExtensionResults getClientExtensionResults() {
        return this.clientExtensionResults;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @NonNull
    public byte[] getRawId() {
        return this.rawId;
    }

    @NonNull
    public AuthResponse2 getResponse() {
        RegisterResponse registerResponse = this.registerResponse;
        if (registerResponse != null) {
            return registerResponse;
        }
        SignResponse signResponse = this.signResponse;
        if (signResponse != null) {
            return signResponse;
        }
        ErrorResponse2 errorResponse = this.errorResponse;
        if (errorResponse != null) {
            return errorResponse;
        }
        throw new IllegalStateException("No response set.");
    }

    @NonNull
    public String getType() {
        return this.type;
    }

    @NonNull
    public byte[] serialize() {
        return SafeParcelableSerializer.serializeToBytes(this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes between a begin and a finish header so readers get the object's length and can
        // skip fields they do not know; null parcelables and strings with writeNull false are left
        // out rather than written as nulls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, getId(), false);
        SafeParcelWriter.writeString(dest, 2, getType(), false);
        SafeParcelWriter.writeByteArray(dest, 3, getRawId(), false);
        SafeParcelWriter.writeParcelable(dest, 4, this.registerResponse, flags, false);
        SafeParcelWriter.writeParcelable(dest, 5, this.signResponse, flags, false);
        SafeParcelWriter.writeParcelable(dest, 6, this.errorResponse, flags, false);
        SafeParcelWriter.writeParcelable(dest, 7, getClientExtensionResults(), flags, false);
        SafeParcelWriter.writeString(dest, 8, getAuthenticatorAttachment(), false);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }

    /**
     * Collects values for PublicKeyCredential; every field starts null and build passes them on
     * unchecked, so a missing response fails in the constructor.
     */
    public static class Builder {
        public AuthResponse2 response;
        public ClientExtensionResults clientExtensionResults;
        public String id;
        public byte[] rawId;
        public String authenticatorAttachment;

        @NonNull
        public PublicKeyCredential build() {
            AuthResponse2 response = this.response;
            // The type is always the PUBLIC_KEY string, and the response is cast into whichever of
            // the three slots its class matches. A SignResponse therefore yields null register and
            // error slots, while a null or any other AuthResponse2 leaves all three null, which
            // makes the constructor throw.
            return new PublicKeyCredential(this.id, CredentialType.PUBLIC_KEY.toString(), this.rawId, (RegisterResponse) (response instanceof RegisterResponse ? response : null), (SignResponse) (response instanceof SignResponse ? response : null), (ErrorResponse2) (response instanceof ErrorResponse2 ? response : null), this.clientExtensionResults, this.authenticatorAttachment);
        }

        @NonNull
        public Builder setAuthenticatorAttachment(@NonNull String authenticatorAttachment) {
            this.authenticatorAttachment = authenticatorAttachment;
            return this;
        }

        @NonNull
        public Builder setClientExtensionResults(@Nullable2 ClientExtensionResults clientExtensionResults) {
            this.clientExtensionResults = clientExtensionResults;
            return this;
        }

        @NonNull
        public Builder setId(@NonNull String id) {
            this.id = id;
            return this;
        }

        @NonNull
        public Builder setRawId(@NonNull byte[] rawId) {
            this.rawId = rawId;
            return this;
        }

        @NonNull
        public Builder setResponse(@NonNull AuthResponse2 response) {
            this.response = response;
            return this;
        }
    }
}
