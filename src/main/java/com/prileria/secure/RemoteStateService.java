/*
 * Binder interface declaring three remote calls, each able to throw RemoteException when the call
 * across processes fails.
 */
package com.prileria.secure;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStateService extends IInterface {

    public boolean setEnabledFlag(boolean enabled) throws RemoteException;
    public boolean isEnabled() throws RemoteException;
    public String getVersionName() throws RemoteException;
}
