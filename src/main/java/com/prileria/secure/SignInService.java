/*
 * A Binder interface for a sign-in service, covering account comparison, scope count, account
 * name, ID token and sign-out; every call may cross processes and can throw RemoteException.
 */
package com.prileria.secure;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInService extends IInterface {

    public boolean isSameAccount (SignInService other) throws RemoteException;

    public int getScopeCount() throws RemoteException;

    public String getAccountName() throws RemoteException;

    public String getIdToken() throws RemoteException;

    public void signOut() throws RemoteException;
}
