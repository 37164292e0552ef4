/*
 * Sign-in callback base whose revoke-access, sign-out and sign-in overrides all throw
 * UnsupportedOperationException, so a subclass must override any callback it expects to receive.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInStub extends SignInCallbacksStub {
    @Override
    public void onRevokeAccess(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSignOut(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSignIn(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
