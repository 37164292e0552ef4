/*
 * Fetches routes, stops, bus metadata, nearby stops, route details and a metro timetable through
 * one TransitApi proxy, returning each result in a MutableLiveData that a Retrofit callback fills
 * later. The methods differ in what an error status does: some publish null, while getAllRoutes,
 * getAllStops, requestStops, getRouteDetail and getMetroTimetable only log and leave the holder
 * unset. getRoutes and getStops reach the network only when force is true. getNearbyStops without
 * force instead filters the local stop table by distance on a worker thread while the caller
 * waits.
 */
package com.teltevo.prileria.networking;

import android.content.Context;
import android.location.Location;

import com.teltevo.prileria.data.AllRouteResponse;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.data.AllStopsResponse;
import com.teltevo.prileria.data.GenericRequest;
import com.teltevo.prileria.data.NearByStopsRequest;
import com.teltevo.prileria.data.RouteDetailRequest;
import com.teltevo.prileria.data.RouteResponse;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.live.BusMetaData;
import com.teltevo.prileria.live.MetroTimeTableResponse;
import retrofit2.Callback;
import retrofit2.Call;
import com.prileria.secure.Logger;
import androidx.annotation.NonNull;
import retrofit2.Response;
import androidx.lifecycle.MutableLiveData;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.TransitApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TransitRepository {

    public static TransitRepository instance;

    /**
     * Single service proxy from ApiClient.createBaseService, created with the repository and used
     * by every request below.
     */
    public final TransitApi api = ApiClient.createBaseService(TransitApi.class);

    /**
     * Lazily creates the shared repository. The public constructor still allows separate
     * instances, each with its own proxy.
     */
    public static TransitRepository getInstance() {
        if (instance == null) {
            instance = new TransitRepository();
        }
        return instance;
    }

    public TransitRepository() {
    }

    /**
     * With force false, no request is made and this method never gives the returned holder a
     * value, so observers see nothing. With force true, the new holder is handed to requestRoutes,
     * which fills it.
     */
    public MutableLiveData<AllRouteResponse> getRoutes(final GenericRequest genericRequest, boolean force, final Context context, int langIndex) {
        final MutableLiveData<AllRouteResponse> result = new MutableLiveData<AllRouteResponse>();
        if (force) {
            return requestRoutes(result, genericRequest, langIndex, context);
        }
        return result;
    }

    public MutableLiveData<AllRouteResponse> getAllRoutes() {
        MutableLiveData<AllRouteResponse> result = new MutableLiveData<>();
        api.getAllRoutes().enqueue(new Callback<AllRouteResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllRouteResponse> call, @NonNull Response<AllRouteResponse> response) {
                // A 500 here, for example, is logged and the method returns without calling
                // setValue, so an observer attached to the holder is never invoked.
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    Logger.log(StringDecryptor.decrypt(-69461518423879L), StringDecryptor.decrypt(-69573187573575L) + response.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllRouteResponse> call, @NonNull Throwable t) {
                result.setValue(null);
                Logger.log(StringDecryptor.decrypt(-69603252344647L), StringDecryptor.decrypt(-69714921494343L) + t.toString());
            }
        });
        return result;
    }

    /**
     * Fills the holder the caller passes in and returns that same object, so getRoutes can hand it
     * straight back. An error status and a failure both set null.
     */
    public final MutableLiveData<AllRouteResponse> requestRoutes(final MutableLiveData<AllRouteResponse> result, GenericRequest genericRequest, int langIndex, final Context context) {
        api.getRoutes(genericRequest).enqueue(new Callback<AllRouteResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllRouteResponse> call, @NonNull Response<AllRouteResponse> response) {
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    result.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-65072061847367L), StringDecryptor.decrypt(-65230975637319L) + response.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllRouteResponse> call, @NonNull Throwable t) {
                // Here the log comes before setValue(null), the reverse of the other callbacks;
                // observers receive null either way.
                Logger.log(StringDecryptor.decrypt(-65261040408391L), StringDecryptor.decrypt(-65419954198343L) + t.toString());
                result.setValue(null);
            }
        });
        return result;
    }

    /**
     * Mirrors getRoutes: force false returns an empty holder without a request, and force true
     * delegates to requestStops with the same holder.
     */
    public MutableLiveData<AllStopsResponse> getStops(final GenericRequest genericRequest, boolean force, final Context context, int langIndex) {
        final MutableLiveData<AllStopsResponse> result = new MutableLiveData<AllStopsResponse>();
        if (force) {
            return requestStops(result, genericRequest, langIndex, context);
        } else {
            return result;
        }
    }

    /**
     * Requests the full stop list with no parameters and no force flag, so it always goes to the
     * network.
     */
    public MutableLiveData<AllStopsResponse> getAllStops() {
        MutableLiveData<AllStopsResponse> result = new MutableLiveData<>();
        api.getAllStops().enqueue(new Callback<AllStopsResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllStopsResponse> call, @NonNull Response<AllStopsResponse> response) {
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    Logger.log(StringDecryptor.decrypt(-67064926672711L), StringDecryptor.decrypt(-67176595822407L) + response.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllStopsResponse> call, @NonNull Throwable t) {
                result.setValue(null);
                Logger.log(StringDecryptor.decrypt(-67206660593479L), StringDecryptor.decrypt(-67318329743175L) + t.toString());
            }
        });
        return result;
    }

    /**
     * Fills the caller's holder. As in getAllStops, an error status leaves it unset and only a
     * transport failure sets null.
     */
    public final MutableLiveData<AllStopsResponse> requestStops(final MutableLiveData<AllStopsResponse> result, GenericRequest genericRequest, int langIndex, final Context context) {
        api.getStops(genericRequest).enqueue(new Callback<AllStopsResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllStopsResponse> call, @NonNull Response<AllStopsResponse> response) {
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    Logger.log(StringDecryptor.decrypt(-71785095731015L), StringDecryptor.decrypt(-71939714553671L) + response.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllStopsResponse> call, @NonNull Throwable t) {
                result.setValue(null);
                Logger.log(StringDecryptor.decrypt(-71969779324743L), StringDecryptor.decrypt(-72124398147399L) + t.toString());
            }
        });
        return result;
    }

    /**
     * Three outcomes. Success gives the body. A 4xx gives a BusMetaData built from the error
     * body's status and description. Any other status sets null.
     */
    public MutableLiveData<BusMetaData> getBusMetaData(final String busId) {
        final MutableLiveData<BusMetaData> result = new MutableLiveData<>();
        api.getBusMetaData(busId).enqueue(new Callback<BusMetaData>() {
            @Override
            public void onResponse(@NonNull Call<BusMetaData> call, @NonNull Response<BusMetaData> response) {
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else if (response.code() < 500 && response.code() >= 400) {
                    // Client errors carry a status and description in the error body
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        BusMetaData respObj = new BusMetaData();
                        // Both keys must be present; a missing key makes getString throw, and the
                        // catch turns that into null. Reading errorBody consumes it, so it cannot
                        // be read a second time.
                        respObj.setStatus(jsonObject.getString(StringDecryptor.decrypt(-47763343644487L)));
                        respObj.setDescription(jsonObject.getString(StringDecryptor.decrypt(-47793408415559L)));
                        result.setValue(respObj);
                    } catch (Exception ex) {
                        System.out.println(ex.toString());
                        result.setValue(null);
                        Logger.log(ex, StringDecryptor.decrypt(-47844948023111L) + response.toString());
                    }
                    // Runs after the try in both outcomes, so a 4xx is logged whether or not the
                    // error body parsed. A 5xx goes to the else branch and sets null with no log
                    // entry.
                    Logger.log(StringDecryptor.decrypt(-47875012794183L), StringDecryptor.decrypt(-47982386976583L) + response.toString());
                } else {
                    result.setValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BusMetaData> call, @NonNull Throwable t) {
                result.setValue(null);
                Logger.log(StringDecryptor.decrypt(-48012451747655L), StringDecryptor.decrypt(-48119825930055L) + t.toString());
            }
        });

        return result;
    }

    /**
     * Builds two Location objects with the same provider string and returns Location.distanceTo,
     * the distance in metres as a float. Example: two points 0.009 degrees of latitude apart give
     * roughly 1000 m.
     */
    public final float distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        Location locationA = new Location(StringDecryptor.decrypt(-69753576200007L));
        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);
        Location locationB = new Location(StringDecryptor.decrypt(-69757871167303L));
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        return locationA.distanceTo(locationB);
    }

    /**
     * With force true this defers to the network through requestNearbyStops. Otherwise it reads
     * the local stop table on a new thread, makes the calling thread wait while it polls for the
     * result, and then sets the holder synchronously. setValue is only allowed on the main thread,
     * so this path must be called from there.
     */
    public MutableLiveData<AllStopsResponse> getNearbyStops(NearByStopsRequest nearByStopsRequest, boolean force, final Context context) {
        final MutableLiveData<AllStopsResponse> result = new MutableLiveData<AllStopsResponse>();
        final AllStopsResponse allStopsResponse = new AllStopsResponse();
        final ArrayList<AllStops> tempAllStops = new ArrayList<>();
        if (force) {
            return requestNearbyStops(nearByStopsRequest, result);
        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Filters only when the table has rows. With an empty table all_stops stays
                    // null, the wait below runs to its limit and the holder gets null.
                    if (DatabaseClient.getInstance(context).getAppDatabase().allStopsDao().getStopsCount() > 0) {
                        List<AllStops> subjectList = DatabaseClient.getInstance(context).getAppDatabase().allStopsDao().getAllStops();
                        for (int i = 0; i < subjectList.size(); i++) {
                            float distance = distanceBetween(nearByStopsRequest.getUser_lat(), nearByStopsRequest.getUser_lon(), subjectList.get(i).getLat(), subjectList.get(i).getLng());
                            // Keeps stops closer than 1000 metres to the user; a stop exactly 1000
                            // m away is excluded. If none qualify, an empty list is still set, so
                            // the caller gets a response with no stops rather than null.
                            if (distance < 1000) {
                                tempAllStops.add(subjectList.get(i));
                            }
                        }
                        allStopsResponse.setAll_stops(tempAllStops);
                    }

                }
            });
            thread.start();
            // Wait briefly for the background lookup to fill in the stops
            int count = 0;
            // Polls at most 12 times with 90 ms sleeps, about 1080 ms in total, and stops early
            // once the worker has set the list. An interrupt is printed and still counts as one
            // attempt.
            while (allStopsResponse.getAll_stops() == null && count < 12) {
                try {
                    Thread.sleep(90);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                count += 1;
            }
            // A non-null list, even an empty one, is published as the whole response. Null means
            // the table was empty or the lookup did not finish within the wait.
            if (allStopsResponse.getAll_stops() != null) {
                result.setValue(allStopsResponse);
            } else {
                result.setValue(null);
            }
            return result;
        }
    }

    /**
     * Sends the request object to the nearby-stops endpoint and fills the caller's holder. Unlike
     * requestStops, an error status here publishes null.
     */
    public final MutableLiveData<AllStopsResponse> requestNearbyStops(NearByStopsRequest nearByStopsRequest, final MutableLiveData<AllStopsResponse> result) {
        api.getNearbyStops(nearByStopsRequest).enqueue(new Callback<AllStopsResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllStopsResponse> call, @NonNull Response<AllStopsResponse> response) {
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    result.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-43498441119559L), StringDecryptor.decrypt(-43670239811399L) + response.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllStopsResponse> call, @NonNull Throwable t) {
                result.setValue(null);
                Logger.log(StringDecryptor.decrypt(-43700304582471L), StringDecryptor.decrypt(-43872103274311L) + t.toString());
            }
        });
        return result;
    }

    /**
     * A RouteDetailRequest drives the lookup. The RouteResponse type is shared with getRoute, so
     * observers can reuse one handler, but only getRoute turns an error status into null.
     */
    public MutableLiveData<RouteResponse> getRouteDetail(RouteDetailRequest routeDetailRequest) {
        final MutableLiveData<RouteResponse> result = new MutableLiveData<>();
        api.getRouteDetail(routeDetailRequest).enqueue(new Callback<RouteResponse>() {
            @Override
            public void onResponse(@NonNull Call<RouteResponse> call, @NonNull Response<RouteResponse> response) {
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    Logger.log(StringDecryptor.decrypt(-64539485902663L), StringDecryptor.decrypt(-64642565117767L) + response.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<RouteResponse> call, @NonNull Throwable t) {
                result.setValue(null);
                Logger.log(StringDecryptor.decrypt(-64672629888839L), StringDecryptor.decrypt(-64775709103943L) + t.toString());
            }
        });
        return result;
    }

    /**
     * Takes the start and end identifiers as plain strings. An error status and a failure both
     * publish null.
     */
    public MutableLiveData<RouteResponse> getRoute(String startId, String endId) {
        final MutableLiveData<RouteResponse> result = new MutableLiveData<>();
        api.getRoute(startId, endId).enqueue(new Callback<RouteResponse>() {
            @Override
            public void onResponse(@NonNull Call<RouteResponse> call, @NonNull Response<RouteResponse> response) {
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    result.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-59815021877063L), StringDecryptor.decrypt(-59913806124871L) + response.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<RouteResponse> call, @NonNull Throwable t) {
                result.setValue(null);
                Logger.log(StringDecryptor.decrypt(-59943870895943L), StringDecryptor.decrypt(-60042655143751L) + t.toString());
            }
        });
        return result;
    }

    /**
     * Fetches the timetable with no arguments and no caching, so each call is a new request with a
     * new holder.
     */
    public MutableLiveData<MetroTimeTableResponse> getMetroTimetable() {
        final MutableLiveData<MetroTimeTableResponse> result = new MutableLiveData<>();
        api.getMetroTimetable().enqueue(new Callback<MetroTimeTableResponse>() {
            @Override
            public void onResponse(@NonNull Call<MetroTimeTableResponse> call, @NonNull Response<MetroTimeTableResponse> response) {
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    Logger.log(StringDecryptor.decrypt(-58028315481927L), StringDecryptor.decrypt(-58144279598919L) + response.toString());
                }
            }
            @Override
            public void onFailure(@NonNull Call<MetroTimeTableResponse> call, @NonNull Throwable t) {
                result.setValue(null);
                Logger.log(StringDecryptor.decrypt(-58174344369991L), StringDecryptor.decrypt(-58290308486983L) + t.toString());
            }
        });
        return result;
    }

}
