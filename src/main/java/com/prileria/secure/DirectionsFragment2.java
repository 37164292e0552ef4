/*
 * Shows a map of nearby stops and buses around the user's position, with a two-field stop search
 * that hands off to an external directions view. onCreateView wires the views and asks for the
 * map; onMapReady then runs the chain of permission check, location-settings check and last-known
 * location, which centres the camera and loads nearby stops and buses. onResume uses
 * transport_mode to choose between live bus polling plus stop loading (from the network or from
 * local storage), and route and stop data from DataViewModel. Loaded stops feed the suggestion
 * list, and a picked suggestion becomes originStop or destinationStop for the search button. The
 * map's markers and the four marker maps are cleared together by clearData, and stopsFetched
 * limits nearby-stop drawing to one run per reset.
 */
package com.prileria.secure;

import com.google.zxing.BarcodeFormat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.SettingsActivity;
import com.teltevo.prileria.data.AllRouteResponse;
import com.teltevo.prileria.data.AllRoutes;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.data.AllStopsResponse;
import com.teltevo.prileria.data.GenericRequest;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.live.LiveItem;
import com.teltevo.prileria.live.LiveRequest;
import com.teltevo.prileria.live.RouteSearchData;
import com.teltevo.prileria.viewmodels.DataViewModel;
import com.teltevo.prileria.viewmodels.LiveViewModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class DirectionsFragment2 extends Fragment implements StopsListener, RoutesListener {
    /**
     * Request code passed to ActivityCompat.requestPermissions in checkLocationPermission and
     * matched again in onRequestPermissionsResult.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 123;
    public static final String TAG = StringDecryptor.decrypt(-19738682038087L);
    /**
     * Static, so hideKeyboard and showKeyboard can use it without an instance. It is set in
     * onCreateView, and until then both helpers do nothing.
     */
    public static InputMethodManager inputMethodManager;
    /**
     * Camera zoom used for every move to a located position, in handleLastLocation and in
     * locationCallback.
     */
    public static final int ZOOM_LEVEL = 15;
    public ArrayList<AllRoutes> routes;
    public FirebaseAnalytics analytics;
    public AutoCompleteTextView destinationInput, startingInput;
    public ListView filterResultsList, pastSearchesList;
    public RecyclerView stopsRecyclerView;
    public RelativeLayout mainLayout, bannerLayout, searchLayout, filterResultsLayout;
    public RelativeLayout.LayoutParams backButtonLayoutParams, clearDestinationLayoutParams, searchLayoutParams,
            fabLayoutParams, destinationLayoutParams;
    public ImageButton backButton, clearDestinationButton, clearSourceButton, swapButton;
    public ImageView settingsIcon;
    public Button searchRouteButton;
    /**
     * True while the expanded two-field search is shown. onDestinationTouch sets it and
     * resetSearchLayout clears it; onBackClicked acts only while it is true.
     */
    public boolean editMode = false;
    public MapView mapView;
    public FloatingActionButton currentLocationFab;
    public GoogleMap map;
    public FusedLocationProviderClient fusedLocationClient;
    public Location lastLocation;
    /**
     * Latest known position. It starts at 0,0, and onResume treats a latitude of exactly 0.0 as no
     * fix yet. Because the field is final, the object is only updated in place, so code holding a
     * reference to it sees each new fix.
     */
    public final Location currentLocation = new Location(StringDecryptor.decrypt(-16349952841543L));
    public boolean hasLocationPermission, destinationFocused = false, resumed;
    public float maxRadius = (float) 1e7;
    /**
     * Marker bookkeeping: routeByBusId maps a live item id to its route code, itemIdByMarker maps
     * a marker id to a bus item id or a stop id, markerByBusId maps a vehicle number to its marker
     * so live polling can skip buses already drawn, and markerTypes maps a marker id to its data
     * source or stop tag. clearData empties these four together with the map.
     */
    public final HashMap<String, String> routeByBusId = new HashMap<>();
    public final HashMap<String, String> itemIdByMarker = new HashMap<>();
    public final HashMap<String, Marker> markerByBusId = new HashMap<>();
    /**
     * Keyed by route long name and filled by storeRoutes. When two routes share a long name, the
     * later one wins. loadRoutesData and loadStopsData clear both maps before loading.
     */
    public final HashMap<String, String> routeEndByName = new HashMap<>();
    public final HashMap<String, String> routeStartByName = new HashMap<>();
    /**
     * Route name mapped to a three-item list of type, source and terminal, rebuilt from stored
     * search history by loadRouteSearchHistory.
     */
    public final HashMap<String, List<String>> routeDetailsByName = new HashMap<>();
    public final HashMap<List<String>, List<String>> decodedPathOBJECT = new HashMap<>();
    public final HashMap<String, String> markerTypes = new HashMap<>();
    public final HashMap<String, String> markerTitles = new HashMap<>();
    public boolean searchActive = false;
    /**
     * currentLatLng is the point used by bus polling. previousLatLng is where the last far-move
     * refresh happened, and refreshIfMovedFar measures camera moves against it.
     */
    public LatLng currentLatLng = null;
    public LatLng previousLatLng = null;
    /**
     * stopsFetched limits loadNearbyStops to one run until something resets it. onResume, the
     * locate button and a far camera move set it back to false.
     */
    public Boolean nearbyFetchPending = false, stopsFetched = false;
    public String lastLiveItemId, savedAgency, savedRouteCode;
    public String transport_mode = StringDecryptor.decrypt(-16354247808839L);
    /**
     * Both are read from preferences and default to 0. loadStopsFromDimts fetches from the network
     * only when they differ.
     */
    public int storedStopsVersion, serverStopsVersion;
    /**
     * Receives the single fix asked for by startLocationUpdates. It centres the camera on the fix
     * and copies it into currentLocation.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), ZOOM_LEVEL));
            currentLocation.setLatitude(location.getLatitude());
            currentLocation.setLongitude(location.getLongitude());
            // lastLocation is not set here, so this branch only runs if handleLastLocation stored
            // a location earlier. Both LatLng fields then take lastLocation's point, not the new
            // fix, while the camera animates to the new fix.
            if (lastLocation!=null){
                currentLatLng = previousLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                        .zoom(ZOOM_LEVEL)
                        .build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }else {
                // With no stored location, the fused client's last location is asked for again. By
                // now it can return the fix just delivered, and handleLastLocation then loads
                // stops and buses.
                fallbackLocate(DirectionsFragment2.this);
            }
        }
    };
    public Context context;
    public AllStops originStop = null, destinationStop = null;
    public ArrayList<AllStops> allStops;
    public List<AllStops> stops;
    public int iconHeight, iconWidth;
    public int margin, smallMargin;
    /**
     * One handler on the main looper shared by every polling chain, so startBusPolling can cancel
     * the previous chain with removeCallbacksAndMessages before posting a new one.
     */
    private final Handler busPollHandler = new Handler(Looper.getMainLooper());

    /**
     * Hides the soft keyboard for the focused view. If nothing has focus, a fresh View stands in
     * so the call still has a view to get a window token from.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the application context rather than the activity. Toasts, preferences, drawables
        // and the location client all use this field, and it is set before onCreateView runs.
        this.context = context.getApplicationContext();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        View root = inflater.inflate(R.layout.fragment_directions, container, false);

        // Private preferences hold the agency and route code used for the stops request, plus the
        // stored and server versions of the stops data. Each read has a fixed default, and the
        // versions default to 0.
        SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(-16358542776135L),
                Context.MODE_PRIVATE);

        savedAgency = preferences.getString(StringDecryptor.decrypt(-16444442122055L), StringDecryptor.decrypt(-16487391795015L));
        savedRouteCode = preferences.getString(StringDecryptor.decrypt(-16491686762311L), StringDecryptor.decrypt(-16538931402567L));
        storedStopsVersion = preferences.getInt(StringDecryptor.decrypt(-16543226369863L), 0);
        serverStopsVersion = preferences.getInt(StringDecryptor.decrypt(-16599060944711L), 0);


        mapView = root.findViewById(R.id.mapView);
        currentLocationFab = root.findViewById(R.id.fab_curLocation);
        mainLayout = root.findViewById(R.id.rv_main);
        bannerLayout = root.findViewById(R.id.rv_banner);
        searchLayout = root.findViewById(R.id.rv_search);
        stopsRecyclerView = root.findViewById(R.id.rv_stops);
        destinationInput = root.findViewById(R.id.edit_destination_stop);
        startingInput = root.findViewById(R.id.edit_starting_stop);
        clearDestinationButton = root.findViewById(R.id.ib_clear_destination);
        clearSourceButton = root.findViewById(R.id.ib_clear_source);
        backButton = root.findViewById(R.id.ib_back_1);
        swapButton = root.findViewById(R.id.ib_swap);
        filterResultsLayout = root.findViewById(R.id.rv_filterResults);
        filterResultsList = root.findViewById(R.id.lv_filterResults);
        pastSearchesList = root.findViewById(R.id.lv_pastSearches);
        searchRouteButton = root.findViewById(R.id.btn_search_route);
        settingsIcon = root.findViewById(R.id.iv_settings);

        fabLayoutParams = (RelativeLayout.LayoutParams) currentLocationFab.getLayoutParams();


        // dp values are turned into pixels for the current screen. At a density of 3.0, the 36 dp
        // icon size becomes 108 px, the 16 dp margin 48 px and the 6 dp small margin 18 px.
        iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        smallMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Lifts the location button 72 dp above the bottom, with the 16 dp margin on its right.
        fabLayoutParams.setMargins(0, 0, margin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics()));
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(StringDecryptor.decrypt(-16684960290631L));
        // MapView needs its lifecycle forwarded by hand. onCreate, onResume, onPause and
        // onLowMemory are each passed on from this fragment, and onDestroy from onDestroyView.
        mapView.onCreate(savedInstanceState);


        // Runs on a background task, and the history map is filled later on the main thread.
        loadRouteSearchHistory();


        // Logs one analytics event each time the view is created, with a single string parameter.
        analytics = FirebaseAnalytics.getInstance(getContext());

        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(-16740794865479L), StringDecryptor.decrypt(-16783744538439L));
        analytics.logEvent(StringDecryptor.decrypt(-16869643884359L), bundle);


        // The map arrives later in onMapReady, and map stays null until then. Code that adds
        // markers or moves the camera depends on it being set.
        mapView.getMapAsync(this::onMapReady);

        // Restores the last location from a saved state, if one was passed in.
        if (savedInstanceState != null) {
            lastLocation = savedInstanceState.getParcelable(StringDecryptor.decrypt(-16955543230279L));
        }


        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);


        // All click and touch handlers are wired here to method references further down.
        currentLocationFab.setOnClickListener(this::onLocateClicked);
        swapButton.setOnClickListener(this::onSwapClicked);

        searchRouteButton.setOnClickListener(this::onSearchClicked);

        // Replaces one transport_mode value with another. onResume repeats the same step before it
        // branches on the mode.
        if (transport_mode.equalsIgnoreCase(StringDecryptor.decrypt(-16994197935943L)))
            transport_mode = StringDecryptor.decrypt(-16998492903239L);
        clearSourceButton.setOnClickListener(this::onClearSourceClicked);
        clearDestinationButton.setOnClickListener(this::onClearDestinationClicked);


        // The layout params are kept as fields because resetSearchLayout and onDestinationTouch
        // change them in place to switch between the collapsed and expanded search.
        backButtonLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        clearDestinationLayoutParams = (RelativeLayout.LayoutParams) clearDestinationButton.getLayoutParams();
        searchLayoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();

        // Touching the starting field only marks that suggestions should go to the origin.
        // Touching the destination field expands the whole search layout.
        startingInput.setOnTouchListener(this::onStartingTouch);
        destinationInput.setOnTouchListener(this::onDestinationTouch);

        settingsIcon.setOnClickListener(this::onSettingsClicked);
        backButton.setOnClickListener(this::onBackClicked);


        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Forwards destruction to the MapView here rather than in onDestroy, because the view is
        // gone after this point.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed makes the next polling tick stop its chain instead of posting another.
        resumed = false;
        nearbyFetchPending = false;
        searchActive = false;
        // Stops any pending single-fix request from startLocationUpdates, so locationCallback
        // cannot run while paused.
        fusedLocationClient.removeLocationUpdates(locationCallback);
        mapView.onPause();
        filterResultsLayout.setVisibility(View.GONE);
        filterResultsList.setVisibility(View.GONE);
        // Puts the search bar back into its collapsed form so the next onResume starts from it.
        resetSearchLayout();
    }

    /**
     * Builds two throwaway Location objects and uses Location.distanceTo, which gives the distance
     * in metres on the WGS84 ellipsoid. For example, two points 0.01 degrees of latitude apart are
     * about 1100 m apart, which is outside the 1000 m stop radius.
     */
    public final float distanceMeters(double fromLat, double fromLng, double toLat, double toLng) {
        Location startingPoint = new Location(StringDecryptor.decrypt(-17097277151047L));
        startingPoint.setLatitude(fromLat);
        startingPoint.setLongitude(fromLng);

        Location endPoint = new Location(StringDecryptor.decrypt(-17101572118343L));
        endPoint.setLatitude(toLat);
        endPoint.setLongitude(toLng);

        return startingPoint.distanceTo(endPoint);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only LOCATION_PERMISSION_REQUEST is handled; any other code is ignored.
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                boolean isLocationPermissionGranted = false;
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    // Walks the parallel arrays of names and results and looks at the one location
                    // permission. A result of 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED,
                    // so the >= 0 test means granted.
                    if (permission.equalsIgnoreCase(StringDecryptor.decrypt(-17565428586311L))) {
                        if (grantResults[i] >= 0) {
                            isLocationPermissionGranted = true;
                            // A denial shows a toast and leaves hasLocationPermission as it was.
                            hasLocationPermission = true;
                        } else {
                            Toast.makeText(context, StringDecryptor.decrypt(-17737227278151L), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Goes on to the settings check only when the permission was granted in this
                // result.
                if (isLocationPermissionGranted)
                    checkLocationSettings();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Resetting stopsFetched lets loadNearbyStops redraw stops around the known position on
        // every resume.
        stopsFetched = false;
        // resetSearchLayout below sets editMode back to false, so after onResume it is false.
        editMode = true;
        mapView.onResume();
        // A latitude of exactly 0.0 means no fix has arrived yet, so stop drawing waits for
        // handleLastLocation.
        if (currentLocation.getLatitude() != 0.0){
            loadNearbyStops(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
        resetSearchLayout();
        if (transport_mode.equalsIgnoreCase(StringDecryptor.decrypt(-18046464923463L)))
            transport_mode = StringDecryptor.decrypt(-18050759890759L);
        // In this mode, buses are drawn at once around currentLatLng (or currentLocation as a
        // fallback), refreshed every 10 seconds by polling, and stops come from
        // loadStopsFromDimts. In the other mode, routes and stops come from DataViewModel.
        if (transport_mode.equalsIgnoreCase(StringDecryptor.decrypt(-18067939759943L))) {
            if (currentLatLng != null) {
                loadNearbyBuses(0, currentLatLng.latitude, currentLatLng.longitude);
            } else if (currentLocation.getLatitude() != 0.0){
                loadNearbyBuses(0, currentLocation.getLatitude(), currentLocation.getLongitude());
            }
            startBusPolling();
            loadStopsFromDimts();
        } else {
            // Both loaders call clearData, so any markers drawn before this are removed, and stops
            // drawn by storeStopMarkers arrive later.
            loadRoutesData();
            loadStopsData();
        }
    }

    /**
     * Ticks every 10 000 ms on the main looper. The chain ends only when a tick
     * finds resumed false. Each onResume starts a new chain and drops any pending tick of the
     * older one.
     */
    public final void startBusPolling() {
        Handler handler = busPollHandler;
        // Passing null removes every pending callback and message on the shared handler, which
        // ends any chain started by an earlier onResume.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed){
                    // No position is known yet; try again on the next tick
                    if (currentLatLng != null) {
                        fetchNearbyBuses(DirectionsFragment2.this, 1, currentLatLng.latitude, currentLatLng.longitude);
                    }
                    // Reposts itself, so while resumed stays true there is one tick every 10 000
                    // ms: at 10 s, 20 s, 30 s and so on after onResume.
                    handler.postDelayed(this,10000);
                }else{
                    // Once resumed is false, the chain ends after this tick.
                    handler.removeCallbacks(this);
                }
            }
        }, 10000);
    }

    /**
     * Draws one live bus or stop marker and records it in the four marker maps. timestamp and
     * label are taken but not read here.
     */
    public final void addBusMarker(Double latitude, Double longitude, String vehicleNumber, String dataSource, String agency, Boolean airConditioned, String itemId, String timestamp, String label, String routeCode) {
        LatLng location_bus = new LatLng(latitude, longitude);
        int image = -1;
        // Picks the icon. If dataSource matches one fixed value, agency chooses between two colour
        // pairs and airConditioned chooses within the pair. Any other dataSource gets the stop
        // icon. airConditioned is unboxed, so it must not be null on that path.
        if (dataSource.equalsIgnoreCase(StringDecryptor.decrypt(-17943385708359L)))
            if (agency.equalsIgnoreCase(StringDecryptor.decrypt(-17960565577543L))) {
                if (airConditioned)
                    image = R.drawable.ic_blue_bus;
                else
                    image = R.drawable.ic_orange_bus;
            } else {
                if (airConditioned)
                    image = R.drawable.ic_red_bus;
                else
                    image = R.drawable.ic_green_bus;
            }
        else
            image = R.drawable.ic_bus_stop_updated;
        // An itemId that contains either fixed marker value gets the light-blue bus icon, whatever
        // was chosen above.
        if (itemId.contains(StringDecryptor.decrypt(-17986335381319L)) ||
                itemId.contains(StringDecryptor.decrypt(-18016400152391L)))
            image = R.drawable.ic_bus_light_blue;
        Marker mapMarker;
        // Every branch above assigns a drawable, so a marker is added on each call.
        if (image != (-1)) {
            MarkerOptions markerOptions = new MarkerOptions().position(location_bus).icon(bitmapFromDrawable(context, image));
            mapMarker = map.addMarker(markerOptions);
            // The marker is keyed by vehicleNumber, but the route and the reverse lookup are keyed
            // by itemId. showNearbyBuses passes the same id for both.
            markerByBusId.put(vehicleNumber, mapMarker);
            routeByBusId.put(itemId, routeCode);
            itemIdByMarker.put(mapMarker.getId(), itemId);
            markerTypes.put(mapMarker.getId(), dataSource);

        }
    }

    /**
     * Turns a nearby-bus result into markers. isLive is 1 for polling ticks and 0 for the first
     * load and for far-move refreshes.
     */
    private void showNearbyBuses(int isLive, List<LiveItem> liveItems) {
        if (liveItems != null) {
            Marker busMarker;
            // Live polling adds a marker only for ids not yet in markerByBusId, so buses already
            // drawn keep their first position until clearData runs.
            if (isLive != 0) {
                if (liveItems.size() > 0) {
                    for (int i = 0; i < liveItems.size(); i++) {
                        LiveItem item = liveItems.get(i);
                        // After the loop this holds the id of the last item in the list.
                        lastLiveItemId = item.getId();
                        busMarker = markerByBusId.get(item.getId());
                        if (busMarker == null) {
                            addBusMarker(Double.parseDouble(item.getLat()),
                                    Double.parseDouble(item.getLon()),
                                    item.getId(),
                                    StringDecryptor.decrypt(-18398652241735L),
                                    item.getAgency(),
                                    item.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-18415832110919L)),
                                    item.getId(),
                                    String.valueOf(item.getTimestamp()),
                                    StringDecryptor.decrypt(-18428717012807L),
                                    item.getRoute());
                        }
                    }
                }
            } else {
                // A first load adds a marker for every item, and an empty list shows a toast.
                // Latitude and longitude come as strings and go through Double.parseDouble, which
                // throws on text that is not a number.
                if (liveItems.size() > 0) {
                    for (int i = 0; i < liveItems.size(); i++) {
                        LiveItem item = liveItems.get(i);
                        addBusMarker(Double.parseDouble(item.getLat()),
                                Double.parseDouble(item.getLon()),
                                item.getId(),
                                StringDecryptor.decrypt(-18123774334791L),
                                item.getAgency(),
                                item.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-18140954203975L)),
                                item.getId(),
                                String.valueOf(item.getTimestamp()),
                                StringDecryptor.decrypt(-18153839105863L),
                                item.getRoute());

                    }

                } else
                    Toast.makeText(context, StringDecryptor.decrypt(-18179608909639L), Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(context, StringDecryptor.decrypt(-18454486816583L), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call builds a fresh LiveViewModel and adds an observer tied to this fragment's view,
     * removed after its first result. Results can still arrive while the fragment is paused.
     * Exceptions while subscribing are only logged.
     */
    public final void loadNearbyBuses(int isLive, double lat, double lng) {
        LiveViewModel model = new LiveViewModel();
        LiveRequest request = new LiveRequest(lat, lng);
        try {
            observeOnce(model.get_nearby_bus(request), liveItems ->
                    showNearbyBuses(isLive, liveItems));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers an observer that removes itself before passing on the value, so the callback runs
     * at most once per call even if the LiveData emits again. getViewLifecycleOwner throws
     * IllegalStateException when there is no view, so this must be called between onCreateView and
     * onDestroyView.
     */
    private <T> void observeOnce(LiveData<T> data, Observer<T> observer) {
        data.observe(getViewLifecycleOwner(), new Observer<T>() {
            @Override
            public void onChanged(T value) {
                data.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }

    /**
     * Draws a stop marker for each cached stop within 1000 m of the given point. With a stop 800 m
     * away and another 1200 m away, only the first gets a marker.
     */
    public final void loadNearbyStops(Double lat, Double lng) {
        Marker mapMarker;
        if (!stopsFetched) {
            // The map is cleared and the guard set before allStops is checked, so with no stops
            // cached nothing is drawn and later calls do nothing until stopsFetched is reset.
            clearData();
            stopsFetched = true;
            if (allStops!=null){
                // stops refers to the same list as allStops; no copy is made.
                stops = allStops;
                if (!stops.isEmpty()) {
                    for (int i = 0; i < stops.size(); i++) {
                        // The latitude and longitude are unboxed from Double, so a null argument
                        // throws here.
                        if (distanceMeters(lat, lng, stops.get(i).getLat(),
                                stops.get(i).getLng()) < 1000) {
                            try {

                                MarkerOptions markerOptions = new MarkerOptions().position(
                                        new LatLng(stops.get(i).getLat(), stops.get(i).getLng()))
                                        .icon(bitmapFromDrawable(context, R.drawable.ic_bus_stop_updated))
                                        .title(stops.get(i).getName());
                                mapMarker = map.addMarker(markerOptions);
                                // Each stop marker is tagged with a fixed stop type and its stop
                                // id as text, so taps can be told apart from buses.
                                markerTypes.put(mapMarker.getId(), StringDecryptor.decrypt(-17058622445383L));
                                itemIdByMarker.put(mapMarker.getId(), String.valueOf(stops.get(i).getId()));

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Replaces allStops with the response and draws every stop with the scaled station icon.
     * Unlike loadNearbyStops, there is no distance filter. A null response is ignored.
     */
    private void storeStopMarkers(AllStopsResponse allStopsResponse) {
        if (allStopsResponse != null) {
            allStops = allStopsResponse.getAll_stops();
            Marker mapMarker;
            for (int i = 0; i < allStops.size(); i++) {
                // The station drawable is read as a BitmapDrawable and scaled to iconWidth by
                // iconHeight (36 dp square) without filtering. This happens inside the loop, once
                // per stop.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.metro_statio, null);
                Bitmap b = bitmapDrawable.getBitmap();
                Bitmap smallMarker = Bitmap.createScaledBitmap(b, iconWidth, iconHeight, false);
                LatLng latLng = new LatLng(allStops.get(i).getLat(), allStops.get(i).getLng());
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                        .title(allStops.get(i).getName());
                mapMarker = map.addMarker(markerOptions);
                // Only the marker type is recorded here; itemIdByMarker gets no entry for these
                // markers.
                markerTypes.put(mapMarker.getId(), StringDecryptor.decrypt(-19034307401543L));
            }
        }
    }

    /**
     * Keeps the route list and indexes each route's start and end by its long name. A null
     * response leaves routes and both maps as they were.
     */
    private void storeRoutes(AllRouteResponse allRouteResponse) {
        if (allRouteResponse != null) {
            routes = allRouteResponse.getAll_routes();
            for (int j = 0; j < routes.size(); j++) {
                routeEndByName.put(routes.get(j).getLongName(), routes.get(j).getEnd());
                routeStartByName.put(routes.get(j).getLongName(), routes.get(j).getStart());
            }
        }
    }

    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap and wraps it for a map
     * marker. If the resource cannot be loaded, bitmap stays null and is passed on as it is.
     */
    public final BitmapDescriptor bitmapFromDrawable(Context context, int vectorRes) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorRes);
        Bitmap bitmap = null;
        if (vectorDrawable != null) {
            // setBounds must come before draw, or the drawable paints into empty bounds and the
            // bitmap stays blank.
            vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.draw(canvas);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Checks the single location permission. If it is missing, it asks for it with
     * LOCATION_PERMISSION_REQUEST. If it is present, it goes straight to checkLocationSettings.
     */
    public final void checkLocationPermission() {
        hasLocationPermission = ContextCompat.checkSelfPermission(context,
                StringDecryptor.decrypt(-17221831202631L)) == PackageManager.PERMISSION_GRANTED;
        if (!hasLocationPermission) {
            String[] permissions = new String[]{StringDecryptor.decrypt(-17393629894471L)};
            ActivityCompat.requestPermissions(requireActivity(), permissions, LOCATION_PERMISSION_REQUEST);
        } else {
            checkLocationSettings();
        }
    }

    /**
     * Removes every marker from the map once it exists, and always empties the four marker maps,
     * so the maps never refer to markers that are no longer drawn.
     */
    public final void clearData() {
        if (map != null) {
            map.clear();
        }
        markerByBusId.clear();
        routeByBusId.clear();
        markerTypes.clear();
        itemIdByMarker.clear();
    }

    /**
     * Clears the map and the route indexes, then fills routes and the start and end maps from the
     * first result of the route LiveData.
     */
    public final void loadRoutesData() {
        clearData();
        routeStartByName.clear();
        routeEndByName.clear();
        // ViewModelProvider scoped to this fragment returns the same DataViewModel to every loader
        // here. Each observer is tied to this fragment's view and removed after its first result.
        DataViewModel dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);
        try {
            observeOnce(dataViewModel.getAllRouteLiveDataDMRC(), this::storeRoutes);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reset as loadRoutesData, then draws the first stops result with storeStopMarkers.
     */
    public final void loadStopsData() {
        clearData();
        routeStartByName.clear();
        routeEndByName.clear();
        DataViewModel dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);
        observeOnce(dataViewModel.getAllStopsLiveDataDMRC(), this::storeStopMarkers);
    }

    /**
     * If the stored stops version differs from the server's, stops are fetched from the network
     * and handled by onStopsLoaded. Otherwise they are read from local storage and arrive in
     * onStopsLoaded. Both versions default to 0, so with neither saved the local path is taken.
     */
    public final void loadStopsFromDimts() {
        // The request carries the agency and route code read from preferences in onCreateView.
        GenericRequest request = new GenericRequest(savedAgency, savedRouteCode);
        DataViewModel dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);
        if (storedStopsVersion != serverStopsVersion) {
            // Unlike the other loaders, this observer is tied to the fragment itself and is not
            // removed after its first result, so each later emission calls onStopsLoaded again.
            dataViewModel.getAllStopsLiveDataDIMTS(request, true, getContext(), serverStopsVersion)
                    .observe(this, this::onStopsLoaded);
        } else {
            StopsRepository.loadAllStops(getActivity(), this);
        }
    }

    /**
     * Takes stops fetched from the network, builds the suggestions from them, and then clears
     * local stop storage. onStopsDeleted follows by inserting this same allStops list, which
     * replaces the stored copy.
     */
    private void onStopsLoaded(AllStopsResponse allStopsResponse) {
        if (allStopsResponse!=null){
            allStops = new ArrayList<>();
            allStops = allStopsResponse.getAll_stops();
            setupSuggestions(allStops);
            StopsRepository.deleteAllStops(getActivity(),this);
        }
    }

    /**
     * Reads the saved route searches off the main thread and rebuilds routeDetailsByName from them
     * on the main thread.
     */
    public final void loadRouteSearchHistory(){
        @SuppressLint("StaticFieldLeak")
        class loadRoutes extends AsyncTask<Void, Void, List<RouteSearchData>> {

            @Override
            protected List<RouteSearchData> doInBackground(Void... voids) {
                // Any failure while reading is only logged and leaves the result null.
                List<RouteSearchData> allRoutes = null;
                try {
                    allRoutes = DatabaseClient
                            .getInstance(getAppContext(DirectionsFragment2.this))
                            .getAppDatabase()
                            .routeSearchDao()
                            .getAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return allRoutes;
            }

            @Override
            protected void onPostExecute(List<RouteSearchData> allRoutes) {
                super.onPostExecute(allRoutes);
                // The map is cleared before the null and empty checks, so a failed or empty read
                // leaves it empty instead of stale.
                getRouteDetails(DirectionsFragment2.this).clear();
                if (allRoutes == null) return;
                if (allRoutes.size() == 0) return;

                // Each route name maps to a list of [type, source, terminal]. A repeated name
                // keeps the last entry. getRouteDetails returns a raw HashMap, so these puts are
                // unchecked.
                for (int i = 0; i< allRoutes.size(); i++){
                    List<String> temp_details = new ArrayList<>();
                    temp_details.add(allRoutes.get(i).getType());
                    temp_details.add(allRoutes.get(i).getSource());
                    temp_details.add(allRoutes.get(i).getTerminal());
                    getRouteDetails(DirectionsFragment2.this)
                            .put(allRoutes.get(i).getRoute_name(), temp_details);
                }
            }
        }

        loadRoutes getRoutes = new loadRoutes();
        getRoutes.execute();
    }

    /**
     * Enables the my-location layer when allowed. It then asks for a position if either provider
     * is on, and otherwise offers to open location settings. map must already be set, which holds
     * because this is reached from onMapReady or from the permission result.
     */
    @SuppressLint("MissingPermission")
    public final void checkLocationSettings() {
        if (hasLocationPermission) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
        }
        // Two providers are checked. If asking about one throws, that provider counts as off.
        LocationManager manager = (LocationManager) context.getSystemService(StringDecryptor.decrypt(-17853191395143L));
        boolean isFirstProviderEnabled = false;
        boolean isSecondProviderEnabled = false;
        try {
            isFirstProviderEnabled = manager.isProviderEnabled(StringDecryptor.decrypt(-17891846100807L));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            isSecondProviderEnabled = manager.isProviderEnabled(StringDecryptor.decrypt(-17909025969991L));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With both providers off, a dialog offers to open settings, and Cancel does nothing. No
        // location request is made in this case.
        if (!isFirstProviderEnabled && !isSecondProviderEnabled) {
            try {
                new AlertDialog.Builder(requireActivity())
                        .setMessage(getResources().getString(R.string.turn_on_location))
                        .setPositiveButton(getResources().getString(R.string.turn_on),
                                (paramDialogInterface, paramInt) -> onLocationDialogConfirmed(paramDialogInterface, paramInt))
                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Asks for the last known location only when a provider is on and the permission is held.
        if (isFirstProviderEnabled || isSecondProviderEnabled) {
            if (hasLocationPermission) {
                requestCurrentLocation();

            }
        }
    }

    /**
     * Collapses the search bar into its banner form: the starting field and swap button are
     * hidden, the panel is 126 dp tall, the destination field is white-on-transparent with a 48 dp
     * left padding for the search icon, and editMode is cleared.
     */
    public final void resetSearchLayout() {
        editMode = false;
        startingInput.setVisibility(View.GONE);
        swapButton.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.VISIBLE);
        mainLayout.setBackground(this.getResources().getDrawable(R.drawable.one_delhi_banner_background));
        mainLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 126, getResources().getDisplayMetrics());
        mainLayout.requestLayout();
        currentLocationFab.setVisibility(View.VISIBLE);

        filterResultsLayout.setVisibility(View.GONE);
        searchLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        searchLayout.setLayoutParams(searchLayoutParams);

        // The destination params are read again here because onDestinationTouch replaces the field
        // with its own aligned copy.
        destinationLayoutParams = (RelativeLayout.LayoutParams) destinationInput.getLayoutParams();
        destinationLayoutParams.topMargin = 0;
        destinationLayoutParams.bottomMargin = 0;
        destinationLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        destinationLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Undoes the RIGHT_OF rule that onDestinationTouch adds, so the destination field spans
        // the bar again.
        destinationLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
        destinationInput.setLayoutParams(destinationLayoutParams);
        destinationInput.setBackground(getResources().getDrawable(R.drawable.round_input_transparent));
        destinationInput.setTextColor(getResources().getColor(R.color.white));
        destinationInput.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        destinationInput.setHintTextColor(Color.parseColor(StringDecryptor.decrypt(-17015672772423L)));
        destinationInput.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()), 0, margin, 0);


        backButton.setImageResource(R.drawable.ic_search);
        backButton.setColorFilter(ContextCompat.getColor(context, R.color.white));
        clearDestinationButton.setColorFilter(ContextCompat.getColor(context, R.color.white));
        backButtonLayoutParams.leftMargin = margin;
        backButtonLayoutParams.bottomMargin = margin;
        backButtonLayoutParams.rightMargin = margin;
        backButtonLayoutParams.topMargin = margin / 2;
        backButton.setLayoutParams(backButtonLayoutParams);

        // The clear button gets 16 dp on the left and bottom, 20 dp on the right and 6 dp on top,
        // and loses the ALIGN_PARENT_END rule the expanded form adds.
        clearDestinationLayoutParams.bottomMargin = clearDestinationLayoutParams.leftMargin = margin;
        clearDestinationLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        clearDestinationLayoutParams.topMargin = smallMargin;
        clearDestinationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        clearDestinationButton.setVisibility(View.GONE);
        clearSourceButton.setVisibility(View.GONE);

    }

    @Override
    public void onRoutesRequested(boolean isLoading) {

    }

    @Override
    public void onStopsInserted(boolean updated) {

    }

    /**
     * The second half of a network refresh. Once the old stops are deleted, the list just loaded
     * is inserted into local storage.
     */
    @Override
    public void onStopsDeleted(boolean loaded) {
        if (loaded) {
            StopsRepository.insertStops(getActivity(), this, allStops);
        }
    }

    @Override
    public void onStopsLoaded(boolean success, List<AllStops> data) {
        // Local stops replace allStops, and stops within 1000 m of currentLocation get markers. If
        // no fix has arrived yet, currentLocation is still 0,0, so only stops within 1000 m of
        // that point would be drawn.
        if (success) {
            // The cast expects the repository to hand back an ArrayList, and any other List type
            // throws ClassCastException here.
            allStops = (ArrayList<AllStops>) data;
            if (!allStops.isEmpty()) {
                for (int i = 0; i < allStops.size(); i++) {
                    if (distanceMeters(currentLocation.getLatitude(), currentLocation.getLongitude(),
                            allStops.get(i).getLat(),
                            allStops.get(i).getLng()) < 1000) {

                        try {
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(new LatLng(allStops.get(i).getLat(), allStops.get(i).getLng()))
                                    .icon(bitmapFromDrawable(context, R.drawable.ic_bus_stop_updated))

                                    .title(allStops.get(i).getName());
                            Marker mapMarker = map.addMarker(markerOptions);
                            markerTypes.put(mapMarker.getId(), StringDecryptor.decrypt(-18085119629127L));
                            itemIdByMarker.put(mapMarker.getId(), String.valueOf(allStops.get(i).getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Runs whether or not loading succeeded. On failure allStops keeps its previous value, and
        // if that is null setupSuggestions disables the destination field and shows a toast.
        setupSuggestions(allStops);
    }

    @Override
    public void onRoutesList(boolean success, List<AllRoutes> data) {

    }

    @Override
    public void saveRouteVersion(boolean isWrong) {

    }

    /**
     * Stores the map and starts the permission chain. The UI settings below are applied only if
     * the permission is already held.
     */
    private void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        checkLocationPermission();
        if (hasLocationPermission) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
        }
        // Every camera move runs refreshIfMovedFar, so the listener is set once the map exists.
        map.setOnCameraMoveListener(this::refreshIfMovedFar);
    }

    /**
     * In one transport mode, reloads stops and buses when the camera target has moved more than
     * 2000 m from previousLatLng. currentLatLng follows the camera target on every move.
     */
    private void refreshIfMovedFar() {
        if (transport_mode.equalsIgnoreCase(StringDecryptor.decrypt(-19712912234311L))) {
            double currentLat = map.getCameraPosition().target.latitude;
            double currentLong = map.getCameraPosition().target.longitude;
            // These locals shadow the currentLocation field, which is not changed here.
            Location currentLocation = new Location(StringDecryptor.decrypt(-19730092103495L));
            Location previousLocation = new Location(StringDecryptor.decrypt(-19734387070791L));
            currentLocation.setLatitude(currentLat);
            currentLocation.setLongitude(currentLong);
            currentLatLng = new LatLng(currentLat, currentLong);
            // While previousLatLng is still null, reading it throws. The catch then uses the
            // camera target itself, so the distance is 0 and nothing reloads until a location has
            // set previousLatLng.
            try {
                previousLocation.setLatitude(previousLatLng.latitude);
                previousLocation.setLongitude(previousLatLng.longitude);
            } catch (Exception e) {
                previousLocation.setLatitude(currentLat);
                previousLocation.setLongitude(currentLong);
                e.printStackTrace();
            }
            // previousLatLng moves only on a reload, so small moves add up. For example, after
            // three moves of 800 m each in the same direction, the total of 2400 m passes 2000 m
            // and triggers the reload.
            if (locationDistance(previousLocation, currentLocation) > 2000) {
                stopsFetched = false;
                clearData();
                loadNearbyStops(currentLat, currentLong);
                loadNearbyBuses(0, currentLat, currentLong);
                previousLatLng = currentLatLng;
            }

        }
    }

    /**
     * Plain wrapper over Location.distanceTo, giving metres.
     */
    public final float locationDistance(Location firstLocation, Location secondLocation) {
        return firstLocation.distanceTo(secondLocation);
    }

    /**
     * Asks the fused client for its cached location. handleLastLocation either uses it or falls
     * back to a fresh single fix.
     */
    @SuppressLint("MissingPermission")
    public final void requestCurrentLocation() {
        fusedLocationClient.getLastLocation().addOnCompleteListener(this::handleLastLocation);
    }

    /**
     * Fills the four coordinates, source latitude and longitude then destination latitude and
     * longitude, into the directions string resource and starts an activity for the resulting URI
     * with a fixed intent action.
     */
    public final void openDirections(Location source, Location destination) {
        Uri uri = Uri.parse(getResources().getString(R.string.google_directions,
                source.getLatitude(), source.getLongitude(),
                destination.getLatitude(), destination.getLongitude()));
        Intent intent = new Intent(StringDecryptor.decrypt(-17105867085639L), uri);
        startActivity(intent);
    }

    /**
     * Requests exactly one high-accuracy fix, delivered to locationCallback on the calling
     * thread's looper. Looper.myLooper is null on a thread without a looper, and requireNonNull
     * then throws.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Intervals are in milliseconds: 5 ms wanted, 0 ms fastest. With setNumUpdates(1) the
        // request ends itself after the first fix.
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);

        // The client is created again from the application context, replacing the one made in
        // onCreateView.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Objects.requireNonNull(Looper.myLooper()));
    }



    /**
     * Builds a suggestion adapter over the stops and binds it to the results list. Text changes in
     * either field filter it. With a null list, the destination field is disabled and a toast is
     * shown instead.
     */
    public final void setupSuggestions(List<AllStops> stops) {

        try {
            if (stops != null) {
                StopSuggestionAdapter adapter = new StopSuggestionAdapter(requireActivity(), R.layout.dropdown_pis,
                        stops);
                // A threshold of 1 lets the fields' own completion start after the first typed
                // character.
                destinationInput.setThreshold(1);
                startingInput.setThreshold(1);
                filterResultsList.setAdapter(adapter);
                filterResultsList.setOnItemClickListener(suggestionClickListener);
                // Each call adds a new watcher to each field; earlier watchers stay attached.
                destinationInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // When the field matches a fixed value, the clear button and results are
                        // hidden and past searches are shown. Any other text does the reverse.
                        if (getDestinationInput(DirectionsFragment2.this).getText().toString().equals(StringDecryptor.decrypt(-20004970010439L))) {
                            clearDestinationButton.setVisibility(View.GONE);
                            getFilterResultsList(DirectionsFragment2.this).setVisibility(View.GONE);
                            getPastSearchesList(DirectionsFragment2.this).setVisibility(View.VISIBLE);
                        } else {
                            clearDestinationButton.setVisibility(View.VISIBLE);
                            getFilterResultsList(DirectionsFragment2.this).setVisibility(View.VISIBLE);
                            getPastSearchesList(DirectionsFragment2.this).setVisibility(View.GONE);
                        }
                        // Filtering uses the adapter captured in this call, so the watcher keeps
                        // filtering that adapter's stops.
                        adapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                startingInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Mirrors the destination watcher for the starting field, using its own
                        // clear button.
                        if (getStartingInput(DirectionsFragment2.this).getText().toString().equals(StringDecryptor.decrypt(-38666602911559L))) {
                            clearSourceButton.setVisibility(View.GONE);
                            getFilterResultsList(DirectionsFragment2.this).setVisibility(View.GONE);
                            getPastSearchesList(DirectionsFragment2.this).setVisibility(View.VISIBLE);
                        } else {
                            clearSourceButton.setVisibility(View.VISIBLE);
                            getFilterResultsList(DirectionsFragment2.this).setVisibility(View.VISIBLE);
                            getPastSearchesList(DirectionsFragment2.this).setVisibility(View.GONE);
                        }
                        adapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            } else {
                // With no stops to suggest, the destination field is turned off so a search cannot
                // begin.
                destinationInput.setEnabled(false);
                Toast.makeText(requireActivity(), getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs an analytics event, then works out the route ends and opens directions. With an origin
     * and a destination, the route starts at the origin. With only a destination, it starts at
     * currentLocation. With no destination, a toast is shown and nothing opens.
     */
    private void onSearchClicked(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(-19244760799047L), StringDecryptor.decrypt(-19304890341191L));
        analytics.logEvent(StringDecryptor.decrypt(-19407969556295L), bundle);
        Location sourceDetails = new Location(StringDecryptor.decrypt(-19511048771399L));
        Location destinationDetails = new Location(StringDecryptor.decrypt(-19515343738695L));
        // currentLocation is a final field set at construction, so it is never null, and this test
        // comes down to whether both stops are picked.
        if (!(originStop != null && destinationStop != null && currentLocation != null)) {
            if (currentLocation != null && destinationStop != null) {
                sourceDetails.setLatitude(currentLocation.getLatitude());
                sourceDetails.setLongitude(currentLocation.getLongitude());
            } else if (originStop != null && destinationStop != null) {
                sourceDetails.setLatitude(originStop.getLat());
                sourceDetails.setLongitude(originStop.getLng());
            } else {
                Toast.makeText(context, StringDecryptor.decrypt(-19519638705991L), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            sourceDetails.setLatitude(originStop.getLat());
            sourceDetails.setLongitude(originStop.getLng());
        }
        // Every path that reaches here has a destinationStop, since all paths without one return
        // above.
        destinationDetails.setLatitude(destinationStop.getLat());
        destinationDetails.setLongitude(destinationStop.getLng());
        openDirections(sourceDetails, destinationDetails);
    }

    /**
     * Acts only in the expanded search: it hides the keyboard, collapses the bar and drops focus.
     * In the collapsed form the same button shows the search icon and does nothing.
     */
    private void onBackClicked(View v) {
        if (editMode) {
            hideKeyboard(requireActivity());
            resetSearchLayout();
            searchActive = false;
            destinationInput.clearFocus();
        }
    }

    /**
     * Resets the stop guard and clears every marker, so the new location result redraws stops and
     * buses from scratch.
     */
    private void onLocateClicked(View v) {
        stopsFetched = false;
        clearData();
        requestCurrentLocation();
    }

    /**
     * With both stops set, they swap. With only a destination, it becomes the origin and the
     * current position becomes the destination. With only an origin, or neither, nothing changes.
     */
    private void onSwapClicked(View v) {
        if (!(originStop == null || destinationStop == null)) {
            AllStops temp = originStop;
            originStop = destinationStop;
            destinationStop = temp;
            startingInput.setText(originStop.getName());
        } else {
            if (originStop != null) {
                return;
            }
            if (destinationStop == null) {
                return;
            }
            // With no origin, the destination becomes the origin and the current position the destination
            AllStops previousDestination = destinationStop;
            destinationStop = new AllStops(0, currentLocation.getLatitude(),
                    currentLocation.getLongitude(),
                    StringDecryptor.decrypt(-19635602822983L),
                    StringDecryptor.decrypt(-19708617267015L));
            originStop = previousDestination;
            startingInput.setText(previousDestination.getName());
        }
        // Both branches that reach here leave destinationStop set. setText also fires the field's
        // watcher, if setupSuggestions has run.
        destinationInput.setText(destinationStop.getName());
    }

    /**
     * Sets the field to a fixed value. The field's watcher then hides its clear button if the
     * value matches the one it compares against.
     */
    private void onClearSourceClicked(View v) {
        startingInput.setText(StringDecryptor.decrypt(-19240465831751L));
    }

    private void onClearDestinationClicked(View v) {
        destinationInput.setText(StringDecryptor.decrypt(-19236170864455L));
    }

    /**
     * Marks that the next suggestion picked should fill the origin. Returning false lets the field
     * handle the touch as usual.
     */
    private boolean onStartingTouch(View v, MotionEvent event) {
        destinationFocused = false;
        return false;
    }

    /**
     * Expands the bar into two fields stacked to the right of the back arrow, 180 dp tall, with
     * black text on the input background, and focuses the destination with the keyboard shown.
     * Returning false lets the field still handle the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean onDestinationTouch(View v, MotionEvent event) {
        // The clear button shows only when the destination text differs from a fixed value.
        if (!destinationInput.getText().toString().equalsIgnoreCase(StringDecryptor.decrypt(-19060077205319L)))
            clearDestinationButton.setVisibility(View.VISIBLE);
        else
            clearDestinationButton.setVisibility(View.GONE);
        destinationFocused = true;
        bannerLayout.setVisibility(View.GONE);
        // When the starting field holds one fixed value, it is replaced with another before the
        // field is shown.
        if (startingInput.getText().toString().equalsIgnoreCase(StringDecryptor.decrypt(-19064372172615L))) {
            startingInput.setText(StringDecryptor.decrypt(-19068667139911L));
        }
        startingInput.setVisibility(View.VISIBLE);
        swapButton.setVisibility(View.VISIBLE);
        searchActive = true;
        editMode = true;
        backButton.setImageResource(R.drawable.ic_back_arrow);
        backButtonLayoutParams.leftMargin = 0;
        backButtonLayoutParams.topMargin = margin / 2;
        backButton.setPadding(0, 0, 0, 0);
        backButton.setLayoutParams(backButtonLayoutParams);
        mainLayout.setBackground(this.getResources().getDrawable(R.drawable.default_input));
        // 180 dp leaves room for both fields. At density 2.0 this is 360 px, against 252 px for
        // the collapsed 126 dp.
        mainLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
        mainLayout.requestLayout();
        searchLayoutParams.topMargin = 0;
        searchLayout.setLayoutParams(searchLayoutParams);
        RelativeLayout.LayoutParams startingLayoutParams = (RelativeLayout.LayoutParams) startingInput.getLayoutParams();
        startingLayoutParams.topMargin = margin / 2;
        startingLayoutParams.bottomMargin = 0;
        startingLayoutParams.leftMargin = 0;
        startingLayoutParams.rightMargin = 0;
        // RIGHT_OF places the field beside the back button. resetSearchLayout removes this rule
        // only from the destination field.
        startingLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ib_back_1);
        startingInput.setLayoutParams(startingLayoutParams);
        startingInput.setPadding(0, 0, margin, 0);
        destinationLayoutParams = (RelativeLayout.LayoutParams) destinationInput.getLayoutParams();
        destinationLayoutParams.topMargin = margin / 2;
        destinationLayoutParams.bottomMargin = 0;
        destinationLayoutParams.leftMargin = 0;
        destinationLayoutParams.rightMargin = 0;
        destinationLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ib_back_1);
        destinationInput.setLayoutParams(destinationLayoutParams);
        destinationInput.setPadding(0, 0, margin, 0);
        startingInput.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.default_input,
                null));
        startingInput.setTextColor(getResources().getColor(R.color.black));
        startingInput.setHintTextColor(Color.parseColor(StringDecryptor.decrypt(-19141681583943L)));
        destinationInput.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.default_input,
                null));
        destinationInput.setTextColor(getResources().getColor(R.color.black));
        destinationInput.setHintTextColor(Color.parseColor(StringDecryptor.decrypt(-19184631256903L)));
        destinationInput.requestFocus();

        RelativeLayout.LayoutParams clearSourceLayoutParams = (RelativeLayout.LayoutParams) clearSourceButton.getLayoutParams();
        clearSourceLayoutParams.rightMargin = 0;
        clearSourceLayoutParams.leftMargin = 0;
        clearSourceLayoutParams.topMargin = margin / 2;
        clearSourceLayoutParams.bottomMargin = 0;
        clearSourceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        clearSourceButton.setLayoutParams(clearSourceLayoutParams);

        clearDestinationLayoutParams.rightMargin = 0;
        clearDestinationLayoutParams.leftMargin = 0;
        clearDestinationLayoutParams.topMargin = margin / 2;
        clearDestinationLayoutParams.bottomMargin = 0;
        clearDestinationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        clearDestinationButton.setLayoutParams(clearDestinationLayoutParams);
        backButton.setColorFilter(ContextCompat.getColor(context, R.color.black));
        clearDestinationButton.setColorFilter(ContextCompat.getColor(context, R.color.black));
        clearSourceButton.setColorFilter(ContextCompat.getColor(context, R.color.black));
        filterResultsLayout.setVisibility(View.VISIBLE);
        // The results list stays hidden while either field matches the fixed value, though its
        // frame is shown.
        if (startingInput.getText().toString().equalsIgnoreCase(StringDecryptor.decrypt(-19227580929863L)) ||
                destinationInput.getText().toString().equalsIgnoreCase(StringDecryptor.decrypt(-19231875897159L))) {
            filterResultsList.setVisibility(View.GONE);
        }

        showKeyboard(requireActivity());
        return false;
    }

    private void onSettingsClicked(View v) {
        startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * Opens the system screen named by a fixed intent action, so the user can turn location on.
     */
    private void onLocationDialogConfirmed(DialogInterface dialog, int which) {
        startActivity(new Intent(StringDecryptor.decrypt(-18853918775111L)));
    }

    /**
     * Handles the cached location. A success with a location centres the map there and loads stops
     * and buses; a success with no location asks for a fresh fix; a failure shows a toast and
     * opens a fixed settings screen.
     */
    private void handleLastLocation(Task<Location> task) {
        if (task.isSuccessful()) {
            lastLocation = task.getResult();
            if (lastLocation != null) {

                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), ZOOM_LEVEL));
                currentLocation.setLatitude(lastLocation.getLatitude());
                currentLocation.setLongitude(lastLocation.getLongitude());
                // Both LatLng fields start at the fix, so refreshIfMovedFar measures camera moves
                // from here.
                previousLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                        .zoom(ZOOM_LEVEL)
                        .build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // stopsFetched decides whether stops are drawn: the locate button resets it, but a
                // plain callback after onResume finds it already reset there.
                loadNearbyStops(currentLocation.getLatitude(), currentLocation.getLongitude());
                loadNearbyBuses(0, currentLocation.getLatitude(), currentLocation.getLongitude());
            } else {
                // A null cached location is normal right after location is turned on. The single
                // fix that follows ends in locationCallback.
                startLocationUpdates();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.please_turn_on_your_location), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(StringDecryptor.decrypt(-18673530148679L)));
        }
    }

    /**
     * Fills whichever field was last touched with the picked stop, using destinationFocused.
     * setText then fires that field's watcher, which filters the list by the stop's name.
     */
    public final AdapterView.OnItemClickListener suggestionClickListener = (parent, view, position, id) -> {
        hideKeyboard(requireActivity());
        currentLocationFab.setVisibility(View.VISIBLE);
        // Items come from the StopSuggestionAdapter built in setupSuggestions, so each is an
        // AllStops.
        AllStops stop = (AllStops) parent.getItemAtPosition(position);
        if (destinationFocused) {
            destinationInput.setText(stop.getName());
            destinationStop = stop;
        } else {
            startingInput.setText(stop.getName());
            originStop = stop;
        }
    };

    /**
     * The static helpers from here down read or write one instance's fields or call its methods.
     * The inner AsyncTask, text watchers, polling runnable and location callback reach the
     * fragment through them.
     */
    public static GoogleMap getMap(DirectionsFragment2 directionsFragment2) {
        return directionsFragment2.map;

    }

    public static AutoCompleteTextView getDestinationInput(DirectionsFragment2 directionsFragment2) {
        return directionsFragment2.destinationInput;
    }

    public static AutoCompleteTextView getStartingInput(DirectionsFragment2 directionsFragment2) {
        return directionsFragment2.startingInput;
    }

    public static FloatingActionButton getCurrentLocationFab(DirectionsFragment2 directionsFragment2) {
        return directionsFragment2.currentLocationFab;
    }

    public static ListView getFilterResultsList(DirectionsFragment2 directionsFragment2) {
        return directionsFragment2.filterResultsList;
    }

    /**
     * Shows the keyboard for the focused view, or for a fresh View if none has focus. Flag 1 is
     * InputMethodManager.SHOW_IMPLICIT. It does nothing before onCreateView has set
     * inputMethodManager.
     */
    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 1);
        }
    }

    public static ListView getPastSearchesList(DirectionsFragment2 directionsFragment2) {
        return directionsFragment2.pastSearchesList;
    }
    public static Context getAppContext(DirectionsFragment2 directionsFragment2) {
        return directionsFragment2.context;
    }
    /**
     * Returns the raw map so callers can put a name and its detail list without generic types.
     */
    public static HashMap getRouteDetails(DirectionsFragment2 directionsFragment2) {
        return directionsFragment2.routeDetailsByName;
    }

    public static LatLng getCurrentLatLng(DirectionsFragment2 directionsFragment2) {
        return directionsFragment2.currentLatLng;
    }
    public static Location getLastLocation(DirectionsFragment2 directionsFragment2){
        return directionsFragment2.lastLocation;
    }
    public static boolean isResumed(DirectionsFragment2 directionsFragment2)
    {
        return directionsFragment2.resumed;
    }
    /**
     * Used by the polling tick with isLive set to 1, so only buses not already drawn get new
     * markers.
     */
    public static void fetchNearbyBuses(DirectionsFragment2 directionsFragment2, int i, double lat, double lng){
        directionsFragment2.loadNearbyBuses(i, lat, lng);
    }
    public static Location getCurrentLocation(DirectionsFragment2 directionsFragment2){
        return directionsFragment2.currentLocation;
    }
    public static boolean isDestinationFocused(DirectionsFragment2 directionsFragment2){
        return directionsFragment2.destinationFocused;
    }
    public static void setDestinationStop(DirectionsFragment2 directionsFragment2, AllStops stop){
        directionsFragment2.destinationStop = stop;
    }
    public static void setPreviousLatLng(DirectionsFragment2 directionsFragment2, LatLng latLng){
        directionsFragment2.previousLatLng = latLng;
    }
    public static void setCurrentLatLng(DirectionsFragment2 directionsFragment2, LatLng latLng){
        directionsFragment2.currentLatLng = latLng;
    }
    public static void setOriginStop(DirectionsFragment2 directionsFragment2, AllStops stop){
        directionsFragment2.originStop = stop;
    }
    /**
     * Used by locationCallback when no cached location has been stored, to ask the fused client
     * again.
     */
    public static void fallbackLocate(DirectionsFragment2 directionsFragment2){
        directionsFragment2.requestCurrentLocation();
    }
    public static void dismissKeyboard(Activity activity){
        hideKeyboard(activity);
    }

}
