/*
 * ViewModel that forwards station queries to the MetroRepository and hands back its LiveData
 * unchanged, so screens observe the results without calling the networking layer themselves.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.metro.StationInfo;
import com.teltevo.prileria.models.metro.StationListResponse;
import com.teltevo.prileria.networking.MetroRepository;
import androidx.lifecycle.ViewModel;

public class MetroStationViewModel extends ViewModel {
    /**
     * Fetched once when the ViewModel is built, so all three calls go to the same repository
     * object.
     */
    private final MetroRepository metroRepository = MetroRepository.getInstance();

    public LiveData<StationListResponse> getStations() {
        return metroRepository.getStations();
    }

    /**
     * Passes the coordinate string and the separate latitude and longitude straight through
     * without checking them.
     */
    public LiveData<StationInfo> getNearbyStations(String userCoordinates, double userLat, double userLon) {
        return metroRepository.getNearbyStations(userCoordinates, userLat, userLon);
    }

    public LiveData<StationInfo> getStationInfo(String stationCode) {
        return metroRepository.getStationInfo(stationCode);
    }
}
