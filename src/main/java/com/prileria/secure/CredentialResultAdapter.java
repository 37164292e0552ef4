/*
 * Bridges credential callbacks to a ResultHolder by wrapping each outcome in a CredentialResult
 * and storing it there. Failure stores a null credential, so consumers must check the status
 * before using the credential.
 */
package com.prileria.secure;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class CredentialResultAdapter extends CredentialResultCallbacks {
    public final ResultHolder resultHolder;

    public CredentialResultAdapter(ResultHolder resultHolder) {
        super();
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onSuccess(Status status, Credential credential) {
        this.resultHolder.setResult(new CredentialResult(status, credential));
    }

    @Override
    public final void onFailure(Status status) {
        this.resultHolder.setResult(new CredentialResult(status, null));
    }
}
