/*
 * Reads the active network when an observer becomes active and on each connectivity broadcast
 * after that, publishing a new ConnectionModel each time; the receiver is registered only between
 * onActive and onInactive.
 */
package com.prileria.secure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.ConnectionModel;

/**
 * The device's connection as LiveData: the current state when an observer becomes active, then
 * each change. The type is ConnectivityManager's network type (0 mobile, 1 wifi).
 */
public class ConnectionChecker extends LiveData<ConnectionModel> {

    private final Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering delivers the last sticky broadcast at once; skipping it avoids repeating
            // the update onActive has just made.
            if (!isInitialStickyBroadcast()) {
                update();
            }
        }
    };

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    @Override
    public void onActive() {
        // Updating before registering gives a new observer the current state without waiting for a
        // broadcast.
        update();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onInactive() {
        context.unregisterReceiver(receiver);
    }

    private void update() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            setValue(new ConnectionModel(info.getType(), true));
        } else {
            // Being offline also reports type 0, so read the connected flag before the type.
            setValue(new ConnectionModel(0, false));
        }
    }
}
