/*
 * Displays one chosen trip from a DirectionResponse passed in the launching Intent. buildRouteData
 * walks the trip's legs once in onCreate, filling parallel per-leg lists, one PolyPoints entry per
 * leg and the grouped items behind the expandable stop list in the bottom sheet. When the map is
 * ready, onMapReady draws solid lines, then 200 ms later stop markers and dashed leg polylines,
 * and fits the camera to the markers, the origin, the destination and any live bus position. The
 * first leg of one matched type fixes the start stop and the run of such legs fixes the end stop,
 * and both are handed to the ticket screen. Other entry points fetch parking details, a live bus
 * position, PNR polls and trip initiation through view models whose LiveData results are observed
 * with this activity as lifecycle owner.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.directions.DirectionResponse;
import com.teltevo.prileria.models.directions.PolyPoints;
import com.teltevo.prileria.models.directions.RecyclerViewItem;
import com.teltevo.prileria.models.directions.Routes;
import com.teltevo.prileria.models.directions.Routes_list_item;
import com.teltevo.prileria.models.directions.Stop;
import com.teltevo.prileria.models.directions.TripRoute;
import com.teltevo.prileria.models.micromobility.InitiateRequest;
import com.teltevo.prileria.viewmodels.LiveViewModel;
import com.teltevo.prileria.viewmodels.MicroMobilityViewModel;
import com.teltevo.prileria.viewmodels.ParkingViewModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.core.app.ActivityCompat;
import com.prileria.secure.StringDecryptor;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.prileria.secure.StopNameFormatter;
import com.prileria.secure.RouteListAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dash;
import androidx.annotation.NonNull;
import com.google.android.gms.maps.model.PatternItem;
import androidx.core.content.ContextCompat;
import com.prileria.secure.ElapsedTimeFormatter;
import com.google.maps.android.ui.IconGenerator;
import com.prileria.secure.AppUtils;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Gap;
import com.google.maps.android.PolyUtil;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.prileria.secure.MarkerIconFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * DirectionRouteViewer
 *
 * Shows the legs of a selected trip on a map, with a bottom sheet that lists
 * the legs and their stops.
 */
public class DirectionRouteViewer extends BaseActivity implements RouteListAdapter.ParkingSelectionListener, RouteListAdapter.RouteSelectionListener {

    public static final String TAG = StringDecryptor.decrypt(-185880901949255L);
    /**
     * Zoom level used when the camera is centred on the user's position, both in
     * requestLastLocation and in locationCallback; fitted views use bounds instead.
     */
    public static final int DEFAULT_ZOOM = 15;

    // Constants and state
    public String destination;
    public String source;
    public ArrayList<Double> sourceCoords = new ArrayList<>();
    public ArrayList<Double> destinationCoords = new ArrayList<>();
    public String mode;
    public String selectedRoute;
    public MicroMobilityViewModel microMobilityViewModel;
    public String tripType;
    public BottomSheetBehavior bottomSheetBehavior;
    public int startStopId;
    public String startStopName;
    public String endStopName;
    public int endStopId;
    public String pnr;
    /**
     * Set by fetchLiveBus after a matching reply; stays null until then, and fitCameraToPoints
     * leaves a null bus position out of the bounds.
     */
    public LatLng liveBusLatLng = null;
    public int targetIndex;
    /**
     * Counts the stop markers added by drawStopMarkers across all of its calls; nothing in this
     * class resets it.
     */
    public int markerCount = 0;

    public final String settingsKey = StringDecryptor.decrypt(-181512920209223L);
    /**
     * Each runnable re-posts itself on its handler, so a poll repeats until removeCallbacks is
     * called. A Handler built with no arguments binds to the Looper of the thread creating the
     * activity, which is the main thread here.
     */
    public Runnable pnrLocationRunnable;
    public Runnable pnrStatusRunnable;
    public final Handler pnrLocationHandler = new Handler();
    public final Handler pnrStatusHandler = new Handler();
    public int sourceStopId;
    /**
     * Set by openMetroActivity just before the ticket screen starts; onResume reads it to close
     * this screen on the way back.
     */
    public boolean returnedFromMetro;
    /**
     * Index into directionResponse.getDirections() of the trip shown; every lookup in
     * buildRouteData uses it, and it defaults to 0.
     */
    public int routeIndex;

    public FusedLocationProviderClient locationClient;
    public DirectionResponse directionResponse;
    public ExpandableListView expandableList;
    public Location lastLocation;
    /**
     * Final, so only its coordinates change; requestLastLocation and locationCallback write into
     * it.
     */
    public final Location userLocation = new Location(StringDecryptor.decrypt(-181482855438151L));

    /**
     * Receives one summary item each time buildRouteData runs.
     */
    public final ArrayList<Routes_list_item> routesList = new ArrayList<>();
    public ArrayList<Stop> currentStops = new ArrayList<>();

    /**
     * These six lists, together with vehicleIds, routeTypes and routeNames, get one entry per leg
     * in leg order from buildRouteData, so index k in each refers to leg k as long as
     * buildRouteData runs once.
     */
    public final ArrayList<String> fares = new ArrayList<>();
    public final ArrayList<String> tripTypes = new ArrayList<>();
    public final ArrayList<String> routeNames = new ArrayList<>();
    public final ArrayList<String> colors = new ArrayList<>();
    public final ArrayList<String> tripTimes = new ArrayList<>();
    public final ArrayList<String> lineColors = new ArrayList<>();

    public String liveVehicleId = StringDecryptor.decrypt(-181504330274631L);
    /**
     * Maps a marker id to the text its info window shows; drawStopMarkers and fetchLiveBus fill
     * it, and setInfoWindowAdapter reads it.
     */
    public final HashMap<String, String> markerData = new HashMap<>();
    public final ArrayList<String> vehicleIds = new ArrayList<>();

    public String finalRoute = StringDecryptor.decrypt(-181500035307335L);

    public String routeVehicleId = StringDecryptor.decrypt(-181508625241927L);
    /**
     * One leg type per leg, handed to RouteListAdapter together with the first item group.
     */
    public final ArrayList<String> routeTypes = new ArrayList<>();
    public final boolean isDisposed = false;
    public boolean locationPermitted = true;
    /**
     * Collects, in leg order, the stops each leg keeps after the filtering in buildRouteData.
     */
    public final ArrayList<Stop> allStops = new ArrayList<>();

    /**
     * A (0,0) value means the point has not been set; fitCameraToPoints skips such a point instead
     * of adding it to the bounds.
     */
    public LatLng originLatLng = new LatLng(0.0, 0.0);
    public LatLng destinationLatLng = new LatLng(0.0, 0.0);

    /**
     * polyPoints holds one entry per leg from buildRouteData; selectedPolyPoints is filled only by
     * onMapReady in one mode and is sent on by initiateTrip.
     */
    public final ArrayList<PolyPoints> polyPoints = new ArrayList<>();
    public final ArrayList<PolyPoints> selectedPolyPoints = new ArrayList<>();
    /**
     * Shared between calls: drawStopMarkers replaces it and includes every marker it adds, and
     * fitCameraToPoints adds the origin, destination and bus to it, so a fit covers all markers
     * drawn since the last reset.
     */
    public LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    // Route containers
    public ArrayList<RecyclerViewItem> routeItems = new ArrayList<>();
    /**
     * itemStops maps each leg's list item to that leg's stops. itemGroups and stopsPerGroup get
     * one entry per buildRouteData call, and onCreate reads index 0 of both.
     */
    public HashMap<RecyclerViewItem, List<Stop>> itemStops = new HashMap<>();
    public final ArrayList<HashMap<RecyclerViewItem, List<Stop>>> stopsPerGroup = new ArrayList<>();
    public final ArrayList<ArrayList<RecyclerViewItem>> itemGroups = new ArrayList<>();

    public MapView mapView;
    public GoogleMap googleMap;
    public List<LatLng> routePoints;
    /**
     * Scratch lists that buildRouteData clears and refills for each leg before copying them into a
     * PolyPoints entry.
     */
    public final ArrayList<LatLng> pathPoints = new ArrayList<>();
    public final ArrayList<String> pathNames = new ArrayList<>();
    public RecyclerView recyclerView;
    public RelativeLayout bookTicketLayout;

    // Location callback when last-known unavailable
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            Location location = locationResult.getLastLocation();
            LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, DEFAULT_ZOOM));
            userLocation.setLatitude(location.getLatitude());
            userLocation.setLongitude(location.getLongitude());
            // After the instant move above, the camera is also animated to the same target and
            // zoom.
            CameraPosition newCamPos = new CameraPosition.Builder()
                    .target(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()))
                    .zoom(DEFAULT_ZOOM)
                    .build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCamPos));
        }
    };

    /**
     * Sets up the views and the bottom sheet, reads the trip from the Intent, builds the route
     * data and the list adapter; drawing on the map waits for the getMapAsync callback.
     */
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direction_route_viewer);

        ImageView btnBack = findViewById(R.id.iv_back);
        TextView tvDest = findViewById(R.id.tv_destination);
        TextView tvSource = findViewById(R.id.tv_source);
        expandableList = findViewById(R.id.lvExp);
        expandableList.setGroupIndicator(null);
        expandableList.setDividerHeight(0);

        RelativeLayout bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The peek height is in raw pixels, 500 px whatever the screen density. The sheet starts
        // hidden, and with skipCollapsed set a drag down from expanded goes to hidden, which the
        // second callback further down turns into collapsed.
        bottomSheetBehavior.setPeekHeight(500);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setSkipCollapsed(true);

        bookTicketLayout = findViewById(R.id.rl_book_metro_ticket);

        microMobilityViewModel = new MicroMobilityViewModel();

        // On collapse the list scrolls back to its first item, so the peek area shows the start of
        // the trip.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    expandableList.smoothScrollToPosition(0, 0);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra has a default, so a missing key gives 0, -1 or a fallback string rather
            // than failing here.
            routeIndex = extras.getInt(StringDecryptor.decrypt(-181517215176519L), 0);
            directionResponse = (DirectionResponse) extras.get(StringDecryptor.decrypt(-181594524587847L));
            source = extras.getString(StringDecryptor.decrypt(-181671833999175L), StringDecryptor.decrypt(-181723373606727L));
            destination = extras.getString(StringDecryptor.decrypt(-181727668574023L), StringDecryptor.decrypt(-181800683018055L));
            sourceStopId = extras.getInt(StringDecryptor.decrypt(-181804977985351L), -1);
            targetIndex = extras.getInt(StringDecryptor.decrypt(-181890877331271L), -1);
            // Unchecked casts; initiateTrip reads indices 0 and 1 of both lists, so each needs at
            // least two entries by the time it runs.
            sourceCoords = (ArrayList<Double>) extras.get(StringDecryptor.decrypt(-181955301840711L));
            destinationCoords = (ArrayList<Double>) extras.get(StringDecryptor.decrypt(-182045496153927L));
            mode = extras.getString(StringDecryptor.decrypt(-182118510597959L), StringDecryptor.decrypt(-182174345172807L));
            selectedRoute = extras.getString(StringDecryptor.decrypt(-182191525041991L), StringDecryptor.decrypt(-182255949551431L));
            tripType = extras.getString(StringDecryptor.decrypt(-182273129420615L), StringDecryptor.decrypt(-182316079093575L));
        } else {
            // Without extras directionResponse is null, so route building below is skipped and the
            // screen shows only the map and the fallback names.
            routeIndex = 0;
            directionResponse = null;
            source = StringDecryptor.decrypt(-182320374060871L);
            destination = StringDecryptor.decrypt(-182324669028167L);
            sourceStopId = -1;
            targetIndex = -1;
            sourceCoords = new ArrayList<>();
            destinationCoords = new ArrayList<>();
            mode = StringDecryptor.decrypt(-182328963995463L);
            selectedRoute = null;
            tripType = StringDecryptor.decrypt(-182346143864647L);
        }

        // Empty names coming from the Intent are replaced with fallback strings before they are
        // shown.
        if (source.isEmpty()) source = StringDecryptor.decrypt(-182350438831943L);
        if (destination.isEmpty()) destination = StringDecryptor.decrypt(-182401978439495L);

        // In the mode checked here a route must already be chosen. Without one the method returns
        // before the map and the click handlers are set up, leaving mapView null, which onResume,
        // onPause and onDestroy all check for.
        if (mode.equalsIgnoreCase(StringDecryptor.decrypt(-182453518047047L)) && selectedRoute == null) {
            Toast.makeText(this, StringDecryptor.decrypt(-182492172752711L), Toast.LENGTH_SHORT).show();
            return;
        }

        routePoints = new ArrayList<>();
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        // The map arrives asynchronously on the main thread, so onMapReady runs after onCreate has
        // returned and sees the data that buildRouteData fills below.
        mapView.getMapAsync(googleMap -> onMapReady(googleMap));

        if (savedInstanceState != null) {
            lastLocation = savedInstanceState.getParcelable(StringDecryptor.decrypt(-182663971444551L));
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // requestLastLocation runs in onMapReady, after checkLocationPermission has set
        // locationPermitted.

        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // buildRouteData needs mapView already assigned, since it queues its own getMapAsync
        // callbacks for the dashed leg lines.
        if (directionResponse != null) {

            buildRouteData();
            // The booking layout is shown only when the start and end stop names found through
            // buildRouteData are both non-empty.
            if (startStopName.isEmpty() || endStopName.isEmpty()) {
                bookTicketLayout.setVisibility(View.GONE);
            } else {
                bookTicketLayout.setVisibility(View.VISIBLE);
            }
            // The adapter gets the first item group. expandGroup opens the last group, so a trip
            // of three legs opens group 2. Any exception here, such as an empty group, shows a
            // toast and leaves through onBackPressed.
            try {
                RouteListAdapter adapter = new RouteListAdapter(
                        DirectionRouteViewer.this,
                        itemGroups.get(0),
                        stopsPerGroup.get(0),
                        routeTypes, this
                );
                expandableList.setAdapter(adapter);
                expandableList.expandGroup(stopsPerGroup.get(0).size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-182702626150215L), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }

        bookTicketLayout.setOnClickListener(this::onPickupClick);

        // The value 5 is STATE_HIDDEN in BottomSheetBehavior, so a hide reached through
        // skipCollapsed is turned into a collapse and the peek stays on screen.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (5 == newState) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        tvDest.setText(destination);
        tvSource.setText(source);
        btnBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Resumes the map. After openMetroActivity has set returnedFromMetro, coming back with a
     * matching tripType calls onBackPressed, which first only collapses the sheet if it is
     * expanded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
        if (tripType.equalsIgnoreCase(StringDecryptor.decrypt(-182874424842055L)) && returnedFromMetro) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Stops the PNR location poll; the PNR status poll is not removed here.
     */
    @Override
    public void onPause() {
        pnrLocationHandler.removeCallbacks(pnrLocationRunnable);
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    /**
     * Back first collapses an expanded sheet; the activity is left only from any other sheet
     * state.
     */
    @Override
    public void onBackPressed() {

        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The permission check must come before requestLastLocation, because requestLastLocation does
     * nothing unless locationPermitted has been set to true.
     */
    private void onMapReady(GoogleMap gMap) {
        googleMap = gMap;
        checkLocationPermission();
        requestLastLocation();
        ArrayList<PolyPoints> pointsToDraw;
        // Every mode but this one draws one line per leg. This mode draws a single line from
        // pathPoints and pathNames and keeps it in selectedPolyPoints, which initiateTrip sends
        // on. Each call of onMapReady appends another entry.
        if (!mode.equalsIgnoreCase(StringDecryptor.decrypt(-185760642864967L))) {
            pointsToDraw = polyPoints;
        } else {
            selectedPolyPoints.add(new PolyPoints(StringDecryptor.decrypt(-185799297570631L), new ArrayList<LatLng>(pathPoints), new ArrayList<String>(pathNames), StringDecryptor.decrypt(-185833657308999L)));
            pointsToDraw = selectedPolyPoints;
        }
        drawPolyPoints(pointsToDraw);

        // setMyLocationEnabled needs the location permission, so it runs only when
        // checkLocationPermission found the permission granted.
        if (locationPermitted) {

            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
        // drawPolyPoints has already cleared the map, so the stop markers added 200 ms later
        // survive. Its own camera move runs after 1000 ms, so when both moves happen, its bounds
        // are the ones that stay.
        new Handler().postDelayed(() -> drawRoutesAndFit(), 200);
        googleMap.setOnMarkerClickListener(mapMarker -> onMarkerClick(mapMarker));
    }

    /**
     * Returns false so the map keeps its default marker-click handling, centring the marker and
     * opening the info window built by the adapter set just before.
     */
    private boolean onMarkerClick(Marker marker) {
        setInfoWindowAdapter();
        return false;
    }

    private void onPickupClick(View view) {
        openMetroActivity(StringDecryptor.decrypt(-185713398224711L));
    }

    /**
     * Adds stop markers for every leg, then fits the camera only when liveVehicleId equals this
     * constant; in the other cases fetchLiveBus fits the camera once its reply arrives.
     */
    private void drawRoutesAndFit() {
        drawStopMarkers(polyPoints, mode);
        if (liveVehicleId.equals(StringDecryptor.decrypt(-185876606981959L)))
            fitCameraToPoints(originLatLng, destinationLatLng, liveBusLatLng);
    }

    /**
     * Draws the decoded leg as a dashed line in the colour of the leg at the same index in trip.
     */
    private void drawTripRoute(List polylineOverlay, Routes trip, int index) {
        drawPolyline(polylineOverlay, trip.getRoute().get(index).getColor());

    }

    /**
     * Adds one marker per point of every PolyPoints entry and rebuilds boundsBuilder from them;
     * nothing is drawn while googleMap is still null.
     */
    public final void drawStopMarkers(ArrayList<PolyPoints> polyPoints, String mode) {

        boundsBuilder = new LatLngBounds.Builder();

        if (googleMap != null) {
            for (PolyPoints point : polyPoints) {
                // For a leg of four points, index 0 gets the starting icon, indices 1 and 2 get
                // the bus or metro icon chosen by type, and index 3 gets the terminal icon. A leg
                // of one point first gets the starting icon, then the second check below replaces
                // it with the terminal icon.
                for (int i = 0; i < point.getPoints().size(); i++) {

                    BitmapDescriptor bitmapDescriptor;
                    int icon = R.drawable.ic_metro;
                    if (point.getType().equalsIgnoreCase(StringDecryptor.decrypt(-183218022225735L))) {
                        icon = R.drawable.ic_bus_stop_updated;
                    }
                    if (i == 0) {
                        icon = R.drawable.ic_starting_stop;
                        bitmapDescriptor = createMarkerIcon(this, icon, point.getColor());
                    } else if (i == point.getPoints().size() - 1) {
                        bitmapDescriptor = createMarkerIcon(this, R.drawable.ic_terminal_stop, point.getColor());
                    } else {
                        bitmapDescriptor = createMarkerIcon(this, icon, point.getColor());
                    }

                    if (i == point.getPoints().size() - 1) {
                        bitmapDescriptor = createMarkerIcon(this, R.drawable.ic_terminal_stop, point.getColor());
                    }

                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(point.getPoints().get(i))
                            .icon(bitmapDescriptor);

                    Marker marker = googleMap.addMarker(markerOptions);

                    // point.getData() must hold an entry for each point index, since the same
                    // index i is read from both lists.
                    markerData.put(marker.getId(), point.getData().get(i));

                    // Add the marker position to the bounds builder
                    boundsBuilder.include(marker.getPosition());
                    markerCount++;
                }
            }
        }
    }

    /**
     * The int parameter is used as a drawable resource id. The drawable is drawn at its intrinsic
     * size into an ARGB_8888 bitmap; when the drawable cannot be loaded, bm stays null and is
     * passed to fromBitmap as it is.
     */
    public static BitmapDescriptor createMarkerIcon(Context context, int color, String hexColor) {
        Drawable drawable = ContextCompat.getDrawable(context, color);
        Bitmap bm = null;

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        if (bm != null) {
            Canvas c = new Canvas(bm);
            drawable.draw(c);
        }

        return BitmapDescriptorFactory.fromBitmap(bm);
    }

    /**
     * Starts initiateTrip, which sends the selectedRoute read from the Intent.
     */
    @Override
    public void onRouteSelected(String number) {
        initiateTrip();
    }

    /**
     * Extends the shared boundsBuilder with the given points and animates the camera to cover
     * everything it holds, including the stop markers from drawStopMarkers.
     */
    public final void fitCameraToPoints(LatLng source, LatLng destination, LatLng busLocation) {
        try {
            if ((source.latitude != 0.0) || (source.longitude != 0.0)) {
                boundsBuilder.include(source);
            }
            if ((destination.latitude != 0.0) || (destination.longitude != 0.0)) {
                boundsBuilder.include(destination);
            }
            if (busLocation != null)
                boundsBuilder.include(busLocation);
            // build throws IllegalStateException when no point at all has been included; the catch
            // below swallows it and the camera stays where it is.
            LatLngBounds bounds = boundsBuilder.build();
            // Passing the width and height explicitly lets newLatLngBounds be used before the map
            // has been laid out. Padding is 20% of the width, so a 1080 px wide screen gives 216
            // px.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Set the desired padding around the bounds
            int padding = (int) (screenWidth * 0.20); // 20% padding
            // Move the camera to fit the bounds
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, padding));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws a dashed line, 30 px dashes with 20 px gaps, 10 px wide with round caps.
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, and
     * the line is skipped while googleMap is null.
     */
    public final void drawPolyline(List<LatLng> polylineOverlay, String color) {

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.parseColor(color));
        polylineOptions.width(10);
        polylineOptions.pattern(Arrays.asList(new PatternItem[]{new Dash(30), new Gap(20)}));

        polylineOptions.startCap(new RoundCap());
        polylineOptions.endCap(new RoundCap());

        polylineOptions.addAll(polylineOverlay);
        if (googleMap != null) {
            googleMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Clears the whole map, including markers drawn earlier, then draws each entry as a solid 12
     * px line with start and end markers and gathers all points into one set of bounds.
     */
    public final void drawPolyPoints(ArrayList<PolyPoints> polyPoints) {
        try {
            if (googleMap != null) {
                googleMap.clear();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                for (PolyPoints polyPoint : polyPoints) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.color(Color.parseColor(polyPoint.getColor()));
                    polylineOptions.width(12);
                    polylineOptions.addAll(polyPoint.getPoints());
                    googleMap.addPolyline(polylineOptions);

                    ArrayList<LatLng> points = polyPoint.getPoints();

                    // An entry without points gets its line but no markers, and adds nothing to
                    // the bounds.
                    if (points.size() > 0) {
                        LatLng startingPoint = points.get(0);
                        LatLng endingPoint = points.get(points.size() - 1);

                        Log.d(StringDecryptor.decrypt(-182788525496135L), StringDecryptor.decrypt(-182810000332615L) + startingPoint.toString() + StringDecryptor.decrypt(-182848655038279L) + endingPoint.toString());

                        Bitmap drawableBitmapStart = AppUtils.getDrawableBitmap(this, R.drawable.ic_starting_stop);

                        Bitmap drawableBitmapEnd = AppUtils.getDrawableBitmap(this, R.drawable.ic_terminal_stop);

                        MarkerOptions markerOptions1 = new MarkerOptions()
                                .position(startingPoint)
                                .icon(BitmapDescriptorFactory.fromBitmap(drawableBitmapStart));

                        MarkerOptions markerOptions2 = new MarkerOptions()
                                .position(endingPoint)
                                .icon(BitmapDescriptorFactory.fromBitmap(drawableBitmapEnd));

                        googleMap.addMarker(markerOptions1);
                        googleMap.addMarker(markerOptions2);

                        for (LatLng point : points) {
                            builder.include(point);
                        }
                    }
                }

                // If no entry had points, build throws; the empty catch below swallows it and the
                // camera is not moved.
                LatLngBounds bounds = builder.build();

                // The move runs one second later, after the 200 ms fit queued by onMapReady.
                new Handler().postDelayed(() -> moveCameraToBounds(bounds), 1000);

            }
        } catch (Exception e) {
        }

    }

    /**
     * This overload of newLatLngBounds uses the map's own size, which requires the map to have
     * been laid out; it keeps 80 px of padding on each side.
     */
    private void moveCameraToBounds(LatLngBounds bounds) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80));
    }

    // Request location permission if not granted
    public final void checkLocationPermission() {
        // Records whether the permission is granted and asks for it otherwise, using request code
        // 123, which onRequestPermissionsResult matches.
        int permission = ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-183235202094919L));
        locationPermitted = (permission == PackageManager.PERMISSION_GRANTED);

        if (!locationPermitted) {

            ActivityCompat.requestPermissions(this, new String[]{StringDecryptor.decrypt(-183407000786759L)}, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since exactly one permission is requested under code
        // 123.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationPermitted = true;
            // A later grant fetches the location at once; the my-location layer, which onMapReady
            // enables only when permitted, is not switched on here.
            requestLastLocation();
        }
    }

    /**
     * Installs an adapter whose content view shows only the text stored in markerData for the
     * clicked marker; it is installed again on every marker click.
     */
    public final void setInfoWindowAdapter() {

        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoContents(Marker marker) {

                View infoWindow = getLayoutInflater().inflate(R.layout.marker_info_metro,
                        null);
                TextView stopName = (TextView) infoWindow.findViewById(R.id.tv_stop_name);
                TextView startingStop = (TextView) infoWindow.findViewById(R.id.tv_starting_stop_1);
                TextView terminalStop = (TextView) infoWindow.findViewById(R.id.tv_terminal_stop_1);
                TextView available = (TextView) infoWindow.findViewById(R.id.tv_available);
                available.setVisibility(View.GONE);

                // Markers added without a markerData entry, such as the start and end markers from
                // drawPolyPoints, get a null lookup here and show blank text.
                stopName.setText(markerData.get(marker.getId()));

                startingStop.setVisibility(View.GONE);
                terminalStop.setVisibility(View.GONE);
                return infoWindow;
            }

            @Override
            public View getInfoWindow(Marker arg0) {
                return null;
            }
        });

    }

    /**
     * Fetches the cached location when permitted: a hit centres the camera on it, a null result
     * triggers one fresh fix through startLocationUpdates, and a failed task shows a toast and
     * starts the activity named by the Intent action below.
     */
    @SuppressLint("MissingPermission")
    public final void requestLastLocation() {

        if (locationPermitted) {

            locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {

                    if (task.isSuccessful()) {

                        lastLocation = task.getResult();

                        // The cached location is null when the provider has no fix stored, which
                        // is the case handled by the fresh request in the else branch.
                        if (lastLocation != null) {

                            LatLng currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, DEFAULT_ZOOM));

                            userLocation.setLatitude(lastLocation.getLatitude());
                            userLocation.setLongitude(lastLocation.getLongitude());

                            CameraPosition newCamPos = new CameraPosition.Builder()
                                    .target(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()))
                                    .zoom(DEFAULT_ZOOM)
                                    .build();
                        } else {

                            startLocationUpdates();
                        }
                    } else {

                        Toast.makeText(DirectionRouteViewer.this, getResources().getString(R.string.turn_on_location), Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(StringDecryptor.decrypt(-199899675203399L));
                        startActivity(intent1);
                    }
                }
            });
        }
    }

    /**
     * Requests exactly one high-accuracy update, which goes to locationCallback on
     * Looper.myLooper(), the looper of the calling thread, which is the main thread here;
     * setNumUpdates(1) ends the request after the first fix.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {

        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(5);
        request.setFastestInterval(0);
        request.setNumUpdates(1);

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        try {
            locationClient.requestLocationUpdates(request, locationCallback, Looper.myLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts distanceTo's metres to kilometres and keeps at most two fraction digits, e.g.
     * 1234.5 m gives 1.2345 km, formatted as 1.23. Locale.ROOT symbols keep the decimal separator
     * a period, which Float.parseFloat needs to read the text back.
     */
    public final float distanceKm(Location location1, Location location2) {

        DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(-184472152676167L), DecimalFormatSymbols.getInstance(Locale.ROOT));
        decimalFormat.setMaximumFractionDigits(2);

        return Float.parseFloat(decimalFormat.format(location1.distanceTo(location2) / 1000));
    }

    /**
     * Builds a labelled bus marker from the cluster_view layout; for any type other than the one
     * checked below it returns null.
     */
    public final Bitmap createClusterIcon(String mStopName, String type, String vehicle_id, boolean isAc,
                                          float v,
                                          String route_name) {

        IconGenerator clusterIconGenerator = new IconGenerator(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecryptor.decrypt(-184154325096263L));
        clusterIconGenerator.setContentView(inflater.inflate(R.layout.cluster_view, null, false));

        Bitmap clusterIcon = null;

        if (type.equalsIgnoreCase(StringDecryptor.decrypt(-184223044572999L))) {

            // The background depends on whether vehicle_id matches the constant and on isAc,
            // giving one of four colours; a route name containing either of the next two constants
            // then replaces it with light blue.
            if (vehicle_id.equalsIgnoreCase(StringDecryptor.decrypt(-184240224442183L))) {
                if (isAc) {
                    clusterIconGenerator.setBackground(AppCompatResources.getDrawable(this, R.drawable.bus_marker_red));
                } else {
                    clusterIconGenerator.setBackground(AppCompatResources.getDrawable(this, R.drawable.bus_marker_green));
                }
            } else {
                if (isAc) {
                    clusterIconGenerator.setBackground(AppCompatResources.getDrawable(this, R.drawable.bus_marker_blue));
                } else {
                    clusterIconGenerator.setBackground(AppCompatResources.getDrawable(this, R.drawable.bus_marker_orange));
                }
            }

            if (route_name.contains(StringDecryptor.decrypt(-184257404311367L)) || route_name.contains(StringDecryptor.decrypt(-184287469082439L))) {
                clusterIconGenerator.setBackground(AppCompatResources.getDrawable(this, R.drawable.bus_marker_light_blue));
            }

            String numberToDisplay = StopNameFormatter.format(mStopName);

            clusterIconGenerator.setTextAppearance(R.style.iconGenText);
            clusterIconGenerator.setContentPadding(0, 0, 0, 0);
            // makeIcon renders the formatted name with the iconGenText style and no padding into a
            // bitmap.
            clusterIcon = clusterIconGenerator.makeIcon(numberToDisplay);
        }
        return clusterIcon;
    }

    /**
     * Finds the last stop of the run of legs of one type that starts at firstLeg,
     * then opens the ticket screen for matching trip types.
     */
    public final void findLastStopInRoute(int directionIndex, int firstLeg) {
        // Reset before the scan, so a run that finds no leg of the matched type leaves the end
        // stop name at this value.
        endStopName = StringDecryptor.decrypt(-183780662941511L);

        TripRoute route;
        List<TripRoute> trips = directionResponse.getDirections().get(directionIndex).getRoutes().getRoute();
        // Suppose legs 0 and 1 are of the matched type and leg 2 is not, with firstLeg 0.
        // endStopName then becomes the last stop of leg 1, and the loop stops at leg 2. Every leg
        // of the matched type needs a non-empty stop list.
        for (int k = firstLeg; k < trips.size(); k++) {
            route = trips.get(k);

            // Legs of the matched type extend the run, and the last stop of the latest such leg
            // becomes the end stop.
            if (route.getType().equalsIgnoreCase(StringDecryptor.decrypt(-183784957908807L))) {
                endStopName = route.getStops().get(route.getStops().size() - 1).getName();
                endStopId = route.getStops().get(route.getStops().size() - 1).getStop_Id();
            } else
                // The run ends at the first leg of another type
                if (tripType.equalsIgnoreCase(StringDecryptor.decrypt(-183810727712583L)) || tripType.equalsIgnoreCase(StringDecryptor.decrypt(-183853677385543L))) {
                openMetroActivity(StringDecryptor.decrypt(-183935281764167L));
                return;
            } else {
                return;
            }
        }

        // Reached when the run lasts to the final leg, so the ticket screen opens here only for
        // the same trip types as in the early exit above.
        if (tripType.equalsIgnoreCase(StringDecryptor.decrypt(-183982526404423L)) || tripType.equalsIgnoreCase(StringDecryptor.decrypt(-184025476077383L))) {
            openMetroActivity(StringDecryptor.decrypt(-184107080456007L));
        }
    }

    /**
     * Scans the legs in order for the first one with stops and of the matched type, takes its
     * first stop as the start and hands the same index to findLastStopInRoute. With no such leg,
     * neither stop is set beyond the reset below.
     */
    public final void findFirstStopInRoute(int directionIndex) {
        startStopName = StringDecryptor.decrypt(-183750598170439L);
        TripRoute trip;
        List<TripRoute> trips = directionResponse.getDirections().get(directionIndex).getRoutes().getRoute();
        // Check the trip type
        for (int j = 0; j < trips.size(); j++) {
            trip = trips.get(j);

            // Legs with a null or empty stop list are skipped.
            if (trips.get(j).getStops() != null && !trips.get(j).getStops().isEmpty()) {
                if ((trip.getType().equalsIgnoreCase(StringDecryptor.decrypt(-183754893137735L)))) {
                    startStopName = trips.get(j).getStops().get(0).getName();
                    startStopId = trips.get(j).getStops().get(0).getStop_Id();
                    // The end search starts at the same leg, so a trip with a single matching leg
                    // takes its start and end stops from the same stop list.
                    findLastStopInRoute(directionIndex, j);

                    return;
                }
            }
        }
    }

    /**
     * Passes both stop names, both stop ids and the mode to MetroValueActivity.
     */
    public final void openMetroActivity(String mode) {

        Intent intent = new Intent(this, MetroValueActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-182956029220679L), startStopName);
        intent.putExtra(StringDecryptor.decrypt(-183016158762823L), startStopId);
        intent.putExtra(StringDecryptor.decrypt(-183076288304967L), endStopName);
        intent.putExtra(StringDecryptor.decrypt(-183127827912519L), endStopId);
        intent.putExtra(StringDecryptor.decrypt(-183179367520071L), mode);
        // Set before the activity starts, so onResume on the way back sees it.
        returnedFromMetro = true;
        startActivity(intent);

    }

    @Override
    public void onParkingSelected(int parkingId, ArrayList<Stop> coord) {
        fetchParking(parkingId, coord);
    }

    /**
     * Loads the parking by id and opens its detail screen with a distance label, or shows a toast
     * when the result is null.
     */
    public final void fetchParking(int parkingId, ArrayList<Stop> coord) {
        ParkingViewModel mViewModel = new ParkingViewModel();
        mViewModel.getParkingById(parkingId).observe(this, parkingResult -> {

            if (parkingResult != null) {
                double latitude = Double.parseDouble(parkingResult.getLocation().getLatitude());
                double longitude = Double.parseDouble(parkingResult.getLocation().getLongitude());
                Location parkingLocation = new Location(StringDecryptor.decrypt(-185103512868679L));
                parkingLocation.setLatitude(latitude);
                parkingLocation.setLongitude(longitude);
                Location start = new Location(StringDecryptor.decrypt(-185107807835975L));
                // coord needs at least two entries; the distance shown is measured between
                // coord[0] and coord[1].
                start.setLatitude(coord.get(0).getLat());
                start.setLongitude(coord.get(0).getLon());
                Location end = new Location(StringDecryptor.decrypt(-185112102803271L));
                end.setLatitude(coord.get(1).getLat());
                end.setLongitude(coord.get(1).getLon());
                float distance = distanceKm(start, end);
                Intent intent = new Intent(this, ParkingDetailActivity.class);
                intent.putExtra(StringDecryptor.decrypt(-185116397770567L), parkingResult);
                // The km_away string is formatted with the float distance from distanceKm.
                intent.putExtra(StringDecryptor.decrypt(-185133577639751L), getResources().getString(R.string.km_away, distance));
                startActivity(intent);
            } else {
                Toast.makeText(DirectionRouteViewer.this, StringDecryptor.decrypt(-185155052476231L), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Looks up the live position of a vehicle, adds a bus marker labelled with the vehicle number
     * and the time since its last report, and fits the camera; every failure path still fits the
     * camera without the bus.
     */
    public final void fetchLiveBus(String vehicleNo) {

        // A one-element array lets the lambda replace the label while the captured variable stays
        // effectively final.
        final String[] currentText = {vehicleNo};

        LiveViewModel mViewModel = new LiveViewModel();
        mViewModel.get_bus_data(vehicleNo).observe(this, liveBusData -> {

            if (liveBusData != null) {
                if (liveBusData.getMsg().equalsIgnoreCase(StringDecryptor.decrypt(-185292491429703L))) {

                    liveBusLatLng = new LatLng(
                            Double.parseDouble(liveBusData.getLiveItem().getLat()),
                            Double.parseDouble(liveBusData.getLiveItem().getLon())
                    );

                    // Timestamp and clock are both in seconds. A timestamp 120 s behind the clock
                    // gives 120, which ElapsedTimeFormatter then formats.
                    Long elapsedSeconds = System.currentTimeMillis() / 1000 - liveBusData.getLiveItem().getTimestamp();

                    // If formatting the elapsed time throws, the label stays as the bare vehicle
                    // number.
                    try {
                        currentText[0] = vehicleNo + StringDecryptor.decrypt(-185326851168071L) + ElapsedTimeFormatter.format(elapsedSeconds) + StringDecryptor.decrypt(-185335441102663L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Bitmap icon = MarkerIconFactory.createBusIcon(this, liveBusData.getLiveItem().getRoute(), liveBusData.getLiveItem().getAgency(), Boolean.parseBoolean(liveBusData.getLiveItem().getAc()), StringDecryptor.decrypt(-185352620971847L), liveVehicleId);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions
                            .position(new LatLng(Double.parseDouble(liveBusData.getLiveItem().getLat()), Double.parseDouble(liveBusData.getLiveItem().getLon())))
                            .icon(BitmapDescriptorFactory.fromBitmap(icon));

                    // The bus position is passed as both the source and the bus location, so
                    // originLatLng is left out of this fit.
                    fitCameraToPoints(new LatLng(Double.parseDouble(liveBusData.getLiveItem().getLat()), Double.parseDouble(liveBusData.getLiveItem().getLon())), destinationLatLng, liveBusLatLng);

                    Marker marker = googleMap.addMarker(markerOptions);

                    // Stores the label under the new marker's id, which is the text its info
                    // window then shows.
                    markerData.put(marker.getId(), currentText[0]);
                } else {
                    // A reply with any other message shows a toast and fits the camera to origin
                    // and destination only.
                    Toast.makeText(DirectionRouteViewer.this, vehicleNo + StringDecryptor.decrypt(-185369800841031L), Toast.LENGTH_SHORT).show();
                    fitCameraToPoints(originLatLng, destinationLatLng, liveBusLatLng);
                }

            } else {

                Toast.makeText(DirectionRouteViewer.this, vehicleNo + StringDecryptor.decrypt(-185541599532871L), Toast.LENGTH_SHORT).show();
                fitCameraToPoints(originLatLng, destinationLatLng, liveBusLatLng);
            }

        });
    }

    // Polls the PNR location every five seconds
    public final void scheduleLocationPoll() {
        pnrLocationRunnable = () -> pollPnrLocation(5000);
        pnrLocationHandler.postDelayed(pnrLocationRunnable, 5000);
    }

    /**
     * Fetches once, then queues the same runnable again after delayMillis, which keeps the poll
     * going.
     */
    private void pollPnrLocation(int delayMillis) {

        fetchPnrLocation(pnr);
        pnrLocationHandler.postDelayed(pnrLocationRunnable, delayMillis);
    }

    /**
     * Logs the first data entry on a matching message, so getData() must then be non-empty; any
     * other message shows its description in a toast.
     */
    public final void fetchPnrLocation(String pnr) {

        microMobilityViewModel.getPnrLocationStatus(pnr).observe(this, locationUpdates -> {

            if (locationUpdates != null) {
                if (locationUpdates.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-184493627512647L))) {
                    Log.d(StringDecryptor.decrypt(-184527987251015L), String.valueOf(locationUpdates.getData().get(0)));
                } else {
                    Toast.makeText(DirectionRouteViewer.this, locationUpdates.getDescription(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DirectionRouteViewer.this, StringDecryptor.decrypt(-184566641956679L), Toast.LENGTH_SHORT).show();
            }

        });
    }

    // Polls the PNR status every five seconds
    public final void schedulePnrStatusPoll() {
        pnrStatusRunnable = () -> pollPnrStatus(5000);
        pnrStatusHandler.postDelayed(pnrStatusRunnable, 5000);
    }

    private void pollPnrStatus(int delayMillis) {
        fetchPnrStatus(pnr);
        pnrStatusHandler.postDelayed(pnrStatusRunnable, delayMillis);
    }

    /**
     * On a matching message the trip status from the reply is shown in a toast; otherwise the
     * description or a fixed error string is shown.
     */
    public final void fetchPnrStatus(String pnr) {

        microMobilityViewModel.getPnrStatus(pnr).observe(this, initiateResponse -> {

            if (initiateResponse != null) {
                if (initiateResponse.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-184622476531527L))) {
                    Toast.makeText(DirectionRouteViewer.this, initiateResponse.getData().getStatus(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DirectionRouteViewer.this, initiateResponse.getDescription(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DirectionRouteViewer.this, StringDecryptor.decrypt(-184656836269895L), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Sends the selected route with source and destination names and coordinates, reading indices
     * 0 and 1 of both coordinate lists. On a matching reply it stores the PNR and opens
     * LastMileActivity; otherwise it shows a toast.
     */
    public final void initiateTrip() {
        InitiateRequest request = new InitiateRequest(selectedRoute, StringDecryptor.decrypt(-184317533853511L), source,
                destinationCoords.get(0), destinationCoords.get(1), sourceCoords.get(0), sourceCoords.get(1),
                destination, new InitiateRequest.TransitOption(StringDecryptor.decrypt(-184364778493767L),
                new InitiateRequest.TransitOption.Provider(StringDecryptor.decrypt(-184424908035911L))));

        microMobilityViewModel.initiate(request).observe(this, initiateResponse -> {

            if (initiateResponse != null) {
                if (initiateResponse.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-184712670844743L))) {

                    // Kept in the field that the PNR poll methods read.
                    pnr = initiateResponse.getData().getPnr();

                    Intent intent = new Intent(DirectionRouteViewer.this, LastMileActivity.class);
                    intent.putExtra(StringDecryptor.decrypt(-184747030583111L), pnr);
                    // selectedPolyPoints goes to the next screen as a JSON string; in modes where
                    // onMapReady did not fill it, Gson writes an empty array.
                    String listString = new Gson().toJson(selectedPolyPoints);
                    intent.putExtra(StringDecryptor.decrypt(-184807160125255L), listString);
                    startActivity(intent);
                } else {
                    Toast.makeText(DirectionRouteViewer.this, initiateResponse.getDescription(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DirectionRouteViewer.this, StringDecryptor.decrypt(-184880174569287L), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Walks every leg of the chosen trip once, filling the per-leg lists, the list items with
     * their stops and one PolyPoints entry per leg, then sets the start and end stops. Calling it
     * twice would append a second set of entries to the lists that are not re-created here.
     */
    public final void buildRouteData() {
        itemStops = new HashMap<>();
        routeItems = new ArrayList<>();

        String response_type = directionResponse.getResponse_type();

        Routes route_Info = directionResponse.getDirections().get(routeIndex).getRoutes();

        double fare = directionResponse.getDirections().get(routeIndex).getFare();

        String tripTime;
        // Times of 60 or more are split into hours and minutes, e.g. 135 gives 135 / 60 = 2 hours
        // and 135 % 60 = 15 minutes, joined with the separators and the hours and mins strings.
        if (directionResponse.getDirections().get(routeIndex).getTrip_time() >= 60)
            tripTime = directionResponse.getDirections().get(routeIndex).getTrip_time() / 60 + StringDecryptor.decrypt(-183578799478599L) + getResources().getString(R.string.hours) + StringDecryptor.decrypt(-183587389413191L) + directionResponse.getDirections().get(routeIndex).getTrip_time() % 60 + StringDecryptor.decrypt(-183595979347783L) + getResources().getString(R.string.mins);
        else
            tripTime = directionResponse.getDirections().get(routeIndex).getTrip_time() + StringDecryptor.decrypt(-183604569282375L) + getResources().getString(R.string.mins);
        // A trip time of 0 replaces the text built above with a fixed string.
        if (directionResponse.getDirections().get(routeIndex).getTrip_time() == 0)
            tripTime = StringDecryptor.decrypt(-183613159216967L);
        String departure_time = StringDecryptor.decrypt(-183626044118855L);
        String routeNo = StringDecryptor.decrypt(-183617454184263L);
        String reachBy = StringDecryptor.decrypt(-183630339086151L);

        // The value fetched from the trip replaces the default string just assigned.
        reachBy = directionResponse.getDirections().get(routeIndex).getReach_by();

        for (int k = 0; k < route_Info.getRoute().size(); k++) {

            TripRoute route = route_Info.getRoute().get(k);

            // The origin comes from the first stop of leg 0 and the destination from the last stop
            // of the final leg. With a single leg only the first branch runs, so destinationLatLng
            // stays (0,0) and fitCameraToPoints leaves it out.
            if (k == 0) {
                originLatLng = new LatLng(route.getStops().get(0).getLat(), route.getStops().get(0).getLon());
            } else if (k == route_Info.getRoute().size() - 1) {
                destinationLatLng = new LatLng(route.getStops().get(route.getStops().size() - 1).getLat(),
                        route.getStops().get(route.getStops().size() - 1).getLon());
            }

            // Per-leg trip time with a suffix, shown on that leg's list item while tripTime covers
            // the whole trip.
            String routeTime = route_Info.getRoute().get(k).getTrip_time() + StringDecryptor.decrypt(-183634634053447L);

            ArrayList<String> route_names = route.getRoutes();

            String mStopName = route.getLongName();

            // colors and lineColors both receive the leg colour, so they hold the same values in
            // the same order.
            colors.add(route.getColor());
            tripTimes.add(String.valueOf(route_Info.getRoute().get(k).getTrip_time()));
            lineColors.add(route.getColor());
            vehicleIds.add(route.getVehicle_id());

            fares.add(String.valueOf(route.getFare()));

            routeTypes.add(route.getType());

            String color = route.getColor();

            String from = route.getStops().get(0).getName();
            String to = route.getStops().get(route.getStops().size() - 1).getName();

            String agency = route.getAgency();

            // Only legs of this type get a decoded dashed polyline. It is drawn 200 ms after the
            // map is ready, after onMapReady's clear. drawTripRoute reads the colour of the same
            // leg index fk.
            if (route_Info.getRoute().get(k).getType().equalsIgnoreCase(StringDecryptor.decrypt(-183656108889927L))) {
                try {

                    // PolyUtil.decode turns the encoded polyline string into points; any exception
                    // from decoding or scheduling is caught and the leg simply gets no dashed
                    // line.
                    List polylineOverlay = PolyUtil.decode(route_Info.getRoute().get(k).getPolyline());
                    final int fk = k;

                    // One map callback is queued per matching leg, each drawing 200 ms after the
                    // map is ready and so after the clear in onMapReady's drawPolyPoints.
                    mapView.getMapAsync(readyMap -> new Handler().postDelayed(() -> drawTripRoute(polylineOverlay, route_Info, fk), 200));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // route_names must be non-empty. A live fetch starts only while liveVehicleId is
            // empty: the first leg to get here stores its vehicle id, and fetchLiveBus runs unless
            // that id equals the excluded constant.
            if (!route_names.get(0).equalsIgnoreCase(StringDecryptor.decrypt(-183677583726407L))) {
                if (liveVehicleId.isEmpty()) {
                    liveVehicleId = route.getVehicle_id();
                    if (!liveVehicleId.equalsIgnoreCase(StringDecryptor.decrypt(-183699058562887L)))
                        fetchLiveBus(liveVehicleId);
                }
                currentStops = route.getStops();
            } else if (k == route_Info.getRoute().size() - 1 && route_names.get(0).equalsIgnoreCase(StringDecryptor.decrypt(-183703353530183L))) {
                currentStops = route.getStops();
                // The final leg whose first name equals the constant drops its first stop, so
                // stops A, B, C become B, C.
                currentStops.remove(0);
            } else {
                // Any other leg contributes no stops to allStops, to its list item or to its path.
                currentStops = new ArrayList<>();
            }

            allStops.addAll(currentStops);

            if (k == route_Info.getRoute().size() - 1) {
                // Only the final leg sets finalRoute.
                finalRoute = route_Info.getRoute().get(k).getRoute();
            }

            // Overwritten for every leg, so each list item gets its own leg's vehicle id and the
            // field ends with the final leg's.
            routeVehicleId = route.getVehicle_id();

            tripTypes.add(route.getType());

            StringBuilder displayName = new StringBuilder();

            // Formats each route name and joins them with the separator constant, so names A and B
            // give A, separator, B, with no separator after the last.
            for (int p = 0; p < route_names.size(); p++) {
                displayName.append(StopNameFormatter.format(route_names.get(p)));

                if (p != route_names.size() - 1) {
                    displayName.append(StringDecryptor.decrypt(-183724828366663L));
                }

            }

            routeNames.add(displayName.toString());

            // Falls back to this constant type if reading the leg type throws.
            String type = StringDecryptor.decrypt(-183742008235847L);
            try {
                type = route_Info.getRoute().get(k).getType();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A one-element array used only as a holder for the new item, which becomes the list
            // entry and the key into itemStops.
            RecyclerViewItem[] recyclerViewItems = new RecyclerViewItem[1];
            recyclerViewItems[0] = new RecyclerViewItem(from, to, mStopName, displayName.toString(), routeNo, fare, tripTime, routeVehicleId, color, route.getDeparture_time(), routeTime, type, route_Info.getRoute().get(k).getAvailableOptions(), currentStops, route_Info.getRoute().get(k).getMetaInfo(), route_Info.getRoute().get(k).getDistance(), agency);
            routeItems.add(recyclerViewItems[0]);

            // pathPoints and pathNames are reused for every leg and copied into each PolyPoints.
            // After the loop they still hold the last leg's stops, which onMapReady copies into
            // selectedPolyPoints.
            pathPoints.clear();
            pathNames.clear();

            // The path comes from currentStops, so a leg left with no stops gets an empty
            // PolyPoints entry, for which drawPolyPoints adds no markers or bounds and
            // drawStopMarkers adds no markers.
            for (Stop location : currentStops) {
                LatLng latLng = new LatLng(location.getLat(), location.getLon());
                pathPoints.add(latLng);
                pathNames.add(location.getName());

            }
            // Copies are stored so that clearing the scratch lists for the next leg does not
            // change this entry.
            polyPoints.add(new PolyPoints(route.getColor(), new ArrayList<LatLng>(pathPoints), new ArrayList<String>(pathNames), type));

            itemStops.put(recyclerViewItems[0], currentStops);
        }
        // The whole trip becomes one group; onCreate builds the adapter from index 0.
        itemGroups.add(routeItems);
        stopsPerGroup.add(itemStops);
        // Summary of the trip built from the trip-level time and reach-by text and the per-leg
        // lists filled above.
        Routes_list_item routes_1 = new Routes_list_item(
                tripTime, routeNo, StringDecryptor.decrypt(-183746303203143L), reachBy, response_type,
                fares, vehicleIds, tripTypes, routeNames, colors, tripTimes);

        routesList.add(routes_1);
        // Any exception while finding the stops, such as a matched leg with an empty stop list in
        // findLastStopInRoute, is swallowed, leaving the stop names as they were set before it was
        // thrown.
        try {
            findFirstStopInRoute(routeIndex);
        } catch (Exception ignored) {
        }

    }

}
