/*
 * Shows one transit route on a Google map, with its stops in a bottom-sheet list and its live
 * buses as moving markers. Each onResume asks DataViewModel for the route's stops and
 * LiveViewModel for bus positions, then re-polls buses every 10 seconds while isActive stays true.
 * A route response fills the shared stops and routePoints lists, adds stop markers and a polyline,
 * centres the camera and stores the search in the local database through an AsyncTask. Bus
 * responses in mode 0 place fresh markers; other modes animate markers already held in
 * markersById. onPause clears the map, the lists and the pending refresh, so every resume rebuilds
 * the screen from new requests. A 15-second CountDownTimer guards route loading and leaves the
 * screen if cancelTimers has not stopped it first.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.data.AllRoutes;
import com.teltevo.prileria.data.RouteDetailRequest;
import com.teltevo.prileria.data.RouteResponse;
import com.teltevo.prileria.data.Stop;
import com.teltevo.prileria.data.TripRoute;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.RouteSearches;
import com.teltevo.prileria.live.BusesOnRouteRequest;
import com.teltevo.prileria.live.LiveItem;
import com.teltevo.prileria.viewmodels.DataViewModel;
import com.teltevo.prileria.viewmodels.LiveViewModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.app.ActivityCompat;
import com.prileria.secure.StringDecryptor;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.prileria.secure.StopNameFormatter;
import androidx.appcompat.content.res.AppCompatResources;
import com.prileria.secure.StopsAdapter;
import com.google.android.gms.maps.GoogleMap;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import com.google.maps.android.ui.IconGenerator;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.prileria.secure.ServiceHandle;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.prileria.secure.MarkerIconFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

@SuppressLint("MissingPermission")
public class RouteInfoActivity extends BaseActivity {
    /**
     * Zoom level for camera moves to the user's own location; the route overview uses 12 and the
     * first bus uses a literal 15f.
     */
    public static final int DEFAULT_ZOOM = 15;
    public static final String TAG = StringDecryptor.decrypt(-202253317281607L);

    /**
     * Request code sent with the location permission request in checkLocationPermission.
     */
    public static final int PERMISSION_REQUEST_CODE = 123;

    /**
     * Created by startTimeout and stopped by cancelTimers; when it runs out it closes the screen.
     */
    public CountDownTimer timeoutTimer;
    public MapView mapView;
    public GoogleMap googleMap;
    public FusedLocationProviderClient locationClient;
    public ServiceHandle serviceHandle;

    /**
     * Set from the fused client's last-location task, or restored in onCreate from the saved
     * instance state.
     */
    public Location lastKnownLocation;
    /**
     * One reused Location whose latitude and longitude are overwritten on each location fix and
     * then read back as the camera target.
     */
    public final Location mapCenterLocation = new Location(StringDecryptor.decrypt(-200080063829831L));

    public BottomSheetBehavior bottomSheetBehavior;

    public FloatingActionButton currentLocationFab;

    public TextView busCountText;
    public TextView stopsCountText;
    public TextView routeNameText;
    public TextView startingStopText;
    public TextView endingStopText;

    public ImageView bottomSheetArrow;
    public View overlayView;
    /**
     * Bus markers are keyed by bus id and stop markers by the map's own marker id; a later bus
     * refresh looks up bus ids here to decide between animating and adding.
     */
    public final HashMap<String, Marker> markersById = new HashMap<>();

    public StopsAdapter stopsAdapter;

    public final HashMap<List<String>, List<String>> stopGroups = new HashMap<>();

    public final HashMap<String, Pair<String, String>> routeStopPairs = new HashMap<>();

    public final HashMap<String, String> routeNamesById = new HashMap<>();

    public final HashMap<String, String> routeTypesById = new HashMap<>();

    /**
     * The same list object is handed to StopsAdapter in onCreate, so it is only cleared and
     * refilled in place, never reassigned.
     */
    public final ArrayList<Stop> stops = new ArrayList<>();

    /**
     * Maps each map marker id to the title it was created with, for both bus and stop markers.
     */
    public final HashMap<String, String> stopNamesByMarkerId = new HashMap<>();

    /**
     * Rebuilt from stops in onRouteLoaded; drawRoutePolyline draws whatever it currently holds,
     * which is nothing right after onPause clears it.
     */
    public final ArrayList<LatLng> routePoints = new ArrayList<>();

    /**
     * Created while the activity is being constructed, so the refresh runnable posted to it runs
     * on that same thread's looper.
     */
    public final Handler refreshHandler = new Handler();
    public Runnable busRefreshRunnable;

    public String startingStopName;
    public String endingStopName;

    public String userCode;

    public String routeName;
    public String userToken;

    /**
     * Coordinates of the first bus in a mode 0 response, used as the camera target for that load.
     */
    public double firstLat;
    public double firstLon;

    /**
     * Set true in onResume and on a non-empty mode 0 load, false in onPause and onBackPressed; the
     * refresh runnable reads it on every tick to decide whether to reschedule itself.
     */
    public boolean isActive;

    /**
     * Recomputed on each checkLocationPermission call and read by onMapReady and
     * checkLocationServices.
     */
    public boolean hasLocationPermission;

    public ProgressDialog progressDialog;


    public ArrayList<AllRoutes> allRoutes = new ArrayList<>();

    public ArrayList<TripRoute> tripRoutes = new ArrayList<>();

    public DataViewModel dataViewModel;

    /**
     * Makes the first-bus camera move happen at most once, since no shown code sets it back to
     * false.
     */
    public boolean cameraMoved = false;

    /**
     * Starts from one constant and is overwritten in onResume; the location callback only loads
     * buses and route details when it equals a different constant.
     */
    public String currentMode = StringDecryptor.decrypt(-200084358797127L);

    /**
     * Size of the latest non-null bus list in either mode, shown by updateBusCount.
     */
    public int busCount = 0;

    /**
     * Id of the bus most recently handled by a refresh; it is also the key for the marker lookup
     * that follows.
     */
    public String lastBusId;

    public static void hideKeyboard(Activity activity) {
        // The system service is looked up by a constant name and cast to InputMethodManager.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecryptor.decrypt(-200101538666311L));
        View currentFocus = activity.getCurrentFocus();
        // With nothing focused, a new View is made so getWindowToken is called on a non-null
        // object.
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }

        if (imm != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    // Mode 0 is the first load; any other mode moves markers that are already on the map.
    private void onBusesLoaded(int mode, List items) {
        // A null response only shows a toast; the bus count and markers are left as they were.
        if (items != null) {
            busCount = items.size();

            // Mode 0 is used only by the location callback; onResume and the periodic refresh both
            // pass mode 1.
            if (mode == 0) {
                if (items.size() > 0) {
                    // A non-empty first load turns on isActive, so the periodic refresh keeps
                    // rescheduling itself.
                    isActive = true;

                    // Coordinates arrive as strings, so a value that is not numeric makes
                    // Double.parseDouble throw and ends the whole load.
                    firstLat = Double.parseDouble(((LiveItem) items.get(0)).getLat());
                    firstLon = Double.parseDouble(((LiveItem) items.get(0)).getLon());
                    for (int i = 0; i < items.size(); i++) {
                        LiveItem model = (LiveItem) items.get(i);

                        // The bus id serves as title, key and routeId argument; the AC flag is a
                        // case-insensitive match against a constant, so getAc must not return
                        // null.
                        addBusMarker(Double.parseDouble(model.getLat()),
                                Double.parseDouble(model.getLon()), model.getId(),
                                model.getId(), StringDecryptor.decrypt(-201102266046279L), model.getAgency(), model.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-201119445915463L)),
                                model.getId(), String.valueOf(model.getTimestamp()),
                                StringDecryptor.decrypt(-201132330817351L), model.getRoute());

                        // Since firstLat and firstLon are fixed before the loop, the camera jumps
                        // to the first bus at zoom 15 on the first pass and never again for this
                        // activity.
                        if (!cameraMoved) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(firstLat, firstLon), 15f));
                            cameraMoved = true;
                        }
                    }

                } else {
                    // An empty first load shows a toast and leaves isActive and the markers
                    // unchanged.
                    Toast.makeText(this, StringDecryptor.decrypt(-201158100621127L), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Buses absent from this response keep their old markers; only ids that are listed
                // get moved or added.
                for (int i = 0; i < items.size(); i++) {


                    LiveItem model = (LiveItem) items.get(i);

                    LatLng location = new LatLng(Double.parseDouble(model.getLat()),
                            Double.parseDouble(model.getLon()));


                    // The field is overwritten on every pass, so after the loop it holds the last
                    // listed bus.
                    lastBusId = model.getId();

                    Marker existingBusMarker = markersById.get(lastBusId);

                    if (existingBusMarker != null) {

                        // A known bus glides from its current marker position to the new one
                        // instead of jumping.
                        animateMarker(existingBusMarker, location);

                        markersById.put(lastBusId, existingBusMarker);


                    } else {

                        // A bus seen for the first time during a refresh gets a new marker; right
                        // after onResume markersById is empty, so every listed bus takes this path
                        // and the camera stays where it is.
                        addBusMarker(Double.parseDouble(model.getLat()),
                                Double.parseDouble(model.getLon()), model.getId(),
                                model.getId(), StringDecryptor.decrypt(-201377143953223L), model.getAgency(),
                                model.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-201394323822407L)), model.getId(),
                                String.valueOf(model.getTimestamp()),
                                StringDecryptor.decrypt(-201407208724295L),
                                model.getRoute());

                    }
                }
            }

            // Runs for both modes, so the label shows the size of the latest list.
            updateBusCount();
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-201432978528071L), Toast.LENGTH_SHORT).show();
        }
    }

    private void onLocationResult(Task task) {
        // A failed task shows a toast and opens the activity named by a constant action string.
        if (task.isSuccessful()) {
            lastKnownLocation = (Location) task.getResult();

            // A successful task can still carry no cached fix; then a one-shot update request is
            // sent and locationCallback moves the camera instead.
            if (lastKnownLocation != null) {

                // The camera jumps to the fix and then animates to the same target and zoom
                // through mapCenterLocation.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()), DEFAULT_ZOOM));

                mapCenterLocation.setLatitude(lastKnownLocation.getLatitude());
                mapCenterLocation.setLongitude(lastKnownLocation.getLongitude());

                CameraPosition cameraPosition = new CameraPosition.Builder().target(
                                new LatLng(mapCenterLocation.getLatitude(),
                                        mapCenterLocation.getLongitude()))

                        .zoom(DEFAULT_ZOOM).build();

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            } else {

                requestLocationUpdates();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_turn_on_your_location), Toast.LENGTH_SHORT).show();

            startActivity(new Intent(StringDecryptor.decrypt(-201892540028743L)));
        }
    }


    private void onRouteLoaded(String routeName, RouteResponse response) {
        // A null response skips every update, but cancelTimers at the end still stops the timeout
        // and dismisses the dialog.
        if (response != null) {
            stops.clear();
            // Only the first transit route is used; an empty route list, or a route with no stops,
            // makes the get(0) calls below throw.
            tripRoutes = response.getTransit_routes();

            // Filling the adapter's own list in place lets notifyDataSetChanged further down
            // refresh the bottom sheet.
            stops.addAll(tripRoutes.get(0).getStops());


            startingStopName = stops.get(0).getName();
            endingStopName = stops.get(stops.size() - 1).getName();

            String name = null;

            // The branches are tried in order and only the first matching pattern is replaced; a
            // match also turns the whole name upper case, while the fallback keeps the original
            // casing.
            if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-201652021860167L))) {
                name = routeName.toUpperCase().replace(StringDecryptor.decrypt(-201669201729351L), StringDecryptor.decrypt(-201686381598535L));
            } else if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-201690676565831L))) {
                name = routeName.toUpperCase().replace(StringDecryptor.decrypt(-201716446369607L), StringDecryptor.decrypt(-201742216173383L));
            } else if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-201746511140679L))) {
                name = routeName.toUpperCase().replace(StringDecryptor.decrypt(-201759396042567L), StringDecryptor.decrypt(-201772280944455L));
            } else if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-201776575911751L))) {
                name = routeName.toUpperCase().replace(StringDecryptor.decrypt(-201789460813639L), StringDecryptor.decrypt(-201802345715527L));
            } else if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-201806640682823L))) {
                name = routeName.toUpperCase().replace(StringDecryptor.decrypt(-201828115519303L), StringDecryptor.decrypt(-201849590355783L));
            } else {
                name = routeName;
            }


            // A second pattern is then replaced on whichever name came out above, again
            // upper-casing it.
            if (name.toUpperCase().contains(StringDecryptor.decrypt(-201853885323079L))) {
                name = name.toUpperCase().replace(StringDecryptor.decrypt(-201862475257671L), StringDecryptor.decrypt(-201871065192263L));
            }

            stopsCountText.setText(getResources().getString(R.string.stops_count, stops.size()));
            routeNameText.setText(name);
            startingStopText.setText(startingStopName);
            endingStopText.setText(endingStopName);

            routePoints.clear();

            // Each stop adds one polyline point and one stop marker in list order, so the line
            // follows the stop sequence.
            for (int i = 0; i < stops.size(); i++) {

                routePoints.add(new LatLng(stops.get(i).getLat(), stops.get(i).getLon()));
                addStopMarker(stops.get(i).getLat(), stops.get(i).getLon(), stops.get(i).getName());
            }

            stopsAdapter.notifyDataSetChanged();

            drawRoutePolyline();

            // Collapsing the sheet runs the collapsed branch of the sheet callback, showing the
            // overlay and the down arrow and scrolling the list to the top.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            // These locals shadow the bus-coordinate fields, which stay untouched.
            double firstLat = stops.get(0).getLat();
            double lastLat = stops.get(stops.size() - 1).getLat();

            double firstLng = stops.get(0).getLon();
            double lastLng = stops.get(stops.size() - 1).getLon();

            // The camera centre is the midpoint of the first and last stops, not a bounding box;
            // e.g. stops at (28.6, 77.2) and (28.7, 77.0) give (28.65, 77.1) at zoom 12.
            double centerLat = (firstLat + lastLat) / 2;
            double centerLng = (firstLng + lastLng) / 2;


            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerLat, centerLng), 12.0f));


            // The last stop is stored as the terminal and the first as the source, with a constant
            // type.
            saveRouteSearch(routeName, endingStopName, startingStopName, StringDecryptor.decrypt(-201875360159559L));
        }

        // Every route response ends the 15-second timeout, so only a response that never arrives
        // lets it close the screen.
        cancelTimers();
    }

    private boolean onMarkerClick(Marker marker) {
        // The info-window adapter is installed again on each click; returning false keeps the
        // map's default click behaviour of opening the info window and centring on the marker.
        setInfoWindowAdapter();

        return false;
    }

    private void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // A granted permission also leads into checkLocationServices and a last-location request
        // before the settings below run.
        checkLocationPermission();

        if (hasLocationPermission) {
            this.googleMap.setMyLocationEnabled(true);
            // The built-in my-location button is turned off; currentLocationFab triggers
            // requestLastLocation instead.
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        }

        this.googleMap.setOnMarkerClickListener(this::onMarkerClick);


    }

    private void onLocationFabClick(View view) {
        requestLastLocation();
    }

    private void onBottomSheetArrowClick(View view) {
        // Toggles only between hidden and collapsed; taps while the sheet is expanded or settling
        // do nothing.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void onBackButtonClick(View view) {


        // Routed through onBackPressed so the on-screen back button also collapses an expanded
        // sheet before it leaves.
        onBackPressed();

    }

    private void onTurnOnLocationClick(DialogInterface dialog, int which) {
        // Opens the activity named by a constant action string when the user accepts the dialog.
        startActivity(new Intent(StringDecryptor.decrypt(-202072928655175L)));
    }

    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates() {

        // A one-shot high-accuracy request: setNumUpdates(1) makes locationCallback fire once,
        // with a 0 ms interval and a 5 ms fastest interval.
        @SuppressLint("RestrictedApi") LocationRequest locationRequest = new LocationRequest();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setFastestInterval(5L);
        locationRequest.setInterval(0L);
        locationRequest.setNumUpdates(1);

        // The client field is replaced with a new fused client each time this runs.
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Results are delivered on the calling thread's looper; requireNonNull throws if this runs
        // on a thread without one.
        locationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Objects.requireNonNull(Looper.myLooper()));

    }

    public final LocationCallback locationCallback = new LocationCallback() {


        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();

            // Each fix first jumps the camera there, then copies it into mapCenterLocation for the
            // animated move below.
            googleMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM));

            mapCenterLocation.setLatitude(location.getLatitude());
            mapCenterLocation.setLongitude(location.getLongitude());

            if (currentMode.equalsIgnoreCase(StringDecryptor.decrypt(-139177427572551L))) {
                // The only mode 0 bus load in this class; in the matching mode a fix also redraws
                // the polyline and asks for the route details again.
                loadBuses(RouteInfoActivity.this, 0, routeName);
                drawRouteFromActivity(RouteInfoActivity.this);
                fetchRouteDetailsFromActivity(RouteInfoActivity.this, routeName);
            }

            CameraPosition cameraPosition = new CameraPosition.Builder().target(
                            new LatLng(mapCenterLocation.getLatitude(),
                                    mapCenterLocation.getLongitude()))

                    .zoom(DEFAULT_ZOOM).build();

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    };

    public final float distanceBetween(Location targetLocation, Location allBusLocation) {

        // Straight-line distance in metres from Location.distanceTo.
        return targetLocation.distanceTo(allBusLocation);

    }

    public final Bitmap createClusterIcon(String markerTitle,
                                          String mode,
                                          String agency,
                                          boolean isAc, float rotationAngle,
                                          String route) {
        // Returns null unless mode equals a constant; only then is a background chosen and the
        // title drawn into the icon.
        IconGenerator iconFactory = new IconGenerator(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecryptor.decrypt(-200904697550663L));

        iconFactory.setContentView(inflater.inflate(R.layout.cluster_view, null, false));
        Bitmap markerIcon = null;

        if (mode.equalsIgnoreCase(StringDecryptor.decrypt(-200973417027399L))) {

            // Agency matching a constant gives red for AC and green otherwise; any other agency
            // gives blue for AC and orange otherwise.
            iconFactory.setBackground(AppCompatResources.getDrawable(this,

                    agency.equalsIgnoreCase(StringDecryptor.decrypt(-200990596896583L)) ?
                            isAc ? R.drawable.bus_marker_red : R.drawable.bus_marker_green :
                            isAc ? R.drawable.bus_marker_blue : R.drawable.bus_marker_orange));

            // A route containing either of two constants overrides the previous choice with light
            // blue.
            if (route.contains(StringDecryptor.decrypt(-201007776765767L))) {
                iconFactory.setBackground(AppCompatResources.getDrawable(this, R.drawable.bus_marker_light_blue));
            } else if (route.contains(StringDecryptor.decrypt(-201037841536839L))) {
                iconFactory.setBackground(AppCompatResources.getDrawable(this, R.drawable.bus_marker_light_blue));
            }
            // The title is reformatted by StopNameFormatter before IconGenerator renders it over
            // the background with no padding.
            markerTitle = StopNameFormatter.format(markerTitle);

            iconFactory.setTextAppearance(R.style.iconGenText);
            iconFactory.setContentPadding(0, 0, 0, 0);

            markerIcon = iconFactory.makeIcon(markerTitle);
        }

        return markerIcon;
    }

    public final void fetchRouteDetails(String routeName) {

        // The timer starts before the dialog, so if dialog creation throws and returns early the
        // timer still runs and closes the screen after 15 seconds.
        startTimeout();

        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(StringDecryptor.decrypt(-200848862975815L));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            return;
        }

        // The request carries the user code and token read from shared preferences in onCreate.
        RouteDetailRequest routeDetailRequest = new RouteDetailRequest(userCode, routeName, userToken);

        // The observer is tied to this activity's lifecycle and sends each emitted response to
        // onRouteLoaded.
        dataViewModel.getRouteLiveDataDIMTS(routeDetailRequest).observe(this, response -> {
            onRouteLoaded(routeName, response);
        });

    }

    public final void saveRouteSearch(String routeName, String terminal, String source, String type) {

        @SuppressLint("StaticFieldLeak")
        class SaveRouteSearchTask extends AsyncTask<Void, Void, Void> {


            /**
             * The entity is built once per task and filled inside doInBackground, off the main
             * thread.
             */
            final RouteSearches routeSearch = new RouteSearches();

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    routeSearch.setRoute_name(routeName);
                    routeSearch.setTerminal(terminal);
                    routeSearch.setSource(source);
                    routeSearch.setType(type);

                } catch (Exception e) {

                    e.printStackTrace();
                }

                try {
                    // Errors from the database insert are only printed, so a failed save is silent
                    // to the user.
                    DatabaseClient.getInstance(RouteInfoActivity.this).getAppDatabase().routeSearchDao().insert(routeSearch);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {


                super.onPostExecute(aVoid);

            }
        }

        // Each call starts one task that performs one insert.
        new SaveRouteSearchTask().execute();

    }

    public final void fetchBuses(int mode, String routeName) {

        // A new LiveViewModel and a new observer are created on every call, including every
        // 10-second refresh.
        LiveViewModel liveViewModel = new LiveViewModel();

        liveViewModel.buses_on_route(new BusesOnRouteRequest(routeName)).observe(this, response -> {

            onBusesLoaded(mode, response);


        });
    }

    public void animateMarker(final Marker marker, final LatLng toPosition) {

        // The start point is read once, so the animation interpolates from where the marker was at
        // the moment the call was made.
        final LatLng startPos = marker.getPosition();

        // The handler uses the calling thread's looper, so frames run on that same thread.
        Handler handler = new Handler();

        long start = SystemClock.uptimeMillis();

        Interpolator interpolator = new AccelerateDecelerateInterpolator();

        // Both ends become Location objects only so distanceBetween can measure metres; under 10 m
        // takes 200 ms, under 100 m 2000 ms, under 200 m 4000 ms, under 500 m 8000 ms, and
        // anything farther 10000 ms, so a 150 m move takes 4000 ms.
        Location startLocation = new Location(StringDecryptor.decrypt(-200896107616071L));
        startLocation.setLongitude(startPos.longitude);
        startLocation.setLatitude(startPos.latitude);

        Location endLocation = new Location(StringDecryptor.decrypt(-200900402583367L));
        endLocation.setLongitude(toPosition.longitude);
        endLocation.setLatitude(toPosition.latitude);

        // Longer moves get a longer animation.
        float duration = distanceBetween(startLocation, endLocation) < 10 ? 200.0F
                : distanceBetween(startLocation, endLocation) < 100 ? 2000.0F :
                distanceBetween(startLocation, endLocation) >= 100 && distanceBetween(startLocation, endLocation) < 200 ? 4000.0F :
                        distanceBetween(startLocation, endLocation) >= 200 && distanceBetween(startLocation, endLocation) < 500 ? 8000.0F : 10000.0F;


        handler.post(new Runnable() {
            long elapsed;
            float t;
            float v;

            @Override
            public void run() {

                elapsed = SystemClock.uptimeMillis() - start;
                // t is elapsed time as a fraction of duration, capped at 1; the interpolator maps
                // it to v, e.g. t = 0.5 gives v = 0.5, placing the marker at the midpoint.
                t = Math.min(1f, elapsed / duration);
                v = interpolator.getInterpolation(t);

                // Latitude and longitude are blended linearly in degrees between start and target.
                LatLng currentPosition = new LatLng(

                        startPos.latitude * (1 - v) + toPosition.latitude * v,

                        startPos.longitude * (1 - v) + toPosition.longitude * v);

                marker.setPosition(currentPosition);

                if (t < 1) {

                    // About 16 ms between frames, roughly 60 per second, until the duration has
                    // passed.
                    handler.postDelayed(this, 16);
                } else {
                    // On the final frame the marker sits exactly on the target and is made
                    // visible.
                    marker.setVisible(true);
                }
            }
        });
    }

    public final void addBusMarker(Double lat, Double lng, String title,
                                   String id,
                                   String label, String agency, Boolean isAc, String routeId,
                                   String lastRefreshTime, String extraLabel, String routeName) {


        LatLng position = new LatLng(lat, lng);

        MarkerOptions markerOptions = new MarkerOptions();


        // The icon bitmap comes from MarkerIconFactory using route name, agency, AC flag, a
        // constant and the route id argument.
        Bitmap lastIcon = MarkerIconFactory.createBusIcon(this, routeName, agency, isAc

                , StringDecryptor.decrypt(-201067906307911L),
                routeId
        );

        markerOptions.position(position).
                icon(BitmapDescriptorFactory.fromBitmap(lastIcon)).title(title);

        // With no map yet, nothing is added and the id is not stored, so a later refresh takes the
        // add path again for this bus.
        if (googleMap != null) {

            Marker busMarker = googleMap.addMarker(markerOptions);

            stopNamesByMarkerId.put(busMarker.getId(), title);

            // Storing under the caller's id is what lets the next refresh find this marker and
            // animate it.
            markersById.put(id, busMarker);
        }
    }

    public final BitmapDescriptor bitmapFromDrawable(Context context,
                                                     int vectorDrawableResourceId) {

        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        Bitmap bitmap = null;

        if (vectorDrawable != null) {
            // The drawable is drawn onto a bitmap of its intrinsic size; if it cannot be loaded,
            // the bitmap stays null and null is what reaches fromBitmap.
            vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),

                    vectorDrawable.getIntrinsicHeight(),

                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas;

        if (bitmap != null) {
            canvas = new Canvas(bitmap);
            vectorDrawable.draw(canvas);
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public final void drawRoutePolyline() {
        PolylineOptions polylineOptions = new PolylineOptions();

        // Each call adds a further polyline and nothing here removes earlier ones; only
        // googleMap.clear does that.
        polylineOptions.color(getResources().getColor(R.color.blue_00ade6));
        polylineOptions.width(15);
        polylineOptions.addAll(routePoints);

        if (googleMap != null) {
            googleMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Stop markers use a fixed stop drawable, and their title is the stop name that the info
     * window shows.
     */
    public final void addStopMarker(Double lat, Double lng, String title) {
        LatLng position = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(position)
                .icon(bitmapFromDrawable(this, R.drawable.ic_bus_stop_updated))
                .title(title);

        if (googleMap != null) {
            Marker stopMarker = googleMap.addMarker(markerOptions);

            stopNamesByMarkerId.put(stopMarker.getId(), title);

            // Stops are keyed by the map's marker id, which keeps them apart from bus keys in the
            // same map.
            markersById.put(stopMarker.getId(), stopMarker);
        }
    }

    public void cancelTimers() {

        // Either object may be null here, for example before the first fetchRouteDetails.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void checkLocationPermission() {

        // The permission name is a constant; without it a request is sent and provider checks
        // wait, and with it checkLocationServices runs at once.
        hasLocationPermission = ContextCompat.checkSelfPermission(this,
                StringDecryptor.decrypt(-200415071278919L)) == PackageManager.PERMISSION_GRANTED;

        if (!hasLocationPermission) {

            ActivityCompat.requestPermissions(this,
                    new String[]{StringDecryptor.decrypt(-200586869970759L)}, PERMISSION_REQUEST_CODE);
        } else {

            checkLocationServices();
        }
    }

    @SuppressLint("InflateParams")
    public final void setInfoWindowAdapter() {

        // Because getInfoWindow returns null, the map keeps its default frame and puts
        // getInfoContents inside it.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoContents(Marker marker) {

                View view = getLayoutInflater().inflate(R.layout.marker_info_metro, null);

                TextView stopName = view.findViewById(R.id.tv_stop_name);
                TextView startingName = view.findViewById(R.id.tv_starting_stop_1);
                TextView endingName = view.findViewById(R.id.tv_terminal_stop_1);
                TextView methodText = view.findViewById(R.id.tv_available);

                // Only the marker title is shown; the availability line and both terminal labels
                // are hidden.
                methodText.setVisibility(View.GONE);

                String title = marker.getTitle();

                stopName.setText(title);
                startingName.setVisibility(View.GONE);
                endingName.setVisibility(View.GONE);

                return view;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });
    }

    public final void clearMarkers() {
        if (googleMap != null) {
            // googleMap.clear removes every marker and polyline, bus and stop alike.
            googleMap.clear();
        }

        if (markersById != null) {
            markersById.clear();
        }
    }

    public final void startBusRefresh() {
        // A new runnable replaces the field on each call, and that field is what onPause removes
        // from the handler.
        busRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                // While active, each tick sends a mode 1 bus request and schedules itself again in
                // 10 seconds; once inactive it stops rescheduling.
                if (isActive) {

                    loadBuses(RouteInfoActivity.this, 1, routeName);
                    refreshHandler.postDelayed(this, 10000);
                } else {
                    refreshHandler.removeCallbacks(this);
                }
            }
        };
        try {
            // The first tick comes 10 seconds after start, following the immediate fetchBuses call
            // in onResume.
            refreshHandler.postDelayed(busRefreshRunnable, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestLastLocation() {
        // Uses the client made in onCreate, or the newer one from requestLocationUpdates; the
        // result goes to onLocationResult.
        Task task = locationClient.getLastLocation();

        task.addOnCompleteListener(this::onLocationResult);
    }

    public final void updateBusCount() {
        // Formats the busCount value into the buses string resource.
        busCountText.setText(getResources().getString(R.string.buses, busCount));
    }

    public void startTimeout() {
        // Calling cancelTimers first stops any earlier timer and dismisses any earlier dialog
        // before a new 15-second countdown starts.
        cancelTimers();
        timeoutTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                // The dialog is read at finish time, so it is whichever dialog the last
                // fetchRouteDetails made.
                if (getProgressDialog(RouteInfoActivity.this) != null)
                    getProgressDialog(RouteInfoActivity.this).dismiss();

                Toast.makeText(RouteInfoActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                // onBackPressed only collapses an expanded sheet, so in that state the timeout
                // shows its toast but the screen stays open.
                onBackPressed();
            }
        }.start();


    }

    public final void checkLocationServices() {
        if (hasLocationPermission) {

            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
        }

        // Both the service name and the two provider names are constants; an exception from either
        // provider check counts as disabled.
        LocationManager locationManager = (LocationManager) getSystemService(StringDecryptor.decrypt(-200758668662599L));

        boolean firstProviderEnabled = false;
        boolean secondProviderEnabled = false;

        try {
            firstProviderEnabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(-200797323368263L));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            secondProviderEnabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(-200814503237447L));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With both providers off the user is asked to enable location; Cancel only closes the
        // dialog.
        if (!firstProviderEnabled && !secondProviderEnabled) {

            new AlertDialog.Builder(RouteInfoActivity.this)

                    .setTitle(getResources().getString(R.string.turn_on_location))

                    .setPositiveButton(getResources().getString(R.string.turn_on), this::onTurnOnLocationClick)

                    .setNegativeButton(getResources().getString(R.string.cancel), null)

                    .show();
        }

        // With at least one provider on and permission granted, the last known location is
        // requested to centre the map.
        if (firstProviderEnabled || secondProviderEnabled) {

            if (hasLocationPermission) {

                requestLastLocation();

            }
        }
    }

    @Override
    public void onBackPressed() {

        // An expanded sheet collapses first; otherwise the activity finishes and isActive goes
        // false so a pending refresh tick stops rescheduling.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {

            finish();
            isActive = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Orientation is locked to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_route_info);

        Bundle bundle = getIntent().getExtras();


        if (bundle != null) {
            // The route name comes from an extra with a constant key and default; without extras a
            // constant is used.
            routeName = bundle.getString(StringDecryptor.decrypt(-200157373241159L), StringDecryptor.decrypt(-200183143044935L));
        } else {
            routeName = StringDecryptor.decrypt(-200187438012231L);
        }

        // Mode 0 is MODE_PRIVATE; user code and token are read with constant keys and defaults.
        SharedPreferences sharedPreferences = getSharedPreferences(StringDecryptor.decrypt(-200191732979527L), 0);

        userCode = sharedPreferences.getString(StringDecryptor.decrypt(-200277632325447L), StringDecryptor.decrypt(-200320581998407L));
        userToken = sharedPreferences.getString(StringDecryptor.decrypt(-200324876965703L), StringDecryptor.decrypt(-200372121605959L));

        mapView = findViewById(R.id.mapView);

        busCountText = findViewById(R.id.tv_bus_count);
        stopsCountText = findViewById(R.id.tv_stops_count);
        currentLocationFab = findViewById(R.id.fab_curLocation);
        bottomSheetArrow = findViewById(R.id.iv_bottom_sheet);
        overlayView = findViewById(R.id.view_1);
        ImageView backButton = findViewById(R.id.iv_back);

        dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);

        // MapView must receive onCreate before getMapAsync; the same forwarding follows in
        // onStart, onResume, onPause, onStop and onDestroy.
        mapView.onCreate(savedInstanceState);

        mapView.getMapAsync(this::onMapReady);

        if (savedInstanceState != null) {
            lastKnownLocation = savedInstanceState.getParcelable(StringDecryptor.decrypt(-200376416573255L));
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        RelativeLayout bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // The sheet starts hidden and is first collapsed by onRouteLoaded once stops arrive.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        RecyclerView recyclerView = findViewById(R.id.rv_exp);


        // The adapter holds the stops list itself, so later in-place changes show after
        // notifyDataSetChanged.
        stopsAdapter = new StopsAdapter(stops);

        RecyclerView.LayoutManager mLayoutManager = new SafeLinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(stopsAdapter);


        routeNameText = findViewById(R.id.tv_route_name);

        startingStopText = findViewById(R.id.tv_starting_stop);
        endingStopText = findViewById(R.id.tv_ending_stop);

        currentLocationFab.setOnClickListener(this::onLocationFabClick);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Expanded hides the location FAB; hidden shows it, hides the overlay and shows
                // the up arrow only when stops exist; collapsed shows overlay, FAB and down arrow
                // and scrolls the list to its top.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        getCurrentLocationFab(RouteInfoActivity.this).setVisibility(View.GONE);
                        break;

                    case BottomSheetBehavior.STATE_HIDDEN:

                        getCurrentLocationFab(RouteInfoActivity.this).setVisibility(View.VISIBLE);

                        getOverlayView(RouteInfoActivity.this).setVisibility(View.GONE);

                        if (getStops(RouteInfoActivity.this).size() > 0) {
                            getBottomSheetArrow(RouteInfoActivity.this).setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_up_arrow_filled, null));
                            getBottomSheetArrow(RouteInfoActivity.this).setVisibility(View.VISIBLE);
                        } else {
                            getBottomSheetArrow(RouteInfoActivity.this).setVisibility(View.GONE);
                        }

                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:

                        getOverlayView(RouteInfoActivity.this).setVisibility(View.VISIBLE);
                        getCurrentLocationFab(RouteInfoActivity.this).setVisibility(View.VISIBLE);
                        getBottomSheetArrow(RouteInfoActivity.this).setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_down_arrow_filled, null));
                        getBottomSheetArrow(RouteInfoActivity.this).setVisibility(View.VISIBLE);

                        recyclerView.scrollToPosition(0);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        bottomSheetArrow.setOnClickListener(this::onBottomSheetArrowClick);

        backButton.setOnClickListener(this::onBackButtonClick);

    }

    /**
     * These static accessors and forwarders let inner classes and callbacks reach the activity's
     * fields and methods through a passed instance.
     */
    public static Location getMapCenterLocation(RouteInfoActivity activity) {

        return activity.mapCenterLocation;
    }

    public static ProgressDialog getProgressDialog(RouteInfoActivity activity) {

        return activity.progressDialog;

    }

    public static String getRouteName(RouteInfoActivity activity) {

        return activity.routeName;
    }

    public static ArrayList getStops(RouteInfoActivity activity) {

        return activity.stops;
    }

    public static FloatingActionButton getCurrentLocationFab(RouteInfoActivity activity) {

        return activity.currentLocationFab;

    }

    public static GoogleMap getGoogleMap(RouteInfoActivity activity) {

        return activity.googleMap;
    }

    public static Handler getRefreshHandler(RouteInfoActivity activity) {

        return activity.refreshHandler;
    }

    public static ImageView getBottomSheetArrow(RouteInfoActivity activity) {

        return activity.bottomSheetArrow;
    }

    public static boolean isActive(RouteInfoActivity activity) {

        return activity.isActive;
    }

    public static String getCurrentMode(RouteInfoActivity activity) {

        return activity.currentMode;
    }

    public static View getOverlayView(RouteInfoActivity activity) {

        return activity.overlayView;
    }

    public static void drawRouteFromActivity(RouteInfoActivity activity) {
        activity.drawRoutePolyline();
    }

    public static void fetchRouteDetailsFromActivity(RouteInfoActivity activity, String routeName) {
        activity.fetchRouteDetails(routeName);
    }

    public static void loadBuses(RouteInfoActivity activity, int mode, String routeName) {
        activity.fetchBuses(mode, routeName);
    }

    /**
     * Catches an IndexOutOfBoundsException thrown during layout, prints its message and lets that
     * layout pass end instead of crashing.
     */
    public static class SafeLinearLayoutManager extends LinearLayoutManager {
        public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                System.out.println(e.getMessage());
            }
        }
    }


    @Override
    public void onDestroy() {
        // Stops the timeout first, so it cannot fire onBackPressed on a destroyed activity.
        cancelTimers();

        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onPause() {

        super.onPause();
        mapView.onPause();

        // Everything built for the route is dropped here: markers, stops, polyline points and the
        // pending refresh.
        isActive = false;
        markersById.clear();

        if (googleMap != null) {
            googleMap.clear();
        }

        stops.clear();
        routePoints.clear();

        if (refreshHandler != null) {
            if (busRefreshRunnable != null) {
                refreshHandler.removeCallbacks(busRefreshRunnable);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        mapView.onResume();

        // isActive must be true before startBusRefresh, or the first tick would stop at once.
        isActive = true;
        // Markers were cleared in onPause, so this mode 1 load adds every bus fresh.
        fetchBuses(1, routeName);
        // routePoints is still empty here, so this polyline has no points; the real line is drawn
        // once details arrive.
        drawRoutePolyline();
        // Shows the progress dialog and starts the 15-second timeout until onRouteLoaded calls
        // cancelTimers.
        fetchRouteDetails(routeName);
        startBusRefresh();
        // Set after the requests, so only later location callbacks see this mode value.
        currentMode = StringDecryptor.decrypt(-201085086177095L);

    }
}
