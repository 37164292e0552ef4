/*
 * Handles a Google sign-in result for a SignInOperation. A non-null account is first saved in
 * SignInStorage for the operation's client under the operation's account key, and then the
 * operation's result is set from the account and status.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class SignInCallback extends BaseSignInCallbacks {
    public final SignInOperation operation;

    public SignInCallback(SignInOperation signInOperation) {
        operation = signInOperation;
    }

    @Override
    public final void onSignInResult(GoogleSignInAccount account, Status status) throws RemoteException {
        if (account != null) {
            SignInStorage storage = SignInStorage.getInstance(operation.client);
            storage.saveAccount(operation.accountKey, account);
        }
        // Runs even when account is null, so a failed sign-in still completes the operation with
        // its status.
        operation.setResult(new SignInResult(account, status));
    }
}
