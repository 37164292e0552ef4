/*
 * Declares a binder interface (it extends IInterface) for fetching auth tokens, account options
 * and sessions, and for reading or writing per-key user data as Bundles. Every call can throw
 * RemoteException, and getAuthToken and getAccountOptions may return null.
 */
package com.prileria.secure;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import javax.annotation.Nullable;

public interface AccountService extends IInterface {
    @Nullable
    Bundle getAuthToken(Account account, String authTokenType, Bundle options)
            throws RemoteException;

    Bundle getUserData(String key)
            throws RemoteException;

    @Nullable
    Bundle getAccountOptions(Account account) throws RemoteException;

    SessionResponse getSession(SessionRequest request)
            throws RemoteException;

    Bundle setUserData(String key, Bundle bundle)
            throws RemoteException;
}
