/*
 * Creates the API client for Google Play services by casting the options and passing the context,
 * looper, settings and callbacks on to ClientImpl.
 */
package com.prileria.secure;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context,
                                    Looper looper,
                                    ClientSettings clientSettings,
                                    Object o,
                                    GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                    GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // A non-null options object of any other type throws ClassCastException here, and null
        // passes the cast unchanged.
        ClientOptions options = (ClientOptions) o;

        // The bundle is built from the same client settings by ClientImpl.createBundle, so the two
        // arguments always agree.
        return new ClientImpl(context,
                looper,
                true,
                clientSettings,
                ClientImpl.createBundle(clientSettings),
                connectionCallbacks,
                onConnectionFailedListener);
    }
}
