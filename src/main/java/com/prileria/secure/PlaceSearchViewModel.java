package com.prileria.secure;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.teltevo.prileria.networking.PlaceSearchRepository;

/**
 * Place search of the trip planner; forwards to the shared PlaceSearchRepository.
 */
public class PlaceSearchViewModel extends ViewModel {

    private final PlaceSearchRepository placeSearchRepository = PlaceSearchRepository.getInstance();

    public LiveData<PlaceSearchResponse> searchPlaces(String query) {
        return placeSearchRepository.searchPlaces(query);
    }
}
