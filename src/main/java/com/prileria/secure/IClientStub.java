/*
 * Cross-process IInterface contract; every method may throw RemoteException, and registerCallback
 * takes another IClientStub while the others only return values.
 */
package com.prileria.secure;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IClientStub extends IInterface {
    boolean registerCallback(IClientStub iClientStub) throws RemoteException;

    int getSessionId() throws RemoteException;

    int getVersionCode() throws RemoteException;

    int getPid() throws RemoteException;

    List getItems() throws RemoteException;

    boolean isActive() throws RemoteException;
}
