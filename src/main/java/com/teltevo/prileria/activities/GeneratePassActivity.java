/*
 * Shows one daily bus pass, obtained in one of three ways chosen by a launch mode string from the
 * starting intent: fetching the user's last pass from the server with device coordinates,
 * requesting a new pass, or reading a DailyPass passed in the intent. Each successful path fills
 * the shared pass fields and ends in populateTicket, which renders the views and a QR code, saves
 * the pass and checks its expiry. A progress dialog and a 15 second timer start in onCreate, and
 * stopLoading ends both. Permission checks, the last known fix or one fresh update keep
 * currentLocation filled for the last-pass request.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.pass.DailyPass;
import com.teltevo.prileria.pass.LastPass;
import com.teltevo.prileria.pass.LastPassRequest;
import com.teltevo.prileria.pass.PassRequest;
import com.teltevo.prileria.pass.ValidatePass;
import com.teltevo.prileria.pass.ValidatePassRequest;
import com.teltevo.prileria.ticket.Issue;
import com.teltevo.prileria.ticket.IssueRequest;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import androidx.core.app.ActivityCompat;
import com.prileria.secure.StringDecryptor;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.google.zxing.BarcodeFormat;
import androidx.lifecycle.Observer;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.google.zxing.WriterException;
import com.prileria.secure.AppUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pass fields below are shared state: network observers and the intent path write them, and
 * populateTicket, savePassToPrefs and the report dialog read them.
 */
public class GeneratePassActivity extends BaseActivity {
    /**
     * In this multi-variable declaration only bookingId has an initializer, taken from
     * StringDecryptor; every other String starts as null until a launch path assigns it.
     */
    public String passRoute, launchMode, passCategory, userId, bookingTime, validity, passId, passType, passengerName, busAgency, bookingId = StringDecryptor.decrypt(-212136037029703L), background;
    public float fare;
    public int passengerAge;
    public double requestAmount;
    public TextView passengerAgeView, passengerNameView, passTypeView, validityView, bookingTimeView, passIdView, fareView, activePassView, acLabelView;
    public ImageView qrImage, closeButton, expiredIcon;
    public RelativeLayout backgroundLayout, qrLayout, showQrLayout, passLayout;
    public TicketModel ticketModel;
    /**
     * populateTicket sets passExpired from the date check. finishOnBack comes from the intent
     * extras and stays false when there are none; it decides whether back and close finish this
     * screen or jump to MainActivity.
     */
    public boolean passExpired = false, finishOnBack;
    public ValidatePassRequest validateRequest;
    /**
     * The same format both formats the current time and parses the validity string, so the expiry
     * check compares both at this pattern's precision.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-212140331996999L), Locale.ENGLISH);
    public AlertDialog progressDialog, reportDialog;
    public CountDownTimer timeoutTimer;
    /**
     * Latitude then longitude, appended by fetchLastPass; nothing here clears the list, so it
     * holds two entries after the single call made from onCreate.
     */
    public ArrayList<Float> locationCoords = new ArrayList<>();
    public Intent passIntent;
    public FusedLocationProviderClient mFusedLocationClient;
    /**
     * Boxed Boolean that fetchCurrentLocation unboxes; checkLocationPermission assigns it in both
     * branches, which is why it runs before fetchCurrentLocation in onCreate and in onResume.
     */
    public Boolean mLocationPermissionGranted;
    public Location lastLocation, currentLocation;
    public static final int REQUEST_LOCATION_PERMISSION = 123;
    /**
     * Limits the runtime permission request to one per activity instance; onResume rechecks the
     * permission but does not ask again.
     */
    private boolean locationPermissionRequested = false;
    /**
     * Created once in onCreate and shared by savePassToPrefs and showExpiredIcon, which both
     * commit synchronously on the calling thread.
     */
    public SharedPreferences.Editor editor;
    public Gson jsonTransformer;

    /**
     * Builds the views and wires the listeners, then starts location work, the timeout and the
     * progress dialog before the launch-mode branch. userId, editor and ticketModel are assigned
     * ahead of that branch because fetchDailyPass, fetchLastPass and populateTicket rely on them.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content, including the pass QR code, out of screenshots and
        // off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_generate_pass);
        passIntent = getIntent();
        TextView powered = findViewById(R.id.tv_powered_by);
        // With no extras, the else branch sets fixed fallbacks and finishOnBack keeps its default
        // false; validatePass stays null, so bookingId keeps its initial value.
        Bundle arg = passIntent.getExtras();
        ValidatePass validatePass = null;
        if(arg != null){
            validatePass = (ValidatePass) passIntent.getSerializableExtra(StringDecryptor.decrypt(-212226231342919L));
            validateRequest = (ValidatePassRequest) passIntent.getSerializableExtra(StringDecryptor.decrypt(-212282065917767L));
            passRoute = arg.getString(StringDecryptor.decrypt(-212367965263687L), StringDecryptor.decrypt(-212428094805831L));
            requestAmount = arg.getDouble(StringDecryptor.decrypt(-212440979707719L), 0);
            passCategory = arg.getString(StringDecryptor.decrypt(-212462454544199L), StringDecryptor.decrypt(-212483929380679L));
            launchMode = arg.getString(StringDecryptor.decrypt(-212501109249863L), StringDecryptor.decrypt(-212539763955527L));
            finishOnBack = arg.getBoolean(StringDecryptor.decrypt(-212561238792007L), false);

        } else {
            validateRequest = null;
            passRoute = StringDecryptor.decrypt(-212582713628487L);
            requestAmount = 0;
            passCategory = StringDecryptor.decrypt(-212595598530375L);
            launchMode = StringDecryptor.decrypt(-212612778399559L);
        }
        powered.setSelected(true);
        AppUtils.setPoweredByText(this, powered);
        passengerNameView =  findViewById(R.id.tv_passengerName);
        passengerAgeView = findViewById(R.id.tv_passengerAge);
        passTypeView =  findViewById(R.id.tv_passType);
        bookingTimeView = findViewById(R.id.tv_bookingTime);
        validityView =  findViewById(R.id.tv_validityTime);
        passIdView =  findViewById(R.id.tv_passID);
        fareView = findViewById(R.id.tv_totalFare);
        activePassView = findViewById(R.id.tv_activePass);
        qrImage = findViewById(R.id.img_ticketQR);
        backgroundLayout = findViewById(R.id.rv_background);
        qrLayout = findViewById(R.id.rv_QR);
        showQrLayout = findViewById(R.id.rv_showQR);
        passLayout = findViewById(R.id.rv_pass);
        RelativeLayout report = findViewById(R.id.rv_report);
        acLabelView = findViewById(R.id.tv_10);
        expiredIcon = findViewById(R.id.iv_pass_expire);
        closeButton = findViewById(R.id.iv_close);
        RelativeLayout allPassesLayout = findViewById(R.id.rv_allPass);
        mFusedLocationClient= LocationServices.getFusedLocationProviderClient(this);
        // A newly constructed Location holds latitude and longitude 0.0 until a fix or an update
        // overwrites them, so readers see those zeros if no fix has arrived yet.
        currentLocation = new Location(StringDecryptor.decrypt(-212634253236039L));
        // If permission is already granted, this also triggers fetchCurrentLocation, so the next
        // line may ask for the last location a second time.
        checkLocationPermission();
        fetchCurrentLocation();
        startCountdown();
        // Indeterminate and not cancelable. stopLoading dismisses it, either from a response
        // observer or from populateTicket; otherwise the timer dismisses it when 15 seconds pass
        // without a result.
        progressDialog = ProgressDialog.show(this, StringDecryptor.decrypt(-212638548203335L), getResources().getString(R.string.getting_pass), true);
        progressDialog.setCancelable(false);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With finishOnBack set this defers to onBackPressed, which finishes directly;
                // otherwise it opens MainActivity. The two cannot loop, because onBackPressed
                // clicks this button only when finishOnBack is false.
                if (finishOnBack) {
                    onBackPressed();
                } else {
                    Intent intent = new Intent(GeneratePassActivity.this, MainActivity.class);
                    intent.putExtra(StringDecryptor.decrypt(-91194052941639L), true);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in
                    // the task, and finish removes this one as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportIssueDialog();
            }
        });
        showQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two listeners switch between the enlarged QR view and the pass details;
                // tapping the QR layout brings the details back.
                qrLayout.setVisibility(View.VISIBLE);
                passLayout.setVisibility(View.GONE);
            }
        });
        qrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrLayout.setVisibility(View.GONE);
                passLayout.setVisibility(View.VISIBLE);
            }
        });
        // The userId read here goes into the last-pass request, the all-passes intent and issue
        // reports.
        SharedPreferences preferences = getSharedPreferences(StringDecryptor.decrypt(-212642843170631L),
                Activity.MODE_PRIVATE);
        userId = preferences.getString(StringDecryptor.decrypt(-212728742516551L), StringDecryptor.decrypt(-212771692189511L));
        editor = preferences.edit();
        jsonTransformer = new Gson();
        // The model is scoped to this activity, so it survives configuration changes of this
        // screen.
        ticketModel = new ViewModelProvider(GeneratePassActivity.this).get(TicketModel.class);
        allPassesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the passIntent field, so after this click it no longer refers to the
                // launching intent; the intent-mode branch reads getIntent directly instead.
                passIntent = new Intent(GeneratePassActivity.this, AllPassesActivity.class);
                passIntent.putExtra(StringDecryptor.decrypt(-123608171124551L), userId);
                startActivity(passIntent);
            }
        });
        // A booking id from the ValidatePass extra goes into the new-pass request that
        // fetchDailyPass builds.
        if (validatePass != null) {
            bookingId = validatePass.getBooking_id();
        }
        if (launchMode.equalsIgnoreCase(StringDecryptor.decrypt(-212775987156807L))) {
            // Posted on the handler of the current thread, the main thread here, so fetchLastPass
            // runs about 100 ms after onCreate returns, with whatever coordinates currentLocation
            // holds by then.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchLastPass();
                }
            }, 100);
        } else if (launchMode.equalsIgnoreCase(StringDecryptor.decrypt(-212797461993287L))) {
            // The pass fields come straight from the intent with no network call; background and
            // busAgency are not read from it, so they stay null. If this extra is null, nothing is
            // rendered and the progress dialog stays until the 15 second timer backs out.
            DailyPass intentPass = (DailyPass) getIntent().getExtras().get(StringDecryptor.decrypt(-212840411666247L));
            if (intentPass != null) {
                passId = intentPass.getPass_id();
                passType = intentPass.getPass_type();
                validity = intentPass.getValidity();
                bookingTime = intentPass.getBooking_time();
                passengerName = intentPass.getPassenger_name();
                fare = intentPass.getFare();
                passengerAge = intentPass.getPassenger_age();
                populateTicket();
            }
        } else {
            // Any launch mode that matches neither value above requests a new pass from the
            // server.
            fetchDailyPass();
        }

    }

    /**
     * Records the current permission state in mLocationPermissionGranted. When the permission is
     * granted it fetches the location at once; when it is not, it may issue a single runtime
     * request.
     */
    public final void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                StringDecryptor.decrypt(-213699405125447L))
                != PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = false;
            if (!locationPermissionRequested) {
                // Runtime permission requests exist only from API 23 onwards. Below that, nothing
                // is requested and mLocationPermissionGranted stays false. Even on newer versions,
                // the request is made only once for this screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    locationPermissionRequested = true;
                    requestPermissions(new String[]{StringDecryptor.decrypt(-214043002509127L)},
                            REQUEST_LOCATION_PERMISSION);
                }
            }
        }
        else {
            // fetchCurrentLocation calls back into this method only when permission is not
            // granted, so this branch and that one cannot recurse into each other.
            mLocationPermissionGranted = true;
            fetchCurrentLocation();
        }
    }

    /**
     * Requests a new pass through the view model and observes the LiveData result; every outcome,
     * including a null response, ends the loading state first.
     */
    public final void fetchDailyPass() {

        // requestAmount is narrowed from double to float for the request. bookingId is the
        // intent's booking id if a ValidatePass was passed, otherwise its initial value.
        PassRequest passRequest = new PassRequest(((float) requestAmount), passRoute, bookingId,
                StringDecryptor.decrypt(-212861886502727L), passCategory);
        ticketModel.confirmationdailypass(passRequest).observe(this, new Observer<DailyPass>() {
            @Override
            public void onChanged(DailyPass resp) {
                // Cancelling the timer here stops the 15 second back-out as soon as any response
                // arrives.
                stopLoading();
                if (resp != null) {
                    String code = resp.getMessage();
                    resp.getDescription();
                    if (code.equalsIgnoreCase(StringDecryptor.decrypt(-109722541856583L))) {
                        try {
                            // Passenger details come from the ValidatePassRequest extra and pass
                            // details from the response. If validateRequest is null, or any getter
                            // throws, the catch swallows it and the error branch runs instead of
                            // populateTicket.
                            passengerName = validateRequest.getName();
                            passengerAge = validateRequest.getAge();
                            passType = validateRequest.getPass_type();
                            bookingTime = resp.getBooking_time();
                            validity = resp.getValidity();
                            passId = resp.getPass_id();
                            bookingId = resp.getBooking_id();
                            fare = resp.getFare();
                            background = resp.getBackground();
                            busAgency = resp.getBus_agency();
                            populateTicket();
                            return;
                        } catch (Exception ignored) {
                            // falls through to the error message below
                        }
                    }
                    // Reached for a non-matching message or an exception above: the active-pass
                    // label is shown and both pass layouts are hidden.
                    Toast.makeText(GeneratePassActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                    activePassView.setVisibility(View.VISIBLE);
                    qrLayout.setVisibility(View.GONE);
                    passLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(GeneratePassActivity.this, getResources().getString(R.string.no_resp_from_server), Toast.LENGTH_SHORT).show();
                    activePassView.setVisibility(View.VISIBLE);
                    qrLayout.setVisibility(View.GONE);
                    passLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Cancelling a finished timer or dismissing a closed dialog has no effect, so the repeated
     * calls from observers, populateTicket and onDestroy do no harm.
     */
    public void stopLoading() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Base64.DEFAULT wraps output into lines of at most 76 characters and ends with a newline, so
     * those line breaks become part of the QR payload.
     */
    public String encodeBase64(String toEncode) {
        return Base64.encodeToString(toEncode.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * Renders the JSON, as Base64 text, into a square QR bitmap on qrImage; populateTicket calls
     * it after the pass fields are set.
     */
    public void showQrCode(JSONObject data) {
        String base64Data = encodeBase64(data.toString());
        QRCodeWriter writer = new QRCodeWriter();
        try {
            final int width = 1000;
            final int height = 1000;
            // The bitmap is 1000 x 1000 pixels. If encoding fails with WriterException, the error is only
            // logged and the previous image stays.
            BitMatrix bitMatrix = writer.encode(base64Data, BarcodeFormat.QR_CODE, width, height);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the provider's cached last location when there is one and falls back to a single live
     * update when the cache is empty; without permission it only rechecks the permission.
     */
    @SuppressLint("MissingPermission")
    public final void fetchCurrentLocation() {
        if (mLocationPermissionGranted) {
            mFusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if(task.isSuccessful()) {
                        // A successful task can still return null when the device has no cached
                        // fix; that is the case that starts live updates.
                        lastLocation = task.getResult();
                        if (lastLocation != null) {
                            currentLocation.setLatitude(lastLocation.getLatitude());
                            currentLocation.setLongitude(lastLocation.getLongitude());
                        }
                        else {
                            startLocationUpdates();
                        }
                    } else {
                        // A failed task shows a toast and starts an activity for an action named
                        // through StringDecryptor; currentLocation keeps its old value.
                        Toast.makeText(GeneratePassActivity.this, getResources().getString(R.string.please_turn_on_your_location), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(StringDecryptor.decrypt(-100625801123655L));
                        startActivity(intent);
                    }
                }
            });
        }
        else {
            checkLocationPermission();
        }

    }

    /**
     * Sends userId and the current coordinates to fetch the user's most recent pass. On a matching
     * message with a non-null DailyPass the fields are copied and the ticket is rendered;
     * otherwise the no-active-pass state is shown.
     */
    public final void fetchLastPass() {
        // Coordinates are narrowed to float. If no fix has updated currentLocation within the 100
        // ms before this call, the list gets 0.0 and 0.0 from the Location made in onCreate.
        locationCoords.add((float) currentLocation.getLatitude());
        locationCoords.add((float) currentLocation.getLongitude());
        LastPassRequest lastPassRequest = new LastPassRequest(userId, locationCoords);
        ticketModel.userlastpass(lastPassRequest).observe(this, new Observer<LastPass>() {
            @Override
            public void onChanged(LastPass resp) {
                stopLoading();
                // The null check on resp comes first, so a missing response goes straight to the
                // else branch.
                if(resp != null && resp.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-159642946737991L))
                        && resp.getDailyPass() != null) {
                    passengerName = resp.getDailyPass().getPassenger_name();
                    passengerAge = resp.getDailyPass().getPassenger_age();
                    passType = resp.getDailyPass().getPass_type();
                    bookingTime = resp.getDailyPass().getBooking_time();
                    validity = resp.getDailyPass().getValidity();
                    passId = resp.getDailyPass().getPass_id();
                    bookingId = resp.getDailyPass().getBooking_id();
                    fare = resp.getDailyPass().getFare();
                    background = resp.getDailyPass().getBackground();
                    busAgency = resp.getDailyPass().getBus_agency();
                    populateTicket();
                } else {
                    // The same fallback view as a failed new-pass request: the active-pass label
                    // shows and both pass layouts are hidden.
                    activePassView.setVisibility(View.VISIBLE);
                    qrLayout.setVisibility(View.GONE);
                    passLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks for exactly one fresh fix, delivered to locationCallback on the calling thread's
     * looper. setNumUpdates(1) ends the request after that fix, and the 5 ms interval with a
     * fastest interval of 0 lets it arrive as soon as it is available.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(100);
        mLocationRequest.setInterval(5L);
        mLocationRequest.setFastestInterval(0L);
        mLocationRequest.setNumUpdates(1);
        // Replaces the client created in onCreate with a new one before the request is made.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                locationCallback, Looper.myLooper());
    }

    /**
     * Copies only the latitude and longitude of the newest fix into currentLocation, so the object
     * created in onCreate stays the one fetchLastPass reads.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location lastLocation = locationResult.getLastLocation();
            currentLocation.setLatitude(lastLocation.getLatitude());
            currentLocation.setLongitude(lastLocation.getLongitude());
        }
    };

    /**
     * Stores the displayed pass as a single JSON string in shared preferences. Gson serializes the
     * map, writing fare and age as JSON numbers and, by default, leaving out entries whose value
     * is null, such as an unset background.
     */
    public final void savePassToPrefs() {
        Map<String, Object> passMap = new HashMap<>();
        passMap.put(StringDecryptor.decrypt(-213291383232327L), background);
        passMap.put(StringDecryptor.decrypt(-213317153036103L), passId);
        passMap.put(StringDecryptor.decrypt(-213347217807175L), passType);
        passMap.put(StringDecryptor.decrypt(-213385872512839L), validity);
        passMap.put(StringDecryptor.decrypt(-213441707087687L), bookingTime);
        passMap.put(StringDecryptor.decrypt(-213493246695239L), passengerAge);
        passMap.put(StringDecryptor.decrypt(-213549081270087L), passengerName);
        passMap.put(StringDecryptor.decrypt(-213609210812231L), fare);
        String jsonPass = jsonTransformer.toJson(passMap);
        editor.putString(StringDecryptor.decrypt(-213652160485191L), jsonPass);
        // retry the commit a limited number of times if it fails
        boolean commit = editor.commit();
        // One initial commit plus at most 10 retries gives up to 11 synchronous attempts; a final
        // failure is not reported.
        int maxTries = 10;
        while(maxTries > 0 && !commit) {
            commit = editor.commit();
            maxTries--;
        }
    }

    /**
     * Builds a non-cancelable dialog for reporting a problem with this pass; the radio group and
     * title are hidden, so only the free-text issue field and the contact field show.
     */
    public void showReportIssueDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(GeneratePassActivity.this);
        @SuppressLint("InflateParams")
        View mView = getLayoutInflater().inflate(R.layout.ticket_report_issue, null);
        mBuilder.setView(mView);
        RadioGroup rgIssues = mView.findViewById(R.id.rg_issues);
        rgIssues.setVisibility(View.GONE);
        Button cancel = mView.findViewById(R.id.btn_cancel);
        Button send = mView.findViewById(R.id.btn_send);
        TextView issueTitle = mView.findViewById(R.id.tv_2);
        issueTitle.setVisibility(View.GONE);
        EditText issue = mView.findViewById(R.id.edit_issue);
        EditText contact = mView.findViewById(R.id.edit_contact);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact number must differ from a fixed value and fully match a regex. Only
                // the contact is checked, so an empty issue text is still sent.
                boolean validContactNumber = false;
                String contactNumber = contact.getText().toString().trim();
                String issueString = issue.getText().toString().trim();
                // matches() requires the whole trimmed input to fit the pattern, not just a
                // substring of it.
                Pattern numericPattern = Pattern.compile(StringDecryptor.decrypt(-145379360347975L));
                Matcher m = numericPattern.matcher(contactNumber);
                if (contactNumber.equalsIgnoreCase(StringDecryptor.decrypt(-145409425119047L))) {
                    contact.setError(getResources().getString(R.string.enter_contact_number));
                } else if (!m.matches()) {
                    contact.setError(getResources().getString(R.string.enter_valid_contact_number));
                } else {
                    validContactNumber = true;
                }
                // The pass details are put before the user's text, so the report carries the
                // booking time, validity, pass id and fare; a null field appears as the text null.
                String finalIssue = StringDecryptor.decrypt(-145413720086343L) + bookingTime +
                        StringDecryptor.decrypt(-145478144595783L) + validity +
                        StringDecryptor.decrypt(-145551159039815L) + passId +
                        StringDecryptor.decrypt(-145619878516551L) + fare +
                        StringDecryptor.decrypt(-145654238254919L) + issueString;
                // The dialog closes only after the server answers; with an invalid contact it
                // stays open, with the field error set and a toast shown.
                if (validContactNumber) {
                    IssueRequest issueRequest = new IssueRequest(userId, bookingId, finalIssue, contactNumber,
                            StringDecryptor.decrypt(-145718662764359L));
                    ticketModel.reportissue(issueRequest).observe(GeneratePassActivity.this, new Observer<Issue>() {
                        @Override
                        public void onChanged(Issue resp) {
                            // A matching message shows the server's display message and anything
                            // else shows a generic error; both outcomes dismiss the dialog.
                            if (resp != null && resp.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-170212861253447L))) {
                                String code = resp.getDisplay_message();
                                Toast.makeText(GeneratePassActivity.this, code, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GeneratePassActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                            }
                            reportDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(GeneratePassActivity.this, getResources().getString(R.string.please_enter_details), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // reportDialog is assigned before any button can be pressed, so the listeners above can
        // dismiss it.
        reportDialog = mBuilder.create();
        reportDialog.setCancelable(false);
        reportDialog.show();

    }

    /**
     * Shows the expired marker above its sibling views and saves an expired flag in shared
     * preferences, using the same commit-with-retries as savePassToPrefs.
     */
    public final void showExpiredIcon(){
        expiredIcon.setVisibility(View.VISIBLE);
        expiredIcon.bringToFront();
        editor.putBoolean(StringDecryptor.decrypt(-213239843624775L), true);
        // retry the commit a limited number of times if it fails
        boolean commit = editor.commit();
        int maxTries = 10;
        while(maxTries > 0 && !commit) {
            commit = editor.commit();
            maxTries--;
        }
    }

    /**
     * The single rendering point for all three launch paths: it builds the QR payload, fills the
     * views, colours the layouts by pass type, saves the pass, checks expiry and ends the loading
     * state.
     */
    public final void populateTicket() {
        JSONObject jsonData = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so an unset busAgency just
            // leaves that entry out. A NaN or infinite fare throws JSONException; it is logged and
            // the QR is drawn from the entries added so far.
            jsonData.put(StringDecryptor.decrypt(-212879066371911L), bookingTime);
            jsonData.put(StringDecryptor.decrypt(-212934900946759L), validity);
            jsonData.put(StringDecryptor.decrypt(-212995030488903L), passId);
            jsonData.put(StringDecryptor.decrypt(-213029390227271L), fare);
            jsonData.put(StringDecryptor.decrypt(-213050865063751L), busAgency);
            jsonData.put(StringDecryptor.decrypt(-213080929834823L), passType);
            jsonData.put(StringDecryptor.decrypt(-213123879507783L), StringDecryptor.decrypt(-213158239246151L));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showQrCode(jsonData);
        passIdView.setText(passId);
        passTypeView.setText(passType);
        validityView.setText(validity);
        bookingTimeView.setText(bookingTime);
        passengerNameView.setText(passengerName);
        passengerAgeView.setText(String.valueOf(passengerAge));
        // One pass type value selects the AC label and pastel red backgrounds, and every other
        // value selects non-AC and pastel green; passType must be non-null here.
        if(passType.equalsIgnoreCase(StringDecryptor.decrypt(-213205483886407L))) {
            acLabelView.setText(getResources().getString(R.string.only_ac));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.pastel_red));
            showQrLayout.setBackgroundColor(getResources().getColor(R.color.pastel_red));
        } else {
            acLabelView.setText(getResources().getString(R.string.only_non_ac));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.pastel_green));
            showQrLayout.setBackgroundColor(getResources().getColor(R.color.pastel_green));
        }
        // A float is concatenated using Float.toString, so a fare of 25 shows as the rupees string
        // followed by 25.0.
        String rupeesText = getResources().getString(R.string.rupees) + fare;
        fareView.setText(rupeesText);

        // In one launch mode the pass is not written to preferences; every other mode saves it
        // before the expiry check.
        if(!launchMode.equalsIgnoreCase(StringDecryptor.decrypt(-213218368788295L))) {
            savePassToPrefs();
        }

        try {
            // When validity is null the check is skipped and passExpired keeps its previous value,
            // which is false unless an earlier call set it.
            if(validity != null) {
                Date nowDate = new Date();
                // Formatting now and parsing it back drops any fields the pattern does not keep,
                // so both dates are compared at the pattern's precision. The pass expires only
                // when now is strictly later, so an equal value at that precision still counts as
                // valid.
                Date currentDate = dateFormat.parse(dateFormat.format(nowDate));
                Date validityDate = null;
                try {
                    validityDate = dateFormat.parse(validity);
                } catch (Exception ignored) {
                }
                // an unparseable validity is not treated as expired
                if(currentDate != null && validityDate != null && currentDate.compareTo(validityDate) > 0) {
                    passExpired = true;
                    showExpiredIcon();
                }
                else {
                    passExpired = false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // showExpiredIcon has already shown the icon in the expired case; this repeats that and
        // hides the icon otherwise.
        if (passExpired) {
            expiredIcon.setVisibility(View.VISIBLE);
            expiredIcon.bringToFront();

        }
        else {
            expiredIcon.setVisibility(View.GONE);
        }
        // Ends the progress dialog and the timer for the intent path, which has no network
        // observer of its own to do so.
        stopLoading();
    }

    /**
     * A fallback for when nothing ends loading within 15 seconds; it ticks every second, but
     * onTick does nothing. stopLoading cancels it.
     */
    public void startCountdown(){
        timeoutTimer  = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(GeneratePassActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                // Goes through onBackPressed, so with finishOnBack the screen just finishes;
                // otherwise the close button listener takes the user to MainActivity.
                GeneratePassActivity.this.onBackPressed();
            }
        };
        timeoutTimer.start();

    }

    /**
     * Back either finishes this screen or, through the close button listener, returns to
     * MainActivity; it relies on closeButton, which onCreate sets.
     */
    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            super.onBackPressed();
            finish();
        }
        else {
            closeButton.callOnClick();
        }
    }

    /**
     * Rechecks the permission on every resume, so a permission granted in system settings starts a
     * location fetch; the request dialog is not shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLocationPermissionGranted = false;
        checkLocationPermission();
    }

    /**
     * Cancels the timer so its onFinish cannot run after destruction, and dismisses the progress
     * dialog if it is still showing.
     */
    @Override
    public void onDestroy() {
        stopLoading();
        super.onDestroy();
    }
}
