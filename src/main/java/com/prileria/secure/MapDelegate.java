/*
 * Contract for driving a map through Binder. Each method declares RemoteException, because a call
 * on a remote proxy fails with it when the other process is gone. Simple settings such as zoom
 * limits, map type, padding and the enabled flags travel as primitives. Listeners, camera updates,
 * the camera, the projection and the location pass as IObjectWrapper handles. Markers, polylines
 * and tile overlays pass as untyped lists.
 */
package com.prileria.secure;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import javax.annotation.Nullable;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * IInterface adds asBinder, which returns the Binder object behind this delegate.
 */
public interface MapDelegate extends IInterface {
    boolean isEnabled() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    boolean isSameRemote(@Nullable MapDelegate other) throws RemoteException;

    void setMinZoomLevel(float minZoomLevel) throws RemoteException;

    void setMapType(int mapType) throws RemoteException;

    boolean isIndoorEnabled() throws RemoteException;

    boolean isTrafficEnabled() throws RemoteException;

    void setPaddingTop(int paddingTop) throws RemoteException;

    void setOnCameraChangeListener(IObjectWrapper listener) throws RemoteException;

    void setCompassEnabled(boolean enabled) throws RemoteException;

    void setMaxZoomLevel(float minZoomLevel) throws RemoteException;

    /**
     * The camera update arrives as an opaque wrapped handle, which the implementation has to
     * unwrap before use.
     */
    void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException;

    IObjectWrapper getCamera() throws RemoteException;

    /**
     * The list is raw, so each element's type is fixed only by the implementation and its callers.
     */
    void setLatLngList(List latLngList) throws RemoteException;

    void setBuildingsEnabled(boolean enabled) throws RemoteException;

    List getPolylines() throws RemoteException;

    void setOnMarkerClickListener(IObjectWrapper onMarkerClickListener) throws RemoteException;

    float getMinZoomLevel() throws RemoteException;

    float getMaxZoomLevel() throws RemoteException;

    int getMapType() throws RemoteException;

    IObjectWrapper getProjection() throws RemoteException;

    int getPaddingTop() throws RemoteException;

    List getTileOverlays() throws RemoteException;

    int getPadding() throws RemoteException;

    void clear() throws RemoteException;

    IObjectWrapper getMyLocation() throws RemoteException;

    List getMarkers() throws RemoteException;

    void setMarkers(List markers) throws RemoteException;

    String getId() throws RemoteException;

    /**
     * This is the only list parameter marked as nullable.
     */
    void setVisibleRegions(@Nullable List visibleRegions) throws RemoteException;

}
