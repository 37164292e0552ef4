/*
 * Lets the user choose a source and a destination metro station, shows the fare for a passenger
 * count, and pays for a ticket either through a UPI app deep link or through the payment-gateway
 * SDK. onCreate reads intent extras and preferences and wires the listeners, then fetchMetroParams
 * loads the station list, from the preferences cache or the network, into both drop-downs. After
 * that it either matches stations by GTFS stop id and fetches the fare, or uses the last known
 * location to preselect the nearest station. Picking stations triggers fetchSuggestions and
 * fetchFare, and the buy button runs submitTicket, then initiateTicket, then the UPI or gateway
 * path, and finally openConfirmation. The station ids (-1 means unset), paxCount, unitFare,
 * paymentMode, upiPackage and pnr are shared fields. Any 401 response clears the stored access
 * value and calls fetchToken.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.metro.MetroFare;
import com.teltevo.prileria.models.metro.MetroInitiateTicketRequest;
import com.teltevo.prileria.models.metro.MetroStation;
import com.teltevo.prileria.models.metro.MetroStationResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroSuggestion;
import com.teltevo.prileria.models.metro_ticketing.MetroSuggestionResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroTicketTransaction;
import com.teltevo.prileria.models.metro_ticketing.PaymentMode;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.payment.UPIOptions;
import com.teltevo.prileria.viewmodels.MetroViewModel;
import com.prileria.secure.AppUtils;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.google.android.gms.location.LocationServices;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.reflect.TypeToken;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.TransactionManager;
import com.prileria.secure.PreferenceStore;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.widget.ArrayAdapter;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.UpiOptionsAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Almost every method runs on the main thread from view listeners or view-model observers, so the
 * public fields act as the screen's single shared state.
 */
public class MetroValueActivity extends BaseActivity {
    /**
     * Every view-model call returns an observable that is observed with this activity as lifecycle
     * owner, so results arrive later on the main thread.
     */
    public MetroViewModel viewModel;
    /**
     * The adapters behind these two fields are replaced with filtered copies of the station list
     * whenever the selection changes.
     */
    public AutoCompleteTextView sourceEdit, destinationEdit;
    public TextView totalFareView, extraFareView, nearestStopView, paymentModeView, paymentAppNameView, feeLabel, paxCountView, suggestionView1, suggestionView2, suggestionView3, suggestionView4;
    public ImageView addCountButton, removeCountButton, paymentAppLogo;

    public RelativeLayout preferredPaymentLayout;
    public LinearLayout suggestionsLayout;
    public Button buyButton;
    /**
     * stationsJson holds the serialized station list as read from preferences, and upiPackage is
     * the app package the UPI intent is pinned to.
     */
    public String intentSource, intentDestination, tripType, stationsJson, upiPackage;
    /**
     * These GTFS stop ids come from the intent and default to -1. matchSourceByGtfs and
     * matchDestinationByGtfs compare them against each station's parsed GTFS id.
     */
    public int sourceGtfsStopId, destGtfsStopId;
    /**
     * destinationSuggested is true only while the destination came from a suggestion chip, and it
     * makes submitTicket append a suffix to the trip type. prefilled is true when the intent
     * supplied both stations, and it stops location lookup from replacing them.
     */
    public boolean hasPrefFlag, destinationSuggested, prefilled;
    /**
     * Copied from the created transaction in initiateTicket and forwarded to the confirmation
     * screen.
     */
    public double ticketAmount;
    /**
     * Set just before the gateway transaction starts and cleared again in onResume.
     */
    public boolean paymentInProgress = false;
    public ProgressDialog progressDialog;
    public PreferenceStore tokenStore;
    /**
     * Passed to the gateway's startTransaction. onActivityResult compares against the literal 5,
     * so changing one value requires changing the other.
     */
    public final int requestCode = 5;
    public SharedPreferences prefs;
    /**
     * Overwritten by setupUpiOptions and by the payment dialog. initiateTicket compares this value
     * to choose between the UPI deep link and the gateway.
     */
    public String paymentMode = StringDecryptor.decrypt(-161107530585927L);
    public final float defaultRadius = 5.0F;
    /**
     * Stays null until the station list is loaded. The update methods iterate it, and the touch
     * listeners call those methods inside a try block, so an exception there is printed rather
     * than thrown.
     */
    public ArrayList<MetroStation> stations;
    /**
     * Set only in onLocationResult. While it stays null, each call to requestLocation starts
     * another lookup.
     */
    public Location currentLocation;
    public String accessToken;
    /**
     * sourceStationId and destStationId use -1 for "nothing selected". The add and remove buttons
     * keep paxCount between 1 and maxPax, and maxPax comes from the metro params or from the
     * cached preference, which defaults to 6.
     */
    public int maxPax, sourceStationId = -1, destStationId = -1, paxCount = 1;
    /**
     * Fare for one passenger, taken from the first fare entry. The displayed total is unitFare *
     * paxCount, for example 30.0 * 3 = 90.0.
     */
    public float unitFare;
    public InputMethodManager inputMethodManager;
    public AdapterView.OnItemClickListener sourceItemClickListener, destItemClickListener;
    /**
     * Once the user has touched or picked a source, this flag stops a late location result from
     * overwriting the source.
     */
    public boolean sourceCleared = false;
    /**
     * Filled from the initMetroTicket response. openConfirmation refuses to continue while pnr is
     * null or empty.
     */
    public String sourceStationName, destinationStationName, pnr;
    /**
     * A single final list that setupUpiOptions clears and refills. The same instance is handed to
     * the payment dialog, so the dialog shows the current contents.
     */
    public final ArrayList<UPIOptions> upiOptions = new ArrayList<>();
    // Opens the confirmation screen once the UPI app returns
    public ActivityResultLauncher<Intent> paymentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> openConfirmation());

    /**
     * The order matters: UPI options and the access value are settled before any purchase can run,
     * and fetchMetroParams starts the asynchronous station load only after every listener it
     * depends on is in place.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro_value);

        // Created with new rather than through a ViewModelProvider, so every creation of the
        // activity gets a fresh instance.
        viewModel = new MetroViewModel();

        tokenStore = new PreferenceStore(this);
        prefs = getSharedPreferences(StringDecryptor.decrypt(-161141890324295L), MODE_PRIVATE);
        // The flag defaults to true. When it is false, the stored message is shown and
        // onBackPressed is called, but the rest of onCreate still runs after that call.
        hasPrefFlag = prefs.getBoolean(StringDecryptor.decrypt(-161227789670215L), true);
        if (!hasPrefFlag) {
            Toast.makeText(this, prefs.getString(StringDecryptor.decrypt(-161326573918023L), StringDecryptor.decrypt(-161438243067719L)), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        // Kept as a field, but the keyboard is shown and hidden through AppUtils.
        inputMethodManager =
                (InputMethodManager) getSystemService(StringDecryptor.decrypt(-161579976988487L));

        // When extras exist, the station names, the GTFS ids (-1 when absent) and the trip type
        // are read from them. Otherwise all three strings take fixed defaults and the GTFS ids
        // stay at the int default of 0.
        if (getIntent().getExtras() != null) {
            intentSource = getIntent().getExtras().getString(StringDecryptor.decrypt(-161635811563335L), StringDecryptor.decrypt(-161695941105479L));
            sourceGtfsStopId = getIntent().getExtras().getInt(StringDecryptor.decrypt(-161700236072775L), -1);

            intentDestination = getIntent().getExtras().getString(StringDecryptor.decrypt(-161760365614919L), StringDecryptor.decrypt(-161811905222471L));
            destGtfsStopId = getIntent().getExtras().getInt(StringDecryptor.decrypt(-161816200189767L), -1);

            tripType = getIntent().getExtras().getString(StringDecryptor.decrypt(-161867739797319L), StringDecryptor.decrypt(-161906394502983L));
        } else {
            intentSource = StringDecryptor.decrypt(-161932164306759L);
            intentDestination = StringDecryptor.decrypt(-161936459274055L);
            tripType = StringDecryptor.decrypt(-161940754241351L);
        }

        // Every later method assumes these views are non-null, so the layout must contain all of
        // these ids.
        sourceEdit = findViewById(R.id.edit_src_stop);
        destinationEdit = findViewById(R.id.edit_destination_stop);

        totalFareView = findViewById(R.id.tv_total_fare);
        suggestionView1 = findViewById(R.id.tv_suggestion_1);
        suggestionView2 = findViewById(R.id.tv_suggestion_2);
        suggestionView3 = findViewById(R.id.tv_suggestion_3);
        suggestionView4 = findViewById(R.id.tv_suggestion_4);
        paymentModeView = findViewById(R.id.tv_payment_mode);
        preferredPaymentLayout = findViewById(R.id.rl_preferred_payment);
        suggestionsLayout = findViewById(R.id.ll_suggestions);
        extraFareView = findViewById(R.id.tv_2);
        buyButton = findViewById(R.id.btn_buy);
        addCountButton = findViewById(R.id.iv_add_count);
        removeCountButton = findViewById(R.id.iv_remove_count);
        paymentAppLogo = findViewById(R.id.iv_payment_app_logo);
        paymentAppNameView = findViewById(R.id.tv_payment_app_name);
        nearestStopView = findViewById(R.id.tv_nearest_stop);
        paxCountView = findViewById(R.id.tv_pax_count);
        // Shows the starting count of 1 before any fare is known.
        paxCountView.setText(String.valueOf(paxCount));
        // The saved preferred UPI package. setupUpiOptions keeps it only if that app is actually
        // installed.
        upiPackage = prefs.getString(StringDecryptor.decrypt(-161966524045127L), StringDecryptor.decrypt(-162061013325639L));

        // Both drop-downs are sized to 70% of the screen width, for example 756 px on a 1080 px
        // wide screen.
        setDropDownWidths();

        findViewById(R.id.iv_back).setOnClickListener(v -> MetroValueActivity.this.onBackPressed());
        // Help returns to MainActivity with a boolean extra. FLAG_ACTIVITY_CLEAR_TOP reuses an
        // existing MainActivity in the task, and finish() removes this screen.
        findViewById(R.id.tv_help).setOnClickListener(view -> {
            Intent intent = new Intent(MetroValueActivity.this, MainActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-169508486616903L), true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        // Must run after the payment views are bound, because it writes the default logo and label
        // into them.
        setupUpiOptions();
        // Read once here. fetchToken stores a fresh value through PreferenceStore but does not
        // update this field.
        accessToken = PreferenceStore.getSecondValue();
        if (accessToken.isEmpty()) fetchToken();

        // Refuses to go above maxPax and shows a toast instead. A successful press updates the
        // count, the total and the button tints together.
        addCountButton.setOnClickListener(view -> {
            if (paxCount >= maxPax) {
                Toast.makeText(this, StringDecryptor.decrypt(-169383932565319L), Toast.LENGTH_SHORT).show();
                return;
            }
            paxCount = paxCount + 1;
            updatePaxDisplay();
        });

        // The count never drops below one passenger.
        removeCountButton.setOnClickListener(view -> {
            if (paxCount == 1) {
                Toast.makeText(this, StringDecryptor.decrypt(-169276558382919L), Toast.LENGTH_SHORT).show();
                return;
            }
            paxCount = paxCount - 1;
            updatePaxDisplay();
        });

        // Opens the picker over the options list built by setupUpiOptions.
        preferredPaymentLayout.setOnClickListener(view -> showPaymentModeDialog(upiOptions));

        // A prefilled launch passes internal station ids directly, so the GTFS matching is skipped
        // and suggestions and fare are requested at once, before the station list has loaded.
        if (getIntent().getExtras() != null) {
            prefilled = getIntent().getExtras().getBoolean(StringDecryptor.decrypt(-162065308292935L), false);
            int source = getIntent().getExtras().getInt(StringDecryptor.decrypt(-162112552933191L), -1);
            int destination = getIntent().getExtras().getInt(StringDecryptor.decrypt(-162142617704263L), -1);
            String sourceName = getIntent().getExtras().getString(StringDecryptor.decrypt(-162176977442631L));
            String destinationName = getIntent().getExtras().getString(StringDecryptor.decrypt(-162215632148295L));
            if (prefilled) {
                sourceEdit.setText(sourceName);
                destinationEdit.setText(destinationName);

                sourceStationId = source;
                destStationId = destination;
                sourceStationName = sourceName;
                destinationStationName = destinationName;
                fetchSuggestions(source);
                fetchFare();
            }
        }

        // A purchase needs two different selected stations. For example, source 12 and destination
        // 12 are rejected, and so is any -1.
        buyButton.setOnClickListener(view -> {
            if (sourceStationId == -1 || destStationId == -1 || sourceStationId == destStationId) {
                Toast.makeText(this, StringDecryptor.decrypt(-169169184200519L), Toast.LENGTH_SHORT).show();
                return;
            }
            submitTicket(sourceStationId, sourceStationName, destStationId, destinationStationName, tripType);
        });

        // Starts the chain that ends with both station adapters being set up.
        fetchMetroParams();

        // Touching the source field clears the source selection, the nearest-stop label, the fare
        // and the chip highlight, and reopens a full source list. Returning false leaves the touch
        // unconsumed, so normal focus and cursor handling still happen.
        sourceEdit.setOnTouchListener((view, motionEvent) -> {
            resetSuggestionStyles();
            try {
                sourceEdit.setText(StringDecryptor.decrypt(-169160594265927L));
                sourceEdit.requestFocus();
                nearestStopView.setVisibility(View.GONE);
                totalFareView.setVisibility(View.GONE);
                sourceStationId = -1;
                sourceStationName = StringDecryptor.decrypt(-169164889233223L);

                sourceCleared = true;
                updateSourceAdapter();

                // The drop-down is opened 200 ms later instead of inside the touch callback
                // itself.
                new Handler().postDelayed(() -> sourceEdit.showDropDown(), 200);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });

        // Touching the destination field clears only the destination and the fare, and the source
        // stays selected.
        destinationEdit.setOnTouchListener((view, motionEvent) -> {
            resetSuggestionStyles();
            try {
                destinationEdit.setText(StringDecryptor.decrypt(-169152004331335L));
                destStationId = -1;
                destinationStationName = StringDecryptor.decrypt(-169156299298631L);
                totalFareView.setVisibility(View.GONE);
                updateDestinationAdapter();

                new Handler().postDelayed(() -> destinationEdit.showDropDown(), 200);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
    }

    /**
     * Refreshes the count, the total (unitFare times paxCount) and the button tints after each
     * change in passenger count.
     */
    public final void updatePaxDisplay() {
        paxCountView.setText(String.valueOf(paxCount));
        totalFareView.setText(StringDecryptor.decrypt(-162258581821255L) + (unitFare * paxCount));
        // A button is greyed at its limit: add at maxPax, remove at 1.
        addCountButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, paxCount >= maxPax ? R.color.grey_bababa : R.color.one_delhi_red)));
        removeCountButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, paxCount == 1 ? R.color.grey_bababa : R.color.one_delhi_red)));
    }

    /**
     * Reads the current display width in pixels each time it is called.
     */
    public final void setDropDownWidths() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        sourceEdit.setDropDownWidth((int) (screenWidth * 0.7));
        destinationEdit.setDropDownWidth((int) (screenWidth * 0.7));
    }

    /**
     * Creates the ticket on the server. On success it stores the response data as JSON in
     * preferences, records pnr and chains into initiateTicket. A 401 response clears the stored
     * access value and requests a new one. Other failures re-enable the button and show the
     * server's description when there is one.
     */
    public final void submitTicket(int sourceId, String sourceName, int destinationId, String destinationName, String tripType) {
        String tt;
        // The suffix marks a trip whose destination came from a suggestion chip.
        if (destinationSuggested) tt = tripType + StringDecryptor.decrypt(-164891396773703L); else tt = tripType;

        buyButton.setEnabled(false);
        buyButton.setText(StringDecryptor.decrypt(-164977296119623L));
        // prefilled is cleared 3.5 s after a submit, whatever the outcome.
        new Handler().postDelayed(() -> prefilled = false, 3500);
        MetroInitiateTicketRequest request = new MetroInitiateTicketRequest(sourceId, sourceName, destinationId, destinationName, paxCount);
        viewModel.initMetroTicket(request, tt).observe(this, response -> {
            if (progressDialog != null) progressDialog.dismiss();
            buyButton.setText(getResources().getString(R.string.metro_btn_pay));
            if (response != null) {
                // Assumes getMessage() is non-null whenever a response object arrives.
                if (response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-166699578005319L))) {
                    if (response.getData() != null) {
                        Gson jsonMapper = new Gson();
                        String data = jsonMapper.toJson(response.getData());
                        SharedPreferences.Editor editor = prefs.edit();
                        // The whole response data is saved as a JSON string under a fixed
                        // preferences key.
                        editor.putString(StringDecryptor.decrypt(-166733937743687L), data);
                        editor.apply();

                        pnr = response.getData().getPnr();
                        initiateTicket(pnr);
                    } else {
                        if (response.getDescription() != null && !response.getDescription().isEmpty()) {
                            Toast.makeText(MetroValueActivity.this, response.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                        buyButton.setEnabled(true);
                    }
                } else {
                    buyButton.setEnabled(true);
                    if (response.getStatusCode() == 401) {
                        PreferenceStore.putSecondValue(StringDecryptor.decrypt(-166785477351239L));
                        // fetchToken only stores the new access value, so the user has to press
                        // buy again.
                        fetchToken();
                        Toast.makeText(MetroValueActivity.this, StringDecryptor.decrypt(-166789772318535L), Toast.LENGTH_SHORT).show();
                    } else {
                        if (response.getDescription() != null && !response.getDescription().isEmpty()) {
                            Toast.makeText(MetroValueActivity.this, response.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                Toast.makeText(MetroValueActivity.this, StringDecryptor.decrypt(-166978750879559L), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the payment transaction for the given pnr in the current paymentMode. The UPI mode
     * launches the transaction's deep link, and any other mode hands the order id, merchant id,
     * transaction token, amount, callback URL and host to the gateway.
     */
    public final void initiateTicket(String pnr) {
        buyButton.setEnabled(false);
        buyButton.setText(StringDecryptor.decrypt(-165041720629063L));
        PaymentMode mode = new PaymentMode(paymentMode);
        viewModel.createMetroTxn(pnr, mode).observe(MetroValueActivity.this, response -> {
            if (response != null && response.getData() != null) {
                MetroTicketTransaction txn = response.getData();
                // Stored before branching, so openConfirmation can pass the amount along on either
                // payment path.
                ticketAmount = txn.getAmount();
                if (paymentMode.equalsIgnoreCase(StringDecryptor.decrypt(-166433290032967L))) {
                    launchUpiIntent(txn.getData().getDeepLinkInfo().getDeepLink());
                } else {
                    startPaymentGateway(txn.getGatewayOrderId(), txn.getMid(), txn.getTransaction_token(), String.valueOf(txn.getAmount()), txn.getCallback_url(), txn.getHost());
                }
            } else {
                if (response != null && response.getDescription() != null && !response.getDescription().isEmpty()) {
                    Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, StringDecryptor.decrypt(-166450469902151L), Toast.LENGTH_SHORT).show();
                }
            }
            // Every response, success or failure, re-enables the button after 1.5 s and restores
            // its label after 1.2 s.
            new Handler().postDelayed(() -> buyButton.setEnabled(true), 1500);
            new Handler().postDelayed(() -> buyButton.setText(getResources().getString(R.string.metro_btn_pay)), 1200);
        });
    }

    /**
     * Opens the deep link with the chosen UPI app. Setting the package targets that single app
     * instead of letting the system offer a choice, and paymentLauncher calls openConfirmation
     * whatever result comes back.
     */
    public final void launchUpiIntent(String deepLink) {
        // The progress dialog is dismissed again just before the launch, so it is only visible
        // briefly.
        progressDialog = ProgressDialog.show(this, StringDecryptor.decrypt(-165960843630407L), getResources().getString(R.string.loading_payment_please_wait), true, false);
        if (upiOptions != null) {
            Intent intent = new Intent(StringDecryptor.decrypt(-165965138597703L));
            intent.setData(Uri.parse(deepLink));
            intent.setPackage(upiPackage);
            if (progressDialog != null) progressDialog.dismiss();
            paymentLauncher.launch(intent);
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-166081102714695L), Toast.LENGTH_SHORT).show();
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    /**
     * Builds upiOptions from a fixed list of five candidate packages, keeping only those found
     * among the activities that resolve the query intent. The options follow the order of the
     * candidate list, not the resolver's order. The saved upiPackage is selected only if it is
     * among them; otherwise the package and mode fall back to defaults.
     */
    public final void setupUpiOptions() {
        ArrayList<String> packages = new ArrayList<>();
        packages.add(StringDecryptor.decrypt(-162267171755847L));
        packages.add(StringDecryptor.decrypt(-162335891232583L));
        packages.add(StringDecryptor.decrypt(-162404610709319L));
        packages.add(StringDecryptor.decrypt(-162572114433863L));
        packages.add(StringDecryptor.decrypt(-162713848354631L));

        Intent queryIntent = new Intent(StringDecryptor.decrypt(-162795452733255L), null);
        queryIntent.addCategory(StringDecryptor.decrypt(-162911416850247L));
        queryIntent.addCategory(StringDecryptor.decrypt(-163048855803719L));
        queryIntent.setAction(StringDecryptor.decrypt(-163194884691783L));
        queryIntent.setData(new Uri.Builder().scheme(StringDecryptor.decrypt(-163310848808775L)).authority(StringDecryptor.decrypt(-163328028677959L)).build());

        PackageManager packageManager = getPackageManager();
        // Flags 0 means no extra match filtering. The returned list holds one entry per resolving
        // activity.
        List<ResolveInfo> appList = getPackageManager().queryIntentActivities(queryIntent, 0);
        boolean hasPreferredUpiApp = false;

        //default view and function
        paymentAppLogo.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_payment_24));
        paymentAppNameView.setText(StringDecryptor.decrypt(-163345208547143L));

        // Cleared first, so repeated calls never duplicate entries.
        upiOptions.clear();
        for (String item : packages) {
            ResolveInfo info = null;
            // The inner scan stops at the first activity from a candidate package, so each package
            // appears at most once.
            for (int i = 0; i < appList.size(); i++) {
                info = appList.get(i);
                if (item.equalsIgnoreCase(info.activityInfo.packageName)) {
                    upiOptions.add(new UPIOptions(String.valueOf(info.loadLabel(packageManager)), item, info.loadIcon(packageManager)));

                    // upiPackage must be non-null here, which holds because it is always read from
                    // preferences with a default.
                    if (upiPackage.equalsIgnoreCase(item)) {
                        paymentAppLogo.setImageDrawable(info.loadIcon(packageManager));
                        paymentAppNameView.setText(info.loadLabel(packageManager).toString());
                        paymentMode = StringDecryptor.decrypt(-163375273318215L);

                        hasPreferredUpiApp = true;
                    }
                    break;
                }
            }
        }
        // Reached when the saved package is not installed or none was saved, so no stale package
        // can be used for the intent.
        if (!hasPreferredUpiApp) {
            upiPackage = StringDecryptor.decrypt(-163392453187399L);
            paymentMode = StringDecryptor.decrypt(-163396748154695L);
            paymentAppLogo.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_payment_24));
            paymentAppNameView.setText(StringDecryptor.decrypt(-163431107893063L));
        }

    }

    /**
     * Shows the installed UPI apps in a horizontal list plus an "other" option. Choosing an app
     * saves its package to preferences and switches to the UPI mode. "Other" clears the package
     * and switches to the other mode. An empty options list shows the no-UPI notice instead.
     */
    public void showPaymentModeDialog(ArrayList<UPIOptions> upiOptions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_payment_mode, null);

        TextView noUpiAppsInstalledTextView = dialogView.findViewById(R.id.tv_no_upi);
        if (upiOptions.isEmpty()) {
            noUpiAppsInstalledTextView.setVisibility(View.VISIBLE);
        } else {
            noUpiAppsInstalledTextView.setVisibility(View.GONE);
        }

        builder.setView(dialogView);
        builder.setCancelable(true);
        RecyclerView upiAppsRecyclerView = dialogView.findViewById(R.id.rv_upi_options);
        RelativeLayout payUsingOtherButton = dialogView.findViewById(R.id.rl_other_payment_method);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        upiAppsRecyclerView.setLayoutManager(layoutManager);

        AlertDialog alertDialog = builder.create();
        // One editor is shared by both click handlers, and each handler applies its own write.
        SharedPreferences.Editor editor = prefs.edit();
        // The adapter's callback receives a UPIOptions item, copies its package, logo and name
        // into the screen and closes the dialog.
        upiAppsRecyclerView.setAdapter(new UpiOptionsAdapter(upiOptions, this, data -> {
            upiPackage = data.getPackage_name();
            paymentAppLogo.setImageDrawable(data.getApp_logo());
            paymentAppNameView.setText(data.getApp_name());
            paymentMode = StringDecryptor.decrypt(-166321620883271L);
            editor.putString(StringDecryptor.decrypt(-166338800752455L), upiPackage);
            editor.apply();
            alertDialog.dismiss();
        }));

        payUsingOtherButton.setOnClickListener(view -> {
            paymentMode = StringDecryptor.decrypt(-166158412126023L);
            upiPackage = StringDecryptor.decrypt(-166192771864391L);
            paymentAppLogo.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_payment_24));
            paymentAppNameView.setText(StringDecryptor.decrypt(-166197066831687L));
            editor.putString(StringDecryptor.decrypt(-166227131602759L), upiPackage);
            editor.apply();
            alertDialog.dismiss();
        });

        // Width changes are applied after show(), once the dialog window has its attributes.
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_button_white_12dp);
        alertDialog.show();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        // copyFrom keeps the window's existing attributes, so only the width changes.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());

        // Set the dialog width to 75% of the screen width
        layoutParams.width = (int) (screenWidth * 0.75f);

        // Apply the updated layout parameters to the dialog
        alertDialog.getWindow().setAttributes(layoutParams);


    }

    /**
     * Starts the gateway checkout. Every error and cancel callback shows the same failure toast,
     * while onTransactionResponse always ends in openConfirmation.
     */
    public final void startPaymentGateway(String gatewayOrderId, String mid, String access, String amount, String callback_url, String host) {
        paymentInProgress = true;

        PaytmOrder paymentRequest = new PaytmOrder(gatewayOrderId, mid, access, amount, callback_url);
        TransactionManager transaction = new TransactionManager(paymentRequest, new PaytmPaymentTransactionCallback() {
            @Override
            public void someUIErrorOccurred(String s) {
                Toast.makeText(MetroValueActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Toast.makeText(MetroValueActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransactionResponse(@Nullable Bundle bundle) {
                String status;
                if (bundle != null) {
                    try {
                        // Reading the status is wrapped in a try block, and a failure falls back
                        // to a fixed status string.
                        status = String.valueOf(bundle.get(StringDecryptor.decrypt(-111943039948615L)));
                    } catch (Exception ignored) {
                        status = StringDecryptor.decrypt(-111973104719687L);
                    }
                } else {
                    status = StringDecryptor.decrypt(-111977399686983L);
                }

                // Any status other than these three accepted values only adds a warning toast, and
                // the confirmation screen still opens.
                if (!status.equalsIgnoreCase(StringDecryptor.decrypt(-111981694654279L))
                        && !status.equalsIgnoreCase(StringDecryptor.decrypt(-112033234261831L))
                        && !status.equalsIgnoreCase(StringDecryptor.decrypt(-112037529229127L))) {
                    Toast.makeText(MetroValueActivity.this, StringDecryptor.decrypt(-112071888967495L), Toast.LENGTH_SHORT).show();
                }
                openConfirmation();
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                Toast.makeText(MetroValueActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void networkNotAvailable() {
                Toast.makeText(MetroValueActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void clientAuthenticationFailed(String s) {
                Toast.makeText(MetroValueActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorProceed(String s) {
                Toast.makeText(MetroValueActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                Toast.makeText(MetroValueActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }
        });

        // The payment page URL is the transaction's host followed by a fixed path suffix.
        transaction.setShowPaymentUrl(host + StringDecryptor.decrypt(-165106145138503L));
        // Results from the SDK may also come back through onActivityResult with this request code.
        transaction.startTransaction(MetroValueActivity.this, requestCode);
    }

    @Override
    public void onResume() {
        // Clears the flag set by startPaymentGateway when the user returns to this screen.
        super.onResume();
        if (paymentInProgress) {
            paymentInProgress = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            String response;
            if (data != null) {
                response = data.getStringExtra(StringDecryptor.decrypt(-165234994157383L));
                if (response != null && !response.trim().isEmpty()) {
                    try {
                        // A reply that is not a JSON object or lacks the field throws here, and
                        // the catch below still opens the confirmation.
                        String r = JsonParser.parseString(response).getAsJsonObject().get(StringDecryptor.decrypt(-165432562652999L)).getAsString();
                        if (r.equalsIgnoreCase(StringDecryptor.decrypt(-165462627424071L)) || r.trim().isEmpty() || r.equalsIgnoreCase(StringDecryptor.decrypt(-165514167031623L))) {
                            openConfirmation();
                        } else {
                            Toast.makeText(this, StringDecryptor.decrypt(-165548526769991L), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        openConfirmation();
                    }
                } else {
                    Toast.makeText(this, StringDecryptor.decrypt(-165273648863047L), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Launches the confirmation screen with the pnr, the amount, one fixed extra and both station
     * names. Nothing happens except a toast while pnr is unset.
     */
    public final void openConfirmation() {
        if (pnr == null || pnr.isEmpty()) {
            Toast.makeText(this, StringDecryptor.decrypt(-165905009055559L), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, MetroConfirmationActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-165707440559943L), pnr);
        intent.putExtra(StringDecryptor.decrypt(-165724620429127L), ticketAmount);
        intent.putExtra(StringDecryptor.decrypt(-165754685200199L), StringDecryptor.decrypt(-165797634873159L));
        intent.putExtra(StringDecryptor.decrypt(-165823404676935L), sourceStationName);
        intent.putExtra(StringDecryptor.decrypt(-165862059382599L), destinationStationName);
        startActivity(intent);
    }

    /**
     * Requests the fare only when both stations are selected. The first fare entry sets unitFare,
     * and the total multiplies it by paxCount, for example 25.0 * 2 = 50.0.
     */
    public final void fetchFare() {
        if (destStationId != -1 && sourceStationId != -1) {
            buyButton.setEnabled(false);
            buyButton.setText(StringDecryptor.decrypt(-164354525861703L));
            viewModel.getFare(sourceStationId, destStationId).observe(this, response -> {
                buyButton.setEnabled(true);
                buyButton.setText(getResources().getString(R.string.metro_btn_pay));
                if (response != null) {
                    if (response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-168447629694791L))) {
                        try {
                            // An empty fare list throws here and lands in the catch below.
                            MetroFare fareObj = response.getData().get(0);
                            unitFare = fareObj.getFare();
                            totalFareView.setText(StringDecryptor.decrypt(-168481989433159L) + (fareObj.getFare() * paxCount));
                            totalFareView.setVisibility(View.VISIBLE);
                            extraFareView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Toast.makeText(this, StringDecryptor.decrypt(-168490579367751L), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (response.getStatusCode() == 401) {
                            PreferenceStore.putSecondValue(StringDecryptor.decrypt(-168692442830663L));
                            fetchToken();
                            Toast.makeText(MetroValueActivity.this, StringDecryptor.decrypt(-168696737797959L), Toast.LENGTH_SHORT).show();
                        } else {
                            // Non-401 failures show the server description directly.
                            Toast.makeText(MetroValueActivity.this, response.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(MetroValueActivity.this, StringDecryptor.decrypt(-168868536489799L), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns all four suggestion chips to their unselected color with the default background
     * tint.
     */
    public final void resetSuggestionStyles() {
        suggestionView1.setTextColor(getResources().getColor(R.color.black_19));
        suggestionView1.setBackgroundTintList(null);

        suggestionView2.setTextColor(getResources().getColor(R.color.black_19));
        suggestionView2.setBackgroundTintList(null);

        suggestionView3.setTextColor(getResources().getColor(R.color.black_19));
        suggestionView3.setBackgroundTintList(null);

        suggestionView4.setTextColor(getResources().getColor(R.color.black_19));
        suggestionView4.setBackgroundTintList(null);
    }

    /**
     * ArrayAdapter displays and filters MetroStation items by their toString(). A threshold of 1
     * starts filtering after a single typed character.
     */
    public final void setupSourceAdapter(final ArrayList<MetroStation> adapterData) {
        ArrayAdapter<MetroStation> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, adapterData);
        sourceEdit.setAdapter(adapter);
        sourceEdit.setThreshold(1);

        // Picking a source stores it, rebuilds the destination list without it, clears any old
        // destination, fetches suggestions for the new source and sets the trip type. The
        // destination field takes focus 200 ms later.
        sourceItemClickListener = (parent, currentView, position, id) -> {
            MetroStation selected = (MetroStation) parent.getItemAtPosition(position);
            sourceStationName = selected.getName();
            sourceStationId = selected.getStation_id();
            Log.d(StringDecryptor.decrypt(-143687143233351L), StringDecryptor.decrypt(-143708618069831L) + sourceStationName + StringDecryptor.decrypt(-143738682840903L) + sourceStationId);
            sourceEdit.clearFocus();
            sourceEdit.setText(sourceStationName);
            nearestStopView.setVisibility(View.GONE);
            sourceCleared = true;
            AppUtils.hideKeyboard(MetroValueActivity.this);
            updateDestinationAdapter();
            clearDestinationField();

            new Handler().postDelayed(this::focusDestination, 200);
            fetchSuggestions(sourceStationId);
            tripType = StringDecryptor.decrypt(-143773042579271L);
        };

        sourceEdit.setOnItemClickListener(sourceItemClickListener);
    }

    /**
     * Moves focus to the destination and raises the keyboard. Both callers run it through a 200 ms
     * delay.
     */
    private void focusDestination() {
        destinationEdit.requestFocus();
        AppUtils.showKeyboard(MetroValueActivity.this);
    }

    /**
     * Picking a destination clears destinationSuggested, so submitTicket sends the plain trip
     * type. It then fetches the fare and rebuilds the source list.
     */
    public final void setupDestinationAdapter(final ArrayList<MetroStation> adapterData) {
        ArrayAdapter<MetroStation> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, adapterData);
        destinationEdit.setAdapter(adapter);
        destinationEdit.setThreshold(1);
        destItemClickListener = (parent, currentView, position, id) -> {
            MetroStation selected = (MetroStation) parent.getItemAtPosition(position);
            destinationStationName = selected.getName();
            destStationId = selected.getStation_id();
            destinationEdit.setText(destinationStationName);
            AppUtils.hideKeyboard(MetroValueActivity.this);
            destinationEdit.clearFocus();
            tripType = StringDecryptor.decrypt(-90871930394439L);
            destinationSuggested = false;
            fetchFare();
            updateSourceAdapter();
        };

        destinationEdit.setOnItemClickListener(destItemClickListener);
    }

    /**
     * Loads the metro parameters. A successful response supplies the station-list URL and max
     * passengers, and the cache is reused only when its saved URL matches and its JSON is
     * non-empty. A 401 response refreshes the access value and retries after 4 s, and each further
     * 401 schedules another retry. Every other outcome falls back to loadCachedStations with a
     * fixed URL.
     */
    public final void fetchMetroParams() {
        viewModel.getMetroParams().observe(this, response -> {
            String stationUrl;
            if (response != null) {
                int status = response.getStatusCode();
                if (status == 200) {
                    if (!response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-168078262507335L))) {
                        Toast.makeText(MetroValueActivity.this, response.getDescription(), Toast.LENGTH_SHORT).show();
                        stationUrl = StringDecryptor.decrypt(-168430449825607L);
                    } else {
                        SharedPreferences.Editor editor = prefs.edit();
                        String prev_station_url = prefs.getString(StringDecryptor.decrypt(-168112622245703L), StringDecryptor.decrypt(-168172751787847L));
                        stationsJson = prefs.getString(StringDecryptor.decrypt(-168177046755143L), StringDecryptor.decrypt(-168267241068359L));
                        // Only the first result entry is used, so the results list must be
                        // non-empty.
                        stationUrl = response.getData().getResults().get(0).getMetro_station_url_path();
                        maxPax = response.getData().getResults().get(0).getMax_pax_count();
                        // Reuse the cached station list only if the station URL is unchanged
                        if (prev_station_url.equalsIgnoreCase(stationUrl) && !stationsJson.isEmpty())
                            loadCachedStations(stationUrl);
                        else fetchStations(stationUrl);

                        // maxPax and the QR label message are saved so that later offline loads
                        // can read them back.
                        editor.putInt(StringDecryptor.decrypt(-168271536035655L), response.getData().getResults().get(0).getMax_pax_count());
                        editor.putString(StringDecryptor.decrypt(-168353140414279L), response.getData().getResults().get(0).getQr_label_msg());
                        editor.apply();
                        // Returning here skips the fallback cache load at the end of the observer.
                        return;
                    }
                } else if (status == 401) {
                    PreferenceStore.putSecondValue(StringDecryptor.decrypt(-168434744792903L));
                    fetchToken();
                    new Handler().postDelayed(this::fetchMetroParams, 4000);
                    return;
                } else {
                    Toast.makeText(MetroValueActivity.this, response.getDescription(), Toast.LENGTH_SHORT).show();
                    stationUrl = StringDecryptor.decrypt(-168439039760199L);
                }
            } else stationUrl = StringDecryptor.decrypt(-168443334727495L);
            // The fallback load still works offline while cached stations exist.
            loadCachedStations(stationUrl);
        });
    }

    /**
     * Restores maxPax (default 6) and the cached station list, then sets up both adapters. One
     * trip type matches stations by GTFS id and fetches the fare; any other type looks up the
     * location unless the screen was prefilled. With an empty cache, the fixed fallback URL only
     * shows a toast and any other URL triggers a fetch.
     */
    public final void loadCachedStations(String station_url) {
        maxPax = prefs.getInt(StringDecryptor.decrypt(-164418950371143L), 6);

        stationsJson = prefs.getString(StringDecryptor.decrypt(-164500554749767L), StringDecryptor.decrypt(-164590749062983L));
        if (!stationsJson.isEmpty()) {
            Type listType = new TypeToken<List<MetroStation>>() {
            }.getType();
            Gson jsonMapper = new Gson();
            // Gson builds an ArrayList for a List type token, which is what makes this cast
            // succeed.
            stations = (ArrayList<MetroStation>) jsonMapper.fromJson(stationsJson, listType);
            setupSourceAdapter(stations);
            setupDestinationAdapter(stations);
            if (tripType.equalsIgnoreCase(StringDecryptor.decrypt(-164595044030279L))) {
                matchSourceByGtfs(stations);
                matchDestinationByGtfs(stations);
                fetchFare();
            } else {
                if (!prefilled) requestLocation();
            }
        } else {
            if (station_url.equalsIgnoreCase(StringDecryptor.decrypt(-164642288670535L)))
                Toast.makeText(this, StringDecryptor.decrypt(-164646583637831L), Toast.LENGTH_SHORT).show();
            else fetchStations(station_url);
        }
    }

    /**
     * The response is handled by handleStationsResponse, which also receives the URL so it can be
     * cached with the list.
     */
    public final void fetchStations(String station_url) {
        viewModel.getAllMetroStations(station_url).observe(this, response -> handleStationsResponse(station_url, response));
    }

    /**
     * On success the station list and its URL are cached together, so fetchMetroParams can later
     * tell whether the cache is current. Adapter setup and the branch on trip type then match
     * loadCachedStations. A null response leaves the fields with error hints.
     */
    private void handleStationsResponse(String station_url, MetroStationResponse response) {
        if (response != null) {
            if (response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-167588636235591L))) {
                stations = response.getData();
                SharedPreferences.Editor editor = prefs.edit();
                Gson jsonMapper = new Gson();
                String data = jsonMapper.toJson(stations);
                editor.putString(StringDecryptor.decrypt(-167622995973959L), data);
                editor.putString(StringDecryptor.decrypt(-167713190287175L), station_url);
                editor.apply();

                setupSourceAdapter(stations);
                setupDestinationAdapter(stations);
                if (tripType.equalsIgnoreCase(StringDecryptor.decrypt(-167773319829319L))) {
                    matchSourceByGtfs(stations);
                    matchDestinationByGtfs(stations);
                    fetchFare();
                } else {
                    if (!prefilled)
                        requestLocation();
                }
            } else {
                Toast.makeText(MetroValueActivity.this, response.getDescription(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MetroValueActivity.this, StringDecryptor.decrypt(-167970888324935L), Toast.LENGTH_SHORT).show();
            sourceEdit.setHint(StringDecryptor.decrypt(-167820564469575L));
            destinationEdit.setHint(StringDecryptor.decrypt(-167884988979015L));
        }
    }

    /**
     * Scans every station and parses each GTFS id as an int, so a non-numeric id throws
     * NumberFormatException. If several stations match, the last one wins and suggestions are
     * fetched once per match.
     */
    public final void matchSourceByGtfs(ArrayList<MetroStation> stations) {
        for (MetroStation item : stations) {
            if (sourceGtfsStopId == Integer.parseInt(item.getGtfs_stop_id())) {
                sourceStationName = item.getName();
                sourceStationId = item.getStation_id();
                sourceEdit.setText(sourceStationName);
                fetchSuggestions(sourceStationId);
            }
        }
    }

    /**
     * Hides all four chips before the request, so chips left from a previous source never remain
     * next to new results.
     */
    public void fetchSuggestions(int sourceStationId) {
        suggestionView1.setVisibility(View.GONE);
        suggestionView2.setVisibility(View.GONE);
        suggestionView3.setVisibility(View.GONE);
        suggestionView4.setVisibility(View.GONE);

        viewModel.getMetroSuggestions(sourceStationId).observe(this, MetroValueActivity.this::showSuggestions);
    }

    /**
     * Shows at most four suggestions, so for example six items fill only chips one to four. Each
     * chip's click resets the other chips, selects that suggestion and hides the keyboard. An
     * empty or failed response hides the whole suggestion row.
     */
    private void showSuggestions(MetroSuggestionResponse response) {
        if (response != null) {
            if (response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-167236448917319L))) {
                if (response.getData() != null && !response.getData().isEmpty()) {
                    suggestionsLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < response.getData().size(); i++) {
                        MetroSuggestion data = response.getData().get(i);
                        // A separate branch per index is needed because each chip is its own view
                        // field.
                        if (i == 0) {
                            suggestionView1.setVisibility(View.VISIBLE);
                            suggestionView1.setText(data.getEnd_location_name());
                            suggestionView1.setOnClickListener(view -> {
                                resetSuggestionStyles();
                                selectSuggestion(suggestionView1, data);
                                AppUtils.hideKeyboardFromView(MetroValueActivity.this, view);
                            });
                        } else if (i == 1) {
                            suggestionView2.setVisibility(View.VISIBLE);
                            suggestionView2.setText(data.getEnd_location_name());
                            suggestionView2.setOnClickListener(view -> {
                                resetSuggestionStyles();
                                selectSuggestion(suggestionView2, data);
                                AppUtils.hideKeyboardFromView(MetroValueActivity.this, view);
                            });
                        } else if (i == 2) {
                            suggestionView3.setVisibility(View.VISIBLE);
                            suggestionView3.setText(data.getEnd_location_name());
                            suggestionView3.setOnClickListener(view -> {
                                resetSuggestionStyles();
                                selectSuggestion(suggestionView3, data);
                                AppUtils.hideKeyboardFromView(MetroValueActivity.this, view);
                            });
                        } else if (i == 3) {
                            suggestionView4.setVisibility(View.VISIBLE);
                            suggestionView4.setText(data.getEnd_location_name());
                            suggestionView4.setOnClickListener(view -> {
                                resetSuggestionStyles();
                                selectSuggestion(suggestionView4, data);
                                AppUtils.hideKeyboardFromView(MetroValueActivity.this, view);
                            });
                        }
                    }
                } else {
                    suggestionsLayout.setVisibility(View.GONE);
                }
            } else {
                suggestionsLayout.setVisibility(View.GONE);
                Toast.makeText(MetroValueActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            suggestionsLayout.setVisibility(View.GONE);
            Toast.makeText(MetroValueActivity.this, StringDecryptor.decrypt(-167270808655687L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the destination from the suggestion's end location code without looking it up in the
     * station list. It marks the destination as suggested, highlights the chip and refreshes the
     * fare.
     */
    public final void selectSuggestion(TextView destSuggestion, MetroSuggestion data) {
        destinationEdit.setText(data.getEnd_location_name());
        destStationId = data.getEnd_location_code();
        destinationStationName = data.getEnd_location_name();
        destinationEdit.clearFocus();
        destinationSuggested = true;
        destSuggestion.setTextColor(getResources().getColor(R.color.white));
        destSuggestion.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_delhi_red)));
        AppUtils.hideKeyboard(this);
        fetchFare();
    }

    /**
     * Same scan as matchSourceByGtfs, including the int parsing, but it does not fetch
     * suggestions.
     */
    public final void matchDestinationByGtfs(ArrayList<MetroStation> stations) {
        for (MetroStation item : stations) {
            if (destGtfsStopId == Integer.parseInt(item.getGtfs_stop_id())) {
                destinationStationName = item.getName();
                destStationId = item.getStation_id();
                destinationEdit.setText(destinationStationName);
            }
        }
    }

    /**
     * Runs only while no location is known. Missing permissions produce a toast, but
     * startLocationLookup is still called and does nothing without a granted permission. Because
     * it returns null, currentLocation is only set later by onLocationResult.
     */
    public final void requestLocation() {
        if (currentLocation == null) {
            if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-163461172664135L)) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-163632971355975L)) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, StringDecryptor.decrypt(-163813359982407L), Toast.LENGTH_SHORT).show();
            }
            currentLocation = startLocationLookup();
        }
    }

    /**
     * Falls back to manual source entry: sets the hint, focuses the field and shows the keyboard
     * after 200 ms.
     */
    public final void promptSourceEntryWithFocus() {
        sourceEdit.setHint(StringDecryptor.decrypt(-164281511417671L));
        sourceEdit.requestFocus();
        new Handler().postDelayed(() -> showKeyboard(), 200);
    }

    private void showKeyboard() {
        AppUtils.showKeyboard(this);
    }

    /**
     * Copies the stations except the currently selected source. An empty result leaves the
     * previous adapter in place.
     */
    public final void updateSourceAdapter() {
        ArrayList<MetroStation> list = new ArrayList<>();
        for (MetroStation station : stations) {
            if (sourceStationId != station.getStation_id()) {
                list.add(station);
            }
        }
        if (list.size() != 0) setupSourceAdapter(list);
    }

    /**
     * Resets the destination selection to "unset" (-1) together with its text.
     */
    public final void clearDestinationField() {
        destinationEdit.setText(StringDecryptor.decrypt(-164345935927111L));
        destStationId = -1;
        destinationStationName = StringDecryptor.decrypt(-164350230894407L);
    }

    /**
     * Excludes the selected source, so the same station cannot be picked at both ends. For
     * example, with source id 7, the station with id 7 is left out.
     */
    public final void updateDestinationAdapter() {
        ArrayList<MetroStation> list = new ArrayList<>();
        for (MetroStation station : stations) {
            if (sourceStationId != station.getStation_id()) {
                list.add(station);
            }
        }
        if (list.size() != 0) setupDestinationAdapter(list);
    }

    /**
     * Requests the last known location asynchronously when either location permission is granted.
     * Success goes to onLocationResult, and failure falls back to manual entry. The method always
     * returns null.
     */
    public final Location startLocationLookup() {
        try {
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-163929324099399L)) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-164101122791239L)) == PackageManager.PERMISSION_GRANTED) {
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this::onLocationResult)
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                promptSourceEntryWithFocus();
                                e.printStackTrace();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the station closest to the location using Location.distanceTo, which returns meters.
     * It preselects that station unless it is more than 50 km away or the user has already touched
     * or picked a source. For example, a nearest station at 1,200 m is used, while one at 60,000 m
     * leads to manual entry.
     */
    private void onLocationResult(Location location) {
        sourceEdit.setHint(StringDecryptor.decrypt(-169083284854599L));
        if (location != null) {
            currentLocation = location;

            if (stations != null) {
                float minDistance = Float.MAX_VALUE;
                MetroStation stationWithMinDistance = null;
                for (final MetroStation res : stations) {
                    // The Location constructor needs a provider name, and this fixed string only
                    // serves to build the comparison point.
                    Location destinationLocation = new Location(StringDecryptor.decrypt(-169147709364039L));
                    destinationLocation.setLatitude(res.getLat());
                    destinationLocation.setLongitude(res.getLon());

                    float distance = currentLocation.distanceTo(destinationLocation);
                    if (distance < minDistance) {
                        minDistance = distance;
                        stationWithMinDistance = res;
                    }
                }
                // Stations more than 50 km away are not treated as nearby
                if (minDistance > 50_000) {
                    stationWithMinDistance = null;
                }

                // A source chosen by the user always wins over a location result that arrives
                // late.
                if (stationWithMinDistance != null && !sourceCleared) {
                    sourceStationName = stationWithMinDistance.getName();
                    sourceStationId = stationWithMinDistance.getStation_id();
                    sourceEdit.setText(sourceStationName);
                    nearestStopView.setVisibility(View.VISIBLE);

                    fetchSuggestions(sourceStationId);
                    updateDestinationAdapter();
                    new Handler().postDelayed(this::focusDestination, 200);
                    clearDestinationField();
                } else {
                    promptSourceEntryWithFocus();
                }
            } else {
                promptSourceEntryWithFocus();
            }
        } else {
            promptSourceEntryWithFocus();
        }
    }

    /**
     * Requests a new access value using the mobile number saved in preferences with a fixed
     * prefix, and stops with a toast when no number is saved. A non-empty access value is stored
     * through PreferenceStore.putSecondValue. Callers do not retry their own request afterwards;
     * only fetchMetroParams schedules a retry.
     */
    public final void fetchToken() {
        String mobile_number = prefs.getString(StringDecryptor.decrypt(-164741072918343L), StringDecryptor.decrypt(-164771137689415L));
        if (mobile_number.isEmpty()) {
            Toast.makeText(this, StringDecryptor.decrypt(-164775432656711L), Toast.LENGTH_SHORT).show();
            return;
        }
        TokenRequest request = new TokenRequest(StringDecryptor.decrypt(-164874216904519L) + mobile_number);
        viewModel.generateToken(request).observe(this, response -> {
            if (response != null && response.getData() != null && !response.getData().getAccess().isEmpty()) {
                PreferenceStore.putSecondValue(response.getData().getAccess());
            } else {
                if (response != null && response.getDescription() != null && !response.getDescription().isEmpty()) {
                    Toast.makeText(MetroValueActivity.this, response.getDescription(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MetroValueActivity.this, StringDecryptor.decrypt(-167494146955079L), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
