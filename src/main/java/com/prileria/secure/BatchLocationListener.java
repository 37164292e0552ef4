/*
 * Declares a location callback that takes batched fixes as a List and restates the other
 * LocationListener callbacks, including flush completion, with non-null parameter annotations.
 */
package com.prileria.secure;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.List;
import androidx.annotation.NonNull;

public interface BatchLocationListener extends LocationListener {

    @Override
    void onLocationChanged(@NonNull List<Location> locations);

    @Override
    void onStatusChanged(@NonNull String provider, int status, @NonNull Bundle extras);

    @Override
    void onProviderEnabled(@NonNull String provider);

    @Override
    void onProviderDisabled(@NonNull String provider);

    @Override
    void onFlushComplete(int requestCode);
}
