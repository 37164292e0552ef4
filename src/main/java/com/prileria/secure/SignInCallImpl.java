/*
 * A Google API call that, once the client is connected, sends the stored sign-in token to the
 * client's service along with a callback that wraps this call. A failed call yields a SignInResult
 * carrying the status and no payload.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class SignInCallImpl extends BaseImplementation.ApiMethodImpl {
    public final String signInToken;

    public SignInCallImpl(SignInApi signInApi, Api api, GoogleApiClient googleApiClient, String cryptoRequest) {
        super(api, googleApiClient);
        this.signInToken = cryptoRequest;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new SignInResult(status, null);
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((SignInService) ((ApiClient) anyClient).getService()).requestSignIn(new SignInCallback(this), this.signInToken);
    }

    @Override
    @KeepForSdk
    public final void setResult(Object obj) {
        // Casts to Result before handing the value to the base class, so a non-Result argument
        // throws ClassCastException.
        super.setResult((Result) obj);
    }
}
