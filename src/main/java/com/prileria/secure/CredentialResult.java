package com.prileria.secure;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class CredentialResult implements CredentialResultHolder {
    public final Status status;
    @Nullable2 public final Credential credential;

    public CredentialResult(Status status, @Nullable2 Credential credential) {
        this.status = status;
        this.credential = credential;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    @Nullable2
    public final Credential getCredential() {
        return this.credential;
    }
}
