/*
 * Runs the home screen that shows the user's latest bus ticket, daily pass and metro ticket, and
 * sends taps on those cards and tiles to booking, QR and listing screens. Settings, flags and
 * cached JSON come from two SharedPreferences files. They are read in onCreateView and partly
 * re-read in onResume, which also refreshes the metro card and, when a booking code is stored,
 * requests the ticket info. Server results come back through observed callbacks
 * (onInitiateResponse, onMetroTicketsLoaded, onLastPassLoaded, onViewBookingResult) that update
 * shared fields and redraw cards. On a 401, or on a matching failure description, the metro and
 * info paths store a new token through PreferenceStore and retry. The pass card needs location:
 * the permission check leads to provider checks, then a last-known or single fresh location, then
 * fetchLastPass with those coordinates.
 */
package com.prileria.secure;

import androidx.core.content.res.ResourcesCompat;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.ViewModelStoreOwner;
import com.google.zxing.BarcodeFormat;
import com.google.gson.Gson;
import androidx.annotation.NonNull;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.Task;
import androidx.core.view.ViewCompat;
import com.google.gson.JsonParser;
import androidx.annotation.Nullable;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import androidx.core.content.ContextCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import androidx.room.Index;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.AllMetroTicketActivity;
import com.teltevo.prileria.activities.AllPassesActivity;
import com.teltevo.prileria.activities.AllTicketsActivity;
import com.teltevo.prileria.activities.GenerateMetroTicketActivity;
import com.teltevo.prileria.activities.GeneratePassActivity;
import com.teltevo.prileria.activities.GenerateTicketActivity;
import com.teltevo.prileria.activities.GenerateTicketActivity2;
import com.teltevo.prileria.activities.MetroConfirmationActivity;
import com.teltevo.prileria.activities.MetroValueActivity;
import com.teltevo.prileria.activities.MonthlyPassForm;
import com.teltevo.prileria.activities.NotificationsActivity;
import com.teltevo.prileria.activities.PassPreviewActivity;
import com.teltevo.prileria.activities.QRActivity;
import com.teltevo.prileria.db.DatabaseAccess;
import com.teltevo.prileria.db.Tickets;
import com.teltevo.prileria.db.UserTickets;
import com.teltevo.prileria.models.bus_passes.PassDetails;
import com.teltevo.prileria.models.metro.MetroAllTicketResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroTicket;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.teltevo.prileria.models.ondc.AuthResponse;
import com.teltevo.prileria.models.ondc.InitiateResponse;
import com.teltevo.prileria.models.ondc.Ticket;
import com.teltevo.prileria.models.ondc.UserProfile;
import com.teltevo.prileria.models.ticket_v4.ViewBooking;
import com.teltevo.prileria.pass.DailyPass;
import com.teltevo.prileria.pass.LastPass;
import com.teltevo.prileria.pass.LastPassRequest;
import com.teltevo.prileria.ticket.DatabaseType;
import com.teltevo.prileria.viewmodels.MetroViewModel;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Most listener callbacks from RefreshListener and TicketListener have empty bodies. State lives
 * in public fields shared by click handlers, lifecycle methods and result callbacks, so most
 * methods rely on onAttach having set context and onCreateView having bound the views and read the
 * preferences.
 */
public class TicketHomeFragment extends Fragment implements RefreshListener, TicketListener, ViewModelStoreOwner {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other code are ignored there.
     */
    public static final int PERMISSION_REQUEST_CODE = 123;
    /**
     * Application context set in onAttach and used for preferences, toasts and intents; dialogs
     * take an activity-backed context instead.
     */
    public Context context;
    public SharedPreferences prefs, ticketPrefs;
    public String userName;
    public View rootView;
    public String userId;
    /**
     * Holds one of two fixed values chosen in onCreateView from the stored mode; onTicketQrClick
     * and onResume compare against the same two values to choose ticket or pass behaviour.
     */
    public String ticketMode;
    public RelativeLayout ticketLayout, passLayout, monthlyPassLayout;
    public RelativeLayout monthlyPassCardLayout;
    public RelativeLayout metroTicketLayout;
    public RelativeLayout passCardLayout, ticketCardLayout;
    public RelativeLayout metroCardLayout;
    public RelativeLayout newFeatureLayout;
    public TextView ticketLabel;
    public TextView passLabel;
    public RelativeLayout lastMetroCardLayout;
    public String bookingCode;
    public Intent launchIntent;
    public TextView messageText;
    public TextView greetingsText;
    public LinearLayout messageLayout;
    public TicketModel ticketModel;
    public CompositeDisposable subscriptions;
    /**
     * These three flags are re-read from preferences on every onResume and decide whether a QR tap
     * opens QRActivity or only shows a toast.
     */
    public boolean isTicketActive;
    public boolean isPassActive;
    public boolean isPassQrEnabled;
    public MetroTicket metroTicket;
    public TextView metroBookingTime;
    public TextView metroStartStop;
    public TextView metroEndStop;
    public TextView metroFareText;
    public TextView metroTicketLabel;
    public String startStopCode;
    public String endStopCode;
    /**
     * Parses and formats server timestamps for the greeting, ticket and pass. timeFormat renders
     * booking times, and fallbackDateFormat is tried only when this format throws on a validity
     * date.
     */
    public final SimpleDateFormat apiDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-20138113996615L), Locale.ENGLISH);
    public final SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecryptor.decrypt(-20232603277127L), Locale.ENGLISH);
    public final SimpleDateFormat fallbackDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-20318502623047L), Locale.ENGLISH);
    public final Gson gson = new Gson();
    public boolean hasLocationPermission = false;
    public FusedLocationProviderClient locationClient;
    public Location lastLocation;
    /**
     * Coordinates sent by fetchLastPass. A new Location starts at latitude and longitude 0.0, and
     * onLocationTask or locationCallback overwrite it, so a pass request made before any location
     * arrives sends 0.0, 0.0.
     */
    public final Location userLocation = new Location(StringDecryptor.decrypt(-20133819029319L));
    public Tickets currentTicket;
    public MetroViewModel metroViewModel;
    /**
     * Cached JSON of the latest metro ticket, read in onCreateView and onResume; used as the
     * fallback when the metro list request fails or returns no tickets.
     */
    public String metroTicketJson;
    public String passJson;
    public Dialog statusDialog;
    /**
     * Set to true by openTicketActivity when currentTicket exists, then passed to
     * GenerateTicketActivity2 as an extra.
     */
    public boolean hasTicket;
    public AlertDialog complaintDialog;
    /**
     * Used by showMetroTicket: metroDateFormat parses the created-at value, and displayDateFormat
     * formats it for the card.
     */
    public SimpleDateFormat metroDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-20425876805447L), Locale.US);
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-20550430857031L), Locale.US);

    /**
     * Receives the single location requested in requestLocationUpdates, copies it into
     * userLocation, and runs fetchLastPass again so the pass card is loaded with real coordinates.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            TicketHomeFragment.this.userLocation.setLatitude(location.getLatitude());
            TicketHomeFragment.this.userLocation.setLongitude(location.getLongitude());
            TicketHomeFragment.this.fetchLastPass();
        }
    };

    /**
     * Undoes bookAgain's lock: the button becomes enabled and clickable again and gets its fixed
     * label back. It is static because it touches only the button it is given.
     */
    public static void resetButton(Button button) {
        button.setEnabled(true);
        button.setClickable(true);
        button.setText(StringDecryptor.decrypt(-27800335652679L));
    }

    /**
     * Retry action of the status dialog. It asks for the booking status again and disables the
     * button for 3000 ms, so repeated taps cannot send more requests in that window. The
     * no-argument Handler posts the reset on the calling thread's looper, which is the main thread
     * for a click.
     */
    private void bookAgain(String bookingCode, Button button, View view) {
        fetchBookingStatus(bookingCode);
        button.setEnabled(false);
        button.setClickable(false);
        button.setText(StringDecryptor.decrypt(-27688666502983L));
        new Handler().postDelayed(() -> resetButton(button), 3000);
    }

    private void dismissStatusDialog(View view) {
        statusDialog.dismiss();
    }

    /**
     * Applies the metro ticket list result. A 200 with a matching message and at least one result
     * takes the first result as the latest ticket and caches it. A matching 200 with no results, a
     * non-matching message, or a null response falls back to metroTicketJson. Any other status
     * skips the redraw, and a 401 also starts a token refresh.
     */
    private void onMetroTicketsLoaded(MetroAllTicketResponse metroAllTicketResponse) {
        if (metroAllTicketResponse != null) {
            if (metroAllTicketResponse.getStatusCode() == 200) {
                if (metroAllTicketResponse.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-26232672589639L))) {
                    if (metroAllTicketResponse.getData().getCount() > 0) {
                        // Only the first result is used; a count above 0 is taken to mean the
                        // results list has an element at index 0.
                        MetroTicket metroTicket = metroAllTicketResponse.getData().getResults().get(0);
                        SharedPreferences.Editor editor = prefs.edit();
                        Gson gsonMapper = new Gson();
                        metroTicketJson = gsonMapper.toJson(metroTicket);
                        // Cached so later launches and the fallback branches can show this ticket
                        // before, or without, a network reply.
                        editor.putString(StringDecryptor.decrypt(-26267032328007L), metroTicketJson);
                        editor.apply();
                        this.metroTicket = metroTicket;
                    } else {
                        // Gson returns null for a null JSON string, so with no cache metroTicket
                        // becomes null and showMetroTicket shows the empty label.
                        this.metroTicket = new Gson().fromJson(metroTicketJson, MetroTicket.class);
                    }
                } else {
                    this.metroTicket = new Gson().fromJson(metroTicketJson, MetroTicket.class);
                }
            } else {
                if (metroAllTicketResponse.getStatusCode() == 401) {
                    // token is expired
                    PreferenceStore.putSecondValue(StringDecryptor.decrypt(-26318571935559L));
                    fetchMetroToken();
                }
                // Returning here leaves the card as refreshMetroTickets drew it from the cache, so
                // a failed or expired request does not blank it.
                return;
            }
        } else {
            this.metroTicket = new Gson().fromJson(metroTicketJson, MetroTicket.class);
        }

        showMetroTicket(metroTicket);

    }

    /**
     * Stores a non-empty access token and reloads the metro list with it. A null response, null
     * data or an empty token only shows a toast, which ends the retry chain that a 401 starts.
     */
    private void onTokenReceived(TokenResponse tokenResponse) {
        if (tokenResponse != null && tokenResponse.getData() != null && !tokenResponse.getData().getAccess().isEmpty()) {
            String token = tokenResponse.getData().getAccess();
            PreferenceStore.putSecondValue(token);
            refreshMetroTickets();
        } else {
            Toast.makeText(getContext(), StringDecryptor.decrypt(-26108118538055L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the booking status reply. currentTicket is cleared first, so every failure branch
     * leaves it null. With a matching message and OTP data, the booking is mapped to Tickets,
     * saved through TicketNavigator and cached as JSON in ticketPrefs for restoreTicket. Otherwise
     * the server description, if any, is shown.
     */
    private void onViewBookingResult(ViewBooking Booking) {
        currentTicket = null;
        if (Booking != null) {
            String message = Booking.getMessage();
            if (message != null && message.equalsIgnoreCase(StringDecryptor.decrypt(-26876917684039L))
                    && Booking.getData().getOtpData() != null) {

                currentTicket = BookingMapper.toTickets(Booking.getData().getOtpData().getBooking());
                TicketNavigator.saveTicket(getContext(), this, currentTicket);
                String ticketJson = gson.toJson(currentTicket);
                SharedPreferences.Editor editor = ticketPrefs.edit();
                editor.putString(StringDecryptor.decrypt(-26911277422407L), ticketJson);
                // commit writes synchronously and returns false when the write fails; apply then
                // queues one more asynchronous write of the same edit.
                if (!editor.commit()) {
                    editor.apply();
                }

                // Each toast checks isAdded because getContext returns null once the fragment is
                // detached. Which message appears depends on whether the mapped ticket carries a
                // non-empty ticket id.
                if (currentTicket.getTicket_id() != null && !currentTicket.getTicket_id().isEmpty() && isAdded()) {
                    Toast.makeText(getContext(), StringDecryptor.decrypt(-26962817029959L), Toast.LENGTH_SHORT).show();
                } else if (isAdded()) {
                    Toast.makeText(getContext(), StringDecryptor.decrypt(-27048716375879L), Toast.LENGTH_SHORT).show();
                }

            } else {
                String description = Booking.getDescription();
                if (isAdded() && description != null) {
                    Toast.makeText(getContext(), description, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (!isAdded()) return;
            Toast.makeText(getContext(), StringDecryptor.decrypt(-27168975460167L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Close handler for the complaint dialog. It dismisses whatever dialog complaintDialog holds,
     * which is the one showComplaintDialog built most recently.
     */
    private void dismissComplaintDialog(View view) {
        complaintDialog.dismiss();

    }

    /**
     * Validates the complaint form. Spinner position 0 is the select-reason entry that
     * showComplaintDialog puts first. Name and complaint are compared against fixed values, and a
     * match marks the field with an error. Every failing check is reported, not only the first,
     * and the dialog closes only when all checks pass.
     */
    private void submitComplaint(EditText nameEditText, EditText phoneEditText, EditText complaintEditText, Spinner reasonSpinner, View view) {
        StringDecryptor.decrypt(-27379428857671L);
        String name = nameEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();
        String complaint = complaintEditText.getText().toString().trim();
        String reason = reasonSpinner.getSelectedItem().toString();
        boolean isSpinnerSelected = false;
        if (reasonSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(context, StringDecryptor.decrypt(-27383723824967L), Toast.LENGTH_SHORT).show();
        } else {
            isSpinnerSelected = true;
        }
        // Starts from the spinner result, so the later checks can only turn it false.
        boolean isFormValidated = isSpinnerSelected;
        if (name.equalsIgnoreCase(StringDecryptor.decrypt(-27503982909255L))) {
            nameEditText.setError(StringDecryptor.decrypt(-27508277876551L));
            isFormValidated = false;
        }

        if (complaint.equalsIgnoreCase(StringDecryptor.decrypt(-27585587287879L))) {
            complaintEditText.setError(StringDecryptor.decrypt(-27589882255175L));
            isFormValidated = false;
        }

        if (isFormValidated) {
            complaintDialog.dismiss();
        }
    }

    public TicketHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context1) {
        super.onAttach(context1);
        // Keeps the application context, which stays valid after the fragment detaches.
        // onCreateView reads preferences through it, so onAttach must run first.
        context = context1.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeDisposable();
        // TicketModel comes from the fragment's own ViewModelStore and survives configuration
        // changes. MetroViewModel is built directly, so each onCreate gets a fresh instance.
        ticketModel = new ViewModelProvider(this).get(TicketModel.class);
        metroViewModel = new MetroViewModel();
    }


    /**
     * Inflates the layout, loads preferences into fields, starts the location permission flow and
     * binds the click handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
        // Two preference files: prefs holds user data, feature flags and cached metro and pass
        // JSON, while ticketPrefs holds the cached bus ticket.
        prefs = context.getSharedPreferences(StringDecryptor.decrypt(-20619150333767L), 0);
        ticketPrefs = context.getSharedPreferences(StringDecryptor.decrypt(-20705049679687L), 0);
        userId = prefs.getString(StringDecryptor.decrypt(-20790949025607L), StringDecryptor.decrypt(-20833898698567L));
        String mode = prefs.getString(StringDecryptor.decrypt(-20838193665863L), StringDecryptor.decrypt(-20898323208007L));
        metroTicketJson = prefs.getString(StringDecryptor.decrypt(-20919798044487L), null);
        passJson = prefs.getString(StringDecryptor.decrypt(-20971337652039L), null);
        boolean isMetroValueEnabled = prefs.getBoolean(StringDecryptor.decrypt(-21005697390407L), false);
        userName = prefs.getString(StringDecryptor.decrypt(-21104481638215L), StringDecryptor.decrypt(-21147431311175L));
        String message = prefs.getString(StringDecryptor.decrypt(-21151726278471L), StringDecryptor.decrypt(-21263395428167L));
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        // rootView is already inflated at this point, which checkLocationProviders needs for its
        // dialog context. Location results arrive asynchronously, after the views below are bound.
        requestLocationPermission();
        // Maps the stored mode to one of two fixed ticketMode values. Any mode other than the
        // matched one, including the default, gets the second value.
        if (mode.equalsIgnoreCase(StringDecryptor.decrypt(-21383654512455L))) {
            ticketMode = StringDecryptor.decrypt(-21413719283527L);
        } else {
            ticketMode = StringDecryptor.decrypt(-21422309218119L);
        }

        ticketLayout = rootView.findViewById(R.id.rv_ticket);
        passLayout = rootView.findViewById(R.id.rv_pass);
        metroTicketLayout = rootView.findViewById(R.id.rl_metro_ticket);
        monthlyPassLayout = rootView.findViewById(R.id.rv_pass_monthly);
        newFeatureLayout = rootView.findViewById(R.id.rl_new_4);
        monthlyPassCardLayout = rootView.findViewById(R.id.rv_monthly_Pass);
        metroCardLayout = rootView.findViewById(R.id.rv_metroTicketCard);
        TextView allTicketsText = rootView.findViewById(R.id.tv_allTicket);
        TextView allPassesText = rootView.findViewById(R.id.tv_allPass);
        TextView allMetroText = rootView.findViewById(R.id.tv_allMetroTicket);
        greetingsText = rootView.findViewById(R.id.tv_greetings);
        ticketCardLayout = rootView.findViewById(R.id.rv_ticketCard);
        passCardLayout = rootView.findViewById(R.id.rv_passCard);
        lastMetroCardLayout = rootView.findViewById(R.id.rl_last_metro_ticket_card);
        ticketLabel = rootView.findViewById(R.id.tv_2);
        passLabel = rootView.findViewById(R.id.tv_3);
        metroBookingTime = rootView.findViewById(R.id.tv_metroBookingTime);
        metroStartStop = rootView.findViewById(R.id.tv_metro_starting_stop);
        metroEndStop = rootView.findViewById(R.id.tv_metro_ending_stop);
        metroFareText = rootView.findViewById(R.id.tv_metro_fare);
        metroTicketLabel = rootView.findViewById(R.id.tv_metro_tkt);
        messageLayout = rootView.findViewById(R.id.ll_msg);
        messageText = rootView.findViewById(R.id.tv_message);
        new PreferenceStore(getContext());
        RelativeLayout complaintLayout = rootView.findViewById(R.id.rv_complaint);
        RelativeLayout notificationLayout = rootView.findViewById(R.id.rv_notifications);
        complaintLayout.setVisibility(View.GONE);
        updateGreeting();
        ticketCardLayout.setOnClickListener(v -> onTicketCardClick(v));

        passCardLayout.setOnClickListener(v -> onPassCardClick(v));

        ticketLayout.setOnClickListener(v -> onTicketQrClick(v));

        monthlyPassCardLayout.setOnClickListener(v -> onPassPreviewClick(v));

        lastMetroCardLayout.setOnClickListener(v -> onMetroTicketClick(v));

        passLayout.setOnClickListener(v -> onPassQrClick(v));

        // Passes false, so a tap on this tile always shows the disabled message and never opens
        // MonthlyPassForm.
        monthlyPassLayout.setOnClickListener(v -> onMonthlyPassClick(false, v));

        // Without the metro value flag the metro tile is tinted light grey; with it, the tint is
        // removed so the layout's own background shows.
        if (!isMetroValueEnabled) {
            ColorStateList light_grey_color = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.light_grey));
            ViewCompat.setBackgroundTintList(metroTicketLayout, light_grey_color);
        } else {
            metroTicketLayout.setBackgroundTintList(null);
        }

        // Set light grey background
        ColorStateList light_grey_color2 = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.light_grey));
        // The monthly pass tile is always tinted grey here, and the monthly pass card is always
        // hidden.
        ViewCompat.setBackgroundTintList(monthlyPassLayout, light_grey_color2);
        monthlyPassCardLayout.setVisibility(View.GONE);

        // isMetroValueEnabled and message are captured when the view is created, so a later change
        // in preferences takes effect only after the view is rebuilt.
        metroTicketLayout.setOnClickListener(v -> onMetroValueClick(isMetroValueEnabled, message, v));

        notificationLayout.setOnClickListener(v -> onNotificationsClick(v));
        allTicketsText.setOnClickListener(v -> onAllTicketsClick(v));
        allPassesText.setOnClickListener(v -> onAllPassesClick(v));
        allMetroText.setOnClickListener(v -> onAllMetroClick(v));
        complaintLayout.setOnClickListener(v -> onComplaintClick(v));
        return rootView;
    }

    private void onNotificationsClick(View v) {
        Intent intent = new Intent(context, NotificationsActivity.class);
        startActivity(intent);
    }

    private void onAllTicketsClick(View v) {
        Intent intent = new Intent(context, AllTicketsActivity.class);
        // Hands the stored userId to the listing screen as an extra; the same key pattern is used
        // for the pass listing below.
        intent.putExtra(StringDecryptor.decrypt(-28208357545799L), userId);
        startActivity(intent);
    }

    private void onAllPassesClick(View v) {
        Intent intent = new Intent(context, AllPassesActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-28165407872839L), userId);
        startActivity(intent);
    }

    private void onAllMetroClick(View v) {
        Intent intent = new Intent(context, AllMetroTicketActivity.class);
        startActivity(intent);
    }

    private void onComplaintClick(View v) {
        showComplaintDialog();
    }

    private void onTicketCardClick(View v) {
        openGenerateTicket();
    }

    private void onPassCardClick(View v) {
        Intent intent = new Intent(context, GeneratePassActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-30106733090631L), StringDecryptor.decrypt(-30145387796295L));
        startActivity(intent);
    }

    /**
     * Opens the QR screen for whichever product ticketMode selects, but only when the matching
     * active flag read in onResume is set. A ticketMode matching neither value does nothing.
     */
    private void onTicketQrClick(View v) {
        if (ticketMode.equalsIgnoreCase(StringDecryptor.decrypt(-29591337015111L))) {
            if (isTicketActive) {
                Intent intent = new Intent(context, QRActivity.class);
                // replaceExtras drops any extras already on the intent and installs the bundle
                // built by buildExtras.
                intent.replaceExtras(buildExtras(StringDecryptor.decrypt(-29599926949703L)));
                startActivity(intent);
            } else {
                Toast.makeText(context, StringDecryptor.decrypt(-29629991720775L), Toast.LENGTH_SHORT).show();
            }
        } else if (ticketMode.equalsIgnoreCase(StringDecryptor.decrypt(-29849035052871L))) {
            if (isPassActive) {
                Intent intent = new Intent(context, QRActivity.class);
                intent.replaceExtras(buildExtras(StringDecryptor.decrypt(-29857624987463L)));
                startActivity(intent);
            } else {
                Toast.makeText(context, StringDecryptor.decrypt(-29887689758535L), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * passJson is read only in onCreateView, so a pass stored later is seen only after the view is
     * rebuilt. Gson gives null for a null string, which leads to the toast branch.
     */
    private void onPassPreviewClick(View v) {
        PassDetails lastPass = new Gson().fromJson(passJson, PassDetails.class);
        if (lastPass != null) {
            Intent intent = new Intent(context, PassPreviewActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-29376588650311L), StringDecryptor.decrypt(-29419538323271L));
            intent.putExtra(StringDecryptor.decrypt(-29441013159751L), lastPass);
            startActivity(intent);
        } else {
            Toast.makeText(context, StringDecryptor.decrypt(-29492552767303L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A status equal to a fixed value asks the user to confirm before MetroConfirmationActivity
     * opens. Any other status opens the ticket screen directly, with the MetroTicket as an extra.
     * With no ticket loaded yet, only a toast is shown.
     */
    private void onMetroTicketClick(View v) {
        if (metroTicket != null) {
            if (metroTicket.getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-28624969373511L))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(StringDecryptor.decrypt(-28659329111879L));
                builder.setPositiveButton(StringDecryptor.decrypt(-28826832836423L), (dialogInterface, i) -> onMetroConfirmClick(dialogInterface, i));
                builder.setNegativeButton(StringDecryptor.decrypt(-28844012705607L), (dialogInterface, i) -> onDismissClick(dialogInterface, i));
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                Intent intent = new Intent(context, GenerateMetroTicketActivity.class);
                intent.putExtra(StringDecryptor.decrypt(-28856897607495L), metroTicket);
                startActivity(intent);
            }
        } else {
            Toast.makeText(getContext(), StringDecryptor.decrypt(-28886962378567L), Toast.LENGTH_SHORT).show();
        }

    }

    private void onMetroConfirmClick(DialogInterface dialogInterface, int i) {
        // A non-empty PNR is required; without one the confirmation screen is not started and a
        // toast explains why.
        if (metroTicket.getPnr() != null && !metroTicket.getPnr().isEmpty()) {
            Intent intent = new Intent(getContext(), MetroConfirmationActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-29123185579847L), metroTicket.getPnr());
            intent.putExtra(StringDecryptor.decrypt(-29140365449031L), metroTicket.getFare().getAmount());
            intent.putExtra(StringDecryptor.decrypt(-29170430220103L), metroTicket.getStart_location_name());
            intent.putExtra(StringDecryptor.decrypt(-29209084925767L), metroTicket.getEnd_location_name());
            intent.putExtra(StringDecryptor.decrypt(-29252034598727L), StringDecryptor.decrypt(-29294984271687L));
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), StringDecryptor.decrypt(-29320754075463L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static because it only dismisses the dialog it is given.
     */
    public static void onDismissClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Unlike onTicketQrClick, this checks only isPassQrEnabled and ignores ticketMode.
     */
    private void onPassQrClick(View v) {
        if (isPassQrEnabled) {
            Intent intent = new Intent(context, QRActivity.class);
            intent.replaceExtras(buildExtras(StringDecryptor.decrypt(-28367271335751L)));
            startActivity(intent);
        } else {
            Toast.makeText(context, StringDecryptor.decrypt(-28414515976007L), Toast.LENGTH_SHORT).show();
        }
    }

    private void onMonthlyPassClick(boolean isMetroValueEnabled, View v) {
        if (isMetroValueEnabled) {
            Intent intent = new Intent(context, MonthlyPassForm.class);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), StringDecryptor.decrypt(-28251307218759L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the metro booking screen when enabled. Otherwise it shows the message text read from
     * preferences in onCreateView.
     */
    private void onMetroValueClick(boolean isMetroValueEnabled, String message, View v) {
        if (isMetroValueEnabled) {
            Intent intent = new Intent(context, MetroValueActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Starts MetroValueActivity with the old ticket's start and end location codes and names, plus
     * a true flag, as extras.
     */
    private void onBookAgainClick(MetroTicket metroTicket, View v) {
        Intent intent = new Intent(getActivity(), MetroValueActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-26322866902855L), metroTicket.getStart_location_code());
        intent.putExtra(StringDecryptor.decrypt(-26352931673927L), metroTicket.getEnd_location_code());
        intent.putExtra(StringDecryptor.decrypt(-26387291412295L), metroTicket.getStart_location_name());
        intent.putExtra(StringDecryptor.decrypt(-26425946117959L), metroTicket.getEnd_location_name());
        intent.putExtra(StringDecryptor.decrypt(-26468895790919L), true);
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The interface callbacks here and below have empty bodies, so loading, refresh and
     * ticket-list events change nothing on this screen.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRefreshChanged(boolean isRefreshing) {

    }

    @Override
    public void onTicketsLoaded(boolean success, List<Tickets> tickets) {

    }

    /**
     * Picks the greeting from the current hour. Before 12 keeps good morning, 12 to 16 gives good
     * afternoon, and 17 or later gives good evening. For example, 16:59 maps to afternoon and
     * 17:00 to evening.
     */
    public final void updateGreeting() {
        Date apiGreetingDate = null;
        // Formatting now and parsing it back keeps only the fields apiDateFormat's pattern
        // carries. If parsing fails, the date stays null and the morning greeting is kept.
        String formattedTime = apiDateFormat.format(new Date());
        try {
            apiGreetingDate = apiDateFormat.parse(formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String greetings = getResources().getString(R.string.good_morning);
        if (apiGreetingDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(apiGreetingDate);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour >= 12 && hour < 17) {
                greetings = getResources().getString(R.string.good_afternoon);
            } else if (hour >= 17) {
                greetings = getResources().getString(R.string.good_evening);
            }
        }
        greetingsText.setText(greetings);
    }

    /**
     * Bound to the cross image in showTicketStatusDialog; dismissStatusDialog does the same for
     * the button.
     */
    private void closeStatusDialog(View view) {
        statusDialog.dismiss();
    }

    /**
     * Handles the result of requestLocationPermission. Each entry whose name matches a fixed
     * permission is checked. A grant result of 0 or more is PERMISSION_GRANTED (0); denial is -1
     * and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isGranted = false;
            for (int index = 0; index < permissions.length; index++) {
                if (permissions[index].equalsIgnoreCase(StringDecryptor.decrypt(-24183973189447L))) {
                    if (grantResults[index] >= 0) {
                        isGranted = true;
                    } else {
                        Toast.makeText(context, StringDecryptor.decrypt(-24355771881287L), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // When granted, the provider check can lead to observeLocation, and fetchLastPass also
            // runs at once with whatever userLocation holds. The pass can therefore be requested
            // twice: now, and again after a location arrives.
            if (isGranted) {
                hasLocationPermission = true;
                checkLocationProviders();
                fetchLastPass();
            }
        }
    }

    /**
     * Re-reads the active flags, cached metro JSON and booking code on every resume so changes
     * made in other screens show up. It then refreshes the metro card and, when a booking code
     * exists, the ticket card.
     */
    @Override
    public void onResume() {
        super.onResume();
        isTicketActive = prefs.getBoolean(StringDecryptor.decrypt(-25287779784519L), false);
        isPassActive = prefs.getBoolean(StringDecryptor.decrypt(-25343614359367L), false);
        isPassQrEnabled = prefs.getBoolean(StringDecryptor.decrypt(-25420923770695L), false);
        metroTicketJson = prefs.getString(StringDecryptor.decrypt(-25493938214727L), null);
        bookingCode = prefs.getString(StringDecryptor.decrypt(-25545477822279L), StringDecryptor.decrypt(-25622787233607L));
        refreshMetroTickets();
        // An inactive ticket in ticket mode, or an inactive pass in pass mode, greys the ticket
        // tile and shows the stored message. Only one of the two checks can match, because
        // ticketMode holds a single value.
        if (!isTicketActive && ticketMode.equalsIgnoreCase(StringDecryptor.decrypt(-25627082200903L))) {
            ticketLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.disabled_box, null));
            ticketLabel.setTextColor(getResources().getColor(R.color.white));
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText(prefs.getString(StringDecryptor.decrypt(-25635672135495L), StringDecryptor.decrypt(-25695801677639L)));
        }
        if (!isPassActive && ticketMode.equalsIgnoreCase(StringDecryptor.decrypt(-25700096644935L))) {
            ticketLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.disabled_box, null));
            ticketLabel.setTextColor(getResources().getColor(R.color.white));
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText(prefs.getString(StringDecryptor.decrypt(-25708686579527L), StringDecryptor.decrypt(-25768816121671L)));
        }
        // The message row is hidden only when both products are active.
        if (isTicketActive && isPassActive) {
            messageLayout.setVisibility(View.GONE);
            messageText.setText(prefs.getString(StringDecryptor.decrypt(-25773111088967L), StringDecryptor.decrypt(-25833240631111L)));
        }
        if (!isPassQrEnabled) {
            passLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.disabled_box, null));
            passLabel.setTextColor(getResources().getColor(R.color.white));
        }
        // An empty booking code skips the info request, leaving the ticket card as the layout or
        // the last showTicket call left it.
        if (bookingCode != null && !bookingCode.isEmpty()) {
            fetchOndcInfo(bookingCode);
        }
    }

    /**
     * The reply goes to onInitiateResponse, which may log in again and then call this method once
     * more.
     */
    public void fetchOndcInfo(String bookingCode) {
        OndcViewModel ondcViewModel = new OndcViewModel();
        // A new OndcViewModel is created on every call. The observer is bound to the fragment's
        // view lifecycle and is removed when the view is destroyed.
        ondcViewModel.info(bookingCode).observe(getViewLifecycleOwner(), this::onInitiateResponse);
    }

    /**
     * Shows the ticket when the message matches. Otherwise, if the description matches a fixed
     * value, the stored session slot is overwritten through putThirdValue and loginOndc runs; its
     * success handler calls fetchOndcInfo again. Other failures are silent, and a null result
     * shows a toast.
     */
    private void onInitiateResponse(InitiateResponse Ticket) {
        if (Ticket != null) {
            if (Ticket.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-27899119900487L))) {
                showTicket(Ticket);
            } else {
                if (Ticket.getDescription().equalsIgnoreCase(StringDecryptor.decrypt(-27933479638855L))) {
                    PreferenceStore.putThirdValue(StringDecryptor.decrypt(-27989314213703L));
                    loginOndc();
                }
            }
        } else {
            Toast.makeText(getContext(), StringDecryptor.decrypt(-27993609180999L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs in with the username stored in prefs. The observer is bound to the fragment lifecycle,
     * not the view lifecycle, so it stays registered across view rebuilds until the fragment is
     * destroyed.
     */
    public final void loginOndc() {
        OndcViewModel ondcViewModel = new OndcViewModel();
        UserProfile userProfile = new UserProfile();
        userProfile.setUsername(prefs.getString(StringDecryptor.decrypt(-21564043138887L), StringDecryptor.decrypt(-21594107909959L)));
        ondcViewModel.login(userProfile).observe(this, this::onAuthResponse);
    }

    /**
     * On success, saves the access token in the slot that onInitiateResponse overwrote and retries
     * the info request for the current bookingCode. A failure ends the retry chain without a
     * message.
     */
    private void onAuthResponse(AuthResponse response) {
        if (response != null && response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-27864760162119L))) {
            PreferenceStore.putThirdValue(response.getData().getAccess_token());
            if (bookingCode != null && !bookingCode.isEmpty()) {
                fetchOndcInfo(bookingCode);
            }
        }
    }

    /**
     * Fills the ticket card from the info reply, or switches to the no-ticket state when there is
     * no data or the fragment is not attached. The views are looked up on each call rather than
     * kept in fields.
     */
    public final void showTicket(InitiateResponse initiateResponse) {
        if (initiateResponse != null && initiateResponse.getData() != null && isFragmentReady()) {
            Ticket ticket = initiateResponse.getData();
            ImageView ticketExpiredImageView = rootView.findViewById(R.id.iv_ticket_expire);
            TextView ticketTimeText = rootView.findViewById(R.id.tv_noTicket);
            View ticketLayoutColorView = rootView.findViewById(R.id.view_color);
            TextView busRouteText = rootView.findViewById(R.id.tv_busRoute);
            TextView ticketBookingTimeText = rootView.findViewById(R.id.tv_ticketBookingTime);
            TextView farePerTicket = rootView.findViewById(R.id.tv_farePerTicket);
            TextView ticketCountText = rootView.findViewById(R.id.tv_ticketCount);
            TextView totalFareText = rootView.findViewById(R.id.tv_ticketTotalFare);
            TextView startingStopText = rootView.findViewById(R.id.tv_startingStop);
            TextView endingStopText = rootView.findViewById(R.id.tv_endingStop);
            TextView ticketIdText = rootView.findViewById(R.id.tv_ticketID);

            // A ticket type matching a fixed name gets the pink band, hides stops and total fare,
            // and enlarges the expiry image to 120 dp. applyDimension converts that to pixels, for
            // example 240 px at density 2.0.
            if (ticket.getTicketType() != null && ticket.getTicketType().getName() != null && ticket.getTicketType().getName().equalsIgnoreCase(StringDecryptor.decrypt(-24755203839815L))) {
                ticketLayoutColorView.setBackgroundColor(context.getResources().getColor(R.color.pink_ticket_bg));
                startingStopText.setVisibility(View.GONE);
                endingStopText.setVisibility(View.GONE);
                totalFareText.setVisibility(View.GONE);
                ticketExpiredImageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
                ticketExpiredImageView.requestLayout();

            } else {
                startingStopText.setVisibility(View.VISIBLE);
                endingStopText.setVisibility(View.VISIBLE);
                totalFareText.setVisibility(View.VISIBLE);
                // The colour band needs agency and variant. One agency uses blue or orange
                // depending on the variant; any other agency uses red or green. Missing details
                // leave the previous colour in place.
                if (ticket.getService_details() != null && ticket.getService_details().getAgency() != null && ticket.getService_details().getVariant() != null) {
                    if (ticket.getService_details().getAgency().equalsIgnoreCase(StringDecryptor.decrypt(-24776678676295L))) {
                        if (ticket.getService_details().getVariant().equalsIgnoreCase(StringDecryptor.decrypt(-24802448480071L))) {
                            ticketLayoutColorView.setBackgroundColor(context.getResources().getColor(R.color.blue_ticket_bg));
                        } else {
                            ticketLayoutColorView.setBackgroundColor(context.getResources().getColor(R.color.orange_ticket_bg));
                        }
                    } else {
                        if (ticket.getService_details().getVariant().equalsIgnoreCase(StringDecryptor.decrypt(-24815333381959L))) {
                            ticketLayoutColorView.setBackgroundColor(context.getResources().getColor(R.color.red_ticket_bg));
                        } else {
                            ticketLayoutColorView.setBackgroundColor(context.getResources().getColor(R.color.green_ticket_bg));
                        }
                    }
                }

                // A vehicle number containing either fixed substring overrides the agency colour
                // with light blue.
                if (ticket.getVehicle_number() != null && (ticket.getVehicle_number().contains(StringDecryptor.decrypt(-24828218283847L)) || ticket.getVehicle_number().contains(StringDecryptor.decrypt(-24858283054919L)))) {
                    ticketLayoutColorView.setBackgroundColor(context.getResources().getColor(R.color.light_blue_bus));
                }
                // Missing stop names fall back to fixed text so the stop views never receive null.
                String starting_stop = ticket.getStart_location_name() != null ? ticket.getStart_location_name() : StringDecryptor.decrypt(-24888347825991L);
                String ending_stop = ticket.getEnd_location_name() != null ? ticket.getEnd_location_name() : StringDecryptor.decrypt(-24892642793287L);
                totalFareText.setText(context.getResources().getString(R.string.rupees) + ticket.getAmount());
                startingStopText.setText(starting_stop);
                endingStopText.setText(ending_stop);
            }

            // The per-ticket fare is basic plus toll, so basic 20 and toll 2 give 22 after the
            // currency sign. The total fare above uses the amount field instead.
            farePerTicket.setText(context.getResources().getString(R.string.rupees) + (ticket.getFare().getBasic() + ticket.getFare().getToll()));


            String busRouteString = ticket.getService_details() != null && ticket.getService_details().getRoute() != null ? ticket.getService_details().getRoute() :
                    StringDecryptor.decrypt(-24896937760583L);
            // Only the first of the three substrings found in the route is replaced. Any exception
            // while doing so swaps in a fixed fallback text.
            try {
                if (busRouteString.contains(StringDecryptor.decrypt(-24901232727879L))) {
                    busRouteString = busRouteString.replace(StringDecryptor.decrypt(-24914117629767L), StringDecryptor.decrypt(-24927002531655L));
                } else if (busRouteString.contains(StringDecryptor.decrypt(-24931297498951L))) {
                    busRouteString = busRouteString.replace(StringDecryptor.decrypt(-24952772335431L), StringDecryptor.decrypt(-24974247171911L));
                } else if (busRouteString.contains(StringDecryptor.decrypt(-24978542139207L))) {
                    busRouteString = busRouteString.replace(StringDecryptor.decrypt(-24991427041095L), StringDecryptor.decrypt(-25004311942983L));
                }
            } catch (Exception e) {
                busRouteString = StringDecryptor.decrypt(-25008606910279L);
            }

            busRouteText.setText(busRouteString);
            Date updatedDate = null;
            // A parse failure shows the raw updated-at string instead of a formatted time; a null
            // value leaves the previous text.
            try {
                if (ticket.getUpdated_at() != null)
                    updatedDate = apiDateFormat.parse(ticket.getUpdated_at());
                if (updatedDate != null)
                    ticketBookingTimeText.setText(timeFormat.format(updatedDate));
            } catch (ParseException e) {
                ticketBookingTimeText.setText(ticket.getUpdated_at());
                e.printStackTrace();
            }

            ticketIdText.setText(ticket.getTransit_pnr());
            ticketCountText.setText(StringDecryptor.decrypt(-25012901877575L) + ticket.getPassenger_count());
            String validTill = ticket.getValid_till();
            boolean isExpired = false;
            // validTill is parsed with apiDateFormat and, if that throws, with fallbackDateFormat.
            // The ticket is expired only when now is strictly after that time. If both parsers
            // fail, the ParseException is caught and the ticket counts as not expired.
            if (validTill != null) {
                Date currentDate = null;
                Date validDate = null;
                try {
                    currentDate = new Date();
                    try {
                        validDate = apiDateFormat.parse(validTill);
                    } catch (Exception e) {
                        validDate = fallbackDateFormat.parse(validTill);
                    }
                    if (validDate != null && currentDate.compareTo(validDate) > 0) {
                        // booking date is passed
                        isExpired = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // For a live ticket, a status other than a fixed value shows the pending icon for one
            // value or the invalid icon for any other. With the fixed status the overlay is hidden
            // and the method returns when a transit PNR exists; without a PNR the invalid icon is
            // shown. An expired ticket shows the overlay with whatever drawable it already holds.
            if (!isExpired) {
                if (!ticket.getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-25025786779463L))) {
                    if (ticket.getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-25068736452423L))) {
                        ticketExpiredImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_pending));
                    } else {
                        ticketExpiredImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_invalid));
                    }
                    ticketExpiredImageView.setVisibility(View.VISIBLE);
                } else {
                    ticketExpiredImageView.setVisibility(View.GONE);
                    if (ticket.getTransit_pnr() != null && !ticket.getTransit_pnr().isEmpty()) {
                        // Returning here also skips bringToFront, which only matters while the
                        // overlay is visible.
                        return;
                    }
                    ticketExpiredImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_invalid));
                    ticketExpiredImageView.setVisibility(View.VISIBLE);
                }
            } else {
                ticketExpiredImageView.setVisibility(View.VISIBLE);
            }
            ticketExpiredImageView.bringToFront();
        } else {
            // No data, or a detached fragment. rootView may still exist, so the no-ticket text is
            // shown and the colour band and card are hidden, each step guarded against a missing
            // view.
            if (rootView != null) {
                TextView ticketTimeText = rootView.findViewById(R.id.tv_noTicket);
                View ticketLayoutColorView = rootView.findViewById(R.id.view_color);
                if (ticketTimeText != null)
                    ticketTimeText.setVisibility(View.VISIBLE);
                if (ticketLayoutColorView != null)
                    ticketLayoutColorView.setVisibility(View.GONE);
                View ticketCardLayout = rootView.findViewById(R.id.rv_ticketCard);
                if (ticketCardLayout != null)
                    ticketCardLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the metro card. A null ticket hides the card and shows the fixed empty text. Otherwise
     * the created-at value is reformatted, falling back to the raw string. The status picks the
     * styling: one fixed value is green with no overlay or button, a second is orange with both
     * also hidden, and any other is red with the image and book-again button shown.
     */
    public final void showMetroTicket(MetroTicket metroTicket) {
        ImageView metroImageView = rootView.findViewById(R.id.iv_metro_expire);
        TextView statusTextView = rootView.findViewById(R.id.tv_metro_status);
        Button bookAgainButton = rootView.findViewById(R.id.btn_book_again);

        if (metroTicket != null) {
            metroTicketLabel.setVisibility(View.GONE);
            metroCardLayout.setVisibility(View.VISIBLE);
            try {
                Date parsedDate = metroDateFormat.parse(metroTicket.getCreatedAt());
                String formattedDate = displayDateFormat.format(parsedDate);
                this.metroBookingTime.setText(formattedDate);
            } catch (Exception e) {
                metroBookingTime.setText(metroTicket.getCreatedAt());
            }
            this.metroStartStop.setText(metroTicket.getStart_location_name());
            this.metroEndStop.setText(metroTicket.getEnd_location_name());
            this.metroFareText.setText(StringDecryptor.decrypt(-25103096190791L) + metroTicket.getFare().getAmount());

            String status = metroTicket.getStatus();
            statusTextView.setText(status);
            if (status.equalsIgnoreCase(StringDecryptor.decrypt(-25111686125383L))) {
                metroImageView.setVisibility(View.GONE);
                bookAgainButton.setVisibility(View.GONE);
                statusTextView.setTextColor(getResources().getColor(R.color.green_success));
            } else {
                bookAgainButton.setVisibility(View.VISIBLE);
                metroImageView.setVisibility(View.VISIBLE);
                if (status.equalsIgnoreCase(StringDecryptor.decrypt(-25154635798343L))) {
                    metroImageView.setVisibility(View.GONE);
                    bookAgainButton.setVisibility(View.GONE);
                    statusTextView.setTextColor(getResources().getColor(R.color.orange_warning));
                } else {
                    statusTextView.setTextColor(getResources().getColor(R.color.red_error));
                    bookAgainButton.setVisibility(View.VISIBLE);
                }
            }
            // The listener captures this ticket, so book again uses the data shown on the card
            // even if the field is replaced later.
            bookAgainButton.setOnClickListener(v -> onBookAgainClick(metroTicket, v));
        } else {
            metroTicketLabel.setText(StringDecryptor.decrypt(-25188995536711L));
            metroTicketLabel.setVisibility(View.VISIBLE);
            metroCardLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Draws the pass card, or hides it and shows the no-pass text for null. The views are found on
     * each call, so rootView must already be inflated.
     */
    public final void showPass(DailyPass lastPass) {
        ImageView passExpiredImage = rootView.findViewById(R.id.iv_pass_expires);
        TextView noPassText = rootView.findViewById(R.id.tv_noPass);
        TextView passIdText = rootView.findViewById(R.id.tv_passID);
        TextView bookingTimeText = rootView.findViewById(R.id.tv_passBookingTime);
        TextView passTotalFare = rootView.findViewById(R.id.tv_passTotalFare);
        TextView passTypeText = rootView.findViewById(R.id.tv_passType);
        if (lastPass != null) {
            passCardLayout.setVisibility(View.VISIBLE);
            noPassText.setVisibility(View.GONE);
            passTotalFare.setVisibility(View.VISIBLE);
            passTotalFare.setText(context.getResources().getString(R.string.rupees) + lastPass.getFare());
            Date bookingDate = null;
            try {
                if (lastPass.getBooking_time() != null)
                    bookingDate = apiDateFormat.parse(lastPass.getBooking_time());
                if (bookingDate != null)
                    bookingTimeText.setText(timeFormat.format(bookingDate));
            } catch (ParseException e) {
                bookingTimeText.setText(lastPass.getBooking_time());
                e.printStackTrace();
            }
            passTypeText.setText(lastPass.getPass_type());
            // One fixed pass type gets the AC border drawable; every other type gets the non-AC
            // one.
            if (lastPass.getPass_type().equalsIgnoreCase(StringDecryptor.decrypt(-25274894882631L))) {
                passTypeText.setBackground(context.getResources().getDrawable(R.drawable.selected_border_ac));
            } else {
                passTypeText.setBackground(context.getResources().getDrawable(R.drawable.selected_border_non_ac));

            }
            passIdText.setText(lastPass.getPass_id());
            String validTill = lastPass.getValidity();
            boolean isExpired = false;
            if (validTill != null) {
                Date currentDate = null;
                Date validDate = null;
                try {
                    currentDate = new Date();
                    // Now is round-tripped through apiDateFormat so both sides of the comparison
                    // carry only the fields its pattern keeps. The pass is expired only when now
                    // is strictly after the validity, so equal values still count as valid.
                    currentDate = apiDateFormat.parse(apiDateFormat.format(currentDate));
                    try {
                        validDate = apiDateFormat.parse(validTill);
                    } catch (Exception e) {
                        // Second parser for validity strings the main pattern rejects. If it also
                        // throws, the outer catch leaves isExpired false.
                        validDate = fallbackDateFormat.parse(validTill);
                    }
                    if (currentDate != null && currentDate.compareTo(validDate) > 0) {
                        isExpired = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (isExpired) {
                passExpiredImage.setVisibility(View.VISIBLE);
                passExpiredImage.bringToFront();
            } else
                passExpiredImage.setVisibility(View.GONE);
        } else {
            passCardLayout.setVisibility(View.GONE);
            noPassText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the booking code read in onResume; an empty code only shows a toast.
     */
    public final void openGenerateTicket() {
        if (bookingCode.isEmpty()) {
            Toast.makeText(getContext(), StringDecryptor.decrypt(-21598402877255L), Toast.LENGTH_SHORT).show();
            return;
        }
        launchIntent = new Intent(context, GenerateTicketActivity.class);
        launchIntent.putExtra(StringDecryptor.decrypt(-21658532419399L), bookingCode);
        startActivity(launchIntent);
    }

    /**
     * Builds the QR screen's extras by filling a throwaway Intent and taking its bundle: userId,
     * ticketMode, a true flag and the given action type.
     */
    public final Bundle buildExtras(String actionType) {
        Intent intent = new Intent();
        intent.putExtra(StringDecryptor.decrypt(-23638512342855L), userId);
        intent.putExtra(StringDecryptor.decrypt(-23681462015815L), ticketMode);
        intent.putExtra(StringDecryptor.decrypt(-23720116721479L), true);
        intent.putExtra(StringDecryptor.decrypt(-23750181492551L), actionType);
        return intent.getExtras();
    }

    /**
     * Routes the current ticket. A ticket whose category and transaction status match fixed
     * values, or any ticket with a non-empty ticket id, opens GenerateTicketActivity2 with one of
     * two mode values. Otherwise a status dialog appears for a matching category, or a toast is
     * shown, and exceptions in that part are reported to Crashlytics.
     */
    public final void openTicketActivity() {
        if (currentTicket != null) {
            hasTicket = true;
        }
        if (currentTicket != null && currentTicket.getCategory().equalsIgnoreCase(StringDecryptor.decrypt(-21675712288583L)) && currentTicket.getTransaction_status().equalsIgnoreCase(StringDecryptor.decrypt(-21684302223175L))) {
            launchIntent = new Intent(context, GenerateTicketActivity2.class);
            launchIntent.putExtra(StringDecryptor.decrypt(-21692892157767L), StringDecryptor.decrypt(-21731546863431L));
            launchIntent.putExtra(StringDecryptor.decrypt(-21753021699911L), hasTicket);
            launchIntent.putExtra(StringDecryptor.decrypt(-21774496536391L), currentTicket);
            startActivity(launchIntent);
        } else {
            if (currentTicket != null && currentTicket.getTicket_id() != null && !currentTicket.getTicket_id().isEmpty()) {
                launchIntent = new Intent(context, GenerateTicketActivity2.class);
                launchIntent.putExtra(StringDecryptor.decrypt(-21821741176647L), StringDecryptor.decrypt(-21860395882311L));
                launchIntent.putExtra(StringDecryptor.decrypt(-21881870718791L), hasTicket);
                launchIntent.putExtra(StringDecryptor.decrypt(-21903345555271L), currentTicket);
                startActivity(launchIntent);
            } else {
                try {
                    if (currentTicket != null && currentTicket.getCategory() != null && currentTicket.getCategory().equalsIgnoreCase(StringDecryptor.decrypt(-21950590195527L))) {
                        if (currentTicket != null) {
                            // A ticket with no id and a matching transaction status gets one
                            // dialog status; any other ticket in this category gets the other.
                            if (currentTicket.getTicket_id() == null && currentTicket.getTransaction_status() != null && currentTicket.getTransaction_status().equalsIgnoreCase(StringDecryptor.decrypt(-21959180130119L)))
                                showTicketStatusDialog(StringDecryptor.decrypt(-21967770064711L), currentTicket.getBooking_id());
                            else {
                                if (currentTicket != null)
                                    showTicketStatusDialog(StringDecryptor.decrypt(-21976359999303L), currentTicket.getBooking_id());
                                else
                                    Toast.makeText(getContext(), StringDecryptor.decrypt(-21984949933895L), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), StringDecryptor.decrypt(-22229763069767L), Toast.LENGTH_SHORT).show();
                        }
                    } else if (currentTicket != null && currentTicket.getTicket_id() != null && !currentTicket.getTicket_id().isEmpty()) {
                        showTicketStatusDialog(StringDecryptor.decrypt(-22221173135175L), currentTicket.getBooking_id());
                    } else {
                        Toast.makeText(getContext(), StringDecryptor.decrypt(-22229763069767L), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    /**
     * hasLocationPermission is computed here and set again when the runtime request is granted.
     * When the permission is missing, the result comes back asynchronously with
     * PERMISSION_REQUEST_CODE.
     */
    public final void requestLocationPermission() {
        // Must be stored before checkLocationProviders runs, because that method calls
        // observeLocation only while this flag is true.
        hasLocationPermission = ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(-23840375805767L)) == PackageManager.PERMISSION_GRANTED;
        if (!hasLocationPermission) {
            // Request the permission
            requestPermissions(new String[]{StringDecryptor.decrypt(-24012174497607L)}, PERMISSION_REQUEST_CODE);
        } else {
            checkLocationProviders();
        }
    }

    /**
     * True only with an active network that reports itself connected; null network info counts as
     * offline.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(StringDecryptor.decrypt(-23784541230919L));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates() {
        // Asks for a single high-accuracy reading. setNumUpdates(1) ends the request after the
        // first result, so locationCallback runs at most once per call. The 5 ms interval and 0
        // fastest interval ask for it as soon as possible.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5L);
        locationRequest.setFastestInterval(0L);
        locationRequest.setNumUpdates(1);

        locationClient = LocationServices.getFusedLocationProviderClient(context);
        // requireNonNull throws a NullPointerException at once if the calling thread has no
        // Looper, since the callback is delivered on that looper.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Objects.requireNonNull(Looper.myLooper()));
    }

    /**
     * Runs only when the fragment is attached. Each provider is checked in its own try, so a
     * failure on one does not skip the other. With neither enabled, a dialog offers a settings
     * action; with either enabled and permission held, the last location is read.
     */
    public final void checkLocationProviders() {
        if (isFragmentReady()) {
            LocationManager lm = (LocationManager) context.getSystemService(StringDecryptor.decrypt(-24471735998279L));
            boolean gps_enabled = false;
            boolean network_enabled = false;
            try {
                gps_enabled = lm.isProviderEnabled(StringDecryptor.decrypt(-24510390703943L));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                network_enabled = lm.isProviderEnabled(StringDecryptor.decrypt(-24527570573127L));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The dialog uses rootView's context, an activity context, because the stored
            // application context cannot host an AlertDialog. Cancel passes a null listener, which
            // just closes the dialog.
            if (!gps_enabled && !network_enabled) {
                // notify user
                new AlertDialog.Builder(rootView.getContext()).setMessage(getResources().getString(R.string.turn_on_location))
                        .setPositiveButton(getResources().getString(R.string.turn_on), (dialog, which) -> onEnableLocationClick(dialog, which))
                        .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                        .show();
            }
            if (gps_enabled || network_enabled) {
                if (hasLocationPermission) {
                    observeLocation();
                }
            }
        }
    }

    /**
     * Starts an activity for a fixed intent action when the turn-on button is tapped.
     */
    private void onEnableLocationClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(StringDecryptor.decrypt(-26696529057607L));
        startActivity(intent);
    }

    /**
     * Reads the last known location; the result arrives asynchronously in onLocationTask.
     */
    public final void observeLocation() {
        locationClient.getLastLocation().addOnCompleteListener(task -> onLocationTask(task));
    }

    /**
     * A stored location is used at once. A successful task with no location asks for one fresh
     * reading through requestLocationUpdates, which ends in locationCallback. A failed task shows
     * a toast and starts an activity for a fixed action.
     */
    private void onLocationTask(Task<Location> task) {
        if (task.isSuccessful()) {
            lastLocation = task.getResult();
            if (lastLocation != null) {
                userLocation.setLatitude(lastLocation.getLatitude());
                userLocation.setLongitude(lastLocation.getLongitude());
                fetchLastPass();
            } else {
                requestLocationUpdates();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.please_turn_on_your_location), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(StringDecryptor.decrypt(-26516140431175L));
            startActivity(intent);

        }
    }

    /**
     * Sends userId with latitude and longitude as floats. The cast from double keeps about seven
     * significant digits, so 12.9715987 becomes about 12.971599.
     */
    public final void fetchLastPass() {
        try {
            ArrayList<Float> location = new ArrayList<>();
            try {
                location.add((float) userLocation.getLatitude());
                location.add((float) userLocation.getLongitude());
            } catch (Exception exception) {
                // The fallback keeps the list at two entries, in latitude then longitude order, as
                // the request expects.
                location.add(0.0f);
                location.add(0.0f);
            }
            LastPassRequest lastPassRequest = new LastPassRequest(userId, location);
            // The observer is tied to the fragment's view lifecycle. The outer catch turns any
            // failure here, such as having no view, into the empty-pass state.
            ticketModel.userlastpass(lastPassRequest).observe(getViewLifecycleOwner(), this::onLastPassLoaded);
        } catch (Exception ex) {
            showPass(null);
        }
    }

    /**
     * Only a reply whose message matches a fixed value and that carries a daily pass fills the
     * card. Every other case, including null, shows the no-pass state.
     */
    private void onLastPassLoaded(LastPass pass) {
        if (pass != null && pass.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-27345069119303L))) {
            if (pass.getDailyPass() != null) {
                showPass(pass.getDailyPass());
            } else {
                showPass(null);
            }
        } else {
            showPass(null);
        }

    }

    /**
     * Reloads the cached ticket and asks the server for the booking status again, unless the
     * cached ticket is complete for the stored booking id.
     */
    public final void restoreTicket() {
        String ticketString = ticketPrefs.getString(StringDecryptor.decrypt(-21430899152711L), null);
        currentTicket = null;
        try {
            // Gson returns null for a null string. A malformed value is reported to Crashlytics
            // and also leaves currentTicket null.
            currentTicket = gson.fromJson(ticketString, Tickets.class);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        String bookingId = prefs.getString(StringDecryptor.decrypt(-21482438760263L), StringDecryptor.decrypt(-21525388433223L));
        // Complete means the booking id matches and either the first category has a non-null
        // transaction status matching one of two values, or the second category has a non-empty
        // ticket id. && binds tighter than ||, so the ticket id test applies only to the second
        // category.
        boolean isTicketComplete = currentTicket != null && currentTicket.getBooking_id().equalsIgnoreCase(bookingId)
                && (currentTicket.getCategory().equalsIgnoreCase(StringDecryptor.decrypt(-21529683400519L))
                && (currentTicket.getTransaction_status() != null
                && (currentTicket.getTransaction_status().equalsIgnoreCase(StringDecryptor.decrypt(-21538273335111L))
                || currentTicket.getTransaction_status().equalsIgnoreCase(StringDecryptor.decrypt(-21546863269703L))))
                || currentTicket.getCategory().equalsIgnoreCase(StringDecryptor.decrypt(-21555453204295L))
                && (currentTicket.getTicket_id() != null && !currentTicket.getTicket_id().isEmpty()));
        // An empty stored booking id never triggers a request, even when no cached ticket exists.
        if (!isTicketComplete && !bookingId.isEmpty()) {
            fetchBookingStatus(bookingId);
        }

    }

    /**
     * Looks up stop codes for two stop positions on a route in the local database. Equal indices
     * are rejected with fixed codes and an error toast. The database is closed on both exit paths.
     */
    public final void loadStopCodes(String routeId, int startIndex, int endIndex, String direction) {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context, DatabaseType.PRIMARY);
        databaseAccess.open();
        List<String> details;
        try {
            // The direction is lower-cased before the query. Any error yields an empty list, which
            // makes details.get(0) below throw, so the catch sets the fallback codes.
            details = databaseAccess.getDetails(routeId, direction.toLowerCase());
        } catch (Exception e) {
            details = new ArrayList<>();
            System.out.println(e.getMessage());
        }
        if (startIndex == endIndex) {
            startStopCode = StringDecryptor.decrypt(-24738023970631L);
            endStopCode = StringDecryptor.decrypt(-24742318937927L);
            Toast.makeText(context, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            databaseAccess.close();
            return;
        }
        try {
            // the first key of each stop entry is taken as its code
            JsonArray stops = JsonParser.parseString(details.get(0)).getAsJsonArray();
            // For example, with stops [{"A1":"x"},{"B2":"y"}] and indices 0 and 1, the codes
            // become A1 and B2. An out-of-range index is caught and gives the fallback codes.
            startStopCode = String.valueOf(stops.get(startIndex).getAsJsonObject().keySet().toArray()[0]);
            endStopCode = String.valueOf(stops.get(endIndex).getAsJsonObject().keySet().toArray()[0]);
        } catch (Exception e) {
            startStopCode = StringDecryptor.decrypt(-24746613905223L);
            endStopCode = StringDecryptor.decrypt(-24750908872519L);
            System.out.println(e.getMessage());
        }
        databaseAccess.close();
    }

    /**
     * Builds the complaint dialog from its layout. The reason list starts with the select-reason
     * entry that submitComplaint rejects at position 0. The dialog is kept in complaintDialog so
     * the close image and the send handler can dismiss it.
     */
    public final void showComplaintDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View dialogView = getLayoutInflater().inflate(R.layout.complaint, null);
        ImageView closeImage = dialogView.findViewById(R.id.iv_close);
        Button sendButton = dialogView.findViewById(R.id.btn_send);
        EditText nameEditText = dialogView.findViewById(R.id.edName);
        EditText phoneEditText = dialogView.findViewById(R.id.edPhoneNumber);
        EditText complaintEditText = dialogView.findViewById(R.id.edComplaint);
        Spinner reasonSpinner = dialogView.findViewById(R.id.spinner_complaint);
        String[] reasons = {context.getString(R.string.select_reason), context.getString(R.string.ticketing),
                context.getString(R.string.others)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, reasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(adapter);
        closeImage.setOnClickListener(v -> dismissComplaintDialog(v));
        sendButton.setOnClickListener(v -> submitComplaint(nameEditText, phoneEditText, complaintEditText, reasonSpinner, v));
        builder.setView(dialogView);
        complaintDialog = builder.create();
        complaintDialog.setCancelable(true);
        complaintDialog.show();
    }

    /**
     * Shows a fixed-size status dialog for a booking, at 85% of screen width and 40% of screen
     * height from the system display metrics; for example, 1080 x 2400 pixels gives 918 x 960. The
     * transparent window background leaves only the layout's own drawing. With
     * setCancelable(false), it closes only through the cross or the button.
     */
    public final void showTicketStatusDialog(String status, String bookingCode) {
        statusDialog = new Dialog(getContext());
        statusDialog.setContentView(R.layout.ticket_status_custom_dialog);
        int width = (Resources.getSystem().getDisplayMetrics().widthPixels * 85) / 100;
        int height = (Resources.getSystem().getDisplayMetrics().heightPixels * 40) / 100;
        statusDialog.getWindow().setLayout(width, height);
        statusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        statusDialog.setCancelable(false);
        // show() runs before the views are looked up; Dialog.findViewById searches the content
        // view set above.
        statusDialog.show();

        statusDialog.findViewById(R.id.iv_cross).setOnClickListener(this::closeStatusDialog);
        Button okButton = statusDialog.findViewById(R.id.btn_ok);
        TextView statusText = statusDialog.findViewById(R.id.tv_status);
        TextView messageText = statusDialog.findViewById(R.id.tv_message);
        // One status turns the button into a retry that calls bookAgain for this booking code. A
        // second status makes the button close the dialog.
        if (status.equalsIgnoreCase(StringDecryptor.decrypt(-22354317121351L))) {
            statusText.setText(StringDecryptor.decrypt(-22362907055943L));
            statusText.setTextColor(getContext().getResources().getColor(R.color.orange_ticket_bg));
            messageText.setText(StringDecryptor.decrypt(-22397266794311L));
            okButton.setText(StringDecryptor.decrypt(-23110231365447L));
            okButton.setOnClickListener(v -> bookAgain(bookingCode, okButton, v));

        } else if (status.equalsIgnoreCase(StringDecryptor.decrypt(-23144591103815L))) {
            okButton.setText(StringDecryptor.decrypt(-23153181038407L));
            statusText.setText(StringDecryptor.decrypt(-23174655874887L));
            statusText.setTextColor(getContext().getResources().getColor(R.color.red_ticket_bg));
            messageText.setText(StringDecryptor.decrypt(-23204720645959L));
            okButton.setOnClickListener(v -> dismissStatusDialog(v));

        }

    }

    /**
     * Observed with the fragment lifecycle, not the view lifecycle. Each call adds a new observer,
     * and the result goes to onViewBookingResult.
     */
    public final void fetchBookingStatus(String bookingCode) {
        ticketModel.viewBooking(userId, bookingCode).observe(this, this::onViewBookingResult);
    }

    /**
     * Shows the cached ticket at once, then requests the list; onMetroTicketsLoaded either
     * replaces it or falls back to the cache. A fixed value is passed as the token argument.
     */
    public final void refreshMetroTickets() {
        if (metroTicketJson != null && !metroTicketJson.isEmpty()) {
            metroTicket = new Gson().fromJson(metroTicketJson, MetroTicket.class);
            showMetroTicket(metroTicket);
        }
        String token = StringDecryptor.decrypt(-25837535598407L);
        metroViewModel.allMetroTickets(token).observe(this, this::onMetroTicketsLoaded);
    }

    /**
     * Needs a stored email; an empty one shows a toast and no token is requested. The request
     * value is a fixed prefix followed by the email, and the reply goes to onTokenReceived.
     */
    public final void fetchMetroToken() {
        String email = prefs.getString(StringDecryptor.decrypt(-25957794682695L), StringDecryptor.decrypt(-25987859453767L));
        if (email.isEmpty()) {
            Toast.makeText(getContext(), StringDecryptor.decrypt(-25992154421063L), Toast.LENGTH_SHORT).show();
            return;
        }
        TokenRequest tokenRequest = new TokenRequest(StringDecryptor.decrypt(-26090938668871L) + email);
        metroViewModel.generateToken(tokenRequest).observe(this, this::onTokenReceived);
    }

    @Override
    public void onUserTicketsLoaded(boolean success, List<UserTickets> tickets) {

    }

    @Override
    public void onUserTicketsUpdated(boolean success, List<UserTickets> tickets) {

    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        // clear() disposes every held subscription but leaves the container usable, so both this
        // call and the one in onDestroy work.
        subscriptions.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns true when the fragment is added and requireActivity succeeds. An
     * IllegalStateException is reported to Crashlytics with a fixed message and unsent reports are
     * flushed; the method then returns false.
     */
    public final boolean isFragmentReady() {
        try {
            if (isAdded()) {
                requireActivity(); // will throw if not attached
                return true;
            }
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(StringDecryptor.decrypt(-24561930311495L)));
            FirebaseCrashlytics.getInstance().sendUnsentReports();
        }
        return false;
    }

}
