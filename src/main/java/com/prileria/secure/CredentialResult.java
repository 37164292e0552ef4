/*
 * Pairs a Status with an optional Credential as the answer to a credential request; both fields
 * are final and the getters just return them.
 */
package com.prileria.secure;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;
import androidx.annotation.Nullable;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;

public final class CredentialResult implements CredentialRequestResult {
    public final Status status;
    /**
     * May be null, so callers must check it before use.
     */
    @Nullable public final Credential credential;

    public CredentialResult(Status status, @Nullable Credential credential) {
        this.status = status;
        this.credential = credential;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    @Nullable
    public final Credential getCredential() {
        return this.credential;
    }
}
