/*
 * Runs a trip-search screen: the user fills a source and a destination from stop suggestions, past
 * searches, remote place results or the device location, picks one of five travel tabs, and the
 * fragment fetches route options and lists them in resultsRecycler. Each tab switch restyles the
 * tab row, sets the showing* flags, reloads past searches and stops for that tab, and reruns
 * performSearch when both ends have names. performSearch hands off to fetchRoutes or
 * fetchParkNRide, which send one request per mode; replies land in responsesByMode and are counted
 * against pendingRequests, and showDirectionResults builds the list once every reply is in. Stop
 * lists are fetched from the network only when a saved version number in SharedPreferences differs
 * from the latest one, and onStopsSaved raises the saved version after they are stored. Replies
 * reach the fragment through LiveData observers and Handler posts, so ordering follows when those
 * callbacks run, not the order of the calls.
 */
package com.prileria.secure;

import com.google.android.gms.tasks.Task;
import androidx.lifecycle.ViewModelStoreOwner;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import androidx.core.content.ContextCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.android.gms.location.LocationCallback;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.DirectionRouteViewer;
import com.teltevo.prileria.activities.IntegratedTicketingViewer;
import com.teltevo.prileria.activities.SettingsActivity;
import com.teltevo.prileria.data.PastSearchTripPlanner;
import com.teltevo.prileria.data.Stops;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.models.directions.AllStopsResponse;
import com.teltevo.prileria.models.directions.Direction;
import com.teltevo.prileria.models.directions.DirectionResponse;
import com.teltevo.prileria.models.directions.RecyclerViewItem;
import com.teltevo.prileria.models.directions.Routes;
import com.teltevo.prileria.models.directions.Routes_list_item;
import com.teltevo.prileria.models.directions.Stop;
import com.teltevo.prileria.models.directions.TripRoute;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.teltevo.prileria.models.micromobility.InitiateResponse;
import com.teltevo.prileria.models.ondc.AuthResponse;
import com.teltevo.prileria.models.ondc.UserProfile;
import com.teltevo.prileria.viewmodels.DirectionParkNRideViewModel;
import com.teltevo.prileria.viewmodels.DirectionsViewModel;
import com.teltevo.prileria.viewmodels.MetroViewModel;
import com.teltevo.prileria.viewmodels.MicroMobilityViewModel;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The fragment is its own callback target: the interfaces it implements are served by
 * onRouteAction, onStopsSaved, onStopsLoaded, onPastSearchesLoaded and onComplete, and every
 * StopsDbHelper and PastTripPlannerCache call receives this instance as its callback.
 */
public class DirectionsFragment
        extends Fragment
        implements RouteAdapter.RouteClickListener, StopsDbCallback, PastSearchCallback, ViewModelStoreOwner {

    /**
     * Static, so both lists outlive any one fragment instance and are shared by all of them.
     * handleStopsResponse replaces allStops with the reply's data, and StopsPublisher reads it
     * back through getAllStops; it can become null when a reply carries no data, which is why
     * callers test it before showStops.
     */
    public static ArrayList<AllStops> allStops = new ArrayList<>();
    /**
     * Used by the metro, multi, auto and park tabs; handleCachedStopsResponse replaces it, and
     * handleStopsResponse starts loadCachedStops while it is empty.
     */
    public static ArrayList<AllStops> cachedStops = new ArrayList<>();

    /**
     * Shared loading dialog for route fetches, created in onCreateView; fetchRoutes and
     * fetchParkNRide show it, dismissLoading and handleParkNRideResponse close it, and the timer
     * from startLoadingTimer closes it when its 30 s run out.
     */
    public ProgressDialog progressDialog;
    public Context appContext;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    /**
     * Last fix from getLastLocation, or the value restored from savedInstanceState; while it stays
     * null, locationCallback keeps asking again.
     */
    public Location lastLocation;
    /**
     * The current 30 s loading countdown; startLoadingTimer cancels it before making a new one,
     * and dismissLoading cancels it when results arrive.
     */
    public CountDownTimer timeoutTimer;

    public EditText sourceEdit;
    public ImageButton clearSourceButton;
    public ImageView sourceIcon;
    public LinearLayout pastSearchesLayout;
    public ListView routesList;
    public TextView busLabel;
    public RecyclerView resultsRecycler;

    public AllStops selectedStop;
    public AllStopsResponse allStopsResponse;
    public DirectionResponse directionResponse;
    public DirectionsViewModel directionsViewModel;
    public PlaceSearchViewModel placeSearchViewModel;
    public PastSearchAdapter2 pastSearchAdapter;
    public DirectionsHelper directionsHelper;
    public StopSuggestionAdapter stopsAdapter;
    public RouteAdapter routesAdapter;
    public FusedLocationProviderClient locationClient;
    public HashMap<RecyclerViewItem, List<Stop>> routeStopsMap;

    public EditText destEdit;
    public ImageButton clearDestButton;
    public ImageView destIcon;
    public LinearLayout metroLayout;
    public ListView pastSearchesList;
    public TextView metroLabel;
    public AllStopsResponse stopsResponse;

    public ImageView clockIcon;
    public LinearLayout multiLayout;
    public TextView multiLabel;
    public ArrayList<Routes_list_item> routeItems;

    public ImageView busIcon;
    public LinearLayout parkLayout;
    public TextView myLocationText;
    public boolean metroMode;

    public ImageView metroIcon;
    public LinearLayout busLayout;
    public TextView parkLabel;
    public String destStopName;
    public boolean showingBus;

    public ImageView multiIcon1;
    public LinearLayout autoLayout;
    public TextView autoLabel;
    public String sourceStopName;
    public ArrayList<String> selectedModes;
    public boolean showingMulti;

    public ImageView multiIcon2;
    public String savedToken;
    public ArrayList<String> selectedRoutes;
    public boolean showingPark;

    public ImageView parkIcon;
    public String travelTime;
    public ArrayList<Stop> routeStops;
    public boolean showingAuto;

    public ImageView autoIcon;
    public String destinationQuery;
    public boolean showingMetro;

    public ImageView autoRickshawIcon;
    public String sourceNameForIntent;
    public String destinationName;
    public ArrayList<RecyclerViewItem> recyclerItems;
    public String pnrId;

    // Stop list versions: the saved ones are what is stored locally, the latest ones what is available.
    public int savedStopsVersion;
    public int latestStopsVersion;
    /**
     * The bus stop list keeps its own saved/latest pair; onCreateView reads all four values from
     * SharedPreferences with default 0, and onStopsSaved copies a latest value into its saved
     * value after a successful insert of that list.
     */
    public int savedBusStopsVersion;
    public int latestBusStopsVersion;

    public final ArrayList<String> sourceHistory = new ArrayList<>();
    public final ArrayList<String> destHistory = new ArrayList<>();

    /**
     * Type of the source end. fetchRoutes and fetchParkNRide compare it with a fixed string to
     * choose between sending sourceCoords and an id-based query, and can overwrite it; each tab
     * switch resets the source when it differs from that tab's fixed type.
     */
    public String sourceType = StringDecryptor.decrypt(-30390200932167L);
    /**
     * Same role for the destination end.
     */
    public String destType = StringDecryptor.decrypt(-30394495899463L);
    public final String sourceLabelKey = StringDecryptor.decrypt(-30398790866759L);

    /**
     * 0 while the source field is active, 1 for the destination; the touch handlers set it, and it
     * decides which end a picked suggestion, past search or location fix fills.
     */
    public int searchFieldIndex = 0;
    /**
     * -1 means the end is not chosen, and performSearch refuses to search while either id is -1.
     * Ends that only have coordinates get 10000 there instead.
     */
    public int destStopId = -1;
    public int sourceStopId = -1;

    /**
     * True when the picked suggestion's stop type matches a fixed string; fetchRoutes then
     * overwrites the end's type with another fixed string before sending the request. The
     * past-search listener leaves these flags as they are.
     */
    public boolean sourceIsStop = false;
    public boolean destIsStop = false;

    /**
     * Each list holds latitude then longitude when an end is set and is empty otherwise. For a
     * coordinate end its ArrayList.toString form is the query sent, e.g. [28.61, 77.21]. swapStops
     * exchanges the two list objects, so a reference kept elsewhere can end up pointing at the
     * other end.
     */
    public ArrayList<Double> sourceCoords = new ArrayList<>();
    public ArrayList<Double> destCoords = new ArrayList<>();

    /**
     * Formats the current time for travelTime when performSearch finds none, in the device's
     * default locale.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecryptor.decrypt(-30407380801351L), Locale.getDefault());

    public ArrayList<String> sourceSuggestions = new ArrayList<>();
    public ArrayList<String> destSuggestions = new ArrayList<>();

    /**
     * Set by performSearch to a per-tab string; onStopsLoaded compares it to choose which network
     * load to fall back on, and it is sent to the route viewer.
     */
    public String lastSearchType = StringDecryptor.decrypt(-30446035507015L);
    /**
     * Set true by a TextWatcher just before a remote place search and false by handlePlaceResults
     * when results arrive, so while a search is in flight the watchers skip scheduling another,
     * with the exception described at the source watcher.
     */
    public boolean suppressSuggestions = false;
    /**
     * True until the first non-null location is handled. On that first fix onLastLocation fills
     * only the source, and only when it is the active field, and starts no search; later fixes
     * search at once.
     */
    public boolean firstLocationFix = true;
    /**
     * Query whose remote results arrived last; each tab switch sets it to a fixed string. The
     * watchers compare new text with it, ignoring case, to skip repeating the same search.
     */
    public String lastQuery = StringDecryptor.decrypt(-30450330474311L);

    /**
     * showStops clears it when the suggestion list is replaced, so a remote place with the same
     * coordinates is listed only once per suggestion list.
     */
    public final ArrayList<ArrayList<Double>> seenPlaceCoords = new ArrayList<>();
    /**
     * Backing list of stopsAdapter. showStops stores the list it is given, not a copy, so after
     * showStops(allStops) or showStops(cachedStops) this field and that list are one object, and
     * the clear and add calls in handlePlaceResults and setStopSuggestions change allStops or
     * cachedStops as well.
     */
    public ArrayList<AllStops> stopSuggestions = new ArrayList<>();
    /**
     * Backing list of pastSearchAdapter; each tab switch clears it and onPastSearchesLoaded
     * refills it.
     */
    public final ArrayList<PastSearchTripPlanner> pastSearches = new ArrayList<>();
    /**
     * Stop name to stored search count, filled by onPastSearchesLoaded and never cleared here, so
     * names from earlier tabs stay. The click listeners use it to choose between raising a count
     * and inserting a new past search.
     */
    public final HashMap<String, Integer> pastSearchCounts = new HashMap<>();
    /**
     * Ids passed to PastTripPlannerCache.searchPastSearchesByIds; each tab switch clears it and
     * adds its own two or three fixed strings.
     */
    public final ArrayList<String> modeTabs = new ArrayList<>();

    /**
     * Shared by all five tab layouts: width 0 with weight 0.3 for inactive and 0.4 for active,
     * plus an 8 dp end margin, all set in onCreateView. If the five tabs are the only weighted
     * children, one active and four inactive tabs share 0.4 + 4 × 0.3 = 1.6, so the active tab
     * gets 0.4 / 1.6 = 25 % of the free width and each inactive one 18.75 %.
     */
    public final LinearLayout.LayoutParams inactiveTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
    public final LinearLayout.LayoutParams activeTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

    public String pendingFilter = null;
    public String defaultRouteType = StringDecryptor.decrypt(-30454625441607L);

    /**
     * Latest reply per mode for the current search round; cleared before each round and on the
     * bus, metro and multi tab switches. showDirectionResults merges every value in it, so
     * anything left here is listed again.
     */
    public Map<String, DirectionResponse> responsesByMode = new HashMap<>();

    /**
     * pendingRequests is the number of requests sent in the current round and completedRequests
     * the replies counted so far; the reply handlers build results only when the two become equal.
     * Example: in the multi tab modeList has two entries, so pendingRequests = 2; the first reply
     * makes completedRequests 1 and returns, the second makes it 2 and triggers
     * showDirectionResults.
     */
    public int pendingRequests = 0;
    public int completedRequests = 0;

    public String extraMode = StringDecryptor.decrypt(-30480395245383L);

    /**
     * Modes of the latest round, rebuilt by fetchRoutes; onRouteAction checks it when choosing
     * which viewer to open.
     */
    public List<String> modeList = new ArrayList<>();

    /**
     * Handles a tap on a stop suggestion. The picked stop fills the end chosen by searchFieldIndex
     * with its name, id, coordinates and type, the suggestion and past-search lists are hidden, a
     * search starts at once, and the stop's search count is raised or a new past search saved.
     */
    public final AdapterView.OnItemClickListener stopItemClickListener =
            (parent, view, position, id) -> {

                AllStops item = (AllStops) parent.getItemAtPosition(position);

                if (searchFieldIndex == 0) {

                    sourceStopName = item.getName();
                    sourceStopId = item.getId();
                    // The picked type is compared with a fixed string, ignoring case; the stop's
                    // type must be non-null here.
                    sourceIsStop = item.getStop_type().equalsIgnoreCase(StringDecryptor.decrypt(-19777336743751L));

                    sourceCoords.clear();
                    sourceCoords.add(item.getLat());
                    sourceCoords.add(item.getLng());

                    sourceType = item.getStop_type();

                    // setText runs the source TextWatcher synchronously, after the name, id and
                    // coordinates above are already set.
                    sourceEdit.setText(sourceStopName);

                } else {

                    destStopName = item.getName();
                    destStopId = item.getId();
                    destIsStop = item.getStop_type().equalsIgnoreCase(StringDecryptor.decrypt(-19803106547527L));

                    destCoords.clear();
                    destCoords.add(item.getLat());
                    destCoords.add(item.getLng());

                    destEdit.setText(destStopName);

                    destType = item.getStop_type();
                }

                routesList.setVisibility(View.GONE);
                pastSearchesLayout.setVisibility(View.GONE);

                // performSearch can still stop with a toast if the other end has no id and no
                // coordinates yet.
                performSearch();
                hideKeyboard();

                // A name already counted is raised by one, e.g. a stored count of 4 becomes 5; a
                // null count is treated as 0, giving 1. A name not in the map is saved as a new
                // past search with count 1.
                if (pastSearchCounts.containsKey(item.getName())) {
                    Integer count = pastSearchCounts.get(item.getName());
                    updateStopSearchCount(item, count != null ? 1 + count : 1);
                } else {
                    savePastSearch(item);
                }
            };

    /**
     * Receives the single update asked for by requestLocationUpdates. The LocationResult itself is
     * not read: while lastLocation is still null this calls requestLocation, which asks
     * getLastLocation again and ends in onLastLocation; if that is null too, onLastLocation
     * requests another single update, so the two alternate until a location is found.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            if (lastLocation == null) {
                requestLocation();
            }
        }
    };

    /**
     * Handles a tap on a past search. It fills the active end like the suggestion listener, but
     * takes the id, coordinates and type from the stored entry and leaves sourceIsStop and
     * destIsStop as they were.
     */
    public final AdapterView.OnItemClickListener pastSearchClickListener =
            (parent, view, position, id) -> {

                PastSearchTripPlanner item = (PastSearchTripPlanner) parent.getItemAtPosition(position);

                if (searchFieldIndex == 0) {

                    sourceStopName = item.getStop_name();
                    sourceStopId = item.getStop_id();

                    sourceCoords.clear();
                    sourceCoords.add(item.getStop_lat());
                    sourceCoords.add(item.getStop_lon());

                    sourceEdit.setText(sourceStopName);

                    sourceType = item.getStop_type();

                    // After a source pick, focus and searchFieldIndex move to the destination, so
                    // the next pick fills it.
                    destEdit.requestFocus();
                    searchFieldIndex = 1;

                } else {

                    destStopName = item.getStop_name();
                    destStopId = item.getStop_id();

                    destCoords.clear();
                    destCoords.add(item.getStop_lat());
                    destCoords.add(item.getStop_lon());

                    destEdit.setText(destStopName);

                    destType = item.getStop_type();
                }

                pastSearchesLayout.setVisibility(View.VISIBLE);
                pastSearchesLayout.setVisibility(View.GONE);
                routesList.setVisibility(View.GONE);

                performSearch();

                // Only names already in pastSearchCounts get a raised count; unlike the suggestion
                // listener, nothing is inserted for other names.
                if (pastSearchCounts.containsKey(item.getStop_name())) {

                    Integer count = pastSearchCounts.get(item.getStop_name());

                    updatePastSearchCount(item, count != null ? 1 + count : 1);
                }
            };

    /**
     * Static pass-throughs for helper classes in this package, such as StopsPublisher and
     * TimeSetListener; each one reads, writes or calls the matching member of the given instance
     * directly, with no checks or copies.
     */
    public static String getLastQuery(DirectionsFragment fragment) {
        return fragment.lastQuery;
    }

    /**
     * Raw ArrayList return; the caller gets the live coordinate list, which swapStops may later
     * exchange for the other one.
     */
    public static ArrayList getSourceCoords(DirectionsFragment fragment) {
        return fragment.sourceCoords;
    }

    public static String getSourceStopName(DirectionsFragment fragment) {
        return fragment.sourceStopName;
    }

    public static String getTravelTime(DirectionsFragment fragment) {
        return fragment.travelTime;
    }

    public static void setSuppressSuggestions(DirectionsFragment fragment, boolean suppressSuggestions) {
        fragment.suppressSuggestions = suppressSuggestions;
    }

    public static void setDestType(DirectionsFragment fragment, String destType) {
        fragment.destType = destType;
    }

    public static void setDestStopId(DirectionsFragment fragment, int destStopId) {
        fragment.destStopId = destStopId;
    }

    public static void setDestStopName(DirectionsFragment fragment, String destStopName) {
        fragment.destStopName = destStopName;
    }

    public static void setSearchFieldIndex(DirectionsFragment fragment, int searchFieldIndex) {
        fragment.searchFieldIndex = searchFieldIndex;
    }

    public static void setDestIsStop(DirectionsFragment fragment, boolean destIsStop) {
        fragment.destIsStop = destIsStop;
    }

    public static void setSourceIsStop(DirectionsFragment fragment, boolean sourceIsStop) {
        fragment.sourceIsStop = sourceIsStop;
    }

    public static void setSourceStopId(DirectionsFragment fragment, int sourceStopId) {
        fragment.sourceStopId = sourceStopId;
    }

    public static void setSourceStopName(DirectionsFragment fragment, String sourceStopName) {
        fragment.sourceStopName = sourceStopName;
    }

    public static void setSourceType(DirectionsFragment fragment, String sourceType) {
        fragment.sourceType = sourceType;
    }

    public static void setTravelTime(DirectionsFragment fragment, String travelTime) {
        fragment.travelTime = travelTime;
    }

    /**
     * Forwards to sendStopsToService, which converts the list and hands it to
     * StopsDbHelper.insertStops under the given tag.
     */
    public static void publishStops(DirectionsFragment fragment, ArrayList stops, String source) {
        fragment.sendStopsToService(stops, source);
    }

    public static void callRequestLocation(DirectionsFragment fragment) {
        fragment.requestLocation();
    }

    public static void callSearchStopsRemote(DirectionsFragment fragment, String query, String field) {
        fragment.searchStopsRemote(query, field);
    }

    public static void callHideKeyboard(DirectionsFragment fragment) {
        fragment.hideKeyboard();
    }

    public static void callSavePastSearch(DirectionsFragment fragment, AllStops stop) {
        fragment.savePastSearch(stop);
    }

    public static void callPerformSearch(DirectionsFragment fragment) {
        fragment.performSearch();
    }

    public static void callUpdatePastSearchCount(DirectionsFragment fragment, PastSearchTripPlanner planner, int count) {
        fragment.updatePastSearchCount(planner, count);
    }

    public static void callUpdateStopSearchCount(DirectionsFragment fragment, AllStops stop, int count) {
        fragment.updateStopSearchCount(stop, count);
    }

    /**
     * Returns the static list itself, which is null after a stops reply without data.
     */
    public static ArrayList getAllStops() {
        return allStops;
    }

    public static StopSuggestionAdapter getStopsAdapter(DirectionsFragment fragment) {
        return fragment.stopsAdapter;
    }

    public static boolean isSuppressSuggestions(DirectionsFragment fragment) {
        return fragment.suppressSuggestions;
    }

    public static ArrayList getDestCoords(DirectionsFragment fragment) {
        return fragment.destCoords;
    }

    public static String getDestStopName(DirectionsFragment fragment) {
        return fragment.destStopName;
    }

    public static EditText getDestEdit(DirectionsFragment fragment) {
        return fragment.destEdit;
    }

    public static EditText getSourceEdit(DirectionsFragment fragment) {
        return fragment.sourceEdit;
    }

    public static int getSearchFieldIndex(DirectionsFragment fragment) {
        return fragment.searchFieldIndex;
    }

    public static ImageButton getClearDestButton(DirectionsFragment fragment) {
        return fragment.clearDestButton;
    }

    public static ImageButton getClearSourceButton(DirectionsFragment fragment) {
        return fragment.clearSourceButton;
    }

    public static LinearLayout getPastSearchesLayout(DirectionsFragment fragment) {
        return fragment.pastSearchesLayout;
    }

    public static ListView getRoutesList(DirectionsFragment fragment) {
        return fragment.routesList;
    }

    public static Location getLastLocation(DirectionsFragment fragment) {
        return fragment.lastLocation;
    }

    public static HashMap getPastSearchCounts(DirectionsFragment fragment) {
        return fragment.pastSearchCounts;
    }

    public static ProgressDialog getProgressDialog(DirectionsFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * Collects one mode's directions reply. A non-null reply is stored under its mode and counted,
     * and its description is toasted when msg matches a fixed string. A null reply closes the
     * loading UI, toasts, hides the results and is still counted, so one failed mode doesn't hold
     * back the others. Example: with pendingRequests = 2, a null first reply gives 1 of 2 and
     * returns; a good second reply gives 2 of 2 and showDirectionResults builds the list from that
     * one entry.
     */
    private void handleDirectionResponse(String mode, DirectionResponse response) {

        if (response != null) {

            pastSearchesLayout.setVisibility(View.GONE);

            responsesByMode.put(mode, response);
            completedRequests++;

            // getMsg must be non-null here; the toast is skipped when the description is null.
            if (response.getMsg().equalsIgnoreCase(StringDecryptor.decrypt(-37317983180615L))
                   && response.getDescription() != null) {
                Toast.makeText(getContext(), response.getDescription(), Toast.LENGTH_SHORT).show();
            }

            // The reply is stored and counted before this test, so one arriving while the fragment
            // is detached still counts; when the last reply of a round is non-null, the list is
            // built only if the fragment is ready at that moment.
            if (!isFragmentReady() || completedRequests != pendingRequests) {
                return;
            }

        } else {

            dismissLoading();

            Toast.makeText(
                            appContext,
                            StringDecryptor.decrypt(-37348047951687L),
                            Toast.LENGTH_SHORT)
                    .show();

            resultsRecycler.setVisibility(View.GONE);

            // The null path increments and compares in one step; reaching the total here still
            // calls showDirectionResults, which makes the recycler visible again.
            if (++completedRequests != pendingRequests) {
                return;
            }
        }

        showDirectionResults();
    }

    /**
     * Sends a synthetic ACTION_DOWN at (0, 0) to destEdit so its touch listener,
     * onDestinationTouch, runs as if the user tapped it: the destination icon is highlighted,
     * searchFieldIndex becomes 1 and the past-search list is shown. recycle hands the event back
     * to the pool, so it must not be used afterwards.
     */
    private void focusDestinationAfterMetro() {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        destEdit.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Posted 5 ms after the synthetic touch, which shows the past-search list, so it runs later on
     * the same looper queue and hides that list again once a search has started.
     */
    private void hidePastSearchesAfterMetro() {
        pastSearchesLayout.setVisibility(View.GONE);
    }

    /**
     * Same synthetic touch as focusDestinationAfterMetro, posted by showAutoMode.
     */
    private void focusDestinationAfterAuto() {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        destEdit.dispatchTouchEvent(event);
        event.recycle();
    }

    private void hidePastSearchesAfterAuto() {
        pastSearchesLayout.setVisibility(View.GONE);
    }

    /**
     * Same synthetic touch, posted by showMultiMode.
     */
    private void focusDestinationAfterMulti() {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        destEdit.dispatchTouchEvent(event);
        event.recycle();
    }

    private void hidePastSearchesAfterMulti() {
        pastSearchesLayout.setVisibility(View.GONE);
    }

    private void openSettings(View view) {
        startActivity(new Intent(requireActivity(), SettingsActivity.class));
    }

    /**
     * Asks for the device location; the fix fills whichever end searchFieldIndex points at, and
     * after the first fix it also starts a search.
     */
    private void onMyLocationClick(View view) {
        requestLocation();
        routesList.setVisibility(View.GONE);
    }

    /**
     * Resets the source: text, hint and name get fixed strings and the id becomes -1, and setText
     * runs the source TextWatcher. sourceCoords is not touched here, so if it still holds a point
     * after the watcher, performSearch turns the -1 id into 10000.
     */
    private void clearSource(View view) {
        sourceEdit.setText(StringDecryptor.decrypt(-37846264158023L));
        sourceEdit.setHint(StringDecryptor.decrypt(-37850559125319L));
        sourceStopName = StringDecryptor.decrypt(-37880623896391L);
        sourceStopId = -1;
    }

    /**
     * Destination counterpart of clearSource; the same holds for destCoords.
     */
    private void clearDestination(View view) {
        destEdit.setText(StringDecryptor.decrypt(-37786134615879L));
        destEdit.setHint(StringDecryptor.decrypt(-37790429583175L));
        destStopName = StringDecryptor.decrypt(-37841969190727L);
        destStopId = -1;
    }

    /**
     * Opens a picker starting at 0:00 in 12-hour display; TimeSetListener receives the picked time
     * and writes travelTime.
     */
    private void showTimePicker(View view) {
        new TimePickerDialog(getContext(), new TimeSetListener(this), 0, 0, false).show();
    }

    /**
     * Returns false so the EditText still handles the touch (cursor, keyboard). The My location
     * shortcut shows only when the destination has text. A null destStopName counts as no
     * destination name.
     */
    private boolean onSourceTouch(View view, MotionEvent event) {
        sourceIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.one_delhi_red), PorterDuff.Mode.SRC_IN);
        destIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.gray_60), PorterDuff.Mode.SRC_IN);
        searchFieldIndex = 0;
        pastSearchesLayout.setVisibility(View.VISIBLE);
        if (sourceEdit.getText().toString().equals(StringDecryptor.decrypt(-37945048405831L))) {
            clearSourceButton.setVisibility(View.GONE);
        } else {
            clearSourceButton.setVisibility(View.VISIBLE);
        }
        resultsRecycler.setVisibility(View.GONE);
        if (!destEdit.getText().toString().isEmpty() && destStopName != null && !destStopName.equalsIgnoreCase(StringDecryptor.decrypt(-37949343373127L))) {
            myLocationText.setVisibility(View.VISIBLE);
        } else {
            myLocationText.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Also reached through the synthetic touch after a tab switch. Re-filters suggestions for the
     * destination field. A null sourceStopName counts as no source name.
     */
    private boolean onDestinationTouch(View view, MotionEvent event) {
        destIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.one_delhi_red), PorterDuff.Mode.SRC_IN);
        sourceIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.gray_60), PorterDuff.Mode.SRC_IN);
        searchFieldIndex = 1;
        pastSearchesLayout.setVisibility(View.VISIBLE);
        if (destEdit.getText().toString().equals(StringDecryptor.decrypt(-37884918863687L))) {
            clearDestButton.setVisibility(View.GONE);
        } else {
            clearDestButton.setVisibility(View.VISIBLE);
        }
        if (stopsAdapter != null) {
            stopsAdapter.getFilter().filter(StringDecryptor.decrypt(-37889213830983L));
        }
        resultsRecycler.setVisibility(View.GONE);
        if (!sourceEdit.getText().toString().isEmpty() && sourceStopName != null && !sourceStopName.equalsIgnoreCase(StringDecryptor.decrypt(-37893508798279L))) {
            myLocationText.setVisibility(View.VISIBLE);
        } else {
            myLocationText.setVisibility(View.GONE);
        }
        return false;
    }

    private void onSwapClick(View view) {
        swapStops();
    }

    private void onBusClick(View view) {
        showBusMode();
    }

    private void onMetroClick(View view) {
        showMetroMode();
    }

    private void onMultiClick(View view) {
        showMultiMode();
    }

    private void onAutoClick(View view) {
        showAutoMode();
    }

    private void onParkClick(View view) {
        showParkMode();
    }

    /**
     * Same synthetic touch, posted by showParkMode.
     */
    private void focusDestinationAfterPark() {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        destEdit.dispatchTouchEvent(event);
        event.recycle();
    }

    private void hidePastSearchesAfterPark() {
        pastSearchesLayout.setVisibility(View.GONE);
    }

    /**
     * Same synthetic touch, posted by showBusMode.
     */
    private void focusDestinationAfterBus() {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        destEdit.dispatchTouchEvent(event);
        event.recycle();
    }

    private void hidePastSearchesAfterBus() {
        pastSearchesLayout.setVisibility(View.GONE);
    }

    /**
     * Completion handler for getLastLocation. A successful task with a null location falls back to
     * one fresh update through requestLocationUpdates. With a location, searchFieldIndex 0 takes
     * it as the source on every fix, while index 1 takes it as the destination only after the
     * first fix. A failed task shows a toast and starts an activity for a fixed intent action.
     */
    private void onLastLocation(Task task) {
        if (task.isSuccessful()) {
            lastLocation = (Location) task.getResult();
            if (lastLocation == null) {
                requestLocationUpdates();
            } else {
                int fieldIndex = searchFieldIndex;
                if (fieldIndex == 0) {
                    sourceCoords.clear();
                    sourceCoords.add(lastLocation.getLatitude());
                    sourceCoords.add(lastLocation.getLongitude());
                    sourceEdit.setHint(StringDecryptor.decrypt(-36725277693767L));
                    sourceStopName = StringDecryptor.decrypt(-36776817301319L);
                    sourceType = StringDecryptor.decrypt(-36828356908871L);
                    // On the first fix routesList keeps its visibility, since no search follows.
                    if (!firstLocationFix) {
                        routesList.setVisibility(View.GONE);
                    }
                } else if (!firstLocationFix && fieldIndex == 1) {
                    destCoords.clear();
                    destCoords.add(lastLocation.getLatitude());
                    destCoords.add(lastLocation.getLongitude());
                    if (!sourceEdit.getText().toString().isEmpty()) {
                        destEdit.setHint(StringDecryptor.decrypt(-36854126712647L));
                    } else {
                        destEdit.setHint(StringDecryptor.decrypt(-36905666320199L));
                    }
                    destStopName = StringDecryptor.decrypt(-36957205927751L);
                    destType = StringDecryptor.decrypt(-37008745535303L);
                    routesList.setVisibility(View.GONE);
                }
                // The first fix only fills the source; from the second on, each fix starts a
                // search immediately.
                if (!firstLocationFix) {
                    performSearch();
                }
                // Reached for every non-null fix, so the flag clears even when neither branch
                // filled an end.
                firstLocationFix = false;
            }
        } else {
            Toast.makeText(appContext, getResources().getString(R.string.please_turn_on_your_location), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(StringDecryptor.decrypt(-37034515339079L)));
        }
    }

    /**
     * Counts a park-and-ride reply. A null reply is not stored but still counted, so a round can
     * finish with fewer entries than requests. progressDialog is dismissed on every reply, even
     * while other modes of the same round are pending; the timer is cancelled only if
     * showDirectionResults runs.
     */
    private void handleParkNRideResponse(DirectionResponse response) {

        if (response != null) {
            responsesByMode.put(StringDecryptor.decrypt(-37296508344135L), response);
        }

        if (++completedRequests == pendingRequests) {
            showDirectionResults();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Merges remote place results for query into the suggestion list. Each result becomes an
     * AllStops with id 100000, a fixed type and coordinates passed through float, e.g. 77.2090212
     * becomes about 77.20902. New places go in front of the current suggestions, and the adapter
     * filters again with the active field's text. If the field named by field no longer matches
     * query, another remote search starts for its current text, so quick typing chains searches
     * until results match what is on screen.
     */
    private void handlePlaceResults(String query, String field, PlaceSearchResponse response) {
        int index = 0;
        // Clearing suppressSuggestions lets the TextWatchers schedule remote searches again.
        suppressSuggestions = false;
        lastQuery = query;
        ArrayList<AllStops> places = new ArrayList<>();
        if (response != null && response.getResults().size() > 0) {
            for (PlaceSearchResponse.Result result : response.getResults()) {
                AllStops place = new AllStops(100000, Double.valueOf(result.getLat().floatValue()),
                        Double.valueOf(result.getLng().floatValue()), result.getName(), result.getDescription(),
                        StringDecryptor.decrypt(-37214903965511L), new ArrayList<String>());
                ArrayList<Double> coords = new ArrayList<>();
                coords.add(place.getLat());
                coords.add(place.getLng());
                // The first result is never added; places already listed are skipped.
                if (!seenPlaceCoords.contains(coords) && index != 0) {
                    seenPlaceCoords.add(coords);
                    places.add(place);
                }
                index++;
            }
        }
        // stopSuggestions can be the same object as allStops or cachedStops, so these places are
        // also put in front of that list.
        places.addAll(stopSuggestions);
        stopSuggestions.clear();
        stopSuggestions.addAll(places);
        stopsAdapter.notifyDataSetChanged();
        if (stopsAdapter != null) {
            stopsAdapter.getFilter().filter((searchFieldIndex == 0 ? sourceEdit : destEdit).getText().toString());
        }
        places.clear();
        String text;
        long fieldKey;
        // field is compared with a fixed string to pick the source field; any other value is
        // treated as the destination.
        if (field.equalsIgnoreCase(StringDecryptor.decrypt(-37240673769287L))) {
            // No further search when the trimmed field text equals query ignoring case, e.g. query
            // "Kash" and field text "kash ".
            if (sourceEdit.getText().toString().trim().equalsIgnoreCase(query)) {
                return;
            }
            text = sourceEdit.getText().toString().trim();
            fieldKey = -37257853638471L;
        } else {
            if (destEdit.getText().toString().trim().equalsIgnoreCase(query)) {
                return;
            }
            text = destEdit.getText().toString().trim();
            fieldKey = -37275033507655L;
        }
        // Example: results for "Kas" arrive while the field reads "Kashm", so a search for "Kashm"
        // starts; its reply comes back here and ends the chain if the text has not changed again.
        searchStopsRemote(text, StringDecryptor.decrypt(fieldKey));
    }

    /**
     * Handles the network reply for the bus stop list; dialog is the one made by loadStops. A
     * reply while attached replaces the static allStops, calls StopsDbHelper.deleteStops, and 200
     * ms later posts StopsPublisher, which hands allStops to sendStopsToService, so the insert
     * call comes after the delete call. A missing reply only toasts. If the bus tab is active it
     * then shows allStops, and both dialogs are closed.
     */
    private void handleStopsResponse(ProgressDialog dialog, AllStopsResponse response) {

        if (response != null && isFragmentReady()) {

            allStopsResponse = response;
            allStops = new ArrayList<>();
            allStops = response.getData();

            StopsDbHelper.deleteStops(getContext(), this);

            new Handler().postDelayed(new StopsPublisher(this), 200L);

        } else {

            if (appContext != null) {
                Toast.makeText(appContext, getResources().getText(R.string.no_resp_from_server), Toast.LENGTH_SHORT).show();
            }
        }

        // Also starts the cached-stops load while cachedStops is empty and the fragment is
        // attached.
        if (isFragmentReady() && cachedStops.isEmpty()) {
            loadCachedStops();
        }

        if (showingBus) {
            if (allStops != null) {
                showStops(allStops);
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.no_resp_from_server), Toast.LENGTH_SHORT).show();
            }
        }

        // dialog is non-cancelable and the timer only touches progressDialog, so this dismiss is
        // what closes it.
        dialog.dismiss();
        dismissLoading();
    }

    /**
     * Handles the network reply for the cached stop list; dialog is the one made by
     * loadCachedStops. A reply replaces cachedStops and is passed to sendStopsToService under a
     * fixed tag, and onStopsSaved raises the general saved version when it receives a matching
     * successful insert. A missing reply only shows a toast.
     */
    private void handleCachedStopsResponse(ProgressDialog dialog, AllStopsResponse response) {

        if (response != null) {

            stopsResponse = response;
            // clear empties the old list object before the field is pointed at the reply's list;
            // if stopSuggestions shares that old object, the shown suggestions are emptied too.
            cachedStops.clear();
            cachedStops = response.getData();
            sendStopsToService(cachedStops, StringDecryptor.decrypt(-37412472461127L));

        } else if (appContext != null) {

            Toast.makeText(appContext, StringDecryptor.decrypt(-37438242264903L), Toast.LENGTH_SHORT).show();
        }

        // Shown only while a non-bus tab is active; the bus tab keeps allStops.
        if (!showingBus) {
            if (cachedStops != null) {
                showStops(cachedStops);
            } else if (appContext != null) {
                Toast.makeText(appContext, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        dialog.dismiss();
        dismissLoading();
    }

    /**
     * Handles the status reply for pnrId: when the message matches a fixed string and the status
     * matches either of two others, a fixed key in SharedPreferences gets a fixed value. For a
     * non-null reply, getMessage, getData and getStatus must all be non-null.
     */
    private void handlePnrStatus(InitiateResponse response) {
        if (response != null && response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-37541321480007L))) {
            String status = response.getData().getStatus();
            if (status.equalsIgnoreCase(StringDecryptor.decrypt(-37575681218375L))
                    || status.equalsIgnoreCase(StringDecryptor.decrypt(-37610040956743L))) {
                prefsEditor.putString(StringDecryptor.decrypt(-37652990629703L), StringDecryptor.decrypt(-37713120171847L));
                prefsEditor.apply();
            }
        }
    }

    /**
     * Static, as it touches only PreferenceStore: a reply with non-empty access data is stored in
     * the second slot, which refreshTokens checks to decide whether to call generateMetroToken
     * again.
     */
    public static void handleMetroToken(TokenResponse response) {
        if (response != null && response.getData() != null && !response.getData().getAccess().isEmpty()) {
            PreferenceStore.putSecondValue(response.getData().getAccess());
        }
    }

    /**
     * Stores the access value in the first slot when the message matches a fixed string;
     * refreshTokens checks this slot before calling loginMicroMobility.
     */
    public static void handleMicroMobilityLogin(TokenResponse response) {
        if (response != null && response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-37751774877511L))) {
            PreferenceStore.putFirstValue(response.getData().getAccess());
        }
    }

    /**
     * Stores the access token in the third slot when the message matches a fixed string; loginOndc
     * sets this slot to null before each login.
     */
    public static void handleOndcLogin(AuthResponse response) {
        if (response != null && response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-37717415139143L))) {
            PreferenceStore.putThirdValue(response.getData().getAccess_token());
        }
    }

    /**
     * Asks for the status of purchaseId with a new MicroMobilityViewModel on each call; the reply
     * goes to handlePnrStatus. getViewLifecycleOwner throws IllegalStateException when no view
     * exists, so this needs the view made in onCreateView.
     */
    public final void fetchInitiateStatus(String purchaseId) {

        MicroMobilityViewModel viewModel = new MicroMobilityViewModel();
        viewModel.getPnrStatus(purchaseId)
                .observe(getViewLifecycleOwner(), response -> handlePnrStatus(response));
    }

    /**
     * Builds the token request from a fixed prefix and a stored preference value, with a fixed
     * default when the key is missing; the reply goes to handleMetroToken.
     */
    public final void generateMetroToken() {
        String value = prefs.getString(StringDecryptor.decrypt(-32546274514759L), StringDecryptor.decrypt(-32576339285831L));
        TokenRequest request = new TokenRequest(StringDecryptor.decrypt(-32580634253127L) + value);
        new MetroViewModel().generateToken(request).observe(getViewLifecycleOwner(), response -> handleMetroToken(response));
    }

    /**
     * Makes stops the source of suggestions: the list is stored by reference, the seen place
     * coordinates are forgotten, and a fresh StopSuggestionAdapter is set on routesList together
     * with the suggestion click listener. On null the current adapter stays, and a toast is shown
     * when a context is held.
     */
    public final void showStops(ArrayList<AllStops> stops) {

        if (stops != null) {

            stopSuggestions = stops;
            seenPlaceCoords.clear();

            stopsAdapter = new StopSuggestionAdapter(appContext, R.layout.dropdown_directions, stopSuggestions);

            routesList.setAdapter(stopsAdapter);
            routesList.setOnItemClickListener(stopItemClickListener);

        } else {

            if (appContext != null) {
                Toast.makeText(appContext, getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends two fields, each a fixed prefix plus a stored preference value; the reply goes to
     * handleMicroMobilityLogin.
     */
    public final void loginMicroMobility() {
        new MicroMobilityViewModel()
                .login(new TokenRequest(StringDecryptor.decrypt(-32408835561287L)
                        + prefs.getString(StringDecryptor.decrypt(-32426015430471L), StringDecryptor.decrypt(-32456080201543L)),
                        StringDecryptor.decrypt(-32460375168839L)
                        + prefs.getString(StringDecryptor.decrypt(-32477555038023L), StringDecryptor.decrypt(-32507619809095L))))
                .observe(getViewLifecycleOwner(), response -> handleMicroMobilityLogin(response));
    }

    /**
     * Switches to the bus tab. It empties past searches and resets lastQuery, restyles the tabs
     * and asks the database for this tab's past searches and stops. Ends whose type differs from
     * the tab's fixed type lose their id and text. The stop list comes from the network when the
     * bus versions differ, else from allStops; old results are cleared, the destination is focused
     * after 100 ms and, when both names are set, a search runs and the past-search list is hidden
     * after 110 ms.
     */
    public final void showBusMode() {

        pastSearches.clear();

        // onCreateView calls this before pastSearchAdapter exists, hence the null check.
        if (pastSearchAdapter != null) {
            pastSearchAdapter.notifyDataSetChanged();
        }

        lastQuery = StringDecryptor.decrypt(-31077395699527L);

        metroMode = false;

        resultsRecycler.setAdapter(new RouteAdapter(routeItems, this, false, false));

        busLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31081690666823L)), PorterDuff.Mode.SRC_ATOP);
        busLabel.setTextColor(appContext.getResources().getColor(R.color.white));
        busIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus_white));
        busLayout.setLayoutParams(activeTabParams);
        busLabel.setVisibility(View.VISIBLE);

        metroLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31116050405191L)), PorterDuff.Mode.SRC_ATOP);
        metroLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        metroIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro));
        parkIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_parking));
        metroLayout.setLayoutParams(inactiveTabParams);
        metroLabel.setVisibility(View.GONE);

        multiLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31150410143559L)), PorterDuff.Mode.SRC_ATOP);
        multiLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        multiIcon2.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro));
        multiIcon1.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus));
        autoRickshawIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_auto_new));
        multiLayout.setLayoutParams(inactiveTabParams);
        multiLabel.setVisibility(View.GONE);

        showParkAndAutoInactive();

        showingBus = true;
        showingMulti = false;
        showingPark = false;
        showingAuto = false;

        modeTabs.clear();
        modeTabs.add(StringDecryptor.decrypt(-31184769881927L));
        modeTabs.add(StringDecryptor.decrypt(-31201949751111L));

        PastTripPlannerCache.searchPastSearchesByIds(getContext(), this, modeTabs);
        StopsDbHelper.loadStopsByType(
                getContext(),
                this,
                StringDecryptor.decrypt(-31227719554887L));

        // An end keeps its id only if its type equals a fixed string; otherwise the id becomes -1
        // and setText with a fixed string runs the TextWatcher, whose reset branch can also clear
        // the name and coordinates.
        if (!sourceType.equalsIgnoreCase(StringDecryptor.decrypt(-31244899424071L))) {
            sourceStopId = -1;
            sourceEdit.setText(StringDecryptor.decrypt(-31270669227847L));
        }
        if (!destType.equalsIgnoreCase(StringDecryptor.decrypt(-31274964195143L))) {
            destStopId = -1;
            destEdit.setText(StringDecryptor.decrypt(-31300733998919L));
        }

        // The bus versions differ only until onStopsSaved copies the latest bus version into the
        // saved one.
        if (latestBusStopsVersion != savedBusStopsVersion) {

            loadStops();

        } else {

            showStops(allStops);
        }

        responsesByMode.clear();

        routeItems.clear();
        // routeItems and routesAdapter must already exist; onCreateView creates both before
        // calling this.
        routesAdapter.notifyDataSetChanged();

        new Handler().postDelayed(() -> focusDestinationAfterBus(), 100L);

        // Needs both names non-null and non-empty; performSearch itself then checks the ids.
        if (sourceStopName != null && !sourceStopName.isEmpty()) {
            if (destStopName != null && !destStopName.isEmpty()) {

                performSearch();
                new Handler().postDelayed(() -> hidePastSearchesAfterBus(), 110L);
            }
        }
    }

    /**
     * Reads the stored username, sets the third token slot to null, then logs in; handleOndcLogin
     * refills the slot only on a matching message.
     */
    public final void loginOndc() {
        String username = prefs.getString(StringDecryptor.decrypt(-32511914776391L), StringDecryptor.decrypt(-32541979547463L));
        PreferenceStore.putThirdValue(null);
        OndcViewModel viewModel = new OndcViewModel();
        UserProfile profile = new UserProfile();
        profile.setUsername(username);
        viewModel.login(profile).observe(getViewLifecycleOwner(), response -> handleOndcLogin(response));
    }

    /**
     * Gets tokens for three services. With force, each slot is first set to a fixed string and all
     * three requests go out. Without force, a request goes out only for a slot whose value is
     * empty: the first slot leads to loginMicroMobility, the second to generateMetroToken and the
     * third to loginOndc. The replies are asynchronous, so the slots fill later through the static
     * handle methods.
     */
    public final void refreshTokens(boolean force) {
        // Sets up the shared token storage before its static accessors are used.
        new PreferenceStore(getContext());
        if (force) {
            PreferenceStore.putFirstValue(StringDecryptor.decrypt(-31549842102087L));
            loginMicroMobility();
            PreferenceStore.putSecondValue(StringDecryptor.decrypt(-31554137069383L));
            generateMetroToken();
            PreferenceStore.putThirdValue(StringDecryptor.decrypt(-31558432036679L));
        } else {
            if (PreferenceStore.getFirstValue().isEmpty()) {
                loginMicroMobility();
            }
            if (PreferenceStore.getSecondValue().isEmpty()) {
                generateMetroToken();
            }
            if (!PreferenceStore.getThirdValue().isEmpty()) {
                return;
            }
        }
        loginOndc();
    }

    /**
     * Observed with the view lifecycle as owner, so the callback stops once this fragment's
     * view is gone. handleDirectionResponse checks isFragmentReady only on the non-null path.
     */
    public final void fetchDirections(String source, String dest, String mode) {

        // Sends the current names, travelTime and both types along with the two queries;
        // fetchRoutes may have just rewritten sourceType and destType.
        directionsViewModel
                .getDirectionsResponseUpdated(
                        source,
                        sourceStopName,
                        dest,
                        destStopName,
                        travelTime,
                        sourceType,
                        destType,
                        mode)
                .observe(getViewLifecycleOwner(),
                        response -> handleDirectionResponse(mode, response));
    }

    /**
     * Cancels the timer first so its ticks stop changing the dialog message and it doesn't dismiss
     * the dialog later.
     */
    public final void dismissLoading() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Turns each direction in response into one Routes_list_item appended to routeItems, with
     * parallel lists of colours, trip times, vehicle ids, fares, types and route names holding one
     * entry per leg. sourceName picks the leg whose start gives the comfort score. Each leg needs
     * non-empty route codes and at least one stop, since index 0 is read without a check. A
     * response with a null direction list adds nothing and leaves the recycler as it was.
     */
    public final void buildRouteItems(DirectionResponse response, String sourceName, String destName) {
        RecyclerViewItem[] items = new RecyclerViewItem[1];
        if (response.getDirections() != null) {
            for (int i = 0; i < response.getDirections().size(); i++) {
                HashMap<RecyclerViewItem, List<Stop>> stopsByItem = new HashMap<>();
                ArrayList<RecyclerViewItem> itemList = new ArrayList<>();
                ArrayList<String> types = new ArrayList<>();
                ArrayList<String> routeNames = new ArrayList<>();
                ArrayList<String> colors = new ArrayList<>();
                ArrayList<String> tripTimes = new ArrayList<>();
                ArrayList<String> vehicleIds = new ArrayList<>();
                ArrayList<String> fares = new ArrayList<>();
                new ArrayList<>();
                String vehicleId = StringDecryptor.decrypt(-32902756800327L);
                String responseType = response.getDirections().get(i).getResponse_type();
                Routes routes = response.getDirections().get(i).getRoutes();
                double fare = response.getDirections().get(i).getFare();
                int tripTime = response.getDirections().get(i).getTrip_time();
                String tripTimeText;
                // Example: trip_time 135 gives 135 / 60 = 2 and 135 % 60 = 15, joined with fixed
                // separators and the hours and mins strings; 45 gives 45 followed by mins.
                if (tripTime >= 60) {
                    tripTimeText = tripTime / 60 + StringDecryptor.decrypt(-32907051767623L) + getResources().getString(R.string.hours)
                            + StringDecryptor.decrypt(-32915641702215L) + tripTime % 60 + StringDecryptor.decrypt(-32924231636807L)
                            + getResources().getString(R.string.mins);
                } else {
                    tripTimeText = tripTime + StringDecryptor.decrypt(-32932821571399L) + getResources().getString(R.string.mins);
                }
                // A zero trip time replaces the text with a fixed string.
                if (tripTime == 0) {
                    tripTimeText = StringDecryptor.decrypt(-32941411505991L);
                }
                String comfortScore = StringDecryptor.decrypt(-32945706473287L);
                String reachBy = response.getDirections().get(i).getReach_by();
                String firstStopName = StringDecryptor.decrypt(-32954296407879L);
                String departureTime = StringDecryptor.decrypt(-32958591375175L);
                // The vehicle id comes from the first leg; if reading it throws, e.g. on an empty
                // route list, the trace is printed and the fixed default stays.
                try {
                    vehicleId = routes.getRoute().get(0).getVehicle_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (TripRoute route : routes.getRoute()) {
                    ArrayList<String> routeCodes = route.getRoutes();
                    String longName = route.getLongName();
                    ArrayList<Stop> stops;
                    // A leg whose first route code matches a fixed string gets an empty stop list
                    // instead of its own stops.
                    if (!routeCodes.get(0).equalsIgnoreCase(StringDecryptor.decrypt(-32962886342471L))) {
                        stops = route.getStops();
                    } else {
                        stops = new ArrayList<>();
                    }
                    colors.add(route.getColor());
                    tripTimes.add(String.valueOf(route.getTrip_time()));
                    vehicleIds.add(route.getVehicle_id());
                    fares.add(String.valueOf(route.getFare()));
                    // Name and departure time come from a leg whose first code differs from a
                    // fixed string, and only while firstStopName is empty; once it holds a name,
                    // later legs leave both unchanged.
                    if (!routeCodes.get(0).equalsIgnoreCase(StringDecryptor.decrypt(-32984361178951L)) && firstStopName.isEmpty()) {
                        firstStopName = route.getStops().get(0).getName();
                        departureTime = route.getDeparture_time();
                    }
                    String startName = route.getStops().get(0).getName();
                    String endName = route.getStops().get(route.getStops().size() - 1).getName();
                    // Every leg whose start name equals sourceName, ignoring case, overwrites
                    // comfortScore, so the last such leg wins; if none does, the fixed default
                    // stays.
                    if (startName.equalsIgnoreCase(sourceName)) {
                        comfortScore = route.getComfortScore();
                    }
                    types.add(route.getType());
                    StringBuilder builder = new StringBuilder();
                    // Example: codes [a, b, c] become format(a), separator, format(b), separator,
                    // format(c), with no separator after the last code.
                    for (int j = 0; j < routeCodes.size(); j++) {
                        builder.append(StopNameFormatter.format(routeCodes.get(j)));
                        if (j != routeCodes.size() - 1) {
                            builder.append(StringDecryptor.decrypt(-33005836015431L));
                        }
                    }
                    routeNames.add(builder.toString());
                    items[0] = new RecyclerViewItem(startName, endName, longName, builder.toString(), comfortScore, fare,
                            tripTimeText, vehicleId, route.getColor(), route.getDeparture_time(),
                            StringDecryptor.decrypt(-33023015884615L));
                    items[0].setAvailableOptions(route.getAvailableOptions());
                    itemList.add(items[0]);
                    stopsByItem.put(items[0], stops);
                    if (items[0].getDest().equalsIgnoreCase(destName)) {
                        stopsByItem.put(items[0], stops);
                        items[0] = new RecyclerViewItem(destName, StringDecryptor.decrypt(-33027310851911L),
                                StringDecryptor.decrypt(-33031605819207L), StringDecryptor.decrypt(-33035900786503L),
                                StringDecryptor.decrypt(-33040195753799L), 0.0, StringDecryptor.decrypt(-33044490721095L),
                                StringDecryptor.decrypt(-33048785688391L), StringDecryptor.decrypt(-33053080655687L),
                                StringDecryptor.decrypt(-33057375622983L), StringDecryptor.decrypt(-33061670590279L));
                        itemList.add(items[0]);
                        ArrayList<Stop> noStops = new ArrayList<>();
                        stopsByItem.put(items[0], noStops);
                    }
                }
                // The per-leg lists line up by index, so entry i of fares, colors and the others
                // describes the same leg.
                Routes_list_item routeItem = new Routes_list_item(tripTimeText, comfortScore, responseType, reachBy,
                        firstStopName, departureTime, fares, vehicleIds, types, routeNames, colors, tripTimes);
                Log.d(StringDecryptor.decrypt(-33065965557575L), StringDecryptor.decrypt(-33087440394055L) + tripTimeText);
                routeItems.add(routeItem);
            }
            routesAdapter.notifyDataSetChanged();
            resultsRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback with the outcome of a stop save. Only a successful call that inserted rows and
     * names a type has an effect: the matching saved version is set to its latest value and
     * stored, so the next tab switch uses the stops already held instead of fetching. A type
     * matching neither fixed string changes nothing.
     */
    @Override
    public void onStopsSaved(boolean success, boolean inserted, String type) {
        if (success && inserted && type != null) {
            if (type.equalsIgnoreCase(StringDecryptor.decrypt(-36132572206919L))) {
                savedBusStopsVersion = latestBusStopsVersion;
                prefsEditor.putInt(StringDecryptor.decrypt(-36149752076103L), latestBusStopsVersion);
                prefsEditor.apply();
            }
            if (type.equalsIgnoreCase(StringDecryptor.decrypt(-36209881618247L))) {
                savedStopsVersion = latestStopsVersion;
                prefsEditor.putInt(StringDecryptor.decrypt(-36235651422023L), latestStopsVersion);
                prefsEditor.apply();
            }
        }
    }

    /**
     * Replaces the suggestions with rows from the local database. stopSuggestions can be the same
     * object as allStops or cachedStops, so clear and add refill that list with the converted
     * rows, each with its row's type and no next stops. showStops then builds a new adapter over
     * allStops on the bus tab or cachedStops otherwise; when that is the refilled list, the
     * database rows are what is shown.
     */
    public final void setStopSuggestions(List<Stops> stops) {
        stopSuggestions.clear();
        for (Stops stop : stops) {
            stopSuggestions.add(new AllStops(stop.getStop_id(), Double.valueOf(stop.getLat()), Double.valueOf(stop.getLon()),
                    stop.getStop_name(), stop.getStop_desc(), stop.getStop_type(), null));
        }
        showStops(showingBus ? allStops : cachedStops);
        stopsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the visible route list from every reply in responsesByMode. All directions are merged
     * and sorted by trip_time ascending, e.g. 40, 25 and 60 minutes become 25, 40, 60; the sort is
     * stable, so equal times keep the HashMap's iteration order, which is unspecified.
     * directionResponse keeps the same sorted list, and each direction adds one row to routeItems,
     * so a row index in onRouteAction is also an index into directionResponse.
     */
    public final void showDirectionResults() {

        dismissLoading();

        routeItems.clear();

        routesAdapter = new RouteAdapter(routeItems, this, false, metroMode);
        resultsRecycler.setAdapter(routesAdapter);
        routesAdapter.notifyDataSetChanged();
        resultsRecycler.setVisibility(View.VISIBLE);

        List<Direction> merged = new ArrayList<>();

        for (DirectionResponse response : responsesByMode.values()) {
            if (response != null && response.getDirections() != null) {
                merged.addAll(response.getDirections());
            }
        }

        Collections.sort(merged, new Comparator<Direction>() {
            @Override
            public int compare(Direction first, Direction second) {
                return Integer.compare(first.getTrip_time(), second.getTrip_time());
            }
        });

        directionResponse = new DirectionResponse();
        directionResponse.setDirections(merged);

        for (Direction direction : merged) {

            DirectionResponse single = new DirectionResponse();
            List<Direction> one = new ArrayList<>();
            one.add(direction);

            single.setDirections(one);

            // Each direction is wrapped in its own response so buildRouteItems adds one row for
            // it; the trimmed field texts serve as the source and destination names for matching
            // legs.
            buildRouteItems(
                    single,
                    sourceEdit.getText().toString().trim(),
                    destEdit.getText().toString().trim());
        }

        routesAdapter.notifyDataSetChanged();
        resultsRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Converts each AllStops to a Stops row with id, name, coordinates, type, next stop and -1 as
     * the last value, then passes the batch to StopsDbHelper.insertStops under mode, which
     * onStopsSaved later compares with its fixed strings. Coordinates are unboxed, so each must be
     * non-null.
     */
    public final void sendStopsToService(ArrayList<AllStops> list, String mode) {

        ArrayList<Stops> converted = new ArrayList<>();

        for (AllStops item : list) {

            Stops stop = new Stops(
                    item.getId(),
                    item.getName(),
                    item.getLat().doubleValue(),
                    item.getLng().doubleValue(),
                    item.getStop_type(),
                    item.getNext_stop(),
                    -1);
            converted.add(stop);
        }

        StopsDbHelper.insertStops(getContext(), this, converted, mode);
    }

    /** Shows the park and auto tabs as inactive, as the bus, metro and multi tabs leave them. */
    private void showParkAndAutoInactive() {
        parkLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-32176907327303L)), PorterDuff.Mode.SRC_ATOP);
        parkLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        parkLayout.setLayoutParams(inactiveTabParams);
        parkLabel.setVisibility(View.GONE);

        autoLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-32009403602759L)), PorterDuff.Mode.SRC_ATOP);
        autoLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        autoIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_auto_new));
        autoLayout.setLayoutParams(inactiveTabParams);
        autoLabel.setVisibility(View.GONE);
    }

    /**
     * Switches to the metro tab. Unlike the bus tab, both ids go to -1 at once whatever their
     * type, metroMode turns on for the route adapter, the results are hidden, and the stop list
     * comes from cachedStops or from the network when the general versions differ.
     */
    public final void showMetroMode() {

        modeTabs.clear();
        modeTabs.add(StringDecryptor.decrypt(-31305028966215L));
        modeTabs.add(StringDecryptor.decrypt(-31330798769991L));

        metroMode = true;
        resultsRecycler.setAdapter(new RouteAdapter(routeItems, this, false, true));

        // An end that keeps its coordinates gets 10000 again in performSearch, so a coordinate end
        // can still search after this reset.
        sourceStopId = -1;
        destStopId = -1;

        pastSearches.clear();
        if (pastSearchAdapter != null) {
            pastSearchAdapter.notifyDataSetChanged();
        }

        lastQuery = StringDecryptor.decrypt(-31356568573767L);

        PastTripPlannerCache.searchPastSearchesByIds(getContext(), this, modeTabs);
        StopsDbHelper.loadStopsByType(
                getContext(),
                this,
                StringDecryptor.decrypt(-31360863541063L));

        metroLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31386633344839L)), PorterDuff.Mode.SRC_ATOP);
        metroLabel.setTextColor(appContext.getResources().getColor(R.color.white));

        metroIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro_white));
        parkIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_parking_p_white));

        metroLayout.setLayoutParams(activeTabParams);
        metroLabel.setVisibility(View.VISIBLE);

        busLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31420993083207L)), PorterDuff.Mode.SRC_ATOP);
        busLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        busIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus));
        busLayout.setLayoutParams(inactiveTabParams);
        busLabel.setVisibility(View.GONE);

        multiLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31455352821575L)), PorterDuff.Mode.SRC_ATOP);
        multiLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        multiIcon2.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro));
        multiIcon1.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus));
        autoRickshawIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_auto_new));
        multiLayout.setLayoutParams(inactiveTabParams);
        multiLabel.setVisibility(View.GONE);

        showParkAndAutoInactive();

        showingBus = false;
        showingMetro = true;
        showingMulti = false;
        showingPark = false;
        showingAuto = false;

        if (!sourceType.equalsIgnoreCase(StringDecryptor.decrypt(-31489712559943L))) {

            sourceStopId = -1;
            sourceEdit.setText(StringDecryptor.decrypt(-31515482363719L));

        }

        if (!destType.equalsIgnoreCase(StringDecryptor.decrypt(-31519777331015L))) {

            destStopId = -1;
            destEdit.setText(StringDecryptor.decrypt(-31545547134791L));
        }

        responsesByMode.clear();
        routeItems.clear();
        routesAdapter.notifyDataSetChanged();
        resultsRecycler.setVisibility(View.GONE);

        if (latestStopsVersion != savedStopsVersion) {
            loadCachedStops();
        } else {
            showStops(cachedStops);
        }

        new Handler().postDelayed(() -> focusDestinationAfterMetro(), 100L);

        if (sourceStopName != null && !sourceStopName.isEmpty()) {
            if (destStopName != null && !destStopName.isEmpty()) {
                performSearch();
                new Handler().postDelayed(() -> hidePastSearchesAfterMetro(), 105L);
            }
        }
    }

    /**
     * On success the rows become the suggestions. On failure lastSearchType, set by the last
     * performSearch, chooses between loadStops and loadCachedStops, each of which fetches only
     * when its versions differ; a value matching neither fixed string does nothing.
     */
    @Override
    public void onStopsLoaded(boolean success, List<Stops> stops) {

        if (success) {
            setStopSuggestions(stops);
        } else if (lastSearchType.equalsIgnoreCase(StringDecryptor.decrypt(-36304370898759L))) {
            loadStops();
        } else if (lastSearchType.equalsIgnoreCase(StringDecryptor.decrypt(-36321550767943L))) {
            loadCachedStops();
        }
    }

    /**
     * Reads the last known location unless the fragment is attached and both permission checks
     * fail, in which case it toasts and stops. The result goes to onLastLocation.
     */
    public final void requestLocation() {

        if (isFragmentReady()
                && ContextCompat.checkSelfPermission(requireActivity(), StringDecryptor.decrypt(-34350160779079L)) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(), StringDecryptor.decrypt(-34521959470919L)) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(requireActivity(), StringDecryptor.decrypt(-34702348097351L), Toast.LENGTH_SHORT).show();
            return;
        }

        locationClient.getLastLocation().addOnCompleteListener(task -> onLastLocation(task));
    }

    /**
     * Switches to the auto tab. Unlike the other tabs it asks for the status of pnrId on every
     * switch, and it calls StopsDbHelper.loadAllStops instead of loading by type. It shows
     * cachedStops without a version check, hides the results without clearing responsesByMode or
     * routeItems, and resets ends whose type differs from the tab's fixed type.
     */
    public final void showAutoMode() {

        modeTabs.clear();
        modeTabs.add(StringDecryptor.decrypt(-32103892883271L));
        modeTabs.add(StringDecryptor.decrypt(-32129662687047L));
        modeTabs.add(StringDecryptor.decrypt(-32146842556231L));

        // pnrId comes from SharedPreferences in onCreateView; fetchInitiateStatus needs the
        // fragment's view.
        fetchInitiateStatus(pnrId);

        pastSearches.clear();

        if (pastSearchAdapter != null) {
            pastSearchAdapter.notifyDataSetChanged();
        }

        lastQuery = StringDecryptor.decrypt(-32172612360007L);

        PastTripPlannerCache.searchPastSearchesByIds(getContext(), this, modeTabs);

        StopsDbHelper.loadAllStops(getContext(), this);

        parkLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-32176907327303L)), PorterDuff.Mode.SRC_ATOP);
        parkLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        parkIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_parking));
        parkLayout.setLayoutParams(inactiveTabParams);
        parkLabel.setVisibility(View.GONE);

        metroLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-32211267065671L)), PorterDuff.Mode.SRC_ATOP);
        metroLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        metroIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro));
        metroLayout.setLayoutParams(inactiveTabParams);
        metroLabel.setVisibility(View.GONE);

        busLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-32245626804039L)), PorterDuff.Mode.SRC_ATOP);
        busLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        busIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus));
        busLayout.setLayoutParams(inactiveTabParams);
        busLabel.setVisibility(View.GONE);

        multiLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-32279986542407L)), PorterDuff.Mode.SRC_ATOP);
        multiLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        multiIcon1.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus));
        multiIcon2.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro));
        multiLayout.setLayoutParams(inactiveTabParams);
        multiLabel.setVisibility(View.GONE);

        autoLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-32314346280775L)), PorterDuff.Mode.SRC_ATOP);
        autoLabel.setTextColor(appContext.getResources().getColor(R.color.white));
        autoIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_auto_new_white));
        autoLayout.setLayoutParams(activeTabParams);
        autoLabel.setVisibility(View.VISIBLE);

        showingBus = false;
        showingMetro = false;
        showingMulti = false;
        showingPark = false;
        showingAuto = true;

        if (!sourceType.equalsIgnoreCase(StringDecryptor.decrypt(-32348706019143L))) {
            sourceStopId = -1;
            sourceEdit.setText(StringDecryptor.decrypt(-32374475822919L));
        }

        if (!destType.equalsIgnoreCase(StringDecryptor.decrypt(-32378770790215L))) {
            destStopId = -1;
            destEdit.setText(StringDecryptor.decrypt(-32404540593991L));
        }

        resultsRecycler.setVisibility(View.GONE);

        showStops(cachedStops);

        new Handler().postDelayed(() -> focusDestinationAfterAuto(), 100L);

        if (sourceStopName != null && !sourceStopName.isEmpty()) {
            if (destStopName != null && !destStopName.isEmpty()) {
                performSearch();
                new Handler().postDelayed(() -> hidePastSearchesAfterAuto(), 110L);
            }
        }
    }

    /**
     * Opens one route in detail. index is a row position, valid in directionResponse because
     * showDirectionResults builds both in the same order. The integrated ticketing viewer opens
     * only when the last round's modes include one of two fixed modes, no leg of that direction
     * has the excluded type and a stored flag is true; otherwise DirectionRouteViewer opens. The
     * intent carries the whole merged response plus both ends' names, ids, coordinates and
     * lastSearchType.
     */
    @Override
    public void onRouteAction(int index, String response) {

        if (!isFragmentReady()) return;

        Intent intent;

        // canUseIntegratedTicketing runs only when the mode test passes, as && short-circuits.
        if ((modeList.contains(StringDecryptor.decrypt(-35106075023175L)) ||
                modeList.contains(StringDecryptor.decrypt(-35131844826951L))) &&
                canUseIntegratedTicketing(directionResponse.getDirections().get(index).getRoutes().getRoute()) &&
                prefs.getBoolean(StringDecryptor.decrypt(-35179089467207L), false)) {

            intent = new Intent(requireActivity(), IntegratedTicketingViewer.class);

        } else {

            intent = new Intent(requireActivity(), DirectionRouteViewer.class);
        }

        intent.putExtra(StringDecryptor.decrypt(-35295053584199L), index);
        intent.putExtra(StringDecryptor.decrypt(-35372362995527L), directionResponse);
        // sourceNameForIntent is sent under two keys, both holding the same name.
        intent.putExtra(StringDecryptor.decrypt(-35449672406855L), sourceNameForIntent);
        intent.putExtra(StringDecryptor.decrypt(-35501212014407L), destinationName);
        intent.putExtra(StringDecryptor.decrypt(-35574226458439L), destStopId);
        intent.putExtra(StringDecryptor.decrypt(-35660125804359L), sourceNameForIntent);
        intent.putExtra(StringDecryptor.decrypt(-35737435215687L), sourceStopName);
        intent.putExtra(StringDecryptor.decrypt(-35806154692423L), destCoords);
        intent.putExtra(StringDecryptor.decrypt(-35896349005639L), sourceCoords);
        intent.putExtra(StringDecryptor.decrypt(-35969363449671L), lastSearchType);
        intent.putExtra(StringDecryptor.decrypt(-36025198024519L), pendingFilter);
        intent.putExtra(StringDecryptor.decrypt(-36089622533959L), sourceStopId);

        startActivity(intent);
    }

    /**
     * Starts one round of direction requests: it shows the dialog and timer, drops earlier
     * replies, builds a query for each end from the fields, picks modes from the tab flags and
     * sends one request per mode.
     */
    public final void fetchRoutes(int sourceId, int destId, String time,
                                  String sourceName, String destName) {

        if (isFragmentReady()) {
            progressDialog.setMessage(StringDecryptor.decrypt(-33405267973959L));
            progressDialog.show();
        }

        startLoadingTimer();

        responsesByMode.clear();

        String sourceQuery;
        // A coordinate end sends its list's toString, e.g. [28.61, 77.21]; any other end sends the
        // id between two fixed strings. A stop end, or one whose type matches a fixed string,
        // first has its type rewritten to another fixed string, and the request carries that new
        // type.
        if (sourceType.equalsIgnoreCase(StringDecryptor.decrypt(-33486872352583L))) {
            sourceQuery = sourceCoords.toString();
        } else {
            if (sourceIsStop || sourceType.equalsIgnoreCase(StringDecryptor.decrypt(-33512642156359L))) {
                sourceType = StringDecryptor.decrypt(-33538411960135L);
            }
            sourceQuery = StringDecryptor.decrypt(-33564181763911L) + sourceId + StringDecryptor.decrypt(-33572771698503L);
        }

        String destQuery;
        if (destType.equalsIgnoreCase(StringDecryptor.decrypt(-33581361633095L))) {
            destQuery = destCoords.toString();
        } else {
            if (destIsStop || destType.equalsIgnoreCase(StringDecryptor.decrypt(-33607131436871L))) {
                destType = StringDecryptor.decrypt(-33632901240647L);
            }
            destQuery = StringDecryptor.decrypt(-33658671044423L) + destId + StringDecryptor.decrypt(-33667260979015L);
        }

        if (!isFragmentReady()) return;

        modeList = new ArrayList<>();

        // Multi and metro each add two fixed modes and bus one. On the auto tab none of these
        // branches adds anything, so modeList stays empty, pendingRequests becomes 0 and no
        // request is sent.
        if (showingMulti) {
            modeList.add(StringDecryptor.decrypt(-33675850913607L));
            modeList.add(StringDecryptor.decrypt(-33701620717383L));
        } else if (!showingBus) {
            if (showingMetro) {
                modeList.add(StringDecryptor.decrypt(-33766045226823L));
                modeList.add(StringDecryptor.decrypt(-33791815030599L));
                extraMode = StringDecryptor.decrypt(-33813289867079L);
            }
        } else {
            modeList.add(StringDecryptor.decrypt(-33748865357639L));
        }

        // The counters are reset before any request goes out, so this round's replies compare
        // against the new total.
        pendingRequests = modeList.size();
        completedRequests = 0;

        for (String mode : modeList) {

            // A mode equal to a fixed string goes to fetchParkNRide, which shares the counters and
            // responsesByMode and shows the dialog and starts the timer again.
            if (mode.equalsIgnoreCase(StringDecryptor.decrypt(-33839059670855L))) {
                fetchParkNRide(sourceId, destId);
            } else {
                fetchDirections(sourceQuery, destQuery, mode);
            }
        }
    }

    /**
     * Switches to the multi tab. It first calls refreshTokens(false), which requests only the
     * tokens whose slots are empty, then calls StopsDbHelper.loadAllStops, shows cachedStops
     * without a version check and clears earlier results.
     */
    public final void showMultiMode() {

        refreshTokens(false);

        metroMode = false;

        resultsRecycler.setAdapter(new RouteAdapter(routeItems, this, false, false));

        modeTabs.clear();
        modeTabs.add(StringDecryptor.decrypt(-31562727003975L));
        modeTabs.add(StringDecryptor.decrypt(-31588496807751L));
        modeTabs.add(StringDecryptor.decrypt(-31605676676935L));

        pastSearches.clear();

        if (pastSearchAdapter != null) {
            pastSearchAdapter.notifyDataSetChanged();
        }

        lastQuery = StringDecryptor.decrypt(-31631446480711L);

        PastTripPlannerCache.searchPastSearchesByIds(getContext(), this, modeTabs);

        StopsDbHelper.loadAllStops(getContext(), this);

        multiLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31635741448007L)), PorterDuff.Mode.SRC_ATOP);
        multiLabel.setTextColor(appContext.getResources().getColor(R.color.white));

        multiIcon2.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro_white));
        multiIcon1.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus_white));
        autoRickshawIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_auto_new_white));

        multiLayout.setLayoutParams(activeTabParams);
        multiLabel.setVisibility(View.VISIBLE);

        metroLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31670101186375L)), PorterDuff.Mode.SRC_ATOP);
        metroLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        metroIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro));
        parkIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_parking));
        metroLayout.setLayoutParams(inactiveTabParams);
        metroLabel.setVisibility(View.GONE);

        busLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31704460924743L)), PorterDuff.Mode.SRC_ATOP);
        busLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));
        busIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus));
        busLayout.setLayoutParams(inactiveTabParams);
        busLabel.setVisibility(View.GONE);

        showParkAndAutoInactive();

        showingBus = false;
        showingMetro = false;
        showingMulti = true;
        showingPark = false;
        showingAuto = false;

        if (!sourceType.equalsIgnoreCase(StringDecryptor.decrypt(-31738820663111L))) {

            sourceStopId = -1;
            sourceEdit.setText(StringDecryptor.decrypt(-31764590466887L));
        }

        if (!destType.equalsIgnoreCase(StringDecryptor.decrypt(-31768885434183L))) {

            destStopId = -1;
            destEdit.setText(StringDecryptor.decrypt(-31794655237959L));
        }

        resultsRecycler.setVisibility(View.GONE);

        showStops(cachedStops);

        responsesByMode.clear();
        routeItems.clear();
        routesAdapter.notifyDataSetChanged();

        new Handler().postDelayed(() -> focusDestinationAfterMulti(), 100L);

        if (sourceStopName != null && !sourceStopName.isEmpty()) {
            if (destStopName != null && !destStopName.isEmpty()) {

                performSearch();
                new Handler().postDelayed(() -> hidePastSearchesAfterMulti(), 110L);
            }
        }
    }

    /**
     * On success while attached, the list replaces the past searches and each entry's count is
     * stored by name; an empty list returns right after the clear, so the adapter is not told
     * about it here. On failure the list is emptied, the adapter refreshed, a toast shown when
     * attached and an error logged through AppLog.
     */
    @Override
    public void onPastSearchesLoaded(boolean success, List<PastSearchTripPlanner> list) {
        if (success && isFragmentReady()) {
            pastSearches.clear();
            if (list.isEmpty()) {
                return;
            }
            for (PastSearchTripPlanner planner : list) {
                // put overwrites, so a name listed twice keeps the count of its last entry.
                pastSearchCounts.put(planner.getStop_name(), planner.getCount());
                pastSearches.add(planner);
            }
            pastSearchAdapter.notifyDataSetChanged();
        } else {
            pastSearches.clear();
            pastSearchAdapter.notifyDataSetChanged();
            if (isFragmentReady()) {
                Toast.makeText(getContext(), StringDecryptor.decrypt(-36347320571719L), Toast.LENGTH_SHORT).show();
            }
            AppLog.error(StringDecryptor.decrypt(-36471874623303L), StringDecryptor.decrypt(-36536299132743L));
        }
    }

    /**
     * Forwards with the current names; fetchRoutes itself reads the ends and travelTime from the
     * fields.
     */
    public final void fetchRoutesWithDefaults(int sourceId, int destId, String time) {
        fetchRoutes(sourceId, destId, time, sourceStopName, destStopName);
    }

    /**
     * Switches to the park tab, styled like the others but with no status request for pnrId and no
     * clearing of earlier results. A search started here goes through the park branch of
     * performSearch.
     */
    public final void showParkMode() {

        modeTabs.clear();
        modeTabs.add(StringDecryptor.decrypt(-31798950205255L));
        modeTabs.add(StringDecryptor.decrypt(-31824720009031L));
        modeTabs.add(StringDecryptor.decrypt(-31841899878215L));

        pastSearches.clear();

        if (pastSearchAdapter != null) {
            pastSearchAdapter.notifyDataSetChanged();
        }

        lastQuery = StringDecryptor.decrypt(-31867669681991L);

        PastTripPlannerCache.searchPastSearchesByIds(getContext(), this, modeTabs);

        StopsDbHelper.loadAllStops(getContext(), this);

        parkLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31871964649287L)), PorterDuff.Mode.SRC_ATOP);

        parkLabel.setTextColor(appContext.getResources().getColor(R.color.white));

        parkIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_parking_p_white));

        parkLayout.setLayoutParams(activeTabParams);

        parkLabel.setVisibility(View.VISIBLE);
        metroLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31906324387655L)), PorterDuff.Mode.SRC_ATOP);
        metroLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));

        metroIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro));

        metroLayout.setLayoutParams(inactiveTabParams);

        metroLabel.setVisibility(View.GONE);

        busLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31940684126023L)), PorterDuff.Mode.SRC_ATOP);
        busLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));

        busIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus));

        busLayout.setLayoutParams(inactiveTabParams);

        busLabel.setVisibility(View.GONE);

        multiLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-31975043864391L)), PorterDuff.Mode.SRC_ATOP);

        multiLabel.setTextColor(appContext.getResources().getColor(R.color.gray_60));

        multiIcon1.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bus));
        multiIcon2.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_metro));

        multiLayout.setLayoutParams(inactiveTabParams);

        multiLabel.setVisibility(View.GONE);

        autoLayout.getBackground().setColorFilter(
                Color.parseColor(StringDecryptor.decrypt(-32009403602759L)),
                PorterDuff.Mode.SRC_ATOP);

        autoLabel.setTextColor(
                appContext.getResources().getColor(R.color.gray_60));

        autoIcon.setImageDrawable(
                ContextCompat.getDrawable(appContext, R.drawable.ic_auto_new));

        autoLayout.setLayoutParams(inactiveTabParams);

        autoLabel.setVisibility(View.GONE);

        showingBus = false;
        showingMetro = false;
        showingMulti = false;
        showingPark = true;
        showingAuto = false;

        if (!sourceType.equalsIgnoreCase(StringDecryptor.decrypt(-32043763341127L))) {

            sourceStopId = -1;

            sourceEdit.setText(StringDecryptor.decrypt(-32069533144903L));
        }

        if (!destType.equalsIgnoreCase(StringDecryptor.decrypt(-32073828112199L))) {

            destStopId = -1;

            destEdit.setText(StringDecryptor.decrypt(-32099597915975L));
        }

        resultsRecycler.setVisibility(View.GONE);

        showStops(cachedStops);

        new Handler().postDelayed(() -> focusDestinationAfterPark(), 100L);

        if (sourceStopName != null && !sourceStopName.isEmpty()) {
            if (destStopName != null && !destStopName.isEmpty()) {

                performSearch();
                new Handler().postDelayed(() -> hidePastSearchesAfterPark(), 110L);
            }
        }
    }

    /**
     * Unlike fetchRoutes, this always rewrites the type of any end that is not a coordinate end.
     * When called from performSearch, the counters are reset for this one request first.
     */
    public final void fetchParkNRide(int sourceId, int destId) {

        DirectionParkNRideViewModel parkViewModel = new DirectionParkNRideViewModel();
        if (isFragmentReady()) {
            progressDialog.setMessage(StringDecryptor.decrypt(-33860534507335L));
            progressDialog.show();
        }

        String sourceQuery;
        String destQuery;

        if (sourceType.equalsIgnoreCase(StringDecryptor.decrypt(-33955023787847L))) {
            sourceQuery = sourceCoords.toString();
        } else {
            sourceQuery = StringDecryptor.decrypt(-33980793591623L) + sourceId + StringDecryptor.decrypt(-33989383526215L);
            sourceType = StringDecryptor.decrypt(-33997973460807L);
        }

        if (destType.equalsIgnoreCase(StringDecryptor.decrypt(-34023743264583L))) {
            destQuery = destCoords.toString();
        } else {
            destQuery = StringDecryptor.decrypt(-34049513068359L) + destId + StringDecryptor.decrypt(-34058103002951L);
            destType = StringDecryptor.decrypt(-34066692937543L);
        }
        startLoadingTimer();
        if (!isFragmentReady()) return;

        // The reply goes to handleParkNRideResponse, which counts it against pendingRequests.
        parkViewModel
                .getParkNRide(
                        sourceQuery,
                        sourceStopName,
                        destQuery,
                        destStopName,
                        travelTime,
                        sourceType,
                        destType,
                        StringDecryptor.decrypt(-34092462741319L))
                .observe(getViewLifecycleOwner(), response -> handleParkNRideResponse(response));
    }

    /**
     * Asks the fused provider for one high-accuracy update, with a 5 ms interval and no minimum
     * gap, delivered to locationCallback. A new client is made from appContext on each call. No
     * permission check happens in this method; the lint warning for it is suppressed.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates() {
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(5L);
        request.setFastestInterval(0L);
        request.setNumUpdates(1);
        locationClient = LocationServices.getFusedLocationProviderClient(appContext);

        // Looper.myLooper is null on a thread without a looper, and requireNonNull then throws
        // NullPointerException; the Task completion listener that leads here runs on the main
        // thread, which has one.
        Looper looper = Looper.myLooper();

        Objects.requireNonNull(looper);
        locationClient.requestLocationUpdates(request, locationCallback, looper);
    }

    /**
     * The flag passed in is not used.
     */
    @Override
    public void onComplete(boolean success) {}

    /**
     * Observed with the fragment as owner, unlike the route fetches, which use the view lifecycle.
     */
    public final void searchStopsRemote(String query, String field) {
        // The reply goes to handlePlaceResults with the same query and field, which can start the
        // next search.
        placeSearchViewModel.searchPlaces(query).observe(this, response -> handlePlaceResults(query, field, response));
    }

    /**
     * Starts a search for the current ends. An end with coordinates but id -1 gets 10000, so
     * location and place ends pass the id check; e.g. a location source with id -1 and [28.61,
     * 77.21] searches with id 10000. A missing travelTime becomes the current time, then the tab
     * flags pick the fetch and set lastSearchType. The names sent later to the route viewer come
     * from the fields, the source falling back to its hint.
     */
    public final void performSearch() {

        sourceEdit.clearFocus();
        destEdit.clearFocus();

        if (sourceCoords.size() > 0 && sourceStopId == -1) {
            sourceStopId = 10000;
        }

        if (destCoords.size() > 0 && destStopId == -1) {
            destStopId = 10000;
        }

        // An end still at -1 has neither an id nor coordinates; a toast is shown and nothing is
        // sent.
        if (destStopId == -1 || sourceStopId == -1) {

            Toast.makeText(appContext, StringDecryptor.decrypt(-34229901694791L), Toast.LENGTH_SHORT).show();
            return;
        }

        clearSourceButton.setVisibility(View.GONE);
        clearDestButton.setVisibility(View.GONE);

        // travelTime stays once set, so a time picked through TimeSetListener, or the one stamped
        // by the first search, is reused by later searches.
        if (travelTime == null || travelTime.isEmpty()) {
            travelTime = timeFormat.format(new Date());
        }

        if (showingBus) {

            fetchRoutesWithDefaults(sourceStopId, destStopId, travelTime);
            lastSearchType = StringDecryptor.decrypt(-34101052675911L);

        } else if (showingMulti) {

            fetchRoutesWithDefaults(sourceStopId, destStopId, travelTime);
            lastSearchType = StringDecryptor.decrypt(-34118232545095L);

        } else if (showingPark) {

            // fetchParkNRide does not reset the counters, so the park branch sets up its own
            // one-request round here.
            responsesByMode.clear();
            pendingRequests = 1;
            completedRequests = 0;
            fetchParkNRide(sourceStopId, destStopId);
            lastSearchType = StringDecryptor.decrypt(-34144002348871L);

        } else if (showingAuto) {

            fetchRoutesWithDefaults(sourceStopId, destStopId, travelTime);
            lastSearchType = StringDecryptor.decrypt(-34165477185351L);

        } else {

            fetchRoutesWithDefaults(sourceStopId, destStopId, travelTime);
            lastSearchType = StringDecryptor.decrypt(-34204131891015L);
        }

        sourceNameForIntent = sourceEdit.getText().toString().trim();
        if (sourceNameForIntent.isEmpty()) {
            // The hint is used when the source field has no text, e.g. after a location fix has
            // set only the hint.
            sourceNameForIntent = sourceEdit.getHint().toString().trim();
        }

        destinationName = destEdit.getText().toString().trim();
    }

    /**
     * Fetches the bus stop list from the network only when attached and the bus versions differ;
     * when attached with matching versions nothing happens. When detached, the bus tab shows
     * allStops instead.
     */
    public final void loadStops() {

        if (isFragmentReady()) {

            if (latestBusStopsVersion != savedBusStopsVersion) {

                // A separate, non-cancelable dialog; the timer only dismisses progressDialog, so
                // handleStopsResponse has to close this one.
                final ProgressDialog dialog = new ProgressDialog(requireActivity());
                dialog.setMessage(StringDecryptor.decrypt(-33143274968903L));
                dialog.setCancelable(false);
                dialog.show();

                startLoadingTimer();

                directionsViewModel
                        .getStops(StringDecryptor.decrypt(-33259239085895L))
                        .observe(getViewLifecycleOwner(),
                                response -> handleStopsResponse(dialog, response));
            }

        } else if (showingBus) {

            if (allStops != null) {
                showStops(allStops);
            } else {
                Toast.makeText(appContext, getResources().getString(R.string.no_resp_from_server), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * 30 s in total with a tick every second. Once less than 15 s remain, the dialog message
     * changes on each tick. At the end the dialog is dismissed. Each call cancels the previous
     * timer and makes a new one.
     */
    public final void startLoadingTimer() {

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        timeoutTimer = new CountDownTimer(30000L, 1000L) {

            @Override
            public void onFinish() {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onTick(long msUntilFinished) {

                // Example: at 16 s left nothing changes; at 14 s and below each tick sets the same
                // fixed message.
                if (msUntilFinished < 15000L && progressDialog != null) {
                    progressDialog.setMessage(StringDecryptor.decrypt(-38511984088903L));
                }
            }
        }.start();
    }

    /**
     * Prepares the stop list for the non-bus tabs. A non-cancelable dialog appears whenever the
     * fragment is attached; when the general versions differ, handleCachedStopsResponse handles
     * the network reply and closes it, otherwise it is closed at once and cachedStops is shown
     * unless the bus tab is active.
     */
    public final void loadCachedStops() {

        if (!isFragmentReady())
            return;

        final ProgressDialog dialog = new ProgressDialog(requireActivity());
        dialog.setMessage(StringDecryptor.decrypt(-33276418955079L));
        dialog.setCancelable(false);
        dialog.show();

        if (latestStopsVersion != savedStopsVersion) {

            startLoadingTimer();

            directionsViewModel
                    .getStops(StringDecryptor.decrypt(-33379498170183L))
                    .observe(getViewLifecycleOwner(),
                            response -> handleCachedStopsResponse(dialog, response));

        } else {

            dialog.dismiss();

            if (!showingBus) {
                if (cachedStops != null) {
                    showStops(cachedStops);
                } else if (appContext != null) {
                    Toast.makeText(appContext, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * Swaps name, id, coordinate list and type. The lists are swapped by reference, not copied.
     * A null name is shown as empty text. setText fires the TextWatchers, which can reset
     * the id and coordinates just swapped in, before performSearch runs.
     */
    public final void swapStops() {
        // The old source values are held here because the source fields are overwritten before the
        // destination ones are set.
        String oldSourceName = sourceStopName;
        int oldSourceId = sourceStopId;
        ArrayList<Double> oldSourceCoords = sourceCoords;
        // Hints are moved before the swap: if one field's text equals a fixed string, the other
        // field gets a fixed hint.
        if (sourceEdit.getText().toString().equals(StringDecryptor.decrypt(-32597814122311L))) {
            destEdit.setHint(StringDecryptor.decrypt(-32602109089607L));
        }
        if (destEdit.getText().toString().equals(StringDecryptor.decrypt(-32653648697159L))) {
            sourceEdit.setHint(StringDecryptor.decrypt(-32657943664455L));
        }
        sourceStopName = destStopName;
        sourceStopId = destStopId;
        sourceCoords = destCoords;
        destStopName = oldSourceName;
        destStopId = oldSourceId;
        destCoords = oldSourceCoords;
        // A name matching a fixed string puts a fixed hint and text into the field instead of the
        // name.
        if (sourceStopName != null && sourceStopName.equalsIgnoreCase(StringDecryptor.decrypt(-32688008435527L))) {
            sourceEdit.setHint(StringDecryptor.decrypt(-32739548043079L));
            sourceEdit.setText(StringDecryptor.decrypt(-32791087650631L));
        } else {
            sourceEdit.setText(sourceStopName);
        }
        if (destStopName != null && destStopName.equalsIgnoreCase(StringDecryptor.decrypt(-32795382617927L))) {
            destEdit.setHint(StringDecryptor.decrypt(-32846922225479L));
            destEdit.setText(StringDecryptor.decrypt(-32898461833031L));
        } else {
            destEdit.setText(destStopName);
        }
        // Types are swapped after the texts, so the TextWatchers run while each end still has its
        // old type.
        String oldSourceType = sourceType;
        sourceType = destType;
        destType = oldSourceType;
        routesList.setVisibility(View.GONE);
        pastSearchesLayout.setVisibility(View.GONE);
        performSearch();
    }

    /**
     * Hides the soft keyboard from the focused view's window. When nothing has focus a new View
     * stands in; it is not attached, so its window token is null.
     */
    public final void hideKeyboard() {
        if (isFragmentReady()) {
            InputMethodManager inputManager = (InputMethodManager) requireActivity()
                    .getSystemService(StringDecryptor.decrypt(-34839787050823L));
            View currentFocus = requireActivity().getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(requireActivity());
            }
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Stored counts are keyed by stop name and type, with this fragment passed as the callback.
     */
    public final void updatePastSearchCount(PastSearchTripPlanner planner, int count) {
        if (isFragmentReady()) {
            PastTripPlannerCache.updateSearchCount(getContext(), this, planner.getStop_name(), planner.getStop_type(), count);
        }
    }

    /**
     * A new past search starts with count 1.
     */
    public final void savePastSearch(AllStops stop) {
        if (isFragmentReady()) {
            PastTripPlannerCache.insertPastSearch(getContext(), this, stop, 1);
        }
    }

    public final void updateStopSearchCount(AllStops stop, int count) {
        if (isFragmentReady()) {
            PastTripPlannerCache.updateSearchCount(getContext(), this, stop.getName(), stop.getStop_type(), count);
        }
    }

    // True when no leg of the trip has the excluded route type.
    public final boolean canUseIntegratedTicketing(List<TripRoute> routes) {

        for (TripRoute route : routes) {

            if (route.getType().equalsIgnoreCase(StringDecryptor.decrypt(-35088895153991L))) {
                return false;
            }
        }

        return true;
    }

    /**
     * True only when the fragment is added and requireActivity succeeds. If requireActivity throws
     * IllegalStateException, a fixed message is recorded in Crashlytics, unsent reports are sent
     * and false is returned. Many UI paths check this before touching views or the activity.
     */
    public final boolean isFragmentReady() {
        boolean ready = false;
        try {
            if (isAdded()) {
                requireActivity();
                ready = true;
            }
            return ready;
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(StringDecryptor.decrypt(-34895621625671L)));
            FirebaseCrashlytics.getInstance().sendUnsentReports();
            return false;
        }
    }

    /**
     * Keeps the application context rather than the activity, so toasts and adapters made with
     * appContext don't hold on to the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    /**
     * Builds the view and wires everything. Order matters: the tab params, the four version
     * numbers, routeItems and routesAdapter must be set before showBusMode, which uses them;
     * pastSearchAdapter is made afterwards, which is why showBusMode checks it for null;
     * locationClient must exist before requestLocation. When the fragment isn't ready no view is
     * made and null is returned.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (isFragmentReady()) {
            view = inflater.inflate(R.layout.fragment_direction_new, container, false);
            sourceEdit = view.findViewById(R.id.edit_source_stop);
            destEdit = view.findViewById(R.id.edit_destination_stop);
            clearSourceButton = view.findViewById(R.id.ib_clear_src);
            clearDestButton = view.findViewById(R.id.ib_clear_dest);
            routesList = view.findViewById(R.id.lv_routes);
            pastSearchesList = view.findViewById(R.id.lv_pastSearches);
            resultsRecycler = view.findViewById(R.id.rv_routes);
            sourceIcon = view.findViewById(R.id.iv_1);
            destIcon = view.findViewById(R.id.iv_3);
            busLayout = view.findViewById(R.id.rl_bus);
            metroLayout = view.findViewById(R.id.rl_metro);
            multiLayout = view.findViewById(R.id.rl_multi);
            autoLayout = view.findViewById(R.id.rl_mm);
            parkLayout = view.findViewById(R.id.rl_park);
            metroIcon = view.findViewById(R.id.metro_img);
            multiIcon2 = view.findViewById(R.id.iv_multi_img_2);
            multiIcon1 = view.findViewById(R.id.iv_multi_img_1);
            busIcon = view.findViewById(R.id.bus_img);
            parkIcon = view.findViewById(R.id.park);
            autoIcon = view.findViewById(R.id.mm_img);
            autoRickshawIcon = view.findViewById(R.id.iv_auto);
            clockIcon = view.findViewById(R.id.iv_time_clock);
            multiLabel = view.findViewById(R.id.tv_3);
            metroLabel = view.findViewById(R.id.tv_2);
            busLabel = view.findViewById(R.id.tv_1);
            parkLabel = view.findViewById(R.id.tv_4);
            autoLabel = view.findViewById(R.id.tv_5);
            myLocationText = view.findViewById(R.id.tv_my_location);
            pastSearchesLayout = view.findViewById(R.id.ll_past_searches);
            RelativeLayout swapButton = view.findViewById(R.id.rv_swap);
            ImageView settingsButton = view.findViewById(R.id.iv_settings);
            directionsViewModel = new DirectionsViewModel();
            settingsButton.setOnClickListener(v -> openSettings(v));
            showingBus = true;
            showingMetro = false;
            showingMulti = false;
            showingPark = false;
            showingAuto = false;
            // 8 dp converted to pixels by AppUtils.dpToPx becomes the end margin of every tab.
            int margin = AppUtils.dpToPx(8, appContext);
            inactiveTabParams.weight = 0.3F;
            inactiveTabParams.setMarginEnd(margin);
            activeTabParams.weight = 0.4F;
            activeTabParams.setMarginEnd(margin);
            progressDialog = new ProgressDialog(requireActivity());
            prefs = getContext().getSharedPreferences(StringDecryptor.decrypt(-30527639885639L), 0);
            prefsEditor = prefs.edit();
            // All four versions default to 0, so with nothing stored each pair matches and no
            // network stop load starts.
            savedStopsVersion = prefs.getInt(StringDecryptor.decrypt(-30613539231559L), 0);
            latestStopsVersion = prefs.getInt(StringDecryptor.decrypt(-30682258708295L), 0);
            savedBusStopsVersion = prefs.getInt(StringDecryptor.decrypt(-30781042956103L), 0);
            latestBusStopsVersion = prefs.getInt(StringDecryptor.decrypt(-30841172498247L), 0);
            routeItems = new ArrayList<>();
            routesAdapter = new RouteAdapter(routeItems, this, false, metroMode);
            placeSearchViewModel = new PlaceSearchViewModel();
            stopsAdapter = new StopSuggestionAdapter(getContext(), R.layout.dropdown_directions, stopSuggestions);
            pnrId = prefs.getString(StringDecryptor.decrypt(-30931366811463L), StringDecryptor.decrypt(-30991496353607L));
            modeTabs.add(StringDecryptor.decrypt(-30995791320903L));
            modeTabs.add(StringDecryptor.decrypt(-31012971190087L));
            // showBusMode clears modeTabs and adds its own values, so the query after it uses the
            // bus tab's values, not the two added just before.
            showBusMode();
            PastTripPlannerCache.searchPastSearchesByIds(getContext(), this, modeTabs);
            if (savedInstanceState != null) {
                // lastLocation is read back from savedInstanceState under a fixed key.
                lastLocation = savedInstanceState.getParcelable(StringDecryptor.decrypt(-31038740993863L));
            }
            locationClient = LocationServices.getFusedLocationProviderClient(appContext);
            // Needs locationClient from the line above; on the first fix this fills only the
            // source.
            requestLocation();
            pastSearchAdapter = new PastSearchAdapter2(getContext(), R.layout.dropdown_directions, pastSearches);
            pastSearchesList.setAdapter(pastSearchAdapter);
            pastSearchesList.setOnItemClickListener(pastSearchClickListener);
            myLocationText.setOnClickListener(v -> onMyLocationClick(v));
            sourceEdit.setOnTouchListener((v, event) -> onSourceTouch(v, event));
            destEdit.setOnTouchListener((v, event) -> onDestinationTouch(v, event));
            swapButton.setOnClickListener(v -> onSwapClick(v));
            busLayout.setOnClickListener(v -> onBusClick(v));
            metroLayout.setOnClickListener(v -> onMetroClick(v));
            multiLayout.setOnClickListener(v -> onMultiClick(v));
            autoLayout.setOnClickListener(v -> onAutoClick(v));
            parkLayout.setOnClickListener(v -> onParkClick(v));
            clearSourceButton.setOnClickListener(v -> clearSource(v));
            clearDestButton.setOnClickListener(v -> clearDestination(v));
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            resultsRecycler.setLayoutManager(layoutManager);
            resultsRecycler.setItemAnimator(new DefaultItemAnimator());
            resultsRecycler.setAdapter(routesAdapter);
            // Source text watcher. Text equal to a fixed string resets the source end and shows
            // past searches; other text shows suggestions, filters them locally and, from three
            // characters on, can schedule a remote search 250 ms later.
            sourceEdit.addTextChangedListener(new TextWatcher() {
                private void runRemoteSearch(String query) {
                    // Marks a search as in flight; handlePlaceResults clears the flag.
                    suppressSuggestions = true;
                    try {
                        searchStopsRemote(query, StringDecryptor.decrypt(-381264435015L));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {}

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    if (sourceEdit.getText().toString().equals(StringDecryptor.decrypt(-368379533127L))) {
                        routesList.setVisibility(View.GONE);
                        clearSourceButton.setVisibility(View.GONE);
                        pastSearchesLayout.setVisibility(View.VISIBLE);
                        sourceCoords.clear();
                        sourceStopId = -1;
                        sourceStopName = StringDecryptor.decrypt(-372674500423L);
                    } else {
                        pastSearchesLayout.setVisibility(View.GONE);
                        routesList.setVisibility(View.VISIBLE);
                        clearSourceButton.setVisibility(View.VISIBLE);
                        if (stopsAdapter != null) {
                            stopsAdapter.getFilter().filter(text);
                        }
                        // Example: typing "Ka" only filters locally; the third character in "Kas"
                        // can schedule a remote search.
                        if (text.length() >= 3) {
                            String query = sourceEdit.getText().toString();
                            // && binds tighter than ||, so this schedules when suppressSuggestions
                            // is false and the text differs from lastQuery, or whenever lastQuery
                            // equals a fixed string, even while suppressSuggestions is true.
                            if (!suppressSuggestions && !lastQuery.equalsIgnoreCase(query)
                                    || lastQuery.equalsIgnoreCase(StringDecryptor.decrypt(-376969467719L))) {
                                // query is captured now, so each keystroke that passes the test
                                // queues its own search for the text it saw.
                                new Handler().postDelayed(() -> runRemoteSearch(query), 250L);
                            }
                        }
                    }
                }
            });
            // Destination text watcher, like the source one but with a 100 ms delay and a
            // different test.
            destEdit.addTextChangedListener(new TextWatcher() {
                private void runRemoteSearch(String query) {
                    suppressSuggestions = true;
                    try {
                        searchStopsRemote(query, StringDecryptor.decrypt(-10186674771783L));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {}

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    if (destEdit.getText().toString().equals(StringDecryptor.decrypt(-10173789869895L))) {
                        routesList.setVisibility(View.GONE);
                        clearDestButton.setVisibility(View.GONE);
                        pastSearchesLayout.setVisibility(View.VISIBLE);
                        destStopId = -1;
                        destCoords.clear();
                        destStopName = StringDecryptor.decrypt(-10178084837191L);
                    } else {
                        pastSearchesLayout.setVisibility(View.GONE);
                        routesList.setVisibility(View.VISIBLE);
                        clearDestButton.setVisibility(View.VISIBLE);
                        if (stopsAdapter != null) {
                            stopsAdapter.getFilter().filter(text);
                        }
                        if (text.length() >= 3) {
                            String query = destEdit.getText().toString();
                            // Here the parentheses make suppressSuggestions block all scheduling
                            // while true; only when it is false do the lastQuery tests apply.
                            if (!suppressSuggestions && (!lastQuery.equalsIgnoreCase(query)
                                    || lastQuery.equalsIgnoreCase(StringDecryptor.decrypt(-10182379804487L)))) {
                                new Handler().postDelayed(() -> runRemoteSearch(query), 100L);
                            }
                        }
                    }
                }
            });
            clockIcon.setOnClickListener(v -> showTimePicker(v));
        } else {
            view = null;
        }
        return view;
    }

    /**
     * Checks the status of pnrId again on every resume when it is non-empty; pnrId is read in
     * onCreateView, which must have run first.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!pnrId.isEmpty()) {
            fetchInitiateStatus(pnrId);
        }
    }
}
