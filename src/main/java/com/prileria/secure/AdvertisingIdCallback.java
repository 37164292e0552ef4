/*
 * Binder interface with two remote calls: one delivers a Status, the other an untyped List.
 */
package com.prileria.secure;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.List;

public interface AdvertisingIdCallback extends IInterface {

    void onStatus(Status status) throws RemoteException;

    void onList(List list) throws RemoteException;
}
