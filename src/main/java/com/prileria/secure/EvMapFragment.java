/*
 * Shows a map screen with two modes, EV charging stations and parking, and keeps its markers, the
 * bottom result cards and the search panel in step. onCreateView binds the views, starts the
 * background loads (connectors, vendors, vehicle types, saved searches, and the full search list
 * at most once per day), then asks for the map asynchronously. Once the map is ready and the
 * camera settles, onCameraIdle reloads stations or parking around the camera centre when it has
 * moved far enough, and otherwise only re-sorts the cards. The filter dialogs write small integer
 * codes and radius or vehicle fields, and buildEvRequest turns those codes into the one shared
 * EVRequest sent on each station load. Marker, name and id lookups filled while drawing results
 * are later used to open EVDetailsActivity or ParkingDetailActivity, and the search panel switches
 * between an expanded form (onSearchTouched) and a collapsed form (resetSearchUi).
 */
package com.prileria.secure;

import com.google.android.gms.tasks.Task;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.ViewModelStoreOwner;
import com.google.android.gms.location.LocationServices;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.model.Marker;
import androidx.annotation.NonNull;
import com.google.maps.android.ui.IconGenerator;
import androidx.core.content.res.ResourcesCompat;
import com.google.gson.Gson;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.location.LocationCallback;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.EVDetailsActivity;
import com.teltevo.prileria.activities.ParkingDetailActivity;
import com.teltevo.prileria.activities.SettingsActivity;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.EVSearches;
import com.teltevo.prileria.db.EvAllSearch;
import com.teltevo.prileria.ev.EVConnector;
import com.teltevo.prileria.ev.EVRequest;
import com.teltevo.prileria.ev.EVSearch;
import com.teltevo.prileria.ev.EVSearchData;
import com.teltevo.prileria.ev.EVStationCoordinates;
import com.teltevo.prileria.ev.EVStations;
import com.teltevo.prileria.ev.EVdata;
import com.teltevo.prileria.models.parking.NearbyParkingResponse;
import com.teltevo.prileria.models.parking.Parking;
import com.teltevo.prileria.models.parking.ParkingResult;
import com.teltevo.prileria.models.parking.VehicleType;
import com.teltevo.prileria.models.parking.VehicleTypeResponse;
import com.teltevo.prileria.viewmodels.EVModel;
import com.teltevo.prileria.viewmodels.ParkingViewModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Lint's missing-permission check is silenced for the whole class, so the compiler does not
 * enforce the location permission on any call here. The hasLocationPermission flag, set in
 * requestLocationPermission and onRequestPermissionsResult, is what gates the my-location layer
 * and the location fetch on resume.
 */
@SuppressLint("MissingPermission")
public class EvMapFragment extends Fragment implements ViewModelStoreOwner {

    /**
     * Both of these equal the value of View.GONE and are passed straight to setVisibility to hide
     * dialog panels and the search lists.
     */
    public static final int LAYOUT_GONE = 8;
    public static final int HIDDEN_VISIBILITY = 8;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when the
     * result carries this same value.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 123;
    /**
     * Zoom level used for every programmatic camera move to a single point: the device location, a
     * searched station or a tapped marker.
     */
    public static final int DEFAULT_ZOOM = 11;
    /**
     * Delay in milliseconds for both the highlight and the reset of vehicle buttons. Because the
     * delays are equal, runnables posted earlier run first, so a reset posted before a highlight
     * can never undo it.
     */
    public static final int BUTTON_HIGHLIGHT_DELAY_MS = 110;
    public static final int PANEL_SIZE = 32;
    /**
     * Converted once into pixels as defaultMargin; at a display density of 2.0 the 16 dp become 32
     * px.
     */
    public static final int DEFAULT_PADDING_DP = 16;

    /**
     * Shared by every instance because it is static. It is set in onCreateView and null-checked in
     * hideKeyboard, so hiding the keyboard before the first view is created does nothing.
     */
    public static InputMethodManager inputMethodManager;
    /**
     * Connectors picked in the EV filter dialog; buildEvRequest turns their names into the
     * request's connector list. It is replaced by a new empty list when the view is created and
     * whenever the charger-type radio changes, so picks made under one charger type never carry
     * over to another.
     */
    public static ArrayList<EVConnector> selectedConnectors = new ArrayList<>();

    /**
     * Formats today's date so it can be compared with the stored date of the last full search
     * download; when the two strings match, that download is skipped.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.a(-10212444575559L), Locale.ENGLISH);
    /**
     * Latest known device position. A new Location starts at latitude 0 and longitude 0, so
     * distances and the filter reload use those values until onLastLocationReceived or
     * locationCallback writes a real fix.
     */
    public final Location userLocation = new Location(StringDecryptor.a(-10268279150407L));
    /**
     * Maps a map marker id to the semicolon-joined station details built in onStationsLoaded.
     * openStationFromMarker reads it, applyFilters clears it, and onResume treats an empty map as
     * meaning no stations are currently drawn.
     */
    public final HashMap<String, String> markerToStation = new HashMap<>();
    /**
     * Maps the name-plus-address key of a station to its marker. The value can be null when no
     * marker could be drawn, and focusStationByName treats null the same as a missing key.
     */
    public final HashMap<String, Marker> nameToMarker = new HashMap<>();
    /**
     * Name-plus-address key to station id for every station in the downloaded search list. It
     * backs StationAdapter, and onFilterResultClicked looks an id up by the first string of the
     * tapped item.
     */
    public final HashMap<String, String> stationFilterMap = new HashMap<>();
    /**
     * Same key form, but only for stations the user has opened before. It is cleared and refilled
     * each time loadSearchHistory completes and is shown by PastSearchAdapter.
     */
    public final HashMap<String, String> pastSearchMap = new HashMap<>();
    /**
     * Station id to that station's position in the latest stations.getData() list, so a marker or
     * search hit can hand the right EVdata object to the detail screen.
     */
    public final HashMap<String, Integer> stationIndexMap = new HashMap<>();
    public final HashMap<String, String> nameToId = new HashMap<>();

    public ProgressDialog progressDialog;
    public Context context;
    public SharedPreferences prefs;
    /**
     * Fifteen-second timer that closes a slow loading dialog; dismissDialogs cancels it before any
     * new load starts its own.
     */
    public CountDownTimer dismissTimer;
    public AutoCompleteTextView searchEdit;
    public GridLayout vehicleTypeGrid;
    public ImageButton clearButton;
    public ImageView settingsIcon;
    public ListView filterResultsList;
    public RelativeLayout.LayoutParams searchParams;
    public RelativeLayout filterResultsLayout;
    public TextView evTab;
    public RecyclerView acConnectorsList;
    public MapView mapView;
    public FloatingActionButton locationFab;
    public StationAdapter stationFilterAdapter;
    public PastSearchAdapter pastSearchAdapter;
    public GoogleMap map;
    /**
     * The two click listeners are rebuilt each time the EV filter dialog opens, because each one
     * captures that dialog's vehicle radio group.
     */
    public ConnectorAdapter.OnItemClickListener acConnectorClickListener;
    /**
     * Created in onCreate and disposed in onDestroy, so its lifetime matches the fragment rather
     * than the view.
     */
    public CompositeDisposable disposables;
    public FusedLocationProviderClient fusedLocationClient;
    public ParkingResultAdapter parkingAdapter;
    public List<String> vendors;
    /**
     * Camera centre at the last nearby reload. It stays null until the first camera-idle event,
     * and onCameraIdle measures later pans from it.
     */
    public Location lastLocation;
    public ImageButton backButton;
    public ListView pastSearchesList;
    public RelativeLayout.LayoutParams backParams;
    public RelativeLayout mainLayout;
    public TextView parkingTab;
    public RecyclerView dcConnectorsList;
    public FloatingActionButton filterFab;
    public ConnectorAdapter.OnItemClickListener dcConnectorClickListener;
    /**
     * Radius chosen in the parking dialog but not applied yet; onDistanceApplied copies it into
     * searchRadiusKm only when the apply button is pressed.
     */
    public Double pendingDistanceKm;
    public Location currentLocation;
    public RelativeLayout.LayoutParams clearParams;
    public RelativeLayout bannerLayout;
    public RecyclerView resultsList;
    /**
     * Date string read from preferences in onCreateView; it is compared with today's date to
     * decide whether loadEvSearch runs.
     */
    public String lastSearchDate;
    public boolean availableOnly;
    public RelativeLayout.LayoutParams filterParams;
    public RelativeLayout searchContainer;
    public RecyclerView stationsList;
    public boolean freeOnly;
    public RelativeLayout.LayoutParams searchContainerParams;
    public RelativeLayout evSelector;
    public RelativeLayout parkingSelector;
    public RelativeLayout bottomLayout;
    /**
     * Set to true just before a programmatic camera animation so that the idle event that follows
     * only refreshes the cards and does not start another nearby load.
     */
    public boolean cameraMoved;
    /**
     * Ids of past searches in database order, rebuilt each time the history loads. It is left as
     * it was when the history comes back empty or fails.
     */
    public ArrayList<String> recentSearchIds;
    /**
     * Texts for the loading dialog; one is chosen at random for each station load.
     */
    public ArrayList<String> loadingMessages;
    public int defaultMargin;

    /**
     * True while the search panel is in use; cleared on resume and whenever a result opens or the
     * panel closes.
     */
    public boolean searchActive;
    /**
     * Station filter code: 0 means all stations, 1 the evStation radio and 2 the bssStation radio.
     * showFilterDialog restores the radios from it and buildEvRequest turns it into the request's
     * station list.
     */
    public int stationTypeFilter;
    /**
     * Charger filter code: 0 all chargers, 1 the AC radio and 2 the DC radio. applyFilters updates
     * it only when the chosen station type matches one of two fixed values, so otherwise the
     * previous code stays.
     */
    public int chargerTypeFilter;
    /**
     * Vehicle filter code: 0 none, and 1, 2 or 3 for the three vehicle radios.
     * onVehicleTypeChecked sets it directly; it does not go through applyFilters.
     */
    public int vehicleTypeFilter;
    /**
     * True only while the expanded search panel is showing; the back button does anything only in
     * that state.
     */
    public boolean searchOpen;
    /**
     * Whether location permission is granted. It is set by requestLocationPermission and
     * onRequestPermissionsResult and gates the my-location layer and the resume-time location
     * fetch.
     */
    public boolean hasLocationPermission;
    /**
     * Last nearby-stations response. Marker and index lookups refer to positions in its getData()
     * list, and its timestamp goes to the detail screen.
     */
    public EVStations stations;
    /**
     * After a load, stationData, allStations and filteredStations all point to the same list from
     * the response, so a change through one of them is seen through the others.
     */
    public ArrayList<EVdata> stationData;
    public ArrayList<EVdata> allStations;
    public ArrayList<EVdata> filteredStations;
    public ArrayList<Parking> nearbyParking;
    public ArrayList<ParkingResult> parkingResults;
    /**
     * AC and DC connector lists filled by onConnectorsLoaded and shown in the EV filter dialog's
     * two horizontal lists.
     */
    public ArrayList<EVConnector> acConnectors;
    public ArrayList<EVConnector> dcConnectors;
    /**
     * Single request object that buildEvRequest fills with filters and loadNearbyEvStations fills
     * with coordinates. buildEvRequest can replace it with a fresh object, which drops every value
     * set on the old one.
     */
    public EVRequest request;
    /**
     * Vendor name chosen in the spinner. buildEvRequest sends it only when it differs, ignoring
     * case, from two fixed values and is not empty.
     */
    public String vendorFilter;
    /**
     * Spinner position restored when the filter dialog opens; position 0 is the fixed entry added
     * before the loaded vendors.
     */
    public int vendorIndex;
    /**
     * Which mode is active: true for EV stations and false for parking. Camera, filter, search and
     * list handlers branch on it.
     */
    public boolean evMode;
    public ParkingViewModel parkingViewModel;
    /**
     * Vehicle types keyed by name, filled by cacheVehicleTypes from the network or the preference
     * cache, and used to build the parking dialog's buttons.
     */
    public HashMap<String, VehicleType> vehicleTypes;
    /**
     * Set to true while a follow-up parking search for newer text is running and cleared when any
     * parking search result arrives.
     */
    public boolean searchPending;
    /**
     * Kept so that the previous watcher can be removed before a new one is added; otherwise each
     * reload would stack another watcher on the search field.
     */
    private SearchTextWatcher searchTextWatcher;
    public ArrayList<Parking> parkingList;
    /**
     * Name of the vehicle type used for parking searches; null sends no vehicle filter. It changes
     * only when the parking dialog's apply button is pressed.
     */
    public String selectedVehicleType;
    /**
     * Vehicle type name picked in the parking dialog and held until it is applied. It is null when
     * the picked description has no match in vehicleDescToId.
     */
    public final AtomicReference<String> selectedVehicleIdRef = new AtomicReference<>();
    /**
     * Vehicle description to vehicle type name, filled by buildVehicleTypeList so that a clicked
     * button can be mapped back to its type.
     */
    public final HashMap<String, String> vehicleDescToId = new HashMap<>();
    /**
     * Parking search radius in kilometres. It must be exactly 1.0, 2.0 or 5.0, because
     * setupDistanceOptions looks up a radio id by this value and unboxes the result.
     */
    public Double searchRadiusKm;
    /**
     * Distance in kilometres the camera centre must move past, measured from lastLocation, before
     * panning starts a new nearby load.
     */
    public float maxDistanceKm;

    /**
     * Receives the single fresh fix asked for in startLocationUpdates, which happens only when no
     * cached last location exists.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            Location lastLocation = result.getLastLocation();

            // Jumps the camera to the fix at once, then copies the fix into userLocation and
            // animates to the same target and zoom.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), DEFAULT_ZOOM));
            userLocation.setLatitude(lastLocation.getLatitude());
            userLocation.setLongitude(lastLocation.getLongitude());

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())).zoom(DEFAULT_ZOOM)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    };

    /**
     * Sets defaults: EV mode, every filter code at 0, a 5 km parking radius and a 2 km reload
     * threshold. Each list starts empty, so the adapters and loops have something to work with
     * before any load returns.
     */
    public EvMapFragment() {
        searchActive = false;
        stationTypeFilter = 0;
        chargerTypeFilter = 0;
        vehicleTypeFilter = 0;
        searchOpen = false;
        hasLocationPermission = false;
        stations = new EVStations();
        stationData = new ArrayList<>();
        allStations = new ArrayList<>();
        filteredStations = new ArrayList<>();
        nearbyParking = new ArrayList<>();
        parkingResults = new ArrayList<>();
        acConnectors = new ArrayList<>();
        dcConnectors = new ArrayList<>();
        request = new EVRequest();
        // Starts at a fixed value that buildEvRequest compares against, so no vendor is sent until
        // the spinner chooses another one.
        vendorFilter = StringDecryptor.a(-10272574117703L);
        vendorIndex = 0;
        evMode = true;
        parkingViewModel = new ParkingViewModel();
        vehicleTypes = new HashMap<>();
        searchPending = false;
        parkingList = new ArrayList<>();
        selectedVehicleType = null;
        searchRadiusKm = 5.0;
        maxDistanceKm = 2.0F;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stores the application context rather than the activity, so preferences, toasts and
        // database calls made from background tasks do not hold on to the activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate rather than in the constructor, so every fragment that has been created
        // has a container for onDestroy to dispose.
        disposables = new CompositeDisposable();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is not attached to an activity, no view is built and none of the loads
        // or listeners below are started.
        if (isFragmentReady()) {

            // allow screenshots on this screen
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

            final View view = inflater.inflate(R.layout.fragment_ev, container, false);

            // Opens the private preferences file that holds the last full-search date and the
            // vehicle type cache with its fetch time.
            prefs = context.getSharedPreferences(StringDecryptor.a(-10736430585671L), Context.MODE_PRIVATE);
            lastSearchDate = prefs.getString(StringDecryptor.a(-10822329931591L), StringDecryptor.a(-10886754441031L));

            mapView = view.findViewById(R.id.mapView);
            locationFab = view.findViewById(R.id.fab_curLocation);
            filterFab = view.findViewById(R.id.fab_filter);
            searchEdit = view.findViewById(R.id.edit_searchEV);
            clearButton = view.findViewById(R.id.ib_clear_destination);

            backButton = view.findViewById(R.id.ib_back_1);
            filterResultsLayout = view.findViewById(R.id.rv_filterResults);
            filterResultsList = view.findViewById(R.id.lv_filterResults);
            pastSearchesList = view.findViewById(R.id.lv_pastSearches);
            stationsList = view.findViewById(R.id.rv_stations);
            evSelector = view.findViewById(R.id.rl_selector_ev);
            bottomLayout = view.findViewById(R.id.rl_bottom);
            parkingSelector = view.findViewById(R.id.rl_selector_parking);

            evTab = view.findViewById(R.id.tv_ev);
            parkingTab = view.findViewById(R.id.tv_parking);
            settingsIcon = view.findViewById(R.id.iv_settings);

            vehicleTypeGrid = view.findViewById(R.id.gv_vehicle_type);

            mainLayout = view.findViewById(R.id.rv_main);
            bannerLayout = view.findViewById(R.id.rv_banner);
            searchContainer = view.findViewById(R.id.rv_search);

            resultsList = view.findViewById(R.id.rv_ev_card);


            // Must run before anything shows a loading dialog, because loadNearbyEvStations and
            // showStationDetails pick a random entry from this list.
            initLoadingMessages();
            inputMethodManager = (InputMethodManager) requireActivity().getSystemService(StringDecryptor.a(-10891049408327L));
            // MapView needs the fragment's lifecycle calls forwarded to it. onCreate is forwarded
            // here before getMapAsync, and onResume, onPause, onDestroy and onLowMemory are
            // forwarded further down.
            mapView.onCreate(savedInstanceState);

            // A fresh static list for each new view, so connector picks from an earlier view are
            // not sent in the first request.
            selectedConnectors = new ArrayList<>();


            // Downloads the full search list only when the stored date differs from today, so the
            // download runs at most once per calendar day, as dateFormat formats it;
            // saveSearchHistory stores the date after a successful save.
            if (!Objects.equals(lastSearchDate, dateFormat.format(new Date()))) {
                loadEvSearch();
            }
            // Both database reads run in the background; their results reach the lookup maps and
            // adapters later, on the main thread.
            loadSearchHistory();
            loadRecentStationSearches();

            loadEvConnectors();
            loadVendors();
            loadVehicleTypes();

            // onMapReady runs once the map object exists. Until then map is null, and the code
            // that reads it checks for null or runs only after this point.
            mapView.getMapAsync(this::onMapReady);

            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

            // Converts 16 dp to pixels using the current density; resetSearchUi uses the result
            // for the back and clear button margins.
            defaultMargin = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_PADDING_DP,
                    getResources().getDisplayMetrics()));

            // These layout param objects are captured once and then changed in place by
            // onSearchTouched and resetSearchUi, so both must work on the same objects.
            backParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
            clearParams = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
            searchContainerParams = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();

            // Runs for every touch event on the field, not just a tap. The handler returns false,
            // so the field still gets focus and places its cursor.
            searchEdit.setOnTouchListener(this::onSearchTouched);
            locationFab.setOnClickListener(this::onLocateClicked);
            filterFab.setOnClickListener(this::onFilterClicked);
            backButton.setOnClickListener(this::onBackClicked);
            parkingSelector.setOnClickListener(this::onParkingTabClicked);
            evSelector.setOnClickListener(this::onEvTabClicked);
            clearButton.setOnClickListener(this::onClearClicked);
            settingsIcon.setOnClickListener(this::onSettingsClicked);
            return view;
        } else {
            return null;
        }
    }

    /**
     * Builds the seven loading messages; the random pick in loadNearbyEvStations chooses an index
     * from 0 to 6.
     */
    public final void initLoadingMessages() {
        loadingMessages = new ArrayList<>();
        loadingMessages.add(StringDecryptor.a(-10276869084999L));
        loadingMessages.add(StringDecryptor.a(-10341293594439L));
        loadingMessages.add(StringDecryptor.a(-10392833201991L));
        loadingMessages.add(StringDecryptor.a(-10457257711431L));
        loadingMessages.add(StringDecryptor.a(-10525977188167L));
        loadingMessages.add(StringDecryptor.a(-10590401697607L));
        loadingMessages.add(StringDecryptor.a(-10684890978119L));
    }

    /**
     * Returns true only when the fragment is added and requireActivity succeeds. If
     * requireActivity throws IllegalStateException, the exception is reported to Crashlytics,
     * pending reports are sent at once, and the method returns false.
     */
    public final boolean isFragmentReady() {
        boolean flag = false;
        try {
            if (isAdded()) {
                requireActivity();
                flag = true;
            }
            return flag;
        } catch (IllegalStateException illegalstateexception) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(StringDecryptor.a(-13742907692871L)));
            FirebaseCrashlytics.getInstance().sendUnsentReports();
            return false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public final void loadSearchHistory() {
        // Reads every past search in the background and rebuilds the past-search lookup on the
        // main thread when the read finishes.
        @SuppressLint("StaticFieldLeak")
        class LoadEvSearchHistoryTask extends AsyncTask<Void, Void, List<EVSearchData>> {

            @Override
            public List<EVSearchData> doInBackground(Void... voids) {
                // A database error is logged and turned into null, which onPostExecute treats like
                // an empty result.
                List<EVSearchData> items;
                try {
                    items = DatabaseClient
                            .getInstance(getAppContext(EvMapFragment.this))
                            .getAppDatabase()
                            .evSearchDao()
                            .getAll();

                } catch (Exception e) {
                    e.printStackTrace();
                    items = null;
                }
                return items;
            }

            @Override
            public void onPostExecute(List<EVSearchData> searches) {
                super.onPostExecute(searches);
                // Cleared before the null and empty checks, so a failed or empty read still leaves
                // the past-search map empty rather than showing stale entries.
                pastSearchMap.clear();

                if (searches == null)
                    return;
                if (searches.size() == 0) {
                    return;

                }

                // A new list for each load. When the result is null or empty this point is never
                // reached, and the previous list stays.
                recentSearchIds = new ArrayList<>();
                for (int i = 0; i < searches.size(); i++) {
                    recentSearchIds.add(searches.get(i).getId());
                    // The key is name, a fixed joining string, then address. Two searches with the
                    // same name and address keep only the id written last.
                    pastSearchMap.put(searches.get(i).getName() + StringDecryptor.a(-398444304199L) + searches.get(i).getAddress(), searches.get(i).getId());
                }

            }
        }

        new LoadEvSearchHistoryTask().execute();

    }

    public static Context getAppContext(EvMapFragment evMapFragment) {
        return evMapFragment.context;
    }

    /**
     * Loads every row of the downloaded search list into stationFilterMap and then binds a new
     * StationAdapter. The map is not cleared first, so rows add to what is there and overwrite
     * entries that share a key.
     */
    public final void loadRecentStationSearches() {
        class LoadSearchesTask extends AsyncTask<Void, Void, Void> {

            public boolean success;
            public List<EvAllSearch> allSearches = null;

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    allSearches = DatabaseClient
                            .getInstance(getAppContext(EvMapFragment.this))
                            .getAppDatabase()
                            .evAllSearchDao()
                            .getAll();
                    success = true;
                } catch (Exception exception) {
                    success = false;
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // On a database failure the map and the existing adapter stay as they were.
                if (!success) {
                    return;
                }

                for (int i = 0; i < allSearches.size(); i++) {
                    stationFilterMap.put(allSearches.get(i).getName() + StringDecryptor.a(-38653718009671L) + allSearches.get(i).getAddress(),
                            allSearches.get(i).getId());
                }
                // The adapter is rebuilt after the loop, so it sees every row just added.
                setStationFilterAdapter(EvMapFragment.this, new StationAdapter(getAppContext(EvMapFragment.this), R.layout.filter_station_item, getStationFilterMap(EvMapFragment.this)));
                getFilterResultsList(EvMapFragment.this).setAdapter(getStationFilterAdapter(EvMapFragment.this));
            }
        }

        LoadSearchesTask loadSearchesTask = new LoadSearchesTask();
        loadSearchesTask.execute();
    }

    public static HashMap getStationFilterMap(EvMapFragment evMapFragment) {
        return evMapFragment.stationFilterMap;
    }

    public static ListView getFilterResultsList(EvMapFragment evMapFragment) {
        return evMapFragment.filterResultsList;
    }

    public final void loadEvConnectors() {
        // Connectors are observed with the activity as lifecycle owner; onConnectorsLoaded splits
        // them into the AC and DC lists used by the filter dialog.
        EVModel evModel = new EVModel();
        if (isFragmentReady())
            evModel.getConnectors().observe(requireActivity(), this::onConnectorsLoaded);
    }

    /**
     * Builds the EV filter dialog from the saved filter state. Radio changes update three local
     * AtomicReference holders and the shared vehicle code, and only the apply button turns those
     * into filter codes and a new request.
     */
    public final void showFilterDialog() {
        if (isFragmentReady()) {
            Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.filter_dialog_ev);
            // The window is sized from the system display metrics: 95% of width by 90% of height,
            // so a 1080 by 2400 px screen gives 1026 by 2160 px.
            dialog.getWindow()
                    .setLayout(Resources.getSystem().getDisplayMetrics().widthPixels * 95 / 100, Resources.getSystem().getDisplayMetrics().heightPixels * 90 / 100);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();

            Button applyFilterButton = dialog.findViewById(R.id.btn_apply_filter);
            acConnectorsList = dialog.findViewById(R.id.rv_ac_connectors);
            dcConnectorsList = dialog.findViewById(R.id.rv_dc_connectors);

            RadioGroup stationTypeGroup = dialog.findViewById(R.id.rg_station_type);
            RadioGroup chargerTypeGroup = dialog.findViewById(R.id.rg_chargers);
            RadioGroup vehicleTypeGroup = dialog.findViewById(R.id.rg_vehicle_type);
            RadioButton allStations = dialog.findViewById(R.id.rb_all_station);
            RadioButton evStation = dialog.findViewById(R.id.rb_evc);
            RadioButton bssStation = dialog.findViewById(R.id.rb_bss);
            RadioButton allChargers = dialog.findViewById(R.id.rb_all_chargers);
            RadioButton acChargers = dialog.findViewById(R.id.rb_ac_chargers);
            RadioButton dcChargers = dialog.findViewById(R.id.rb_dc_charger);
            RadioButton wireVehicles2 = dialog.findViewById(R.id.rb_2W);
            RadioButton wireVehicles3 = dialog.findViewById(R.id.rb_3W);
            RadioButton wireVehicles4 = dialog.findViewById(R.id.rb_4W);

            Spinner vendorSpinner = dialog.findViewById(R.id.spinner_vendors);

            SwitchCompat availableChargersSwitch = dialog.findViewById(R.id.switch_available_chargers);
            SwitchCompat freeChargersSwitch = dialog.findViewById(R.id.switch_free_chargers);

            LinearLayout acLayout = dialog.findViewById(R.id.ll_ac_connectors);
            LinearLayout dcLayout = dialog.findViewById(R.id.ll_dc_connectors);
            LinearLayout vehicleLayout = dialog.findViewById(R.id.ll_vehicle_type);
            LinearLayout filterLayout = dialog.findViewById(R.id.ll_all_filters);
            LinearLayout connectorLayout = dialog.findViewById(R.id.ll_chargers_and_vehicle);
            LinearLayout connectorsLayout = dialog.findViewById(R.id.ll_connectors);

            // Spinner entries are one fixed first entry followed by the loaded vendors. If vendors
            // have not loaded yet, only the fixed entry appears.
            ArrayList<String> vendorsList = new ArrayList<>();
            vendorsList.add(StringDecryptor.a(-11711388161863L));
            if (vendors != null) {
                vendorsList.addAll(vendors);
            }
            ArrayAdapter<String> spinnerAdapter =
                    new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, vendorsList);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            vendorSpinner.setAdapter(spinnerAdapter);
            // Restores the last choice. The spinner reports this selection through the listener
            // below, which writes the same text and index back.
            vendorSpinner.setSelection(vendorIndex);

            vendorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    setVendorFilter(EvMapFragment.this, vendorsList.get(position));
                    setVendorIndex(EvMapFragment.this, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Tapping a connector clears the vehicle radio group, so a connector choice and a
            // vehicle-type choice are not left checked together.
            acConnectorClickListener = (view, position) -> clearVehicleGroupForAc(vehicleTypeGroup, view, position);

            dcConnectorClickListener = (view, position) -> clearVehicleGroupForDc(vehicleTypeGroup, view, position);

            LinearLayoutManager layoutManagerEvAc = new LinearLayoutManager(getActivity());
            LinearLayoutManager layoutManagerEvDc = new LinearLayoutManager(getActivity());

            // Both connector lists scroll sideways, one row per list.
            layoutManagerEvDc.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManagerEvAc.setOrientation(LinearLayoutManager.HORIZONTAL);

            acConnectorsList.setLayoutManager(layoutManagerEvAc);
            dcConnectorsList.setLayoutManager(layoutManagerEvDc);

            acConnectorsList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            dcConnectorsList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

            acConnectorsList.setAdapter(new ConnectorAdapter(acConnectors, StringDecryptor.a(-11762927769415L), acConnectorClickListener, getContext()));
            dcConnectorsList.setAdapter(new ConnectorAdapter(dcConnectors, StringDecryptor.a(-11780107638599L), dcConnectorClickListener, getContext()));

            // AtomicReference makes a mutable holder that the lambdas below can capture and
            // change. The listeners are attached before the saved codes are restored further down,
            // so restoring a radio fires its listener and the holders and panel visibility start
            // in step with the saved state.
            final AtomicReference<String> stationType = new AtomicReference<>(StringDecryptor.a(-11797287507783L));
            final AtomicReference<String> chargerType = new AtomicReference<>(StringDecryptor.a(-11814467376967L));
            final AtomicReference<String> type = new AtomicReference<>(StringDecryptor.a(-11831647246151L));

            stationTypeGroup.setOnCheckedChangeListener((group, checkedId) ->
                    onStationTypeChecked(dialog, stationTypeGroup, stationType,
                            connectorLayout, connectorsLayout, allChargers,
                            acChargers, dcChargers, chargerTypeGroup, group, checkedId));

            chargerTypeGroup.setOnCheckedChangeListener((group, checkedId) ->
                    onChargerTypeChecked(dialog, chargerTypeGroup, chargerType,
                            acLayout, dcLayout, vehicleLayout, vehicleTypeGroup, group, checkedId));

            vehicleTypeGroup.setOnCheckedChangeListener((group, checkedId) ->
                    onVehicleTypeChecked(dialog, vehicleTypeGroup, type, group, checkedId));

            // Restores the station radio from its code. For code 2 the charger group is also
            // cleared, and any code outside 0 to 2 leaves all three station radios unchecked.
            if (stationTypeFilter == 0) {
                allStations.setChecked(true);
            } else if (stationTypeFilter == 1) {
                evStation.setChecked(true);
            } else if (stationTypeFilter == 2) {
                bssStation.setChecked(true);
                chargerTypeGroup.clearCheck();
            } else {
                allStations.setChecked(false);
                evStation.setChecked(false);
                bssStation.setChecked(false);
            }


            // Restores the charger radio; for a code outside 0 to 2 the charger group is left as
            // the layout sets it.
            if (chargerTypeFilter == 0) {
                allChargers.setChecked(true);
            } else if (chargerTypeFilter == 1) {
                acChargers.setChecked(true);
            } else if (chargerTypeFilter == 2) {
                dcChargers.setChecked(true);
            }

            // Code 0 clears the vehicle group, which fires its listener with no checked id, and
            // that listener then does nothing.
            if (vehicleTypeFilter == 0) {
                vehicleTypeGroup.clearCheck();
            } else if (vehicleTypeFilter == 1) {
                wireVehicles2.setChecked(true);
            } else if (vehicleTypeFilter == 2) {
                wireVehicles3.setChecked(true);
            } else if (vehicleTypeFilter == 3) {
                wireVehicles4.setChecked(true);
            }

            if (availableOnly) {
                availableChargersSwitch.setChecked(true);
            }

            if (freeOnly) {
                freeChargersSwitch.setChecked(true);
            }

            // The apply button reads the switches at the moment it is pressed; nothing is stored
            // before then.
            applyFilterButton.setOnClickListener(v -> onFilterApplied(availableChargersSwitch, freeChargersSwitch, stationType, chargerType, dialog, v));
        }
    }

    /**
     * Order matters: the switch fields are stored, applyFilters turns the chosen strings into
     * codes and clears the markers, buildEvRequest turns the codes into the request, and only then
     * is a new station load started, in EV mode only, centred on userLocation.
     */
    private void onFilterApplied(SwitchCompat availableChargersSwitch, SwitchCompat freeChargersSwitch, AtomicReference<String> stationType, AtomicReference<String> chargerType, Dialog dialog, View v) {
        availableOnly = availableChargersSwitch.isChecked();
        freeOnly = freeChargersSwitch.isChecked();

        applyFilters(stationType.get(), chargerType.get(), availableChargersSwitch.isChecked(), freeChargersSwitch.isChecked());

        buildEvRequest();
        if (evMode) {
            loadNearbyEvStations(userLocation.getLatitude(), userLocation.getLongitude());
        }
        dialog.dismiss();
    }

    /**
     * Sets the vehicle code from the checked radio's label: the three known labels give 1, 2 and
     * 3, and any other label gives 0 and a short toast. Each known label also rebuilds both
     * connector adapters, so the connector views are redrawn.
     */
    private void onVehicleTypeChecked(Dialog dialog, RadioGroup vehicleTypeGroup, AtomicReference<String> type, RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = (RadioButton) dialog.findViewById(checkedId);

        // After clearCheck the group reports -1, so clearing the group changes neither the holder
        // nor the code.
        if (vehicleTypeGroup.getCheckedRadioButtonId() != -1) {
            if (checkedRadioButton.getText().equals(StringDecryptor.a(-15254736181063L))) {
                type.set(StringDecryptor.a(-15267621082951L));
                vehicleTypeFilter = 1;
                acConnectorsList.setAdapter(new ConnectorAdapter(acConnectors, StringDecryptor.a(-15280505984839L), acConnectorClickListener, getContext()));
                dcConnectorsList.setAdapter(new ConnectorAdapter(dcConnectors, StringDecryptor.a(-15293390886727L), dcConnectorClickListener, getContext()));
            } else if (checkedRadioButton.getText().equals(StringDecryptor.a(-15306275788615L))) {
                type.set(StringDecryptor.a(-15319160690503L));
                vehicleTypeFilter = 2;
                acConnectorsList.setAdapter(new ConnectorAdapter(acConnectors, StringDecryptor.a(-15332045592391L), acConnectorClickListener, getContext()));
                dcConnectorsList.setAdapter(new ConnectorAdapter(dcConnectors, StringDecryptor.a(-15344930494279L), dcConnectorClickListener, getContext()));
            } else if (checkedRadioButton.getText().equals(StringDecryptor.a(-15357815396167L))) {
                type.set(StringDecryptor.a(-15370700298055L));
                vehicleTypeFilter = 3;
                acConnectorsList.setAdapter(new ConnectorAdapter(acConnectors, StringDecryptor.a(-15383585199943L), acConnectorClickListener, getContext()));
                dcConnectorsList.setAdapter(new ConnectorAdapter(dcConnectors, StringDecryptor.a(-15396470101831L), dcConnectorClickListener, getContext()));
            } else {
                vehicleTypeFilter = 0;
                Toast.makeText(getActivity(), StringDecryptor.a(-15409355003719L), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets the charger holder from the checked label and shows only the matching connector panel.
     * The AC and DC choices hide the vehicle panel and clear its radios, while any other label
     * shows all three panels. In every branch selectedConnectors is emptied and both adapters are
     * rebuilt, so no connector stays picked.
     */
    private void onChargerTypeChecked(Dialog dialog, RadioGroup chargerTypeGroup, AtomicReference<String> chargerType, LinearLayout acLayout, LinearLayout dcLayout, LinearLayout vehicleLayout, RadioGroup vehicleTypeGroup, RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = (RadioButton) dialog.findViewById(checkedId);

        if (chargerTypeGroup.getCheckedRadioButtonId() != -1) {
            if (checkedRadioButton.getText().equals(StringDecryptor.a(-15508139251527L))) {
                chargerType.set(StringDecryptor.a(-15521024153415L));
                acLayout.setVisibility(View.VISIBLE);
                dcLayout.setVisibility(LAYOUT_GONE);
                vehicleLayout.setVisibility(LAYOUT_GONE);
                vehicleTypeGroup.clearCheck();
                selectedConnectors = new ArrayList<>();
                acConnectorsList.setAdapter(new ConnectorAdapter(acConnectors, StringDecryptor.a(-15533909055303L), acConnectorClickListener, getContext()));
                dcConnectorsList.setAdapter(new ConnectorAdapter(dcConnectors, StringDecryptor.a(-15551088924487L), dcConnectorClickListener, getContext()));
            } else if (checkedRadioButton.getText().equals(StringDecryptor.a(-15568268793671L))) {
                chargerType.set(StringDecryptor.a(-15581153695559L));
                acLayout.setVisibility(LAYOUT_GONE);
                dcLayout.setVisibility(View.VISIBLE);
                vehicleLayout.setVisibility(LAYOUT_GONE);
                vehicleTypeGroup.clearCheck();
                selectedConnectors = new ArrayList<>();
                acConnectorsList.setAdapter(new ConnectorAdapter(acConnectors, StringDecryptor.a(-15594038597447L), acConnectorClickListener, getContext()));
                dcConnectorsList.setAdapter(new ConnectorAdapter(dcConnectors, StringDecryptor.a(-15611218466631L), dcConnectorClickListener, getContext()));

            } else {
                chargerType.set(StringDecryptor.a(-15628398335815L));
                acLayout.setVisibility(View.VISIBLE);
                dcLayout.setVisibility(View.VISIBLE);
                vehicleLayout.setVisibility(View.VISIBLE);
                selectedConnectors = new ArrayList<>();
                acConnectorsList.setAdapter(new ConnectorAdapter(acConnectors, StringDecryptor.a(-15645578204999L), acConnectorClickListener, getContext()));
                dcConnectorsList.setAdapter(new ConnectorAdapter(dcConnectors, StringDecryptor.a(-15662758074183L), dcConnectorClickListener, getContext()));

            }
        }
    }

    /**
     * Sets the station holder from the checked label. The second known label hides both connector
     * panels, clears and disables the charger radios and returns early; any other label sets its
     * value and shows and enables them again.
     */
    public static void onStationTypeChecked(Dialog dialog, RadioGroup stationTypeGroup, AtomicReference stationType, LinearLayout connectorLayout, LinearLayout connectorsLayout, RadioButton allChargers, RadioButton acChargers, RadioButton dcChargers, RadioGroup chargerTypeGroup, RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = (RadioButton) dialog.findViewById(checkedId);

        if (stationTypeGroup.getCheckedRadioButtonId() != -1) {
            if (checkedRadioButton.getText().equals(StringDecryptor.a(-15679937943367L))) {
                stationType.set(StringDecryptor.a(-15752952387399L));
            } else if (checkedRadioButton.getText().equals(StringDecryptor.a(-15791607093063L))) {
                stationType.set(StringDecryptor.a(-15847441667911L));
                chargerTypeGroup.clearCheck();
                connectorLayout.setVisibility(LAYOUT_GONE);
                connectorsLayout.setVisibility(LAYOUT_GONE);
                allChargers.setClickable(false);
                acChargers.setClickable(false);
                dcChargers.setClickable(false);
                // The early return skips the re-enable steps below, so the charger radios stay
                // unclickable until another station type is chosen.
                return;
            } else stationType.set(StringDecryptor.a(-15920456111943L));

            connectorLayout.setVisibility(View.VISIBLE);
            connectorsLayout.setVisibility(View.VISIBLE);
            allChargers.setClickable(true);
            acChargers.setClickable(true);
            dcChargers.setClickable(true);
        }
    }

    /**
     * Turns the dialog's chosen strings into filter codes. The station string gives 1 or 2 when it
     * equals one of two fixed values and 0 otherwise; the charger code changes only when the
     * station string matches either of two further fixed values, ignoring case.
     */
    public final void applyFilters(String stationType, String chargerType, boolean selected, boolean isChecked) {
        if (stationType.equals(StringDecryptor.a(-13072892794695L))) {
            stationTypeFilter = 1;
        } else if (stationType.equals(StringDecryptor.a(-13111547500359L))) {
            stationTypeFilter = 2;
        } else {
            stationTypeFilter = 0;
        }

        if (stationType.equalsIgnoreCase(StringDecryptor.a(-13184561944391L)) || stationType.equalsIgnoreCase(StringDecryptor.a(-13201741813575L))) {
            if (chargerType.equalsIgnoreCase(StringDecryptor.a(-13240396519239L))) {
                chargerTypeFilter = 1;
            } else if (chargerType.equalsIgnoreCase(StringDecryptor.a(-13253281421127L))) {
                chargerTypeFilter = 2;
            } else {
                chargerTypeFilter = 0;
            }
        }

        if (!filteredStations.isEmpty()) {
            if (map != null) map.clear();
        } else {
            if (map != null) map.clear();
        }

        // Both lookups are cleared along with the map, because their marker ids would no longer
        // refer to markers on the map.
        nameToMarker.clear();
        markerToStation.clear();

    }

    public final void loadEvSearch() {
        // The search list is observed with the activity as lifecycle owner; onEvSearchLoaded
        // replaces the stored list with the result.
        EVModel evModel = new EVModel();
        if (isFragmentReady())
            evModel.getEvSearch().observe(requireActivity(), this::onEvSearchLoaded);
    }

    public final void loadVendors() {
        // Vendors arrive in onVendorsLoaded; a null result shows a toast, and an empty one keeps
        // the previous list.
        EVModel evModel = new EVModel();
        if (isFragmentReady())
            evModel.getEvVendorsList().observe(requireActivity(), this::onVendorsLoaded);
    }

    /**
     * Safety net for a load that does not answer: over 15 seconds with a tick each second, the
     * tenth tick changes the dialog message and the finish dismisses the dialog. Each step first
     * checks that the fragment is still attached. A new timer does not stop an old one;
     * dismissDialogs does that before each load.
     */
    public void startDismissTimer() {
        dismissTimer = new CountDownTimer(15000, 1000) {

            public int tickCount = 0;

            @Override
            public void onTick(long l) {
                tickCount++;
                if (tickCount == 10) {
                    if (isAttached(EvMapFragment.this)) {
                        if (getProgressDialog(EvMapFragment.this) != null) {
                            getProgressDialog(EvMapFragment.this).setMessage(StringDecryptor.a(-20009264977735L));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isAttached(EvMapFragment.this)) {
                    if (getProgressDialog(EvMapFragment.this) != null) {
                        getProgressDialog(EvMapFragment.this).dismiss();
                    }
                }
            }
        };
        dismissTimer.start();
    }

    public static boolean isAttached(EvMapFragment evMapFragment) {
        return evMapFragment.isFragmentReady();
    }

    /**
     * Rebuilds the request's filters from the codes. A code of 0 sends null, meaning that filter
     * is not applied, while a known code sends a one-item list. Connector names, the availability
     * flag, the free flag and the vendor are then added from their fields.
     */
    public final void buildEvRequest() {

        if (stationTypeFilter == 0) {
            request.setStation_type(null);
        } else {
            ArrayList<String> station_type;
            if (stationTypeFilter == 1) {
                station_type = new ArrayList<>();
                station_type.add(StringDecryptor.a(-12505957111623L));
            } else if (stationTypeFilter == 2) {
                station_type = new ArrayList<>();
                station_type.add(StringDecryptor.a(-12544611817287L));
            } else {
                station_type = new ArrayList<>();
                station_type.add(StringDecryptor.a(-12617626261319L));
                station_type.add(StringDecryptor.a(-12656280966983L));
            }
            request.setStation_type(station_type);
        }

        if (chargerTypeFilter == 0) {
            request.setCharger_type(null);
        } else {
            ArrayList<String> charger_type;
            if (chargerTypeFilter == 1) {
                charger_type = new ArrayList<>();
                charger_type.add(StringDecryptor.a(-12729295411015L));
            } else if (chargerTypeFilter == 2) {
                charger_type = new ArrayList<>();
                charger_type.add(StringDecryptor.a(-12742180312903L));
            } else {
                charger_type = new ArrayList<>();
                charger_type.add(StringDecryptor.a(-12755065214791L));
                charger_type.add(StringDecryptor.a(-12767950116679L));
            }
            request.setCharger_type(charger_type);
        }

        if (vehicleTypeFilter == 0) {
            request.setVehicle_type(null);
        } else {
            ArrayList<String> vehicle_type;
            if (vehicleTypeFilter == 1) {
                vehicle_type = new ArrayList<>();
                vehicle_type.add(StringDecryptor.a(-12780835018567L));
            } else if (vehicleTypeFilter == 2) {
                vehicle_type = new ArrayList<>();
                vehicle_type.add(StringDecryptor.a(-12793719920455L));
            } else if (vehicleTypeFilter == 3) {
                vehicle_type = new ArrayList<>();
                vehicle_type.add(StringDecryptor.a(-12806604822343L));
            } else {
                vehicle_type = new ArrayList<>();
                vehicle_type.add(StringDecryptor.a(-12819489724231L));
                vehicle_type.add(StringDecryptor.a(-12832374626119L));
                vehicle_type.add(StringDecryptor.a(-12845259528007L));
            }
            request.setVehicle_type(vehicle_type);
        }

        if (selectedConnectors.size() == 0) {
            request.setConnector_type(null);
        } else {
            ArrayList<String> connectors = new ArrayList<>();
            // Connectors go in the order they were picked; an empty list sends null rather than an
            // empty list.
            for (int i = 0; i < selectedConnectors.size(); i++) {
                connectors.add(selectedConnectors.get(i).getConnector_name());
            }
            request.setConnector_type(connectors);
        }


        if (availableOnly) {
            request.setAvailable_chargers(true);
        } else {
            request.setAvailable_chargers(false);
        }

        if (freeOnly) {
            request.setFree_chargers(true);
        } else {
            request.setFree_chargers(false);
        }

        // When the station list contains this fixed value, the request is replaced by a fresh one
        // holding only that station type. Every earlier filter and any coordinates are dropped;
        // the vendor below is still applied, and loadNearbyEvStations sets the coordinates again.
        if (request.getStation_type() != null) {
            if (request.getStation_type().contains(StringDecryptor.a(-12858144429895L))) {
                request = new EVRequest();

                ArrayList<String> station_type = new ArrayList<>();

                station_type.add(StringDecryptor.a(-12931158873927L));

                request.setStation_type(station_type);
            }
        }

        // A vendor is sent only when it matches neither fixed value, ignoring case, and is not
        // empty; in every other case the vendor filter is set to null.
        if (!vendorFilter.equalsIgnoreCase(StringDecryptor.a(-13004173317959L)) && !vendorFilter.equalsIgnoreCase(StringDecryptor.a(-13055712925511L)) && !vendorFilter.isEmpty()) {
            ArrayList<String> vendor = new ArrayList<>();
            vendor.add(vendorFilter);
            request.setVendor(vendor);
        } else {
            request.setVendor(null);
        }
    }

    /**
     * Both helpers ignore the tapped view and position and only clear the vehicle radio group.
     */
    public static void clearVehicleGroupForAc(RadioGroup vehicleTypeGroup, View view, int position) {
        vehicleTypeGroup.clearCheck();
    }

    public static void clearVehicleGroupForDc(RadioGroup vehicleTypeGroup, View view, int position) {
        vehicleTypeGroup.clearCheck();
    }

    /**
     * Looks up the marker by its name-plus-address key. When no marker is found, the search panel
     * closes and an error toast shows; otherwise the camera jumps to the marker and the station
     * opens through the marker's own id.
     */
    public final void focusStationByName(String key) {
        Marker marker = nameToMarker.get(key);
        if (marker == null) {
            hideKeyboard();
            resetSearchUi();
            searchActive = false;
            Toast.makeText(context, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            return;
        }
        map.moveCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), DEFAULT_ZOOM));
        openStationFromMarker(marker.getId(), null);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final Bitmap createClusterIcon(String giveTextHere) {
        String txt = StringDecryptor.a(-13313410963271L);
        IconGenerator iconGenerator = new IconGenerator(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(StringDecryptor.a(-13317705930567L));
        View view = inflater.inflate(R.layout.cluster_view, null, false);
        iconGenerator.setContentView(view);
        iconGenerator.setBackground(context.getResources().getDrawable(R.drawable.ic_ev_station_marker));
        return iconGenerator.makeIcon(txt);
    }

    @Override
    public void onResume() {
        super.onResume();
        searchActive = false;
        if (markerToStation.size() == 0) {
            if (map != null) {
                double latitude = map.getCameraPosition().target.latitude;
                double longitude = map.getCameraPosition().target.longitude;
                if (evMode) {
                    buildEvRequest();
                } else {
                    if (evMode) {
                        loadNearbyEvStations(latitude, longitude);
                    } else {
                        loadNearbyParking(latitude, longitude, selectedVehicleType);
                    }
                }

            }
        }

        if (hasLocationPermission) {
            requestLastLocation();
        }
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed first, then subscriptions are disposed, and only then does the
        // superclass run its own cleanup.
        mapView.onDestroy();

        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * For a search list with data, the stored list is deleted and then SearchDataTask is posted on
     * the main thread. AsyncTask.execute runs tasks one at a time in the order they were queued,
     * so the deletion queued here finishes before any database task queued later starts. An empty
     * list changes nothing, and a null result only shows a toast.
     */
    private void onEvSearchLoaded(EVSearch evSearch) {
        if (evSearch != null) {
            if (evSearch.getData().size() != 0) {
                clearAppDatabaseSearches();
                new Handler().postDelayed(new SearchDataTask(this, evSearch), 0);
            }
        } else {
            try {
                Toast.makeText(getContext(), StringDecryptor.a(-14692095465287L), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void clearAppDatabaseSearches() {
        // Deletes every row of the downloaded search list in the background. The result flag is
        // set but nothing reads it afterwards.
        class ClearSearchesTask extends AsyncTask<Void, Void, Void> {

            public boolean success;

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    DatabaseClient
                            .getInstance(EvMapFragment.getAppContext(EvMapFragment.this))
                            .getAppDatabase()
                            .evAllSearchDao()
                            .deleteAll();
                    success = true;
                } catch (Exception exception) {
                    success = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }

        ClearSearchesTask clearSearchesTask = new ClearSearchesTask();
        clearSearchesTask.execute();
    }

    /**
     * Closes any earlier dialog and timer, shows a new loading dialog with a random message and
     * starts the 15-second timer. It then writes the coordinates into the shared request, whose
     * filters buildEvRequest must already have set. The result is observed with the view's
     * lifecycle owner, so it is not delivered after the view is gone.
     */
    public final void loadNearbyEvStations(double latitude, double longitude) {
        dismissDialogs();
        progressDialog = new ProgressDialog(getContext());
        // nextInt returns a value from 0 up to size minus one; with seven messages that is 0 to 6.
        progressDialog.setMessage(loadingMessages.get(new Random().nextInt(loadingMessages.size())));
        progressDialog.show();
        startDismissTimer();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        new EVModel()
                .getNearByEvStationDetails(request)
                .observe(getViewLifecycleOwner(), this::onStationsLoaded);
    }

    public final void loadNearbyParking(double latitude, double longitude, String selectedVehicleType) {
        dismissDialogs();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(StringDecryptor.a(-12162359727943L));
        progressDialog.show();

        // Results are reset before the first page because handleParkingResults adds each page to
        // this list; one bounds builder is shared by all pages, so the camera fit grows with each
        // page.
        parkingResults = new ArrayList<>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        parkingViewModel
                .getNearByParking(latitude, longitude, searchRadiusKm, selectedVehicleType)
                .observe(getViewLifecycleOwner(), response -> onParkingLoaded(boundsBuilder, response));
    }

    public final void requestLastLocation() {
        // onLastLocationReceived moves the camera and updates userLocation, or asks for a fresh
        // fix when no cached location exists.
        fusedLocationClient.getLastLocation()
                .addOnCompleteListener(this::onLastLocationReceived);
    }

    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // LocationRequest intervals are in milliseconds, so the fix is wanted at once; with one
        // update the request ends after the first result.
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        Looper looper = Looper.myLooper();
        Objects.requireNonNull(looper);
        fusedLocationClient
                .requestLocationUpdates(locationRequest, locationCallback, looper);
    }

    /**
     * Loads the image at the URL with Glide and sets it as the button's top drawable. Clearing the
     * load does nothing, so an icon already shown stays.
     */
    public final void loadVehicleLogo(final RadioButton radioButton, String url) {
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Both comparators order entries by ascending distance in kilometres.
     */
    public static int compareStationDistance(Map.Entry<EVdata, Float> o1, Map.Entry<EVdata, Float> o2) {
        return ((o1.getValue())).compareTo(o2.getValue());
    }

    public static int compareParkingDistance(Map.Entry<ParkingResult, Float> o1, Map.Entry<ParkingResult, Float> o2) {
        return ((o1.getValue())).compareTo(o2.getValue());
    }

    /**
     * Sorts entries by distance and copies them into a LinkedHashMap, so iteration follows
     * ascending distance. For example, A 3.2, B 0.5 and C 1.1 come out as B, C, A. The return type
     * is HashMap, but the order is kept because the object is a LinkedHashMap.
     */
    public static HashMap<EVdata, Float> sortStationsByDistance(HashMap<EVdata, Float> map) {
        List<Map.Entry<EVdata, Float>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, EvMapFragment::compareStationDistance);

        HashMap<EVdata, Float> temp = new LinkedHashMap<>();
        for (Map.Entry<EVdata, Float> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }
        return temp;
    }

    /**
     * Same sorting as for stations, applied to parking results.
     */
    public static HashMap<ParkingResult, Float> sortParkingByDistance(HashMap<ParkingResult, Float> map) {
        List<Map.Entry<ParkingResult, Float>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, EvMapFragment::compareParkingDistance);

        HashMap<ParkingResult, Float> temp = new LinkedHashMap<>();
        for (Map.Entry<ParkingResult, Float> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }
        return temp;
    }

    /**
     * Orders the cards by distance from the centre of the visible map, while each card shows its
     * distance to userLocation, so the two numbers can differ after a pan. It needs map to be set,
     * and any failure while building the adapter is logged and the previous cards stay.
     */
    public final void showStationList() {
        HashMap<EVdata, Float> distances = new HashMap<>();

        for (EVdata model : filteredStations) {

            Location evLocation = new Location(StringDecryptor.a(-13266166323015L));
            evLocation.setLatitude(model.getCoordinates().getLatitude());
            evLocation.setLongitude(model.getCoordinates().getLongitude());
            Location myLocation = new Location(StringDecryptor.a(-13270461290311L));
            // The centre of the visible bounds is the reference for sorting, so panning reorders
            // the cards without a new load.
            myLocation.setLatitude(map.getProjection().getVisibleRegion().latLngBounds.getCenter().latitude);
            myLocation.setLongitude(map.getProjection().getVisibleRegion().latLngBounds.getCenter().longitude);
            distances.put(model, distanceKm(evLocation, myLocation));

        }

        HashMap<EVdata, Float> sortedDistanceMap = sortStationsByDistance(distances);
        List<EVdata> mapValues = new ArrayList<>(sortedDistanceMap.keySet());
        List<Float> distancesList = new ArrayList<>();
        for (int i = 0; i < mapValues.size(); i++) {
            Location startPoint = new Location(StringDecryptor.a(-13274756257607L));

            startPoint.setLongitude(mapValues.get(i).getCoordinates().getLongitude());
            startPoint.setLatitude(mapValues.get(i).getCoordinates().getLatitude());

            // The distance shown for each card is measured to the device position, not to the map
            // centre.
            distancesList.add(distanceKm(startPoint, userLocation));

        }
        try {
            StationListAdapter evStationListAdapter = new StationListAdapter(mapValues, distancesList, stations.getTimestamp(), requireActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            resultsList.setLayoutManager(layoutManager);
            resultsList.setAdapter(evStationListAdapter);
            evStationListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same ordering and display rules as showStationList. The parking coordinates arrive as
     * strings and are parsed outside the try block, so a value that is not a number throws
     * NumberFormatException out of this method.
     */
    public final void showParkingList() {
        HashMap<ParkingResult, Float> distances = new HashMap<>();

        for (ParkingResult model : parkingResults) {

            Location evLocation = new Location(StringDecryptor.a(-13279051224903L));
            evLocation.setLatitude(Double.parseDouble(model.getLocation().getLatitude()));
            evLocation.setLongitude(Double.parseDouble(model.getLocation().getLongitude()));
            Location myLocation = new Location(StringDecryptor.a(-13283346192199L));
            myLocation.setLatitude(map.getProjection().getVisibleRegion().latLngBounds.getCenter().latitude);
            myLocation.setLongitude(map.getProjection().getVisibleRegion().latLngBounds.getCenter().longitude);
            distances.put(model, distanceKm(evLocation, myLocation));

        }

        HashMap<ParkingResult, Float> sortedDistanceMap = sortParkingByDistance(distances);
        List<ParkingResult> mapValues = new ArrayList<>(sortedDistanceMap.keySet());
        List<Float> distancesList = new ArrayList<>();
        for (int i = 0; i < mapValues.size(); i++) {
            Location startPoint = new Location(StringDecryptor.a(-13287641159495L));

            startPoint.setLongitude(Double.parseDouble(mapValues.get(i).getLocation().getLongitude()));
            startPoint.setLatitude(Double.parseDouble(mapValues.get(i).getLocation().getLatitude()));

            distancesList.add(distanceKm(startPoint, userLocation));

        }
        try {
            // The vehicle type map is passed so that each card can show vehicle type details.
            ParkingListAdapter listAdapter = new ParkingListAdapter(mapValues, distancesList, vehicleTypes, requireActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            resultsList.setLayoutManager(layoutManager);
            resultsList.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap. A drawable with no
     * positive intrinsic size makes createBitmap throw; that exception is caught and null is
     * returned.
     */
    public final Bitmap getBitmapFromDrawable(int drawable) {
        Bitmap bitmap = null;
        try {
            Drawable d = getResources().getDrawable(drawable);
            Canvas canvas = new Canvas();
            bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Converts the metre distance to kilometres and rounds it to at most two decimals through
     * DecimalFormat. US symbols keep '.' as the decimal point, so parseFloat works in any device
     * locale. For example, 1234.5 m becomes 1.2345 km, is formatted as 1.23 and is returned as
     * 1.23f.
     */
    public final float distanceKm(Location loc1, Location loc2) {
        DecimalFormat newFormat = new DecimalFormat(StringDecryptor.a(-13291936126791L), DecimalFormatSymbols.getInstance(Locale.US));
        float kilometers = loc1.distanceTo(loc2) / 1000;
        newFormat.setMaximumFractionDigits(2);
        String resultKm = newFormat.format(kilometers);
        return Float.parseFloat(resultKm);
    }

    public final void showEvMode() {
        // Switches the mode first so that the load and every later handler take the EV branch. It
        // then loads stations around userLocation and restyles both tabs.
        evMode = true;
        searchEdit.setHint(getResources().getString(R.string.enter_ev_station_or_location));
        loadNearbyEvStations(userLocation.getLatitude(), userLocation.getLongitude());
        evSelector.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.one_delhi_red)));
        evTab.setTextColor(ContextCompat.getColor(context, R.color.white));
        Drawable img = ContextCompat.getDrawable(context, R.drawable.ic_ev_station);
        img.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        evTab.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null);

        parkingSelector.setBackgroundTintList(null);
        parkingTab.setTextColor(ContextCompat.getColor(context, R.color.black));
        parkingTab.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_parking_orange, 0, 0, 0);
    }

    public final void loadVehicleTypes() {
        // The cached JSON and the time it was fetched are read from preferences; a missing time
        // reads as 0, which forces a fetch.
        String vehicleTypesJson = prefs.getString(StringDecryptor.a(-11986266068807L), null);
        long lastFetchTime = prefs.getLong(StringDecryptor.a(-12072165414727L), 0);
        long currentTime = System.currentTimeMillis();

        // Fetches again when nothing is cached or the cache is older than 86,400,000 ms, which is
        // 24 hours. A fetch 25 hours ago gives 90,000,000 ms, so the list is fetched again.
        if (vehicleTypesJson == null || currentTime - lastFetchTime > 86_400_000) {
            parkingViewModel.vehicleTypes()
                    .observe(requireActivity(), response -> onVehicleTypesLoaded(currentTime, response));

        } else {
            cacheVehicleTypes(new Gson().fromJson(vehicleTypesJson, VehicleTypeResponse.class));
        }
    }

    /**
     * Stores the response as JSON together with the time captured before the request was sent, and
     * then fills the in-memory map. A null response or null results leave both the cache and the
     * map unchanged.
     */
    private void onVehicleTypesLoaded(long currentTime, VehicleTypeResponse response) {
        if (response != null && response.results != null) {
            SharedPreferences.Editor editor = prefs.edit();

            String json = new Gson().toJson(response);
            editor.putString(StringDecryptor.a(-13901821482823L), json);
            editor.putLong(StringDecryptor.a(-13987720828743L), currentTime);
            editor.apply();

            cacheVehicleTypes(response);
        }
    }

    public final void showParkingMode() {
        // Switches to parking and loads parking around userLocation with the current vehicle type.
        // An empty ParkingResultAdapter replaces the station adapter on the search list so parking
        // search hits can fill it.
        evMode = false;
        searchEdit.setHint(getResources().getString(R.string.search_from_parking));
        loadNearbyParking(userLocation.getLatitude(), userLocation.getLongitude(), selectedVehicleType);
        parkingAdapter = new ParkingResultAdapter(context, R.layout.filter_station_item, new ArrayList<>());
        filterResultsList.setAdapter(parkingAdapter);

        evSelector.setBackgroundTintList(null);
        evTab.setTextColor(ContextCompat.getColor(context, R.color.black));
        Drawable img = ContextCompat.getDrawable(context, R.drawable.ic_ev_station);
        img.setColorFilter(ContextCompat.getColor(context, R.color.one_delhi_red), PorterDuff.Mode.SRC_IN);
        evTab.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null);

        parkingSelector.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.parking_orange)));
        parkingTab.setTextColor(ContextCompat.getColor(context, R.color.white));
        Drawable img1 = ContextCompat.getDrawable(context, R.drawable.ic_parking_white);
        parkingTab.setCompoundDrawablesRelativeWithIntrinsicBounds(img1, null, null, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the location request code is handled. A result counts as granted when its value is
        // at least 0, since PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1; a denial shows a
        // toast.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            int locationPermission = 0;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (permission.equalsIgnoreCase(StringDecryptor.a(-11333431039815L))) {
                    if (grantResults[i] >= 0) {
                        locationPermission = 1;
                    } else {
                        Toast.makeText(context, StringDecryptor.a(-11505229731655L), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            if (locationPermission != 0) {
                hasLocationPermission = true;
                // checkLocationSettings turns on the my-location layer and then fetches a location
                // or asks the user to switch location on.
                checkLocationSettings();
            }
        }
    }

    /**
     * Cancels the timer and dismisses the shared loading dialog; calling it again or with nothing
     * open does no harm.
     */
    public void dismissDialogs() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * These static methods read or change fields of a given fragment instance, and some call its
     * instance methods, for code that holds a reference to one.
     */
    public static boolean isEvMode(EvMapFragment evMapFragment) {
        return evMapFragment.evMode;
    }

    public static SharedPreferences getPrefs(EvMapFragment evMapFragment) {
        return evMapFragment.prefs;
    }

    public static void setRecentSearchIds(EvMapFragment evMapFragment, ArrayList<String> recentSearchIds) {
        evMapFragment.recentSearchIds = recentSearchIds;
    }

    public static void reloadRecentSearches(EvMapFragment evMapFragment) {
        evMapFragment.loadRecentStationSearches();
    }

    public static void saveSearchResults(EvMapFragment evMapFragment, ArrayList<EVSearchData> results) {
        evMapFragment.saveSearchHistory(results);
    }

    public static HashMap getPastSearchMap(EvMapFragment evMapFragment) {
        return evMapFragment.pastSearchMap;
    }

    public static ArrayList getRecentSearchIds(EvMapFragment evMapFragment) {
        return evMapFragment.recentSearchIds;
    }

    public static void setVendorFilter(EvMapFragment evMapFragment, String vendor) {
        evMapFragment.vendorFilter = vendor;
    }

    public static void setVendorIndex(EvMapFragment evMapFragment, int position) {
        evMapFragment.vendorIndex = position;
    }

    public static void startParkingSearch(EvMapFragment evMapFragment, String query) {
        evMapFragment.searchParking(query);
    }

    public static ListView getPastSearchesList(EvMapFragment evMapFragment) {
        return evMapFragment.pastSearchesList;
    }

    public static StationAdapter getStationFilterAdapter(EvMapFragment evMapFragment) {
        return evMapFragment.stationFilterAdapter;
    }

    public static void setStationFilterAdapter(EvMapFragment evMapFragment, StationAdapter adapter) {
        evMapFragment.stationFilterAdapter = adapter;
    }

    public static AutoCompleteTextView getSearchEdit(EvMapFragment evMapFragment) {
        return evMapFragment.searchEdit;
    }

    public static boolean isSearchPending(EvMapFragment evMapFragment) {
        return evMapFragment.searchPending;
    }

    public static void setSearchPending(EvMapFragment evMapFragment, boolean searchPending) {
        evMapFragment.searchPending = searchPending;
    }

    public static GoogleMap getMap(EvMapFragment evMapFragment) {
        return evMapFragment.map;
    }

    public static Location getUserLocation(EvMapFragment evMapFragment) {
        return evMapFragment.userLocation;
    }


    public static ProgressDialog getProgressDialog(EvMapFragment evMapFragment) {
        return evMapFragment.progressDialog;
    }

    private void onConnectorsLoaded(List<EVConnector> connectors) {
        // A null result only shows a toast, and an empty result keeps the lists from the previous
        // load; only a non-empty result replaces them.
        if (connectors != null) {
            if (connectors.size() == 0) {
                return;
            }
            acConnectors.clear();
            dcConnectors.clear();
            for (EVConnector connector : connectors) {
                // Connectors of this power type go to the AC list, all others to DC. The lists are
                // refilled on each load, not appended to.
                if (connector.getPower_type().equalsIgnoreCase(StringDecryptor.a(-15022807947079L))) {
                    acConnectors.add(connector);
                } else {
                    dcConnectors.add(connector);
                }
            }
        } else {
            try {
                if (isFragmentReady())
                    Toast.makeText(getContext(), StringDecryptor.a(-15035692848967L), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onVendorsLoaded(List<String> vendorsList) {
        // An empty vendor list keeps the previous one and a null list shows a toast; only a
        // non-empty list is stored for the spinner.
        if (vendorsList != null) {
            if (vendorsList.size() == 0) {
                return;
            }
            vendors = vendorsList;
            for (String vendor : vendors) {
            }
        } else {
            try {
                if (isFragmentReady())
                    Toast.makeText(getContext(), StringDecryptor.a(-14816649516871L), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void searchParking(String location) {
        // The result is observed with the fragment itself as lifecycle owner, so it can still
        // arrive while the view is being rebuilt.
        parkingViewModel
                .searchParking(location)
                .observe(this, parking -> onParkingSearchResult(location, parking));
    }

    public final void saveSearchHistory(ArrayList<EVSearchData> allSearches) {
        // Inserts each downloaded search as a row of the full search list in the background. An
        // insert that fails is skipped so the rest are still saved.
        class SaveSearchesTask extends AsyncTask<Void, Void, Void> {

            public boolean success;

            @Override
            public Void doInBackground(Void... voids) {

                try {
                    for (int i = 0; i < allSearches.size(); i++) {
                        final EvAllSearch evAllSearch = new EvAllSearch();
                        evAllSearch.setId(allSearches.get(i).getId());
                        evAllSearch.setAddress(allSearches.get(i).getAddress());
                        evAllSearch.setName(allSearches.get(i).getName());
                        try {
                            DatabaseClient
                                    .getInstance(getAppContext(EvMapFragment.this))
                                    .getAppDatabase()
                                    .evAllSearchDao()
                                    .insert(evAllSearch);
                        } catch (Exception e) {
                        }
                    }

                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // On success today's date is stored, so the full download does not run again
                // today, and stationFilterMap is reloaded from the new rows. On failure a toast
                // shows only if the fragment is still attached.
                if (success) {
                    SharedPreferences.Editor editor = EvMapFragment.getPrefs(EvMapFragment.this).edit();
                    editor.putString(StringDecryptor.a(-19854646155079L),
                            dateFormat.format(new Date()));
                    editor.apply();
                    EvMapFragment.reloadRecentSearches(EvMapFragment.this);
                } else {
                    if (isAttached(EvMapFragment.this))
                        Toast.makeText(getContext(), StringDecryptor.a(-19919070664519L), Toast.LENGTH_SHORT).show();
                }
            }
        }

        SaveSearchesTask saveSearchesTask = new SaveSearchesTask();
        saveSearchesTask.execute();
    }

    /**
     * A successful task with a location moves the camera and updates userLocation. A successful
     * task with no cached location starts a one-shot fresh fix. A failed task shows a toast and
     * starts an activity for a fixed intent action.
     */
    private void onLastLocationReceived(Task task) {
        if (task.isSuccessful()) {
            currentLocation = (Location) task.getResult();
            if (currentLocation != null) {
                map.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), DEFAULT_ZOOM));
                userLocation.setLatitude(currentLocation.getLatitude());
                userLocation.setLongitude(currentLocation.getLongitude());

                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())).zoom(DEFAULT_ZOOM).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } else {
                startLocationUpdates();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.please_turn_on_your_location), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(StringDecryptor.a(-15937635981127L)));

        }
    }

    /**
     * Runs on the main thread with a station response. It needs both the response and the map: the
     * markers are replaced, the lookup maps are filled, the camera is fitted to all markers and
     * the cards are refreshed. A null response or a missing map shows only an error toast.
     */
    private void onStationsLoaded(EVStations response) {
        progressDialog.dismiss();

        if (response != null && map != null) {
            map.clear();
            // The response becomes the source for index lookups, and the search hint comes from
            // the response itself.
            stations = response;
            allStations = stations.getData();
            filteredStations = stationData = stations.getData();
            searchEdit.setHint(stations.getSearch_hint());

            if (stationData.size() == 0) {
                try {
                    Toast.makeText(getContext(), StringDecryptor.a(-14077915141959L), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int local = 0;

            for (int i = 0; i < stationData.size(); i++) {
                EVdata model = stationData.get(i);
                if (model.getEvChargers().size() > local) {
                    local = model.getEvChargers().size();
                }

                // Index i is valid in stations.getData() because stationData is that same list.
                stationIndexMap.put(model.getId(), i);
                EVStationCoordinates coordinate = model.getCoordinates();
                int drawable = R.drawable.ic_ev_charger_marker;

                getBitmapFromDrawable(R.drawable.ic_ev_charger_marker);
                // Stations of this type, compared ignoring case, get the battery-swap pin; all
                // others keep the charger pin.
                if (model.getStation_type().equalsIgnoreCase(StringDecryptor.a(-14155224553287L))) {
                    drawable = R.drawable.ic_battery_swap_marker;
                }
                Bitmap newPinDrawable = getBitmapFromDrawable(drawable);

                String markerId = null;
                Marker mapMarker = null;

                // When the pin bitmap is null no marker is added, so the station has no
                // markerToStation entry and a null marker in nameToMarker.
                if (newPinDrawable != null) {
                    MarkerOptions options = new MarkerOptions()
                            .position(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromBitmap(newPinDrawable));
                    mapMarker = map.addMarker(options);
                    if (mapMarker != null) {
                        builder.include(mapMarker.getPosition());
                    }
                }


                // The field order name;address;latitude;longitude;id is what openStationFromMarker
                // reads back counting from the end, so a ';' in name or address does not shift
                // latitude, longitude or id.
                String stationDetails =
                        model.getName() + ";" + model.getAddress() + ";" +
                                coordinate.getLatitude() + ";" + coordinate.getLongitude() + ";"
                                + model.getId();


                nameToId.put(model.getName() + StringDecryptor.a(-14228238997319L) + model.getAddress(), model.getId());
                // Uses the same key form that focusStationByName builds when it looks a marker up.
                nameToMarker.put(model.getName() + StringDecryptor.a(-14236828931911L) + model.getAddress(), mapMarker);

                if (mapMarker != null) {
                    markerId = mapMarker.getId();
                }
                if (markerId != null) {
                    markerToStation.put(markerId, stationDetails);
                }

                if (!stationFilterMap.isEmpty()) {
                    stationFilterAdapter = new StationAdapter(context, R.layout.filter_station_item, stationFilterMap);
                    filterResultsList.setAdapter(stationFilterAdapter);
                }

                filterResultsList.setOnItemClickListener(new ItemClickDebouncer(EvMapFragment.this));

                filterResultsList.setOnItemClickListener(this::onFilterResultClicked);

                // This runs for every station and on every load, so the old watcher is removed
                // before the new one is added and only one watcher is left on the search field.
                if (searchTextWatcher != null) {
                    searchEdit.removeTextChangedListener(searchTextWatcher);
                }
                searchTextWatcher = new SearchTextWatcher(EvMapFragment.this);
                searchEdit.addTextChangedListener(searchTextWatcher);

            }

            try {
                // LatLngBounds.Builder.build throws IllegalStateException when no point was
                // included, for example with zero stations; that case is caught and the camera
                // stays where it is.
                LatLngBounds bounds = builder.build();
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // The padding is 20% of the screen width, so 216 px on a 1080 px screen.
                // cameraMoved is set before the animation so that the idle event after it does not
                // reload.
                int padding = (int) (width * 0.2);
                cameraMoved = true;
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));

            } catch (Exception e) {
                e.printStackTrace();
            }
            filterFab.setVisibility(View.VISIBLE);
            // Cards are rebuilt only in EV mode, so a station load that finishes after a switch to
            // parking does not replace the parking cards.
            if (evMode) {
                showStationList();
            }
            dismissDialogs();

        } else {
            try {
                Toast.makeText(context, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismissDialogs();
    }

    /**
     * In EV mode the tapped item is a list of strings whose first entry is the lookup key; an
     * unknown key becomes the string "null" through String.valueOf. In parking mode a position
     * inside the adapter's count fetches the parking by id and opens its detail screen. In both
     * modes the search panel then closes.
     */
    private void onFilterResultClicked(AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();
        locationFab.setVisibility(View.VISIBLE);
        filterFab.setVisibility(View.VISIBLE);

        if (evMode) {
            ArrayList<String> selectedItem = (ArrayList<String>) parent.getItemAtPosition(position);
            showStationDetails(String.valueOf(stationFilterMap
                    .get(((ArrayList<String>) parent.getItemAtPosition(position)).get(0))));
        } else {
            synchronized (parkingAdapter) {
                // The bounds check keeps a tap on a row that has already gone from the adapter
                // from throwing.
                if (position >= 0 && position < parkingAdapter.getCount()) {
                    final int parkingId = parkingAdapter.getItem(position).getId();

                    parkingViewModel
                            .getParkingById(parkingId)
                            .observe(requireActivity(), parking -> openParkingDetail(parking));
                }
            }
        }
        resetSearchUi();
    }

    /**
     * Parses the parking coordinates, measures the distance to userLocation and starts
     * ParkingDetailActivity with the result and a formatted distance text. A null result shows a
     * toast instead.
     */
    private void openParkingDetail(ParkingResult parkingResult) {
        if (parkingResult != null) {
            double latitude = Double.parseDouble(parkingResult.getLocation().getLatitude());
            double longitude = Double.parseDouble(parkingResult.getLocation().getLongitude());
            Location loc = new Location(StringDecryptor.a(-14245418866503L));
            loc.setLatitude(latitude);
            loc.setLongitude(longitude);
            float distance = distanceKm(loc, userLocation);
            Intent intent = new Intent(context, ParkingDetailActivity.class);
            intent.putExtra(StringDecryptor.a(-14249713833799L), parkingResult);
            intent.putExtra(StringDecryptor.a(-14266893702983L), getResources().getString(R.string.km_away, distance));
            startActivity(intent);

        } else {
            Toast.makeText(context, StringDecryptor.a(-14288368539463L), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Shows the results for the query just answered, then compares that query with the current
     * text. If the text has changed, another search starts with it, so at most one search is in
     * flight. For example, if "ab" was sent and the user has since typed "abc", the "ab" results
     * show first and then "abc" is searched.
     */
    private void onParkingSearchResult(String location, NearbyParkingResponse searchParking) {
        searchPending = false;
        if (searchParking != null) {
            ArrayList<ParkingResult> parkingResults = (ArrayList<ParkingResult>) searchParking.getResults();
            parkingAdapter.updateResults(parkingResults);
        }
        if (!searchEdit.getText().toString().trim().equals(location)) {
            searchPending = true;
            searchParking(searchEdit.getText().toString().trim());
        }
    }

    private void onEvTabClicked(View v) {
        showEvMode();
    }

    private void onParkingTabClicked(View v) {
        showParkingMode();
    }

    private void onBackClicked(View v) {
        // Back acts only while the expanded search panel is open.
        if (searchOpen) {
            hideKeyboard();
            resetSearchUi();

            searchActive = false;
        }
    }

    private void onFilterClicked(View v) {
        // The filter button opens the dialog for the current mode.
        if (evMode) {
            showFilterDialog();
        } else {
            showParkingFilterDialog();
        }
    }

    private void onLocateClicked(View v) {
        requestLastLocation();
    }

    /**
     * Expands the search panel: the banner, cards, bottom bar and buttons are hidden, the header
     * shrinks to 64 dp with a white background, and the field loses its margins and takes focus.
     * In EV mode the past-search list shows, and in parking mode the result list shows.
     */
    private boolean onSearchTouched(View v, MotionEvent event) {
        bannerLayout.setVisibility(View.GONE);
        resultsList.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        searchActive = true;
        searchOpen = true;

        locationFab.setVisibility(View.GONE);
        filterFab.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.ic_back_arrow);
        // The chained assignment sets both the left and the top margin to 0.
        backParams.leftMargin = backParams.topMargin = 0;
        backButton.setPadding(0, 0, 0, 0);
        backButton.setLayoutParams(backParams);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mainLayout.getLayoutParams().height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                64.0f,
                getResources().getDisplayMetrics());

        mainLayout.requestLayout();
        searchContainerParams.topMargin = 0;
        searchContainer.setLayoutParams(searchContainerParams);
        searchParams = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
        searchParams.topMargin = searchParams.bottomMargin = searchParams.leftMargin = searchParams.rightMargin = 0;
        searchEdit.setLayoutParams(searchParams);
        searchEdit.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.default_input, null));
        searchEdit.setTextColor(getResources().getColor(R.color.black));
        searchEdit.setHintTextColor(Color.parseColor(StringDecryptor.a(-16302708201287L)));
        searchEdit.requestFocus();
        clearParams.setMargins(0, 0, 0, 0);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        clearButton.setLayoutParams(clearParams);

        backButton.setColorFilter(ContextCompat.getColor(context, R.color.black));
        clearButton.setColorFilter(ContextCompat.getColor(context, R.color.black));

        filterResultsLayout.setVisibility(View.VISIBLE);

        // A new adapter is built over the past-search map on every touch, so it always reflects
        // the most recent history load.
        pastSearchAdapter = new PastSearchAdapter(context, R.layout.past_filter_station_item, pastSearchMap);
        filterResultsList.setVisibility(LAYOUT_GONE);
        if (evMode) {
            pastSearchesList.setVisibility(View.VISIBLE);
            pastSearchesList.setAdapter(pastSearchAdapter);
            pastSearchesList.setOnItemClickListener(this::onPastSearchClicked);
        } else {
            pastSearchesList.setVisibility(LAYOUT_GONE);
            filterResultsList.setVisibility(View.VISIBLE);
        }


        return false;
    }

    /**
     * The map is stored before the permission check, because checkLocationSettings, which may run
     * from there, uses it.
     */
    private void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        requestLocationPermission();

        // When permission had to be requested, the flag is still false here, and
        // onRequestPermissionsResult enables the layer later through checkLocationSettings.
        if (hasLocationPermission) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
        }

        // Panning and zooming reach onCameraIdle, and marker taps reach onMarkerClicked.
        map.setOnCameraIdleListener(this::onCameraIdle);

        map.setOnMarkerClickListener(this::onMarkerClicked);
    }

    private void onSettingsClicked(View v) {
        Intent intent = new Intent(context, SettingsActivity.class);
        startActivity(intent);
    }

    private void onClearClicked(View v) {
        searchEdit.setText(StringDecryptor.a(-16298413233991L));
    }

    /**
     * After a programmatic move only the cards are refreshed. On the first idle a load runs and
     * lastLocation is set to the centre, and the distance check that follows then measures 0 and
     * refreshes the cards. Later, a 3 km pan is more than 2 and reloads, while a 1.5 km pan only
     * re-sorts. lastLocation changes only on a reload, so two 1.5 km pans in the same direction
     * add up to 3 km and reload.
     */
    private void onCameraIdle() {
        if (!cameraMoved) {
            double latitude = map.getCameraPosition().target.latitude;
            double longitude = map.getCameraPosition().target.longitude;
            Location updatedLocation = new Location(StringDecryptor.a(-16345657874247L));
            updatedLocation.setLongitude(longitude);
            updatedLocation.setLatitude(latitude);

            if (lastLocation == null) {
                buildEvRequest();
                if (evMode) {
                    loadNearbyEvStations(latitude, longitude);
                } else {
                    loadNearbyParking(latitude, longitude, selectedVehicleType);
                }
                lastLocation = updatedLocation;
            }

            if (distanceKm(lastLocation, updatedLocation) > maxDistanceKm) {
                buildEvRequest();
                if (evMode) {
                    loadNearbyEvStations(latitude, longitude);
                } else {
                    loadNearbyParking(latitude, longitude, selectedVehicleType);
                }
                lastLocation = updatedLocation;

            } else {
                if (!evMode) {
                    showParkingList();
                } else {
                    showStationList();

                }
            }
        } else {
            if (!evMode) {
                showParkingList();
            } else {
                showStationList();

            }
        }
        // The flag is cleared after every idle event, so only the idle that directly follows a
        // programmatic move is skipped.
        cameraMoved = false;
    }

    /**
     * Centres the camera on the tapped marker and flags the move so the idle event that follows
     * does not reload. Returning false lets the map also run its default marker behaviour. The tap
     * does not open the station's details.
     */
    private boolean onMarkerClicked(Marker marker) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), DEFAULT_ZOOM));
        cameraMoved = true;
        if (evMode) {
            showStationList();
        }
        return false;
    }

    /**
     * The second string of a past-search item is the station id; a malformed item is logged and
     * nothing opens.
     */
    private void onPastSearchClicked(AdapterView<?> parent, View view, int position, long id) {
        resetSearchUi();
        hideKeyboard();
        try {
            showStationDetails((String) ((ArrayList) parent.getItemAtPosition(position)).get(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the joined details of the marker and takes latitude, longitude and id counting from
     * the end. It measures the distance, looks up the station's list index and starts
     * EVDetailsActivity. Any exception is logged and no screen opens; a missing details string
     * opens nothing.
     */
    public final void openStationFromMarker(String id, String timestamp) {
        try {
            String stationDetails = markerToStation.get(id);
            Intent intent = new Intent(requireActivity(), EVDetailsActivity.class);
            intent.putExtra(StringDecryptor.a(-13386425407303L), stationDetails);
            Location stationLocation = new Location(StringDecryptor.a(-13403605276487L));
            if (stationDetails != null) {
                String[] latFields = stationDetails.split(StringDecryptor.a(-13407900243783L));
                String[] lngFields = stationDetails.split(StringDecryptor.a(-13416490178375L));
                String[] idFields = stationDetails.split(String.valueOf(';'));
                stationLocation.setLatitude(Double.parseDouble(latFields[latFields.length - 3]));
                stationLocation.setLongitude(Double.parseDouble(lngFields[lngFields.length - 2]));
                // An id missing from stationIndexMap unboxes null and throws. The catch shows a
                // toast and uses the id itself as the index, so id "42" becomes position 42; a
                // non-numeric id then fails inside the outer try.
                String stationIndex = idFields[idFields.length - 1];

                int position;
                try {
                    position = stationIndexMap.get(stationIndex);
                } catch (Exception e) {
                    Toast.makeText(context, StringDecryptor.a(-13425080112967L), Toast.LENGTH_SHORT).show();
                    position = Integer.parseInt(stationIndex);
                }
                // The distance text is the kilometre value followed by a fixed suffix.
                String distance = distanceKm(stationLocation, userLocation) + StringDecryptor.a(-13480914687815L);

                // The EVdata sent is taken from the latest response by index, so it must be the
                // same list the lookup maps were built from.
                intent.putExtra(StringDecryptor.a(-13498094556999L), (Serializable) stations.getData().get(position));
                intent.putExtra(StringDecryptor.a(-13545339197255L), stations.getTimestamp());
                intent.putExtra(StringDecryptor.a(-13588288870215L), distance);
                hideKeyboard();
                resetSearchUi();
                searchActive = false;
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same index lookup as openStationFromMarker, without the toast and without an outer
     * catch, so a non-numeric id that is not in the map throws NumberFormatException to the
     * caller.
     */
    public final void openStationByIndex(String stationIndex) {
        int position;
        try {
            position = stationIndexMap.get(stationIndex);
        } catch (Exception e) {
            position = Integer.parseInt(stationIndex);
        }

        Location stationLocation = new Location(StringDecryptor.a(-13609763706695L));
        stationLocation.setLongitude(stations.getData().get(position).getCoordinates().getLongitude());
        stationLocation.setLatitude(stations.getData().get(position).getCoordinates().getLatitude());
        String distance = distanceKm(stationLocation, userLocation) + StringDecryptor.a(-13614058673991L);

        hideKeyboard();
        resetSearchUi();
        searchActive = false;
        // The panel is reset first; the activity starts only if the fragment is still attached.
        if (isFragmentReady()) {
            Intent intent1 = new Intent(requireActivity(), EVDetailsActivity.class);
            intent1.putExtra(StringDecryptor.a(-13631238543175L), (Serializable) stations.getData().get(position));
            intent1.putExtra(StringDecryptor.a(-13678483183431L), stations.getTimestamp());
            intent1.putExtra(StringDecryptor.a(-13721432856391L), distance);
            startActivity(intent1);
        }
    }

    /**
     * Records an opened station in the past-search table in the background so it can appear in the
     * past-search list; failures are logged and nothing else happens.
     */
    public final void saveEvSearch(String id, String name, String address) {
        @SuppressLint("StaticFieldLeak")
        class SaveEvSearchTask extends AsyncTask<Void, Void, Void> {
            public final EVSearches search = new EVSearches();

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    search.setId(id);
                    search.setName(name);
                    search.setAddress(address);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    DatabaseClient
                            .getInstance(EvMapFragment.getAppContext(EvMapFragment.this))
                            .getAppDatabase()
                            .evSearchDao()
                            .insert(search);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }

        SaveEvSearchTask saveEvSearchTask = new SaveEvSearchTask();
        saveEvSearchTask.execute();
    }

    public final void hideKeyboard() {
        if (isFragmentReady()) {
            // When nothing has focus, a new View is used so that getWindowToken has an object to
            // call on.
            View view = requireActivity().getCurrentFocus();
            if (view == null) {
                view = new View(requireActivity());
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }
    }

    /**
     * Shows a non-cancelable loading dialog held in a local variable, not the shared field, so
     * dismissDialogs cannot close it; the callback closes it instead. The station is then fetched
     * by id and observed with the activity as lifecycle owner.
     */
    public final void showStationDetails(String id) {
        if (isFragmentReady()) {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(loadingMessages.get(new Random().nextInt(loadingMessages.size())));
            progressDialog.show();

            new EVModel()
                    .getEvDetailsById(id)
                    .observe(requireActivity(), stations -> onStationDetailsLoaded(progressDialog, id, stations));
        }
    }

    /**
     * Always closes its own dialog first. With data, it records the search and opens the details
     * of the first station with its distance and timestamp; with no data it shows a toast; a null
     * result or a detached fragment does nothing more.
     */
    private void onStationDetailsLoaded(ProgressDialog progressDialog, String id, EVStations station) {
        progressDialog.dismiss();

        if (station != null && isFragmentReady()) {
            StringDecryptor.a(-14425807492935L);
            if (station.getData() != null && station.getData().size() != 0) {
                EVdata stationData = station.getData().get(0);
                Location stationLocation = new Location(StringDecryptor.a(-14451577296711L));
                stationLocation.setLongitude(stationData.getCoordinates().getLongitude());
                stationLocation.setLatitude(stationData.getCoordinates().getLatitude());
                String distance = distanceKm(stationLocation, userLocation) + StringDecryptor.a(-14455872264007L);

                try {
                    saveEvSearch(id, stationData.getName(), stationData.getAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(requireActivity(), EVDetailsActivity.class);
                intent.putExtra(StringDecryptor.a(-14580426315591L), stationData);
                intent.putExtra(StringDecryptor.a(-14627670955847L), station.getTimestamp());
                intent.putExtra(StringDecryptor.a(-14670620628807L), distance);
                startActivity(intent);
            } else {
                progressDialog.dismiss();
                Toast.makeText(getContext(), StringDecryptor.a(-14473052133191L), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Draws the page first and closes the shared loading dialog after it.
     */
    private void onParkingLoaded(LatLngBounds.Builder builder, NearbyParkingResponse response) {
        handleParkingResults(response, builder);
        progressDialog.dismiss();
    }

    /**
     * Places buttons in a three-column grid: row is position divided by 3 and column is position
     * modulo 3, so position 4 lands at row 1, column 1. The width is a third of the screen minus
     * three times 48 plus twice the 8 dp padding; at density 2.625 on a 1080 px screen that is
     * (1080 - 3 × 90) / 3 = 270 px.
     */
    public final void addVehicleButton(final GridLayout grid, final RadioButton button, int position) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.rowSpec = GridLayout.spec(position / 3);
        params.columnSpec = GridLayout.spec(position % 3);

        int pad = dpToPx(8);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int totalPadding = 48 + pad * 2;
        params.width = (screenWidth - totalPadding * 3) / 3;

        params.setMargins(pad, pad, pad, pad);
        grid.addView(button, params);
    }

    /**
     * Rounds dp times density, so 100 dp at density 2.0 is 200 px; the odd parameter name is just
     * the dp value.
     */
    public int dpToPx(int BarcodeFormat) {
        return Math.round(BarcodeFormat * requireActivity().getResources().getDisplayMetrics().density);
    }

    /**
     * Splits the text on a fixed separator. Text with at most maxWords parts is returned
     * unchanged; longer text keeps the first maxWords parts, joined again and followed by a fixed
     * suffix, so 25 parts with a limit of 20 keep the first 20.
     */
    public final String truncateText(String text, int maxWords) {
        String[] words = text.split(StringDecryptor.a(-11951906330439L));
        if (words.length <= maxWords) return text; // no truncation needed
        return String.join(StringDecryptor.a(-11960496265031L), Arrays.copyOfRange(words, 0, maxWords)) + StringDecryptor.a(-11969086199623L);
    }

    /**
     * Needs map to be set. It enables the my-location layer when permitted, then checks two
     * location providers, each in its own try so that one failure does not hide the other. With
     * neither enabled it asks the user to open settings; with either enabled and permission
     * granted it fetches the last location.
     */
    public final void checkLocationSettings() {
        if (hasLocationPermission) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
        }
        LocationManager locationManager = (LocationManager)
                context.getSystemService(StringDecryptor.a(-11621193848647L));
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(StringDecryptor.a(-11659848554311L));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            network_enabled = locationManager.isProviderEnabled(StringDecryptor.a(-11677028423495L));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!gps_enabled && !network_enabled) {
            if (isFragmentReady())
                new androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                        .setMessage(getResources().getString(R.string.turn_on_location))
                        .setPositiveButton(getResources().getString(R.string.turn_on), (dialog, which) -> onEnableLocationClicked(dialog, which))
                        .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                        .show();
        }

        if (gps_enabled || network_enabled) {
            if (hasLocationPermission) {
                requestLastLocation();
            }
        }
    }

    /**
     * Opens a system screen for a fixed intent action when the user accepts the dialog.
     */
    private void onEnableLocationClicked(DialogInterface dialog, int which) {
        startActivity(new Intent(StringDecryptor.a(-16118024607559L)));
    }

    /**
     * When permission is already granted it goes straight to checkLocationSettings; otherwise the
     * answer arrives later in onRequestPermissionsResult under code 123.
     */
    public final void requestLocationPermission() {
        hasLocationPermission = ContextCompat.checkSelfPermission(context, StringDecryptor.a(-10989833656135L)) == PackageManager.PERMISSION_GRANTED;
        if (!hasLocationPermission) {
            requestPermissions(new String[]{StringDecryptor.a(-11161632347975L)}, LOCATION_PERMISSION_REQUEST);
        } else {
            checkLocationSettings();
        }
    }

    /**
     * Posts the highlight after the shared delay so that it runs after resets posted just before
     * it.
     */
    public final void highlightButtonDelayed(final RadioButton button) {
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectButton(button);
            }
        }, BUTTON_HIGHLIGHT_DELAY_MS);
    }

    /**
     * Marks the button checked with white text. The icon tint and the selected background are
     * applied only when the button has a top drawable.
     */
    private void selectButton(RadioButton button) {
        button.setChecked(true);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        if (button.getCompoundDrawables()[1] != null) {
            button.getCompoundDrawables()[1]
                    .setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_radio_parking));

        }
    }

    /**
     * Every RadioButton child of the grid gets a delayed reset; other child views are skipped.
     */
    public final void resetGridButtons(GridLayout gridLayout) {
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            View child = gridLayout.getChildAt(i);
            if (child instanceof RadioButton) {
                resetButtonDelayed((RadioButton) child);
            }
        }
    }

    public final void resetButtonDelayed(final RadioButton button) {
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetButtonStyle(button);
            }
        }, BUTTON_HIGHLIGHT_DELAY_MS);
    }

    /**
     * Unchecks the button. The text colour, icon tint and background are restored only when the
     * button has a top drawable.
     */
    private void resetButtonStyle(RadioButton button) {
        button.setChecked(false);
        if (button.getCompoundDrawables()[1] != null) {
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.black)); // default color

            button.getCompoundDrawables()[1]
                    .setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_IN);

            button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.default_radio_ev_charger));
        }
    }

    /**
     * Handles one page of a paged parking response. Because parkingResults adds each page, every
     * call clears the map and redraws every result so far: two pages of 20 draw 40 markers on the
     * second call. The bounds grow across pages, the cards are rebuilt, and the next page is
     * fetched while a next link exists. The search panel is reset whatever the result.
     */
    public final void handleParkingResults(NearbyParkingResponse response, LatLngBounds.Builder builder) {
        if (response != null && response.getResults() != null) {

            map.clear();

            parkingResults.addAll(response.getResults());

            if (parkingResults.size() == 0) {
                Toast.makeText(getContext(), StringDecryptor.a(-12274028877639L), Toast.LENGTH_SHORT).show();
            }
            for (ParkingResult parking : parkingResults) {

                // Coordinates are strings parsed here; a value that is not a number throws out of
                // this method.
                double latitude = Double.parseDouble(parking.getLocation().getLatitude());
                double longitude = Double.parseDouble(parking.getLocation().getLongitude());

                Bitmap pinBitmap = getBitmapFromDrawable(R.drawable.marker_parking);

                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .icon(BitmapDescriptorFactory.fromBitmap(pinBitmap));
                Marker marker = map.addMarker(options);
                // The full result is stored on the marker as its tag.
                marker.setTag(parking);
                builder.include(marker.getPosition());
            }
            try {
                LatLngBounds bounds = builder.build();
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // The padding is 30% of the screen width, so 324 px on a 1080 px screen.
                int padding = (int) (width * 0.3);
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showParkingList();

            // Following the next link repeats this method for each page until the response has no
            // next link.
            if (response.getNext() != null) {
                fetchMoreParking(response.getNext(), builder);
            }
        } else {
            try {
                Toast.makeText(context, StringDecryptor.a(-12394287961927L), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        resetSearchUi();
    }

    public final void fetchMoreParking(String nextUrl, LatLngBounds.Builder builder) {
        // Each page gets a new view model, and its result is observed with the activity as
        // lifecycle owner.
        new ParkingViewModel()
                .getFromUrl(nextUrl)
                .observe(requireActivity(), response -> onNearbyParkingLoaded(builder, response));
    }

    private void onNearbyParkingLoaded(LatLngBounds.Builder builder, NearbyParkingResponse response) {

        // A null page or null results end the chain quietly, unlike the first page, which shows a
        // toast.
        if (response != null) {
            if (response.getResults() != null) {
                handleParkingResults(response, builder);
            }
        }
    }

    /**
     * Puts the collapsed search header back, reversing onSearchTouched: the banner, cards, bar and
     * buttons show again and the header is 126 dp. The field gets 16 dp side margins and a 48 dp
     * height, the back and clear buttons turn white, and the clear button gets a 20 dp right
     * margin.
     */
    public final void resetSearchUi() {
        searchOpen = false;
        bannerLayout.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        mainLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.one_delhi_banner_background, null));
        mainLayout.getLayoutParams().height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                126.0f,
                getResources().getDisplayMetrics());
        mainLayout.requestLayout();

        locationFab.setVisibility(View.VISIBLE);
        filterFab.setVisibility(View.VISIBLE);
        filterResultsLayout.setVisibility(LAYOUT_GONE);

        searchContainerParams.topMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8.0f,
                getResources().getDisplayMetrics());
        searchContainer.setLayoutParams(searchContainerParams);
        searchParams = (RelativeLayout.LayoutParams) searchEdit.getLayoutParams();
        searchParams.topMargin = 0;
        searchParams.bottomMargin = 0;
        searchParams.leftMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16.0f,
                getResources().getDisplayMetrics());

        searchParams.rightMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16.0f,
                getResources().getDisplayMetrics());
        searchEdit.setLayoutParams(searchParams);
        searchEdit.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.round_input_transparent, null));
        searchEdit.setTextColor(getResources().getColor(R.color.white));
        searchEdit.setHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48.0f,
                getResources().getDisplayMetrics()));
        searchEdit.setHintTextColor(Color.parseColor(StringDecryptor.a(-10946883983175L)));
        backButton.setImageResource(R.drawable.ic_search);
        backButton.setColorFilter(ContextCompat.getColor(context, R.color.white));
        clearButton.setColorFilter(ContextCompat.getColor(context, R.color.white));
        backParams.setMargins(defaultMargin, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6.0f,
                getResources().getDisplayMetrics()), defaultMargin, defaultMargin);
        clearParams.setMargins(defaultMargin, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6.0f,
                getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20.0f,
                getResources().getDisplayMetrics()), defaultMargin);
        backButton.setLayoutParams(backParams);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        clearButton.setLayoutParams(clearParams);
    }

    /**
     * Also points vehicleTypeGrid at this dialog's grid, so it must run before
     * populateVehicleButtons and before any button click. The window is 95% of the width by 80% of
     * the height.
     */
    public final Dialog createParkingFilterDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.filter_dialog_parking);
        vehicleTypeGrid = dialog.findViewById(R.id.gv_vehicle_type);

        dialog.getWindow()
                .setLayout((Resources.getSystem().getDisplayMetrics().widthPixels * 95 / 100), (Resources.getSystem().getDisplayMetrics().heightPixels * 80 / 100));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    /**
     * Maps each radio label to kilometres and each kilometre value to its radio. Checking the
     * current radius last fires the listener attached just before, so pendingDistanceKm starts
     * equal to searchRadiusKm. A radius other than 1, 2 or 5 finds no radio id and throws when the
     * null result is unboxed.
     */
    public final void setupDistanceOptions(Dialog dialog) {
        RadioGroup distanceGroup = dialog.findViewById(R.id.rg_distance);
        Map<String, Double> distanceKmMap = new HashMap<>();
        distanceKmMap.put(StringDecryptor.a(-11848827115335L), 1.0);
        distanceKmMap.put(StringDecryptor.a(-11866006984519L), 2.0);
        distanceKmMap.put(StringDecryptor.a(-11883186853703L), 5.0);
        distanceGroup.setOnCheckedChangeListener((group, checkedId) -> onDistanceChecked(dialog, distanceKmMap, group, checkedId));
        Map<Double, Integer> map = new HashMap<>();
        map.put(1.0, R.id.rb_1km);
        map.put(2.0, R.id.rb_2km);
        map.put(5.0, R.id.rb_5km);
        ((RadioButton) dialog.findViewById(map.get(searchRadiusKm))).setChecked(true);
    }

    /**
     * On API 24 and later an unknown label falls back to the current radius; on older versions an
     * unknown label leaves the pending value as it was.
     */
    private void onDistanceChecked(Dialog dialog, Map<String, Double> distanceKmMap, RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = dialog.findViewById(checkedId);
        String text = checkedRadioButton.getText().toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pendingDistanceKm = distanceKmMap.getOrDefault(text, searchRadiusKm);
        } else {
            if (distanceKmMap.containsKey(text)) {
                pendingDistanceKm = distanceKmMap.get(text);
            }
        }
    }

    /**
     * Builds one button for each vehicle type, binds its click, and highlights the fixed default
     * entry when no type is selected, or the entry whose name matches the selected type ignoring
     * case. The grid position increases by one with each button.
     */
    public final void populateVehicleButtons() {
        int position = 0;
        for (VehicleType vt : buildVehicleTypeList()) {
            final RadioButton button = createVehicleButton(vt);
            bindVehicleClick(button, vt);
            if ((vt.name.equalsIgnoreCase(StringDecryptor.a(-11900366722887L)) && selectedVehicleType == null) ||
                    vt.name.equalsIgnoreCase(selectedVehicleType)) {
                highlightButtonDelayed(button);
            }
            addVehicleButton(vehicleTypeGrid, button, position++);
        }
    }

    /**
     * The fixed default entry comes first and has no logo; the API types follow in the map's
     * iteration order, which HashMap does not define. The default entry's description is not added
     * to vehicleDescToId, so choosing it stores null and sends no vehicle filter.
     */
    public final ArrayList<VehicleType> buildVehicleTypeList() {
        ArrayList<VehicleType> vehicleTypeList = new ArrayList<>();
        vehicleTypeList.add(new VehicleType(StringDecryptor.a(-11917546592071L), StringDecryptor.a(-11934726461255L), null));

        for (String key : vehicleTypes.keySet()) {
            vehicleTypeList.add(vehicleTypes.get(key));
            vehicleDescToId.put(vehicleTypes.get(key).description, key);
        }
        return vehicleTypeList;
    }

    /**
     * Builds a button with text limited to 20 words, a marquee, centred 12 sp text and the parking
     * selector background. An empty StateListDrawable replaces the radio circle. The logo, or a
     * fallback car icon, becomes the top drawable.
     */
    public final RadioButton createVehicleButton(VehicleType vt) {
        RadioButton button = new RadioButton(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(100), dpToPx(150));
        params.setMargins(16, 8, 16, 8);
        button.setLayoutParams(params);
        button.setText(truncateText(vt.getDescription(), 20));
        button.setEllipsize(TextUtils.TruncateAt.MARQUEE); // enables moving effect
        button.setSelected(true); // needed to start marquee
        button.setMarqueeRepeatLimit(-1); // infinite scroll
        button.setSingleLine(true);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_parking));
        button.setButtonDrawable(new StateListDrawable());

        String logoUrl = vt.getLogo();

        if (logoUrl != null) {
            final RadioButton finalButton = button;
            // The logo is scaled to fit a 24 dp square, keeping its aspect ratio, and centred. At
            // density 2.625 a 48 by 24 px logo gives scale min(63/48, 63/24) = 1.3125, so it is 63
            // by 31 px and drawn 16 px from the top.
            com.bumptech.glide.Glide.with(getContext())
                    .asBitmap()
                    .load(logoUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int widthDp = 24;
                            int heightDp = 24;
                            int widthPx = dpToPx(widthDp);
                            int heightPx = dpToPx(heightDp);

                            int originalWidth = resource.getWidth();
                            int originalHeight = resource.getHeight();

                            float scaleWidth = ((float) widthPx) / originalWidth;
                            float scaleHeight = ((float) heightPx) / originalHeight;
                            float scale = Math.min(scaleWidth, scaleHeight);

                            int scaledWidth = (int) (originalWidth * scale);
                            int scaledHeight = (int) (originalHeight * scale);

                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(resource, scaledWidth, scaledHeight, true);
                            Bitmap centeredBitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);

                            Canvas canvas = new Canvas(centeredBitmap);
                            float centerX = (widthPx - scaledWidth) / 2f;
                            float centerY = (heightPx - scaledHeight) / 2f;
                            canvas.drawBitmap(scaledBitmap, centerX, centerY, null);

                            Drawable drawable = new BitmapDrawable(getResources(), centeredBitmap);
                            finalButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            finalButton.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    ContextCompat.getDrawable(getContext(), R.drawable.ic_car_hub),
                                    null,
                                    null
                            );
                        }
                    });
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_car_hub);
            Drawable[] layers = new Drawable[]{drawable};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            button.setCompoundDrawablesWithIntrinsicBounds(null, layerDrawable, null, null);
        }

        int drawablePadding = (int) getResources().getDimension(R.dimen.standard_4);
        button.setCompoundDrawablePadding(drawablePadding);
        return button;
    }

    public final void bindVehicleClick(RadioButton button, VehicleType vt) {
        button.setOnClickListener(v -> onVehicleTypeClicked(button, vt, v));
    }

    /**
     * The resets are posted before the highlight with the same delay, so they run first and leave
     * only this button selected. The chosen name is stored for the apply button.
     */
    private void onVehicleTypeClicked(RadioButton button, VehicleType vt, View v) {
        resetGridButtons(vehicleTypeGrid);
        highlightButtonDelayed(button);
        selectedVehicleIdRef.set(vehicleDescToId.get(vt.getDescription()));
    }

    /**
     * Commits the pending radius and the chosen vehicle type, then reloads parking around
     * userLocation rather than the camera centre.
     */
    private void onDistanceApplied(Dialog dialog, View v) {
        searchRadiusKm = pendingDistanceKm;
        selectedVehicleType = selectedVehicleIdRef.get();
        loadNearbyParking(
                userLocation.getLatitude(),
                userLocation.getLongitude(),
                selectedVehicleType
        );
        dialog.dismiss();
    }

    /**
     * The steps run in this order because the grid field, and the distance listener that gives
     * pendingDistanceKm its first value, must both exist before the apply button can use them.
     */
    public final void showParkingFilterDialog() {
        if (!isFragmentReady()) return;

        final Dialog dialog = createParkingFilterDialog();
        setupDistanceOptions(dialog);
        populateVehicleButtons();

        Button btnApplyFilter = dialog.findViewById(R.id.btn_apply_filter);
        btnApplyFilter.setOnClickListener(v -> onDistanceApplied(dialog, v));
    }

    /**
     * Keys types by name, so a repeated name keeps the entry read last; entries from earlier calls
     * are kept, not cleared.
     */
    public final void cacheVehicleTypes(VehicleTypeResponse response) {
        for (VehicleType vt : response.results) {
            vehicleTypes.put(vt.getName(), vt);
        }
    }
}
