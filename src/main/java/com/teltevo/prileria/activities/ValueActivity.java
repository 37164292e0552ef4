/*
 * Lets a rider pick a route, a starting stop and a destination stop, shows the fare for one to
 * three tickets, then creates a booking and opens a payment or confirmation screen. onCreate reads
 * intent extras and saved preferences, seeds the route and starting stop from the validation
 * response, reads stop lists from the local database and wires the listeners. Choosing a route
 * calls loadStops with startOrEnd 0, choosing a start calls it with 1, and choosing a destination
 * calls updateFareDisplay. Route and route-detail reads run on a single-thread executor and come
 * back through runOnUiThread. A session countdown and a 15-second loading timer can end the screen
 * or report an error, and submitBooking sends the form through TicketModel.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.DatabaseAccess;
import com.teltevo.prileria.db.StopEntity;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.models.ticket_v4.Booking;
import com.teltevo.prileria.models.ticket_v4.BookingDataRequest;
import com.teltevo.prileria.models.ticket_v4.BookingRequest;
import com.teltevo.prileria.models.ticket_v4.CreateBookingRequest;
import com.teltevo.prileria.models.ticket_v4.CreateBookingResponse;
import com.teltevo.prileria.models.ticket_v4.NewFareOptionsEntry;
import com.teltevo.prileria.models.ticket_v4.NewValidate;
import com.teltevo.prileria.models.ticket_v4.OTPData;
import com.teltevo.prileria.ticket.DatabaseType;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.ticket.FareOptions;
import com.teltevo.prileria.ticket.FareOptionsEntry;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.prileria.secure.LocationRequestHandle;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import androidx.core.content.res.ResourcesCompat;
import com.google.maps.android.SphericalUtil;
import com.prileria.secure.StopDropdownAdapter;
import com.prileria.secure.StopNameFormatter;
import com.prileria.secure.StringDecryptor;
import androidx.lifecycle.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Most state lives in public fields shared by the listeners, the database readers and the booking
 * callback; stop index fields use -1 to mean nothing has been chosen yet.
 */
public class ValueActivity extends BaseActivity {

    /**
     * Static and assigned in onCreate; hideKeyboardFrom does nothing while it is still null, so
     * calls made before onCreate reaches that line are silent.
     */
    public static InputMethodManager inputMethodManager;
    public String firstSuggestionRoute;
    public String secondSuggestionRoute;
    public String thirdSuggestionRoute;
    public String selectedRoute;
    public String sourceName;
    public String destinationName;
    public String ticketCategory;
    public String stopCode;
    public ProgressDialog progressDialog;
    public SharedPreferences preferences;
    public CountDownTimer loadingTimer;
    public AutoCompleteTextView routeInput;
    public Button payButton;
    public LinearLayout routeSuggestionLayout;
    public RadioButton ticketCountButton;
    public RadioGroup ticketCountGroup;
    public RelativeLayout firstSuggestionLayout;
    public TextView totalFareView;
    public DatabaseAccess databaseAccess;
    public NewValidate validateResponse;
    public OTPData otpData;
    public FareDiscovery fareDiscovery;
    public FareOptions fareOptions;
    public TicketModel ticketModel;
    public Boolean isAc;
    public ExecutorService executor;
    public long sessionLength;
    public CountDownTimer sessionCountDown;
    public AutoCompleteTextView startingStopInput;
    public RelativeLayout secondSuggestionLayout;
    public TextView payableFareView;
    public long sessionStartTime;
    public AutoCompleteTextView destinationStopInput;
    public RelativeLayout thirdSuggestionLayout;
    public TextView discountView;
    public RelativeLayout routeLayout;
    public TextView firstRouteNameView;
    public RelativeLayout sourceLayout;
    public TextView secondRouteNameView;
    public boolean fareOptionsLoaded;
    public float payableAmount;
    public RelativeLayout destinationLayout;
    public TextView thirdRouteNameView;
    public String vendorBookingId;
    public boolean bookingCreated;
    public TextView firstTowardsView;
    public String payableAmountText;
    public boolean routesReady;
    public TextView secondTowardsView;
    public boolean stopsLoaded;
    public TextView thirdTowardsView;
    public boolean stopSelectionValid;
    public TextView sessionTimeView;
    public boolean routeChosen;
    public boolean paymentReady;
    public String passengerType;
    public boolean sessionTimerEnabled;
    public String passType;
    public boolean isRoundTrip;
    public String bookingRoute;
    public String startStopName;
    public String secondaryFlag;
    public String labelPreference;
    public String agencyName;
    public String token;
    public final int suggestionLimit = 2;
    /**
     * Each key is [normalized route name, raw route name] and each value is [label, towards text,
     * raw route name, a fixed fourth string]; populateRouteDropdown fills it and never clears it,
     * so a repeated call overwrites equal keys instead of adding duplicates.
     */
    public final HashMap<List<String>, List<String>> routeSuggestions = new HashMap<>();
    /**
     * Maps a route name to a pair of two route columns; rebuilt by onRoutesReceived, and
     * selectRoute reads the pair's second value as the text shown after the route name.
     */
    public HashMap<String, Pair<String, String>> routeOptions = new HashMap<>();
    public String busNumber = StringDecryptor.decrypt(-133873142961991L);
    public String lastStopName = null;
    public String cachedRoute = null;
    public String cachedStop = null;
    public String cachedDirection = null;
    public String savedRoute = null;
    public String busLabel = StringDecryptor.decrypt(-133877437929287L);
    public String routeLongName = StringDecryptor.decrypt(-133890322831175L);
    public String routeDisplayName = StringDecryptor.decrypt(-133894617798471L);
    public String shortRouteName = StringDecryptor.decrypt(-133898912765767L);
    public String ticketStartStopName = StringDecryptor.decrypt(-133903207733063L);
    /**
     * -1 means no start (or end) stop is chosen; routeChosen needs both startStopIndex and
     * endStopIndex to differ from -1.
     */
    public int startStopIndex = -1;
    /**
     * The ticket* fields stay at their defaults until createBooking copies them from a successful
     * booking response.
     */
    public int ticketStartIndex = -1;
    public int selectedStopIndex = 0;
    /**
     * Filled by loadFareOptions with the final fare of each fare option key; a later entry with
     * the same key replaces an earlier one.
     */
    public HashMap<String, Float> fareByStop = new HashMap<>();
    /**
     * Replaced by the parsed label of the checked radio button in onTicketCountChanged, and by the
     * booked count in createBooking.
     */
    public int ticketCount = 1;
    /**
     * Stays -1 until a booking response supplies the per-ticket fare sent to the payment screen.
     */
    public float farePerTicket = -1.0F;
    public float discountAmount = 0.0F;
    public String ticketEndStopName = StringDecryptor.decrypt(-133907502700359L);
    public int endStopIndex = -1;
    public int ticketEndIndex = -1;
    public boolean stopsSelected = false;
    /**
     * Index 0 is read as latitude and index 1 as longitude by onStopsReceived and submitBooking.
     */
    public ArrayList<Double> coordinates = new ArrayList<>();
    public HashMap<String, String> routeNameByStop = new HashMap<>();
    /**
     * latitude and longitude keep 0.0 unless coordinates holds at least two values when
     * submitBooking runs.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * Stop index to the fare option that covers it; built by buildFareIndex and looked up with
     * endStopIndex in updateFareDisplay.
     */
    public HashMap<Integer, NewFareOptionsEntry> fareOptionsByStop = new HashMap<>();
    public ArrayList<NewFareOptionsEntry> fareOptionList = new ArrayList<>();
    public String payAmountLabel = StringDecryptor.decrypt(-133911797667655L);
    public HashMap<Pair<String, String>, HashMap<String, String>> routesMap = new HashMap<>();
    /**
     * Filled in onStopsReceived; selectStop and populateStopDropdown treat the key size() - 1 as
     * the last stop, so keys are expected to run from 0 to size() - 1.
     */
    public HashMap<Integer, AllStops> stopsById = new HashMap<>();
    /**
     * One Location object reused for every nearest-stop search; onStopsReceived overwrites its
     * latitude and longitude before each search.
     */
    public final Location userLocation = new Location(StringDecryptor.decrypt(-133916092634951L));
    public String selectedStopName = StringDecryptor.decrypt(-133933272504135L);

    // Destination stop chosen from the dropdown
    public final AdapterView.OnItemClickListener destinationClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The keyboard is hidden first so it does not cover the fare views that
            // updateFareDisplay reveals.
            hideKeyboardFrom(ValueActivity.this);
            try {
                // Destination items are Pair values of stop index and stop name; an item of
                // another type throws ClassCastException, which the catch below prints, leaving
                // the earlier selection in place.
                Pair item = (Pair) parent.getItemAtPosition(position);
                destinationStopInput.setText((CharSequence) item.second);
                endStopIndex = (Integer) item.first;
                // routeChosen is true only when both stop indices are set; onBuyClicked accepts
                // this or paymentReady.
                routeChosen = endStopIndex != -1 && startStopIndex != -1;
                destinationStopInput.clearFocus();
                // Looks up the fare option for the new endStopIndex; when none covers it, a toast
                // is shown and the fare views keep their previous state.
                updateFareDisplay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Route chosen from the dropdown
    public final AdapterView.OnItemClickListener routeClickListener = new AdapterView.OnItemClickListener() {
        // Runs 100 ms after a route click through a Handler post, so the starting-stop dropdown
        // opens after this click handler has returned.
        private void focusStartingStop() {
            startingStopInput.requestFocus();
            startingStopInput.showDropDown();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyboardFrom(ValueActivity.this);
            // The start and destination stops belong to the previous route, so their text and
            // indices are cleared before the new route is read.
            startingStopInput.setText(StringDecryptor.decrypt(-139134477899591L));
            destinationStopInput.setText(StringDecryptor.decrypt(-139138772866887L));
            endStopIndex = -1;
            startStopIndex = -1;
            // Route dropdown items are lists of strings: element 0 holds the route text and
            // element 1 the towards text, each split on a fixed separator string.
            List item = (List) parent.getItemAtPosition(position);
            // The route input shows the part before the separator with its first character
            // removed.
            routeInput.setText(((String) item.get(0)).split(StringDecryptor.decrypt(-139143067834183L))[0].substring(1));
            String routeSegment = ((String) item.get(0)).split(StringDecryptor.decrypt(-139151657768775L))[1];
            // The end index is routeSegment.length() - 1, so both the first and the last character
            // of the segment are dropped; a 5-character segment keeps its characters 1 to 3.
            routeLongName = ((String) item.get(0)).split(StringDecryptor.decrypt(-139160247703367L))[1]
                    .substring(1, routeSegment.length() - 1);
            stopSelectionValid = true;
            // lastStopName must be set before refreshRoutes, which appends it to the route input
            // text.
            lastStopName = ((String) item.get(1)).split(StringDecryptor.decrypt(-139168837637959L))[1].substring(1);
            refreshRoutes();
            routeInput.clearFocus();
            clearFareDisplay();
            // The matching suggestion pill is highlighted with applySelection false so selectRoute
            // does not load the stops a second time; when no pill matches, all three are reset to
            // the plain style.
            if (routeLongName.equalsIgnoreCase(firstSuggestionRoute)) {
                selectRoute(firstSuggestionLayout, firstSuggestionRoute, firstRouteNameView, firstTowardsView, false);
            } else if (routeLongName.equalsIgnoreCase(secondSuggestionRoute)) {
                selectRoute(secondSuggestionLayout, secondSuggestionRoute, secondRouteNameView, secondTowardsView, false);
            } else if (!routeLongName.equalsIgnoreCase(thirdSuggestionRoute)) {
                resetSuggestionStyles();
            } else {
                selectRoute(thirdSuggestionLayout, thirdSuggestionRoute, thirdRouteNameView, thirdTowardsView, false);
            }
            selectedRoute = routeLongName;
            // loadStops runs on the UI thread and cancels this timer on its normal path, so the
            // timer only fires when that path is not reached within 15 seconds.
            startLoadingTimer();
            loadStops(routeLongName, 0, -1);
            startingStopInput.requestFocus();
            // requestFocus happens at once, and the dropdown is opened 100 ms later through
            // focusStartingStop.
            new Handler().postDelayed(() -> focusStartingStop(), 100L);
        }
    };

    // Starting stop chosen from the dropdown
    public final AdapterView.OnItemClickListener startingStopClickListener = new AdapterView.OnItemClickListener() {
        // Posted 200 ms after a starting stop is chosen so the destination list, just rebuilt by
        // loadStops, opens once the click has been handled.
        private void openDestinationDropdown() {
            destinationStopInput.showDropDown();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            hideKeyboardFrom(ValueActivity.this);
            try {
                // Starting-stop items are Pair values of stop index and stop name; a cast failure
                // is caught and printed below.
                Pair item = (Pair) parent.getItemAtPosition(position);
                startStopName = (String) item.second;
                startStopIndex = (Integer) item.first;
                // Destinations depend on the start, so any earlier destination index is dropped.
                endStopIndex = -1;
                startingStopInput.setText(startStopName);
                startingStopInput.clearFocus();
                destinationStopInput.setText(StringDecryptor.decrypt(-170247220991815L));
                // An index of -1 means no real stop was chosen; the destination input is then
                // disabled and stopsSelected cleared, which blocks onBuyClicked.
                if (startStopIndex != -1) {
                    // startOrEnd 1 lists only stops after startStopIndex, so a destination can
                    // never come before the start.
                    loadStops(routeLongName, 1, startStopIndex);
                    destinationStopInput.setEnabled(true);
                    stopsSelected = true;
                    onStartStopChosen();
                    destinationStopInput.requestFocus();
                    new Handler().postDelayed(() -> openDestinationDropdown(), 200L);
                } else {
                    destinationStopInput.setEnabled(false);
                    stopsSelected = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Button labels come from onCreate as "1", "2" and "3"; checking "2" makes ticketCount 2 and
     * updateFareDisplay doubles both fares.
     */
    private void onTicketCountChanged(RadioGroup group, int checkedId) {
        String value = String.valueOf(((RadioButton) findViewById(checkedId)).getText());
        ticketCount = Integer.parseInt(value);
        updateFareDisplay();
    }

    /**
     * Focusable is set again before requestFocus because the view may have been made unfocusable
     * earlier.
     */
    private void showStartingStopDropdown() {
        startingStopInput.setFocusable(true);
        startingStopInput.requestFocus();
        startingStopInput.showDropDown();
    }

    /**
     * Does nothing when routeLongName equals a fixed string; otherwise both stops and the fare are
     * cleared and the starting list reopens after 100 ms. Returning false leaves the touch
     * unconsumed, so the view still handles it normally.
     */
    private boolean onStartingStopTouched(View view, MotionEvent motionEvent) {
        if (!routeLongName.equalsIgnoreCase(StringDecryptor.decrypt(-139121592997703L))) {
            startingStopInput.setText(StringDecryptor.decrypt(-139125887964999L));
            startStopIndex = -1;
            endStopIndex = -1;
            destinationStopInput.setText(StringDecryptor.decrypt(-139130182932295L));
            destinationStopInput.setEnabled(false);
            clearFareDisplay();
            new Handler().postDelayed(() -> {
                showStartingStopDropdown();
            }, 100L);
        }
        return false;
    }

    /**
     * The pill click handlers pass applySelection true, so selectRoute also reloads stops and
     * rewrites the route input.
     */
    private void onFirstSuggestionClicked(View view) {
        selectRoute(
                firstSuggestionLayout,
                firstSuggestionRoute,
                firstRouteNameView,
                firstTowardsView,
                true);
    }

    private void onSecondSuggestionClicked(View view) {
        selectRoute(
                secondSuggestionLayout,
                secondSuggestionRoute,
                secondRouteNameView,
                secondTowardsView,
                true);
    }

    private void onThirdSuggestionClicked(View view) {
        selectRoute(
                thirdSuggestionLayout,
                thirdSuggestionRoute,
                thirdRouteNameView,
                thirdTowardsView,
                true);
    }

    private void onBuyClicked(View view) {
        // pay button clicked after session expiry: go back to the main screen
        if (!isSessionActive()) {
            returnToMain();
            return;
        }

        // stopSelectionValid is set once a route is picked, stopsSelected once a starting stop is
        // picked, and routeChosen or paymentReady once a destination or fare is known; all three
        // must hold.
        if (stopSelectionValid && stopsSelected && (routeChosen || paymentReady)) {
            // The button label changes before the request; the createBooking observer restores it
            // whatever the response is.
            payButton.setText(StringDecryptor.decrypt(-138966974175047L));
            submitBooking();
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-139031398684487L), Toast.LENGTH_SHORT).show();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    // Logic to find the nearest stop
    public static AllStops findNearestStop(List<AllStops> stops, Location userLoc) {
        // A null location returns null at once; onStopsReceived always passes its own non-null
        // Location.
        AllStops nearestStop = null;
        if (userLoc == null) {
            return null;
        }
        // 1E07 meters (10,000 km) is the starting bound, so only stops nearer than that can be
        // chosen.
        float currentMinValueInMeters = 1E07F;
        for (int i = 0; i < stops.size(); i++) {
            AllStops stop = stops.get(i);
            // Distances are rounded to whole meters before comparing; stops at 119.6 m and 120.4 m
            // both count as 120.
            float distance = Math.round(
                    SphericalUtil.computeDistanceBetween(
                            new LatLng(stop.getLat(), stop.getLng()),
                            new LatLng(userLoc.getLatitude(), userLoc.getLongitude())
                    )
            );
            // Because the test is <=, a tie goes to the later stop in the list; the 119.6 m and
            // 120.4 m stops above end with the second one chosen.
            if (distance <= currentMinValueInMeters) {
                nearestStop = stop;
                currentMinValueInMeters = distance;
            }
        }
        // If no stop near the user is found, default to the first one
        return nearestStop == null ? stops.get(0) : nearestStop;
    }

    public static void hideKeyboardFrom(Activity activity) {
        // The current focus supplies the window token; without one, a new detached View is used,
        // whose token is null.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager manager = inputMethodManager;
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void saveRemoteConfig(FirebaseRemoteConfig remoteConfig, Boolean activated) {
        // Two values are read from remote config and stored in preferences; the activated flag is
        // not consulted, so they are saved whether or not new values were activated.
        long fetchedSessionLength = remoteConfig.getLong(StringDecryptor.decrypt(-138490232805191L));
        boolean logOutEnabled = remoteConfig.getBoolean(StringDecryptor.decrypt(-138580427118407L));

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(StringDecryptor.decrypt(-138670621431623L), fetchedSessionLength);
        editor.putBoolean(StringDecryptor.decrypt(-138765110712135L), logOutEnabled);
        // commit writes synchronously and returns false on failure; apply then queues the same
        // edits for an asynchronous write.
        if (!editor.commit()) {
            editor.apply();
        }
    }

    private void deliverRoutes(HashMap routes) {
        onRoutesReceived(routes);
    }

    // Runs on the executor; hands the routes to the UI thread
    private void loadRoutes() {
        // Runs on the executor with its own SECONDARY database handle, closed in finally so it is
        // released on success and on failure.
        DatabaseAccess instance = DatabaseAccess.getInstance(this, DatabaseType.SECONDARY);
        instance.open();
        try {
            HashMap routes = instance.getRoutes(
                    sourceName.equalsIgnoreCase(StringDecryptor.decrypt(-138846715090759L)) ? null : sourceName);
            // onRoutesReceived touches views, so the result goes back to the UI thread.
            runOnUiThread(() -> deliverRoutes(routes));
        } catch (Exception e) {
            // On failure an empty result is handed to the UI thread, which shows the no-routes toast.
            runOnUiThread(() -> deliverRoutes(new HashMap()));
            System.out.println(e.getMessage());
        } finally {
            instance.close();
        }
    }

    private void onRouteDetailsLoaded(HashMap stops) {
        onStopsReceived(stops);
    }

    // Runs on the executor; hands the stops to the UI thread
    private void loadRouteDetails(String route, String source) {
        // Same pattern as loadRoutes: own SECONDARY handle, result or an empty map posted to the
        // UI thread, and the handle closed in finally.
        DatabaseAccess instance = DatabaseAccess.getInstance(this, DatabaseType.SECONDARY);
        instance.open();
        try {
            HashMap routesDetails = instance.getRoutesDetails(route, source);
            runOnUiThread(() -> onRouteDetailsLoaded(routesDetails));
        } catch (Exception e) {
            // An empty map makes onStopsReceived skip the nearest-stop search and show its
            // empty-stops toast.
            runOnUiThread(() -> onRouteDetailsLoaded(new HashMap()));
            System.out.println(e.getMessage());
        } finally {
            instance.close();
        }
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    /**
     * Executed on the executor by onCreate, but it only posts loadRoutesAsync to the UI thread,
     * which queues loadRoutes back on the same executor after this task ends.
     */
    private void preloadStops() {
        runOnUiThread(() -> loadRoutesAsync());
    }

    private void showDestinationDropdown() {
        destinationStopInput.showDropDown();
    }

    private boolean onDestinationTouched(View view, MotionEvent motionEvent) {
        // The destination list only opens when a route is set and a starting stop chosen;
        // otherwise a toast is shown. Both branches return false so the touch is not consumed.
        if (!routeLongName.equalsIgnoreCase(StringDecryptor.decrypt(-138868189927239L)) && startStopIndex != -1) {
            endStopIndex = -1;
            destinationStopInput.setText(StringDecryptor.decrypt(-138872484894535L));
            clearFareDisplay();
            destinationStopInput.requestFocus();
            new Handler().postDelayed(() -> {
                showDestinationDropdown();
            }, 100L);
            return false;
        }
        Toast.makeText(this, StringDecryptor.decrypt(-138876779861831L), Toast.LENGTH_SHORT).show();
        return false;
    }

    private void showRouteDropdown() {
        routeInput.requestFocus();
        routeInput.showDropDown();
    }

    /**
     * Clears the route, both stops and their indices; stopSelectionValid false blocks onBuyClicked
     * until a route is chosen again.
     */
    private boolean onRouteTouched(View view, MotionEvent motionEvent) {
        routeLongName = StringDecryptor.decrypt(-138851010058055L);
        stopSelectionValid = false;
        routeInput.setText(StringDecryptor.decrypt(-138855305025351L));
        startingStopInput.setText(StringDecryptor.decrypt(-138859599992647L));
        destinationStopInput.setText(StringDecryptor.decrypt(-138863894959943L));
        startStopIndex = -1;
        endStopIndex = -1;
        routeInput.clearFocus();
        routeInput.setFocusable(true);
        new Handler().postDelayed(() -> {
            showRouteDropdown();
        }, 100L);
        return false;
    }

    public final void onRoutesReceived(HashMap<Pair<String, String>, HashMap<String, String>> routes) {
        // Clear existing routes and repopulate
        routesMap.clear();
        routesMap.putAll(routes);
        // The dropdown lists routeOptions: each route name with the two route columns that
        // NewValueActivity's dropdown shows, the second being the stop the route runs towards.
        routeOptions.clear();
        for (Map.Entry<Pair<String, String>, HashMap<String, String>> entry : routesMap.entrySet()) {
            // Keys of routesMap are pairs whose first value is the route name; when two keys share
            // that name, the later entry in iteration order wins.
            routeOptions.put(entry.getKey().first, new Pair<>(entry.getValue().get(StringDecryptor.decrypt(-120262391600967L)),
                    entry.getValue().get(StringDecryptor.decrypt(-120288161404743L))));
        }
        // When a route was handed in, its stop details are queued on the executor and arrive later
        // in onStopsReceived.
        if (!selectedRoute.equalsIgnoreCase(StringDecryptor.decrypt(-135251827464007L))) {
            loadRouteDetailsAsync(selectedRoute, sourceName);
        }
        // An empty result from either loadRoutes path lands here and shows a toast instead of
        // filling the dropdown.
        if (routesMap.size() == 0) {
            Toast.makeText(this, StringDecryptor.decrypt(-135256122431303L), Toast.LENGTH_SHORT).show();
        } else {
            populateRouteDropdown();
        }
    }

    public final void onStopsReceived(HashMap<Integer, AllStops> loadedStops) {
        // Clear and repopulate stops map
        stopsById.clear();
        stopsById.putAll(loadedStops);
        ArrayList<AllStops> stopsArray = new ArrayList<>(stopsById.values());

        // Update user location
        userLocation.setLatitude(coordinates.get(0));
        userLocation.setLongitude(coordinates.get(1));

        // Preselect the stop nearest to the user, ignoring the last stop when there are several
        if (stopsArray.size() > 0) {
            // The element dropped is the last one in the map's iteration order; with 5 stops,
            // subList(0, 4) searches only the first four. A single stop is searched on its own.
            selectStop(selectedStopIndex = findNearestStop(
                    stopsArray.size() > 1 ? stopsArray.subList(0, stopsArray.size() - 1) : stopsArray,
                    userLocation
            ).getId());
            // Writes the chosen stop's name into the starting-stop input.
            updateStopName(selectedStopIndex);
        }

        if (stopsById.size() == 0) {
            Toast.makeText(this, StringDecryptor.decrypt(-135329136875335L), Toast.LENGTH_SHORT).show();
        } else {
            populateRouteDropdown();
        }
    }

    public final void openPwaConfirmation() {
        // The booking id is stored in preferences before the confirmation screen starts, and sent
        // there with payableAmount as a float extra.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(StringDecryptor.decrypt(-135913252427591L), vendorBookingId);
        if (!editor.commit()) {
            editor.apply();
        }

        Intent i = new Intent(this, PWAConfirmationActivity.class);
        i.putExtra(StringDecryptor.decrypt(-135956202100551L), vendorBookingId);
        i.putExtra(StringDecryptor.decrypt(-135999151773511L), payableAmount);

        // The loading timer is cancelled so its error toast cannot appear over the next screen.
        cancelLoadingTimer();
        startActivity(i);
    }

    public final void selectStop(int index) {
        // -1 falls back to stop index 0.
        if (index == -1) {
            index = 0;
        }
        // The last stop is looked up by key size() - 1; a missing key makes getName throw, and the
        // catch stores a fixed name instead.
        AllStops lastStop = stopsById.get(stopsById.size() - 1);
        try {
            lastStopName = lastStop.getName();
        } catch (Exception e) {
            lastStopName = StringDecryptor.decrypt(-135397856352071L);
        }
        // On a missing index the catch sets only selectedStopName, so selectedStopIndex and
        // stopCode keep their earlier values.
        AllStops stop = stopsById.get(index);
        try {
            selectedStopName = stop.getName();
            selectedStopIndex = index;
            stopCode = stop.getCode();
        } catch (Exception e) {
            selectedStopName = StringDecryptor.decrypt(-135402151319367L);
        }

        onStopSelected();

        // The starting-stop dropdown is rebuilt on every selection from the current stopsById.
        populateStopDropdown(stopsById);
    }

    public final void loadFareOptions() {
        if (fareOptions != null) {
            // A null fare_options list is replaced on the FareOptions object itself, so later
            // readers see an empty list.
            if (fareOptions.getFare_options() == null) {
                fareOptions.setFare_options(new ArrayList<>());
            }
            for (int i = 0; i < fareOptions.getFare_options().size(); i++) {
                // Each list element must be a HashMap from String keys to FareOptionsEntry values;
                // anything else throws ClassCastException, which this method does not catch.
                HashMap<?, ?> options = (HashMap<?, ?>) fareOptions.getFare_options().get(i);
                for (Map.Entry<?, ?> entry : options.entrySet()) {
                    fareByStop.put((String) entry.getKey(), ((FareOptionsEntry) entry.getValue()).getFinal_fare());
                }
            }
        }
    }

    public final void savePassState() {
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the booked route and four fixed flags; passType is stored only when it equals one
        // fixed value.
        editor.putString(StringDecryptor.decrypt(-138163815290695L), bookingRoute);
        editor.putBoolean(StringDecryptor.decrypt(-138228239800135L), false);
        editor.putBoolean(StringDecryptor.decrypt(-138262599538503L), true);
        editor.putBoolean(StringDecryptor.decrypt(-138284074374983L), false);
        editor.putBoolean(StringDecryptor.decrypt(-138322729080647L), false);
        if (passType.equalsIgnoreCase(StringDecryptor.decrypt(-138374268688199L))) {
            editor.putString(StringDecryptor.decrypt(-138382858622791L), passType);
        }
        // commit is retried up to ten more times, but each retry runs only while the previous one
        // returned false; a success on the second call ends the writes.
        boolean commit = editor.commit();
        for (int repetitions = 10; repetitions > 0; repetitions--) {
            if (!commit) {
                commit = editor.commit();
            }
        }
    }

    public final void addTicketCountButton(RadioGroup group, String count) {
        RadioButton radioButton = new RadioButton(this);
        // generateViewId gives each button a unique id, which onTicketCountChanged resolves with
        // findViewById(checkedId).
        radioButton.setId(View.generateViewId());
        radioButton.setText(count);
        radioButton.setTextSize(18.0F);
        radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.radio_buttons));
        radioButton.setBackground(getResources().getDrawable(R.drawable.radio_buttons));
        radioButton.setTextColor(getResources().getColorStateList(R.color.radio_buttons_text_color));
        // Only the button whose label equals a fixed string starts checked, and only in
        // ticketCountGroup; onCreate adds the buttons before setting the change listener, so this
        // preset does not call onTicketCountChanged.
        if (group == ticketCountGroup && count.equalsIgnoreCase(StringDecryptor.decrypt(-135728568833863L))) {
            radioButton.setChecked(true);
        }
        group.addView(radioButton);
    }

    public final void selectRoute(
            View suggestionLayout,
            String routeName,
            TextView routeNameView,
            TextView towardsView,
            boolean applySelection
    ) {
        // Any pending loading timer is stopped first; applySelection starts a fresh one below.
        cancelLoadingTimer();
        // routeLongName and selectedRoute are set even when routeName is null or empty, before the
        // toast in the else branch.
        routeLongName = routeName;
        selectedRoute = routeName;

        if (routeName != null && !routeName.isEmpty()) {
            // All pills are reset first so only the chosen pill stays red with white text; the
            // reset also clears the destination stop.
            resetSuggestionStyles();

            // Highlight selected suggestion
            suggestionLayout.setBackground(
                    ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.round_pill_red,
                            null
                    )
            );
            routeNameView.setTextColor(getResources().getColor(R.color.white));
            towardsView.setTextColor(getResources().getColor(R.color.white));

            if (applySelection) {
                startStopIndex = -1;
                startLoadingTimer();
                // startOrEnd 0 with startStop -1 lists every stop of the route for the start
                // dropdown.
                loadStops(routeLongName, 0, -1);
                refreshRoutes();

                // The route must already be a key of routeOptions here, because its pair's second
                // value is appended after the normalized name.
                routeInput.setText(normalizeRouteName(routeLongName) + StringDecryptor.decrypt(-135419331188551L)
                        + routeOptions.get(routeLongName).second);
                routeInput.clearFocus();

                destinationStopInput.setEnabled(true);
                destinationStopInput.requestFocus();
                stopSelectionValid = true;
            }
        } else {
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-135436511057735L), Toast.LENGTH_SHORT).show();
        }
    }

    public final void populateRouteDropdown() {
        HashMap<String, Pair<String, String>> options = this.routeOptions;
        if (options != null) {
            for (Map.Entry<String, Pair<String, String>> entry : options.entrySet()) {
                String routeName = normalizeRouteName(entry.getKey());
                List<String> details = new ArrayList<>();
                // When labelPreference equals a fixed value, a fixed suffix is appended to the
                // first route column in the label.
                details.add(labelPreference.equalsIgnoreCase(StringDecryptor.decrypt(-135844532950855L))
                        ? entry.getValue().first + StringDecryptor.decrypt(-135857417852743L)
                        : entry.getValue().first);
                details.add(entry.getValue().second);
                details.add(entry.getKey());
                details.add(StringDecryptor.decrypt(-135866007787335L));
                List<String> key = new ArrayList<>();
                key.add(routeName);
                key.add(entry.getKey());
                routeSuggestions.put(key, details);
                // routeNameByStop maps the normalized route name to the first route column.
                routeNameByStop.put(routeName, entry.getValue().first);
            }
            LocationRequestHandle routeAdapter = new LocationRequestHandle(this, R.layout.dropdown_routes,
                    routeSuggestions, StringDecryptor.decrypt(-135883187656519L));
            // A threshold of 1 makes the dropdown start filtering after one typed character.
            routeInput.setThreshold(1);
            routeInput.setAdapter(routeAdapter);
            routeInput.setOnItemClickListener(routeClickListener);
        } else {
            routeInput.setEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();
        }
        // Dismiss progress dialog if open
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        cancelLoadingTimer();
    }

    public final void resetSuggestionStyles() {
        // Reset first suggestion layout
        firstSuggestionLayout.setBackground(
                ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.round_pill_white,
                        null
                )
        );
        firstRouteNameView.setTextColor(getResources().getColor(R.color.black));
        firstTowardsView.setTextColor(getResources().getColor(R.color.black));

        // Reset second suggestion layout
        secondSuggestionLayout.setBackground(
                ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.round_pill_white,
                        null
                )
        );
        secondRouteNameView.setTextColor(getResources().getColor(R.color.black));
        secondTowardsView.setTextColor(getResources().getColor(R.color.black));

        // Reset third suggestion layout
        thirdSuggestionLayout.setBackground(
                ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.round_pill_white,
                        null
                )
        );
        thirdRouteNameView.setTextColor(getResources().getColor(R.color.black));
        thirdTowardsView.setTextColor(getResources().getColor(R.color.black));

        // Reset destination stop input
        destinationStopInput.setText(StringDecryptor.decrypt(-135488050665287L));
        endStopIndex = -1;
    }

    // Maps every stop index to the fare option covering it
    public final void buildFareIndex() {
        // Only the first option's start index is read; each later option starts one past the
        // previous option's end. Options [0..3], end 6 and end 9 map stops 0–3, 4–6 and 7–9 to the
        // first, second and third option.
        ArrayList<NewFareOptionsEntry> fareOptions = this.fareOptionList;
        if (fareOptions != null && !fareOptions.isEmpty()) {
            NewFareOptionsEntry option;
            int startIndex = fareOptions.get(0).getStart_stop_index();
            for (int h = 0; h < fareOptions.size(); h++) {
                option = fareOptions.get(h);
                // A null option is skipped without moving startIndex, so the next option also
                // covers the skipped range: with ends 3, null, 9, stops 4–9 go to the third
                // option.
                if (option != null) {
                    for (int i = startIndex; i <= option.getEnd_stop_index(); i++) {
                        fareOptionsByStop.put(i, option);
                    }
                    startIndex = option.getEnd_stop_index() + 1;
                }
            }
        }
    }

    public final void updateFareDisplay() {
        NewFareOptionsEntry option = fareOptionsByStop.get(endStopIndex);
        String totalFare, payableFare, discount;
        if (option == null) {
            Toast.makeText(this, StringDecryptor.decrypt(-135509525501767L), Toast.LENGTH_SHORT).show();
            return;
        }

        // Both amounts are multiplied by ticketCount; a total of 20.0 and payable 15.0 with two
        // tickets become 40.0 and 30.0 after the fixed prefix.
        totalFare = StringDecryptor.decrypt(-135685619160903L) + option.getTotal_fare() * ticketCount;
        payableFare = StringDecryptor.decrypt(-135694209095495L) + option.getAmount_payable_by_user() * ticketCount;
        discount = option.getDiscount_percentage() + StringDecryptor.decrypt(-135702799030087L);
        // The formatted strings are compared, not the numbers; when they match, the struck-through
        // total and the discount are hidden.
        if (!totalFare.equalsIgnoreCase(payableFare)) {
            totalFareView.setVisibility(View.VISIBLE);
            totalFareView.setText(totalFare);
            totalFareView.setPaintFlags(totalFareView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(discount);
        } else {
            totalFareView.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
        }
        payableFareView.setVisibility(View.VISIBLE);
        payableFareView.setText(payableFare);
        // payableAmountText takes the single-ticket total fare when the strings differ;
        // createBooking later overwrites it from the response.
        if (!payableFare.equalsIgnoreCase(totalFare)) {
            payableAmountText = String.valueOf(option.getTotal_fare());
        }
        payButton.setText(getResources().getString(R.string.pay_amount, payableFare));
        // paymentReady lets onBuyClicked proceed even when routeChosen is false.
        paymentReady = true;
    }

    public final void populateStopDropdown(HashMap<Integer, AllStops> stopsMap) {
        if (stopsMap != null) {
            // Entries are read from stopsById while the parameter supplies only the null check and
            // the size; selectStop passes stopsById itself, so both agree.
            int lastStopIndex = stopsMap.size() - 1;
            ArrayList<StopEntity> stops = new ArrayList<>();

            // Populate all stops except the last one
            for (Map.Entry<Integer, AllStops> entry : stopsById.entrySet()) {
                // The Integer key is unboxed for this comparison, so it compares values; the stop
                // at key size() - 1 is left out of the starting list.
                if (entry.getKey() != lastStopIndex) {
                    stops.add(new StopEntity(
                            entry.getKey(),
                            entry.getValue().getName(),
                            entry.getValue().getCode()
                    ));
                }
            }

            StopDropdownAdapter stopAdapter = new StopDropdownAdapter(
                    this,
                    R.layout.dropdown_ticket_stop,
                    stops
            );

            startingStopInput.setThreshold(1);
            startingStopInput.setAdapter(stopAdapter);
            startingStopInput.setOnItemClickListener(startingStopClickListener);
        } else {
            startingStopInput.setEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();
        }
    }

    public void setFareOptions(FareOptions options) {
        fareOptions = options;
    }

    public final void populateDestinationStops(List<Pair<Integer, String>> stops) {
        HashMap<Integer, String> stopsMap = new HashMap<>();
        // A null list disables the destination input and shows the fetch-problem toast; a non-null
        // list only fills a local map.
        if (stops != null) {
            for (int i = 0; i < stops.size(); i++) {
                stopsMap.put(stops.get(i).first, stops.get(i).second);
            }
            new TreeMap<>(stopsMap);
        } else {
            destinationStopInput.setEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();
        }
    }

    public final void updateRouteDisplayName() {
        // Nothing happens when routeLongName equals a fixed string.
        if (!routeLongName.equalsIgnoreCase(StringDecryptor.decrypt(-135122978445127L))) {
            // Only the first of three fixed patterns found in the upper-cased name is replaced;
            // when none match, routeDisplayName keeps its previous value.
            if (routeLongName.toUpperCase().contains(StringDecryptor.decrypt(-135127273412423L))) {
                routeDisplayName = routeLongName.toUpperCase()
                        .replace(StringDecryptor.decrypt(-135140158314311L), StringDecryptor.decrypt(-135153043216199L));
            } else if (routeLongName.toUpperCase().contains(StringDecryptor.decrypt(-135157338183495L))) {
                routeDisplayName = routeLongName.toUpperCase()
                        .replace(StringDecryptor.decrypt(-135178813019975L), StringDecryptor.decrypt(-135200287856455L));
            } else if (routeLongName.toUpperCase().contains(StringDecryptor.decrypt(-135204582823751L))) {
                routeDisplayName = routeLongName.toUpperCase()
                        .replace(StringDecryptor.decrypt(-135217467725639L), StringDecryptor.decrypt(-135230352627527L));
            }
            // shortRouteName keeps the name without the towards suffix, and restoreRouteState
            // writes it back into the route input.
            shortRouteName = routeDisplayName;
            routeDisplayName = routeDisplayName + StringDecryptor.decrypt(-135234647594823L) + lastStopName;
            routeInput.setText(routeDisplayName);
        }
    }

    public final void populateStartingStops(List<Pair<Integer, String>> stops) {
        HashMap<Integer, String> stopsMap = new HashMap<>();
        if (stops != null) {
            // The loop stops at size() - 1, so the last stop never appears as a start; 6 pairs
            // give the first 5.
            for (int i = 0; i < stops.size() - 1; i++) {
                stopsMap.put(stops.get(i).first, stops.get(i).second);
            }
            new TreeMap<>(stopsMap);
        } else {
            startingStopInput.setEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();
        }
    }

    public final void onStopSelected() {}

    public final void onRouteDetailsError(String message, String source) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void restoreRouteState() {
        // The route dropdown is refilled only when fare options are loaded; onCreate fills it
        // itself in the other case.
        if (fareOptionsLoaded) {
            populateRouteDropdown();
        }
        routeInput.setVisibility(View.VISIBLE);
        routeInput.setText(shortRouteName);
        routeInput.requestFocus();
        // Passing false restores the starting-stop text without moving focus.
        restoreStartingStop(false);
    }

    public final void hideSessionTimer() {
        sessionTimeView.setVisibility(View.GONE);
        // The countdown is cancelled so onTick and onFinish can no longer call returnToMain.
        if (sessionCountDown != null) {
            sessionCountDown.cancel();
        }
    }

    public final void restoreStartingStop(boolean focus) {
        startingStopInput.setText(startStopName);
        if (focus) {
            startingStopInput.requestFocus();
        }
    }

    public void cancelLoadingTimer() {
        // Only the timer currently stored in loadingTimer is stopped; startLoadingTimer replaces
        // the field on each call.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
    }

    public final void onRoutesReady() {}

    public final void clearFareByStop() {
        fareByStop.clear();
    }

    public final void onPinkPassReady() {}

    public final void createBooking(CreateBookingRequest request) {
        // The LiveData is observed with this activity as lifecycle owner, so onChanged runs on the
        // UI thread while the activity is started.
        ticketModel.createBooking(token, request).observe(this, new Observer<CreateBookingResponse>() {
            @Override
            public void onChanged(CreateBookingResponse response) {
                // The button is re-enabled and its tint cleared before the response is checked, so
                // it is usable again after any outcome.
                payButton.setText(getResources().getString(R.string.pay_amount, payAmountLabel));
                payButton.setEnabled(true);
                payButton.setClickable(true);
                payButton.setBackgroundTintList(null);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A response whose message equals a fixed string counts as success; its booking
                // and OTP data replace the form's own values before the next screen opens.
                if (response != null && response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-209013595805511L))) {
                    Booking booking = response.getData().getBooking();
                    OTPData otp = response.getData().getOtp_data();
                    vendorBookingId = otp.getBooking().getVendor_booking_id();
                    payableAmountText = String.valueOf(booking.getAmount_payable_by_user());
                    ticketStartIndex = booking.getTicket_start_stop_index();
                    ticketStartStopName = booking.getTicket_start_stop_name();
                    ticketEndIndex = booking.getTicket_end_stop_index();
                    ticketEndStopName = booking.getTicket_end_stop_name();
                    busNumber = booking.getBusRegistrationNumber();
                    ticketCount = booking.getTicket_count();
                    farePerTicket = booking.getFare_per_ticket();
                    sourceName = booking.getAgency();
                    payableAmount = booking.getAmount_payable_by_user();
                    selectedRoute = booking.getRoute();
                    otpData = otp;
                    // One passType value leads to the payment screen; every other value leads to
                    // the confirmation screen.
                    if (passType.equalsIgnoreCase(StringDecryptor.decrypt(-209047955543879L))) {
                        openPaymentPwa();
                    } else {
                        openPwaConfirmation();
                    }
                } else if (response != null && response.getDescription() != null && !response.getDescription().isEmpty()) {
                    Toast.makeText(getApplicationContext(), response.getDescription(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void openPaymentPwa() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Several values are sent under two different keys each: busNumber, passType, sourceName,
        // lastStopName, selectedRoute and isRoundTrip.
        Intent intent = new Intent(this, PaymentPWAActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-136046396413767L), vendorBookingId);
        intent.putExtra(StringDecryptor.decrypt(-136089346086727L), payableAmountText);
        intent.putExtra(StringDecryptor.decrypt(-136153770596167L), ticketStartIndex);
        intent.putExtra(StringDecryptor.decrypt(-136209605171015L), ticketStartStopName);
        intent.putExtra(StringDecryptor.decrypt(-136269734713159L), ticketEndIndex);
        intent.putExtra(StringDecryptor.decrypt(-136316979353415L), ticketEndStopName);
        intent.putExtra(StringDecryptor.decrypt(-136368518960967L), busNumber);
        intent.putExtra(StringDecryptor.decrypt(-136411468633927L), ticketCount);
        // The per-ticket fare is sent as a string with the rupee resource text in front, not as a
        // float.
        intent.putExtra(StringDecryptor.decrypt(-136497367979847L), getResources().getString(R.string.rupees) + farePerTicket);
        intent.putExtra(StringDecryptor.decrypt(-136566087456583L), sourceName);
        intent.putExtra(StringDecryptor.decrypt(-136613332096839L), passengerType);
        intent.putExtra(StringDecryptor.decrypt(-136634806933319L), fareDiscovery);
        intent.putExtra(StringDecryptor.decrypt(-136707821377351L), isRoundTrip);
        intent.putExtra(StringDecryptor.decrypt(-136733591181127L), passType);
        intent.putExtra(StringDecryptor.decrypt(-136772245886791L), StringDecryptor.decrypt(-136810900592455L));
        intent.putExtra(StringDecryptor.decrypt(-136836670396231L), otpData);
        intent.putExtra(StringDecryptor.decrypt(-136875325101895L), payableAmount);
        intent.putExtra(StringDecryptor.decrypt(-136922569742151L), selectedRoute);
        intent.putExtra(StringDecryptor.decrypt(-136991289218887L), StringDecryptor.decrypt(-137034238891847L));
        intent.putExtra(StringDecryptor.decrypt(-137064303662919L), busNumber);
        intent.putExtra(StringDecryptor.decrypt(-137111548303175L), passType);
        intent.putExtra(StringDecryptor.decrypt(-137150203008839L), sourceName);
        intent.putExtra(StringDecryptor.decrypt(-137180267779911L), lastStopName);
        intent.putExtra(StringDecryptor.decrypt(-137253282223943L), selectedRoute);
        // The cast requires NewValidate to implement Serializable; otherwise ClassCastException is
        // thrown here.
        intent.putExtra(StringDecryptor.decrypt(-137322001700679L), (Serializable) validateResponse);
        intent.putExtra(StringDecryptor.decrypt(-137390721177415L), fareOptionsLoaded);
        intent.putExtra(StringDecryptor.decrypt(-137442260784967L), fareOptionList);
        intent.putExtra(StringDecryptor.decrypt(-137519570196295L), startStopIndex);
        intent.putExtra(StringDecryptor.decrypt(-137583994705735L), lastStopName);
        intent.putExtra(StringDecryptor.decrypt(-137657009149767L), coordinates);
        intent.putExtra(StringDecryptor.decrypt(-137712843724615L), isRoundTrip);
        intent.putExtra(StringDecryptor.decrypt(-137725728626503L), sessionStartTime);
        intent.putExtra(StringDecryptor.decrypt(-137798743070535L), sessionLength);
        intent.putExtra(StringDecryptor.decrypt(-137893232351047L), sessionTimerEnabled);
        // The loading timer is cancelled so its error toast cannot appear over the payment screen.
        cancelLoadingTimer();
        startActivity(intent);
    }

    public final void returnToMain() {
        Toast.makeText(this, StringDecryptor.decrypt(-138421513328455L), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this screen and the rest of the task, so back
        // does not return to the expired form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        hideSessionTimer();
        finish();
    }

    public final void startSessionTimer() {
        sessionTimeView.setVisibility(View.VISIBLE);
        // Remaining time is measured from sessionStartTime; with a 300000 ms session restarted
        // 120000 ms in, the countdown runs for 180000 ms.
        long timeLeft = sessionStartTime + sessionLength - new Date().getTime();
        sessionCountDown = new CountDownTimer(timeLeft, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are split into minutes and seconds; 179500 ms gives 179 s, shown
                // as 2 minutes 59 seconds.
                long totalSeconds = millisUntilFinished / 1000L;
                long minutes = totalSeconds / 60L;
                long seconds = totalSeconds % 60L;

                String timeText = String.format(StringDecryptor.decrypt(-152844013508423L), minutes, seconds);
                sessionTimeView.setVisibility(View.VISIBLE);
                String sessionString = StringDecryptor.decrypt(-152886963181383L) + timeText;
                SpannableString spannableString = new SpannableString(sessionString);
                // Bold starts at character 11 of the text, so the fixed prefix plus time text must
                // be at least 11 characters long.
                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        11,
                        sessionString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                sessionTimeView.setText(spannableString);

                // Each tick also checks the clock, so the session ends as soon as isSessionActive
                // turns false, even if the countdown is still running.
                if (!isSessionActive()) {
                    returnToMain();
                }
            }

            @Override
            public void onFinish() {
                returnToMain();
            }
        }.start();
    }

    public final void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 makes each call fetch from the server instead of using the
        // cached values.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build());
        // Only success is handled; a failed fetch leaves the stored preferences unchanged.
        remoteConfig.fetchAndActivate().addOnSuccessListener(activated -> saveRemoteConfig(remoteConfig, activated));
    }

    public void startLoadingTimer() {
        // 15 seconds with empty ticks; only onFinish matters, dismissing the dialog and showing an
        // error unless cancelLoadingTimer ran first.
        loadingTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ValueActivity.this, getResources().getString(R.string.some_error_occurred),
                        Toast.LENGTH_SHORT).show();
            }
        };
        loadingTimer.start();
    }

    public final void submitBooking() {
        CreateBookingRequest request = new CreateBookingRequest();
        BookingDataRequest dataRequest = new BookingDataRequest();
        // An empty route is sent as null rather than as an empty string.
        if (selectedRoute.isEmpty()) {
            selectedRoute = null;
        }
        // Coordinates with fewer than two values leave latitude and longitude at their previous
        // values, 0.0 on first use.
        if (coordinates != null && coordinates.size() > 1) {
            latitude = coordinates.get(0);
            longitude = coordinates.get(1);
        }
        dataRequest.setBooking(new BookingRequest(selectedRoute, busNumber, startStopIndex, startStopIndex,
                endStopIndex, passType, ticketCount, ticketCategory, latitude, longitude));
        request.setData(dataRequest);
        createBooking(request);
    }

    public final void showSuggestions(HashMap<String, Pair<String, String>> routes) {
        // Nothing is shown unless the validation response carries at least one suggested route.
        if (validateResponse != null && validateResponse.getData() != null
                && validateResponse.getData().getSuggested_routes() != null
                && validateResponse.getData().getSuggested_routes().size() > 0) {
            // At most three suggestions are used, one per pill, in response order.
            for (int i = 0; i < validateResponse.getData().getSuggested_routes().size() && i < 3; i++) {
                String route = validateResponse.getData().getSuggested_routes().get(i);
                View suggestionLayout = i == 0 ? firstSuggestionLayout : i == 1 ? secondSuggestionLayout : thirdSuggestionLayout;
                TextView routeNameView = i == 0 ? firstRouteNameView : i == 1 ? secondRouteNameView : thirdRouteNameView;
                TextView towardsView = i == 0 ? firstTowardsView : i == 1 ? secondTowardsView : thirdTowardsView;
                try {
                    String displayName = StopNameFormatter.format(route);
                    // A route missing from the map makes routes.get return null, and the catch
                    // below hides that pill.
                    String towards = routes.get(route).second;
                    if (i == 0) {
                        firstSuggestionRoute = route;
                    } else if (i == 1) {
                        secondSuggestionRoute = route;
                    } else {
                        thirdSuggestionRoute = route;
                    }
                    suggestionLayout.setVisibility(View.VISIBLE);
                    routeNameView.setText(displayName + StringDecryptor.decrypt(-135406446286663L));
                    // A suggestion with no towards text is hidden even though its name was set.
                    if (towards != null && !towards.isEmpty()) {
                        towardsView.setText(towards);
                    } else {
                        suggestionLayout.setVisibility(View.GONE);
                    }
                    // The suggestion equal to the validated route is highlighted with
                    // applySelection false, so no stops are reloaded.
                    if (validateResponse.getData().getRoute().getRoute_long_name() != null
                            && validateResponse.getData().getRoute().getRoute_long_name().equalsIgnoreCase(route)) {
                        selectRoute(suggestionLayout, route, routeNameView, towardsView, false);
                    }
                } catch (Exception e) {
                    suggestionLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void updateStopName(int index) {
        try {
            // A missing index is printed and the previous selectedStopName is still written to the
            // input.
            selectedStopName = stopsById.get(index).getName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        startingStopInput.setText(selectedStopName);
        startingStopInput.setText(selectedStopName);
    }

    public final String normalizeRouteName(String name) {
        // Only the first matching rule applies; a match returns the whole name upper-cased with
        // one fixed substring replaced, while no match returns the name unchanged.
        if (name.toUpperCase().contains(StringDecryptor.decrypt(-135737158768455L))) {
            return name.toUpperCase()
                    .replace(StringDecryptor.decrypt(-135750043670343L), StringDecryptor.decrypt(-135762928572231L));
        } else if (name.toUpperCase().contains(StringDecryptor.decrypt(-135767223539527L))) {
            return name.toUpperCase()
                    .replace(StringDecryptor.decrypt(-135788698376007L), StringDecryptor.decrypt(-135810173212487L));
        } else if (name.toUpperCase().contains(StringDecryptor.decrypt(-135814468179783L))) {
            return name.toUpperCase()
                    .replace(StringDecryptor.decrypt(-135827353081671L), StringDecryptor.decrypt(-135840237983559L));
        }
        return name;
    }

    public final void loadRoutesAsync() {
        // After onDestroy shuts the executor down, execute would throw RejectedExecutionException,
        // so the task is dropped instead.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> loadRoutes());
    }

    public String getStopDetail(String routeName, int stopId) {
        // Uses the shared PRIMARY handle opened and closed within this call.
        databaseAccess.open();
        StringDecryptor.decrypt(-138159520323399L);
        String stopName = null;
        try {
            // The first detail string is a JSON array of single-key objects, one per stop; the key
            // is the stop name.
            JsonArray stopsList = JsonParser.parseString(
                    databaseAccess.getDetails(routeName, agencyName.toLowerCase()).get(0)).getAsJsonArray();
            // An out-of-range stopId, or any parse error, returns null.
            if (stopId >= 0 && stopId < stopsList.size()) {
                stopName = stopsList.get(stopId).getAsJsonObject().keySet().toArray()[0].toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (databaseAccess != null) {
                databaseAccess.close();
            }
        }
        return stopName;
    }

    public final String getRouteStopName(String routeName, int startStop) {
        DatabaseAccess instance = DatabaseAccess.getInstance(this, DatabaseType.PRIMARY);
        instance.open();
        new ArrayList<>();
        long fallbackKey = -137974836729671L;
        List<String> details;
        // A RuntimeException is retried once; a second one closes the handle and is rethrown to
        // the caller.
        try {
            details = instance.getDetails(routeName, agencyName.toLowerCase());
        } catch (RuntimeException e) {
            try {
                details = instance.getDetails(routeName, agencyName.toLowerCase());
            } catch (RuntimeException retryError) {
                instance.close();
                throw retryError;
            }
        } catch (Exception e) {
            // Any other exception closes the handle and returns a fixed fallback string.
            instance.close();
            return StringDecryptor.decrypt(fallbackKey);
        }
        for (String detail : details) {}
        instance.close();
        fallbackKey = -138004901500743L;
        // From here on, any parse failure returns a second fixed fallback string.
        try {
            HashMap<String, String> names = new HashMap<>();
            JsonArray stopsList = JsonParser.parseString(details.get(0)).getAsJsonArray();
            for (int i = 0; i < stopsList.size(); i++) {
                if (startStop == i) {
                    // keySet().toString() gives the set in Java's bracketed list form, and the two
                    // replace calls then rewrite fixed substrings of that text.
                    return stopsList.get(i).getAsJsonObject().keySet().toString()
                            .replace(StringDecryptor.decrypt(-137979131696967L), StringDecryptor.decrypt(-137987721631559L))
                            .replace(StringDecryptor.decrypt(-137992016598855L), StringDecryptor.decrypt(-138000606533447L));
                }
            }
            // The map is never filled, so a startStop outside the array returns null here.
            return names.get(String.valueOf(startStop));
        } catch (Exception e) {}
        return StringDecryptor.decrypt(fallbackKey);
    }

    // startOrEnd 0 fills the starting stops, otherwise the destination stops after startStop
    public final void loadStops(String routeName, int startOrEnd, int startStop) {
        // Runs on the calling thread, which is the UI thread for every caller in this class.
        databaseAccess.open();
        List<String> routesDetails = new ArrayList<>();
        try {
            routesDetails = databaseAccess.getDetails(routeName, agencyName.toLowerCase());
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
            routesDetails = databaseAccess.getDetails(routeName, agencyName.toLowerCase());
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
        if (databaseAccess != null) {
            databaseAccess.close();
        }
        // Empty details show an error toast and go back before any JSON is parsed.
        if (routesDetails.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        JsonArray stopsList = JsonParser.parseString(routesDetails.get(0)).getAsJsonArray();

        List<Pair<Integer, String>> allStopsList = new ArrayList<>();

        // Stops start one past startStop: -1 lists every stop, and 3 in a 10-stop route lists
        // indices 4 to 9.
        for (int i = startStop + 1; i < stopsList.size(); i++) {
            allStopsList.add(new Pair<>(i, stopsList.get(i).getAsJsonObject().keySet().toArray()[0].toString()));
        }
        if (allStopsList.size() != 0) {
            // lastStopName becomes the final listed stop, index 9 in that example.
            lastStopName = allStopsList.get(allStopsList.size() - 1).second;
        } else if (stopsList.isEmpty() || stopsList.size() <= allStopsList.size()) {
            Toast.makeText(this, StringDecryptor.decrypt(-138009196468039L), Toast.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            // Reached when startStop is the last index or beyond; allStopsList is empty, so
            // lastStopName is taken from stop 0.
            lastStopName = new Pair<>(allStopsList.size(),
                    stopsList.get(allStopsList.size()).getAsJsonObject().keySet().toArray()[0].toString()).second;
        }

        // startOrEnd 0 fills the starting stops and disables the destination until a start is
        // picked; any other value fills and enables the destinations.
        if (startOrEnd == 0) {
            populateStartingStops(allStopsList);
            startingStopInput.setFocusableInTouchMode(true);
            startingStopInput.setFocusable(true);
            startingStopInput.setEnabled(true);
            destinationStopInput.setEnabled(false);
        } else {
            populateDestinationStops(allStopsList);
            destinationStopInput.setFocusableInTouchMode(true);
            destinationStopInput.setFocusable(true);
            destinationStopInput.setEnabled(true);
        }

        // The dialog and the loading timer are cleared together so the timer cannot report an
        // error after stops have loaded.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        cancelLoadingTimer();
    }

    /**
     * Same shutdown guard as loadRoutesAsync; the details arrive later in onStopsReceived.
     */
    public final void loadRouteDetailsAsync(String routeName, String source) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> loadRouteDetails(routeName, source));
    }

    public final void clearFareDisplay() {
        totalFareView.setVisibility(View.GONE);
        discountView.setVisibility(View.GONE);
        payableFareView.setVisibility(View.GONE);
        // The pay button returns to a fixed label while the fare views are hidden.
        payButton.setText(StringDecryptor.decrypt(-135492345632583L));
    }

    public final void refreshRoutes() {
        // Rebuilds the route input from routeLongName and lastStopName, so both must be current
        // before the call.
        updateRouteDisplayName();
    }

    public final void onStartStopChosen() {}

    public final boolean isSessionActive() {
        // Inclusive at the end: a session starting at 1,000,000 ms with length 300,000 is active
        // through 1,300,000 ms.
        return sessionStartTime + sessionLength >= new Date().getTime();
    }

    @Override
    public void onBackPressed() {
        // Timers and the dialog are stopped before leaving so no callback fires into a finished
        // screen.
        cancelLoadingTimer();
        hideSessionTimer();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity", "ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate and setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value);
        preferences = getSharedPreferences(StringDecryptor.decrypt(-133937567471431L), MODE_PRIVATE);
        // labelPreference decides the route label suffix in populateRouteDropdown; token is sent
        // with createBooking.
        labelPreference = preferences.getString(StringDecryptor.decrypt(-134023466817351L), StringDecryptor.decrypt(-134096481261383L));
        token = preferences.getString(StringDecryptor.decrypt(-134109366163271L), StringDecryptor.decrypt(-134152315836231L));
        TextView busNumberView = findViewById(R.id.tv_bus_number);

        totalFareView = findViewById(R.id.tv_total_fare);
        payableFareView = findViewById(R.id.tv_payable_fare);
        discountView = findViewById(R.id.tv_discount);
        startingStopInput = findViewById(R.id.edit_starting_stop);
        routeInput = findViewById(R.id.edit_route);
        destinationStopInput = findViewById(R.id.edit_destination_stop);
        ticketCountGroup = findViewById(R.id.rg_ticket_count);
        ImageView backView = findViewById(R.id.iv_back);
        payButton = findViewById(R.id.btn_buy);
        routeLayout = findViewById(R.id.tr_route);
        sourceLayout = findViewById(R.id.tr_source);
        destinationLayout = findViewById(R.id.tr_dest);
        firstSuggestionLayout = findViewById(R.id.rv_first_suggestion);
        secondSuggestionLayout = findViewById(R.id.rv_second_suggestion);
        thirdSuggestionLayout = findViewById(R.id.rv_third_suggestion);
        firstRouteNameView = findViewById(R.id.tv_first_route_name);
        secondRouteNameView = findViewById(R.id.tv_second_route_name);
        thirdRouteNameView = findViewById(R.id.tv_third_route_name);
        firstTowardsView = findViewById(R.id.tv_first_towards);
        secondTowardsView = findViewById(R.id.tv_second_towards);
        thirdTowardsView = findViewById(R.id.tv_third_towards);
        routeSuggestionLayout = findViewById(R.id.ll_route_suggestion);
        sessionTimeView = findViewById(R.id.tv_session_time);

        Bundle extras = getIntent().getExtras();
        // A single thread runs route and route-detail loads one at a time in the order they are
        // queued.
        executor = Executors.newSingleThreadExecutor();
        databaseAccess = DatabaseAccess.getInstance(this, DatabaseType.PRIMARY);
        if (extras != null) {
            busNumber = extras.getString(StringDecryptor.decrypt(-134156610803527L), StringDecryptor.decrypt(-134203855443783L));
            selectedRoute = extras.getString(StringDecryptor.decrypt(-134208150411079L), StringDecryptor.decrypt(-134276869887815L));
            sourceName = extras.getString(StringDecryptor.decrypt(-134281164855111L), StringDecryptor.decrypt(-134311229626183L));
            isRoundTrip = extras.getBoolean(StringDecryptor.decrypt(-134336999429959L), false);
            // A value of another type throws ClassCastException here, which is not caught.
            validateResponse = (NewValidate) extras.get(StringDecryptor.decrypt(-134362769233735L));
            passType = extras.getString(StringDecryptor.decrypt(-134431488710471L), StringDecryptor.decrypt(-134470143416135L));
            destinationName = extras.getString(StringDecryptor.decrypt(-134478733350727L), StringDecryptor.decrypt(-134551747794759L));
            ticketCategory = extras.getString(StringDecryptor.decrypt(-134556042762055L), StringDecryptor.decrypt(-134616172304199L));
            // Safe parsing for ArrayList<Double> coordinates
            try {
                // A value of another type throws ClassCastException and is replaced by an empty
                // list; a missing key gives null, handled just below.
                coordinates = (ArrayList<Double>) extras.get(StringDecryptor.decrypt(-134624762238791L));
            } catch (Exception e) {
                coordinates = new ArrayList<>();
            }
        } else {
            busNumber = StringDecryptor.decrypt(-134680596813639L);
            selectedRoute = StringDecryptor.decrypt(-134684891780935L);
            sourceName = StringDecryptor.decrypt(-134689186748231L);
            isRoundTrip = false;
            destinationName = StringDecryptor.decrypt(-134714956552007L);
            validateResponse = null;
            passType = StringDecryptor.decrypt(-134719251519303L);
            coordinates = new ArrayList<>();
            ticketCategory = StringDecryptor.decrypt(-134727841453895L);
        }

        // A null list becomes [1.0, 1.0] so later reads of index 0 and 1 have values.
        if (coordinates == null) {
            coordinates = new ArrayList<>();
            coordinates.add(1.0);
            coordinates.add(1.0);
        }

        if (validateResponse == null) {
            // onBackPressed does not stop onCreate, so the code below still runs and the null
            // branches supply placeholder values.
            Toast.makeText(this, getResources().getString(R.string.no_resp_from_server), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        ticketModel = new ViewModelProvider(this).get(TicketModel.class);

        // One passType value books at once and returns before the session timer, dropdowns and
        // listeners are set up.
        if (passType.equalsIgnoreCase(StringDecryptor.decrypt(-134736431388487L))) {
            submitBooking();
            return;
        }

        inputMethodManager = (InputMethodManager) getSystemService(StringDecryptor.decrypt(-134745021323079L));
        // The session starts when the screen is created; the stored length defaults to 300000 ms,
        // five minutes.
        sessionStartTime = new Date().getTime();
        sessionLength = preferences.getLong(StringDecryptor.decrypt(-134800855897927L), 300000L);
        sessionTimerEnabled = preferences.getBoolean(StringDecryptor.decrypt(-134895345178439L), true);
        if (sessionTimerEnabled) {
            startSessionTimer();
        } else {
            sessionTimeView.setVisibility(View.GONE);
        }
        if (validateResponse != null) {
            // The validated route provides the route name, start index and agency; agencyName must
            // be set before getRouteStopName, which lower-cases it.
            routeLongName = validateResponse.getData().getRoute().getRoute_long_name();
            startStopIndex = validateResponse.getData().getRoute().getStart_stop_index();
            agencyName = validateResponse.getData().getBus().getAgency();
            startStopName = getRouteStopName(routeLongName, startStopIndex);
            // isAc is true only when the bus field equals a fixed string, ignoring case.
            isAc = validateResponse.getData().getBus().getIsAc().equalsIgnoreCase(StringDecryptor.decrypt(-134976949557063L));
        } else {
            routeLongName = StringDecryptor.decrypt(-134989834458951L);
            startStopName = StringDecryptor.decrypt(-134994129426247L);
            startStopIndex = -1;
            fareOptions = null;
            vendorBookingId = StringDecryptor.decrypt(-134998424393543L);
            agencyName = StringDecryptor.decrypt(-135002719360839L);
            isAc = false;
        }
        if (routeLongName == null) routeLongName = StringDecryptor.decrypt(-135028489164615L);

        busNumberView.setText(busNumber);

        fareDiscovery = new FareDiscovery();

        // With fareOptionsLoaded false, only the saved route text and starting stop are restored
        // here, and stop lists come from the selectedRoute block further down.
        if (fareOptionsLoaded) {
            loadFareOptions();
            loadStops(routeLongName, 0, 0);
            loadStops(routeLongName, 1, startStopIndex);
            stopSelectionValid = true;
            refreshRoutes();
        } else {
            stopSelectionValid = false;
            restoreRouteState();
            onRoutesReady();
        }

        restoreStartingStop(false);
        // A start index from validation counts as a chosen start stop for onBuyClicked.
        stopsSelected = (startStopIndex != -1);

        // Three buttons labelled 1, 2 and 3, added before the change listener is set.
        for (int i = 0; i < 3; i++) {
            addTicketCountButton(ticketCountGroup, String.valueOf(i + 1));
        }

        fetchRemoteConfig();

        backView.setOnClickListener(this::onCloseClicked);

        // Queues preloadStops, which bounces through the UI thread to queue loadRoutes on this
        // executor.
        executor.execute(this::preloadStops);

        ticketCountGroup.setOnCheckedChangeListener(this::onTicketCountChanged);

        routeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        routeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The stroked background marks the focused field; the other two fields use the
                // same pattern.
                routeLayout.setBackgroundResource(
                        hasFocus ? R.drawable.text_box_rounded_corner : R.drawable.text_box_rounded_no_stroke
                );
            }
        });

        startingStopInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                sourceLayout.setBackgroundResource(
                        hasFocus ? R.drawable.text_box_rounded_corner : R.drawable.text_box_rounded_no_stroke
                );
            }
        });

        destinationStopInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                destinationLayout.setBackgroundResource(
                        hasFocus ? R.drawable.text_box_rounded_corner : R.drawable.text_box_rounded_no_stroke
                );
            }
        });

        startingStopInput.setOnTouchListener((view, motionEvent) -> {
            return onStartingStopTouched(view, motionEvent);
        });

        destinationStopInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        List<String> routesList = new ArrayList<>();

        // Work out the last stop of the route when it is not known yet
        if (lastStopName == null) {
            DatabaseAccess primaryAccess = DatabaseAccess.getInstance(this, DatabaseType.PRIMARY);
            primaryAccess.open();
            try {
                routesList = primaryAccess.getDetails(routeLongName, agencyName.toLowerCase());
            } catch (RuntimeException stmtException) {
                System.out.println(stmtException.getMessage());
                routesList = primaryAccess.getDetails(routeLongName, agencyName.toLowerCase());
            } catch (Exception e) {
                System.out.println(e.getMessage());
                Toast.makeText(this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
            primaryAccess.close();
            try {
                JsonArray stopsList = JsonParser.parseString(routesList.get(0)).getAsJsonArray();
                // The last array element's only key is the last stop name; an empty or missing
                // array falls to the catch and a fixed string.
                lastStopName = String.valueOf(stopsList.get(stopsList.size() - 1).getAsJsonObject().keySet().toArray()[0]);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                lastStopName = StringDecryptor.decrypt(-135032784131911L);
            }
        }

        // The shared handle is open only around the dropdown fill.
        databaseAccess.open();
        if (!fareOptionsLoaded) {
            populateRouteDropdown();
        }
        databaseAccess.close();

        firstSuggestionLayout.setOnClickListener(v -> {
            onFirstSuggestionClicked(v);
        });

        secondSuggestionLayout.setOnClickListener(v -> {
            onSecondSuggestionClicked(v);
        });

        thirdSuggestionLayout.setOnClickListener(v -> {
            onThirdSuggestionClicked(v);
        });

        // One passType value shows a non-cancelable dialog and preset fare values: total 0, 10 per
        // ticket, nothing payable.
        if (passType.equalsIgnoreCase(StringDecryptor.decrypt(-135037079099207L))) {
            progressDialog = ProgressDialog.show(this, StringDecryptor.decrypt(-135045669033799L),
                    getResources().getString(R.string.getting_pink_pass), true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            payableAmountText = StringDecryptor.decrypt(-135049964001095L);
            fareDiscovery.setBus_number(busNumber);
            fareDiscovery.setTotal_fare(0.0F);
            fareDiscovery.setFare_per_ticket(10.0F);
            fareDiscovery.setAmount_payable_by_user(0.0F);
        }

        // a route handed over by the caller preselects the route and its stops
        if (selectedRoute != null && !selectedRoute.isEmpty()) {
            routeLongName = selectedRoute;
            // Two fixed substrings are replaced in the route name before the towards text is
            // appended.
            String shownRoute = routeLongName
                    .replace(StringDecryptor.decrypt(-135071438837575L), StringDecryptor.decrypt(-135084323739463L))
                    .replace(StringDecryptor.decrypt(-135088618706759L), StringDecryptor.decrypt(-135110093543239L));
            routeInput.setText(shownRoute + StringDecryptor.decrypt(-135114388510535L) + lastStopName);

            // load the list of stops into the start and destination dropdowns
            try {
                // Stops are loaded synchronously: first the whole list for starts, then
                // destinations after the validated start when one exists.
                loadStops(
                        selectedRoute,
                        0,
                        -1
                );

                if (startStopIndex != -1) {
                    loadStops(
                            selectedRoute,
                            1,
                            startStopIndex
                    );

                    stopsSelected = true;
                }

                stopSelectionValid = true;
                destinationStopInput.setEnabled(true);
            } catch (Exception e) { }
        }

        payButton.setOnClickListener(v -> {
            onBuyClicked(v);
        });

        // Replaces the earlier onCloseClicked listener on the same view; both end in
        // onBackPressed.
        backView.setOnClickListener(v -> {
            onBackClicked(v);
        });

        destinationStopInput.setOnTouchListener((view, event) -> {
            return onDestinationTouched(view, event);
        });

        routeInput.setOnTouchListener((view, event) -> {
            return onRouteTouched(view, event);
        });
    }

    @Override
    public void onDestroy() {
        hideSessionTimer();
        // shutdown lets queued loads finish but rejects new ones, which the isShutdown checks in
        // the async loaders rely on.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pay button is re-enabled on every resume, including a return from the payment or
        // confirmation screen.
        payButton.setEnabled(true);
        payButton.setBackgroundColor(getResources().getColor(R.color.one_delhi_red));
        // The countdown is rebuilt so its remaining time is recomputed from sessionStartTime; an
        // already expired session finishes at once and returns to the main screen.
        if (sessionCountDown != null && sessionTimerEnabled) {
            sessionCountDown.cancel();
            startSessionTimer();
        }
    }
}
