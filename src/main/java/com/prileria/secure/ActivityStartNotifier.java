/*
 * Remote task that reports an activity start to the measurement service bound to the tracker's
 * client, passing the wrapped activity and the task's timestamp.
 */
package com.prileria.secure;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Task that forwards onActivityStarted() for an activity to the remote service.
 */
public final class ActivityStartNotifier extends RemoteTask {

    public final ActivityLifecycleTracker connection;
    /**
     * The activity that was started.
     */
    public final Activity activity;

    public ActivityStartNotifier(ActivityLifecycleTracker connection, Activity activity) {
        super(connection.client, true);
        this.connection = connection;
        this.activity = activity;
    }

    @Override
    public final void notifyStarted() throws RemoteException {
        // checkNotNull throws if the client has no service yet, so this task must run only once
        // the service is available.
        Preconditions.checkNotNull(
                MeasurementClient.getService(this.connection.client)).onActivityStarted(ObjectWrapperUtil.wrap(activity), timestamp);
    }
}
