/*
 * Shows a live map with either nearby buses and bus stops or metro stops, switched by two tabs.
 * onCreate reads the credentials and ids from shared preferences and asks for the map; onMapReady
 * runs checkLocationPermission, then checkLocationSettings, then fetchLastLocation.
 * onLastLocationResult centres the camera and, on the first fix, loads nearby buses and stops,
 * falling back to a one-shot location update when no last location exists. Bus positions arrive as
 * LiveData in updateBusMarkers, which moves or adds markers and keeps the shared maps busMarkers,
 * busRoutes, markerStopIds and markerTypes in step. A 10-second poll refreshes buses while
 * isResumed is true, and camera idle events reload data once the view has moved over 2 km. Marker
 * and button taps open route, stop or metro activities, chosen by the stored marker type or
 * transportMode.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.data.AllRouteResponse;
import com.teltevo.prileria.data.AllRoutes;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.data.AllStopsResponse;
import com.teltevo.prileria.data.GenericRequest;
import com.teltevo.prileria.data.NearByStopsRequest;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.live.LiveItem;
import com.teltevo.prileria.live.LiveRequest;
import com.teltevo.prileria.viewmodels.DataViewModel;
import com.teltevo.prileria.viewmodels.LiveViewModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.app.ActivityCompat;
import com.prileria.secure.StringDecryptor;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import androidx.lifecycle.Observer;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Several methods call location APIs directly, so the lint permission check is suppressed for the
 * whole class; the runtime check is done in checkLocationPermission and
 * onRequestPermissionsResult.
 */
@SuppressLint("MissingPermission")
public class LiveActivity extends BaseActivity {

    public static final String logTag = StringDecryptor.decrypt(-148437377062727L);

    //Default Map Camera Zoom Index
    public static final int DEFAULT_ZOOM = 15;
    /**
     * The request code is matched again in onRequestPermissionsResult. currentLocation is final
     * and never null; its coordinates are overwritten in place and start at 0,0, which onResume
     * reads as "no fix yet" by testing for a longitude of 0.0.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 123;public final Location currentLocation = new Location(StringDecryptor.decrypt(-145765907404615L));

    //Access token for server requests
    public String accessKey;
    public String accessToken;

    /**
     * loadBusRoutes compares cityId with routeCode to choose the request flag and the route
     * callback; both default to 0 when missing from preferences, so they then compare equal.
     */
    public int cityId;
    public int routeCode;

    //Dynamic Scale according to device dimensions
    public int iconWidth;
    public int iconHeight;

    //Current live bus ID
    public String currentBusId;
    /**
     * deviceLocation holds the last fix from fetchLastLocation, or the value restored in onCreate.
     * busMarkers maps a bus id (the name argument of addMarker) to its map marker, so polls can
     * move the existing marker instead of adding another.
     */
    public Location deviceLocation;public final HashMap<String, Marker> busMarkers = new HashMap<>();

    //Required variables for GoogleMap and related utilities
    public MapView mapView;
    /**
     * fusedLocationClient is created in onCreate and again in startLocationUpdates. googleMap is
     * null until onMapReady runs, and most marker methods dereference it without a check.
     */
    public FusedLocationProviderClient fusedLocationClient;	
    public GoogleMap googleMap;
    /**
     * Gates the polling runnable in startBusPolling. It is set true by onResume and
     * switchToBusMode, and false by onPause and switchToMetroMode.
     */
    public boolean isResumed;

    //Reference variables to check the current visible tab
    public TextView metroTab;
    /**
     * onResume triggers these tabs with callOnClick, so their listeners also act as the reload
     * path on each resume.
     */
    public TextView busTab;

    //Location permission flag
    public boolean hasLocationPermission;

    //Bus route detail variables
    public final HashMap<String, String> routeEndNames = new HashMap<>();public final HashMap<String, String> routeStartNames = new HashMap<>();
    /**
     * Holds the latest route list; routeStartNames and routeEndNames are keyed by each route's
     * long name, and getInfoWindow looks up the terminal stop by the bus's stored route string.
     */
    public ArrayList<AllRoutes> routes;

    //Bus Stops details variables
    public ArrayList<AllStops> stops;
    /**
     * lastLatLng is the most recent fix or camera centre, and the polling runnable uses it.
     * targetLatLng is the point buses and stops were last loaded around, and checkLocationChanged
     * measures camera movement from it.
     */
    public LatLng lastLatLng = null;
    public LatLng targetLatLng = null;

    //Stops loaded from the local database
    public volatile List<AllStops> nearbyStops;

    //Location updates callback
    public final LocationCallback locationCallback = new LocationCallback() {
        // Receives the single update requested by startLocationUpdates. It centres the camera,
        // stores the fix in currentLocation, and sets both targetLatLng and lastLatLng to it so
        // that polling and the 2 km check start from here. Unlike onLastLocationResult, it does
        // not load buses or stops.
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM));
            currentLocation.setLatitude(location.getLatitude());
            currentLocation.setLongitude(location.getLongitude());
            targetLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            LatLng latLng = new LatLng(LiveActivity.this.currentLocation.getLatitude(), LiveActivity.this.currentLocation.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(DEFAULT_ZOOM).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    };

    //Initial loading flag
    public int initialLoadDone = 0;

    //Bus Related data variables
    public HashMap<String, Long> busTimestamps = new HashMap<>();public HashMap<String, String> busRoutes = new HashMap<>();

    //Marked stops data variables
    public HashMap<String, String> markerStopIds = new HashMap<>();

    //Current displayed mode, Metro or Bus
    public String transportMode = StringDecryptor.decrypt(-145770202371911L);

    //Markers type data variables
    public HashMap<String, String> markerTypes = new HashMap<>();

    /**
     * Stores the route list and maps each long name to its start and end names; a null response
     * leaves everything unchanged. When two routes share a long name, the later one overwrites the
     * earlier.
     */
    private void populateDimtsRoutes(AllRouteResponse allRouteResponse) {
        if (allRouteResponse != null) {
            this.routes = allRouteResponse.getAll_routes();
            for (int i = 0; i < this.routes.size(); i++) {
                this.routeEndNames.put(this.routes.get(i).getLongName(), this.routes.get(i).getEnd());
                this.routeStartNames.put(this.routes.get(i).getLongName(), this.routes.get(i).getStart());
            }
        }
    }

    /**
     * Fills the same route tables the same way; loadBusRoutes picks this callback when cityId
     * equals routeCode.
     */
    private void populateDimtsRoutesFallback(AllRouteResponse allRouteResponse) {
        if (allRouteResponse != null) {
            this.routes = allRouteResponse.getAll_routes();
            for (int i = 0; i < this.routes.size(); i++) {
                this.routeEndNames.put(this.routes.get(i).getLongName(), this.routes.get(i).getEnd());
                this.routeStartNames.put(this.routes.get(i).getLongName(), this.routes.get(i).getStart());
            }
        }
    }

    /**
     * Route callback for loadDmrcRoutes; it fills the same start and end tables from the response.
     */
    private void populateDmrcRoutes(AllRouteResponse allRouteResponse) {
        if (allRouteResponse != null) {
            this.routes = allRouteResponse.getAll_routes();
            for (int i = 0; i < this.routes.size(); i++) {
                this.routeEndNames.put(this.routes.get(i).getLongName(), this.routes.get(i).getEnd());
                this.routeStartNames.put(this.routes.get(i).getLongName(), this.routes.get(i).getStart());
            }
        }
    }

    /**
     * Adds one marker per stop, with the icon scaled to iconWidth × iconHeight, and tags each
     * marker in markerTypes. Unlike populateBusStops, it records no stop id in markerStopIds.
     */
    private void populateMetroStops(AllStopsResponse allStopsResponse) {
        if (allStopsResponse != null) {
            this.stops = allStopsResponse.getAll_stops();
            for (int i = 0; i < this.stops.size(); i++) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.metro_statio, null);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // The last argument, false, turns off bilinear filtering, so the icon is scaled by
                // sampling the nearest pixels.
                bitmap = Bitmap.createScaledBitmap(bitmap, iconWidth, iconHeight, false);
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(this.stops.get(i).getLat(), this.stops.get(i).getLng()))
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .title(this.stops.get(i).getName());
                Marker marker = LiveActivity.this.googleMap.addMarker(options);
                this.markerTypes.put(marker.getId(), StringDecryptor.decrypt(-148007880333127L));
            }
        }
    }

    /**
     * Adds every returned stop at the bus_stop icon's native size. The stop id is stored as a
     * string under the marker id, and onMarkerClicked turns it back into an int with
     * Integer.parseInt.
     */
    private void populateBusStops(AllStopsResponse allStopsResponse) {
        if (allStopsResponse != null) {
            this.stops = allStopsResponse.getAll_stops();
            for (int i = 0; i < this.stops.size(); i++) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bus_stop, null);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(this.stops.get(i).getLat(), this.stops.get(i).getLng()))
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .title(this.stops.get(i).getName());
                Marker marker = LiveActivity.this.googleMap.addMarker(options);
                this.markerTypes.put(marker.getId(), StringDecryptor.decrypt(-148033650136903L));
                this.markerStopIds.put(marker.getId(), String.valueOf(this.stops.get(i).getId()));
            }
        }
    }

    /**
     * Handles the getLastLocation task, with three outcomes. On success with a location, it
     * centres the camera, records the fix and, on the first run only, loads buses and stops. On
     * success with a null location, it asks for one fresh fix through startLocationUpdates. On
     * failure, it shows a toast and opens the activity named by the intent action.
     */
    private void onLastLocationResult(Task task) {
        if (task.isSuccessful()) {
            this.deviceLocation = (Location) task.getResult();
            if (this.deviceLocation != null) {
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.deviceLocation.getLatitude(), this.deviceLocation.getLongitude()), DEFAULT_ZOOM));
                this.currentLocation.setLatitude(this.deviceLocation.getLatitude());
                this.currentLocation.setLongitude(this.deviceLocation.getLongitude());
                this.targetLatLng = new LatLng(this.deviceLocation.getLatitude(), this.deviceLocation.getLongitude());
                this.lastLatLng = new LatLng(this.deviceLocation.getLatitude(), this.deviceLocation.getLongitude());
                LatLng latLng = new LatLng(LiveActivity.this.currentLocation.getLatitude(), LiveActivity.this.currentLocation.getLongitude());
                CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(DEFAULT_ZOOM).build();
                this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // initialLoadDone makes only the first fix trigger the loads; later presses of the
                // current-location button just recentre the camera.
                if (this.initialLoadDone == 0) {
                    this.fetchNearbyBuses(0, this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
                    this.loadNearbyStops(this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
                    this.initialLoadDone = 1;
                }
            } else {
                this.startLocationUpdates();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_turn_on_your_location), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(StringDecryptor.decrypt(-147647103080263L)));
        }
    }

    /**
     * With pollFlag 0 (a fresh load), it adds a marker for every item, and an empty list shows a
     * toast. With a non-zero pollFlag (a poll), it moves markers for known bus ids and adds
     * markers for new ids; an empty poll list does nothing. A null list shows a different toast.
     * Coordinates are strings, so one that won't parse throws NumberFormatException and stops the
     * rest of the list.
     */
    private void updateBusMarkers(int pollFlag, List data) {
        int i;
        LatLng latLng;
        Marker mapMarker;
        if (data != null) {
            if (pollFlag != 0) {
                for (i = 0; i < data.size(); i++) {
                    LiveItem liveItem = (LiveItem) data.get(i);
                    latLng = new LatLng(Double.parseDouble(liveItem.getLat()), Double.parseDouble(liveItem.getLon()));
                    // currentBusId is a field, so after the loop it holds the id of the last item
                    // processed.
                    this.currentBusId = liveItem.getId();
                    String existingRoute = this.busRoutes.get(this.currentBusId);
                    mapMarker = this.busMarkers.get(this.currentBusId);
                    if (mapMarker != null) {
                        // updateBusRoute runs only when a route is already recorded and the new
                        // one differs ignoring case. A bus seen for the first time in busRoutes
                        // just has its route stored two lines below.
                        if (existingRoute != null) {
                            if (!(existingRoute.equalsIgnoreCase(liveItem.getRoute()))) {
                                updateBusRoute(liveItem.getId(), liveItem.getRoute(), mapMarker, liveItem.getAgency(), liveItem.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-147355045304135L)), Long.valueOf(String.valueOf(liveItem.getTimestamp())));
                            }
                        }
                        // Moving the existing marker keeps its id, so its markerTypes and
                        // markerStopIds entries stay valid for clicks and info windows.
                        mapMarker.setPosition(latLng);
                        mapMarker.setTitle(StringDecryptor.decrypt(-147367930206023L));
                        this.busMarkers.put(this.currentBusId, mapMarker);
                        this.busRoutes.put(this.currentBusId, liveItem.getRoute());
                    } else {
                        // Both the name and busId arguments are the item id, so busMarkers and
                        // busRoutes end up keyed by the same bus id that later polls look up.
                        addMarker(Double.parseDouble(liveItem.getLat()), Double.parseDouble(liveItem.getLon()), liveItem.getId(), StringDecryptor.decrypt(-147372225173319L), liveItem.getAgency(), liveItem.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-147389405042503L)), liveItem.getId(), String.valueOf(liveItem.getTimestamp()), StringDecryptor.decrypt(-147402289944391L), liveItem.getRoute());
                    }
                }
            } else if (data.size() > 0) {
                for (i = 0; i < data.size(); i++) {
                    LiveItem liveItem = (LiveItem) data.get(i);
                    addMarker(Double.parseDouble(liveItem.getLat()), Double.parseDouble(liveItem.getLon()), liveItem.getId(), StringDecryptor.decrypt(-147080167397191L), liveItem.getAgency(), liveItem.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-147097347266375L)), liveItem.getId(), String.valueOf(liveItem.getTimestamp()), StringDecryptor.decrypt(-147110232168263L), liveItem.getRoute());
                }
            } else {
                Toast.makeText(this, StringDecryptor.decrypt(-147136001972039L), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-147428059748167L), Toast.LENGTH_SHORT).show();
        }
    }

    //Reloads buses and stops once the camera is more than 2 km away from the last loaded position
    private void checkLocationChanged() {
        // Runs on every camera idle, but only while transportMode matches this constant. It always
        // updates lastLatLng to the camera centre, so polling follows the camera even without a
        // reload.
        if (transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-148411607258951L))) {
            double lat = googleMap.getCameraPosition().target.latitude;
            double lon = googleMap.getCameraPosition().target.longitude;
            Location cameraLocation = new Location(StringDecryptor.decrypt(-148428787128135L));
            Location targetLocation = new Location(StringDecryptor.decrypt(-148433082095431L));
            cameraLocation.setLatitude(lat);
            cameraLocation.setLongitude(lon);
            lastLatLng = new LatLng(lat, lon);
            // Before any fix, targetLatLng is null and the access throws. The catch then sets the
            // target to the camera centre, so the distance is 0 and nothing reloads.
            try {
                targetLocation.setLatitude(targetLatLng.latitude);
                targetLocation.setLongitude(targetLatLng.longitude);
            } catch (Exception e) {
                targetLocation.setLatitude(lat);
                targetLocation.setLongitude(lon);
                e.printStackTrace();
            }
            // For example, if the camera settles 2.5 km from the last load point, markers are
            // cleared, buses and stops are fetched around the camera, and that centre becomes the
            // new target. At 1.5 km, nothing reloads.
            if (distanceBetweenLocations(targetLocation, cameraLocation) > 2000.0f) {
                clearMarkers();
                fetchNearbyBuses(0, lat, lon);
                loadNearbyStops(lat, lon);
                targetLatLng = lastLatLng;
            }
        }
    }

    /**
     * Registered as the marker click listener. It installs the info window adapter, then returns
     * false so the map still runs its default handling of showing the info window and centring on
     * the marker.
     */
    private boolean onInfoWindowLongClick(Marker marker) {
        setInfoWindowAdapter();
        return false;
    }

    /**
     * Stores the map, then checks the permission, which may request it or go on to the settings
     * check. The my-location layer is enabled only when the permission is already held. Camera
     * idle, info window click and marker click are then routed to the methods in this class.
     */
    private void onMapReady(GoogleMap googleMap) {
        LiveActivity.this.googleMap = googleMap;
        checkLocationPermission();
        if (LiveActivity.this.hasLocationPermission) {
            LiveActivity.this.googleMap.setMyLocationEnabled(true);
            LiveActivity.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            LiveActivity.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        }
        LiveActivity.this.googleMap.setOnCameraIdleListener(() -> checkLocationChanged());
        LiveActivity.this.googleMap.setOnInfoWindowClickListener(marker -> onMarkerClicked(marker));
        LiveActivity.this.googleMap.setOnMarkerClickListener(marker -> onInfoWindowLongClick(marker));
    }

    /**
     * Starts MainActivity before the default back handling finishes this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(LiveActivity.this, MainActivity.class));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_live);
        // Mode 0 is Context.MODE_PRIVATE. The string keys and defaults are read through
        // StringDecryptor, like the other constants in this class.
        SharedPreferences sharedPreferences = getSharedPreferences(StringDecryptor.decrypt(-145774497339207L), 0);
        LiveActivity.this.accessKey = sharedPreferences.getString(StringDecryptor.decrypt(-145860396685127L), StringDecryptor.decrypt(-145903346358087L));
        LiveActivity.this.accessToken = sharedPreferences.getString(StringDecryptor.decrypt(-145907641325383L), StringDecryptor.decrypt(-145954885965639L));
        LiveActivity.this.cityId = sharedPreferences.getInt(StringDecryptor.decrypt(-145959180932935L), 0);
        LiveActivity.this.routeCode = sharedPreferences.getInt(StringDecryptor.decrypt(-146019310475079L), 0);
        LiveActivity.this.mapView = findViewById(R.id.mapView);
        FloatingActionButton faButton = findViewById(R.id.fab_curLocation);
        FloatingActionButton metroButton = findViewById(R.id.fab_metroMap);
        TextView busRouteInfo = findViewById(R.id.tv_bus_route_info);
        TextView busStopInfo = findViewById(R.id.tv_bus_stop_info);
        ImageView ivBack = findViewById(R.id.iv_back);
        LiveActivity.this.busTab = findViewById(R.id.tv_bus);
        LiveActivity.this.metroTab = findViewById(R.id.tv_metro);
        // MapView requires its lifecycle calls to be forwarded from the activity; onCreate must
        // reach it before the map is requested and before the later onResume, onPause, onDestroy
        // and onLowMemory calls.
        LiveActivity.this.mapView.onCreate(bundle);
        LiveActivity.this.mapView.getMapAsync(googleMap -> onMapReady(googleMap));
        if (bundle != null) {
            LiveActivity.this.deviceLocation = bundle.getParcelable(StringDecryptor.decrypt(-146109504788295L));
        }
        LiveActivity.this.initialLoadDone = 0;
        LiveActivity.this.iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36.0f, getResources().getDisplayMetrics());
        LiveActivity.this.iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36.0f, getResources().getDisplayMetrics());
        LiveActivity.this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        faButton.setOnClickListener(v -> onCurrentLocationClicked(v));
        busRouteInfo.setOnClickListener(v -> onBusRouteInfoClicked(v));
        busStopInfo.setOnClickListener(v -> onBusStopInfoClicked(v));
        // transportMode starts from its field value, and this step replaces one matching value
        // with another before the mode branch below.
        if (LiveActivity.this.transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-146148159493959L))) {
            LiveActivity.this.transportMode = StringDecryptor.decrypt(-146152454461255L);
        }
        // In bus mode, onCreate starts polling and loads routes but fetches no buses; those come
        // from onLastLocationResult or the bus tab click in onResume. Other modes load metro
        // routes and stops and show the metro map button.
        if (LiveActivity.this.transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-146169634330439L))) {
            startBusPolling();
            loadBusRoutes();
            metroButton.setVisibility(View.INVISIBLE);
        } else {
            loadDmrcRoutes();
            loadMetroStops();
            metroButton.setVisibility(View.VISIBLE);
        }
        busTab.setOnClickListener(v -> switchToBusMode(busRouteInfo, busStopInfo, metroButton, v));
        metroTab.setOnClickListener(v -> switchToMetroMode(busRouteInfo, busStopInfo, metroButton, v));
        ivBack.setOnClickListener(v -> onBackClicked(v));
        metroButton.setOnClickListener(v -> openMetroMap(v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveActivity.this.mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LiveActivity.this.mapView.onLowMemory();
    }

    /**
     * Clearing isResumed makes the polling runnable remove itself at its next tick. Only
     * busMarkers and the map are cleared here; busRoutes and markerStopIds are reset by
     * clearMarkers on the next load.
     */
    @Override
    public void onPause() {
        LiveActivity.this.isResumed = false;
        LiveActivity.this.busMarkers.clear();
        if (googleMap != null) {
            googleMap.clear();
        }
        super.onPause();
        LiveActivity.this.mapView.onPause();
    }

    /**
     * Only the location permission named by the constant is checked. grantResults holds 0 for
     * granted and -1 for denied, so the >= test is true only when granted. A grant continues to
     * checkLocationSettings; a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            boolean hasPermission = false;
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(StringDecryptor.decrypt(-146577656223559L))) {
                    if (grantResults[i] >= PackageManager.PERMISSION_GRANTED) {
                        hasPermission = true;
                    } else {
                        Toast.makeText(LiveActivity.this, StringDecryptor.decrypt(-146749454915399L), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (hasPermission) {
                LiveActivity.this.hasLocationPermission = true;
                checkLocationSettings();
            }
        }
    }

    /**
     * The tab click repeats the mode switch, which reloads data and starts polling. The bus tab is
     * clicked only after a fix, when the longitude is non-zero; before any fix, it clicks the
     * metro tab only if transportMode matches the second constant. For example, on the first
     * resume with currentLocation still at 0,0, no bus tab click happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        LiveActivity.this.isResumed = true;
        if (LiveActivity.this.transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-147015742887751L))) {
            LiveActivity.this.transportMode = StringDecryptor.decrypt(-147020037855047L);
        }
        if (LiveActivity.this.currentLocation != null && LiveActivity.this.currentLocation.getLongitude() != 0.0d && LiveActivity.this.transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-147037217724231L))) {
            busTab.callOnClick();
        } else if (LiveActivity.this.transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-147054397593415L))) {
            metroTab.callOnClick();
        }
        mapView.onResume();
    }

    /**
     * Each call builds a new LiveViewModel and adds an observer tied to this activity's lifecycle.
     * Results reach updateBusMarkers with the pollFlag captured here, where 0 means a fresh load
     * and 1 means a poll.
     */
    public final void fetchNearbyBuses(int pollFlag, double lat, double lon) {
        LiveRequest liveRequest = new LiveRequest(lat, lon);
        LiveViewModel viewModel = new LiveViewModel();
        viewModel.get_nearby_bus(liveRequest).observe(this, newData -> updateBusMarkers(pollFlag, newData));
    }

    /**
     * Distance in metres, from Location.distanceTo.
     */
    public final float distanceBetweenLocations(Location loc1, Location loc2) {
        return loc1.distanceTo(loc2);
    }

    /**
     * Wraps both coordinate pairs in Location objects so distanceTo gives the distance in metres;
     * loadNearbyStops uses it for its 1000 m radius.
     */
    public final float distanceBetweenCoords(double lat1, double lon1, double lat2, double lon2) {
        Location location = new Location(StringDecryptor.decrypt(-146225468905287L));
        location.setLatitude(lat1);
        location.setLongitude(lon1);
        Location location1 = new Location(StringDecryptor.decrypt(-146229763872583L));
        location1.setLatitude(lat2);
        location1.setLongitude(lon2);
        return location.distanceTo(location1);
    }

    private void openMetroMap(View view) {
        startActivity(new Intent(this, MetroMapActivity.class));
    }

    /**
     * Handles info window taps by the stored marker type. One type opens RouteInfoActivity with
     * the route found through the marker's bus id in busRoutes. The stop type opens
     * StopInfoActivity with the parsed stop id and currentLocation. Any other type returns without
     * starting anything.
     */
    private void onMarkerClicked(Marker marker) {
        Intent intent;
        if (markerTypes.get(marker.getId()).equalsIgnoreCase(StringDecryptor.decrypt(-148278463272775L))) {
            intent = new Intent(this, RouteInfoActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-148295643141959L), busRoutes.get(markerStopIds.get(marker.getId())));
        } else if (!markerTypes.get(marker.getId()).equalsIgnoreCase(StringDecryptor.decrypt(-148321412945735L))) {
            return;
        } else {
            intent = new Intent(this, StopInfoActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-148360067651399L), Integer.parseInt(markerStopIds.get(marker.getId())));
            intent.putExtra(StringDecryptor.decrypt(-148394427389767L), currentLocation);
        }
        startActivity(intent);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Positive button of the location dialog; it opens the activity named by the intent action.
     */
    private void onLocationSettingsConfirmed(DialogInterface dialog, int which) {
        startActivity(new Intent(StringDecryptor.decrypt(-147827491706695L)));
    }

    /**
     * Setting isResumed here lets the polling runnable keep running. currentLocation is final and
     * never null, so the immediate fetch runs every time, at 0,0 before a fix. Routes are then
     * reloaded and a new polling chain is started.
     */
    private void switchToBusMode(TextView busRouteInfo, TextView busStopInfo, FloatingActionButton metroButton, View view) {
        busRouteInfo.setText(getResources().getString(R.string.bus_route));
        busStopInfo.setText(getResources().getString(R.string.bus_stop));
        LiveActivity.this.transportMode = StringDecryptor.decrypt(-148209743796039L);
        LiveActivity.this.isResumed = true;
        if (LiveActivity.this.currentLocation != null) {
            fetchNearbyBuses(0, LiveActivity.this.currentLocation.getLatitude(), LiveActivity.this.currentLocation.getLongitude());
            loadNearbyStops(LiveActivity.this.currentLocation.getLatitude(), LiveActivity.this.currentLocation.getLongitude());
        }
        loadBusRoutes();
        startBusPolling();
        metroButton.setVisibility(View.INVISIBLE);
        LiveActivity.this.metroTab.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_box_grey, null));
        LiveActivity.this.busTab.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_box_red, null));
    }

    /**
     * Clearing isResumed stops any bus polling chain at its next tick. loadDmrcRoutes and
     * loadMetroStops each clear the markers and route tables before observing their data.
     */
    private void switchToMetroMode(TextView busRouteInfo, TextView busStopInfo, FloatingActionButton metroButton, View view) {
        busRouteInfo.setText(StringDecryptor.decrypt(-148072304842567L));
        busStopInfo.setText(StringDecryptor.decrypt(-148123844450119L));
        LiveActivity.this.transportMode = StringDecryptor.decrypt(-148183973992263L);
        LiveActivity.this.isResumed = false;
        metroButton.setVisibility(View.VISIBLE);
        LiveActivity.this.metroTab.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_box_red, null));
        LiveActivity.this.busTab.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_box_grey, null));
        loadDmrcRoutes();
        loadMetroStops();
    }

    /**
     * A result of 0 is PackageManager.PERMISSION_GRANTED. With the permission held, it goes
     * straight to checkLocationSettings; otherwise the flow continues in
     * onRequestPermissionsResult after the system dialog.
     */
    public final void checkLocationPermission() {
        boolean granted;
        if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-146234058839879L)) == 0) {
            granted = true;
        } else {
            granted = false;
        }
        this.hasLocationPermission = granted;
        if (!granted) {
            ActivityCompat.requestPermissions(this, new String[]{StringDecryptor.decrypt(-146405857531719L)}, REQUEST_LOCATION_PERMISSION);
        } else {
            checkLocationSettings();
        }
    }

    /**
     * Clears markers and route tables, then requests routes through the DataViewModel from
     * ViewModelProvider, which is shared across calls. When cityId and routeCode differ, the
     * request flag is true and populateDimtsRoutes handles the result; when they are equal, for
     * example both 0 by default, the flag is false and the fallback callback is used.
     */
    public final void loadBusRoutes() {
        LiveData<AllRouteResponse> allRouteLiveDataDIMTS;
        Observer<AllRouteResponse> routeConsumer;
        clearMarkers();
        this.routeStartNames.clear();
        this.routeEndNames.clear();
        DataViewModel viewModel = new ViewModelProvider(this).get(DataViewModel.class);
        GenericRequest genericRequest = new GenericRequest(this.accessKey, this.accessToken);
        if (this.cityId != this.routeCode) {
            allRouteLiveDataDIMTS = viewModel.getAllRouteLiveDataDIMTS(genericRequest, true, this, this.routeCode);
            routeConsumer = (AllRouteResponse response) -> LiveActivity.this.populateDimtsRoutes(response);
        } else {
            allRouteLiveDataDIMTS = viewModel.getAllRouteLiveDataDIMTS(genericRequest, false, this, this.routeCode);
            routeConsumer = (AllRouteResponse response) -> LiveActivity.this.populateDimtsRoutesFallback(response);
        }
        allRouteLiveDataDIMTS.observe(this, routeConsumer);
    }

    /**
     * Clears markers and route tables before observing the metro route data, so old bus markers
     * don't mix with the metro data.
     */
    public final void loadDmrcRoutes() {
        clearMarkers();
        this.routeStartNames.clear();
        this.routeEndNames.clear();
        DataViewModel viewModel = new ViewModelProvider(this).get(DataViewModel.class);
        LiveData<AllRouteResponse> allRouteLiveDataDMRC = viewModel.getAllRouteLiveDataDMRC();
        allRouteLiveDataDMRC.observe(this, allRouteResponse -> LiveActivity.this.populateDmrcRoutes(allRouteResponse));
    }

    /**
     * Clears the markers and route tables again, then adds metro stop markers when the stop data
     * is delivered.
     */
    public final void loadMetroStops() {
        clearMarkers();
        this.routeStartNames.clear();
        this.routeEndNames.clear();
        DataViewModel viewModel = new ViewModelProvider(this).get(DataViewModel.class);
        LiveData<AllStopsResponse> allStopsLiveDataDMRC = viewModel.getAllStopsLiveDataDMRC();
        allStopsLiveDataDMRC.observe(this, allStopsResponse -> LiveActivity.this.populateMetroStops(allStopsResponse));
    }

    private void onCurrentLocationClicked(View view) {
        LiveActivity.this.fetchLastLocation();
    }

    /**
     * Chooses the target by transportMode: RouteInfoActivity for the matching mode, and
     * MetroMapActivity otherwise.
     */
    private void onBusRouteInfoClicked(View view) {
        startActivity(LiveActivity.this.transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-148261283403591L)) ? new Intent(LiveActivity.this, RouteInfoActivity.class) : new Intent(LiveActivity.this, MetroMapActivity.class));
    }

    /**
     * In the matching mode it opens StopInfoActivity with currentLocation as an extra; otherwise
     * it opens MetroTimingsActivity with no extras.
     */
    private void onBusStopInfoClicked(View view) {
        Intent intent;
        if (LiveActivity.this.transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-148226923665223L))) {
            intent = new Intent(LiveActivity.this, StopInfoActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-148244103534407L), LiveActivity.this.currentLocation);
        } else {
            intent = new Intent(LiveActivity.this, MetroTimingsActivity.class);
        }
        LiveActivity.this.startActivity(intent);
    }

    /**
     * Tries the local database first, then the network. A background thread loads all stored stops
     * into the volatile nearbyStops field, so this thread sees the new list. The field is set to
     * an empty list first so the wait loop below has a list to test. If stops arrive, only those
     * within 1000 m get markers; if not, the network request adds every stop it returns.
     */
    public final void loadNearbyStops(Double lat, Double lon) {
        NearByStopsRequest nearByStopsRequest = new NearByStopsRequest(LiveActivity.this.accessKey, lat, lon, LiveActivity.this.accessToken);
        DataViewModel viewModel = new ViewModelProvider(this).get(DataViewModel.class);
        this.nearbyStops = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                LiveActivity.this.nearbyStops = DatabaseClient.getInstance(LiveActivity.this).getAppDatabase().allStopsDao().getAllStops();
            }
        }).start();
        int i = 0;
        // Waits at most 12 × 90 ms = 1080 ms on the calling thread. For example, a read that
        // finishes in 200 ms ends the loop after the third sleep, at 270 ms. A read slower than
        // the limit falls through to the network request, and its later result is not drawn.
        while (this.nearbyStops.isEmpty() && i < 12) {
            try {
                Thread.sleep(90L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        int stopIndex = 0;
        if (!this.nearbyStops.isEmpty()) {
            while (stopIndex < this.nearbyStops.size()) {
                // For example, a stop 800 m from the requested point gets a marker, and one 1.2 km
                // away is skipped.
                if (distanceBetweenCoords(lat.doubleValue(), lon.doubleValue(), this.nearbyStops.get(stopIndex).getLat(), this.nearbyStops.get(stopIndex).getLng()) < 1000.0f) {
                    try {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bus_stop, null);
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        MarkerOptions options = new MarkerOptions()
                                .position(new LatLng(this.nearbyStops.get(stopIndex).getLat(), this.nearbyStops.get(stopIndex).getLng()))
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .title(this.nearbyStops.get(stopIndex).getName());
                        Marker marker = this.googleMap.addMarker(options);
                        this.markerTypes.put(marker.getId(), StringDecryptor.decrypt(-146186814199623L));
                        this.markerStopIds.put(marker.getId(), String.valueOf(this.nearbyStops.get(stopIndex).getId()));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                stopIndex++;
            }
            // Returning here means the network request runs only when the database gave nothing
            // within the wait.
            return;
        }

        LiveData<AllStopsResponse> nearByStopsDIMTS = viewModel.getNearByStopsDIMTS(nearByStopsRequest, true, getApplicationContext());
        nearByStopsDIMTS.observe(this, allStopsResponse -> LiveActivity.this.populateBusStops(allStopsResponse));
    }

    /**
     * The no-argument Handler posts to the calling thread's looper. Each run fetches buses around
     * lastLatLng as a poll (pollFlag 1) and reschedules itself 10000 ms later while isResumed is
     * true; otherwise it removes itself and stops. Each call starts a separate chain.
     */
    public final void startBusPolling() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LiveActivity.this.isResumed) {
                    LiveActivity.this.fetchNearbyBuses(1, LiveActivity.this.lastLatLng.latitude, LiveActivity.this.lastLatLng.longitude);
                    handler.postDelayed(this, 10000);
                    return;
                }
                handler.removeCallbacks(this);
            }
        }, 10000);
    }

    /**
     * Asks the fused provider for its cached fix; the result goes to onLastLocationResult.
     */
    public final void fetchLastLocation() {
        LiveActivity.this.fusedLocationClient.getLastLocation().addOnCompleteListener(task -> LiveActivity.this.onLastLocationResult(task));
    }

    /**
     * Requests one high-accuracy fix; with setNumUpdates(1), the 5 ms interval and 0 ms fastest
     * interval only make it arrive as soon as possible. The callback runs on the calling thread's
     * looper, and requireNonNull throws if called from a thread without one.
     */
    public final void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        LiveActivity.this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        Looper myLooper = Looper.myLooper();
        Objects.requireNonNull(myLooper);
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, myLooper);
    }

    /**
     * Enables the my-location layer when permitted, then checks the two providers named by the
     * constants; an exception leaves a provider counted as off. With both off, it shows a dialog
     * whose positive button opens settings, and no fix is requested. With either on and the
     * permission held, it fetches the last location.
     */
    public final void checkLocationSettings() {
        if (LiveActivity.this.hasLocationPermission) {
            LiveActivity.this.googleMap.setMyLocationEnabled(true);
            LiveActivity.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            LiveActivity.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        }
        LocationManager locationManager = (LocationManager) getSystemService(StringDecryptor.decrypt(-146865419032391L));
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(-146904073738055L));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            network_enabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(-146921253607239L));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!gps_enabled && !network_enabled) {
            new AlertDialog.Builder(LiveActivity.this).setMessage(getResources().getString(R.string.turn_on_location)).setPositiveButton(getResources().getString(R.string.turn_on), (dialog, which) -> LiveActivity.this.onLocationSettingsConfirmed(dialog, which)).setNegativeButton(getResources().getString(R.string.cancel), null).show();
        }
        if ((gps_enabled || network_enabled) && LiveActivity.this.hasLocationPermission) {
            fetchLastLocation();
        }
    }

    /**
     * The icon depends on transport, agency and ac. For the vehicle type, the matching agency gets
     * blue for AC or orange, and other agencies get red for AC or green; any other type gets the
     * bus_stop icon. One type keeps the native bitmap size, and the rest are scaled to iconWidth ×
     * iconHeight. A null drawable adds nothing; a drawable that is not a BitmapDrawable fails the
     * cast.
     */
    public final void addMarker(Double lat, Double lon, String name, String transport, String agency, Boolean ac, String busId, String received_at, String speed, String route) {
        Drawable drawable;
        LatLng latLng = new LatLng(lat.doubleValue(), lon.doubleValue());
        MarkerOptions options;
        if (transport.equalsIgnoreCase(StringDecryptor.decrypt(-146955613345607L))) {
            if (agency.equalsIgnoreCase(StringDecryptor.decrypt(-146972793214791L))) {
                Drawable drawable2;
                if (ac.booleanValue()) {
                    drawable2 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_blue_bus, null);
                } else {
                    drawable2 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_orange_bus, null);
                }
                drawable = drawable2;
            } else if (ac.booleanValue()) {
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_red_bus, null);
            } else {
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_green_bus, null);
            }
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.bus_stop, null);
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (transport.equalsIgnoreCase(StringDecryptor.decrypt(-146998563018567L))) {
                bitmap = bitmapDrawable.getBitmap();
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, this.iconWidth, this.iconHeight, false);
            }
            options = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            // Four maps are written so later steps can find this marker: busMarkers by name for
            // poll moves, busRoutes by busId, and markerStopIds and markerTypes by marker id, for
            // clicks and info windows.
            Marker marker = googleMap.addMarker(options);
            this.busMarkers.put(name, marker);
            this.busRoutes.put(busId, route);
            this.markerStopIds.put(marker.getId(), busId);
            this.markerTypes.put(marker.getId(), transport);
        }
    }

    /**
     * Removes every map overlay along with the three lookup tables. markerTypes is kept, so its
     * entries for removed markers remain.
     */
    public final void clearMarkers() {
        if (googleMap != null) {
            googleMap.clear();
        }
        this.busMarkers.clear();
        this.busRoutes.clear();
        this.markerStopIds.clear();
    }

	//marker's bubble view setup incl. route and stops details
    @SuppressLint("InflateParams")
    public final void setInfoWindowAdapter() {
        // Installed anew on each marker click, replacing the previous adapter. getInfoContents
        // returns null, and getInfoWindow supplies the whole bubble.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            // For the matching marker type, it inflates the bus layout with the bus id, the
            // rewritten route name and the terminal stop. Any other type gets the metro layout
            // with only the marker title set.
            @Override
            public View getInfoWindow(Marker marker) {
                TextView txtStartTimeStop;
                if (markerTypes.get(marker.getId()).equalsIgnoreCase(StringDecryptor.decrypt(-91730923853639L))) {
                    View view = LiveActivity.this.getLayoutInflater().inflate(R.layout.marker_info_bus, null);
                    TextView txtRouteName = view.findViewById(R.id.tv_route_name);
                    txtStartTimeStop = view.findViewById(R.id.tv_bus_number);
                    TextView txtEndTimeStop = view.findViewById(R.id.tv_terminal_stop);
                    String busId = markerStopIds.get(marker.getId());
                    txtStartTimeStop.setText(busId);
                    String routeName = busRoutes.get(busId);
                    // Of the first five substitutions, at most one applies, in the order tested;
                    // the sixth is checked separately on the result. Each substitution works on
                    // the upper-cased text, so routeName keeps its original case only when none
                    // match.
                    if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-91748103722823L))) {
                        routeName = routeName.toUpperCase().replace(StringDecryptor.decrypt(-91765283592007L), StringDecryptor.decrypt(-91782463461191L));
                    } else if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-91786758428487L))) {
                        routeName = routeName.toUpperCase().replace(StringDecryptor.decrypt(-91812528232263L), StringDecryptor.decrypt(-91838298036039L));
                    } else if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-91842593003335L))) {
                        routeName = routeName.toUpperCase().replace(StringDecryptor.decrypt(-91855477905223L), StringDecryptor.decrypt(-91868362807111L));
                    } else if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-91872657774407L))) {
                        routeName = routeName.toUpperCase().replace(StringDecryptor.decrypt(-91885542676295L), StringDecryptor.decrypt(-91898427578183L));
                    } else if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-91902722545479L))) {
                        routeName = routeName.toUpperCase().replace(StringDecryptor.decrypt(-91924197381959L), StringDecryptor.decrypt(-91945672218439L));
                    }
                    if (routeName.toUpperCase().contains(StringDecryptor.decrypt(-91949967185735L))) {
                        routeName = routeName.toUpperCase().replace(StringDecryptor.decrypt(-91958557120327L), StringDecryptor.decrypt(-91967147054919L));
                    }
                    txtRouteName.setText(routeName);
                    // The terminal stop is looked up with the stored route string, not the
                    // rewritten display name, because routeEndNames is keyed by route long name.
                    txtEndTimeStop.setText(routeEndNames.get(busRoutes.get(busId)));
                    return view;
                } else {
                    View metroView = LiveActivity.this.getLayoutInflater().inflate(R.layout.marker_info_metro, null);
                    TextView txtStopName = metroView.findViewById(R.id.tv_stop_name);
                    TextView txtStartTimeStop2 = metroView.findViewById(R.id.tv_starting_stop_1);
                    txtStartTimeStop = metroView.findViewById(R.id.tv_terminal_stop_1);
                    txtStopName.setText(marker.getTitle());
                    return metroView;
                }
            }
        });
    }

    /**
     * Records newRoute as the bus's current route, which getInfoWindow and onMarkerClicked read
     * later; the marker itself and the other arguments are left untouched.
     */
    public final void updateBusRoute(String busId, String newRoute, Marker marker, String agency, boolean isAC, Long ts) {
        this.busRoutes.put(busId, newRoute);
    }
}
