/*
 * Tracks one ride request, identified by the PNR from the intent. It shows a pending view with a
 * timed progress bar and polls ride status every pollInterval ms through MicroMobilityViewModel.
 * As the status changes it swaps in confirmed, cancelled or expired panels. Every poll is a
 * runnable on one main-thread handler, and each status response decides whether the status poll
 * and, once the ride is confirmed, a driver location poll are posted again; the queue and the
 * flags progressEnabled, rideConfirmed, rideStarted and rideEnded are the shared state. The map
 * shows the route from the intent JSON or, without it, start and end markers joined by a dotted
 * curve from the ride data, plus an animated vehicle marker with a camera that follows the ride
 * phase. The PNR is kept in shared preferences while the ride runs and blanked when it expires or
 * is cancelled.
 */
package com.teltevo.prileria.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.directions.PolyPoints;
import com.teltevo.prileria.models.micromobility.CancelRequest;
import com.teltevo.prileria.models.micromobility.InitiateResponse;
import com.teltevo.prileria.models.micromobility.LocationUpdates;
import com.teltevo.prileria.viewmodels.MicroMobilityViewModel;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.prileria.secure.AppUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.PatternItem;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.MarkerOptions;
import androidx.annotation.Nullable;
import com.google.android.gms.maps.model.Gap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LastMileActivity extends BaseActivity implements OnMapReadyCallback {
    public GoogleMap map;
    public Marker vehicleMarker;
    public Polyline routePolyline;
    public ProgressBar progressBar;
    /**
     * Latest data from a successful status response. addStartEndMarkers, showStatusView, the dial
     * action and openTripCompleted all read it, so they run only after the first success.
     */
    public InitiateResponse.Data rideData;
    /**
     * Set only by addStartEndMarkers. updateCameraBounds falls back to startPoint when the intent
     * carried no route JSON.
     */
    public LatLng startPoint, endPoint;
    public MicroMobilityViewModel viewModel;
    /**
     * First map snapshot taken after a status response. captureMapSnapshot fills it once and never
     * replaces it.
     */
    public Bitmap mapSnapshot;
    public String pnr;
    public String callFrom;
    /**
     * Delay in milliseconds between status polls and between location polls.
     */
    public final int pollInterval = 5000;
    /**
     * All three runnables run on this main-thread handler, so they touch views and fields on the
     * UI thread. Calling removeCallbacks on it is how each poll is stopped.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Created in startTimers and null before that.
     */
    public Runnable statusRunnable, locationRunnable, progressRunnable;
    /**
     * Ticks of the pending progress bar; the bar counts as full at 100.
     */
    public int progress = 0;
    /**
     * Cleared by a cancel, a timeout, or any status that leaves the pending flow. Once it is false
     * the progress runnable does nothing and does not post itself again.
     */
    public boolean progressEnabled = true;
    /**
     * rideConfirmed and rideStarted choose the camera mode in updateCameraBounds. rideEnded stops
     * onResume from restarting the polls.
     */
    public boolean rideConfirmed = false, rideStarted = false, rideEnded;
    /**
     * markersDrawn is set by drawRoutes or addStartEndMarkers. It keeps handleRideStatusResponse
     * from adding start and end markers a second time.
     */
    public boolean routeDrawn = false, markersDrawn = false;
    public LatLng currentLocation;
    /**
     * Null when the intent had no route JSON, because Gson returns null for a null string.
     * updateCameraBounds and drawRoutes check for that.
     */
    public ArrayList<PolyPoints> routePoints;

    /**
     * Reads the PNR, caller tag and route JSON from the intent and saves the PNR under
     * last_mile_pnr. setupPendingView must run before startTimers, because the progress runnable
     * writes to the progressBar that setupPendingView finds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_mile);

        Intent intent = getIntent();
        pnr = intent.getStringExtra("last_mile_pnr");
        callFrom = intent.getStringExtra("call_from");
        String polyPointsJson = intent.getStringExtra("poly_points_json");

        sharedPreferences = getSharedPreferences("PrileRiaPreferences", MODE_PRIVATE);
        preferencesEditor = sharedPreferences.edit();
        preferencesEditor.putString("last_mile_pnr", pnr);
        preferencesEditor.apply();

        // Parse route points list from JSON
        Gson jsonMapper = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds PolyPoints objects rather
        // than plain maps.
        routePoints = (ArrayList<PolyPoints>) jsonMapper.fromJson(polyPointsJson, new TypeToken<ArrayList<PolyPoints>>() {
        }.getType());
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The last known location is requested only when both fine and coarse permission are
        // granted. Without them currentLocation stays null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this::onLastLocation);
        }
        viewModel = new ViewModelProvider(this).get(MicroMobilityViewModel.class);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The map arrives later through onMapReady, so map stays null until then.
            mapFragment.getMapAsync(this);
        }

        setupPendingView();
        startTimers();
    }

    /**
     * Stops the progress and status runnables so no ticks or status polls happen while the screen
     * is hidden. onResume restarts them.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(statusRunnable);
    }

    /**
     * Also runs right after onCreate. There it removes the runnables startTimers posted and posts
     * them again, so the first progress tick comes 1800 ms after start rather than 3000. Removing
     * first keeps a second copy of either runnable out of the queue.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!rideEnded) {
            handler.removeCallbacks(progressRunnable);
            handler.removeCallbacks(statusRunnable);
            handler.postDelayed(progressRunnable, 1800);
            handler.postDelayed(statusRunnable, pollInterval);
        }
    }

    /**
     * Removes pending progress and status callbacks before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(statusRunnable);
        super.onDestroy();
    }

    /**
     * Passes the low-memory signal on to the map fragment.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.onLowMemory();
        }
    }

    /**
     * Returns to MainActivity with CLEAR_TOP, which drops activities above an existing
     * MainActivity in the task, and tags the launch with call_from set to directions. The cancel
     * success path reuses this method to leave the screen.
     */
    @Override
    public void onBackPressed() {
        Intent indent = new Intent(this, MainActivity.class);
        indent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        indent.putExtra("call_from", "directions");
        startActivity(indent);
        finish();
    }

    /**
     * Replaces whatever is in the status container with the pending layout and keeps its progress
     * bar for the progress runnable. showStatusView leaves this view in place while the status
     * stays Pending.
     */
    public final void setupPendingView() {
        ViewGroup container = findViewById(R.id.status_container);
        container.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.status_pending, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        Button cancelBtn = view.findViewById(R.id.btnCancel);
        container.addView(view);
        cancelBtn.setOnClickListener(this::onPendingCancelClick);

    }

    /**
     * Cancel from the pending view sends the same request as cancel from the confirmed view.
     */
    private void onPendingCancelClick(View view) {
        cancelRide();
    }

    /**
     * Builds the three runnables but posts only the progress and status ones. The location
     * runnable is first posted by handleRideStatusResponse once a ride is confirmed.
     */
    public final void startTimers() {
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (progressEnabled) {
                    progress++;
                    progressBar.setProgress(progress);
                    // One tick every 3 s after the initial delay, so the bar reaches 100 and
                    // the ride is cancelled about 300 s, or five minutes, after start. The count
                    // is not reset on pause, so a resumed screen continues from the same value.
                    if (progress < 100) {
                        handler.postDelayed(this, 3000);
                    } else {
                        // Cleared before cancelling so the bar stops at 100 and the timeout cancel
                        // fires only once.
                        progressEnabled = false;
                        Toast.makeText(LastMileActivity.this, "Request timed out. Please try again.", Toast.LENGTH_LONG).show();
                        cancelRide();
                    }
                }
            }
        };

        statusRunnable = new Runnable() {
            @Override
            public void run() {
                // Does not post itself again; handleRideStatusResponse decides whether another
                // poll follows.
                fetchRideStatus(pnr);
            }
        };

        locationRunnable = new Runnable() {
            @Override
            public void run() {
                // Like statusRunnable, it does not post itself again. The next location poll is
                // posted by the next Confirmed status response.
                fetchLocationStatus(pnr);

            }
        };
        handler.postDelayed(progressRunnable, 3000);
        handler.postDelayed(statusRunnable, pollInterval);
    }

    /**
     * Starts the request and observes the returned LiveData for the activity's lifetime. Each
     * delivered value reaches handleRideStatusResponse on the main thread.
     */
    public final void fetchRideStatus(String pnr) {
        viewModel.getPnrStatus(pnr).observe(this, this::handleRideStatusResponse);
    }

    public final void fetchLocationStatus(String pnr) {
        viewModel.getPnrLocationStatus(pnr).observe(this, this::handleLocationUpdates);
    }

    /**
     * Uses only the first entry of the data list and moves the vehicle marker there. Missing data
     * is ignored silently, a non-success message is shown as a toast, and nothing is posted again
     * here.
     */
    private void handleLocationUpdates(LocationUpdates locationUpdates) {
        if (locationUpdates != null && locationUpdates.getMessage().equalsIgnoreCase("success")) {
            if (locationUpdates.getData() != null && !locationUpdates.getData().isEmpty()
                    && locationUpdates.getData().get(0).getDetails() != null
                    && locationUpdates.getData().get(0).getDetails().getLocation() != null) {
                Log.d("location", String.valueOf(locationUpdates.getData().get(0).getDetails().getLocation()));

                LatLng driverLocation = new LatLng(
                        locationUpdates.getData().get(0).getDetails().getLocation().getLatitude(),
                        locationUpdates.getData().get(0).getDetails().getLocation().getLongitude()
                );
                updateDriverLocation(driverLocation);
            }
        } else {
            if (locationUpdates != null) {
                Toast.makeText(this, locationUpdates.getDescription(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Acts as the state machine. Each successful response records rideData, draws start and end
     * markers once, schedules the map snapshot, redraws the status panel and then decides which
     * polls continue. Pending posts only the status poll again. Confirmed with service status
     * accepted posts both status and location. Confirmed with dropped posts neither. Expired
     * clears the stored PNR and opens the completed screen.
     */
    private void handleRideStatusResponse(InitiateResponse rideStatus) {
        String serviceStatus;
        if (rideStatus != null) {
            if (rideStatus.getMessage().equalsIgnoreCase("success")) {
                rideData = rideStatus.getData();
                String rideStatusStr = rideStatus.getData().getStatus();

                // Skipped when drawRoutes already placed markers from the route JSON. Otherwise
                // the markers and curve come from the ride's own coordinates.
                if (!markersDrawn) addStartEndMarkers();

// Safely get service status and log it
                if (rideStatus.getData().getServiceDetails() != null &&
                        rideStatus.getData().getServiceDetails().getStatus() != null) {

                    serviceStatus = rideStatus.getData().getServiceDetails().getStatus();
                    Log.d("TAGS", "Service Status: " + serviceStatus);
                } else {
                    serviceStatus = "";
                }
                // Runs 200 ms later on a new handler. captureMapSnapshot ignores every call after
                // a snapshot exists, so only the first image is kept.
                new Handler().postDelayed(LastMileActivity.this::captureMapSnapshot, 200);


// Show appropriate view based on status
                showStatusView(rideStatusStr, serviceStatus);

                // Confirmed is grouped with the terminal states only to leave the pending flow. It
                // stops the progress timer and, unless the service is dropped or cancelled, keeps
                // polling status and starts polling the driver's location.
                boolean rideFinished = rideStatusStr.equalsIgnoreCase("Expired") ||
                        rideStatusStr.equalsIgnoreCase("Cancelled") ||
                        rideStatusStr.equalsIgnoreCase("Confirmed");

                // Pending and any other status string outside the three land here. isStatusActive
                // clears queued status and location polls before one status poll is posted, so
                // repeated responses do not queue extra polls.
                if (!rideFinished) {
                    if (isStatusActive(rideStatusStr)) {
                        handler.postDelayed(statusRunnable, pollInterval);
                    }
                    // Returning here skips the started check below, which applies only to the
                    // three statuses handled in the else branch.
                    return;
                } else {
                    // Any terminal or confirmed status stops the pending progress bar, so the
                    // timeout cannot cancel a ride that is already confirmed.
                    progressEnabled = false;
                    if (rideStatusStr.equalsIgnoreCase("Expired") || rideStatusStr.equalsIgnoreCase("Cancelled")) {
                        rideConfirmed = false;
                        rideStarted = false;
                        rideEnded = true;
                        handler.removeCallbacks(statusRunnable);
                        handler.removeCallbacks(locationRunnable);

                        // The PNR is blanked rather than removed. commit writes synchronously,
                        // before the screen may be finished just below.
                        preferencesEditor.putString("last_mile_pnr", "");
                        preferencesEditor.commit();
                        // Only Expired moves on; Cancelled stays on this screen showing the
                        // cancelled panel. openTripCompleted accepts a null snapshot and then
                        // sends no image path.
                        if (rideStatusStr.equalsIgnoreCase("Expired")) {
                            openTripCompleted(mapSnapshot);
                        }
                    }
                    if (rideStatusStr.equalsIgnoreCase("Confirmed")) {
                        rideConfirmed = true;
                        // This is a case-sensitive lowercase match. For dropped or cancelled,
                        // updateRideMessage has already stopped polling, so nothing is posted.
                        if (!serviceStatus.equals("dropped") && !serviceStatus.equals("cancelled")) {
                            handler.postDelayed(statusRunnable, pollInterval);
                            handler.postDelayed(locationRunnable, pollInterval);
                        }
                    }
                }

                // Reached only for Expired, Cancelled and Confirmed. Clearing rideConfirmed makes
                // updateCameraBounds follow the driver at zoom 14 instead of fitting bounds.
                if (serviceStatus.equalsIgnoreCase("started")) {
                    rideConfirmed = false;
                    rideStarted = true;
                }

            } else {
                // A non-success reply shows its description and posts no further poll, so status
                // polling stops until onResume restarts it.
                Toast.makeText(this, rideStatus.getDescription(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null reply is retried after pollInterval while the toast reports a network
            // problem.
            handler.postDelayed(statusRunnable, pollInterval);
            Toast.makeText(this, "No response, please check network connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes one snapshot once the map exists and only while none is stored. It then turns gestures
     * back on, which onMapReady had disabled.
     */
    public final void captureMapSnapshot() {
        if (map != null && mapSnapshot == null) {
            map.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    mapSnapshot = bitmap;
                    map.getUiSettings().setAllGesturesEnabled(true);
                }
            });
        }
    }

    /**
     * Besides the check, clears any queued status and location polls so the caller can post
     * exactly one new status poll. Returns false only for Expired and Cancelled, compared without
     * case.
     */
    public final boolean isStatusActive(String status) {
        Log.d("TAGS", "statusIsActive()");
        handler.removeCallbacks(statusRunnable);
        handler.removeCallbacks(locationRunnable);
        return !status.equalsIgnoreCase("Expired") && !status.equalsIgnoreCase("Cancelled");
    }

    /**
     * Creates the vehicle marker on the first update and animates it on later ones, then reframes
     * the camera. Updates that arrive before the map is ready are dropped.
     */
    public final void updateDriverLocation(LatLng driverLocation) {
        if (map != null) {
            if (vehicleMarker != null) {
                animateMarkerTo(vehicleMarker, driverLocation);
            } else {
                Bitmap bitmap = AppUtils.getDrawableBitmap(this, R.drawable.auto_map_icon_40);

                vehicleMarker = map.addMarker(new MarkerOptions()
                        .position(driverLocation)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            }
            updateCameraBounds(driverLocation);
        }
    }

    /**
     * Animates over 1000 ms from the marker's position at call time to finalPosition. Each frame
     * goes through updateMarkerPosition.
     */
    public final void animateMarkerTo(Marker marker, LatLng finalPosition) {
        final LatLng startPosition = marker.getPosition();
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(animation -> LastMileActivity.updateMarkerPosition(finalPosition, startPosition, marker, animation));
        valueAnimator.start();
    }

    // Linear interpolation between the start and final position
    public static void updateMarkerPosition(LatLng finalPosition, LatLng startPosition, Marker marker, ValueAnimator animation) {
        // Interpolates in plain degrees, not along a great circle. At fraction 0.25 from latitude
        // 10 to 20 the marker sits at 12.5.
        float v = animation.getAnimatedFraction();
        double lng = v * finalPosition.longitude + (1 - v) * startPosition.longitude;
        double lat = v * finalPosition.latitude + (1 - v) * startPosition.latitude;
        marker.setPosition(new LatLng(lat, lng));
    }

    /**
     * Picks one of three camera modes. Confirmed fits the driver plus the first route point, or
     * startPoint when there is no route. Started zooms to 14 on the driver. Otherwise the whole
     * route is fitted after 1500 ms, which needs route points, since building an empty
     * LatLngBounds throws IllegalStateException.
     */
    public final void updateCameraBounds(LatLng driverLatLng) {
        LatLngBounds.Builder driverBuilder = new LatLngBounds.Builder();
        LatLngBounds.Builder routeBuilder = new LatLngBounds.Builder();

        driverBuilder.include(driverLatLng); // driver always added separately

        if (routePoints != null) {
            boolean isFirstPoint = true;
            for (PolyPoints polyPoints : routePoints) {
                for (LatLng point : polyPoints.getPoints()) {
                    routeBuilder.include(point); // route/user points only

                    if (isFirstPoint) {
                        driverBuilder.include(point); // first route point to driver builder
                    }
                    isFirstPoint = false;
                }
            }
        } else {
            // startPoint is set by addStartEndMarkers on the first successful status, before any
            // location poll can be posted.
            driverBuilder.include(startPoint);
        }

        if (rideConfirmed) {
            LatLngBounds bounds = driverBuilder.build();
            // moveCamera jumps without animation, leaving 100 px of padding around the bounds.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } else if (rideStarted) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(driverLatLng, 14));
        } else {
            LatLngBounds bounds = routeBuilder.build();
            // The bounds are fixed now; the move itself runs 1500 ms later on a new main-thread
            // handler.
            new Handler().postDelayed(() -> {
                        animateCameraToBounds(bounds, 100);
                    }, 1500
            );

        }
    }

    private void animateCameraToBounds(LatLngBounds bounds, int padding) {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    /**
     * Disables gestures until the first snapshot is taken and starts at a fixed position at zoom
     * 14. Shows the my-location layer only when both location permissions are granted, then draws
     * any route from the intent.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setAllGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.5439, 77.2717), 14));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }

        drawRoutes();
    }

    /**
     * Clears the map, then draws one polyline with start and end markers for each route segment
     * and fits the camera to all points. Does nothing when the intent had no route, which leaves
     * markersDrawn false so the status handler draws markers from the ride data instead.
     * routeDrawn ends up reflecting only the last segment.
     */
    public final void drawRoutes() {
        if (map != null) map.clear();

        if (routePoints != null && !routePoints.isEmpty()) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            for (PolyPoints point : routePoints) {
                PolylineOptions lineOptions = new PolylineOptions().clickable(true);
                ArrayList<LatLng> points = point.getPoints();

                for (LatLng latLng : points) {
                    lineOptions.add(latLng);
                    boundsBuilder.include(latLng); // Always include the point
                }

                map.addPolyline(lineOptions);

                // Draw start and end markers if available
                if (!points.isEmpty()) {
                    // These locals shadow the startPoint and endPoint fields, which stay unset on
                    // this path.
                    LatLng startPoint = points.get(0);
                    LatLng endPoint = points.get(points.size() - 1);

                    Bitmap startMarker = AppUtils.getDrawableBitmap(this, R.drawable.ic_starting_stop);
                    Bitmap endMarker = AppUtils.getDrawableBitmap(this, R.drawable.ic_terminal_stop);

                    map.addMarker(new MarkerOptions().position(startPoint)
                            .icon(BitmapDescriptorFactory.fromBitmap(startMarker)));
                    map.addMarker(new MarkerOptions().position(endPoint)
                            .icon(BitmapDescriptorFactory.fromBitmap(endMarker)));
                    routeDrawn = true;
                    markersDrawn = true;
                } else {
                    routeDrawn = false;
                }
            }

            // Fit the camera to the route bounds
            LatLngBounds bounds = boundsBuilder.build();
            // If every segment is empty the builder holds no points and build throws.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100)); // 100px padding

            // Empty grey polyline that points can be appended to
            routePolyline = map.addPolyline(new PolylineOptions().color(0xFF808080));
        }
    }


    /**
     * Needs the map and rideData. Places start and end markers from the ride's coordinates, joins
     * them with a dotted curve and fits the camera to the two points. It is called from the status
     * handler only while markersDrawn is false.
     */
    public final void addStartEndMarkers() {
        Bitmap startMarker = AppUtils.getDrawableBitmap(this, R.drawable.ic_starting_stop);
        Bitmap endMarker = AppUtils.getDrawableBitmap(this, R.drawable.ic_terminal_stop);

        startPoint = new LatLng(rideData.getStart_location_lat(), rideData.getStart_location_lng());
        endPoint = new LatLng(rideData.getEnd_location_lat(), rideData.getEnd_location_lng());

        map.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromBitmap(startMarker)));
        map.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromBitmap(endMarker)));
        drawCurvedRoute(startPoint, endPoint);

        markersDrawn = true;
        Log.d("TAGS", "StartPoint: " + startPoint.toString() + "   EndPoint: " + endPoint.toString());

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startPoint);
        builder.include(endPoint);
        LatLngBounds bounds = builder.build();

        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    // Draws a dotted quadratic Bezier curve between start and end
    public final void drawCurvedRoute(LatLng start, LatLng end) {
        // With start (0, 0) and end (0.01, 0.01), the midpoint is (0.005, 0.005) and the control
        // point (0.007, 0.007). At t = 0.5 the curve sits at 0.25*0 + 0.5*0.007 + 0.25*0.01 =
        // 0.006, halfway between the straight line and the control point.
        LatLng midpoint = new LatLng(
                (start.latitude + end.latitude) / 2,
                (start.longitude + end.longitude) / 2
        );
        // The 0.002 degree offset is fixed, so the bend is larger relative to a short trip than to
        // a long one.
        LatLng curvePoint = new LatLng(
                midpoint.latitude + 0.002,
                midpoint.longitude + 0.002
        );
        List<LatLng> points = new ArrayList<>();
        // t advances in floating-point steps of 0.01, giving about a hundred samples from start
        // toward end.
        for (double t = 0; t <= 1.0; t += 0.01) {
            double lat = Math.pow(1 - t, 2) * start.latitude +
                    2 * (1 - t) * t * curvePoint.latitude +
                    Math.pow(t, 2) * end.latitude;
            double lng = Math.pow(1 - t, 2) * start.longitude +
                    2 * (1 - t) * t * curvePoint.longitude +
                    Math.pow(t, 2) * end.longitude;
            points.add(new LatLng(lat, lng));
        }
        List<PatternItem> pattern = Arrays.asList(
                new Dot(),
                new Gap(20f)   // Space between dots
        );

        // geodesic(false) joins the samples with straight segments, so the computed curve keeps
        // its shape.
        map.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(10)
                .color(0xFF000000)
                .geodesic(false)
                .pattern(pattern));
    }

    /**
     * Reads the current points, adds one at the end and writes the whole list back with setPoints.
     * Does nothing until drawRoutes has created the grey polyline, which happens only when the
     * intent had a route.
     */
    public final void appendRoutePoint(LatLng point) {
        if (routePolyline != null) {
            List<LatLng> points = routePolyline.getPoints();
            points.add(point);
            routePolyline.setPoints(points);
        }
    }

    /**
     * Pending keeps the existing pending view and returns. Any other status clears the container,
     * and a status not listed in the switch leaves it empty. Status strings match case-sensitively
     * here, so any casing other than the listed one also leaves the container empty.
     */
    public final void showStatusView(String status, String serviceStatus) {
        ViewGroup container = findViewById(R.id.status_container);
        if (!status.equalsIgnoreCase("Pending"))
            container.removeAllViews();

        int layoutId = 0;
        switch (status) {
            case "Pending":
                break;

            case "Confirmed":
                layoutId = R.layout.status_confirmed;
                break;

            case "Cancelled":
                layoutId = R.layout.status_cancelled;
                break;

            case "Expired":
                layoutId = R.layout.status_expired;
                break;
        }
        if (layoutId == 0) return;
        View view = LayoutInflater.from(this).inflate(layoutId, container, false);
        // Views are looked up by id in whichever layout was inflated; findViewById yields null for
        // an id that layout lacks.
        TextView messageTxt = view.findViewById(R.id.tv_ride_msg);
        TextView pinTxt = view.findViewById(R.id.tv_pin);
        TextView cabNumberTxt = view.findViewById(R.id.tv_cabNumber);
        Button driverPhoneBtn = view.findViewById(R.id.btn_driver_phone);
        Button cancelBtn = view.findViewById(R.id.btnCancel);
        LinearLayout pinLayout = view.findViewById(R.id.ll_pin);

        switch (status) {
            case "Confirmed" -> {
                //Setup cancel btn
                cancelBtn.setOnClickListener(this::onConfirmedCancelClick);

                //Setup pin txt
                if (rideData.getRide_otp() != null && !rideData.getRide_otp().isEmpty()) {
                    pinTxt.setText(rideData.getRide_otp());
                }
                //Setup cabNumber txt
                if (rideData.getVehicle_number() != null && !rideData.getVehicle_number().isEmpty()) {
                    cabNumberTxt.setText(formatVehicleNumber(rideData.getVehicle_number()));
                }
                //Setup call btn
                if (rideData.getPoc_phone() != null && !rideData.getPoc_phone().isEmpty()) {
                    // The dial button is wired only when a contact number exists; otherwise
                    // tapping it does nothing.
                    driverPhoneBtn.setOnClickListener(this::onDriverCallClick);
                }

                Log.d("TAGS", "Service: " + serviceStatus);
            }
            case "Expired" -> {
                TextView amountTxt = view.findViewById(R.id.amount);
                // The amount is concatenated as returned, while openTripCompleted formats it to
                // two decimals.
                amountTxt.setText("Amount to be paid: ₹" + rideData.getAmount());
            }
        }

        // Once the service has started, the cancel button and the PIN row are hidden, and the call
        // button's layout weight is set to 1.
        if (serviceStatus != null && serviceStatus.equalsIgnoreCase("started")) {
            cancelBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) driverPhoneBtn.getLayoutParams();
            params.weight = 1f;
            driverPhoneBtn.setLayoutParams(params);
            pinLayout.setVisibility(View.GONE);
            messageTxt.setText("Your ride has started...");
        }

        // Runs after the started branch and overwrites the message for cancelled, accepted,
        // created and dropped. Started is not a case there, so its text stays.
        updateRideMessage(serviceStatus, messageTxt);
        container.addView(view);
    }

    /**
     * Opens the dialer with the contact number filled in; ACTION_DIAL needs no call permission.
     */
    private void onDriverCallClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + rideData.getPoc_phone()));
        startActivity(intent);
    }

    private void onConfirmedCancelClick(View view) {
        cancelRide();
    }

    /**
     * Also stops the progress bar and both polls when the service is cancelled or dropped. A
     * switch on a null string throws, so callers pass an empty string, as handleRideStatusResponse
     * does. Values match only in lower case.
     */
    public final void updateRideMessage(String serviceStatus, TextView messageTxt) {
        if (messageTxt == null) {
            Log.d("TAGS", "rideMsgTxtView: NULL");
            return;
        }
        Log.d("TAGS", "rideMsgTxtSet " + serviceStatus);
        switch (serviceStatus) {
            case "cancelled" -> {
                messageTxt.setText("The ride was cancelled.");
                progressEnabled = false;
                handler.removeCallbacks(statusRunnable);
                handler.removeCallbacks(locationRunnable);
            }
            case "accepted" ->
                    messageTxt.setText(rideData.getPoc_name() + " is on the way... ");
            case "created" ->
                    messageTxt.setText("Ride created. Awaiting confirmation.");
            case "dropped" -> {
                messageTxt.setText("You have reached your destination.");
                progressEnabled = false;
                handler.removeCallbacks(statusRunnable);
                handler.removeCallbacks(locationRunnable);
            }
        }
    }


    /**
     * Stores the last known position. A null location, which the fused client returns when none is
     * cached, leaves currentLocation unchanged.
     */
    private void onLastLocation(Location location) {
        if (location == null) return;
        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * MH 12 AB 1234 loses its spaces, matches the first pattern and becomes MH12  AB 1234, with
     * two spaces after the district. MH121234 takes the second branch with an empty series and
     * becomes MH12   1234. Lower-case input matches neither pattern and is returned without
     * spaces.
     */
    public String formatVehicleNumber(String number) {
        // Remove all whitespace from the number
        number = number.replaceAll("\\s+", "");

        // Match the format: state code (2 letters), district (2 digits), series (1 or 2 letters) and the number (4 digits)
        if (number.matches("^[A-Z]{2}[0-9]{2}[A-Z]{1,2}[0-9]{4}$")) {
            // Format when there are 1 or 2 series letters
            return number.replaceFirst("([A-Z]{2}[0-9]{2})([A-Z]+)([0-9]{4})", "$1  $2 $3");
        } else if (number.matches("^[A-Z]{2}[0-9]{2}[0-9]{4}$")) {
            // Format when there are no series letters
            return number.replaceFirst("([A-Z]{2}[0-9]{2})([A-Z]?)([0-9]{4})", "$1  $2 $3");
        }
        // If it doesn't match the patterns, return the number as-is (without whitespace)
        return number;
    }

    /**
     * Shows a blocking wait dialog and sends the cancellation with a fixed reason. progressEnabled
     * is cleared first so the timeout cannot start a second cancel while this one is in flight.
     */
    public final void cancelRide() {
        progressEnabled = false;

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        CancelRequest cancelRequest = new CancelRequest();
        String sourceName = "Order cancelled by customer";

        cancelRequest.setCancellation_reason(sourceName);
        viewModel.cancel(pnr, cancelRequest).observe(this, cancelResponse -> onCancelResponse(progressDialog, cancelResponse));
    }

    /**
     * On success the stored PNR is blanked and onBackPressed returns to MainActivity. On failure
     * the user stays here and polling goes on as before, though the pending progress bar stays
     * stopped. The dialog is dismissed in both cases.
     */
    private void onCancelResponse(ProgressDialog progressDialog, InitiateResponse initiateResponse) {
        if (initiateResponse != null && initiateResponse.getMessage().equalsIgnoreCase("success")) {
            Toast.makeText(LastMileActivity.this, "Ride cancelled", Toast.LENGTH_SHORT).show();
            preferencesEditor.putString("last_mile_pnr", "");
            preferencesEditor.apply();
            onBackPressed();
        } else {
            Toast.makeText(this, "Failed to cancel ride", Toast.LENGTH_SHORT).show();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Passes fare, source and destination to the completed screen and finishes this one. With the
     * #.00 pattern, 45.5 becomes 45.50 and 0.5 becomes .50.
     */
    public final void openTripCompleted(Bitmap mapSnapshot) {
        Intent intent = new Intent(this, LastMileTripCompletedActivity.class);
        DecimalFormat df = new DecimalFormat("#.00");
        intent.putExtra("fare", df.format(rideData.getAmount()));
        intent.putExtra("source", rideData.getStart_location_name());
        intent.putExtra("destination", rideData.getEnd_location_name());

        if (mapSnapshot != null) {
            // A full-screen PNG can exceed the binder transaction limit of an intent, so the
            // snapshot goes through a file and the intent carries its path.
            File file = new File(getCacheDir(), "map_screenshot.png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                mapSnapshot.compress(Bitmap.CompressFormat.PNG, 100, stream);
                intent.putExtra("map_screenshot", file.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        startActivity(intent);
        finish();
    }
}
