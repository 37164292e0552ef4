/*
 * Exposes one park-and-ride directions request through a lazily created singleton. Its Retrofit
 * callback publishes the body on success, and null plus a log entry on an error status or a
 * failure.
 */
package com.teltevo.prileria.networking;

import com.teltevo.prileria.models.directions.DirectionResponse;
import retrofit2.Callback;
import retrofit2.Call;
import com.prileria.secure.Logger;
import com.prileria.secure.ParkAndRideApi;
import retrofit2.Response;
import androidx.lifecycle.MutableLiveData;

public class ParkAndRideRepository {
    public static ParkAndRideRepository parkAndRideRepository;

    /**
     * Built once per instance through ApiClient.createLoggingService, so every call from this
     * repository goes through that factory's service.
     */
    public final ParkAndRideApi parkAndRideApi
            = ApiClient.createLoggingService(ParkAndRideApi.class);

    public static ParkAndRideRepository getInstance() {
        if (parkAndRideRepository == null) {
            parkAndRideRepository = new ParkAndRideRepository();
        }
        return parkAndRideRepository;
    }

    /**
     * Returns a new holder immediately and forwards the eight strings unchanged. Each call issues
     * its own request, with no caching.
     */
    public MutableLiveData<DirectionResponse> getParkNRideDirections(String from, String to, String origin_lat, String origin_lon, String destination_lat, String destination_lon, String arrival_time, String departure_time) {
        final MutableLiveData<DirectionResponse> directionsResult = new MutableLiveData<DirectionResponse>();
        parkAndRideApi.getParkNRideDirections(from, to, origin_lat, origin_lon, destination_lat, destination_lon, arrival_time, departure_time).enqueue(new Callback<DirectionResponse>() {
            @Override
            public void onResponse(Call<DirectionResponse> call, Response<DirectionResponse> response) {
                if (response.isSuccessful()) {
                    directionsResult.setValue(response.body());
                } else {
                    directionsResult.setValue(null);
                    // Both branches use the same tag, so in the log only the Resp or Failed prefix
                    // tells an error status from a transport failure.
                    Logger.log("getParkNRide Exception", "Resp: " + response.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionResponse> call, Throwable t) {
                directionsResult.setValue(null);
                Logger.log("getParkNRide Exception", "Failed: " + t.toString());
            }
        });
        return directionsResult;
    }
}
