/*
 * Sends one stored LocationRequestSettings through a Play services client. doExecute casts the
 * client to wm7 and checks the request with Preconditions.checkArgument, which throws
 * IllegalArgumentException when it is null. It then calls d8 on the client's service with the
 * request, a jk7 built around this executor, and null.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;

public final class LocationSettingsRequestExecutor extends wh7 {

    public final LocationRequestSettings locationSettingsRequest;

    public LocationSettingsRequestExecutor(bi7 owner, GoogleApiClient client, LocationRequestSettings request, String label) {
        super(client);
        this.locationSettingsRequest = request;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        BaseGmsClient gmsClient = (wm7) anyClient;
        LocationRequestSettings request = this.locationSettingsRequest;
        Preconditions.checkArgument(request != null, "locationSettingsRequest can't be null");
        ((sk8) gmsClient.getService()).d8(request, new jk7(this), null);
    }
}
