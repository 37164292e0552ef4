/*
 * A task that, when executed, sends a stored data-collection on or off flag to the client's
 * underlying measurement service.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class SetDataCollectionEnabledCall extends MeasurementTask {
    public final MeasurementClient service;
    public final boolean enabled;

    public SetDataCollectionEnabledCall(MeasurementClient client, boolean z) {
        super(client, true);
        this.service = client;
        this.enabled = z;
    }

    @Override
    public final void execute() throws RemoteException {
        // checkNotNull throws NullPointerException when the client has no service, rather than
        // calling through a null reference.
        Preconditions.checkNotNull(MeasurementClient.getService(this.service)).setDataCollectionEnabled(this.enabled);
    }
}
