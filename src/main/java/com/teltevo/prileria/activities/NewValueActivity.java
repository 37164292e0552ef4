/*
 * Lets the user pick a bus route, a starting stop and a destination stop, requests a fare estimate
 * for that trip and hands the result to NewPaymentActivity. onCreate binds views, reads the intent
 * extras and uses a single-thread executor to load routes and then the chosen route's stops from
 * the local database. Results come back to the UI thread, where the dropdown adapters are rebuilt.
 * The starting stop is taken from the validate response, from the stop nearest the device or from
 * user input. Picking a destination sends an estimate request through OndcViewModel and retries
 * until a fare amount arrives, then fills the fare views. A countdown measured from activity
 * creation limits how long the screen stays usable.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.DatabaseAccess;
import com.teltevo.prileria.db.StopEntity;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.models.ondc.AuthResponse;
import com.teltevo.prileria.models.ondc.EstimateRequest;
import com.teltevo.prileria.models.ondc.EstimateResponse;
import com.teltevo.prileria.models.ondc.UserProfile;
import com.teltevo.prileria.models.ticket_v4.NewFareOptionsEntry;
import com.teltevo.prileria.models.ticket_v4.NewValidate;
import com.teltevo.prileria.models.ticket_v4.OTPData;
import com.teltevo.prileria.ticket.DatabaseType;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.ticket.FareOptions;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.google.android.gms.maps.model.LatLng;
import androidx.core.content.ContextCompat;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.maps.android.SphericalUtil;
import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.google.android.gms.location.LocationServices;
import androidx.annotation.NonNull;
import com.prileria.secure.PreferenceStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import androidx.core.content.res.ResourcesCompat;
import com.prileria.secure.RouteDropdownAdapter;
import com.prileria.secure.StopDropdownAdapter;
import com.prileria.secure.StopNameFormatter;
import com.prileria.secure.StringDecryptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Nearly all state lives in public fields shared by the UI-thread handlers and the static accessor
 * helpers below. The executor's worker thread only queries the database and hands results back
 * with runOnUiThread, apart from the catch blocks that reset stopsById.
 */
public class NewValueActivity extends BaseActivity {

    /**
     * Static so hideKeyboard can reach it without an instance; it stays null until bindViews runs,
     * and hideKeyboard does nothing while it is null.
     */
    public static InputMethodManager inputMethodManager;
    public static final int retryDelayMillis = 500; // Time between estimate retries (20 tries * 500ms = 10 secs)

    // Stores suggested routes from validate response
    public String firstSuggestedRoute;
    public String secondSuggestedRoute;
    public String thirdSuggestedRoute;

    /**
     * Route name sent in EstimateRequest and passed to payment; proceedToPayment refuses to
     * continue while it is null or empty.
     */
    public String selectedRoute;
    public String routeFilter;
    public String pendingInfo;
    /**
     * startingStopCode and destinationStopCode are the codes sent in EstimateRequest.
     * requestEstimate does nothing when either matches a decrypted constant, and the touch
     * handlers overwrite them with decrypted values when the user starts editing.
     */
    public String startingStopCode;
    public String destinationStopCode;
    public String destinationStopName;
    public String busType;
    public String routeShortName;
    public String routeLabel;
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public Location userLocation;
    public CountDownTimer loadingTimer;
    public AutoCompleteTextView routeEditText;
    public Button buyButton;
    public RadioButton selectedTicketButton;
    public RadioGroup ticketCountGroup;
    public RelativeLayout firstSuggestionLayout;
    public TextView totalFareView;
    public DatabaseAccess databaseAccess;
    public AllStops nearestStop;
    /**
     * Last response applied by applyEstimate. onTicketCountChanged reads its fare again to rescale
     * totals, and it is always set before baseFareWithToll leaves -1.
     */
    public EstimateResponse estimateResponse;
    public NewValidate validateResponse;
    public OTPData otpData;
    public FareDiscovery fareDiscovery;
    public FareOptions fareOptions;
    public Boolean isAc;
    /**
     * storeStops reads index 0 as latitude and index 1 as longitude; readIntentExtras may leave it
     * null or empty, and onCreate replaces null with [1.0, 1.0].
     */
    public ArrayList<Double> userCoordinates;
    /**
     * Single worker thread created in bindViews. Route and stop loads run on it one at a time in
     * submission order, and it is shut down in onDestroy, after which the queue methods return
     * without doing anything.
     */
    public ExecutorService executor;
    /**
     * Length of the session window in milliseconds, read from preferences in bindViews with a
     * default of 5 * 60 * 1000 = 300000.
     */
    public long validityMillis;
    public CountDownTimer sessionCountDown;
    public AutoCompleteTextView startingEditText;
    public RelativeLayout secondSuggestionLayout;
    public TextView payableFareView;
    /**
     * Wall-clock time captured in bindViews. isValidityActive and startSessionCountdown measure
     * the session window from it, so the window starts when the activity is created.
     */
    public long purchaseTimeMillis;
    public AutoCompleteTextView destinationEditText;
    public RelativeLayout thirdSuggestionLayout;
    public TextView discountView;
    public RelativeLayout routeLayout;
    public TextView tollView;
    public RelativeLayout sourceLayout;
    public TextView firstRouteNameView;
    public boolean isRestored;
    public float fareAmount;
    public RelativeLayout destinationLayout;
    public TextView secondRouteNameView;
    public String fallbackRouteName;
    public boolean isDirty;
    public TextView thirdRouteNameView;
    public String fareText;
    public boolean isLoading;
    public TextView busNumberView;
    public boolean timerActive;
    public TextView firstTowardsView;
    public boolean routeTextSet;
    public TextView secondTowardsView;
    public TextView thirdTowardsView;
    public boolean hasBothStops;
    public TextView sessionTimeView;
    public boolean isCancelled;
    public String searchText;
    public boolean timerEnabled;
    public String tripType;
    public boolean isPrepaid;
    public String routeNumber;
    public String routeDescription;
    public String busCode;
    public String savedSetting;
    public String agencyName;
    public String savedLanguage;
    /**
     * Overwritten by readIntentExtras; it is sent with every estimate request, passed to payment
     * and shown in busNumberView.
     */
    public String sessionId = StringDecryptor.decrypt(-117414828283719L);
    public String lastStopName = null;
    public String firstStopName = null;
    public String lastStopId = null;
    public String startStopCode = null;
    public String routeCode = null;
    public String unusedLabel = StringDecryptor.decrypt(-117419123251015L);
    public String routeLongName = StringDecryptor.decrypt(-117432008152903L);
    public String normalizedRoute = StringDecryptor.decrypt(-117436303120199L);
    public String lastRoute = StringDecryptor.decrypt(-117440598087495L);
    public String routeHint = StringDecryptor.decrypt(-117444893054791L);
    public int unusedIndex = -1;
    /**
     * Key into stopsById of the chosen starting stop, or -1 when none is chosen;
     * populateDestinationDropdown offers only keys greater than it.
     */
    public int startStopId = -1;
    public HashMap<String, Float> fareCache = new HashMap<>();
    // radio button
    public int ticketCount = 1;
    /**
     * Holds -1 until the first applyEstimate, and onTicketCountChanged returns early while it
     * does. After that it is basic fare plus toll for one ticket, e.g. 20 + 5 = 25.
     */
    public float baseFareWithToll = -1.0F;
    public float discountAmount = 0.0F;
    public String defaultLabel = StringDecryptor.decrypt(-117449188022087L);
    public int destinationStopId = -1;
    public int unusedCount = -1;
    public boolean startStopSet = false;
    public HashMap<String, String> unusedMap = new HashMap<>();
    public double unusedAmount = 0.0;
    public double unusedDistance = 0.0;
    // payment params
    public HashMap<Integer, NewFareOptionsEntry> fareOptionsById = new HashMap<>();
    public ArrayList<NewFareOptionsEntry> fareOptionsList = new ArrayList<>();
    public String totalFare = StringDecryptor.decrypt(-117453482989383L);
    /**
     * Counts estimate responses handled since the last destination pick; handleEstimateResponse
     * increments it after every response and destinationClickListener resets it to 0.
     */
    public int retryCount = 0;
    public final int maxRetries = 20;
    /**
     * Route rows from the database keyed by a pair whose first element is the route name;
     * setupRouteDropdown turns each entry into a routeOptions row.
     */
    public HashMap<Pair<String, String>, HashMap<String, String>> routesByPair = new HashMap<>();
    /**
     * Stops of the selected route keyed by Integer. Several methods treat the keys as 0..size-1:
     * the entry with key size()-1 is taken as the last stop and excluded from starting choices.
     */
    public HashMap<Integer, AllStops> stopsById = new HashMap<>();
    public HashMap<Integer, AllStops> routeStopsById = new HashMap<>();
    /**
     * Reference point for picking the default starting stop in storeStops; it keeps the Location
     * default coordinates unless userCoordinates has values.
     */
    public final Location targetLocation = new Location(StringDecryptor.decrypt(-117457777956679L));
    public String startingStopName = StringDecryptor.decrypt(-117474957825863L);
    /**
     * Backing data for the route dropdown. setupRouteDropdown does not clear it, so each call adds
     * or replaces rows keyed by a three-item key list.
     */
    public final HashMap<List<String>, List<String>> routeOptions = new HashMap<>();
    public int routeId = -1;
    /**
     * Transaction id returned by the estimate API. It is reset to null on each destination pick
     * and resent with later estimate requests, and proceedToPayment stops with a toast while it is
     * null.
     */
    public String transactionId = null;

    /**
     * Handles a pick from the route dropdown. The item is a List<String> whose first two entries
     * are split on decrypted separators to get the route long name, the last stop and a numeric
     * route id, and the stops for that route are then queued on the executor.
     */
    public final AdapterView.OnItemClickListener routeItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> l, View v, int i, long id) {
            dismissKeyboard(NewValueActivity.this);
            List<String> routeValue = (List) l.getItemAtPosition(i);

            // The split must yield at least three pieces, or the indexing below throws
            // ArrayIndexOutOfBoundsException.
            String[] routeParts = routeValue.get(0)
                    .split(StringDecryptor.decrypt(-209056545478471L));

            setRouteLongName(NewValueActivity.this, routeParts[0].substring(1));

            String lastStop = routeParts[1];
            // The value taken from routeParts[1] is replaced at once by the second piece of the
            // item's second entry, minus its first character.
            lastStop = routeValue.get(1)
                    .split(StringDecryptor.decrypt(-209065135413063L))[1].substring(1);
            setLastStopName(NewValueActivity.this, lastStop);
            // The id is the third piece without its first and last characters, so a piece such as
            // "(42)" gives 42; anything that is not an integer there throws NumberFormatException.
            setRouteId(NewValueActivity.this, Integer.parseInt(routeParts[2].substring(1, routeParts[2].length() - 1)));
            setSelectedRoute(NewValueActivity.this, routeValue.get(0)
                    .split(StringDecryptor.decrypt(-209073725347655L))[0].substring(1));

            String stopName = routeParts[0].substring(1);
            setRouteShortName(NewValueActivity.this, StopNameFormatter.format(stopName));
            getRouteEditText(NewValueActivity.this).setText(getRouteShortName(NewValueActivity.this) + StringDecryptor.decrypt(-209082315282247L) + getLastStopName(NewValueActivity.this));

            // Loads the stops in the background; storeStops later replaces stopsById and rebuilds
            // the dropdowns on the UI thread.
            requestStopsForRoute(NewValueActivity.this, String.valueOf(getRouteId(NewValueActivity.this)));

            // The starting dropdown opens 200 ms later. The stop query may still be running then,
            // in which case the dropdown shows the adapter that is already set.
            new Handler().postDelayed(this::showStartingList, 200);
        }

        private void showStartingList() {
            getStartingEditText(NewValueActivity.this).showDropDown();
        }

    };

    /**
     * Handles a pick from the destination dropdown and starts a fresh estimate for the chosen pair
     * of stops; any exception, including a wrong item type, is caught and printed.
     */
    public final AdapterView.OnItemClickListener destinationClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int arg2, long arg3) {

            dismissKeyboard(NewValueActivity.this);
            try {
                StopEntity entity = (StopEntity) adapter.getItemAtPosition(arg2);
                setDestinationStopName(NewValueActivity.this, entity.getStop_Name());
                setDestinationStopId(NewValueActivity.this, entity.getStopId());
                setDestinationStopCode(NewValueActivity.this, entity.getCode());

                getDestinationEditText(NewValueActivity.this).setText(getDestinationStopName(NewValueActivity.this));

                // hasBothStops is true only when neither id is -1.
                setHasBothStops(NewValueActivity.this, getDestinationStopId(NewValueActivity.this) != -1 && getStartStopId(NewValueActivity.this) != -1);

                getDestinationEditText(NewValueActivity.this).clearFocus();

                // A new non-cancelable ProgressDialog is created on every pick and replaces the
                // field. requestEstimate reuses it for its message, and it is dismissed by
                // handleEstimateResponse, applyEstimate, the loading timer or onBackPressed.
                setProgressDialog(NewValueActivity.this, new ProgressDialog(NewValueActivity.this));
                getProgressDialog(NewValueActivity.this).setMessage(StringDecryptor.decrypt(-202291971987271L));
                getProgressDialog(NewValueActivity.this).setCancelable(false);
                getProgressDialog(NewValueActivity.this).show();

                // Resetting retryCount and transactionId first makes this a new estimate: the
                // retry budget in handleEstimateResponse starts from zero and the request carries
                // no previous transaction id.
                setRetryCount(NewValueActivity.this, 0);
                setTransactionId(NewValueActivity.this, null);
                triggerEstimate(NewValueActivity.this);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    };

    /**
     * Handles a pick from the starting dropdown. It stores the stop, clears and re-enables the
     * destination field, marks the start as set and rebuilds the destination list so it offers
     * only stops after the new start.
     */
    public final AdapterView.OnItemClickListener startingClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> l, View v, int i, long id) {
            dismissKeyboard(NewValueActivity.this);

            StopEntity entity = (StopEntity) l.getItemAtPosition(i);
            setStartingStopName(NewValueActivity.this, entity.getStop_Name());
            setStartStopId(NewValueActivity.this, entity.getStopId());
            setStartingStopCode(NewValueActivity.this, entity.getCode());

            getStartingEditText(NewValueActivity.this).setText(getStartingStopName(NewValueActivity.this));
            getStartingEditText(NewValueActivity.this).clearFocus();

            getDestinationEditText(NewValueActivity.this).setText(StringDecryptor.decrypt(-159677306476359L));
            getDestinationEditText(NewValueActivity.this).setEnabled(true);
            setStartStopSet(NewValueActivity.this, true);

            getDestinationEditText(NewValueActivity.this).requestFocus();
            // Must run after setStartStopId, because populateDestinationDropdown filters by
            // startStopId.
            refreshDestinationDropdown(NewValueActivity.this, getStopsById(NewValueActivity.this));

            new Handler().postDelayed(this::showDestinationList, 200);
        }

        private void showDestinationList() {
            getDestinationEditText(NewValueActivity.this).showDropDown();
        }

    };

    // Static helper for nearest stop
    public static AllStops findNearestStop(List<AllStops> stops, Location target) {
        // Returns the stop closest to target by spherical distance, or null when target is null;
        // callers must pass a non-empty list.
        if (target == null) return null;
        AllStops closest = null;
        float minimumDistance = Float.MAX_VALUE;

        for (int i = 0; i < stops.size(); i++) {
            AllStops s = stops.get(i);
            LatLng a = new LatLng(s.getLat(), s.getLng());
            LatLng b = new LatLng(target.getLatitude(), target.getLongitude());
            // Distances are rounded to whole metres and compared with <=, so a tie goes to the
            // later stop: at 120.4 m and 119.6 m both round to 120 and the second one wins.
            float d = (float) Math.round(SphericalUtil.computeDistanceBetween(a, b));
            if (d <= minimumDistance) {
                minimumDistance = d;
                closest = s;
            }
        }
        // For a non-empty list the first stop always passes the Float.MAX_VALUE check, so closest
        // is set; only an empty list reaches stops.get(0), which then throws
        // IndexOutOfBoundsException.
        return closest == null ? stops.get(0) : closest;
    }

    /**
     * The static helpers from here down only forward to an instance method or read or write one
     * field of the given activity; the anonymous listeners and timers call them with
     * NewValueActivity.this.
     */
    public static boolean isSessionValid(NewValueActivity activity) {
        return activity.isValidityActive();
    }

    public static void refreshDestinationDropdown(NewValueActivity activity, HashMap stops) {
        activity.populateDestinationDropdown(stops);
    }

    public static HashMap getStopsById(NewValueActivity activity) {
        return activity.stopsById;
    }

    public static void setHasBothStops(NewValueActivity activity, boolean hasBothStops) {
        activity.hasBothStops = hasBothStops;
    }

    public static void triggerEstimate(NewValueActivity activity) {
        activity.requestEstimate();
    }

    public static void setRetryCount(NewValueActivity activity, int retryCount) {
        activity.retryCount = retryCount;
    }

    public static void setProgressDialog(NewValueActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
    }

    public static void setTransactionId(NewValueActivity activity, String transactionId) {
        activity.transactionId = transactionId;
    }

    public static ProgressDialog getProgressDialog(NewValueActivity activity) {
        return activity.progressDialog;
    }

    public static void requestStopsForRoute(NewValueActivity activity, String routeId) {
        activity.queueStopsForRoute(routeId);
    }

    public static void setSelectedRoute(NewValueActivity activity, String selectedRoute) {
        activity.selectedRoute = selectedRoute;
    }

    public static void setStartingStopCode(NewValueActivity activity, String startingStopCode) {
        activity.startingStopCode = startingStopCode;
    }

    public static void onSessionTimeout(NewValueActivity activity) {
        activity.returnToMain();
    }

    public static TextView getSessionTimeView(NewValueActivity activity) {
        return activity.sessionTimeView;
    }

    public static void setStartingStopName(NewValueActivity activity, String startingStopName) {
        activity.startingStopName = startingStopName;
    }

    public static void setRouteLongName(NewValueActivity activity, String routeLongName) {
        activity.routeLongName = routeLongName;
    }

    public static void setRouteShortName(NewValueActivity activity, String routeShortName) {
        activity.routeShortName = routeShortName;
    }

    public static void setDestinationStopName(NewValueActivity activity, String destinationStopName) {
        activity.destinationStopName = destinationStopName;
    }

    public static String getDestinationStopName(NewValueActivity activity) {
        return activity.destinationStopName;
    }

    public static String getRouteShortName(NewValueActivity activity) {
        return activity.routeShortName;
    }

    public static String getLastStopName(NewValueActivity activity) {
        return activity.lastStopName;
    }

    public static void setLastStopName(NewValueActivity activity, String lastStopName) {
        activity.lastStopName = lastStopName;
    }

    public static int getStartStopId(NewValueActivity activity) {
        return activity.startStopId;
    }

    public static void setStartStopId(NewValueActivity activity, int startStopId) {
        activity.startStopId = startStopId;
    }

    public static int getDestinationStopId(NewValueActivity activity) {
        return activity.destinationStopId;
    }

    public static void setDestinationStopId(NewValueActivity activity, int destinationStopId) {
        activity.destinationStopId = destinationStopId;
    }

    public static void setDestinationStopCode(NewValueActivity activity, String destinationStopCode) {
        activity.destinationStopCode = destinationStopCode;
    }

    public static int getRouteId(NewValueActivity activity) {
        return activity.routeId;
    }

    public static void setRouteId(NewValueActivity activity, int routeId) {
        activity.routeId = routeId;
    }

    public static void setStartStopSet(NewValueActivity activity, boolean startStopSet) {
        activity.startStopSet = startStopSet;
    }

    public static AutoCompleteTextView getStartingEditText(NewValueActivity activity) {
        return activity.startingEditText;
    }

    public static AutoCompleteTextView getDestinationEditText(NewValueActivity a) {
        return a.destinationEditText;
    }

    public static void dismissKeyboard(Activity a) {
        hideKeyboard(a);
    }

    public static String getStartingStopName(NewValueActivity a) {
        return a.startingStopName;
    }

    /**
     * Uses the focused view's window token. When nothing has focus, a new View that is not
     * attached to any window is used, and its getWindowToken returns null.
     */
    public static void hideKeyboard(Activity a) {
        View v = a.getCurrentFocus();
        if (v == null) v = new View(a);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static AutoCompleteTextView getRouteEditText(NewValueActivity a) {
        return a.routeEditText;
    }

    /**
     * Based on the ticket radio selected, multiply the single ticket fare by the selected number
     * of tickets and update the fare, discount and toll views
     */
    private void onTicketCountChanged(RadioGroup group, int checkedId) {

        // The radio labels are the numbers 1 to 3 added in onCreate, so parsing the label gives
        // the ticket count. ticketCount is updated even when no estimate exists yet, so a later
        // applyEstimate uses it.
        RadioButton selected = findViewById(checkedId);
        ticketCount = Integer.parseInt(String.valueOf(selected.getText()));

        if (baseFareWithToll == -1) {
            return;
        }

        // Example: with baseFareWithToll 25 and ticketCount 3, fareText is "75.0", and an API
        // amount of "22.5" makes totalFare "67.5".
        fareText = String.valueOf(baseFareWithToll * ticketCount);
        totalFareView.setVisibility(View.VISIBLE);
        totalFareView.setText(StringDecryptor.decrypt(-123359063021383L) + fareText);
        totalFare = String.valueOf(Float.parseFloat(estimateResponse.getData()
                .getFare()
                .getAmount()) * ticketCount);

        // When a discount applies, strike through the total fare and show the payable fare

        if (discountAmount > 0) {

            // The strike-through flag is only added here; applyEstimate is where it is cleared
            // when the discount is zero.
            discountView.setText(discountAmount + StringDecryptor.decrypt(-123367652955975L));
            discountView.setVisibility(View.VISIBLE);

            totalFareView.setPaintFlags(totalFareView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            payableFareView.setText(StringDecryptor.decrypt(-123393422759751L) + Float.parseFloat(estimateResponse.getData()
                    .getFare()
                    .getAmount()) * ticketCount);
            payableFareView.setVisibility(View.VISIBLE);
        }

        // Toll is read again from the response and scaled by the count: a toll of 5 with 3 tickets
        // shows 15.0.
        float toll = Float.parseFloat(estimateResponse.getData()
                .getFare()
                .getToll());

        if (toll > 0) {
            tollView.setText(StringDecryptor.decrypt(-123402012694343L) + toll * ticketCount + StringDecryptor.decrypt(-123410602628935L));
            tollView.setVisibility(View.VISIBLE);
        } else {
            tollView.setVisibility(View.GONE);
        }

    }

    /**
     * Observer for each estimate response. A null response, an unmatched message or a null data
     * block each dismiss the dialog and set destinationStopCode to a decrypted value. A matched
     * message with data either applies the fare, schedules another request or gives up once the
     * retries are spent.
     */
    private void handleEstimateResponse(EstimateResponse response) {
        if (response == null) {
            Dialog dialog = progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            Toast.makeText(NewValueActivity.this, StringDecryptor.decrypt(-122899501520711L), Toast.LENGTH_SHORT).show();
            destinationStopCode = StringDecryptor.decrypt(-123071300212551L);
        } else if (response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-122538724267847L))) {

            if (response.getData() != null) {

                // The transaction id is stored before the amount check, so every retried request
                // carries the id returned by the previous response.
                transactionId = response.getData()
                        .getFare()
                        .getTransaction_id();

                // Retry until the fare amount is available or the retries run out
                if (response.getData().getFare().getAmount() != null || retryCount > maxRetries) {
                    // Trace with retryCount starting at 0: responses without an amount seen at
                    // counts 0 through 20 each schedule a retry. The response seen at count 21
                    // passes the outer check, fails this one and ends with a toast, so at most 22
                    // responses are handled. An amount that arrives while the count is 20 or less
                    // is applied.
                    if (retryCount <= maxRetries) {
                        applyEstimate(response);
                    } else {
                        Dialog dialog = progressDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(NewValueActivity.this, StringDecryptor.decrypt(-122573084006215L), Toast.LENGTH_SHORT).show();
                        destinationStopCode = StringDecryptor.decrypt(-122744882698055L);
                    }
                } else {
                    // Posted to the main looper after retryDelayMillis; retryCount is incremented
                    // below before the next request runs.
                    new Handler(Looper.getMainLooper()).postDelayed(this::requestEstimate, retryDelayMillis);
                }
            } else {
                Dialog dialog = progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                Toast.makeText(NewValueActivity.this, response.getDescription(), Toast.LENGTH_SHORT).show();
                destinationStopCode = StringDecryptor.decrypt(-122749177665351L);
            }
        } else {
            Dialog dialog = progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            // Only a description matching a decrypted constant triggers loginUser(true), which
            // repeats the estimate once a new token has been stored.
            if (response.getDescription().equalsIgnoreCase(StringDecryptor.decrypt(-122753472632647L))) {
                loginUser(true);
                Toast.makeText(NewValueActivity.this, response.getDescription() + StringDecryptor.decrypt(-122809307207495L), Toast.LENGTH_SHORT).show();
            }

            destinationStopCode = StringDecryptor.decrypt(-122895206553415L);
        }

        // Runs on every path, including the null-response and error branches.
        retryCount++;
    }

    /**
     * Stops the loading timer and the dialog, keeps the response for later ticket-count changes
     * and fills the fare views. Basic, toll, discount and amount must each parse as a float.
     */
    public final void applyEstimate(EstimateResponse response) {
        cancelLoadingTimer();
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        this.estimateResponse = response;
        float basicFare = Float.parseFloat(estimateResponse.getData()
                .getFare()
                .getBasic());

        float toll = Float.parseFloat(estimateResponse.getData()
                .getFare()
                .getToll());

        // Per-ticket price before discount: basic 20 plus toll 5 gives 25, and fareText for 2
        // tickets is "50.0".
        baseFareWithToll = basicFare + toll;

        fareText = String.valueOf(baseFareWithToll * ticketCount);
        discountAmount = Float.parseFloat(estimateResponse.getData()
                .getFare()
                .getDiscount());
        // totalFare is built from the amount field, not from basic plus toll: amount "45" with 2
        // tickets gives "90.0", and this string is what proceedToPayment sends.
        totalFare = String.valueOf(Float.parseFloat(estimateResponse.getData()
                .getFare()
                .getAmount()) * ticketCount);

        totalFareView.setVisibility(View.VISIBLE);
        totalFareView.setText(StringDecryptor.decrypt(-120614578919239L) + fareText);

        // Show toll if applicable
        if (toll > 0) {
            tollView.setText(StringDecryptor.decrypt(-120623168853831L) + toll * ticketCount + StringDecryptor.decrypt(-120631758788423L));
            tollView.setVisibility(View.VISIBLE);
        } else {
            tollView.setVisibility(View.GONE);
        }
        // When discount is available, show payable and discounts, strike thru amount
        if (discountAmount > 0) {
            totalFareView.setPaintFlags(totalFareView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            payableFareView.setText(StringDecryptor.decrypt(-120683298395975L) + Float.parseFloat(estimateResponse.getData()
                    .getFare()
                    .getAmount()) * ticketCount);
            payableFareView.setVisibility(View.VISIBLE);

            discountView.setText(discountAmount + StringDecryptor.decrypt(-120691888330567L));
            discountView.setVisibility(View.VISIBLE);
        } else {
            // Clearing the flag matters because the same TextView may still be struck through from
            // an earlier discounted estimate.
            totalFareView.setPaintFlags(totalFareView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // For a trip type matching a decrypted constant, the user goes on to payment at once
        // without pressing buy.
        if (tripType.equalsIgnoreCase(StringDecryptor.decrypt(-120717658134343L))) {
            proceedToPayment();
        }
    }

    /**
     * Schedules loadStopsForRoute on the worker thread. Once onDestroy has shut the executor down,
     * the call is dropped rather than letting execute throw RejectedExecutionException.
     */
    public final void queueStopsForRoute(String rid) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            loadStopsForRoute(rid);

        });
    }

    /**
     * Runs on the worker thread. It queries the SECONDARY database for the route's stops, posts
     * them to storeStops through runOnUiThread and closes the database in finally on both paths.
     * On failure, stopsById is replaced by an empty map on this thread and nothing is posted.
     */
    private void loadStopsForRoute(String id) {
        DatabaseAccess da = DatabaseAccess.getInstance(this, DatabaseType.SECONDARY);

        da.open();
        try {
            HashMap<Integer, AllStops> stops = da.getRoutesDetails(id);
            Log.d(StringDecryptor.decrypt(-123075595179847L), stops.toString());

            runOnUiThread(() -> {
                applyStopsForRoute(stops);
            });
        } catch (Exception e) {
            stopsById = new HashMap<>();
            System.out.println(e.getMessage());
        } finally {
            da.close();
        }

    }

    private void applyStopsForRoute(HashMap<Integer, AllStops> stops) {

        storeStops(stops);
    }

    /**
     * Same pattern as queueStopsForRoute, but loadRouteDetails queries by route name and
     * routeFilter.
     */
    public final void loadRouteDetailsAsync(String name, String id) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            loadRouteDetails(name, id);

        });
    }

    /**
     * Worker-thread query by name and id. Success goes to storeStops on the UI thread, while
     * failure leaves stopsById empty without updating any view.
     */
    private void loadRouteDetails(String name, String id) {
        DatabaseAccess da = DatabaseAccess.getInstance(this, DatabaseType.SECONDARY);
        da.open();
        try {
            HashMap<Integer, AllStops> stops = da.getRoutesDetails(name, id);
            runOnUiThread(() -> {
                applyRoutesDetailStops(stops);

            });
        } catch (Exception e) {
            stopsById = new HashMap<>();
            System.out.println(e.getMessage());
        } finally {
            da.close();
        }

    }

    private void applyRoutesDetailStops(HashMap<Integer, AllStops> stops) {

        storeStops(stops);
    }

    // Stores all fetched stops and auto selects the stop nearest to the target location,
    // then fills the route dropdown and applies the suggested start stop
    public final void storeStops(HashMap<Integer, AllStops> stops) {
        // Clearing and copying keeps the same map instance, so callers that already hold
        // stopsById, such as refreshDestinationDropdown, see the new stops.
        stopsById.clear();
        stopsById.putAll(stops);

        ArrayList<AllStops> stopList = new ArrayList<>(stopsById.values());

        // With the default [1.0, 1.0] from onCreate, the target is that point; an empty list
        // leaves targetLocation at its previous coordinates.
        if (!userCoordinates.isEmpty()) {
            targetLocation.setLatitude(userCoordinates.get(0));
            targetLocation.setLongitude(userCoordinates.get(1));
        }

        if (!stopList.isEmpty()) {
            // The last stop is left out of the search because it cannot be a starting stop; with a
            // single stop the whole list is searched. The chosen stop's id is then used as a key
            // into stopsById by selectDefaultStop.
            AllStops nearest = findNearestStop(stopList.size() > 1 ? stopList.subList(0, stopList.size() - 1) : stopList, targetLocation);
            startStopId = nearest.getId();
            selectDefaultStop(startStopId);
        }

        // An empty result only shows a toast; applySuggestedStartStop still runs and may request
        // the location.
        if (stopsById.isEmpty()) {
            Toast.makeText(this, StringDecryptor.decrypt(-120069118072647L), Toast.LENGTH_SHORT).show();
        } else {
            setupRouteDropdown();
        }

        // Runs last so that a start index from the validate response overrides the nearest-stop
        // choice made above.
        applySuggestedStartStop();
    }

    /**
     * Sets lastStopName from key size()-1 and the starting stop from the given key (-1 becomes 0),
     * then rebuilds the starting dropdown. A missing key makes getName throw NullPointerException,
     * which is caught and replaced by a decrypted value. For the start, startStopId and
     * startingStopCode then keep their earlier values.
     */
    public final void selectDefaultStop(int index) {
        if (index == -1) {
            index = 0;
        }
        int last = stopsById.size() - 1;
        AllStops endStop = stopsById.get(last);
        try {
            lastStopName = endStop.getName();
        } catch (Exception ex) {
            lastStopName = StringDecryptor.decrypt(-120507204736839L);
        }
        AllStops selected = stopsById.get(index);
        try {
            startingStopName = selected.getName();
            startStopId = index;
            startingStopCode = selected.getCode();
        } catch (Exception ex) {
            startingStopName = StringDecryptor.decrypt(-120511499704135L);
        }
        populateStartingDropdown(stopsById);
    }

    /**
     * Success callback of getLastLocation. It picks the stop with the smallest straight-line
     * distance, using strict < so the first of equal distances wins, fills the starting field,
     * then either runs applyFallbackStops or opens the destination dropdown. A null location only
     * changes the hint.
     */
    private void selectNearestStop(ArrayList<AllStops> stops, Location loc) {
        startingEditText.setHint(StringDecryptor.decrypt(-122358335641415L));
        if (loc != null) {
            userLocation = loc;
            if (stopsById != null) {
                float min = Float.MAX_VALUE;
                for (AllStops stop : stops) {
                    Location a = new Location(StringDecryptor.decrypt(-122409875248967L));

                    a.setLatitude(stop.getLat());
                    a.setLongitude(stop.getLng());
                    float d = userLocation.distanceTo(a);
                    if (d < min) {
                        min = d;
                        // nearestStop is a field and is not reset before the loop, so with an
                        // empty list it keeps whatever an earlier call stored.
                        nearestStop = stop;
                    }
                }
                Log.d(StringDecryptor.decrypt(-122414170216263L), StringDecryptor.decrypt(-122435645052743L) + nearestStop);
                if (nearestStop != null) {
                    startingEditText.setText(nearestStop.getName());
                    startingStopName = nearestStop.getName();
                    startStopId = nearestStop.getId();
                    startingStopCode = nearestStop.getCode();

                    startStopSet = true;

                    populateDestinationDropdown(stopsById);

                    // For a trip type matching a decrypted constant, both stops are filled
                    // automatically instead of asking the user for a destination.
                    if (tripType.equalsIgnoreCase(StringDecryptor.decrypt(-122495774594887L))) {

                        applyFallbackStops();
                    } else {
                        // Both runnables are posted with the same 200 ms delay and run in posting
                        // order, so the field gets focus before its dropdown opens.
                        new Handler().postDelayed(this::focusDestinationField, 200);
                        new Handler().postDelayed(this::showDestinationDropDown, 200);
                    }
                    return;
                }
            }
            startingEditText.requestFocus();
        }
    }

    private void focusDestinationField() {
        getStartingEditText(this).clearFocus();
        getStartingEditText(this).dismissDropDown();
        getDestinationEditText(this).setEnabled(true);
        getDestinationEditText(this).requestFocus();
    }

    private void showDestinationDropDown() {
        getDestinationEditText(this).showDropDown();
    }

    /**
     * Acts only while startingStopCode is still null and a nearest stop exists. The start becomes
     * that stop and the destination becomes the entry with key size()-1, and then an estimate is
     * requested; requireNonNull throws NullPointerException if that key is missing.
     */
    public final void applyFallbackStops() {
        if (startingStopCode == null) {
            if (nearestStop != null) {
                startingStopCode = nearestStop.getCode();

                if (stopsById != null) {
                    AllStops lastStop = stopsById.get(stopsById.size() - 1);
                    Objects.requireNonNull(lastStop);
                    destinationStopCode = lastStop.getCode();
                    requestEstimate();
                }
            }
        }
    }

    /**
     * Builds the destination list from stopsById, not from the argument, which only chooses
     * between the two branches; a null argument disables the field and shows a fetch-problem
     * toast. Only keys greater than startStopId are kept: with keys 0..6 and startStopId 3, the
     * list holds 4, 5 and 6.
     */
    public final void populateDestinationDropdown(HashMap<Integer, AllStops> stops) {
        if (stops != null) {
            ArrayList<StopEntity> destinationList = new ArrayList<>();
            for (Map.Entry<Integer, AllStops> item : stopsById.entrySet()) {
                if (item.getKey() <= startStopId) {
                    continue;
                }
                StopEntity entity = new StopEntity(item.getKey(), item.getValue()
                        .getName(), item.getValue()
                        .getCode());
                destinationList.add(entity);
            }
            StopDropdownAdapter adapter = new StopDropdownAdapter(this, R.layout.dropdown_ticket_stop, destinationList);

            // For a trip type matching a decrypted constant with no destination yet, the first
            // entry the iteration produced is taken and an estimate is requested; an empty list
            // makes get(0) throw IndexOutOfBoundsException.
            if ((destinationStopCode == null || destinationStopCode.isEmpty()) && tripType.equalsIgnoreCase(StringDecryptor.decrypt(-120515794671431L))) {
                destinationStopCode = destinationList.get(0)
                        .getCode();
                requestEstimate();
            }

            // A threshold of 1 opens suggestions after one typed character.
            destinationEditText.setThreshold(1);
            destinationEditText.setAdapter(adapter);
            destinationEditText.setOnItemClickListener(destinationClickListener);
        } else {
            destinationEditText.setEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Prefers the start index from the validate response. An index of 999, or a response without
     * route data, falls back to requestLocation. A non-999 index that is not a key of stopsById
     * leaves the current start untouched.
     */
    public final void applySuggestedStartStop() {
        if (validateResponse != null && validateResponse.getData() != null && validateResponse.getData()
                .getRoute() != null) {
            int stopIndex = validateResponse.getData()
                    .getRoute()
                    .getStart_stop_index();

            if (stopIndex != 999) {
                AllStops suggestedStop = getStopById(stopIndex);

                if (suggestedStop != null) {

                    startingStopName = suggestedStop.getName();
                    startingStopCode = suggestedStop.getCode();

                    startingEditText.setText(startingStopName);
                    // startStopId must be set before the destination list is rebuilt, since that
                    // list keeps only keys above it.
                    startStopId = suggestedStop.getId();

                    populateDestinationDropdown(stopsById);
                }
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    public final AllStops getStopById(int index) {
        return stopsById.get(index);
    }

    /**
     * Does nothing when startLoadingTimeout has not run yet.
     */
    public void cancelLoadingTimer() {
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
    }

    /**
     * As in populateDestinationDropdown, the list comes from stopsById while the argument only
     * selects the null branch; the excluded key is computed from the argument's size. With keys
     * 0..6, the starting list holds 0..5.
     */
    public final void populateStartingDropdown(HashMap<Integer, AllStops> stops) {
        if (stops != null) {
            // The last stop of the route cannot be a starting stop
            int toStopsId = stops.size() - 1;
            ArrayList<StopEntity> startList = new ArrayList<>();
            for (Map.Entry<Integer, AllStops> item : stopsById.entrySet()) {
                if (item.getKey() == toStopsId) {
                    continue;
                }
                StopEntity entity = new StopEntity(item.getKey(), item.getValue()
                        .getName(), item.getValue()
                        .getCode());
                startList.add(entity);
            }
            StopDropdownAdapter adapter = new StopDropdownAdapter(this, R.layout.dropdown_ticket_stop, startList);

            startingEditText.setThreshold(1);
            startingEditText.setAdapter(adapter);
            startingEditText.setOnItemClickListener(startingClickListener);
        } else {
            startingEditText.setEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();
        }
    }

    private void applyRoutes(HashMap<Pair<String, String>, HashMap<String, String>> routes) {
        applyRoutesResult(routes);
    }

    /**
     * Runs on the UI thread with the loadRoutes result. Unless selectedRoute matches a decrypted
     * constant, its stops are loaded by name and routeFilter; selectedRoute must not be null here,
     * or equalsIgnoreCase throws.
     */
    public final void applyRoutesResult(HashMap<Pair<String, String>, HashMap<String, String>> routes) {
        routesByPair.clear();
        routesByPair.putAll(routes);
        if (!selectedRoute.equalsIgnoreCase(StringDecryptor.decrypt(-119991808661319L))) {
            loadRouteDetailsAsync(selectedRoute, routeFilter);
        }
        // An empty map shows a toast and leaves the previous route adapter in place.
        if (routesByPair.size() == 0) {
            Toast.makeText(this, StringDecryptor.decrypt(-119996103628615L), Toast.LENGTH_SHORT).show();
        } else {
            setupRouteDropdown();
        }
    }

    @SuppressLint({"SourceLockedOrientationActivity", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle bundle) {
        // Forcing the app to Portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        setContentView(R.layout.activity_value);
        // bindViews must run first: readIntentExtras writes to busNumberView, and the executor,
        // prefs and purchaseTimeMillis used below are all set there.
        bindViews();

        readIntentExtras();
        // readIntentExtras leaves this null when the extra is absent, because bundle.get returns
        // null without throwing; the default [1.0, 1.0] then serves as the target point in
        // storeStops.
        if (userCoordinates == null) {
            userCoordinates = new ArrayList<>();
            userCoordinates.add(1.0);
            userCoordinates.add(1.0);
        }

        // timerEnabled and validityMillis come from the preferences read in bindViews.
        if (timerEnabled) {
            startSessionCountdown();
        } else {
            sessionTimeView.setVisibility(View.GONE);
        }

        // readIntentExtras calls onBackPressed when validateResponse is null, but onCreate keeps
        // going, so the else branch fills defaults for the rest of this method.
        if (validateResponse != null) {
            routeLongName = validateResponse.getData()
                    .getRoute()
                    .getRoute_long_name();
            startStopId = validateResponse.getData()
                    .getRoute()
                    .getStart_stop_index();
            agencyName = validateResponse.getData()
                    .getBus()
                    .getAgency();

            // lookupStopName opens the PRIMARY database on the UI thread and returns the stop name
            // at startStopId, or a decrypted fallback.
            routeDescription = lookupStopName(routeLongName, startStopId);
            isAc = validateResponse.getData()
                    .getBus()
                    .getIsAc()
                    .equalsIgnoreCase(StringDecryptor.decrypt(-117479252793159L));
        } else {
            routeLongName = StringDecryptor.decrypt(-117492137695047L);
            routeDescription = StringDecryptor.decrypt(-117496432662343L);
            startStopId = -1;

            fareOptions = null;
            fallbackRouteName = StringDecryptor.decrypt(-117500727629639L);
            agencyName = StringDecryptor.decrypt(-117505022596935L);
            isAc = false;
        }

        if (routeLongName == null) {
            routeLongName = StringDecryptor.decrypt(-117530792400711L);
        }

        fareDiscovery = new FareDiscovery();

        // When isRestored is true, routeLongName is formatted into the route field; otherwise
        // showRouteField shows lastRoute and focuses the field.
        if (isRestored) {
            routeTextSet = true;
            applyRouteFormatting();
        } else {

            routeTextSet = false;
            showRouteField();
        }
        // A start index from the validate response other than -1 counts as an already chosen
        // start.
        startStopSet = startStopId != -1;
        // Ticket count radio buttons
        for (int i = 0; i < 3; i++) {
            // onTicketCountChanged parses these labels back into ticketCount, and addTicketRadio
            // checks the one matching a decrypted constant. The checked-change listener is
            // attached only at the end of onCreate, so this initial check does not call
            // onTicketCountChanged and ticketCount stays 1.
            addTicketRadio(ticketCountGroup, String.valueOf(i + 1));
        }

        // Fetches remote values asynchronously and writes them to preferences in
        // persistSessionSettings; this activity does not re-read them after they are written.
        fetchRemoteConfig();

        // loadStopsInBackground only hops back to the UI thread to call startRouteLoading, which
        // queues loadRoutes on this same executor. Route loading therefore starts only after
        // onCreate returns.
        executor.execute(this::loadStopsInBackground);

        new PreferenceStore(this);

        // An empty third value triggers a login that does not repeat an estimate.
        if (PreferenceStore.getThirdValue()
                .isEmpty()) {
            loginUser(false);
        }

        List<String> details = new ArrayList<>();

        // Runs only when lastStopName is unset. It reads the route details from the PRIMARY
        // database; a RuntimeException is retried once, and any other failure shows an error and
        // goes back.
        if (lastStopName == null) {
            DatabaseAccess da = DatabaseAccess.getInstance(this, DatabaseType.PRIMARY);
            da.open();
            try {
                details = da.getDetails(routeLongName, agencyName.toLowerCase());
            } catch (RuntimeException ex) {
                System.out.println(ex.getMessage());
                details = da.getDetails(routeLongName, agencyName.toLowerCase());
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                Toast.makeText(this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

            da.close();
            try {
                // The last stop name is the first key of the last object in the JSON array held by
                // the first detail string: for [{"A":1},{"B":2},{"C":3}] it is "C". Any parse
                // failure or an empty list falls back to a decrypted value.
                JsonArray stopsToJArray = JsonParser.parseString(details.get(0)).getAsJsonArray();

                lastStopName = String.valueOf(stopsToJArray.get(stopsToJArray.size() - 1).getAsJsonObject().keySet()
                        .toArray()[0]);

            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                lastStopName = StringDecryptor.decrypt(-117535087368007L);
            }
        }

        // A route name from the intent replaces routeLongName. Two string replacements plus the
        // last stop name build the text shown in the route field, and the destination field is
        // enabled.
        if (selectedRoute != null && !selectedRoute.isEmpty()) {
            routeLongName = selectedRoute;

            String newRouteName = routeLongName.replace(StringDecryptor.decrypt(-117539382335303L), StringDecryptor.decrypt(-117552267237191L))
                    .replace(StringDecryptor.decrypt(-117556562204487L), StringDecryptor.decrypt(-117578037040967L));

            newRouteName += StringDecryptor.decrypt(-117582332008263L) + lastStopName;
            routeEditText.setText(newRouteName);
            try {
                routeTextSet = true;
                destinationEditText.setEnabled(true);

            } catch (Exception ex) {
            }

        }

        setupClickListeners();
        setupFocusListeners();
        setupTouchListeners();

        setupTicketCountListener();

    }

    /**
     * Each suggestion pill passes its own layout, stored route and text views to selectSuggestion
     * with isByUser true. Buy goes straight to proceedToPayment, which runs its own checks.
     */
    public final void setupClickListeners() {
        firstSuggestionLayout.setOnClickListener(this::onFirstSuggestionClick);
        secondSuggestionLayout.setOnClickListener(this::onSecondSuggestionClick);
        thirdSuggestionLayout.setOnClickListener(this::onThirdSuggestionClick);
        buyButton.setOnClickListener(this::onBuyClick);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this::onBackClick);
    }

    /**
     * Focus only swaps the field's background between the stroked and unstroked rounded drawables.
     */
    public final void setupFocusListeners() {
        routeEditText.setOnFocusChangeListener(this::onRouteFocusChanged);
        startingEditText.setOnFocusChangeListener(this::onStartingFocusChanged);
        destinationEditText.setOnFocusChangeListener(this::onDestinationFocusChanged);
    }

    public final void setupTicketCountListener() {
        ticketCountGroup.setOnCheckedChangeListener(this::onTicketCountChanged);
    }

    private void onFirstSuggestionClick(View v) {
        selectSuggestion(firstSuggestionLayout, firstSuggestedRoute, firstRouteNameView, firstTowardsView, true);
    }

    private void onSecondSuggestionClick(View v) {
        selectSuggestion(secondSuggestionLayout, secondSuggestedRoute, secondRouteNameView, secondTowardsView, true);
    }

    private void onThirdSuggestionClick(View v) {
        selectSuggestion(thirdSuggestionLayout, thirdSuggestedRoute, thirdRouteNameView, thirdTowardsView, true);
    }

    private void onBuyClick(View v) {
        proceedToPayment();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onRouteFocusChanged(View v, boolean hasFocus) {
        routeLayout.setBackgroundResource(hasFocus ? R.drawable.text_box_rounded_corner : R.drawable.text_box_rounded_no_stroke);
    }

    private void onStartingFocusChanged(View v, boolean hasFocus) {
        sourceLayout.setBackgroundResource(hasFocus ? R.drawable.text_box_rounded_corner : R.drawable.text_box_rounded_no_stroke);
    }

    private void onDestinationFocusChanged(View v, boolean hasFocus) {
        destinationLayout.setBackgroundResource(hasFocus ? R.drawable.text_box_rounded_corner : R.drawable.text_box_rounded_no_stroke);
    }

    // The touch listeners return false so the default touch handling still runs
    @SuppressLint("ClickableViewAccessibility")
    public final void setupTouchListeners() {
        destinationEditText.setOnTouchListener(this::onDestinationTouch);
        routeEditText.setOnTouchListener(this::onRouteTouch);
        startingEditText.setOnTouchListener(this::onStartingTouch);
    }


    /**
     * Runs for every MotionEvent on the route field, not just a tap. Each time it clears the
     * route, both stops and their ids and codes, then reopens the route dropdown 100 ms later.
     */
    private boolean onRouteTouch(View v, MotionEvent event) {
        routeLongName = StringDecryptor.decrypt(-123225919035207L);
        routeTextSet = false;
        routeEditText.setText(StringDecryptor.decrypt(-123230214002503L));
        startingEditText.setText(StringDecryptor.decrypt(-123234508969799L));
        destinationEditText.setText(StringDecryptor.decrypt(-123238803937095L));
        startStopId = -1;
        destinationStopId = -1;
        startingStopCode = StringDecryptor.decrypt(-123243098904391L);
        destinationStopCode = StringDecryptor.decrypt(-123247393871687L);
        selectedRoute = StringDecryptor.decrypt(-123251688838983L);
        routeEditText.clearFocus();
        routeEditText.setFocusable(true);
        new Handler().postDelayed(this::showRouteDropDown, 100);
        return false;
    }

    private void showStartingDropDown() {

        startingEditText.setFocusable(true);

        startingEditText.requestFocus();
        startingEditText.showDropDown();
    }

    // Clears the starting and destination stops only if a route is currently set
    private boolean onStartingTouch(View v, MotionEvent event) {
        // A routeLongName matching a decrypted constant skips the reset. Otherwise both stops are
        // cleared, the destination stays disabled until a new start is picked and the fare views
        // are hidden.
        if (!routeLongName.equalsIgnoreCase(StringDecryptor.decrypt(-123204444198727L))) {

            startingEditText.setText(StringDecryptor.decrypt(-123208739166023L));
            startStopId = -1;
            destinationStopId = -1;
            startingStopCode = StringDecryptor.decrypt(-123213034133319L);
            destinationStopCode = StringDecryptor.decrypt(-123217329100615L);
            destinationEditText.setText(StringDecryptor.decrypt(-123221624067911L));
            destinationEditText.setEnabled(false);
            resetFareViews();
            new Handler().postDelayed(this::showStartingDropDown, 100);
        }
        return false;
    }

    private void showDestinationDropDownDelayed() {
        destinationEditText.showDropDown();
    }

    // The destination can only be picked once a route and a starting stop are set
    private boolean onDestinationTouch(View v, MotionEvent event) {
        // A refused touch only shows a toast; the event still reaches the field.
        boolean hasRouteAndStop = !routeLongName.equalsIgnoreCase(StringDecryptor.decrypt(-123255983806279L)) && startStopId != -1;
        if (hasRouteAndStop) {

            destinationStopId = -1;
            destinationEditText.setText(StringDecryptor.decrypt(-123260278773575L));
            resetFareViews();
            destinationStopCode = StringDecryptor.decrypt(-123264573740871L);
            destinationEditText.requestFocus();
            new Handler().postDelayed(this::showDestinationDropDownDelayed, 100);
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-123268868708167L), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void showRouteDropDown() {
        routeEditText.requestFocus();
        routeEditText.showDropDown();
    }

    // Queries the estimate api for the fare between the selected stops
    public final void requestEstimate() {

        // Either stop code matching a decrypted constant cancels the request. Both codes must be
        // non-null here, or equalsIgnoreCase throws NullPointerException.
        if (startingStopCode.equalsIgnoreCase(StringDecryptor.decrypt(-120524384606023L)) || destinationStopCode.equalsIgnoreCase(StringDecryptor.decrypt(-120528679573319L))) {
            return;
        }

        // The dialog is only reused here, never created, so an estimate started by
        // applyFallbackStops or populateDestinationDropdown before any destination pick runs
        // without a dialog.
        if (progressDialog != null) {
            progressDialog.setMessage(StringDecryptor.decrypt(-120532974540615L));
            progressDialog.show();
        }
        // A new OndcViewModel is made per request and its LiveData is observed with this activity
        // as lifecycle owner, so handleEstimateResponse runs on the UI thread.
        OndcViewModel viewModel = new OndcViewModel();

        viewModel.estimate(new EstimateRequest(transactionId, selectedRoute, startingStopCode, destinationStopCode, busType, sessionId, tripType))
                .observe(this, this::handleEstimateResponse);
    }

    /**
     * Selects a suggested route. routeLongName and selectedRoute are set even when the id is null
     * or empty, which only shows a toast. With isByUser false, as used by populateSuggestedRoutes,
     * the pill is only highlighted; with true, the start is also cleared, the 15 s loading timeout
     * starts, the route text is reformatted and focus moves to the destination.
     */
    public final void selectSuggestion(View layout, String routeId, TextView routeName, TextView towards, boolean isByUser) {

        cancelLoadingTimer();

        routeLongName = routeId;
        selectedRoute = routeId;
        if (routeId == null || routeId.isEmpty()) {
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-121817169762119L), Toast.LENGTH_SHORT)
                    .show();

        } else {
            // resetSuggestionStyles also clears the destination text and id.
            resetSuggestionStyles();

            layout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_pill_red, null));
            routeName.setTextColor(getResources().getColor(R.color.white));
            towards.setTextColor(getResources().getColor(R.color.white));

            if (isByUser) {
                startStopId = -1;

                startLoadingTimeout();

                applyRouteFormatting();
                routeEditText.clearFocus();

                destinationEditText.setEnabled(true);
                destinationEditText.requestFocus();

                routeTextSet = true;
            }
        }

    }

    /**
     * Returns all three pills to white with black text and clears the destination, so switching
     * route does not keep an old destination.
     */
    public final void resetSuggestionStyles() {
        firstSuggestionLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_pill_white, null));
        firstRouteNameView.setTextColor(getResources().getColor(R.color.black));
        firstTowardsView.setTextColor(getResources().getColor(R.color.black));

        secondSuggestionLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_pill_white, null));
        secondRouteNameView.setTextColor(getResources().getColor(R.color.black));
        secondTowardsView.setTextColor(getResources().getColor(R.color.black));

        thirdSuggestionLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_pill_white, null));
        thirdRouteNameView.setTextColor(getResources().getColor(R.color.black));
        thirdTowardsView.setTextColor(getResources().getColor(R.color.black));

        destinationEditText.setText(StringDecryptor.decrypt(-121868709369671L));
        destinationStopId = -1;
    }

    public void startLoadingTimeout() {
        // Fires once after 15000 ms; ticks are ignored. Only cancelLoadingTimer stops it, called
        // from selectSuggestion, applyEstimate and onBackPressed.
        loadingTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (getProgressDialog(NewValueActivity.this) != null) {
                    getProgressDialog(NewValueActivity.this).dismiss();
                }
                Toast.makeText(NewValueActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            }
        };
        loadingTimer.start();

    }

    /**
     * Called when the session window has passed. The flags clear the task so MainActivity starts
     * fresh, then the countdown is cancelled and this activity finished.
     */
    public final void returnToMain() {
        Toast.makeText(this, StringDecryptor.decrypt(-121933133879111L), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        hideSessionTimer();
        finish();
    }

    /**
     * Checks run in order: session window, then transaction id, then stop codes and route, and
     * each failure returns early. transactionId is stored from the first estimate response even
     * while retries still wait for an amount, so this check can pass while totalFare and
     * baseFareWithToll still hold their initial values.
     */
    public final void proceedToPayment() {
        if (!isValidityActive()) {
            returnToMain();
            return;
        }

        if (transactionId == null) {
            Toast.makeText(this, StringDecryptor.decrypt(-118767742981959L), Toast.LENGTH_SHORT).show();

            return;
        }

        if (startingStopCode == null || destinationStopCode == null || startingStopCode.isEmpty() || destinationStopCode.isEmpty() || selectedRoute == null || selectedRoute.isEmpty()) {
            Toast.makeText(this, StringDecryptor.decrypt(-118892297033543L), Toast.LENGTH_SHORT).show();

            return;
        }

        Intent newEntIntent;
        newEntIntent = new Intent(this, NewPaymentActivity.class);
        // The extras carry the session, trip, fare and stop details under decrypted keys. The
        // receiver has to read them with matching types, e.g. baseFareWithToll as a float and the
        // two times as longs.
        newEntIntent.putExtra(StringDecryptor.decrypt(-119042620888903L), sessionId);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119085570561863L), agencyName);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119132815202119L), ticketCount);


        newEntIntent.putExtra(StringDecryptor.decrypt(-119218714548039L), transactionId);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119244484351815L), isAc);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119270254155591L), selectedRoute);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119317498795847L), tripType);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119356153501511L), totalFare);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119407693109063L), baseFareWithToll);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119476412585799L), purchaseTimeMillis);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119549427029831L), validityMillis);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119643916310343L), timerEnabled);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119725520688967L), startingStopName);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119785650231111L), startingStopCode);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119867254609735L), destinationStopCode);
        newEntIntent.putExtra(StringDecryptor.decrypt(-119940269053767L), destinationStopName);

        startActivity(newEntIntent);
    }

    /**
     * Counts down what is left of the window. With validityMillis 300000 and the activity created
     * 60000 ms ago, the timer starts at 240000 ms, and a tick at 239999 ms gives 239 s, shown as 3
     * minutes and 59 seconds. A remaining time of zero or less makes CountDownTimer call onFinish
     * at once, which leaves the screen.
     */
    public final void startSessionCountdown() {
        sessionTimeView.setVisibility(View.VISIBLE);
        long millis = purchaseTimeMillis + validityMillis - new Date().getTime();

        sessionCountDown = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long totalSeconds = millisUntilFinished / 1000;
                long minutes = totalSeconds / 60;
                long seconds = totalSeconds % 60;
                String timeText = String.format(StringDecryptor.decrypt(-156219857803079L), minutes, seconds);
                getSessionTimeView(NewValueActivity.this).setVisibility(View.VISIBLE);
                String txt = StringDecryptor.decrypt(-156262807476039L) + timeText;
                SpannableString ss = new SpannableString(txt);
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 11, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getSessionTimeView(NewValueActivity.this).setText(ss);


                // Each tick also rechecks isValidityActive against the wall clock, so a clock
                // change or a pause that pushes the current time past the window ends the screen
                // before onFinish.
                if (!isSessionValid(NewValueActivity.this)) {

                    onSessionTimeout(NewValueActivity.this);
                }
            }

            @Override
            public void onFinish() {
                onSessionTimeout(NewValueActivity.this);
            }
        }.start();
    }

    public final void hideSessionTimer() {
        sessionTimeView.setVisibility(View.GONE);
        if (sessionCountDown != null) {
            sessionCountDown.cancel();

        }
    }

    /**
     * Cancels both timers and dismisses the dialog before the default back handling, so neither
     * timer fires on a finished screen.
     */
    @Override
    public void onBackPressed() {
        cancelLoadingTimer();
        hideSessionTimer();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-enables the buy button and rebuilds the countdown from the wall clock after the activity
     * returns to the foreground; the countdown is restarted only if onCreate created it.
     */
    @Override
    public void onResume() {
        super.onResume();
        buyButton.setEnabled(true);
        buyButton.setBackgroundColor(getResources().getColor(R.color.one_delhi_red));
        if (sessionCountDown != null && timerEnabled) {
            sessionCountDown.cancel();
            startSessionCountdown();
        }

    }

    /**
     * After shutdown, loads already queued still run, but new ones are dropped by the isShutdown
     * checks.
     */
    @Override
    public void onDestroy() {
        hideSessionTimer();
        executor.shutdown();
        super.onDestroy();
    }

    public final void applyRouteFormatting() {
        formatRouteName();
    }


    /**
     * Each button gets a generated id because onTicketCountChanged finds the checked button
     * through findViewById.
     */
    public final void addTicketRadio(RadioGroup group, String label) {
        RadioButton radio = new RadioButton(NewValueActivity.this);
        radio.setId(View.generateViewId());
        radio.setText(label);
        radio.setTextSize(18);
        radio.setButtonDrawable(getResources().getDrawable(R.drawable.radio_buttons));
        radio.setBackground(getResources().getDrawable(R.drawable.radio_buttons));
        radio.setTextColor(getResources().getColorStateList(R.color.radio_buttons_text_color));
        if (group == ticketCountGroup && label.equalsIgnoreCase(StringDecryptor.decrypt(-121890184206151L))) {
            radio.setChecked(true);
        }

        group.addView(radio);
    }

    /**
     * Worker-thread query of the SECONDARY database. A routeFilter matching a decrypted constant
     * passes null instead of a filter, and routeFilter itself must be non-null here.
     */
    private void loadRoutes() {
        DatabaseAccess da = DatabaseAccess.getInstance(this, DatabaseType.SECONDARY);
        da.open();
        try {

            HashMap<Pair<String, String>, HashMap<String, String>> routes = da.getRoutes(routeFilter.equalsIgnoreCase(StringDecryptor.decrypt(-123101364983623L)) ? null : routeFilter);
            Log.d(StringDecryptor.decrypt(-123105659950919L), StringDecryptor.decrypt(-123127134787399L) + routes.size());
            runOnUiThread(() -> {
                applyRoutes(routes);
            });

        } catch (Exception e) {
            // On failure an empty result is posted to the UI thread, which shows the no-routes toast.
            runOnUiThread(() -> applyRoutes(new HashMap<>()));
            Log.d(StringDecryptor.decrypt(-123182969362247L), e.toString());
            System.out.println(e.getMessage());
        } finally {
            da.close();
        }
    }

    public final void startRouteLoading() {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(this::loadRoutes);
    }

    /**
     * Turns every routesByPair entry into a routeOptions row. The key list is [route name,
     * formatted name, one value field], and the value list holds two value fields, the route name
     * and two decrypted constants. routeItemListener later splits the picked item's text to
     * recover the name, the last stop and the id.
     */
    public final void setupRouteDropdown() {
        Log.d(StringDecryptor.decrypt(-120137837549383L), StringDecryptor.decrypt(-120159312385863L));
        for (Map.Entry<Pair<String, String>, HashMap<String, String>> e : routesByPair.entrySet()) {
            Pair<String, String> key = e.getKey();
            HashMap<String, String> value = e.getValue();
            String shortName = StopNameFormatter.format(key.first);
            List<String> values = new ArrayList<>();
            values.add(value.get(StringDecryptor.decrypt(-120262391600967L)));
            values.add(value.get(StringDecryptor.decrypt(-120288161404743L)));
            values.add(StringDecryptor.decrypt(-120305341273927L));
            values.add(key.first);
            values.add(StringDecryptor.decrypt(-120322521143111L));

            List<String> keys = new ArrayList<>();
            keys.add(key.first);
            keys.add(shortName);
            keys.add(value.get(StringDecryptor.decrypt(-120331111077703L)));
            routeOptions.put(keys, values);
        }
        Log.d(StringDecryptor.decrypt(-120369765783367L), StringDecryptor.decrypt(-120391240619847L) + routeOptions.size());
        RouteDropdownAdapter adapter = new RouteDropdownAdapter(this, R.layout.dropdown_routes, routeOptions, StringDecryptor.decrypt(-120455665129287L), StringDecryptor.decrypt(-120490024867655L));
        routeEditText.setThreshold(1);
        routeEditText.setAdapter(adapter);
        routeEditText.setOnItemClickListener(routeItemListener);
    }

    /**
     * Shows the route field with lastRoute, which formatRouteName stores as the formatted name
     * without the last-stop suffix.
     */
    public final void showRouteField() {

        routeEditText.setVisibility(View.VISIBLE);
        routeEditText.setText(lastRoute);
        routeEditText.requestFocus();

    }

    private void loadStopsInBackground() {
        runOnUiThread(this::startRouteLoading);
    }

    /**
     * Acts only while userLocation is null, and a toast warns when neither permission is granted.
     * fetchLastLocation returns null on every path, so userLocation stays null until
     * selectNearestStop sets it from the callback, and each later call asks for the location
     * again.
     */
    public final void requestLocation() {
        if (userLocation == null) {
            if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-120867981989703L)) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-121039780681543L)) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, StringDecryptor.decrypt(-121220169307975L), Toast.LENGTH_SHORT).show();

            }
            userLocation = fetchLastLocation();
        }
    }

    // Requests the last known location asynchronously; the nearest stop is picked in the callback
    public final Location fetchLastLocation() {
        try {
            FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
            // Without either permission nothing is requested and the starting field keeps its
            // current hint.
            if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-121336133424967L)) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-121507932116807L)) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            startingEditText.setHint(StringDecryptor.decrypt(-121688320743239L));
            // All stops except the last one can be starting stops
            ArrayList<AllStops> stops = new ArrayList<>();
            Iterator<Map.Entry<Integer, AllStops>> iterator = stopsById.entrySet().iterator();
            int count = 0;
            // Only the final entry of the iteration is skipped: with 5 entries, the first 4
            // visited are kept.
            while (iterator.hasNext()) {
                Map.Entry<Integer, AllStops> entry = iterator.next();
                count++;
                if (count < stopsById.size()) {
                    stops.add(entry.getValue());
                }
            }
            // The callbacks run later on the main thread. The list is built now, so stops added to
            // stopsById afterwards are not considered.
            locationClient.getLastLocation()
                    .addOnSuccessListener(location -> selectNearestStop(stops, location))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            getStartingEditText(NewValueActivity.this).requestFocus();
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the session, route and trip fields from the intent extras, with decrypted defaults
     * when there are none. A coordinates extra of another type throws ClassCastException, which is
     * caught to give an empty list, while a missing one gives null.
     */
    public final void readIntentExtras() {

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        if (bundle != null) {

            sessionId = bundle.getString(StringDecryptor.decrypt(-118041893508935L), StringDecryptor.decrypt(-118089138149191L));
            selectedRoute = bundle.getString(StringDecryptor.decrypt(-118093433116487L), StringDecryptor.decrypt(-118162152593223L));
            routeFilter = bundle.getString(StringDecryptor.decrypt(-118166447560519L), StringDecryptor.decrypt(-118196512331591L));
            isPrepaid = bundle.getBoolean(StringDecryptor.decrypt(-118222282135367L), false);
            validateResponse = (NewValidate) bundle.get(StringDecryptor.decrypt(-118248051939143L));

            Log.d(StringDecryptor.decrypt(-118316771415879L), StringDecryptor.decrypt(-118338246252359L) + validateResponse);

            tripType = bundle.getString(StringDecryptor.decrypt(-118385490892615L), StringDecryptor.decrypt(-118424145598279L));
            pendingInfo = bundle.getString(StringDecryptor.decrypt(-118432735532871L), StringDecryptor.decrypt(-118492865075015L));
            try {


                userCoordinates = (ArrayList<Double>) bundle.get(StringDecryptor.decrypt(-118501455009607L));


            } catch (Exception ex) {
                userCoordinates = new ArrayList<>();

            }

        } else {

            sessionId = StringDecryptor.decrypt(-118557289584455L);
            selectedRoute = StringDecryptor.decrypt(-118561584551751L);
            routeFilter = StringDecryptor.decrypt(-118565879519047L);
            isPrepaid = false;
            validateResponse = null;
            tripType = StringDecryptor.decrypt(-118591649322823L);
            userCoordinates = new ArrayList<>();
            pendingInfo = StringDecryptor.decrypt(-118600239257415L);
        }

        // A missing validate response shows a toast and starts back navigation, but the caller
        // keeps running after this returns.
        if (validateResponse == null) {
            Toast.makeText(this, (getResources().getString(R.string.no_resp_from_server)), Toast.LENGTH_SHORT).show();

            onBackPressed();
        }
        // busType is one of two decrypted values chosen by isPrepaid and is sent with every
        // estimate request.
        busType = isPrepaid ? StringDecryptor.decrypt(-118608829192007L) : StringDecryptor.decrypt(-118621714093895L);
        busNumberView.setText(sessionId);
    }

    /**
     * Besides finding views, it reads preferences, creates the executor, stamps purchaseTimeMillis
     * and sets the static inputMethodManager, so it must run before any other setup.
     */
    public final void bindViews() {

        prefs = getSharedPreferences(StringDecryptor.decrypt(-117590921942855L), MODE_PRIVATE);
        savedSetting = prefs.getString(StringDecryptor.decrypt(-117676821288775L), StringDecryptor.decrypt(-117749835732807L));
        savedLanguage = prefs.getString(StringDecryptor.decrypt(-117762720634695L), StringDecryptor.decrypt(-117805670307655L));
        busNumberView = findViewById(R.id.tv_bus_number);
        totalFareView = findViewById(R.id.tv_total_fare);
        payableFareView = findViewById(R.id.tv_payable_fare);
        discountView = findViewById(R.id.tv_discount);
        tollView = findViewById(R.id.tv_toll);

        startingEditText = findViewById(R.id.edit_starting_stop);
        routeEditText = findViewById(R.id.edit_route);
        destinationEditText = findViewById(R.id.edit_destination_stop);
        ticketCountGroup = findViewById(R.id.rg_ticket_count);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);

        buyButton = (Button) findViewById(R.id.btn_buy);
        routeLayout = (RelativeLayout) findViewById(R.id.tr_route);
        sourceLayout = (RelativeLayout) findViewById(R.id.tr_source);

        destinationLayout = (RelativeLayout) findViewById(R.id.tr_dest);
        firstSuggestionLayout = (RelativeLayout) findViewById(R.id.rv_first_suggestion);
        secondSuggestionLayout = (RelativeLayout) findViewById(R.id.rv_second_suggestion);
        thirdSuggestionLayout = (RelativeLayout) findViewById(R.id.rv_third_suggestion);
        firstRouteNameView = (TextView) findViewById(R.id.tv_first_route_name);
        secondRouteNameView = (TextView) findViewById(R.id.tv_second_route_name);
        thirdRouteNameView = (TextView) findViewById(R.id.tv_third_route_name);
        firstTowardsView = (TextView) findViewById(R.id.tv_first_towards);
        secondTowardsView = (TextView) findViewById(R.id.tv_second_towards);
        thirdTowardsView = (TextView) findViewById(R.id.tv_third_towards);
        sessionTimeView = findViewById(R.id.tv_session_time);

        executor = Executors.newSingleThreadExecutor();
        purchaseTimeMillis = (new Date()).getTime();
        inputMethodManager = ((InputMethodManager) this.getSystemService(StringDecryptor.decrypt(-117809965274951L)));
        // Default validity is 5 * 60 * 1000 = 300000 ms, and the countdown is on unless the stored
        // flag is false.
        validityMillis = prefs.getLong(StringDecryptor.decrypt(-117865799849799L), 5 * 60 * 1000);
        timerEnabled = prefs.getBoolean(StringDecryptor.decrypt(-117960289130311L), true);

    }

    /**
     * Applies the first of three matching replacements to the upper-cased route name; when none
     * match, normalizedRoute keeps its previous value. lastRoute takes the text before the suffix
     * and the last stop name are appended.
     */
    public final void formatRouteName() {
        if (!routeLongName.equalsIgnoreCase(StringDecryptor.decrypt(-118638893963079L))) {

            if (routeLongName.toUpperCase()
                    .contains(StringDecryptor.decrypt(-118643188930375L))) {
                normalizedRoute = routeLongName.toUpperCase()
                        .replace(StringDecryptor.decrypt(-118656073832263L), StringDecryptor.decrypt(-118668958734151L));
            } else if (routeLongName.toUpperCase()
                    .contains(StringDecryptor.decrypt(-118673253701447L))) {
                normalizedRoute = routeLongName.toUpperCase()
                        .replace(StringDecryptor.decrypt(-118694728537927L), StringDecryptor.decrypt(-118716203374407L));
            } else if (routeLongName.toUpperCase()
                    .contains(StringDecryptor.decrypt(-118720498341703L))) {
                normalizedRoute = routeLongName.toUpperCase()
                        .replace(StringDecryptor.decrypt(-118733383243591L), StringDecryptor.decrypt(-118746268145479L));
            }

            lastRoute = normalizedRoute;

            normalizedRoute += StringDecryptor.decrypt(-118750563112775L);
            normalizedRoute += lastStopName;

            routeEditText.setText(normalizedRoute);
        }
    }

    /**
     * Reads the route's JSON stop list from the PRIMARY database and returns the key text of the
     * object at stopIndex, with two replacements applied to the key set's string form. An index
     * past the end returns null, a parse failure returns a decrypted value, and a RuntimeException
     * from getDetails is retried once.
     */
    public final String lookupStopName(String routeName, int stopIndex) {
        DatabaseAccess da = DatabaseAccess.getInstance(this, DatabaseType.PRIMARY);
        da.open();
        List<String> details = new ArrayList<>();
        try {
            details = da.getDetails(routeName, agencyName.toLowerCase());
        } catch (RuntimeException ex) {
            details = da.getDetails(routeName, agencyName.toLowerCase());
        } catch (Exception ex) {
            return StringDecryptor.decrypt(-121898774140743L);
        }

        for (String detail : details) {
        }
        da.close();


        try {
            HashMap<String, String> stopMap = new HashMap<>();
            JsonArray stopsToJArray = JsonParser.parseString(details.get(0)).getAsJsonArray();
            for (int i = 0; i < stopsToJArray.size(); i++) {

                if (stopIndex == i) {
                    return stopsToJArray.get(i).getAsJsonObject().keySet().toString()
                            .replace(StringDecryptor.decrypt(-121903069108039L), StringDecryptor.decrypt(-121911659042631L))
                            .replace(StringDecryptor.decrypt(-121915954009927L), StringDecryptor.decrypt(-121924543944519L));
                }
            }

            return stopMap.get(String.valueOf(stopIndex));
        } catch (Exception ex) {

        }
        return StringDecryptor.decrypt(-121928838911815L);

    }

    /**
     * Shows up to three suggested routes from the validate response, with pill i showing route i.
     * The destination text comes from nameById; a route missing there throws NullPointerException,
     * which is caught and hides the pill, and an empty destination hides it as well. A suggestion
     * equal to the response's current route is highlighted without resetting the start.
     */
    public final void populateSuggestedRoutes(HashMap<String, Pair<String, String>> nameById) {

        if (validateResponse != null && validateResponse.getData() != null && validateResponse.getData().getSuggested_routes() != null && validateResponse.getData().getSuggested_routes().size() > 0) {
            for (int i = 0; i < validateResponse.getData().getSuggested_routes().size() && i < 3; i++) {
                String routeCode = validateResponse.getData().getSuggested_routes().get(i);

                View layout = (i == 0) ? firstSuggestionLayout : (i == 1) ? secondSuggestionLayout : thirdSuggestionLayout;
                TextView nameView = (i == 0) ? firstRouteNameView : (i == 1) ? secondRouteNameView : thirdRouteNameView;
                TextView towardsView = (i == 0) ? firstTowardsView : (i == 1) ? secondTowardsView : thirdTowardsView;
                try {
                    String name = StopNameFormatter.format(routeCode);
                    String destination = nameById.get(routeCode).second;

                    if (i == 0) {
                        firstSuggestedRoute = routeCode;
                    } else if (i == 1) {
                        secondSuggestedRoute = routeCode;

                    } else {
                        thirdSuggestedRoute = routeCode;
                    }

                    layout.setVisibility(View.VISIBLE);
                    nameView.setText(name + StringDecryptor.decrypt(-121804284860231L));

                    if (destination != null && !destination.isEmpty()) {
                        towardsView.setText(destination);
                    } else {
                        layout.setVisibility(View.GONE);
                    }

                    if (validateResponse.getData().getRoute().getRoute_long_name() != null && validateResponse.getData().getRoute().getRoute_long_name().equalsIgnoreCase(routeCode)) {
                        selectSuggestion(layout, routeCode, nameView, towardsView, false);
                    }


                }

                catch (Exception ex) {
                    layout.setVisibility(View.GONE);
                }
            }


        }


    }

    /**
     * Hides every fare view and resets the buy button text; fare fields such as baseFareWithToll
     * keep their values.
     */
    public final void resetFareViews() {
        totalFareView.setVisibility(View.GONE);
        discountView.setVisibility(View.GONE);
        payableFareView.setVisibility(View.GONE);
        buyButton.setText(StringDecryptor.decrypt(-121873004336967L));
        tollView.setVisibility(View.GONE);
    }

    /**
     * Example: with the activity created at 1000000 ms and validity 300000, the session counts as
     * active up to and including 1300000 ms.
     */
    public final boolean isValidityActive() {
        return purchaseTimeMillis + validityMillis >= (new Date()).getTime();
    }

    /**
     * A minimum fetch interval of 0 makes every call fetch from the server; on success the
     * activated config goes to persistSessionSettings.
     */
    public final void fetchRemoteConfig() {
        FirebaseRemoteConfig cfg = FirebaseRemoteConfig.getInstance();

        cfg.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build());

        cfg.fetchAndActivate()
                .addOnSuccessListener(ok -> persistSessionSettings(cfg, ok));
    }

    /**
     * Reads a validity length and a timer flag from the config and stores them. commit writes
     * synchronously, and apply is tried when commit reports failure.
     */
    private void persistSessionSettings(FirebaseRemoteConfig cfg, Boolean fetched) {
        long testingValidity = cfg.getLong(StringDecryptor.decrypt(-122001853355847L));
        boolean timerImmediate = cfg.getBoolean(StringDecryptor.decrypt(-122092047669063L));

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(StringDecryptor.decrypt(-122182241982279L), testingValidity);
        editor.putBoolean(StringDecryptor.decrypt(-122276731262791L), timerImmediate);
        if (!editor.commit()) {
            editor.apply();
        }
    }

    /**
     * Logs in with the stored user name, and an empty name only shows a toast. The stored token is
     * cleared before the request, so it stays cleared if the login fails.
     */
    public final void loginUser(boolean retryEstimate) {
        String userName = prefs.getString(StringDecryptor.decrypt(-120726248068935L), StringDecryptor.decrypt(-120756312840007L));
        if (userName.isEmpty()) {
            Toast.makeText(this, StringDecryptor.decrypt(-120760607807303L), Toast.LENGTH_SHORT).show();
            return;
        }
        PreferenceStore.putThirdValue(null);
        OndcViewModel viewModel = new OndcViewModel();
        UserProfile profile = new UserProfile();
        profile.setUsername(userName);
        viewModel.login(profile).observe(this, response -> onLoginResponse(retryEstimate, response));
    }

    // Stores the new access token and optionally repeats the estimate request
    private void onLoginResponse(boolean retryEstimate, AuthResponse response) {
        // The response message must match a decrypted constant; any other response leaves the
        // token cleared and skips the retry.
        if (response != null && response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-122504364529479L))) {
            PreferenceStore.putThirdValue(response.getData().getAccess_token());
            if (retryEstimate) {
                requestEstimate();
            }
        }
    }
}
