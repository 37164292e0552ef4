/*
 * Creates a map delegate for a Fragment once two inputs have both arrived: the Activity through
 * setActivity and the listener through onMapReady. Each of these calls createDelegateIfReady, so
 * whichever arrives last triggers creation. Until a delegate exists, getMapAsync queues callbacks
 * in pendingCallbacks. After creation the queued callbacks are replayed in queue order and the
 * queue is emptied.
 */
package com.prileria.secure;

import android.app.Activity;
import android.app.Fragment;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

@VisibleForTesting
public final class MapFragmentDelegate extends LifecycleDelegateHelper {
    /**
     * Receives the created delegate through onDelegateCreated; it is null until onMapReady runs.
     */
    public DelegateListener mapInstance;
    public Activity activity;
    /**
     * Raw list of MapReadyListener callbacks waiting for the delegate; only createDelegateIfReady
     * empties it.
     */
    public final List pendingCallbacks = new ArrayList();
    public final Fragment fragment;

    @VisibleForTesting
    public MapFragmentDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(DelegateListener listener) {
        mapInstance = listener;
        createDelegateIfReady();
    }

    public final void getMapAsync(MapReadyListener callback){
        // With a delegate the callback is passed straight through; otherwise it is kept for
        // replay.
        if(getDelegate() != null){
            ((MapDelegateImpl) getDelegate()).getMapAsync(callback);
        }else {
            pendingCallbacks.add(callback);
        }
    }

    public static void setActivity(MapFragmentDelegate mapFragmentDelegate,Activity activity){
        mapFragmentDelegate.activity = activity;
        mapFragmentDelegate.createDelegateIfReady();
    }

    public final void createDelegateIfReady(){
        if(activity == null || mapInstance == null || getDelegate() != null)return; // needs both the activity and the listener, and no delegate yet

        try {
            MapsSetup.initialize(activity);
            // Maps setup runs before the creator is asked for the remote fragment delegate, which
            // receives the wrapped Activity.
            MapFragmentRemote remoteDelegate = CreatorLoader.getCreator(activity,null).newMapFragmentDelegate(WrappedObject.wrap(activity));
            // The loop below reads the delegate back through getDelegate(), so onDelegateCreated
            // must make it available there before the replay.
            mapInstance.onDelegateCreated(new MapDelegateImpl(fragment,remoteDelegate));
            for(MapReadyListener callback : (List<MapReadyListener>) pendingCallbacks){
                ((MapDelegateImpl) getDelegate()).getMapAsync(callback);
            }
            // Clearing the queue after the loop delivers each queued callback once.
            pendingCallbacks.clear();

        }catch (RemoteException e){
            // Binder failures surface as an unchecked RemoteRuntimeException. If Play services are
            // unavailable, nothing is created and the queued callbacks stay pending until a later
            // setActivity or onMapReady call.
            throw new RemoteRuntimeException(e);
        }catch (GooglePlayServicesNotAvailableException ignored){
            // Google Play services not available; ignored.
        }
    }
}
