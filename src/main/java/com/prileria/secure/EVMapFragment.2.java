/*
 * Shows charging stations as map markers and as a distance-sorted list in a bottom sheet, with a
 * search box, past searches and a jump to station details. onCreateView binds the views, starts a
 * background read of past searches and a station load; onStationsLoaded turns each station into a
 * marker and fills lookup maps keyed by the marker's b() value, by name plus separator plus
 * address, and by station id. Tapping the search bar morphs the banner into a search box and
 * restoreDefaultLayout turns it back; picking a result runs focusStation, which calls
 * openStationDetails to rebuild coordinates and id from the stored record. Location flows from
 * checkLocationPermission through checkLocationSettings to requestLastLocation, falling back to
 * requestLocationUpdates, and every fix is copied into the shared userLocation that all distances
 * are measured from.
 */
package com.prileria.secure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.EVDetailsActivity;
import com.teltevo.prileria.activities.SettingsActivity;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.EVSearches;
import com.teltevo.prileria.ev.EVConnector;
import com.teltevo.prileria.ev.EVSearchData;
import com.teltevo.prileria.ev.EVStationCoordinates;
import com.teltevo.prileria.ev.EVStations;
import com.teltevo.prileria.ev.EVdata;
import com.teltevo.prileria.viewmodels.EVModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The lint suppression covers location calls whose permission is tracked at runtime in
 * hasLocationPermission rather than checked next to each call.
 */
@SuppressLint("MissingPermission")
public class EVMapFragment extends Fragment {
    //region Variables
    public MapView mapView;
    /**
     * Null until setupMap stores it; onStationsLoaded and onResume test it before building
     * markers, while checkLocationSettings, onLastLocationResult and locationCallback use it
     * directly.
     */
    public i32 map;
    public RelativeLayout bottomSheetView;
    public RecyclerView stationsList;
    public Context context;
    /**
     * One shared instance, updated in place by onLastLocationResult and locationCallback and read
     * by every distanceKm caller; a new Location starts at latitude 0 and longitude 0, so
     * distances computed before the first fix are measured from that point.
     */
    public final Location userLocation = new Location(StringDecryptor.decrypt(-1167243450183L));
    public FloatingActionButton locationFab;
    public FloatingActionButton filterFab;
    /**
     * Keyed by the marker's b() value; each value is the record name;address;latitude;longitude;id
     * built in onStationsLoaded and filterStations, which openStationDetails splits by position.
     */
    public final HashMap<String, String> stationDataById = new HashMap<>();
    /**
     * Keyed by name, a fixed separator string and address; focusStation looks markers up here. Two
     * stations with the same name and address share one key, so only the later marker stays
     * reachable.
     */
    public final HashMap<String, u53> markersByKey = new HashMap<>();
    /**
     * Same key format as markersByKey, valued by address; each StationAdapter is built from this
     * map, and filterStations clears and refills it.
     */
    public final HashMap<String, String> filterItems = new HashMap<>();
    /**
     * Name to address, refilled by loadPastSearches; onSearchTouch builds PastSearchAdapter from
     * it. A repeated name keeps only the last address read.
     */
    public final HashMap<String, String> pastSearches = new HashMap<>();
    public StationAdapter filterAdapter;
    public PastSearchAdapter pastSearchAdapter;
    public RelativeLayout.LayoutParams searchBarLayoutParams;
    public RelativeLayout.LayoutParams searchLayoutParams;
    public RelativeLayout.LayoutParams backLayoutParams;
    public RelativeLayout.LayoutParams bannerLayoutParams;
    public RelativeLayout.LayoutParams clearLayoutParams;
    public ProgressDialog progressDialog;
    public CountDownTimer timeoutTimer;
    public AutoCompleteTextView searchInput;
    public RelativeLayout bannerLayout;
    public RelativeLayout searchBarLayout;
    public ImageButton backButton;
    public ImageButton clearButton;
    public ImageView settingsIcon;
    public ImageView bottomSheetHandle;
    public RelativeLayout filterResultsContainer;
    public ListView filterResultsList;
    public ListView pastSearchesList;
    public RelativeLayout mainLayout;
    /**
     * Station id to its position in allStations at load time. Only onStationsLoaded writes it and
     * filterStations leaves it alone, so the positions index evStations.getData(), not
     * visibleStations.
     */
    public final HashMap<String, Integer> stationIndexById = new HashMap<>();
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Created in onCreateView and replaced by requestLocationUpdates; requestLastLocation reads
     * whichever instance is current.
     */
    public tx1 locationClient;
    /**
     * Set by each successful onLastLocationResult, including null, which sends the fragment on to
     * requestLocationUpdates.
     */
    public Location lastLocation;

    /**
     * Set when the search box opens and cleared by restoreDefaultLayout. While it is set, marker taps
     * do not open details.
     */
    public boolean searchFocused = false;
    /**
     * True between onSearchTouch and restoreDefaultLayout; onBackClick only acts while it is set.
     */
    public boolean isSearchMode = false;
    /**
     * 16dp converted to pixels once in onCreateView, e.g. 32 at a density of 2.0; zero until then.
     */
    public int edgeMargin;

    /**
     * Written by checkLocationPermission and set to true by onRequestPermissionsResult on a grant;
     * setupMap, checkLocationSettings and onResume check it before touching location.
     */
    public boolean hasLocationPermission = false;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to checkLocationPermission's
     * request.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 123;
    /**
     * Set by filterStations: 1 or 2 for the two station-type branches, 0 for any other argument.
     */
    public int filterType = 0;
    public static final int ENTER_KEY_CODE = 13;

    public ArrayList<EVConnector> evConnectors = new ArrayList<>();
    public ArrayList<EVConnector> evConnectorBuffer = new ArrayList<>();
    /**
     * Replaced wholesale by onStationsLoaded; openStationDetails and refreshStationList read its
     * timestamp, and its getData list is the one stationIndexById indexes.
     */
    public EVStations evStations = new EVStations();
    /**
     * allStations is evStations.getData() itself; visibleStations points to that same list when
     * unfiltered and to a new list after a type filter, and it alone drives refreshStationList and
     * the marker rebuild.
     */
    public ArrayList<EVdata> allStations = new ArrayList<>();
    public ArrayList<EVdata> visibleStations = new ArrayList<>();
    /**
     * Static so the static hideKeyboard can reach it; set in onCreateView, and until then
     * hideKeyboard does nothing.
     */
    public static InputMethodManager inputManager;
    //endregion

    //region Methods and Event Handlers
    //region Config

    private void collapseBottomSheet(View view)
    {
        // Click target of the bottom sheet handle; passes the collapsed state, the same call
        // onBackClick and onResume make.
        bottomSheetBehavior.Y0(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Handed to mapView.a in onCreateView. map is stored first because checkLocationPermission may
     * go straight on to checkLocationSettings and requestLastLocation, which both use it;
     * onMarkerClick is attached whether or not permission is granted.
     */
    private void setupMap(i32 googleMap)
    {
        map = googleMap;
        checkLocationPermission();
        if(hasLocationPermission) {
            map.I(true);
            map.r().o(false);
            map.r().n(false);
        }
        map.X(EVMapFragment.this::onMarkerClick);
    }

    private void onPastSearchClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Restores the layout first, so searchFocused is cleared and marker taps work again;
        // unlike the result-list handlers it does not call saveSearch for the chosen item.
        restoreDefaultLayout();
        hideKeyboard(requireActivity());
        // The item is taken to be a string list whose element 0 is a markersByKey key; an empty
        // list or unknown key ends in the caught exception or focusStation's error toast.
        ArrayList<String> stationDatas = (ArrayList<String>) parent.getItemAtPosition(position);
        try {
            focusStation(stationDatas.get(0));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // to hide keyboard
    public static void hideKeyboard(Activity activity) {
        // Without a focused view a new, unattached View is used, and its window token is null.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
    }

    // function to handle click on search results
    private void onFilterResultClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Utility to hide the keyboard after searching from the list
        hideKeyboard(requireActivity());

        // Item handler installed by filterStations; otherwise the same steps as
        // onSearchResultClick. The floating buttons come back here because onSearchTouch hid them.
        locationFab.setVisibility(View.VISIBLE);
        filterFab.setVisibility(View.VISIBLE);

        // repeated code :(
        ArrayList<String> stationDatas = (ArrayList<String>) parent.getItemAtPosition(position);

        // Focus and save sit in separate try blocks so a failed focus still records the search;
        // element 1 is stored as the address.
        try {
            focusStation(stationDatas.get(0));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            saveSearch(stationDatas.get(0), stationDatas.get(1));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs last, after focus has opened details, to turn the search box back into the banner.
        restoreDefaultLayout();
    }

    /**
     * Touch listener on the search field. It returns false so the touch is not consumed and the
     * field still takes focus; the morph only runs while the sheet behavior's v0() is not
     * STATE_EXPANDED.
     */
    private boolean onSearchTouch(View view, MotionEvent motionEvent)
    {
        if(bottomSheetBehavior.v0() != BottomSheetBehavior.STATE_EXPANDED) {
            //region Morph Search Bar to Search Box
            bannerLayout.setVisibility(View.GONE);
            bottomSheetHandle.setVisibility(View.GONE);
            // Stops onMarkerClick from opening details until restoreDefaultLayout or onBackClick
            // clears it.
            searchFocused = true;
            bottomSheetView.setVisibility(View.GONE);
            isSearchMode = true;
            locationFab.setVisibility(View.GONE);
            filterFab.setVisibility(View.GONE);
            backButton.setImageResource(R.drawable.ic_back_arrow);

            backLayoutParams.leftMargin = 0;
            backLayoutParams.topMargin = 0;

            backButton.setPadding(0,0,0,0);
            backButton.setLayoutParams(backLayoutParams);
            mainLayout.setBackgroundColor(getResources().getColor(R.color.white));

            // 64dp in pixels, truncated to int: at density 3.0 this is 192; restoreDefaultLayout
            // sets it back to 126dp.
            mainLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
            mainLayout.requestLayout();

            searchBarLayoutParams.topMargin = 0;
            searchBarLayout.setLayoutParams(searchBarLayoutParams);

            // Read fresh from the view on each call rather than kept from onCreateView;
            // restoreDefaultLayout re-reads it the same way.
            searchLayoutParams = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();

            searchLayoutParams.topMargin = 0;
            searchLayoutParams.bottomMargin = 0;
            searchLayoutParams.leftMargin = 0;
            searchLayoutParams.rightMargin = 0;
            searchInput.setLayoutParams(searchLayoutParams);
            searchInput.setBackground(kv4.g(context.getResources(), R.drawable.default_input, null));
            searchInput.setTextColor(getResources().getColor(R.color.black));
            // Color.parseColor throws IllegalArgumentException if the string is not a colour it
            // recognises.
            searchInput.setHintTextColor(Color.parseColor(StringDecryptor.decrypt(-3087093831495L)));
            searchInput.requestFocus();

            clearLayoutParams.setMargins(0,0,0,0);
            clearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            clearButton.setLayoutParams(clearLayoutParams);

            backButton.setColorFilter(li0.f(context, R.color.black));
            clearButton.setColorFilter(li0.f(context, R.color.black));

            filterResultsContainer.setVisibility(View.VISIBLE);

            // A new PastSearchAdapter is built on every morph from the current pastSearches, which
            // only loadPastSearches fills, so a search saved in this session shows up only after
            // the next load.
            pastSearchAdapter = new PastSearchAdapter(context, R.layout.past_filter_station_item, pastSearches);
            // Only past searches show at first; the text watchers switch to the filter results
            // once the text differs from their fixed string.
            filterResultsList.setVisibility(View.GONE);
            pastSearchesList.setAdapter(pastSearchAdapter);

            pastSearchesList.setOnItemClickListener(EVMapFragment.this::onPastSearchClick);
        }
        return false;
    }

    //endregion

    //region Search/Filter

    @SuppressLint("MissingPermission")
    private void onLocateClick(View view)
    {
        requestLastLocation();
    }
    public static void onFilterClick(View view)
    {
    }
    /**
     * Acts only in search mode. Unlike restoreDefaultLayout alone, this also collapses the bottom
     * sheet.
     */
    private void onBackClick(View view)
    {
        if(isSearchMode){
            // Utility to hide the keyboard after searching from the list
            hideKeyboard(requireActivity());
            restoreDefaultLayout();
            searchFocused = false;
            bottomSheetView.setVisibility(View.VISIBLE);
            bottomSheetBehavior.Y0(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
    private void onClearClick(View view)
    {
        // Setting the text fires every registered TextWatcher, each comparing the field with its
        // own fixed string to choose which list to show.
        searchInput.setText(StringDecryptor.decrypt(-3082798864199L));
    }
    private void onSettingsClick(View view)
    {
        startActivity(new Intent(context, SettingsActivity.class));
    }

    // function to handle click on search results
    private void onSearchResultClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Utility to hide the keyboard after searching from the list
        hideKeyboard(requireActivity());

        // Item click handler set by onStationsLoaded; onFilterResultClick repeats these steps for
        // the list rebuilt by filterStations.
        locationFab.setVisibility(View.VISIBLE);
        filterFab.setVisibility(View.VISIBLE);

        ArrayList<String> stationDatas = (ArrayList<String>) parent.getItemAtPosition(position);

        // Element 0 is the marker key and element 1 is saved as the address, as in
        // onFilterResultClick.
        try {
            focusStation(stationDatas.get(0));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            saveSearch(stationDatas.get(0), stationDatas.get(1));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        restoreDefaultLayout();
    }

    private boolean onMarkerClick(u53 mapMarker)
    {
        // While the search box is open, marker taps open nothing.
        if(!searchFocused) openStationDetails(mapMarker.b());
        return false;
    }

    //endregion

    //region Location Handlers

    private void onLastLocationResult(yp5 locationTask)
    {
        // Receives the task from requestLastLocation. When v() is true and r() gives a Location,
        // the map is moved twice, first through map.w and then through map.g with a CameraPosition
        // built at the same point and 13; a null r() asks for live updates instead; a false v()
        // shows a toast and starts an activity for an intent action string.
        if(locationTask.v()) {
            lastLocation = (Location) locationTask.r();
            if(lastLocation != null) {
                map.w(b20.e(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 13));
                // Copied field by field because userLocation is final and shared with every
                // distance calculation.
                userLocation.setLatitude(lastLocation.getLatitude());
                userLocation.setLongitude(lastLocation.getLongitude());

                CameraPosition cameraPosition = new CameraPosition.a().c(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())).e(13).b();
                map.g(b20.a(cameraPosition));
            }
            else
            {
                requestLocationUpdates();
            }
        }
        else
        {
            Toast.makeText(context,getResources().getString(R.string.please_turn_on_your_location),Toast.LENGTH_SHORT).show();
            startActivity(new Intent(StringDecryptor.decrypt(-2722021611335L)));
        }
    }

    @SuppressLint("MissingPermission")
    public final void requestLastLocation()
    {
        // Uses locationClient as set in onCreateView or by requestLocationUpdates; the result
        // arrives in onLastLocationResult.
        locationClient.y().e(EVMapFragment.this::onLastLocationResult);
    }

    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates()
    {
        //Location Request Object
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.H3(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.E3(5);
        locationRequest.D3(0);
        locationRequest.G3(1);

        // Each call creates a new client and stores it, replacing the one requestLastLocation
        // reads. Objects.requireNonNull throws if the calling thread has no Looper.
        locationClient = xz2.b(context);
        locationClient.M(locationRequest, locationCallback, Objects.requireNonNull(Looper.myLooper()));
    }

    /**
     * Called for each update requested in requestLocationUpdates; does the same map moves and
     * userLocation copy as onLastLocationResult, using the Location from k3().
     */
    public final wx2 locationCallback = new wx2() {
        @Override
        public void b(LocationResult locationResult) {
            Location location = locationResult.k3();
            map.w(b20.e(new LatLng(location.getLatitude(), location.getLongitude()), 13));
            userLocation.setLatitude(location.getLatitude());
            userLocation.setLongitude(location.getLongitude());

            CameraPosition cameraPosition = new CameraPosition.a().c(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())).e(13).b();
            map.g(b20.a(cameraPosition));
        }
    };
    //endregion

    //region Station Details

    public final void openStationDetails(String markerId)
    {
        // Every failure in here, including an unknown markerId that leaves stationData null, ends
        // in the catch with a generic toast and no activity start.
        try {
            String stationData = stationDataById.get(markerId);
            Intent intent = new Intent(requireActivity(), EVDetailsActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-2481503442759L), stationData);
            Location stationLocation = new Location(StringDecryptor.decrypt(-2498683311943L));
            // Fields 2 and 3 of the stored record are latitude and longitude, split on a separator
            // string; the record itself is written with ';' between fields.
            stationLocation.setLatitude(Double.parseDouble(stationData.split(StringDecryptor.decrypt(-2502978279239L))[2]));
            stationLocation.setLongitude(Double.parseDouble(stationData.split(StringDecryptor.decrypt(-2511568213831L))[3]));

            // Field 4 is the station id; the record A;B;1.5;2.5;42 gives 42.
            String stationId = stationData.split(String.valueOf(';'))[4];

            int stationIndex = 0;

            try {
                // Unboxing the null Integer for an unknown id throws, and the catch then shows a
                // toast and parses the id itself as the index, so id 7 selects position 7; a
                // non-numeric id throws again and reaches the outer catch.
                stationIndex = stationIndexById.get(stationId);
            }
            catch (Exception ex)
            {
                Toast.makeText(context,StringDecryptor.decrypt(-2520158148423L),Toast.LENGTH_SHORT).show();
                stationIndex = Integer.parseInt(stationId);
            }

            // Kilometres with at most two decimals from distanceKm, followed by a suffix string.
            String distance = distanceKm(stationLocation, userLocation) + StringDecryptor.decrypt(-2575992723271L);
            // Indexes the full station list, not visibleStations, matching how stationIndexById
            // was built.
            intent.putExtra(StringDecryptor.decrypt(-2593172592455L), (Serializable) evStations.getData().get(stationIndex));
            intent.putExtra(StringDecryptor.decrypt(-2640417232711L), evStations.getTimestamp());
            intent.putExtra(StringDecryptor.decrypt(-2683366905671L), distance);
            startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context,getResources().getString(R.string.some_error_occurred),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the marker by its name-separator-address key; an unknown key gives an error toast
     * and stops. Otherwise map.w gets the marker's c() coordinates and 13, then details open for
     * the marker's b() value.
     */
    public final void focusStation(String key)
    {
        u53 mapMarker = markersByKey.get(key);
        if(mapMarker == null)
        {
            Toast.makeText(context,getResources().getString(R.string.some_error_occurred),Toast.LENGTH_SHORT).show();
            return;
        }
        map.w(b20.e(new LatLng(mapMarker.c().a, mapMarker.c().b), 13));
        openStationDetails(mapMarker.b());
    }
    //endregion

    //region General

    public void startTimeout() {
        // Twenty-second guard for a load: it ticks every second but only onFinish acts, dismissing
        // the dialog and showing an error toast. dismissLoading cancels it, so a load that
        // completes within 20000 ms shows no toast, and loadStations calls dismissLoading before
        // starting a new one so only one timer runs.
        timeoutTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if(progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(getContext(), getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            }
        };
        timeoutTimer.start();
    }

    /**
     * Reached from checkLocationPermission and after a grant in onRequestPermissionsResult; it
     * uses map, so setupMap must have run. Each provider check has its own try, so one failure
     * leaves only that flag false. When both flags are false a dialog offers openLocationSettings;
     * when either is true and permission is held, the last location is fetched.
     */
    public final void checkLocationSettings()
    {
        if(hasLocationPermission) {
            map.I(true);
            map.r().o(false);
            map.r().n(false);
        }

        boolean firstProviderEnabled = false;
        boolean secondProviderEnabled = false;

        LocationManager locationManager = (LocationManager)context.getSystemService(StringDecryptor.decrypt(-1987582203719L));

        // exceptions will be thrown if provider is not permitted.
        try {
            firstProviderEnabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(-2026236909383L));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        try {
            secondProviderEnabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(-2043416778567L));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        if(!firstProviderEnabled && !secondProviderEnabled) {
            try {
                // Inside a try because requireActivity throws IllegalStateException when the
                // fragment is not attached; the cancel button has no listener.
                new androidx.appcompat.app.c.a(requireActivity())
                        .n(getResources().getString(R.string.turn_on_location))
                        .C(getResources().getString(R.string.turn_on), this::openLocationSettings)
                        .s(context.getResources().getString(R.string.cancel), null).O();
            } catch (Exception ex)
            { ex.printStackTrace();}
        }
        if(firstProviderEnabled || secondProviderEnabled) {
            if(hasLocationPermission) requestLastLocation();
        }
    }

    /**
     * Positive button of the dialog in checkLocationSettings; ignores both arguments and starts an
     * activity for an intent action string.
     */
    private void openLocationSettings(DialogInterface dialog, int which)
    {
        startActivity(new Intent(StringDecryptor.decrypt(-2902410237767L)));

    }

    /**
     * Both fields are null-checked, so this can run before the first load and again in onDestroy.
     */
    public void dismissLoading() {
        if (timeoutTimer != null)
            timeoutTimer.cancel();

        if (progressDialog != null)
            progressDialog.dismiss();
    }


    /**
     * Compares li0.a with PERMISSION_GRANTED. When not granted it asks the system, and the answer
     * arrives later in onRequestPermissionsResult, which calls checkLocationSettings only on a
     * grant; when granted it calls checkLocationSettings now.
     */
    public final void checkLocationPermission()
    {
        hasLocationPermission = li0.a(context, StringDecryptor.decrypt(-1356222011207L)) == PackageManager.PERMISSION_GRANTED;
        if (!hasLocationPermission) {
            requestPermissions(new String[]{StringDecryptor.decrypt(-1528020703047L)},
                    REQUEST_LOCATION_PERMISSION);
        }
        else
        {
            checkLocationSettings();
        }
    }

    /**
     * Converts metres from Location.distanceTo to kilometres and rounds through text: 1234.5 m
     * becomes 1.2345, is formatted with at most two decimals (HALF_EVEN by default) as 1.23, and
     * parses back to 1.23f. US symbols keep '.' as the decimal point, which Float.parseFloat
     * needs.
     */
    public final float distanceKm(Location A, Location B) {
        DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(-2391309129543L), DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setMaximumFractionDigits(2);


        float f = A.distanceTo(B);
        f = f / 1000;
        String fx = decimalFormat.format(f);
        f = Float.parseFloat(fx);
        return f;
    }

    /**
     * Ascending by distance; a null value would throw, but distanceKm returns a primitive, so the
     * values refreshStationList puts are never null.
     */
    public static int compareByValue(Map.Entry<EVdata, Float> A, Map.Entry<EVdata, Float> B) {
        return A.getValue().compareTo(B.getValue());
    }

    /**
     * Copies the entries, sorts them nearest first and puts them into a LinkedHashMap so iteration
     * keeps that order; the declared HashMap type hides this, so callers must iterate the returned
     * map directly. Collections.sort is stable, so equal distances keep the input map's iteration
     * order.
     */
    public static HashMap<EVdata, Float> sortByDistance(HashMap<EVdata, Float> hashMapA) {
        List<Map.Entry<EVdata, Float>> list = new LinkedList<>(hashMapA.entrySet());

        Collections.sort(list, (Map.Entry<EVdata, Float> A, Map.Entry<EVdata, Float> B) -> compareByValue(A, B));

        HashMap<EVdata, Float> hashMap = new LinkedHashMap<>();
        for (Map.Entry<EVdata, Float> entry : list) {
            hashMap.put(entry.getKey(), entry.getValue());
        }

        return hashMap;
    }

    /**
     * SearchTextWatcher reaches the search field, both lists and the current filter adapter
     * through these accessors; each returns the field as it is at call time, so values may be null
     * before onCreateView or the first load.
     */
    public static StationAdapter getFilterAdapter(EVMapFragment fragment) {
        return fragment.filterAdapter;
    }

    public static Location getUserLocation(EVMapFragment fragment) {
        return fragment.userLocation;
    }

    public static AutoCompleteTextView getSearchInput(EVMapFragment fragment) {
        return fragment.searchInput;
    }

    public static FloatingActionButton getLocationFab(EVMapFragment fragment) {
        return fragment.locationFab;
    }

    public static FloatingActionButton getFilterFab(EVMapFragment fragment) {
        return fragment.filterFab;
    }

    public static i32 getMap(EVMapFragment fragment) {
        return fragment.map;
    }

    public static ImageView getBottomSheetHandle(EVMapFragment fragment) {
        return fragment.bottomSheetHandle;
    }

    public static ListView getFilterResultsList(EVMapFragment fragment) {
        return fragment.filterResultsList;
    }

    public static ListView getPastSearchesList(EVMapFragment fragment) {
        return fragment.pastSearchesList;
    }

    public static Context getAppContext(EVMapFragment fragment) {
        return fragment.context;
    }

    public static RelativeLayout.LayoutParams getClearLayoutParams(EVMapFragment fragment) {
        return fragment.clearLayoutParams;
    }

    public static HashMap<String, String> getPastSearches(EVMapFragment fragment) {
        return fragment.pastSearches;
    }

    public static ProgressDialog getProgressDialog(EVMapFragment fragment) {
        return fragment.progressDialog;
    }

    public static int getEdgeMargin(EVMapFragment fragment) {
        return fragment.edgeMargin;
    }

    /**
     * AsyncTask: getAll runs off the main thread and onPostExecute on it; any database exception
     * becomes a null result.
     */
    public final void loadPastSearches() {
        @SuppressLint("StaticFieldLeak")
        class LoadSearchesTask extends AsyncTask<Void, Void, List<EVSearchData>> {
            @Override
            protected List<EVSearchData> doInBackground(Void... voids) {
                List<EVSearchData> s = null;
                try {
                    s = DatabaseClient.getInstance(context).getAppDatabase().evSearchDao().getAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return s;
            }

            @Override
            protected void onPostExecute(List<EVSearchData> searches) {
                super.onPostExecute(searches);
                // Cleared before the null check, so a failed read or an empty table leaves no past
                // searches.
                pastSearches.clear();
                if ((searches == null) || (searches.size() == 0))
                    return;
                for (int i = 0; i < searches.size(); i++) {
                    pastSearches.put(searches.get(i).getName(), searches.get(i).getAddress());
                }
            }
        }
        LoadSearchesTask lst = new LoadSearchesTask();
        lst.execute();
    }

    /**
     * Inserts one EVSearches row in the background without waiting; pastSearches is not updated,
     * so onSearchTouch shows the new entry only after loadPastSearches runs again.
     */
    public final void saveSearch(final String name, final String address) {
        @SuppressLint("StaticFieldLeak")
        class SaveSearchTask extends AsyncTask<Void, Void, Void> {
            /**
             * Created with the task on the calling thread; its fields are set in doInBackground.
             */
            EVSearches evs = new EVSearches();

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    evs.setName(name);
                    evs.setAddress(address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    DatabaseClient.getInstance(context).getAppDatabase().evSearchDao().insert(evs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
            }
        }
        SaveSearchTask sst = new SaveSearchTask();
        sst.execute();
    }

    //endregion
    //endregion

    //region Fragment Lifecycle

    @Override
    public void onAttach(@kq3 Context context) {
        super.onAttach(context);
        // Keeps the application context, which outlives the fragment; activity-bound calls use
        // requireActivity instead.
        this.context = context.getApplicationContext();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //region View Attachments & Bindings

        this.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        View rootView = inflater.inflate(R.layout.fragment_ev, container, false);
        context.getSharedPreferences(StringDecryptor.decrypt(-1171538417479L), Context.MODE_PRIVATE);

        mapView = rootView.findViewById(R.id.mapView);
        locationFab = rootView.findViewById(R.id.fab_curLocation);
        filterFab = rootView.findViewById(R.id.fab_filter);
        searchInput = rootView.findViewById(R.id.edit_searchEV);
        clearButton = rootView.findViewById(R.id.ib_clear_destination);
        backButton = rootView.findViewById(R.id.ib_back_1);
        filterResultsContainer = rootView.findViewById(R.id.rv_filterResults);
        filterResultsList = rootView.findViewById(R.id.lv_filterResults);
        pastSearchesList = rootView.findViewById(R.id.lv_pastSearches);
        stationsList = rootView.findViewById(R.id.rv_stations);
        bottomSheetHandle = rootView.findViewById(R.id.iv_bottom_sheet);
        settingsIcon = rootView.findViewById(R.id.iv_settings);
        mainLayout = rootView.findViewById(R.id.rv_main);
        bannerLayout = rootView.findViewById(R.id.rv_banner);
        searchBarLayout = rootView.findViewById(R.id.rv_search);
        bottomSheetView = rootView.findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.i0(bottomSheetView);
        // Sets the static inputManager that hideKeyboard depends on.
        inputManager = (InputMethodManager) requireActivity().getSystemService(StringDecryptor.decrypt(-1257437763399L));
        bottomSheetBehavior.Y0(BottomSheetBehavior.STATE_COLLAPSED);

        mapView.b(savedInstanceState);

        // Runs in the background; a search box opened before it finishes shows an empty
        // past-search list.
        loadPastSearches();

        //endregion

        //region Map Setup

        mapView.a(EVMapFragment.this::setupMap);

        // Created before any location call, since requestLastLocation needs it.
        locationClient = xz2.b(context);
        // If map is still null when the stations arrive, onStationsLoaded only shows an error, and
        // onResume reloads once no markers exist and map is set.
        loadStations();
        edgeMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        //endregion

        //region Events

        bottomSheetBehavior.Y(new BottomSheetBehavior.f() {
            // Moves and shows the floating buttons per sheet state; the margins are edited on the
            // buttons' current params objects.
            @Override
            public void c(@kq3 View bottomSheet, int newState) {
                CoordinatorLayout.f cflp = (CoordinatorLayout.f) locationFab.getLayoutParams();
                CoordinatorLayout.f cflp2 = (CoordinatorLayout.f) filterFab.getLayoutParams();


                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        locationFab.setVisibility(View.VISIBLE);
                        filterFab.setVisibility(View.VISIBLE);
                        searchInput.setVisibility(View.VISIBLE);
                        // The location button sits 286dp and the filter button 356dp above the
                        // bottom, 70dp apart; at density 2.0 these are 572 and 712 px.
                        cflp.setMargins(0, 0, edgeMargin, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 286, getResources().getDisplayMetrics()));
                        cflp2.setMargins(0, 0, edgeMargin, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 356, getResources().getDisplayMetrics()));
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        searchInput.setVisibility(View.VISIBLE);
                        locationFab.setVisibility(View.GONE);
                        filterFab.setVisibility(View.GONE);
                        bottomSheetHandle.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        searchInput.setVisibility(View.VISIBLE);
                        locationFab.setVisibility(View.VISIBLE);
                        filterFab.setVisibility(View.VISIBLE);
                        bottomSheetHandle.setVisibility(View.VISIBLE);

                        // With the sheet hidden both buttons drop to 74dp and 144dp, keeping the
                        // same 70dp gap.
                        cflp.setMargins(0,0, edgeMargin,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics()));
                        cflp2.setMargins(0,0, edgeMargin,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, getResources().getDisplayMetrics()));

                        clearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        clearButton.setLayoutParams(clearLayoutParams);
                        break;

                    // Any moving or half-open state hides the buttons and handle; as the last
                    // group it needs no break.
                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_SETTLING:
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        locationFab.setVisibility(View.GONE);
                        filterFab.setVisibility(View.GONE);
                        bottomSheetHandle.setVisibility(View.GONE);
                        searchInput.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void b(@kq3 View bottomSheet, float slideOffset) {
            }
        });


        // Taken once, after the views are bound; onSearchTouch and restoreDefaultLayout edit these
        // same objects and set them back on the views.
        backLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        clearLayoutParams = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
        searchBarLayoutParams = (RelativeLayout.LayoutParams) searchBarLayout.getLayoutParams();


        //region Events


        searchInput.setOnTouchListener((view, motionEvent) ->
                onSearchTouch(view,motionEvent)
        );
        locationFab.setOnClickListener(EVMapFragment.this::onLocateClick);
        filterFab.setOnClickListener(EVMapFragment::onFilterClick);
        backButton.setOnClickListener(EVMapFragment.this::onBackClick);
        clearButton.setOnClickListener(EVMapFragment.this::onClearClick);
        settingsIcon.setOnClickListener(view -> onSettingsClick(view));
        bottomSheetHandle.setOnClickListener(EVMapFragment.this::collapseBottomSheet);
        //endregion

        //endregion

        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.g();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when no marker records exist and the map is ready, e.g. after a first load
        // that found map still null.
        if(stationDataById.size() == 0){
            if(map != null){
                loadStations();
            }
        }
        if(hasLocationPermission) requestLastLocation();
        // A sheet left expanded is collapsed when the fragment resumes.
        if(bottomSheetBehavior.v0() == BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.Y0(BottomSheetBehavior.STATE_COLLAPSED);
        mapView.h();
    }
    @Override
    public void onDestroy()
    {
        // Cancels the timer so its onFinish cannot run after the fragment is destroyed.
        dismissLoading();
        mapView.c();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.f();
    }
    /**
     * Only the entry equal to a fixed permission name counts, matched ignoring case; a result of 0
     * or more is a grant (PERMISSION_GRANTED is 0, PERMISSION_DENIED is -1). A denial shows a
     * toast and leaves hasLocationPermission as it was; an empty permissions array changes
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@kq3 String[] permissions,@kq3 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            boolean permissionGranted = false;
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(StringDecryptor.decrypt(-1699819394887L))) {
                    if (grantResults[i] >= 0) {
                        permissionGranted = true;
                    } else {
                        Toast.makeText(context, StringDecryptor.decrypt(-1871618086727L), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (permissionGranted) {
                hasLocationPermission = true;
                checkLocationSettings();
            }
        }
    }


    //endregion

    //region UI Handling

    @SuppressLint("UseCompatLoadingForDrawables")
    public final Bitmap createClusterIcon(String name){
        // Inflates cluster_view with no parent, so its root layout_ attributes are not applied,
        // hands the view and the station marker drawable to ob2 and returns f(name). Runs once per
        // marker, so each build inflates a new view.
        ob2 iconFactory = new ob2(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decrypt(-2412783966023L));
        View view = inflater.inflate(R.layout.cluster_view, null, false);
        iconFactory.l(view);
        iconFactory.h(context.getResources().getDrawable(R.drawable.ic_ev_station_marker));
        return iconFactory.f(name);
    }

    /**
     * Measures each visible station from userLocation, sorts nearest first and binds a new
     * StationListAdapter; keys and values come from the same LinkedHashMap, so stations.get(i)
     * pairs with stationDistances.get(i).
     */
    public final void refreshStationList()
    {
        HashMap<EVdata, Float> distances = new HashMap<>();
        for (EVdata station: this.visibleStations
        ) {
            Location stationLocation = new Location(StringDecryptor.decrypt(-2387014162247L));
            stationLocation.setLatitude(station.getCoordinates().getLatitude());
            stationLocation.setLongitude(station.getCoordinates().getLongitude());
            distances.put(station, distanceKm(stationLocation, userLocation));
        }

        HashMap<EVdata, Float> sorted = sortByDistance(distances);
        ArrayList<EVdata> stations = new ArrayList<>(sorted.keySet());
        ArrayList<Float> stationDistances = new ArrayList<>(sorted.values());

        // requireActivity and requireContext throw when the fragment is detached; the catch prints
        // that and leaves the old adapter in place.
        try
        {
            RecyclerView.h<StationListAdapter.ViewHolder> stationAdapter = new StationListAdapter(stations, stationDistances,
                    evStations.getTimestamp(), requireActivity());
            stationsList.setLayoutManager(new LinearLayoutManager(requireContext()));
            stationsList.setAdapter(stationAdapter);
            stationAdapter.m();
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    //endregion

    //region Data Handling

    public final void loadStations(){
        // Clears any earlier dialog and timer first so only one of each is live, then shows a new
        // dialog and starts the 20-second guard. A new EVModel is made per call and
        // onStationsLoaded is attached with getViewLifecycleOwner, which throws if the view does
        // not exist yet.
        dismissLoading();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(StringDecryptor.decrypt(-2077776516935L));
        progressDialog.show();
        startTimeout();
        EVModel vm = new EVModel();

        vm.getEVStationDetails().j(getViewLifecycleOwner(), EVMapFragment.this::onStationsLoaded);
    }

    private void onStationsLoaded(EVStations evStationsLocal)
    {
        // Missing data or a null map builds nothing; the toast sits in a try because getResources
        // throws once the fragment is detached.
        if(evStationsLocal == null || map == null)
        {
            try {
                Toast.makeText(context, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else {
            evStations = evStationsLocal;
            allStations = evStations.getData();
            // visibleStations starts as the same list object as allStations, so refreshStationList
            // shows every station.
            visibleStations = allStations;
            searchInput.setHint(evStations.getSearch_hint());
            int maxConnectors = 0;
            for (int j = 0; j < allStations.size(); j++) {
                EVdata station = allStations.get(j);

                if(station.getEvChargers().size() > maxConnectors)
                {
                    maxConnectors = station.getEvChargers().size();
                }
                // Position j in allStations, which openStationDetails later uses to pick the
                // EVdata.
                stationIndexById.put(station.getId(), j);

                EVStationCoordinates stationCoordinates = station.getCoordinates();
                final Bitmap customMarker = createClusterIcon(station.getName());
                y53 markerOptions = new y53()
                        .C3(new LatLng(stationCoordinates.getLatitude(), stationCoordinates.getLongitude()))
                        .x3(qs.d(customMarker));

                u53 mapMarker = map.c(markerOptions);

                // Record layout read back by position in openStationDetails: name A, address B,
                // coordinates 1.5 and 2.5 and id 42 give A;B;1.5;2.5;42.
                String value = station.getName() + ";" + station.getAddress() + ";" + stationCoordinates.getLatitude() + ";" + stationCoordinates.getLongitude() + ";" + station.getId();
                markersByKey.put(station.getName() + StringDecryptor.decrypt(-2704841742151L) + station.getAddress(), mapMarker);
                stationDataById.put(mapMarker.b(), value);
                filterItems.put(station.getName() + StringDecryptor.decrypt(-2713431676743L) + station.getAddress(), station.getAddress());
                // The adapter and its click listener are rebuilt on every pass; the ones assigned
                // on the last pass are built after every station's filterItems entry was added.
                filterAdapter = new StationAdapter(context, R.layout.filter_station_item, filterItems);
                filterResultsList.setAdapter(filterAdapter);

                filterResultsList.setOnItemClickListener((parent, EView, position, Id) ->{
                    onSearchResultClick(parent, EView, position, Id);
                });



                searchInput.addTextChangedListener(new SearchTextWatcher(this));
            }
            // Runs once after all markers exist, sorting the list by the current userLocation.
            refreshStationList();
            filterFab.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, cancelling the timer so its error toast does not follow a
        // finished load.
        dismissLoading();
    }
    //endregion


    public final void restoreDefaultLayout()
    {
        // Also clears searchFocused, which turns marker taps back on, and shows the bottom sheet.
        isSearchMode = false;
        searchFocused = false;
        bottomSheetView.setVisibility(View.VISIBLE);
        bannerLayout.setVisibility(View.VISIBLE);
        mainLayout.setBackground(kv4.g(context.getResources(), R.drawable.one_delhi_banner_background, null));
        // Banner height goes back to 126dp from the 64dp set in onSearchTouch.
        mainLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 126, getResources().getDisplayMetrics());
        mainLayout.requestLayout();
        locationFab.setVisibility(View.VISIBLE);
        filterFab.setVisibility(View.VISIBLE);
        filterResultsContainer.setVisibility(View.GONE);
        // onSearchTouch zeroed these margins; this puts back 8dp above the bar and 16dp on both
        // sides of the field.
        searchBarLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        searchBarLayout.setLayoutParams(searchBarLayoutParams);

        searchLayoutParams = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        searchLayoutParams.topMargin = 0;
        searchLayoutParams.bottomMargin = 0;
        searchLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        searchLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        searchInput.setLayoutParams(searchLayoutParams);
        searchInput.setBackground(kv4.g(context.getResources(), R.drawable.round_input_transparent, null));
        searchInput.setTextColor(getResources().getColor(R.color.white));
        searchInput.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        searchInput.setHintTextColor(Color.parseColor(StringDecryptor.decrypt(-1313272338247L)));

        backButton.setImageResource(R.drawable.ic_search);
        backButton.setColorFilter(li0.f(context, R.color.white));
        clearButton.setColorFilter(li0.f(context, R.color.white));
        // Back and clear buttons get edgeMargin on three sides and 6dp on top, except the clear
        // button's right margin of 20dp.
        backLayoutParams.leftMargin = edgeMargin;
        backLayoutParams.bottomMargin = edgeMargin;
        backLayoutParams.rightMargin = edgeMargin;
        backLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        clearLayoutParams.leftMargin = edgeMargin;
        clearLayoutParams.bottomMargin = edgeMargin;
        clearLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        clearLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        backButton.setLayoutParams(backLayoutParams);
        clearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        clearButton.setLayoutParams(clearLayoutParams);
    }
    //endregion

    public final void filterStations(String connectorType)
    {
        // Starts a fresh list so allStations itself is never changed by a filter.
        visibleStations = new ArrayList<>();
        // Both branches compare the argument with a fixed string and keep stations whose
        // getStation_type equals another fixed string; any other argument shows all stations.
        if(connectorType.equals(StringDecryptor.decrypt(-2146495993671L)))
        {
            for (EVdata station:
                    allStations) {
                if(station.getStation_type().equals(StringDecryptor.decrypt(-2185150699335L)))
                    visibleStations.add(station);
            }
            refreshStationList();
            filterType=1;
        }
        else if(connectorType.equals(StringDecryptor.decrypt(-2223805404999L)))
        {
            for (EVdata station: allStations) {
                if(station.getStation_type().equals(StringDecryptor.decrypt(-2296819849031L)))
                    visibleStations.add(station);
            }
            refreshStationList();
            filterType=2;
        }
        else
        {
            visibleStations = allStations;
            refreshStationList();
            filterType=0;
        }
        // With no matching stations the markers and lookup maps keep their previous contents; only
        // the list was refreshed.
        if(!visibleStations.isEmpty()) {
            if (map != null) {
                map.j();
            }

            // stationIndexById is left as is, since it indexes allStations, which
            // openStationDetails still reads.
            markersByKey.clear();
            stationDataById.clear();
            filterItems.clear();
            EVdata station;

            for (int j = 0; j < visibleStations.size(); j++) {
                station = visibleStations.get(j);
                EVStationCoordinates stationCoordinates = station.getCoordinates();
                final Bitmap customMarker = createClusterIcon(station.getName());
                y53 markerOptions = new y53()
                        .C3(new LatLng(stationCoordinates.getLatitude(), stationCoordinates.getLongitude()))
                        .x3(qs.d(customMarker));

                u53 mapMarker = map.c(markerOptions);

                // Same record and keys as onStationsLoaded, so focusStation and openStationDetails
                // work on the filtered markers.
                String value = station.getName() + ";" + station.getAddress() + ";" + stationCoordinates.getLatitude() + ";" + stationCoordinates.getLongitude() + ";" + station.getId();
                markersByKey.put(station.getName() + StringDecryptor.decrypt(-2369834293063L) + station.getAddress(), mapMarker);
                stationDataById.put(mapMarker.b(), value);
                filterItems.put(station.getName() + StringDecryptor.decrypt(-2378424227655L) + station.getAddress(), station.getAddress());
                filterAdapter = new StationAdapter(context, R.layout.filter_station_item, filterItems);
                filterResultsList.setAdapter(filterAdapter);

                // Clicks on the rebuilt list now go to onFilterResultClick.
                filterResultsList.setOnItemClickListener((parent, EView, position, Id) ->
                        onFilterResultClick(parent, EView, position, Id)
                );
                searchInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same logic as SearchTextWatcher: text equal to a fixed string shows past
                        // searches and hides the clear button, anything else shows the filter
                        // results.
                        if(searchInput.getText().toString().equals(StringDecryptor.decrypt(-3452166051655L)))
                        {
                            clearButton.setVisibility(View.GONE);
                            filterResultsList.setVisibility(View.GONE);
                            pastSearchesList.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            clearButton.setVisibility(View.VISIBLE);
                            filterResultsList.setVisibility(View.VISIBLE);
                            pastSearchesList.setVisibility(View.GONE);
                        }
                        // Filters through filterAdapter as it is when the text changes, i.e. the
                        // one built last.
                        filterAdapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            filterFab.setVisibility(View.VISIBLE);
        }
    }
}
