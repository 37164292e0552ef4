/*
 * Shows a map with live vehicle markers and nearby stop markers, plus a route search box that
 * switches the header between a banner layout and a search layout. onCreateView reads stored IDs
 * and data versions, wires the views and asks for the map; once the map is ready, a permission and
 * provider check leads to a last-location lookup, which centres the camera, draws stops within 1
 * km and adds vehicles. onResume then picks a path by transportMode: one mode fetches vehicles,
 * polls every 15 s and loads routes, while any other mode loads routes and draws metro stop
 * markers from a second source. Marker data lives in several HashMaps, some keyed by map marker ID
 * and some by vehicle ID, and clearMarkers empties them together with the map. Route and stop
 * lists are written to local storage through delete-then-insert callbacks, and an SOS dialog
 * counts down before sending a support ticket that carries the last known location.
 */
package com.prileria.secure;

import com.google.android.gms.location.LocationServices;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.location.FusedLocationProviderClient;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.room.Update;
import com.google.android.gms.maps.model.Marker;
import androidx.annotation.NonNull;
import com.google.maps.android.ui.IconGenerator;
import androidx.core.content.res.ResourcesCompat;
import com.google.gson.Gson;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.location.LocationCallback;
import androidx.annotation.Nullable;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.tasks.OnSuccessListener;
import androidx.core.app.ActivityCompat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.IntegratedTicketingViewer;
import com.teltevo.prileria.activities.MetroMapActivity;
import com.teltevo.prileria.activities.NotificationsActivity;
import com.teltevo.prileria.activities.RouteInfoActivity;
import com.teltevo.prileria.activities.SOSActivity;
import com.teltevo.prileria.activities.SettingsActivity;
import com.teltevo.prileria.activities.StopInfoActivity;
import com.teltevo.prileria.data.AllRouteResponse;
import com.teltevo.prileria.data.AllRoutes;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.data.AllStopsResponse;
import com.teltevo.prileria.data.GenericRequest;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.RouteSearches;
import com.teltevo.prileria.live.LiveItem;
import com.teltevo.prileria.live.LiveRequest;
import com.teltevo.prileria.live.RouteSearchData;
import com.teltevo.prileria.models.directions.DirectionResponse;
import com.teltevo.prileria.models.freshdesk.FreshDeskRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskTicketResponse;
import com.teltevo.prileria.viewmodels.DataViewModel;
import com.teltevo.prileria.viewmodels.FreshDeskViewModel;
import com.teltevo.prileria.viewmodels.LiveViewModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The missing-permission lint warning is suppressed for the whole class; the runtime permission
 * checks live in checkLocationPermission and requestLastLocation.
 */
@SuppressLint("MissingPermission")
public class LiveMapFragment extends Fragment implements StopsListener, RoutesListener, ViewModelStoreOwner {

	public static final String TAG = StringDecryptor.decrypt(-10006286145351L);

	/**
	 * These hold the live LayoutParams objects of their views, so onSearchTouch and
	 * showSearchHeader change the fields in place and reapply them to switch between the search
	 * layout and the banner layout.
	 */
	public RelativeLayout.LayoutParams fabLayoutParams, backLayoutParams, fabMarginParams, searchLayoutParams,
			searchMarginParams;

	public GoogleMap googleMap;
	/**
	 * Serves as a mutable holder, and a latitude of exactly 0 is read as "no fix yet" by the
	 * checks in onResume. It is final, so the StopInfoActivity extra and every reader get this one
	 * object.
	 */
	public final Location currentLocation = new Location(StringDecryptor.decrypt(-4328339380039L));
	/**
	 * Set by checkLocationPermission and updated again by onRequestPermissionsResult;
	 * checkLocationEnabled reads it before touching the my-location layer or fetching a fix.
	 */
	public boolean hasLocationPermission;

	public FloatingActionButton currentLocationFab, sosFab;
	public FrameLayout sosMessageLayout, directionMsgLayout;
	public RelativeLayout notificationsLayout, mainLayout, bannerLayout, searchLayout, bottomSheetLayout;
	public AutoCompleteTextView searchInput;
	public ImageButton clearDestinationButton, backButton;
	public RelativeLayout filterResultsLayout;
	public ListView filterResultsList, pastSearchesList;
	public RecyclerView stopsRecyclerView;
	public BottomSheetBehavior bottomSheetBehavior;
	public ImageView settingsIcon, bottomSheetIcon;

	public MapView mapView;

	public FusedLocationProviderClient fusedLocationClient;

	public SharedPreferences preferences;
	public MapLoader stopsAdapter;
	/**
	 * Must match the code checked in onRequestPermissionsResult, or the permission answer is
	 * ignored.
	 */
	public static final int LOCATION_PERMISSION_REQUEST_CODE = 123;
	/**
	 * Every camera move and animation in this class uses this zoom level.
	 */
	public static final int DEFAULT_ZOOM = 15;
	/**
	 * Keyed by vehicle ID, not by map marker ID: addVehicleMarker and handleRegularUpdate write
	 * it, and the info window code reaches it through stopIdByMarkerId.
	 */
	public final HashMap<String, String> routeByMarkerId = new HashMap<>();
	/**
	 * Keyed by map marker ID; the value is a stop ID for stop markers and a vehicle ID for vehicle
	 * markers.
	 */
	public final HashMap<String, String> stopIdByMarkerId = new HashMap<>();
	/**
	 * Holds the last reported vehicle timestamp per marker ID. The info window subtracts it from
	 * the current time in seconds, so the code treats it as seconds.
	 */
	public final HashMap<String, Long> timestampByMarkerId = new HashMap<>();
	/**
	 * Keyed by vehicle ID; handleRegularUpdate uses it to find a vehicle's marker, so a vehicle
	 * moves its existing marker instead of getting a second one.
	 */
	public final HashMap<String, Marker> markerByStopId = new HashMap<>();
	/**
	 * Both maps are keyed by route long name and give a route's end and start names; later entries
	 * with the same long name overwrite earlier ones.
	 */
	public final HashMap<String, String> routeEndNames = new HashMap<>();
	public final HashMap<String, String> routeStartNames = new HashMap<>();
	/**
	 * resumed gates the 15 s polling loop. onResume sets it to true and onPause sets it to false.
	 */
	public boolean resumed, isSearchMode = false;
	/**
	 * lastUserLatLng is the latest camera target or fix and is the position the poll asks about;
	 * previousLatLng is where the last 1 km refresh happened.
	 */
	public LatLng lastUserLatLng = null, previousLatLng = null;

	/**
	 * Kept apart from fusedLocationClient: this client serves fetchLocation and one-shot updates
	 * and is replaced in requestLocationUpdates, while the other is used only by the SOS location
	 * requests.
	 */
	public FusedLocationProviderClient locationClient;
	/**
	 * Compared case-insensitively against constants in onCreateView, onResume and
	 * refreshNearbyOnMove to choose between the vehicle path and the other path.
	 */
	public String transportMode = StringDecryptor.decrypt(-4332634347335L);
	/**
	 * Maps a past route name to [type, source, terminal]. loadPastSearches rebuilds it, and
	 * onSearchTouch wraps it in a new adapter.
	 */
	public final HashMap<String, List<String>> routeSearchMap = new HashMap<>();
	/**
	 * The lists are used as keys, so lookup goes by content: the same route and direction replace
	 * the earlier value, while different directions make separate entries.
	 */
	public final HashMap<List<String>, List<String>> routeSearchKeys = new HashMap<>();
	public MapOverlayHelper pastFilterAdapter;
	/**
	 * Read from preferences in onCreateView. loadRoutes compares routeVersion with stopVersion,
	 * and loadStops compares the two cache values, to decide whether to call the network.
	 */
	public int routeVersion, stopVersion, markerHeight, markerWidth, bottomMargin, smallMargin, routeVersionCache,
			stopVersionCache;
	/**
	 * nearbyStopsComputed makes updateNearbyStops run its work once; onResume, a camera move of
	 * more than 1 km and the location button reset it.
	 */
	public Boolean routeOpened = false, nearbyStopsComputed = false;
	/**
	 * allStopsList is filled by onStopsLoaded or by a network stop response; addMetroStopMarkers
	 * overwrites nearbyStops with its full response list.
	 */
	public ArrayList<AllStops> nearbyStops, allStopsList;
	public List<AllStops> unusedStops = new ArrayList<>();
	public String userToken, userId, currentMarkerId;
	/**
	 * The application context from onAttach; it stays valid after the activity is gone and is used
	 * for toasts, intents, resources and the database.
	 */
	public Context context;
	/**
	 * Maps a marker ID to a type string; the info window click listener and the info window
	 * adapter branch on it.
	 */
	public final HashMap<String, String> markerTypeById = new HashMap<>();
	public final HashMap<String, String> routeLongNames = new HashMap<>();
	/**
	 * The last known fix. It comes from saved state, the last-location lookup or the SOS requests,
	 * and getLocationDebugInfo formats it.
	 */
	public Location lastLocation;
	public ArrayList<AllRoutes> allRoutes;
	public List<AllStops> allStops;
	/**
	 * Static, so every instance shares the one set by the most recent onCreateView.
	 */
	public static InputMethodManager inputMethodManager;
	public boolean isSearchVisible = false;

	public CompositeDisposable lifecycleHelper;
	/**
	 * Kept in fields so replaceWatcher can remove the previous watcher of each kind before adding
	 * a new one, which stops listeners from piling up when routes load again.
	 */
	private TextWatcher routeSearchWatcher, routeToggleWatcher;
	/**
	 * Each startPeriodicLiveUpdates call raises it, and an older polling loop sees the mismatch at
	 * its next tick and stops, so repeated onResume calls leave one running loop.
	 */
	private int liveUpdateGeneration;

	/**
	 * Unregisters the old watcher, registers the new one and returns it, so the caller can store
	 * it in the same field for the next swap.
	 */
	private TextWatcher replaceWatcher(TextWatcher old, TextWatcher fresh) {
		searchInput.removeTextChangedListener(old);
		searchInput.addTextChangedListener(fresh);
		return fresh;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stays null when the fragment is not attached; no layout is inflated and null is returned
		// as the view.
		View root = null;

		// Check if the fragment is active before performing any operations
		if (isActive()) {
			// Clears the secure-window flag on the host activity's window, so this screen is not
			// blocked from screenshots or screen recording while it is shown.
			requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			root = inflater.inflate(R.layout.fragment_live, container, false);

			// Stored values are read once per view creation and reused later by the loaders, the
			// SOS ticket and the directions banner.
			preferences = context.getSharedPreferences(StringDecryptor.decrypt(-4336929314631L), Context.MODE_PRIVATE);
			userId = preferences.getString(StringDecryptor.decrypt(-4422828660551L), StringDecryptor.decrypt(-4465778333511L));
			userToken = preferences.getString(StringDecryptor.decrypt(-4470073300807L), StringDecryptor.decrypt(-4517317941063L));
			routeVersion = preferences.getInt(StringDecryptor.decrypt(-4521612908359L), 0);
			stopVersion = preferences.getInt(StringDecryptor.decrypt(-4581742450503L), 0);
			routeVersionCache = preferences.getInt(StringDecryptor.decrypt(-4671936763719L), 0);
			stopVersionCache = preferences.getInt(StringDecryptor.decrypt(-4727771338567L), 0);

			mapView = root.findViewById(R.id.mapView_live);
			currentLocationFab = root.findViewById(R.id.fab_curLocation);
			FloatingActionButton metroMapFab = root.findViewById(R.id.fab_metroMap);
			sosFab = root.findViewById(R.id.fab_SOS);
			sosMessageLayout = root.findViewById(R.id.sos_msg);
			directionMsgLayout = root.findViewById(R.id.dir_msg);
			notificationsLayout = root.findViewById(R.id.rv_notifications);
			mainLayout = root.findViewById(R.id.rv_main);
			bannerLayout = root.findViewById(R.id.rv_banner);
			searchLayout = root.findViewById(R.id.rv_search);
			stopsRecyclerView = root.findViewById(R.id.rv_stops);
			searchInput = root.findViewById(R.id.edit_searchRoute);
			clearDestinationButton = root.findViewById(R.id.ib_clear_destination);
			backButton = root.findViewById(R.id.ib_back_1);
			filterResultsLayout = root.findViewById(R.id.rv_filterResults);
			filterResultsList = root.findViewById(R.id.lv_filterResults);
			pastSearchesList = root.findViewById(R.id.lv_pastSearches);
			bottomSheetIcon = root.findViewById(R.id.iv_bottom_sheet);
			settingsIcon = root.findViewById(R.id.iv_settings);
			bottomSheetLayout = root.findViewById(R.id.bottom_sheet);


			// BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout
			// params carry a BottomSheetBehavior, which in practice means a child of a
			// CoordinatorLayout.
			bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);

			// The same LayoutParams object the FAB uses, so later setMargins calls in the bottom
			// sheet callback change the FAB's placement directly.
			fabMarginParams = (RelativeLayout.LayoutParams) currentLocationFab.getLayoutParams();

			// Convert dp values to pixels
			markerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
			// dp values become pixels through display density and are truncated to int; for
			// example, at density 3.0, 36 dp is 108 px and 6 dp is 18 px.
			markerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
			smallMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
			bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
			// The location FAB starts 16 dp from the right and 200 dp from the bottom, which lifts
			// it above the collapsed bottom sheet.
			int right = bottomMargin;
			int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
			fabMarginParams.setMargins(0, 0, right, bottom);

			inputMethodManager = (InputMethodManager) requireActivity()
					.getSystemService(StringDecryptor.decrypt(-4813670684487L));

			// MapView needs its lifecycle forwarded, starting here; onResume, onPause, onDestroy
			// and onLowMemory forward the rest.
			mapView.onCreate(savedInstanceState);

			// Starts the background read of past searches early, so routeSearchMap is filled by
			// the time the user taps the search box.
			loadPastSearches();


			// map async and permission
			fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());

			// googleMap stays null until this callback runs, which is why onResume, clearMarkers
			// and handleLocationResult check it first.
			mapView.getMapAsync(map -> onMapReady(map));



			// Restores lastLocation when the saved bundle holds a value under this key;
			// getParcelable returns null when it does not.
			if (savedInstanceState != null) {
				lastLocation = (Location) savedInstanceState.getParcelable(StringDecryptor.decrypt(-4869505259335L));
			}

			locationClient = LocationServices.getFusedLocationProviderClient(context);


			notificationsLayout.setOnClickListener(view -> openNotifications(view));

			currentLocationFab.setOnClickListener(view -> onCurrentLocationClick(view));
			sosFab.setOnClickListener(view -> onSosClick(view));

			// The same remapping runs again in onResume, so transportMode holds the replacement
			// value before any mode comparison.
			if (transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-4908159964999L))) {
				transportMode = StringDecryptor.decrypt(-4912454932295L);
			}


			// The metro map button is hidden, although its click listener is still registered
			// below.
			metroMapFab.setVisibility(View.GONE);

			clearDestinationButton.setOnClickListener(view -> clearSearchClick(view));
			settingsIcon.setOnClickListener(view -> openSettings(view));
			bottomSheetIcon.setOnClickListener(view -> collapseBottomSheet(view));
			metroMapFab.setOnClickListener(view -> openMetroMap(view));


			// Hides the FABs while the sheet moves or is expanded and shows them when it is
			// collapsed or hidden. The location FAB's bottom margin becomes 200 dp when collapsed
			// and 12 dp when hidden.
			bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
				@Override
				public void onSlide(@NonNull View updatedSheet, float slideOffset) {
				}

				@Override
				public void onStateChanged(@NonNull View updatedSheet, int newState) {
					// DRAGGING, SETTLING and HALF_EXPANDED fall through to one block, so all three
					// states look the same.
					switch (newState) {
					case BottomSheetBehavior.STATE_DRAGGING:
					case BottomSheetBehavior.STATE_SETTLING:
					case BottomSheetBehavior.STATE_HALF_EXPANDED:
						currentLocationFab.hide();
						sosFab.hide();
						bottomSheetIcon.setVisibility(View.GONE);
						searchInput.setVisibility(View.VISIBLE);
						break;
					case BottomSheetBehavior.STATE_EXPANDED:
						searchInput.setVisibility(View.VISIBLE);
						currentLocationFab.hide();
						sosFab.hide();
						bottomSheetIcon.setVisibility(View.GONE);
						break;
					case BottomSheetBehavior.STATE_COLLAPSED:
						bottomSheetIcon.setVisibility(View.GONE);
						currentLocationFab.show();
						sosFab.show();
						searchInput.setVisibility(View.VISIBLE);
						// getResources throws IllegalStateException on a detached fragment, so the
						// margin change is skipped after detach.
						if (isActive())
							fabMarginParams.setMargins(0, 0, bottomMargin,
									(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
											LiveMapFragment.this.getResources().getDisplayMetrics()));
						break;
					case BottomSheetBehavior.STATE_HIDDEN:
						searchInput.setVisibility(View.VISIBLE);
						currentLocationFab.show();
						sosFab.show();
						bottomSheetIcon.setVisibility(View.VISIBLE);
						if (isActive())
							fabMarginParams.setMargins(0, 0, bottomMargin,
									(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
											LiveMapFragment.this.getResources().getDisplayMetrics()));
						clearDestinationButton.setLayoutParams(fabLayoutParams);
						break;
					default:
						break;
					}
				}
			});

			// Captured after the views are found; onSearchTouch and showSearchHeader mutate these
			// objects and apply them again.
			backLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
			fabLayoutParams = (RelativeLayout.LayoutParams) clearDestinationButton.getLayoutParams();
			searchMarginParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();

			// Requests stops from the network only when the cached version numbers differ.
			loadStops();

			// onSearchTouch returns false, so the text field still handles the touch, takes focus
			// and places its cursor.
			searchInput.setOnTouchListener((view, event) -> onSearchTouch(view, event));

			backButton.setOnClickListener(view -> onBackClick(view));
		}

		return root;
	}

	/**
	 * Stores the ready map and starts the permission chain: checkLocationPermission either asks
	 * the user or goes on to checkLocationEnabled, which can then call fetchLocation.
	 */
	private void onMapReady(GoogleMap map) {
		googleMap = map;
		// check the permission and turn on my location
		checkLocationPermission();
		// The my-location dot is turned on but the default button is turned off;
		// currentLocationFab calls fetchLocation instead.
		if (hasLocationPermission) {
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(false);
			googleMap.getUiSettings().setMapToolbarEnabled(false);
		}
		// Each time the camera stops moving, refreshNearbyOnMove checks whether the view has moved
		// more than 1 km from the last refresh point.
		googleMap.setOnCameraIdleListener(() -> refreshNearbyOnMove());

		// on marker info click
		googleMap.setOnInfoWindowClickListener(marker -> {
			// Define variables to hold the intent and the ID of the clicked marker
			Intent intent;
			// The marker's type decides the target: vehicle markers open RouteInfoActivity, stop
			// markers open StopInfoActivity, and any other type returns without starting anything.
			String clickedMarkerId = marker.getId();

			// Vehicle markers open the route the vehicle is running on
			if (markerTypeById.get(clickedMarkerId).equalsIgnoreCase(StringDecryptor.decrypt(-9847372355399L))) {
				// The route is found in two steps, marker ID to vehicle ID through
				// stopIdByMarkerId and then vehicle ID to route through routeByMarkerId, because
				// routeByMarkerId is keyed by vehicle ID.
				intent = new Intent(context, RouteInfoActivity.class);

				// Get the vehicle ID associated with the clicked marker
				String vehicleId = stopIdByMarkerId.get(marker.getId());

				// Retrieve the route name associated with the vehicle ID
				String routeName = routeByMarkerId.get(vehicleId);

				// Put the route name in the intent extras
				intent.putExtra(StringDecryptor.decrypt(-9864552224583L), routeName);
			}
			// Stop markers open the stop details
			else if (markerTypeById.get(clickedMarkerId).equalsIgnoreCase(StringDecryptor.decrypt(-9890322028359L))) {
				intent = new Intent(context, StopInfoActivity.class);

				// Parse the stop ID from the clicked marker
				String stopId = stopIdByMarkerId.get(marker.getId());
				// Stop IDs were stored with String.valueOf in updateNearbyStops, so parseInt turns
				// them back into the int the extra carries.
				int stopIdInt = Integer.parseInt(stopId);

				// Put the stop ID and current location in the intent extras
				intent.putExtra(StringDecryptor.decrypt(-9928976734023L), stopIdInt);
				// currentLocation is a Parcelable Location, so the activity receives the last fix
				// this fragment recorded.
				intent.putExtra(StringDecryptor.decrypt(-9963336472391L), currentLocation);
			} else {
				// Any other marker type opens nothing
				return;
			}

			// Start the appropriate activity based on the type of clicked marker
			startActivity(intent);
		});


		// on marker click
		googleMap.setOnMarkerClickListener(marker -> {
			// The info window adapter is installed on each click. Returning false lets the map run
			// its default behaviour, which centres the marker and opens its info window.
			setupMarkerInfoAdapter();
			return false;
		});
	}

	// to check if fine location permission is given
	public final void checkLocationPermission() {
		// Check if the necessary location permission is granted
		hasLocationPermission = ContextCompat.checkSelfPermission(context,
				StringDecryptor.decrypt(-5780038326087L)) == PackageManager.PERMISSION_GRANTED;

		// If location permission is not granted and the fragment is active, request
		// permission
		if (!hasLocationPermission && isActive()) {
			// Request permission from the user
			ActivityCompat.requestPermissions(requireActivity(), new String[] {StringDecryptor.decrypt(-5951837017927L)},
					LOCATION_PERMISSION_REQUEST_CODE);
		} else {
			// If location permission is already granted or the fragment is not active,
			// check if location services are enabled
			checkLocationEnabled();
		}
	}

	// to check if location services like gps are enabled

	public final void checkLocationEnabled() {
		// If the app has location permission, enable location tracking and related
		// features
		if (hasLocationPermission) {
			// checkLocationPermission reaches this method with permission granted, or with
			// permission denied while detached, in which case the rest of the method does nothing.
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(false);
			googleMap.getUiSettings().setMapToolbarEnabled(false);
		}

		// Check if the fragment is active before proceeding
		if (isActive()) {
			// Get the LocationManager service to check the location providers
			LocationManager lm = (LocationManager) context.getSystemService(StringDecryptor.decrypt(-6239599826759L));
			// Both flags start false, so a provider whose check throws counts as disabled.
			boolean gpsEnabled = false, networkEnabled = false;

			try {
				gpsEnabled = lm.isProviderEnabled(StringDecryptor.decrypt(-6278254532423L));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				networkEnabled = lm.isProviderEnabled(StringDecryptor.decrypt(-6295434401607L));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The prompt appears only when both providers are off; its positive button opens a
			// settings screen through openLocationSettings, and its negative button just closes
			// the dialog.
			try {
				// If both providers are disabled, display a dialog to prompt the
				// user to enable location
				if (!gpsEnabled && !networkEnabled && isActive()) {
					// Create a dialog with an alert and settings button
					new AlertDialog.Builder(requireActivity()).setMessage(getResources().getString(R.string.turn_on_location))
							.setPositiveButton(getResources().getString(R.string.turn_on),
									(dialog, id) -> openLocationSettings(dialog, id))
							.setNegativeButton(getResources().getString(R.string.cancel), null).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// If either provider is enabled and we have location permission
			// then request location
			if ((gpsEnabled || networkEnabled) && hasLocationPermission) {
				// A fix is requested only when a provider is on and permission is held; otherwise
				// the map keeps whatever camera position it has.
				fetchLocation();
			}
		}
	}

	private void openLocationSettings(DialogInterface dialog, int id) {
		// Starts an activity for a fixed intent action; the dialog and button ID arguments come
		// from the click listener signature.
		startActivity(new Intent(StringDecryptor.decrypt(-9233192032071L)));
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		// Keeps the application context rather than the activity, so the field outlives the
		// activity.
		this.context = context.getApplicationContext();

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The CompositeDisposable is created here and disposed in onDestroy, which ties its
		// lifetime to the fragment.
		lifecycleHelper = new CompositeDisposable();
	}

	@Override
	public void onDestroy() {
		// Forwards destruction to the MapView before the disposables are cleared and the
		// superclass runs.
		mapView.onDestroy();
		lifecycleHelper.dispose();
		super.onDestroy();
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
		// resumed set to false is what stops the 15 s polling loop at its next tick.
		resumed = false;
		routeOpened = false;
		isSearchMode = false;

		// Removes the one-shot callback that requestLocationUpdates may have registered, so no fix
		// is delivered to the map while paused.
		locationClient.removeLocationUpdates(locationCallback);
		mapView.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// An empty grantResults array counts as a denial. A grant goes straight on to
		// checkLocationEnabled, and a denial shows a toast only when a context exists.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// If the request code matches the location permission request code
		if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
			// If the permission was granted
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Update the hasLocationPermission flag to true
				hasLocationPermission = true;

				// Check if the user has enabled location
				checkLocationEnabled();
			} else {
				// If the permission was not granted, update the hasLocationPermission flag to
				// false
				hasLocationPermission = false;

				// Display a message to the user indicating that the permission was denied
				if (context != null)
					Toast.makeText(context, StringDecryptor.decrypt(-6123635709767L), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// resumed must be true before startPeriodicLiveUpdates runs further down, or the new
		// polling loop would stop at its first tick.
		resumed = true;
		// Resetting this flag makes the updateNearbyStops call at the end of onResume draw the
		// stops again.
		nearbyStopsComputed = false;
		isSearchVisible = true;
		mapView.onResume();
		// Shows or hides the stored-directions banner before the map and data steps run.
		updateDirectionsVisibility();

		// set zoom
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())).zoom(DEFAULT_ZOOM).build();
		// The camera moves only when the map is ready and a fix has been recorded; a latitude of
		// exactly 0 counts as no fix.
		if (googleMap != null && currentLocation.getLatitude() != 0)
			googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		// bottom sheet
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

		// It checks if fabMarginParams is not null and if routeOpened is false.
		// Only if both conditions are met, it proceeds with updating UI components
		if (fabMarginParams != null && !routeOpened) {
			// Restores the banner header layout when returning to this screen, which also resets
			// the header after search mode.
			bottomSheetLayout.setVisibility(View.VISIBLE);
			showSearchHeader();

		}

		if (transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-6355563943751L))) {
			transportMode = StringDecryptor.decrypt(-6359858911047L);
		}

		// The vehicle path first fetches with init 0, which adds markers, then starts the loop
		// that polls with init 1 and updates them in place. It prefers the camera-based
		// lastUserLatLng and falls back to currentLocation.
		if (transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-6377038780231L))) {
			// fetch nearby buses

			// first try the last known map position
			if (lastUserLatLng != null) {

				fetchNearbyBuses(0, lastUserLatLng.latitude, lastUserLatLng.longitude);

			} else if (currentLocation.getLatitude() != 0) {
				fetchNearbyBuses(0, currentLocation.getLatitude(), currentLocation.getLongitude());
			}
			// start live updates and load routes
			startPeriodicLiveUpdates();
			loadRoutes();

		} else {
			// Both loaders call clearMarkers, then the stop loader adds a metro marker for every
			// stop it receives.
			loadRoutesFromDmrc();
			loadStopsFromDmrc();
		}

		// load nearby stops
		if (currentLocation.getLatitude() != 0) {
			// load stops
			updateNearbyStops(currentLocation.getLatitude(), currentLocation.getLongitude());

		}

	}


	// show the search view on the bottom sheet
	@SuppressLint("ClickableViewAccessibility")
	private boolean onSearchTouch(View v, MotionEvent event) {

		// While the sheet is expanded the layout is left as it is; in both cases false is returned
		// so the field still handles the touch.
		if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
			return false;

		// Switches to the search layout: the banner, notifications and sheet are hidden, and the
		// header becomes a 64 dp white bar with black text and zero margins.
		bannerLayout.setVisibility(View.GONE);
		notificationsLayout.setVisibility(View.GONE);
		bottomSheetIcon.setVisibility(View.GONE);

		isSearchMode = true;

		bottomSheetLayout.setVisibility(View.GONE);
		isSearchVisible = true;

		currentLocationFab.setVisibility(View.GONE);

		// The search icon becomes a back arrow; showSearchHeader puts the search icon back.
		backButton.setImageResource(R.drawable.ic_back_arrow);
		backLayoutParams.leftMargin = 0;
		backLayoutParams.topMargin = 0;
		backButton.setPadding(0, 0, 0, 0);
		backButton.setLayoutParams(backLayoutParams);

		// search main layout
		mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
		mainLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
				getResources().getDisplayMetrics());
		mainLayout.requestLayout();

		// make margin 0
		searchMarginParams.topMargin = 0;

		searchLayout.setLayoutParams(searchMarginParams);

		// Read again here because showSearchHeader also replaces this field, and the input's
		// current params are the ones to edit.
		searchLayoutParams = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();

		searchLayoutParams.topMargin = 0;
		searchLayoutParams.bottomMargin = 0;
		searchLayoutParams.leftMargin = 0;
		searchLayoutParams.rightMargin = 0;
		searchInput.setLayoutParams(searchLayoutParams);
		searchInput.setBackground(ResourcesCompat.getDrawable(context.getResources(),
				R.drawable.default_input, null));
		searchInput.setTextColor(getResources().getColor(R.color.black));
		searchInput.setHintTextColor(Color.parseColor(StringDecryptor.decrypt(-9697048500039L)));

		searchInput.requestFocus();

		// ALIGN_PARENT_END is added here to pin the clear button to the end of the bar, and
		// showSearchHeader removes it again.
		fabLayoutParams = (RelativeLayout.LayoutParams) clearDestinationButton.getLayoutParams();

		fabLayoutParams.rightMargin = 0;
		fabLayoutParams.leftMargin = 0;
		fabLayoutParams.topMargin = 0;
		fabLayoutParams.bottomMargin = 0;
		fabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

		clearDestinationButton.setLayoutParams(fabLayoutParams);
		backButton.setColorFilter(ContextCompat.getColor(context, R.color.black));
		clearDestinationButton.setColorFilter(ContextCompat.getColor(context, R.color.black));

		filterResultsLayout.setVisibility(View.VISIBLE);
		// A new adapter is built on each touch, so the list shows whatever routeSearchMap held at
		// that moment.
		pastFilterAdapter = new MapOverlayHelper(context, R.layout.past_filter_route_item,
				routeSearchMap);
		// Only past searches show at first; the text watchers switch to the results list once the
		// text no longer equals the reset constant.
		filterResultsList.setVisibility(View.GONE);
		pastSearchesList.setAdapter(pastFilterAdapter);
		pastSearchesList.setOnItemClickListener((parent, view, position, id) -> onPastSearchClick(parent, view,
				position, id));

		return false;
	}

	// If past search is clicked

	private void onPastSearchClick(AdapterView parent, View view, int position, long id) {

		showSearchHeader();
		hideKeyboard();
		// The clicked item is cast to ArrayList and its first element is sent as the route; a
		// failed cast or an empty list lands in the catch, which shows a toast instead.
		ArrayList item = (ArrayList) parent.getItemAtPosition(position);

		// start route search activity
		try {

			Intent intent = new Intent(context, RouteInfoActivity.class);
			intent.putExtra(StringDecryptor.decrypt(-9739998172999L), (String) item.get(0));
			startActivity(intent);
			// Marks that a route screen was opened from this fragment.
			routeOpened = true;
			isSearchVisible = true;
		} catch (Exception e) {
			Toast.makeText(context, StringDecryptor.decrypt(-9765767976775L), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	// search back is clicked

	private void onBackClick(View view) {
		// Acts only while isSearchVisible is true. showSearchHeader clears the flag, so a second
		// press does nothing until onSearchTouch or onResume sets it again.
		if (isSearchVisible) {
			hideKeyboard();
			showSearchHeader();
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			isSearchMode = false;
		}
	}



	// filter route names

	public final void setupRouteSearch(ArrayList<AllRoutes> response, String transportMode) {
		// A null list disables the search box and shows a fetch-problem toast when a context
		// exists.
		if (response != null) {

			// For each route, stores [start, end, long name, mode] under the key [route,
			// direction]; two entries sharing a route and direction keep only the later one.
			for (int i = 0; i < response.size(); i++) {
				List<String> input = new ArrayList<>();
				input.add(response.get(i).getStart());
				input.add(response.get(i).getEnd());
				input.add(response.get(i).getLongName());

				input.add(transportMode);

				List<String> key = new ArrayList<>();
				key.add(response.get(i).getRoute());
				key.add(response.get(i).getDirection());
				routeSearchKeys.put(key, input);

				// Fills the long-name maps that the vehicle info window reads for terminal names.
				routeEndNames.put(response.get(i).getLongName(), response.get(i).getEnd());
				routeStartNames.put(response.get(i).getLongName(), response.get(i).getStart());
			}

			LocationRequestHandle routesAdapter = new LocationRequestHandle(context,
					R.layout.dropdown_routes, routeSearchKeys, StringDecryptor.decrypt(-5758563489607L));

			searchInput.setThreshold(1);

			filterResultsList.setAdapter(routesAdapter);

			filterResultsList.setOnItemClickListener(suggestionClickListener);

			// On each text change this watcher shows past searches when the text equals a fixed
			// constant, shows the results list otherwise, and then filters the route adapter.
			routeSearchWatcher = replaceWatcher(routeSearchWatcher, new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (searchInput.getText().toString().equals(StringDecryptor.decrypt(-10208149608263L))) {
						clearDestinationButton.setVisibility(View.GONE);
						filterResultsList.setVisibility(View.GONE);
						pastSearchesList.setVisibility(View.VISIBLE);
					} else {
						clearDestinationButton.setVisibility(View.VISIBLE);
						filterResultsList.setVisibility(View.VISIBLE);
						pastSearchesList.setVisibility(View.GONE);
					}
					// Filter.filter runs on a worker thread and publishes results to the list on
					// the main thread, so the list can update a moment after the keystroke.
					routesAdapter.getFilter().filter(s);
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		} else {
			searchInput.setEnabled(false);
			if (context != null)
				Toast.makeText(context, getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();
		}
	}

	// handle item click on route item

	public final AdapterView.OnItemClickListener suggestionClickListener = (parent, view, position, id) -> {
		// Restores the location FAB that onSearchTouch hid, then reads the clicked item as a list
		// of strings.
		hideKeyboard();
		currentLocationFab.setVisibility(View.VISIBLE);
		List item = (List) parent.getItemAtPosition(position);

		// The first element is split on a separator; the first piece, minus its first character,
		// becomes the search text.
		searchInput.setText(((String) item.get(0))
				.split(StringDecryptor.decrypt(-30166862632775L))[0]
						.substring(1));
		// The second element is split on another separator, and the route ID is the third piece
		// minus its first character, so this string must split into at least three pieces.
		String[] routeDetailArray = ((String) item.get(1))
				.split(StringDecryptor.decrypt(-30175452567367L));

		String routeId = routeDetailArray[2].substring(1);

		routeDetailArray[0].substring(1);
		routeDetailArray[1].substring(1);
		String type = StringDecryptor.decrypt(-30184042501959L);


		// Marks that a route screen was opened from the search list.
		routeOpened = true;

		// start route search activity
		Intent intent = new Intent(context, RouteInfoActivity.class);
		// Sends the route ID together with a fixed value under a second extra key.
		intent.putExtra(StringDecryptor.decrypt(-30201222371143L), routeId);
		intent.putExtra(StringDecryptor.decrypt(-30226992174919L), StringDecryptor.decrypt(-30248467011399L));
		startActivity(intent);
		// Puts the banner header back after launching, so the search layout is gone when the user
		// returns.
		showSearchHeader();
	};


	// load all bus stops

	public final void loadStops() {

		// The user ID and token read in onCreateView go into every data request.
		GenericRequest req = new GenericRequest(userId, userToken);

		// A ViewModelProvider scoped to this fragment returns the same DataViewModel on each call
		// while the fragment's store is alive.
		DataViewModel dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);

		// Equal cache versions, or a detached fragment, skip the request; updateNearbyStops then
		// reads the stored stops through StopsRepository.
		if (routeVersionCache == stopVersionCache || !isActive()) {

		} else

			dataViewModel
					.getAllStopsLiveDataDIMTS(req, true, getContext(), stopVersionCache)
					.observe(requireActivity(), allStopsResponse -> {

						onStopsResponse(allStopsResponse);
					});

	}

	/**
	 * An empty stop list keeps whatever is stored. A non-empty one first deletes the stored stops,
	 * and insertion follows through onStopsDeleted.
	 */
	private void onStopsResponse(AllStopsResponse allStopsResponse) {
		// A non-empty list becomes allStopsList at once, so updateNearbyStops can use it before
		// the database rewrite has finished.
		if (allStopsResponse != null && isActive()) {
			if (allStopsResponse.getAll_stops().isEmpty()) {

			} else {
				allStopsList = allStopsResponse.getAll_stops();
				StopsRepository.deleteAllStops(getActivity(), this);

			}
		}
	}

	// load all routes
	public final void loadRoutes() {

		// Clears markers and the long-name maps before reloading, so names from an earlier load do
		// not linger.
		clearMarkers();

		// route name vs terminal map
		routeStartNames.clear();
		routeEndNames.clear();

		GenericRequest req = new GenericRequest(userId, userToken);

		DataViewModel dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);

		// Different versions trigger a network fetch tagged with stopVersion, whose result reaches
		// onRoutesResponse; otherwise the stored routes are read and reach onRoutesList.
		if (routeVersion != stopVersion && isActive()) {
			dataViewModel
					.getAllRouteLiveDataDIMTS(req, true, getContext(), stopVersion)
					.observe(requireActivity(), allRouteResponse -> {
						onRoutesResponse(allRouteResponse);
					});
		} else if (isActive()) {

			RoutesLoader.loadAllRoutes(getActivity(), LiveMapFragment.this);
		}

	}

	private void onRoutesResponse(AllRouteResponse response) {
		if (response != null && isActive()) {
			// Stored routes are deleted first; onRoutesRequested inserts allRoutes once the delete
			// reports success.
			allRoutes = response.getAll_routes();
			RoutesLoader.deleteAllRoutes(getActivity(), LiveMapFragment.this);

			// routeLongNames maps the same long names to their end names, just as routeEndNames
			// does.
			for (int i = 0; i < allRoutes.size(); i++) {
				routeEndNames.put(allRoutes.get(i).getLongName(), allRoutes.get(i).getEnd());
				routeStartNames.put(allRoutes.get(i).getLongName(), allRoutes.get(i).getStart());
				routeLongNames.put(allRoutes.get(i).getLongName(), allRoutes.get(i).getEnd());
			}

			// The watcher added next sits alongside routeSearchWatcher, so each text change runs
			// both; replaceWatcher keeps only one of each kind.
			setupRouteSearch(allRoutes, StringDecryptor.decrypt(-9679868630855L));
			routeToggleWatcher = replaceWatcher(routeToggleWatcher, new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (searchInput.getText().toString().equals(StringDecryptor.decrypt(-38662307944263L))) {
						clearDestinationButton.setVisibility(View.GONE);
						filterResultsList.setVisibility(View.GONE);
						pastSearchesList.setVisibility(View.VISIBLE);
					} else {
						clearDestinationButton.setVisibility(View.VISIBLE);
						filterResultsList.setVisibility(View.VISIBLE);
						pastSearchesList.setVisibility(View.GONE);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		}
	}

	/**
	 * Fills only the long-name maps; unlike onRoutesResponse it does not touch storage or set up
	 * search.
	 */
	private void storeRoutes(AllRouteResponse response) {
		if (response != null && isActive()) {

			allRoutes = response.getAll_routes();
			for (int i = 0; i < allRoutes.size(); i++) {
				routeEndNames.put(allRoutes.get(i).getLongName(), allRoutes.get(i).getEnd());
				routeStartNames.put(allRoutes.get(i).getLongName(), allRoutes.get(i).getStart());

			}
		}
	}

	private void addMetroStopMarkers(AllStopsResponse response) {
		// Every stop in the response gets a marker; no distance filter applies on this path.
		if (response != null && isActive()) {

			nearbyStops = response.getAll_stops();
			for (int i = 0; i < nearbyStops.size(); i++) {
				// The icon is decoded and scaled to 36 dp on every loop pass. The cast requires
				// the drawable to be a BitmapDrawable, and a vector resource would throw
				// ClassCastException.
				Bitmap s = Bitmap.createScaledBitmap(
						((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.metro_statio, null)).getBitmap(),
						markerWidth, markerHeight, false);

				MarkerOptions mo = new MarkerOptions()
						.position(new LatLng(nearbyStops.get(i).getLat(), nearbyStops.get(i).getLng())).icon(BitmapDescriptorFactory
								.fromBitmap(s))
						.title(nearbyStops.get(i).getName());

				Marker marker = googleMap.addMarker(mo);

				// Only a type is recorded, with no stop ID, so these markers fall to the title
				// branch of the info window adapter.
				markerTypeById.put(marker.getId(), StringDecryptor.decrypt(-9413580658503L));
			}
		}

	}

	public final void updateNearbyStops(Double latitude, Double longitude) {

		// Does nothing once computed or when detached; callers reset nearbyStopsComputed to force
		// a redraw.
		if (!nearbyStopsComputed && isActive()) {
			try {
				// The stop list arrives asynchronously through onStopsLoaded. Until it does, the
				// else branch retries once a second, and each retry asks the repository again.
				if (allStopsList == null) {
					// Asks storage for the stop list; the result arrives later through
					// onStopsLoaded, so this pass usually goes to the retry branch.
					StopsRepository.loadAllStops(getActivity(), LiveMapFragment.this);
				}

				if (allStopsList != null) {
					// The flag is set before any drawing starts, so a retry or a second call made
					// during this pass returns without work.
					nearbyStopsComputed = true;
					nearbyStops = new ArrayList<>();
					// create a location object for current position
					Location currentLocation = new Location(StringDecryptor.decrypt(-6394218649415L));
					// This local Location hides the field of the same name, so the currentLocation
					// field is not changed here.
					currentLocation.setLatitude(latitude);
					currentLocation.setLongitude(longitude);

					HashMap<AllStops, Float> distances = new HashMap<>();
					for (int i = 0; i < allStopsList.size(); i++) {
						// get the location object for stop
						Location stopLoc = new Location(StringDecryptor.decrypt(-6398513616711L));
						stopLoc.setLongitude(allStopsList.get(i).getLng());
						stopLoc.setLatitude(allStopsList.get(i).getLat());


						// The distance is truncated to whole metres before the 1000 m test: 999.7
						// m becomes 999 and is kept, while 1000.2 m becomes 1000 and is left out.
						int distance = (int) distanceBetween(currentLocation, stopLoc);

						// get stops within radius
						if (distance < 1000) {
							nearbyStops.add(allStopsList.get(i));
							MarkerOptions mo = new MarkerOptions()
									.position(new LatLng(allStopsList.get(i).getLat(), allStopsList.get(i).getLng()))
									.icon(createMarkerIcon(context, R.drawable.ic_bus_stop_updated))
									.title(allStopsList.get(i).getName());
							Marker marker = googleMap.addMarker(mo);
							markerTypeById.put(marker.getId(), StringDecryptor.decrypt(-6402808584007L));
							stopIdByMarkerId.put(marker.getId(), String.valueOf(allStopsList.get(i).getId()));

							Location stopTempLoc = new Location(StringDecryptor.decrypt(-6441463289671L));
							stopTempLoc.setLatitude(allStopsList.get(i).getLat());
							stopTempLoc.setLongitude(allStopsList.get(i).getLng());
							// The distance is measured again without truncation, and this float is
							// what the list is sorted by.
							distances.put(allStopsList.get(i), distanceBetween(stopTempLoc, currentLocation));
						}
					}

					// The adapter receives the stops nearest first, along with the local Location
					// for the same point.
					ArrayList<AllStops> sortedNearbyStops = sortStopsByDistance(distances);
					stopsAdapter = new MapLoader(sortedNearbyStops, currentLocation,
							requireActivity());

					stopsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
					stopsRecyclerView.setAdapter(stopsAdapter);
					stopsAdapter.refresh();
				} else {
					// A Handler built without arguments uses the current thread's looper. The
					// retry runs every second for as long as the list is missing and the fragment
					// stays attached.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							updateNearbyStops(latitude, longitude);
						}
					}, 1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * init 0 adds a marker for every vehicle, and any other value updates existing markers in
	 * place. A new LiveViewModel is made on each call.
	 */
	public final void fetchNearbyBuses(int init, double latitude, double longitude) {

		LiveViewModel viewModel = new LiveViewModel();
		LiveRequest req = new LiveRequest(latitude, longitude);
		try {

			// getViewLifecycleOwner throws IllegalStateException when no view exists, and the
			// surrounding catch absorbs it.
			if (isActive())
				viewModel.get_nearby_bus(req)
						.observe(getViewLifecycleOwner(), liveResponse -> updateBusMarkers(init, liveResponse));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void updateBusMarkers(int init, List<LiveItem> liveResponse) {
		// A null response or a detached fragment ends here, with a toast when a context exists.
		if (liveResponse == null || !isActive()) {
			// Display a toast only if the context is not null
			if (context != null) {
				Toast.makeText(context, StringDecryptor.decrypt(-8833760073543L), Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// Polling calls pass 1 and take the in-place update path.
		if (init != 0) {
			handleRegularUpdate(liveResponse);
			return;
		}

		// An empty first response shows a toast and adds no markers.
		if (liveResponse.size() > 0) {
			handleInitializationUpdate(liveResponse);
		} else {
			Toast.makeText(context, StringDecryptor.decrypt(-8541702297415L), Toast.LENGTH_SHORT).show();
		}
	}

	private void handleInitializationUpdate(List<LiveItem> liveResponse) {
		// No lookup for existing markers happens here; the camera-move and location-button paths
		// clear the map before they fetch with init 0.
		for (int i = 0; i < liveResponse.size(); i++) {
			LiveItem currentItem = liveResponse.get(i);
			// The vehicle ID is passed as both currentId and vehicleId, and the AC flag comes from
			// a case-insensitive match on a constant.
			addVehicleMarker(
					Double.parseDouble(currentItem.getLat()),
					Double.parseDouble(currentItem.getLon()),
					currentItem.getId(),
					StringDecryptor.decrypt(-8485867722567L),
					currentItem.getAgency(),
					currentItem.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-8503047591751L)),
					currentItem.getId(),
					currentItem.getTimestamp(),
					StringDecryptor.decrypt(-8515932493639L),
					currentItem.getRoute()
			);
		}
	}

	private void handleRegularUpdate(List<LiveItem> liveResponse) {
		// Vehicles missing from a response keep their current marker and position.
		for (int i = 0; i < liveResponse.size(); i++) {
			LiveItem currentItem = liveResponse.get(i);
			LatLng currentPosition = new LatLng(Double.parseDouble(currentItem.getLat()), Double.parseDouble(currentItem.getLon()));
			currentMarkerId = currentItem.getId();

			String routeName = routeByMarkerId.get(currentMarkerId);

			// Looks up the marker by vehicle ID, since markerByStopId is keyed that way.
			Marker existingMarker = markerByStopId.get(currentMarkerId);
			if (existingMarker != null) {
				// A changed route is recorded only when an earlier route is known; a null earlier
				// route skips this step.
				if (routeName != null && !routeName.equalsIgnoreCase(currentItem.getRoute())) {
					updateVehicleRoute(
							currentItem.getId(),
							currentItem.getRoute(),
							existingMarker,
							currentItem.getAgency(),
							currentItem.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-8760745629511L)),
							Long.valueOf(String.valueOf(currentItem.getTimestamp())));
				}

				// Slides the marker to its new position and stores the new timestamp under the
				// marker's ID.
				animateMarker(existingMarker, currentPosition, currentItem.getTimestamp());
				existingMarker.setTitle(StringDecryptor.decrypt(-8773630531399L));
				markerByStopId.put(currentMarkerId, existingMarker);
				// The route is written after every update, whether or not it changed.
				routeByMarkerId.put(currentMarkerId, currentItem.getRoute());
			} else {
				addVehicleMarker(Double.parseDouble(currentItem.getLat()),
						Double.parseDouble(currentItem.getLon()),
						currentItem.getId(),
						StringDecryptor.decrypt(-8777925498695L),
						currentItem.getAgency(),
						currentItem.getAc().equalsIgnoreCase(StringDecryptor.decrypt(-8795105367879L)),
						currentItem.getId(),
						currentItem.getTimestamp(),
						StringDecryptor.decrypt(-8807990269767L),
						currentItem.getRoute());
			}
		}
	}

	public void animateMarker(final Marker marker, final LatLng toPosition, final Long timeStamp) {
		// The start is the marker's current position, so when an update arrives mid-animation the
		// new one starts from wherever the marker is at that moment.
		final LatLng startPosition = marker.getPosition();
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		final Interpolator interpolator = new AccelerateDecelerateInterpolator();
		final float durationInMs;

		Location startLoc = new Location(StringDecryptor.decrypt(-6329794139975L));
		startLoc.setLongitude(startPosition.longitude);
		startLoc.setLatitude(startPosition.latitude);

		Location endLoc = new Location(StringDecryptor.decrypt(-6334089107271L));
		endLoc.setLongitude(toPosition.longitude);
		endLoc.setLatitude(toPosition.latitude);

		timestampByMarkerId.put(marker.getId(), timeStamp);

		// Duration grows with distance: under 10 m it is 200 ms, under 100 m 2000 ms, under 200 m
		// 4000 ms, under 500 m 8000 ms, and 10000 ms beyond that; a 150 m move takes 4000 ms.
		if (distanceBetween(startLoc, endLoc) < 10) {
			durationInMs = 200;
		} else if (distanceBetween(startLoc, endLoc) < 100) {
			durationInMs = 2000;
		} else if (distanceBetween(startLoc, endLoc) >= 100 && distanceBetween(startLoc, endLoc) < 200) {
			durationInMs = 4000;
		} else if (distanceBetween(startLoc, endLoc) >= 200 && distanceBetween(startLoc, endLoc) < 500) {
			durationInMs = 8000;
		} else {
			durationInMs = 10000;

		}

		// The longest duration, 10 s, is shorter than the 15 s poll interval, so one animation
		// normally ends before the next starts.
		final float finalDurationInMs = durationInMs;
		handler.post(new Runnable() {
			long elapsed;
			float fraction;
			float t;

			@Override
			public void run() {
				// The position is a straight lerp on raw latitude and longitude using the eased
				// fraction of elapsed time, capped at 1. For example, 1000 ms into a 4000 ms run
				// gives a linear fraction of 0.25, which eases to about 0.15 of the way from
				// start to target.
				elapsed = SystemClock.uptimeMillis() - start;
				fraction = Math.min(1f, elapsed / finalDurationInMs);
				t = interpolator.getInterpolation(fraction);
				LatLng intermediatePosition = new LatLng(
						startPosition.latitude * (1 - t) + toPosition.latitude * t,
						startPosition.longitude * (1 - t) + toPosition.longitude * t
				);
				marker.setPosition(intermediatePosition);

				if (fraction < 1.0f) { // Post again 16ms later while the animation is running
					handler.postDelayed(this, 16);
				} else {
					// At the end the marker is set visible and no further frame is posted.
					marker.setVisible(true);
				}
			}
		});
	}

	public final void updateVehicleRoute(String vehicleId, String routeId, Marker existingMarker, String agency,
			boolean isAc, Long timestamp) {
		// Only the route map is updated here, and the info window reads it on the next open.
		routeByMarkerId.put(vehicleId, routeId);

	}

	public final void addVehicleMarker(
			Double vehicleLat,
			Double vehicleLon,
			String currentId,
			String offDuty,
			String agency,
			Boolean isAc,
			String vehicleId,
			Long timestamp,
			String type,
			String route) {

		// The icon call passes its own constant for the off-duty argument. createBusMarkerIcon
		// returns null when detached or when that constant fails its check.
		LatLng pos = new LatLng(vehicleLat, vehicleLon);
		Bitmap icon = createBusMarkerIcon(
				route,
				StringDecryptor.decrypt(-6338384074567L),
				agency,
				isAc,
				0.0F,
				vehicleId);
		MarkerOptions mo = new MarkerOptions().position(pos).icon(BitmapDescriptorFactory.fromBitmap(icon));
		Marker marker = googleMap.addMarker(mo);
		// Vehicle-ID keys are written to markerByStopId and routeByMarkerId, marker-ID keys to the
		// other three, and the offDuty argument becomes the marker's type.
		markerByStopId.put(currentId, marker);
		routeByMarkerId.put(vehicleId, route);
		stopIdByMarkerId.put(marker.getId(), vehicleId);
		timestampByMarkerId.put(marker.getId(), timestamp);
		markerTypeById.put(marker.getId(), offDuty);

	}

	// routes loader interface

	@Override
	public void onRoutesList(boolean success, List<AllRoutes> list) {
		// The cast needs the stored list to be an ArrayList. A failed load changes nothing, and
		// the search stays unset until routes arrive.
		if (success) {
			allRoutes = (ArrayList<AllRoutes>) list;
			for (int i = 0; i < allRoutes.size(); i++) {
				routeEndNames.put(allRoutes.get(i).getLongName(), allRoutes.get(i).getEnd());
				routeStartNames.put(allRoutes.get(i).getLongName(), allRoutes.get(i).getStart());
				routeLongNames.put(allRoutes.get(i).getLongName(), allRoutes.get(i).getEnd());
			}
			setupRouteSearch(allRoutes, StringDecryptor.decrypt(-8468687853383L));
			routeToggleWatcher = replaceWatcher(routeToggleWatcher, new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (searchInput.getText().toString().equals(StringDecryptor.decrypt(-3447871084359L))) {
						clearDestinationButton.setVisibility(View.GONE);
						filterResultsList.setVisibility(View.GONE);
						pastSearchesList.setVisibility(View.VISIBLE);
					} else {
						clearDestinationButton.setVisibility(View.VISIBLE);
						filterResultsList.setVisibility(View.VISIBLE);
						pastSearchesList.setVisibility(View.GONE);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		}
	}

	@Override
	public void saveRouteVersion(boolean inserted) {
		// After a successful insert, stopVersion is saved under a preference key.
		if (inserted) {

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(StringDecryptor.decrypt(-8241054586695L), stopVersion);
			editor.apply();
		}
	}

	@Override
	public void onStopsInserted(boolean success) {
		// After a successful stop insert, stopVersionCache is saved under a preference key.
		if (success) {

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(StringDecryptor.decrypt(-8185220011847L), stopVersionCache);
			editor.apply();

		}
	}

	@Override
	public void onRoutesRequested(boolean deleted) {
		// The delete-then-insert chain: after a successful delete, allRoutes is inserted, at once
		// when attached or from a posted task otherwise.
		if (deleted) {
			if (isActive())
				RoutesLoader.insertRoutes(getActivity(), LiveMapFragment.this,
						allRoutes);
			else
				new Handler().post(this::showRoutesSheet);
		}
	}

	private void showRoutesSheet() {
		RoutesLoader.insertRoutes(getActivity(), LiveMapFragment.this,
				allRoutes);
	}

	@Override
	public void onStopsLoaded(boolean success, List<AllStops> list) {
		// Sets the list that the one-second retry in updateNearbyStops waits for; the cast needs
		// an ArrayList.
		if (success) {
			allStopsList = (ArrayList<AllStops>) list;
		}
	}

	@Override
	public void onStopsDeleted(boolean success) {
		// Same delete-then-insert order as routes, with allStopsList as the rows to insert.
		if (success) {
			if (isActive())
				StopsRepository.insertStops(getActivity(), LiveMapFragment.this, allStopsList);
			else
				new Handler().post(this::showStopsSheet);
		}
	}

	private void showStopsSheet() {
		StopsRepository.insertStops(getActivity(), LiveMapFragment.this, allStopsList);
	}

	public final void loadRoutesFromDmrc() {
		// Its result only fills the long-name maps through storeRoutes; no search is set up on
		// this path.
		clearMarkers();

		// route name vs terminal map
		routeStartNames.clear();
		routeEndNames.clear();

		DataViewModel dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);
		try {
			if (isActive())
				dataViewModel
						.getAllRouteLiveDataDMRC()
						.observe(requireActivity(), allRouteResponse -> {
							storeRoutes(allRouteResponse);
						});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void loadStopsFromDmrc() {
		// Clears markers again, so any marker drawn between the two loader calls is removed before
		// metro markers arrive.
		clearMarkers();
		routeStartNames.clear();
		routeEndNames.clear();
		DataViewModel dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);
		if (isActive())
			dataViewModel.getAllStopsLiveDataDMRC()
					.observe(requireActivity(), allStopsResponse -> {
						addMetroStopMarkers(allStopsResponse);
					});
	}

	/**
	 * Empties the map and all five lookup maps together, so no table points to a removed marker.
	 * It does not reset nearbyStopsComputed; callers do that.
	 */
	public final void clearMarkers() {
		if (googleMap != null) {
			googleMap.clear();
		}
		markerByStopId.clear();
		routeByMarkerId.clear();
		markerTypeById.clear();
		stopIdByMarkerId.clear();
		timestampByMarkerId.clear();
	}

	public final void hideKeyboard() {

		if (isActive()) {
			// Check if no view has focus:
			View view = requireActivity().getCurrentFocus();

			// When nothing has focus, a new View takes its place so getWindowToken has an object
			// to be called on.
			if (view == null) {
				view = new View(requireActivity());
			}

			if (inputMethodManager != null)

				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}
	}

	/**
	 * Polls every 15000 ms with init = 1, which takes the update-in-place path. The loop ends at
	 * the first tick after onPause sets resumed to false. A tick with no lastUserLatLng still
	 * reschedules, so polling starts once the map has produced a position.
	 */
	public final void startPeriodicLiveUpdates() {
		final Handler handler = new Handler();
		// For example, two onResume calls give generations 1 and 2; the first loop sees 1 ≠ 2 at
		// its next tick and stops.
		final int generation = ++liveUpdateGeneration;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (resumed && generation == liveUpdateGeneration) {
					if (lastUserLatLng != null)
						fetchNearbyBuses(1, lastUserLatLng.latitude, lastUserLatLng.longitude);
					// Repeat this runnable again after 15 seconds
					handler.postDelayed(this, 15000);
				} else {
					handler.removeCallbacks(this);
				}
			}
		}, 15000);
	}

	/**
	 * Runs on camera idle, only in the mode matched by the constant.
	 */
	private void refreshNearbyOnMove() {
		if (transportMode.equalsIgnoreCase(StringDecryptor.decrypt(-9980516341575L))) {

			double latitude = googleMap.getCameraPosition().target.latitude;
			double longitude = googleMap.getCameraPosition().target.longitude;

			// create destination and source location objects
			Location destLoc = new Location(StringDecryptor.decrypt(-9997696210759L));
			Location srcLoc = new Location(StringDecryptor.decrypt(-10001991178055L));

			destLoc.setLatitude(latitude);
			destLoc.setLongitude(longitude);
			// Updated on every idle, so polling follows the camera even when no refresh happens.
			lastUserLatLng = new LatLng(latitude, longitude);

			// Before any fix, previousLatLng is null and the dereference throws; the catch uses
			// the target itself, the distance is 0, and nothing refreshes.
			try {
				srcLoc.setLatitude(previousLatLng.latitude);
				srcLoc.setLongitude(previousLatLng.longitude);
			} catch (Exception ex) {
				srcLoc.setLatitude(latitude);
				srcLoc.setLongitude(longitude);
				ex.printStackTrace();
			}

			// Measured from the last refresh point, not the last idle, so a series of short pans
			// triggers a refresh once the camera ends more than 1 km from where the last refresh
			// happened.
			float distance = distanceBetween(srcLoc, destLoc);

			// if greater than 1 km update stops etc
			if (distance > 1000) {
				// A refresh redraws stops and fetches fresh vehicles at the camera target, then
				// makes the target the new reference point.
				nearbyStopsComputed = false;
				clearMarkers();
				updateNearbyStops(latitude, longitude);
				fetchNearbyBuses(0, latitude, longitude);

				previousLatLng = lastUserLatLng;
			}
		}
	}

	public final void fetchLocation() {
		try {
			// The listener runs on the main thread. A SecurityException or any other throw while
			// starting the lookup is recorded to Crashlytics.
			locationClient.getLastLocation().addOnCompleteListener(task -> {
				handleLocationResult(task);
			});
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * A successful task with a null result means no cached fix exists, so a fresh one is
	 * requested. A failed task shows a toast and starts an activity from a fixed intent action,
	 * both only when attached.
	 */
	private void handleLocationResult(Task task) {
		if (task.isSuccessful() && isActive()) {
			lastLocation = (Location) task.getResult();
			if (lastLocation != null) {
				// With no map yet, lastLocation is stored but the camera, currentLocation and
				// reference points stay as they were.
				if (googleMap != null) {
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
							lastLocation.getLatitude(),
							lastLocation.getLongitude()), DEFAULT_ZOOM));
					// currentLocation, previousLatLng and lastUserLatLng all become the same
					// point, so the camera idle that follows measures 0 m and does not refresh a
					// second time.
					currentLocation.setLatitude(lastLocation.getLatitude());
					currentLocation.setLongitude(lastLocation.getLongitude());
					previousLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
					lastUserLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

					// set zoom
					CameraPosition cameraPosition = new CameraPosition.Builder()
							.target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
							.zoom(DEFAULT_ZOOM).build();
					googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

					// load stops
					updateNearbyStops(currentLocation.getLatitude(), currentLocation.getLongitude());

					// load bus information
					fetchNearbyBuses(0, currentLocation.getLatitude(), currentLocation.getLongitude());
				}
			} else {

				// try to get current location
				requestLocationUpdates();
			}
		} else {
			if (context != null)
				// show a warning that location services are turned off
				if (isActive())
					Toast.makeText(context, getResources().getString(R.string.please_turn_on_your_location),
							Toast.LENGTH_SHORT).show();
			if (isActive())
				startActivity(new Intent(StringDecryptor.decrypt(-9052803405639L)));
		}
	}

	@SuppressLint("MissingPermission")
	public final void requestLocationUpdates() {
		// Asks for one high-accuracy fix; setNumUpdates(1) ends the request after the first
		// result.
		LocationRequest locationRequest = new LocationRequest();

		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		locationRequest.setInterval(5L);

		locationRequest.setFastestInterval(0L);

		locationRequest.setNumUpdates(1);

		// Check if the fragment is active
		if (isActive()) {
			// Make sure context is not null
			if (context != null) {
				// Create the location client
				locationClient = LocationServices.getFusedLocationProviderClient(context);

				// Request location updates
				Looper looper = Looper.myLooper();
				// Looper.myLooper is null on a thread without a looper; this line turns that into
				// a NullPointerException, so the method must be called on a looper thread.
				Objects.requireNonNull(looper);
				locationClient.requestLocationUpdates(locationRequest, locationCallback, looper);
			}
		}
	}

	/**
	 * Moves the camera to the new fix and records it in currentLocation. The reference points come
	 * from lastLocation, and when that is null the last-location lookup runs again.
	 */
	public final LocationCallback locationCallback = new LocationCallback() {
		@Override
		public void onLocationResult(LocationResult locationResult) {
			Location location = locationResult.getLastLocation();
			// Move the camera to the updated location
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					location.getLatitude(),
					location.getLongitude()), DEFAULT_ZOOM));

			currentLocation.setLatitude(location.getLatitude());
			currentLocation.setLongitude(location.getLongitude());

			if (lastLocation != null) {
				previousLatLng = new LatLng(
						lastLocation.getLatitude(),
						lastLocation.getLongitude());

				lastUserLatLng = new LatLng(lastLocation.getLatitude(),
						lastLocation.getLongitude());

				// set zoom
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
						.zoom(DEFAULT_ZOOM).build();
				googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			} else {
				// no last location is known yet, so fetch it again
				fetchLocation();
			}

		}
	};

	/**
	 * Location.distanceTo gives metres as a float.
	 */
	public final float distanceBetween(Location startLoc, Location endLoc) {
		return startLoc.distanceTo(endLoc);
	}

	// cluster icon generator
	@SuppressLint("UseCompatLoadingForDrawables")
	public final Bitmap createClusterIcon(String numClusterItems) {
		// IconGenerator draws the inflated content view on the box background and renders the
		// uppercased text, so "12a" becomes "12A".
		IconGenerator clusterIconGenerator = new IconGenerator(context);
		clusterIconGenerator
				.setContentView(((LayoutInflater) context.getSystemService(StringDecryptor.decrypt(-8116500535111L))).inflate(
						R.layout.cluster_view,
						null, false));
		clusterIconGenerator.setBackground(context.getResources().getDrawable(R.drawable.ic_box));
		clusterIconGenerator.setTextAppearance(R.style.iconGenText);
		clusterIconGenerator.setContentPadding(5, 4, 5, 6);
		return clusterIconGenerator.makeIcon(numClusterItems.toUpperCase());
	}

	// Create bus marker icon
	public final Bitmap createBusMarkerIcon(String routeNumber, String offDuty, String agency, boolean isAc, float init,
			String currentId) {
		// Returns null when detached or when offDuty does not match the constant.
		Bitmap icon = null;
		if (isActive()) {
			IconGenerator clusterIconGenerator = new IconGenerator(context);
			clusterIconGenerator
					.setContentView(((LayoutInflater) context.getSystemService(StringDecryptor.decrypt(-6445758256967L)))
							.inflate(R.layout.cluster_view, null, false));
			// The background is picked from the agency match and the AC flag, one of four
			// drawables; an ID containing either of two substrings then overrides it with light
			// blue.
			if (offDuty.equalsIgnoreCase(StringDecryptor.decrypt(-6514477733703L))) {
				if (agency.equalsIgnoreCase(StringDecryptor.decrypt(-6531657602887L))) {
					clusterIconGenerator
							.setBackground(AppCompatResources.getDrawable(context, isAc ? R.drawable.bus_marker_red : R.drawable.bus_marker_green));
				} else {
					clusterIconGenerator.setBackground(AppCompatResources.getDrawable(context,
							isAc ? R.drawable.bus_marker_blue : R.drawable.bus_marker_orange));

				}

				if (currentId.contains(StringDecryptor.decrypt(-6548837472071L))
						|| currentId.contains(StringDecryptor.decrypt(-6578902243143L)))
					clusterIconGenerator.setBackground(AppCompatResources.getDrawable(context, R.drawable.bus_marker_light_blue));

				// StopNameFormatter formats the label that is drawn on the icon.
				String busRouteNumber = StopNameFormatter.format(routeNumber);

				clusterIconGenerator.setTextAppearance(R.style.iconGenText);
				clusterIconGenerator.setContentPadding(0, 0, 0, 0);
				icon = (clusterIconGenerator.makeIcon(busRouteNumber));
			}
		}
		return icon;
	}

	/**
	 * Draws the drawable onto an ARGB_8888 bitmap at its intrinsic size, which lets vector
	 * resources serve as marker icons.
	 */
	public final BitmapDescriptor createMarkerIcon(Context context, int resource) {
		Drawable vectorDrawable = ContextCompat.getDrawable(context, resource);
		Bitmap bitmap = null;
		if (vectorDrawable != null) {
			vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
			bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
		}
		if (bitmap != null) {
			Canvas canvas = new Canvas(bitmap);
			vectorDrawable.draw(canvas);
		}
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	public final void updateSosVisibility() {
		// show the SOS message for a limited time after it was stored
		long sosTimestamp = preferences.getLong(StringDecryptor.decrypt(-5324771792711L), -1);
		long ticketId = preferences.getLong(StringDecryptor.decrypt(-5384901334855L), -1);
		long currentTime = System.currentTimeMillis();

		long elapsedTime = currentTime - sosTimestamp;

		if (elapsedTime < 4 * 60 * 60 * 1000 && ticketId != -1) {
			sosMessageLayout.setVisibility(View.VISIBLE);
			sosMessageLayout.setOnClickListener(view -> openSosPage(ticketId, view));
		} else {
			sosMessageLayout.setVisibility(View.GONE);
		}
	}

	public final void updateDirectionsVisibility() {

		// The banner shows when stored directions JSON exists and its timestamp is under 3 hours
		// old (10,800,000 ms); otherwise it is hidden and the stored directions are cleared.
		long timeStamp = preferences.getLong(StringDecryptor.decrypt(-5414966105927L), -1);
		String json = preferences.getString(StringDecryptor.decrypt(-5505160419143L), null);
		int position = preferences.getInt(StringDecryptor.decrypt(-5548110092103L), 0);
		SharedPreferences.Editor editor = preferences.edit();

		String source = preferences.getString(StringDecryptor.decrypt(-5646894339911L), StringDecryptor.decrypt(-5754268522311L));

		long currentTime = System.currentTimeMillis();

		long elapsedTime = currentTime - timeStamp;

		if (elapsedTime < 3 * 60 * 60 * 1000 && timeStamp != -1 && json != null) {
			directionMsgLayout.setVisibility(View.VISIBLE);
			directionMsgLayout.setOnClickListener(view -> showTicketDialog(json, position, view));

		} else {
			directionMsgLayout.setVisibility(View.GONE);
			AppUtils.clearDirectionPreferences(editor);

		}
	}

	private void showTicketDialog(String json, int position, View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The positive button rebuilds the directions from JSON with Gson, and the negative button
		// clears them.
		builder.setMessage(StringDecryptor.decrypt(-9439350462279L));

		builder.setPositiveButton(StringDecryptor.decrypt(-9598264252231L), (dialog, which) -> {

			Intent i = new Intent(context, IntegratedTicketingViewer.class);

			if (json != null) {
				Gson jsonMapper = new Gson();
				DirectionResponse directionResponse = jsonMapper.fromJson(json, DirectionResponse.class);
				// The cast needs DirectionResponse to implement Serializable; the stored position
				// is sent along with it.
				i.putExtra(StringDecryptor.decrypt(-3130043504455L), (Serializable) directionResponse);
				i.putExtra(StringDecryptor.decrypt(-3207352915783L), position);
				i.putExtra(StringDecryptor.decrypt(-3284662327111L), StringDecryptor.decrypt(-3327612000071L));
				startActivity(i);
			} else {
				// Inform the user that the response is null
				Toast.makeText(context, StringDecryptor.decrypt(-3349086836551L), Toast.LENGTH_SHORT).show();
			}
		});

		builder.setNegativeButton(StringDecryptor.decrypt(-9619739088711L), (dialog, which) -> {
			AppUtils.clearDirectionPreferences(preferences.edit());
			// Calling onResume again rechecks the banner, but it also repeats the camera, polling
			// and data steps; the generation counter stops the older poll loop.
			onResume();
		});

		builder.show();
	}

	private void openSosPage(long ticketId, View view) {

		// Opens the SOS screen for the stored ticket ID.
		Intent intent = new Intent(getActivity(), SOSActivity.class);
		intent.putExtra(StringDecryptor.decrypt(-9636918957895L), ticketId);
		startActivity(intent);
	}

	public final void savePastSearch(String routeName, String terminalStop, String startStop, String type) {

		// Builds the row and inserts it on a background thread; failures at either step are
		// printed, and the insert is still attempted if the setters fail.
		@SuppressLint("StaticFieldLeak")
		class SaveRouteSearchTask extends AsyncTask<Void, Void, Void> {

			public final RouteSearches routeSearch = new RouteSearches();

			@Override
			public Void doInBackground(Void... voids) {
				try {
					routeSearch.setRoute_name(routeName);
					routeSearch.setTerminal(terminalStop);
					routeSearch.setSource(startStop);
					routeSearch.setType(type);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					DatabaseClient.getInstance(context).getAppDatabase()
							.routeSearchDao().insert(routeSearch);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				return null;
			}

			@Override
			public void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);

			}
		}
		SaveRouteSearchTask gt = new SaveRouteSearchTask();
		gt.execute();

	}

	private void onCurrentLocationClick(View view) {
		// Resets the gate and clears the map so the new fix redraws stops and vehicles from
		// scratch.
		nearbyStopsComputed = false;
		clearMarkers();
		fetchLocation();

	}

	private void clearSearchClick(View view) {

		// Setting the text fires the watchers, which switch back to the past-searches list when
		// the text equals their constant.
		searchInput.setText(StringDecryptor.decrypt(-9843077388103L));
		notificationsLayout.setVisibility(View.VISIBLE);

	}

	private void onSosClick(View view) {
		showSosDialog();
	}

	private void openSettings(View view) {

		Intent settings = new Intent(context, SettingsActivity.class);
		startActivity(settings);

	}

	private void collapseBottomSheet(View view) {

		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

	}

	private void openMetroMap(View view) {

		Intent settings = new Intent(context, MetroMapActivity.class);
		startActivity(settings);

	}

	private void openNotifications(View view) {

		Intent settings = new Intent(context, NotificationsActivity.class);
		startActivity(settings);
	}

	public final void onTicketCreated(FreshDeskTicketResponse freshDeskTicketResponse) {
		if (freshDeskTicketResponse != null) {
			// Save the ticket ID and current time to SharedPreferences

			SharedPreferences.Editor editor = preferences.edit();
			// Stores the new ticket ID and the creation time in milliseconds, then confirms with a
			// toast and opens the SOS screen for that ticket.
			editor.putLong(StringDecryptor.decrypt(-7781493086023L), freshDeskTicketResponse.getId());
			editor.putLong(StringDecryptor.decrypt(-7811557857095L), System.currentTimeMillis());
			editor.apply();

			// Toast to indicate the creation of the new SOS ticket
			Toast.makeText(getContext(), StringDecryptor.decrypt(-7871687399239L) + freshDeskTicketResponse.getId(), Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(getActivity(), SOSActivity.class);
			intent.putExtra(StringDecryptor.decrypt(-7953291777863L), freshDeskTicketResponse.getId());
			startActivity(intent);
		} else {
			// Display an error message indicating failure to create the SOS ticket
			Toast.makeText(getContext(), StringDecryptor.decrypt(-7996241450823L), Toast.LENGTH_SHORT).show();
		}
	}

	public final void showSearchHeader() {
		// Reverses onSearchTouch: a 126 dp banner, an 8 dp top margin, 16 dp side margins, white
		// text, a search icon, and isSearchVisible set to false.
		if (isActive()) {
			isSearchVisible = false;

			bottomSheetLayout.setVisibility(View.VISIBLE);
			notificationsLayout.setVisibility(View.VISIBLE);
			bannerLayout.setVisibility(View.VISIBLE);
			// main layout
			mainLayout.setBackground(getResources().getDrawable(R.drawable.one_delhi_banner_background));
			mainLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 126,
					getResources().getDisplayMetrics());
			mainLayout.requestLayout();

			currentLocationFab.setVisibility(View.VISIBLE);

			filterResultsLayout.setVisibility(View.GONE);

			searchMarginParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					getResources().getDisplayMetrics());
			searchLayout.setLayoutParams(searchMarginParams);

			searchLayoutParams = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();

			searchLayoutParams.topMargin = 0;
			searchLayoutParams.bottomMargin = 0;
			searchLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
					getResources().getDisplayMetrics());
			searchLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
					getResources().getDisplayMetrics());
			searchInput.setLayoutParams(searchLayoutParams);
			searchInput.setBackground(getResources().getDrawable(R.drawable.round_input_transparent));
			searchInput.setTextColor(getResources().getColor(R.color.white));
			searchInput.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
					getResources().getDisplayMetrics()));
			searchInput.setHintTextColor(Color.parseColor(StringDecryptor.decrypt(-4929634801479L)));

			backButton.setImageResource(R.drawable.ic_search);
			backButton.setColorFilter(ContextCompat.getColor(context, R.color.white));
			clearDestinationButton.setColorFilter(ContextCompat.getColor(context, R.color.white));

			backLayoutParams.leftMargin = bottomMargin;
			backLayoutParams.bottomMargin = bottomMargin;
			backLayoutParams.rightMargin = bottomMargin;
			backLayoutParams.topMargin = smallMargin;

			fabLayoutParams.leftMargin = bottomMargin;
			fabLayoutParams.bottomMargin = bottomMargin;
			fabLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
					getResources().getDisplayMetrics());
			fabLayoutParams.topMargin = smallMargin;

			backButton.setLayoutParams(backLayoutParams);
			// Removing ALIGN_PARENT_END undoes the rule onSearchTouch added, so the clear button
			// goes back to its banner position.
			fabLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
			clearDestinationButton.setLayoutParams(fabLayoutParams);

		}

	}

	private void onSosTimerDismiss(CountDownTimer countDownTimer, Dialog dialog, View view) {
		// The timer is cancelled first so its onFinish cannot send a second ticket after this one.
		countDownTimer.cancel();
		dialog.dismiss();
		sendSosTicket();
	}

	public final void loadPastSearches() {

		// Reads every stored search on a background thread and rebuilds routeSearchMap on the main
		// thread in onPostExecute.
		@SuppressLint("StaticFieldLeak")
		class LoadRouteSearchesTask extends AsyncTask<Void, Void, List<RouteSearchData>> {
			@Override
			public List<RouteSearchData> doInBackground(Void... voids) {
				List<RouteSearchData> response;
				try {
					response = DatabaseClient.getInstance(context).getAppDatabase().routeSearchDao().getAll();
				} catch (Exception e) {
					e.printStackTrace();
					response = null;
				}
				return response;
			}

			@Override
			public void onPostExecute(List<RouteSearchData> data) {
				// The map is cleared before filling, so a null or empty result leaves it empty.
				super.onPostExecute(data);

				// This will clear any previous route hashmap
				routeSearchMap.clear();

				if (data != null) {
					if (data.size() != 0) {

						for (int j = 0; j < data.size(); j++) {
							ArrayList<String> values = new ArrayList<>();
							values.add(data.get(j).getType());
							values.add(data.get(j).getSource());
							values.add(data.get(j).getTerminal());
							// Each route name maps to [type, source, terminal]; when names repeat,
							// the last row wins.
							routeSearchMap.put(data.get(j).getRoute_name(), values);

						}
					}
				}
			}
		}

		LoadRouteSearchesTask gt = new LoadRouteSearchesTask();
		gt.execute();

	}

	public final void sendSosTicket() {

		// Nothing is sent unless a stored issue text exists; the description is the formatted last
		// location.
		if (validateTicketInput()) {
			String description = getLocationDebugInfo();
			String name;
			// Prepare tags
			String tag = StringDecryptor.decrypt(-6707751262023L);
			name = preferences.getString(StringDecryptor.decrypt(-6608967014215L), null);
			String email = preferences.getString(StringDecryptor.decrypt(-6634736817991L), StringDecryptor.decrypt(-6656211654471L));
			String mobile = preferences.getString(StringDecryptor.decrypt(-6673391523655L), StringDecryptor.decrypt(-6703456294727L));

			ArrayList<String> tags = new ArrayList<>();
			// The single tag is sent both as a field and as the tag list, and the response reaches
			// onTicketCreated.
			tags.add(tag);

			// Create the FreshDeskRequest object
			FreshDeskRequest freshDeskRequest = new FreshDeskRequest(
					email,
					name,
					mobile,
					tag,
					description,
					2,
					4,
					3,
					tags);

			// view model
			new FreshDeskViewModel().createNewTicket(freshDeskRequest)
					.observe(requireActivity(), this::onTicketCreated);
		}
	}

	public final String getLocationDebugInfo() {
		// With no fix, a fixed string is returned.
		if (lastLocation == null) {
			return StringDecryptor.decrypt(-6969744267079L);
		}

		// Accuracy is cast to int, so 12.8 m shows as 12.
		StringBuilder sb = new StringBuilder(
				StringDecryptor.decrypt(-6974039234375L) + TimestampFormatter.format(lastLocation.getTime()) + StringDecryptor.decrypt(-7072823482183L)
						+ String.valueOf((int) lastLocation.getAccuracy()) + StringDecryptor.decrypt(-7154427860807L)
						+ lastLocation.getLatitude() + StringDecryptor.decrypt(-7459370538823L) + lastLocation.getLongitude());

		// Location.isMock needs API 31 (S); on older devices no mock prefix is added.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && lastLocation.isMock()) {
			sb.insert(0, StringDecryptor.decrypt(-7467960473415L));
		}

		return sb.toString();
	}

	public final boolean validateTicketInput() {

		String issue;
		issue = preferences.getString(StringDecryptor.decrypt(-6724931131207L), StringDecryptor.decrypt(-6754995902279L));

		// An empty stored issue shows a toast and blocks the ticket.
		if (issue.isEmpty()) {
			Toast.makeText(getContext(), StringDecryptor.decrypt(-6759290869575L), Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	public final void showSosDialog() {
		Dialog sosDialog = new Dialog(getContext());
		sosDialog.setContentView(R.layout.sos_dialog);
		// Sized from the whole screen: a 1080×2400 px display gives a 1026×1200 px dialog.
		int width = (Resources.getSystem().getDisplayMetrics().widthPixels * 95 / 100);
		int height = (Resources.getSystem().getDisplayMetrics().heightPixels * 50 / 100);
		sosDialog.getWindow().setLayout(width, height);
		sosDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not cancelable, so only the send button, the close button or the timer closes it.
		sosDialog.setCancelable(false);
		sosDialog.show();

		try {
			// Refreshes lastLocation so the ticket sent when the countdown ends has a recent
			// position.
			requestLastLocation();

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		RelativeLayout sendSosButton = sosDialog.findViewById(R.id.rl_sos);
		TextView timeTxt = sosDialog.findViewById(R.id.tv_time);
		Button closeDialogBtn = sosDialog.findViewById(R.id.btn_ok_custom);

		// Counts down 6 s with 1 s ticks; when it finishes, the dialog closes and the ticket is
		// sent automatically.
		CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division, so 5999 ms left shows as 5.
				timeTxt.setText((millisUntilFinished / 1000) + StringDecryptor.decrypt(-19828876351303L));
			}

			@Override
			public void onFinish() {
				timeTxt.setText(StringDecryptor.decrypt(-19837466285895L));
				sosDialog.dismiss();
				sendSosTicket();
			}
		};

		countDownTimer.start();

		sendSosButton.setOnClickListener(view -> onSosTimerDismiss(countDownTimer, sosDialog, view));

		// dismiss timer
		closeDialogBtn.setOnClickListener(view -> cancelSosDialog(countDownTimer, sosDialog, view));
	}

	public final void requestLastLocation() {
		// Either of two permissions is enough. The cached result is stored even when null, and the
		// current-location result replaces it only when it is non-null.
		if (ContextCompat.checkSelfPermission(getContext(), StringDecryptor.decrypt(-4972584474439L)) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(getContext(),
						StringDecryptor.decrypt(-5144383166279L)) == PackageManager.PERMISSION_GRANTED) {
			fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
				@Override
				public void onSuccess(Location loc) {
					lastLocation = loc;
				}
			});

			fusedLocationClient.getCurrentLocation(100, null).addOnSuccessListener(new OnSuccessListener<Location>() {
				@Override
				public void onSuccess(Location loc) {
					if (loc != null) {
						lastLocation = loc;
					}
				}
			});
		}
	}

	/**
	 * Cancelling the timer stops onFinish, so no ticket is sent.
	 */
	public static void cancelSosDialog(CountDownTimer countDownTimer, Dialog sosDialog, View view) {
		// abort sos ticket creation
		countDownTimer.cancel();
		sosDialog.dismiss();


	}

	/**
	 * Sorts the map's entries by distance, nearest first, and returns only the stops; for
	 * distances 300, 120 and 800 the order is 120, 300, 800.
	 */
	public final ArrayList<AllStops> sortStopsByDistance(HashMap<AllStops, Float> distances) {

		// Create a list from elements of HashMap
		List<Map.Entry<AllStops, Float>> list = new LinkedList<>(distances.entrySet());

		// Sort the list
		Collections.sort(list, LiveMapFragment::compareByValue);

		// put data from sorted list to Array list
		ArrayList<AllStops> sortedStops = new ArrayList<>();
		for (Map.Entry<AllStops, Float> aa : list) {
			sortedStops.add(aa.getKey());
		}
		return sortedStops;
	}

	// Used by sortStopsByDistance method
	public static int compareByValue(Map.Entry<AllStops, Float> obj1, Map.Entry<AllStops, Float> obj2) {
		// Float.compareTo orders ascending; Collections.sort is stable, so ties keep the map's
		// iteration order.
		return (obj1.getValue()).compareTo(obj2.getValue());
	}

	@SuppressLint("InflateParams")
	public final void setupMarkerInfoAdapter() {

		// Defines how the content of the info window is created
		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			// Returning null from getInfoWindow keeps the default frame, and this method supplies
			// only the inner view.
			@Override
			public View getInfoContents(Marker marker) {

				View v = null;
				// The vehicle branch inflates the bus layout; every other type, and a detached
				// fragment, goes to the title branch.
				if ((markerTypeById
						.get(marker.getId()))
						.equalsIgnoreCase(StringDecryptor.decrypt(-918135347015L))
						&& isActive()) {
					// Getting view from the layout file
					v = getLayoutInflater().inflate(R.layout.marker_info_bus, null);

					// Getting the views in the info window
					TextView routeNameText = v.findViewById(R.id.tv_route_name);
					TextView vehicleText = v.findViewById(R.id.tv_bus_number);
					TextView terminalText = v.findViewById(R.id.tv_terminal_stop);
					TextView updatedTimeText = v.findViewById(R.id.tv_update_time);

					// set the text values
					String vehicle = stopIdByMarkerId.get(marker.getId());
					vehicleText.setText(vehicle);

					// Age is the current time in seconds minus the stored timestamp; a stamp 90 s
					// old gives 90, which ElapsedTimeFormatter formats.
					Long time = (System.currentTimeMillis() / 1000)
							- timestampByMarkerId.get(marker.getId());
					updatedTimeText.setText(context.getString(R.string.ago, ElapsedTimeFormatter.format(time)));

					String routeNumber = routeByMarkerId.get(vehicle);

					// change route number format
					if (routeNumber.toUpperCase().contains(StringDecryptor.decrypt(-935315216199L))) {
						// At most one of these five replacements applies, the first whose
						// substring matches the uppercased route; the check after the chain can
						// make one more.
						routeNumber = routeNumber.toUpperCase().replace(StringDecryptor.decrypt(-952495085383L),
								StringDecryptor.decrypt(-969674954567L));
					} else if (routeNumber.toUpperCase().contains(StringDecryptor.decrypt(-973969921863L))) {
						routeNumber = routeNumber.toUpperCase().replace(StringDecryptor.decrypt(-999739725639L),
								StringDecryptor.decrypt(-1025509529415L));
					} else if (routeNumber.toUpperCase().contains(StringDecryptor.decrypt(-1029804496711L))) {
						routeNumber = routeNumber.toUpperCase().replace(StringDecryptor.decrypt(-1042689398599L),
								StringDecryptor.decrypt(-1055574300487L));
					} else if (routeNumber.toUpperCase().contains(StringDecryptor.decrypt(-1059869267783L))) {
						routeNumber = routeNumber.toUpperCase().replace(StringDecryptor.decrypt(-1072754169671L),
								StringDecryptor.decrypt(-1085639071559L));
					} else if (routeNumber.toUpperCase().contains(StringDecryptor.decrypt(-1089934038855L))) {
						routeNumber = routeNumber.toUpperCase().replace(StringDecryptor.decrypt(-1111408875335L),
								StringDecryptor.decrypt(-1132883711815L));
					}

					routeNumber = routeNumber.toUpperCase().contains(StringDecryptor.decrypt(-1137178679111L))
							? routeNumber.toUpperCase().replace(StringDecryptor.decrypt(-1145768613703L),
									StringDecryptor.decrypt(-1154358548295L))
							: routeNumber;

					routeNameText.setText(routeNumber);
					// The terminal name is looked up in routeEndNames using the vehicle's route
					// value as the key.
					terminalText.setText(routeEndNames
							.get(routeByMarkerId.get(vehicle)));

				}

				// any other marker shows its title
				else {
					// Any other marker shows its title in the metro layout; a detached fragment
					// returns null instead.
					if (isActive()) {
						v = getLayoutInflater().inflate(R.layout.marker_info_metro, null);
						TextView stopNameText = v.findViewById(R.id.tv_stop_name);
						stopNameText.setText(marker.getTitle());
					}

				}

				// Returning the view containing InfoWindow contents
				return v;
			}

			@Override
			public View getInfoWindow(@NonNull Marker marker) {
				return null;
			}
		});

	}

	/**
	 * Attached means isAdded is true and requireActivity does not throw. A throw is reported to
	 * Crashlytics, pending reports are sent, and false is returned.
	 */
	public final boolean isActive() {
		boolean active = false;
		try {
			if (isAdded()) {
				requireActivity();
				active = true;
			}
			return active;
		} catch (IllegalStateException e) {
			FirebaseCrashlytics.getInstance().recordException(new Exception(StringDecryptor.decrypt(-8301184128839L)));
			FirebaseCrashlytics.getInstance().sendUnsentReports();
			return false;
		}
	}

}
