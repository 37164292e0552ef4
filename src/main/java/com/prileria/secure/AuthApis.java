/*
 * Gathers the static Api descriptors for credential saving and Google sign-in, each built from a
 * client builder and a matching client key, plus legacy and provider singletons. CredentialOptions
 * carries per-request settings: a Builder collects them, the constructor copies them, and toBundle
 * flattens them into string and boolean entries.
 */
package com.prileria.secure;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.ShowFirstParty;

public final class AuthApis {
    /**
     * Each key is passed to its Api together with the matching builder below, so a key and its
     * builder must stay paired.
     */
    @NonNull
    public static final Api.ClientKey credentialsClientKey = new Api.ClientKey<>();
    @NonNull
    public static final Api.ClientKey googleSignInClientKey = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder credentialsClientBuilder = new CredentialsClientBuilder();
    public static final Api.AbstractClientBuilder googleSignInClientBuilder = new SignInClientBuilder();

    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    @NonNull
    public static final Api<LegacyOptions> legacyCredentialApi = LegacyApis.credentialApi;

    /**
     * Declared after the builder and key fields it reads, because static initializers run in
     * textual order and an earlier reference would see null.
     */
    @NonNull
    public static final Api<CredentialOptions> credentialsApi = new Api<>("Auth.CREDENTIALS_API", AuthApis.credentialsClientBuilder, AuthApis.credentialsClientKey);

    @NonNull
    public static final Api<GoogleSignInOptions> googleSignInApi = new Api<>("Auth.GOOGLE_SIGN_IN_API", AuthApis.googleSignInClientBuilder, AuthApis.googleSignInClientKey);

    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    @NonNull
    public static final LegacyAuthApi legacyAuthApi = LegacyApis.authApi;

    @NonNull
    public static final CredentialProvider identityStore = new IdentityStoreImpl();

    @NonNull
    public static final CredentialSpec credentialSupplier = new CredentialSupplierImpl();

    @Deprecated
    public static class CredentialOptions implements Api.ApiOptions.Optional {

        /**
         * Built in the static block from a fresh Builder, so it has forceSaveDialog false and a
         * null logSessionId.
         */
        @NonNull
        public static final CredentialOptions defaultOptions;
        /**
         * Fixed to null on every instance; consumerPackageOf, toBundle, equals and hashCode all
         * treat it as null.
         */
        public final String consumerPackage = null;
        public final boolean forceSaveDialog;
        @Nullable2
        public final String logSessionId;

        static {
            Builder builder = new Builder();
            defaultOptions = new CredentialOptions(builder);
        }

        public static String consumerPackageOf(CredentialOptions credentialOptions) {
            String consumerPackage = credentialOptions.consumerPackage;
            return null;
        }

        public static String logSessionIdOf(CredentialOptions credentialOptions) {
            return credentialOptions.logSessionId;
        }

        @Deprecated
        public static class Builder {
            @NonNull
            public Boolean forceSaveDialog;
            @Nullable2
            public String logSessionId;

            /**
             * Starts with forceSaveDialog FALSE and logSessionId null, matching defaultOptions.
             */
            public Builder() {
                this.forceSaveDialog = Boolean.FALSE;
            }

            @NonNull
            public Builder enableForceSaveDialog() {
                this.forceSaveDialog = Boolean.TRUE;
                return this;
            }

            @ShowFirstParty
            @NonNull
            public final Builder setLogSessionId(@NonNull String logSessionId) {
                this.logSessionId = logSessionId;
                return this;
            }

            @ShowFirstParty
            public Builder(@NonNull CredentialOptions credentialOptions) {
                this.forceSaveDialog = Boolean.FALSE;
                CredentialOptions.consumerPackageOf(credentialOptions);
                this.forceSaveDialog = CredentialOptions.forceSaveDialogOf(credentialOptions);
                this.logSessionId = CredentialOptions.logSessionIdOf(credentialOptions);
            }
        }

        public static boolean forceSaveDialogOf(CredentialOptions credentialOptions) {
            return credentialOptions.forceSaveDialog;
        }

        /**
         * Unboxes builder.forceSaveDialog, which both Builder constructors set to TRUE or FALSE; a
         * null placed in that public field would throw NullPointerException here.
         */
        public CredentialOptions(@NonNull Builder builder) {
            this.forceSaveDialog = builder.forceSaveDialog;
            this.logSessionId = builder.logSessionId;
        }

        @NonNull
        public final Bundle toBundle() {
            // consumer_package is always written as null, while the other two keys mirror the
            // fields.
            Bundle bundle = new Bundle();
            bundle.putString("consumer_package", null);
            bundle.putBoolean("force_save_dialog", this.forceSaveDialog);
            bundle.putString("log_session_id", this.logSessionId);
            return bundle;
        }

        @Nullable2
        public final String getLogSessionId() {
            return this.logSessionId;
        }

        @Override
        public boolean equals(@Nullable2 Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CredentialOptions)) {
                return false;
            }
            CredentialOptions credentialOptions = (CredentialOptions) obj;
            // Only the flag and logSessionId decide equality, since the consumer-package
            // comparison is between two nulls; for example, two options with false and the same
            // session id are equal.
            return Objects.equal(null, null) && this.forceSaveDialog == credentialOptions.forceSaveDialog && Objects.equal(this.logSessionId, credentialOptions.logSessionId);
        }

        @Override
        public int hashCode() {
            // Hashes the same values that equals compares, so equal options produce equal hashes.
            return Objects.hashCode(null, Boolean.valueOf(this.forceSaveDialog), this.logSessionId);
        }
    }
}
