/*
 * Shows one bus ticket fetched from a remote service and lets the user view its QR code, share it
 * and report an issue. onCreate binds views, opens preferences and shows a loading dialog. It then
 * reads the launch extras and stored preferences, starts a 15-second timeout and asks
 * OndcViewModel for the ticket identified by ticketKey. When the LiveData delivers a successful
 * response, handleInitiateResponse stores it and the QR payload and calls populateTicket.
 * populateTicket cancels the timeout, fills the views, picks the header colour and marks the
 * ticket as pending or expired on the shared expiredIcon. Back navigation depends on origin, which
 * loadIntentExtras sets.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.DatabaseAccess;
import com.teltevo.prileria.db.UserTickets;
import com.teltevo.prileria.models.ondc.InitiateResponse;
import com.teltevo.prileria.ticket.DatabaseType;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.ticket.Issue;
import com.teltevo.prileria.ticket.IssueRequest;
import com.teltevo.prileria.ticket.Ticket;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.prileria.secure.StringDecryptor;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.prileria.secure.StopNameFormatter;
import com.google.gson.JsonParser;
import androidx.lifecycle.Observer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.core.content.ContextCompat;
import com.prileria.secure.DateFormatUtil;
import com.google.zxing.WriterException;
import com.google.gson.JsonArray;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Most state is held in public fields so that the listeners and the static accessors below can
 * read and replace it while the screen is open.
 */
public class GenerateTicketActivity extends BaseActivity {

    public Ticket ticket;
    public OndcViewModel ondcViewModel;
    public TicketModel ticketModel;
    public AlertDialog loadingDialog, issueDialog;
    public RelativeLayout allTicketsLayout;
    /**
     * Filled in three stages: loadIntentExtras from the launch extras, loadPreferences from
     * SharedPreferences, then populateTicket from the server response, which overwrites agency and
     * passengerCount.
     */
    public String origin, userId, ticketNumber, destinationCode, ticketType, agency, passengerCount, startStop, endStop;
    public String userName, ticketKey;
    /**
     * pendingFlag is set by populateTicket when the first transaction's status matches the pending
     * constant and there is no transit PNR; it later stops the expiry check from hiding the
     * pending marker.
     */
    public boolean isAcBus,pendingFlag;
    public int fareAmount, ticketCount;
    public FareDiscovery fareDiscovery;
    public InitiateResponse initiateResponse;
    public Intent intent;
    public FloatingActionButton shareButton;
    public RelativeLayout helpLayout, showQrLayout, qrLayout;
    public ImageView qrImage, closeIcon, expiredIcon;
    /**
     * isoDateFormat parses created_at and supplies today's date for the expiry check,
     * validTillDateFormat is tried first for valid_till, and displayDateFormat renders the booking
     * date. They are read only from populateTicket on the main thread, which matters because
     * SimpleDateFormat keeps mutable parse state.
     */
    public final SimpleDateFormat englishDateFormat = new SimpleDateFormat(StringDecryptor.decrypt( -186907399132999L ), Locale.ENGLISH),
        timeFormat = new SimpleDateFormat(StringDecryptor.decrypt( -186993298478919L ), Locale.ENGLISH),
        dateOnlyFormat = new SimpleDateFormat(StringDecryptor.decrypt( -187100672661319L ), Locale.ENGLISH),
        isoDateFormat = new SimpleDateFormat(StringDecryptor.decrypt( -187186572007239L ), Locale.ENGLISH),
        validTillDateFormat = new SimpleDateFormat(StringDecryptor.decrypt( -187311126058823L ), Locale.ENGLISH),
        displayDateFormat = new SimpleDateFormat(StringDecryptor.decrypt( -187405615339335L ), Locale.ENGLISH);
    public RelativeLayout reportLayout, ticketLayout;
    public TextView activeTicketView,totalFareView, farePerTicketView, ticketCountView, busRegView, busRouteView;
    public TextView busTypeView, ticketIdView, bookingTimeView, startingStopView, endingStopView, stopDetailView1;
    public TextView stopDetailView2, passLabel;
    public CoordinatorLayout backgroundLayout;
    public Button payNowButton;
    public String ticketData = null, ticketQr;
    /**
     * issueReason holds the current radio choice in the report dialog, and the send handler treats
     * one constant value of it as "nothing chosen". busTypeName and colorTag are replaced by
     * applyTicketColor, and only on its coloured branches.
     */
    public String sourceCode = StringDecryptor.decrypt( -187495809652551L ),
        issueReason = StringDecryptor.decrypt( -187500104619847L ),
        busTypeName = StringDecryptor.decrypt( -187504399587143L ),
        colorTag = StringDecryptor.decrypt( -187534464358215L );
    public final HashMap<List<String>, List<String>> stopListMap = new HashMap<>();
    /**
     * Reset to false at the start of each populateTicket run and set to true only when valid_till
     * is strictly earlier than today.
     */
    public boolean ticketExpired = false;
    public SharedPreferences prefs;
    /**
     * Created by startTimeout and stopped by cancelTimers, either when a response is populated or
     * when the activity is destroyed.
     */
    public CountDownTimer timeoutTimer;

    /**
     * Observer for the info LiveData. A response whose message matches the success constant is
     * stored in initiateResponse, and its QR string and ticket type are pulled out before
     * populateTicket runs. On a null or failed response only a toast is shown, so the loading
     * dialog stays up until the timeout fires, dismisses it and leaves the screen.
     */
    private void handleInitiateResponse(InitiateResponse response) {
        if(response!=null) {
            if (response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt( -189570278856519L ))) {
                initiateResponse = response;
                try {
                    // Any missing link in the data → service_details → ticket_qr chain throws
                    // here, and ticketQr falls back to null, which later hides the QR entry point
                    // instead of crashing.
                    ticketQr = response.getData().getService_details().getTicket_qr();
                } catch (Exception e) {
                    ticketQr = null;
                }
                String ticketTypeTemp = response.getData().getTicketType().getName();
                // The server's ticket type name overrides whatever loadIntentExtras or
                // loadPreferences put in ticketType. It is mapped to one of two constants, and
                // populateTicket tests the result to choose the pass layout.
                if (ticketTypeTemp.equalsIgnoreCase( StringDecryptor.decrypt( -189604638594887L ))) {
                    ticketType = StringDecryptor.decrypt( -189626113431367L );
                } else {
                    ticketType = StringDecryptor.decrypt( -189634703365959L );
                }
                populateTicket();

            }
            else Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
        }
        else Toast.makeText(this, StringDecryptor.decrypt( -189643293300551L ), Toast.LENGTH_SHORT).show();

    }
    /**
     * Builds an implicit intent from constant action, type and extras, and puts the share_ticket
     * string resource in the second extra. The system chooser then lets the user pick the
     * receiving app.
     */
    private void shareTicket(View view) {
        // Handle share icon click
        Intent shareIntent = new Intent(StringDecryptor.decrypt( -189858041665351L ));
        shareIntent.setType(StringDecryptor.decrypt( -189974005782343L ));
        String bus_No = getResources().getString( R.string.share_ticket);
        shareIntent.putExtra(StringDecryptor.decrypt( -190021250422599L ), StringDecryptor.decrypt( -190145804474183L ));
        shareIntent.putExtra(StringDecryptor.decrypt( -190244588721991L ), bus_No);

        // Start activity to choose how to share
        startActivity(Intent.createChooser(shareIntent, StringDecryptor.decrypt( -190356257871687L )));

    }
    /**
     * The close icon on the QR view goes through onBackPressed, so it follows the origin-dependent
     * navigation and leaves the screen rather than only hiding the QR.
     */
    private void goBackFromQr(View view) {
        onBackPressed();
    }
    /**
     * qrLayout and ticketLayout are toggled as a pair so that only one of them is visible at a
     * time; hideQr reverses this.
     */
    private void showQr(View view) {
        qrLayout.setVisibility(View.VISIBLE);
        ticketLayout.setVisibility(View.GONE);
    }
    private void hideQr(View view) {
        qrLayout.setVisibility(View.GONE);
        ticketLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the userId read by loadPreferences; until that has run, the extra would be null.
     */
    private void openAllTickets(View view) {
        intent = new Intent(this, AllTicketsActivity.class);
        intent.putExtra(StringDecryptor.decrypt( -189815091992391L ), userId);
        startActivity(intent);
    }

    /**
     * These static accessors let the anonymous listeners in showReportDialog read and update the
     * activity's fields through an explicit instance.
     */
    public static String getUserId(GenerateTicketActivity generateTicketActivity) {
        return generateTicketActivity.userId;
    }

    public static AlertDialog getLoadingDialog(GenerateTicketActivity generateTicketActivity) {
        return generateTicketActivity.loadingDialog;
    }

    public static AlertDialog getIssueDialog(GenerateTicketActivity generateTicketActivity) {
        return generateTicketActivity.issueDialog;
    }

    public static int getTicketCount(GenerateTicketActivity generateTicketActivity) {
        return generateTicketActivity.ticketCount;
    }

    public static String getIssueReason(GenerateTicketActivity generateTicketActivity) {
        return generateTicketActivity.issueReason;
    }

    public static int getFareAmount(GenerateTicketActivity generateTicketActivity) {
        return generateTicketActivity.fareAmount;
    }

    public static TicketModel getTicketModel(GenerateTicketActivity generateTicketActivity) {
        return generateTicketActivity.ticketModel;
    }

    public static void setIssueReason(GenerateTicketActivity generateTicketActivity, String issueReason) {
        generateTicketActivity.issueReason = issueReason;
    }
    /**
     * Copies a UserTickets row into a Ticket by passing every field in order. The argument order
     * must match the Ticket constructor exactly, because swapping two fields of the same type
     * would not cause a compile error.
     */
    public Ticket toTicket(UserTickets tickets) {
        Ticket ticket = new Ticket(
                tickets.getMessage(),tickets.getBus_number(),
                tickets.getTicket_id(),tickets.getBooking_id(),tickets.getFare(),
                tickets.getBus_route_long_name(),tickets.getBus_agency(),
                tickets.getBooking_time()
                ,tickets.getValidity(),tickets.getDescription(),
                tickets.getTotal_fare(),tickets.getTicket_count(),
                tickets.getFare_per_ticket(),
                tickets.getValidity_stop_idx(),tickets.getTransaction_type(),
                tickets.getTransaction_status(),tickets.getCategory(),
                tickets.getTicket_start_stop_name() ,tickets.getTicket_start_stop_idx(),
                tickets.getTicket_end_stop_name(),tickets.getTicket_end_stop_idx(),
                tickets.getAmount_payable_by_user(),tickets.isAc());

        return ticket;
    }

    /**
     * Encodes the UTF-8 bytes with Base64.DEFAULT, which wraps lines and appends a newline. For
     * example, "ab" (2 bytes) becomes "YWI=" plus a line break.
     */
    public String encodeBase64(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
    /**
     * A null or empty payload makes the ticket unusable, so the user is told and sent back through
     * onBackPressed. Otherwise ZXing builds a 1000×1000 module matrix, which BarcodeEncoder turns
     * into a bitmap. On a WriterException the stack trace is printed and the image is left
     * unchanged.
     */
    public void renderQrFromString(String qrData) {
        if (qrData == null || qrData.isEmpty()) {
            Toast.makeText(this, StringDecryptor.decrypt( -188895968991047L ), Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        QRCodeWriter qrWriter = new QRCodeWriter();
        try {
            BitMatrix matrix = qrWriter.encode(qrData, BarcodeFormat.QR_CODE, 1000, 1000);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(matrix);
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same rendering as renderQrFromString, but the QR holds the Base64 form of the JSON text
     * instead of a raw string, so a scanner must decode Base64 before parsing the JSON.
     */
    public void renderQrFromJson(JSONObject data) {
        String jsonStr = data.toString();
        String encoded = encodeBase64(jsonStr);
        QRCodeWriter qrWriter = new QRCodeWriter();
        try {
            BitMatrix matrix = qrWriter.encode(encoded, BarcodeFormat.QR_CODE, 1000, 1000);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(matrix);
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    /**
     * Three paths. When extras exist and origin matches the constant, every booking field is read.
     * With other extras, only origin and ticketKey are kept and fareDiscovery is cleared. Without
     * extras, all fields get constant defaults. Each getString call supplies a default, so a
     * missing key yields that default instead of null.
     */
    public final void loadIntentExtras() {
        Bundle extras;
        intent = getIntent();
        extras = intent.getExtras();
        if (extras != null) {
            origin = extras.getString( StringDecryptor.decrypt( -187628953638727L ), StringDecryptor.decrypt( -187667608344391L ));
            ticketKey = extras.getString( StringDecryptor.decrypt( -187689083180871L ), StringDecryptor.decrypt( -187706263050055L ) );
            if (origin.equalsIgnoreCase( StringDecryptor.decrypt( -187710558017351L ) )) {
                ticketNumber = extras.getString( StringDecryptor.decrypt( -187736327821127L ), StringDecryptor.decrypt( -187796457363271L ));
                sourceCode = extras.getString( StringDecryptor.decrypt( -187809342265159L ), StringDecryptor.decrypt( -187852291938119L ));
                destinationCode = extras.getString( StringDecryptor.decrypt( -187856586905415L ), StringDecryptor.decrypt( -187912421480263L ));
                ticketType = extras.getString(StringDecryptor.decrypt( -187929601349447L ), StringDecryptor.decrypt( -187968256055111L ));
                isAcBus = extras.getBoolean(StringDecryptor.decrypt( -187976845989703L ), false);
                // extras.get returns an untyped value, so a value of any other type under this key
                // throws ClassCastException here.
                fareDiscovery = (FareDiscovery) extras.get( StringDecryptor.decrypt( -188002615793479L ));
                startStop = extras.getString( StringDecryptor.decrypt( -188075630237511L ), StringDecryptor.decrypt( -188135759779655L ));
                endStop = extras.getString( StringDecryptor.decrypt( -188140054746951L ), StringDecryptor.decrypt( -188191594354503L ));
                fareAmount = extras.getInt( StringDecryptor.decrypt( -188195889321799L ), 0 );
                ticketCount = extras.getInt( StringDecryptor.decrypt( -188251723896647L ), 0 );
                passengerCount = extras.getString( StringDecryptor.decrypt( -188298968536903L ), StringDecryptor.decrypt( -188384867882823L ));
                agency = extras.getString( StringDecryptor.decrypt( -188393457817415L ), StringDecryptor.decrypt( -188440702457671L ));
                // An empty key cannot be sent to the info request, so the user is warned and sent
                // back. Only this branch checks the key.
                if (ticketKey.isEmpty()) {
                    Toast.makeText(this, StringDecryptor.decrypt( -188466472261447L ), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }

            } else {
                fareDiscovery = null;
                extras.getBoolean( StringDecryptor.decrypt( -188526601803591L ), true );
            }

        } else {
            origin = StringDecryptor.decrypt( -188548076640071L );
            ticketNumber = StringDecryptor.decrypt( -188569551476551L );
            sourceCode = StringDecryptor.decrypt( -188582436378439L );
            destinationCode = StringDecryptor.decrypt( -188586731345735L );
            ticketType = StringDecryptor.decrypt( -188603911214919L );
            isAcBus = false;
            startStop = StringDecryptor.decrypt( -188612501149511L );
            endStop = StringDecryptor.decrypt( -188616796116807L );
            fareAmount = 0;
            ticketCount = 0;
            fareDiscovery = null;
            passengerCount = StringDecryptor.decrypt( -188621091084103L );
            agency = StringDecryptor.decrypt( -188629681018695L );
        }
    }

    /**
     * Looks up the stop list for a source stop code and the lowercased agency. The first row is a
     * JSON array whose entries are objects keyed by stop name, so entry sourceStopId gives
     * startStop and entry destinationStopId gives endStop. For example, ids 2 and 5 take the first
     * key of array[2] and array[5].
     */
    public final void loadFareStops(String sourceStopCode, int sourceStopId, int destinationStopId) {
        List<String> details;
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this, DatabaseType.PRIMARY);
        databaseAccess.open();
        try {
            // If agency is null, toLowerCase throws inside this try and details becomes empty; the
            // later get(0) then fails and falls into the placeholder catch.
            details = databaseAccess.getDetails(sourceStopCode, agency.toLowerCase());
        } catch (Exception e) {
            details = new ArrayList<>();
            System.out.println(e.getMessage());
        }
        // Identical ids would describe a trip of zero length, so placeholders and an error toast
        // are used. The database is closed before the early return, as it is on the normal path.
        if (sourceStopId == destinationStopId) {
            startStop = StringDecryptor.decrypt( -188981868336967L );
            endStop = StringDecryptor.decrypt( -188986163304263L );
            Toast.makeText(this, getResources().getString( R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            databaseAccess.close();
            return;
        }
        try {
            // A missing row, malformed JSON or an index past the end of the array all end in the
            // catch below, which writes placeholder stop names.
            JsonArray stopsArray = JsonParser.parseString(details.get(0)).getAsJsonArray();
            startStop = String.valueOf(stopsArray.get(sourceStopId).getAsJsonObject().keySet().toArray()[0]);
            endStop = String.valueOf(stopsArray.get(destinationStopId).getAsJsonObject().keySet().toArray()[0]);
        } catch (Exception e) {
            startStop = StringDecryptor.decrypt( -188990458271559L );
            endStop = StringDecryptor.decrypt( -188994753238855L );
            System.out.println(e.getMessage());
        }
        databaseAccess.close();
    }
    @SuppressLint("StaticFieldLeak")
    public final void warmUpCache() {
    }
    /**
     * observe ties delivery to this activity's lifecycle, so handleInitiateResponse runs on the
     * main thread only while the activity is at least started. A new view model is created for
     * each call.
     */
    public void fetchTicket() {
        ondcViewModel = new OndcViewModel();
        ondcViewModel.info(ticketKey).observe(this,this::handleInitiateResponse);

    }
    /**
     * Needs prefs, which bindViews opens, so bindViews must run first. Because it runs after
     * loadIntentExtras, the stored ticket type replaces the one from the extras. A value matching
     * either of two constants is mapped to another constant, and any other value is kept as is.
     */
    public final void loadPreferences() {
        userId = prefs.getString(StringDecryptor.decrypt( -188655450822471L ), StringDecryptor.decrypt( -188698400495431L ));
        userName = prefs.getString(StringDecryptor.decrypt( -188702695462727L ), StringDecryptor.decrypt( -188775709906759L ));
        ticketType = prefs.getString(StringDecryptor.decrypt( -188788594808647L ), StringDecryptor.decrypt( -188818659579719L ));
        if (!ticketType.equalsIgnoreCase(StringDecryptor.decrypt( -188827249514311L ))) {
            if (!ticketType.equalsIgnoreCase(StringDecryptor.decrypt( -188857314285383L ))) return;
            ticketType = StringDecryptor.decrypt( -188887379056455L );
        } else ticketType = StringDecryptor.decrypt( -188848724350791L );
    }

    /**
     * Apart from the lookups, this also creates the TicketModel, opens the SharedPreferences and
     * shows a non-cancelable loading dialog. It must therefore run before loadPreferences and
     * before startTimeout, whose onFinish dismisses that dialog.
     */
    public final void bindViews() {
        helpLayout = findViewById( R.id.rv_help);
        payNowButton = findViewById(R.id.btn_payNow);
        activeTicketView = findViewById(R.id.tv_activeTicket);
        ticketLayout = findViewById(R.id.rv_ticket);
        backgroundLayout = findViewById( R.id.rv_background);
        showQrLayout = findViewById(R.id.rv_showQR);
        reportLayout = findViewById(R.id.rv_report);
        allTicketsLayout = findViewById(R.id.rv_allTickets);


        farePerTicketView = (TextView) findViewById(R.id.tv_farePerTicket);
        ticketCountView = (TextView) findViewById(R.id.tv_ticketCount);
        busRegView = (TextView) findViewById(R.id.tv_busRegNum);
        busRouteView = (TextView) findViewById(R.id.tv_busRoute);
        totalFareView = (TextView) findViewById(R.id.tv_totalFare);
        busTypeView = (TextView) findViewById(R.id.tv_busType);
        ticketIdView = (TextView) findViewById(R.id.tv_ticketID);
        bookingTimeView = (TextView) findViewById(R.id.tv_bookingTime);
        startingStopView = (TextView) findViewById(R.id.tv_startingStop);
        endingStopView = (TextView) findViewById(R.id.tv_endingStop);
        stopDetailView1 = (TextView) findViewById(R.id.tv_5);
        stopDetailView2 = (TextView) findViewById(R.id.tv_6);
        passLabel = (TextView) findViewById(R.id.tv_7);
        showQrLayout = findViewById(R.id.rv_showQR);
        qrLayout = findViewById(R.id.rv_QR);
        qrImage = findViewById(R.id.img_ticketQR);
        closeIcon = findViewById(R.id.iv_close);
        expiredIcon = findViewById(R.id.iv_ticket_expire);
        shareButton = findViewById(R.id.fab_share);
        ticketModel = new TicketModel();
        // MODE_PRIVATE limits the preference file to this app's user ID.
        prefs = getSharedPreferences( StringDecryptor.decrypt( -187538759325511L ), MODE_PRIVATE);
        helpLayout.setVisibility(View.INVISIBLE);
        loadingDialog = ProgressDialog.show( this, StringDecryptor.decrypt( -187624658671431L ), getResources().getString(R.string.getting_ticket), true);
        loadingDialog.setCancelable(false);
    }

    /**
     * Builds a non-cancelable issue dialog. The radio group records the chosen reason and Cancel
     * closes the dialog. Send checks the reason and the contact number, joins the ticket fields
     * into a details string and posts it through TicketModel. The dialog is closed after any
     * reply.
     */
    public final void showReportDialog(String busRegNum, String validTill, String farePerTicket, String busRoute, String ticketId, String bookingTime, String passengerCount2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.ticket_report_issue, null);
        builder.setView(view);

        RadioGroup radioGroup = view.findViewById(R.id.rg_issues);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSend = view.findViewById(R.id.btn_send);
        EditText editIssue = view.findViewById(R.id.edit_issue);
        EditText editContact = view.findViewById(R.id.edit_contact);
        TextView tv = view.findViewById(R.id.tv_2);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);
                // A checked id of -1 means the group was cleared and findViewById found no button,
                // so the text is read only for a real selection.
                if (i != -1) {
                    issueReason = radioButton.getText().toString();
                }
            }
        });

        btnCancel.setOnClickListener(view2 -> {
            // issueDialog is assigned only after these listeners are built, but it is read at
            // click time, by which point create() has already stored it.
            if (getIssueDialog(GenerateTicketActivity.this) != null) {
                getIssueDialog(GenerateTicketActivity.this).dismiss();
            }
        });

        btnSend.setOnClickListener(v -> {
            boolean hasSelection = true;
            boolean fieldsValid = true;
            // If the reason still equals this constant, no radio button was chosen, so the header
            // is flagged red and the send is blocked.
            if (getIssueReason(GenerateTicketActivity.this).equalsIgnoreCase(StringDecryptor.decrypt( -169555731257159L ))) {
                tv.setError(getResources().getString(R.string.select_issue));
                tv.setTextColor(getResources().getColor(R.color.red_ticket_bg));
                Toast.makeText(GenerateTicketActivity.this, getResources().getString(R.string.select_issue), Toast.LENGTH_SHORT).show();
                hasSelection = false;
            }
            String contact = editContact.getText().toString();
            String issue = editIssue.getText().toString();
            // The pattern is compiled on every click, and matches() requires the whole contact
            // string to fit it, not just a part of it.
            String regex = StringDecryptor.decrypt( -169560026224455L );
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(contact);
            // A contact equal to this constant gets the "enter contact" error; any other value
            // must pass the full pattern match or it gets the "valid contact" error.
            if (contact.equalsIgnoreCase(StringDecryptor.decrypt( -169590090995527L ))) {
                editContact.setError(GenerateTicketActivity.this.getResources().getString(R.string.enter_contact_number));
                fieldsValid = false;
            } else if (!matcher.matches()) {
                editContact.setError(GenerateTicketActivity.this.getResources().getString(R.string.enter_valid_contact_number));
                fieldsValid = false;
            }

            // Builds the details text as constant labels alternating with values, in a fixed
            // order: bus, validity, fare per ticket, passengers, fare amount, ticket count, route,
            // booking time, reason and free text.
            String details = StringDecryptor.decrypt( -169594385962823L )
                + busRegNum
                + StringDecryptor.decrypt( -169650220537671L )
                + validTill
                + StringDecryptor.decrypt( -169706055112519L )
                + farePerTicket
                + StringDecryptor.decrypt( -169774774589255L )
                + passengerCount2
                + StringDecryptor.decrypt( -169847789033287L )
                + getFareAmount(GenerateTicketActivity.this)
                + StringDecryptor.decrypt( -169916508510023L )
                + getTicketCount(GenerateTicketActivity.this)
                + StringDecryptor.decrypt( -169976638052167L )
                + busRoute
                + StringDecryptor.decrypt( -170045357528903L )
                + bookingTime
                + StringDecryptor.decrypt( -170079717267271L )
                + getIssueReason(GenerateTicketActivity.this)
                + StringDecryptor.decrypt( -170118371972935L )
                + issue;

            // Both checks run before this test, so the reason error and the contact error can be
            // shown at the same time.
            if (!hasSelection || !fieldsValid) {
                Toast.makeText(GenerateTicketActivity.this, getResources().getString(R.string.please_enter_details), Toast.LENGTH_SHORT).show();
            } else {
                IssueRequest issueRequest = new IssueRequest(getUserId(GenerateTicketActivity.this), ticketId, details, contact,StringDecryptor.decrypt( -170182796482375L ));
                getTicketModel(GenerateTicketActivity.this).reportissue(issueRequest).observe(GenerateTicketActivity.this, new Observer<Issue>() {
                    @Override
                    public void onChanged(Issue issue) {
                        // Only a non-null reply whose message matches the success constant shows
                        // the server's display message. A null reply or any other message shows
                        // the generic error. The dialog is dismissed in both cases.
                        if (issue != null && issue.getMessage().equalsIgnoreCase(StringDecryptor.decrypt( -199865315465031L ))) {

                            Toast.makeText(GenerateTicketActivity.this, issue.getDisplay_message(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GenerateTicketActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                        }
                        if (getIssueDialog(GenerateTicketActivity.this) != null) {
                            getIssueDialog(GenerateTicketActivity.this).dismiss();
                        }
                    }
                });
            }
        });
        issueDialog = builder.create();
        // Because the dialog is not cancelable, it closes only through Cancel or after the report
        // reply arrives.
        issueDialog.setCancelable(false);
        issueDialog.show();
    }

    /**
     * Takes a colour resource id, not a colour value, and applies it to both the page background
     * and the QR entry strip.
     */
    public final void setHeaderColor(int color) {
        backgroundLayout.setBackgroundColor(getResources().getColor(color));
        showQrLayout.setBackgroundColor(getResources().getColor(color));
    }

    public final void showExpiredIcon() {
        expiredIcon.setVisibility(View.VISIBLE);
        expiredIcon.bringToFront();
    }

    /**
     * Each view delegates to a private handler, so navigation rules live in one place per action.
     */
    public final void setClickListeners() {
        shareButton.setOnClickListener(view -> shareTicket(view));
        closeIcon.setOnClickListener(view -> goBackFromQr(view));
        showQrLayout.setOnClickListener(view -> showQr(view));
        qrLayout.setOnClickListener(view -> hideQr(view));
        allTicketsLayout.setOnClickListener(view -> openAllTickets(view));
    }

    /**
     * Picks the header colour. If routeCode contains either of two constants and ticketId is
     * non-null and not equal to a constant, the bus is light blue. Otherwise, with a non-null
     * agency and a valid ticketId, the agency constant and AC flag choose between blue/orange and
     * red/green; for example, the matching agency with isAc true gives blue_ticket_bg. Any other
     * case gives grey and leaves busTypeName and colorTag unchanged.
     */
    public final void applyTicketColor(String agency, boolean isAc, String routeCode, String ticketId, String tripId) {
        // routeCode must be non-null, because contains is called on it directly.
        boolean isLightBlueBus = routeCode.contains(StringDecryptor.decrypt( -189265336178503L )) || routeCode.contains(StringDecryptor.decrypt( -189295400949575L ));
        int colorResId;

        if (isLightBlueBus && ticketId != null && !ticketId.equalsIgnoreCase(StringDecryptor.decrypt( -189325465720647L ))) {
            colorResId = R.color.light_blue_bus;
            colorTag = StringDecryptor.decrypt( -189329760687943L );
        } else if (agency != null && ticketId != null && !ticketId.equalsIgnoreCase(StringDecryptor.decrypt( -189377005328199L ))) {
            // busTypeName is set only on the agency branch, so light-blue and grey tickets keep
            // whatever value it already had.
            busTypeName = isAc ? StringDecryptor.decrypt( -189381300295495L ) : StringDecryptor.decrypt( -189394185197383L );
            if (agency.equalsIgnoreCase(StringDecryptor.decrypt( -189424249968455L ))) {
                if (isAc) {
                    colorResId = R.color.blue_ticket_bg;
                    colorTag = StringDecryptor.decrypt( -189450019772231L );
                } else {
                    colorResId = R.color.orange_ticket_bg;
                    colorTag = StringDecryptor.decrypt( -189471494608711L );
                }
            } else {
                if (isAc) {
                    colorResId = R.color.red_ticket_bg;
                    colorTag = StringDecryptor.decrypt( -189501559379783L );
                } else {
                    colorResId = R.color.green_ticket_bg;
                    colorTag = StringDecryptor.decrypt( -189518739248967L );
                }
            }
        } else {
            colorResId = R.color.grey;
        }
        setHeaderColor(colorResId);
    }

    /**
     * Anchoring to the CoordinatorLayout lets the snackbar position itself in that layout; it
     * shows for the long duration in red with white text.
     */
    public final void showErrorSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(backgroundLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(getResources().getColor(R.color.red_ticket_bg));
        snackbar.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * The 1-second ticks do nothing; only onFinish matters. If populateTicket runs first, say 4
     * seconds in, cancelTimers stops the timer. If no usable response arrives within 15 seconds,
     * the dialog is dismissed and the screen is left.
     */
    public void startTimeout() {
        timeoutTimer = new CountDownTimer( 15000L, 1000L) { // 15 seconds timeout
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(GenerateTicketActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                onBackPressed(); // Exit the screen if no response
            }
        }.start();
    }

    /**
     * Requires initiateResponse to be set, which handleInitiateResponse does just before calling
     * this method. The local startStop and endStop hide the fields of the same name, so the fields
     * keep their earlier values.
     */
    @SuppressLint("StaticFieldLeak")
    public void populateTicket() {
        if (loadingDialog != null) loadingDialog.dismiss();
        cancelTimers();
        // Without service_details, the agency and AC flag from the launch extras are kept and the
        // route name is empty.
        boolean hasServiceDetails = initiateResponse.getData().getService_details() != null;
        agency = hasServiceDetails ? initiateResponse.getData().getService_details().getAgency().toUpperCase() : agency;
        // The bus counts as AC whenever the variant differs from the constant, so any unrecognised
        // variant is treated as AC.
        isAcBus = hasServiceDetails ? !initiateResponse.getData().getService_details().getVariant().equalsIgnoreCase(StringDecryptor.decrypt( -188999048206151L )) : isAcBus;
        passengerCount = String.valueOf(initiateResponse.getData().getPassenger_count());
        String startStop = initiateResponse.getData().getStart_location_name();
        String endStop = initiateResponse.getData().getEnd_location_name();
        String routeName = hasServiceDetails ? initiateResponse.getData().getService_details().getRoute() : "";
        String busRegNum = initiateResponse.getData().getVehicle_number();
        String farePerTicket = String.format(getResources().getString(R.string.rupees) + StringDecryptor.decrypt( -189016228075335L ), initiateResponse.getData().getAmount());
        String transactionId = initiateResponse.getData().getTransit_pnr();
        String busRoute = StopNameFormatter.format(routeName );
        String bookingDateTs = initiateResponse.getData().getCreated_at();
        // If created_at cannot be parsed, or parse returns null, the raw server string is kept for
        // display.
        String bookingDate = bookingDateTs;
        try {
            Date bookingDateParsed = isoDateFormat.parse(bookingDateTs);
            if (bookingDateParsed != null) {
                bookingDate = displayDateFormat.format(bookingDateParsed);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The total is (basic + toll) × passenger_count. For example, basic 20, toll 5 and 2
        // passengers give 50.0, which is later shown as a float after a constant prefix.
        float totalFare = initiateResponse.getData().getFare().getBasic() + initiateResponse.getData().getFare().getToll();
        totalFare = totalFare * initiateResponse.getData().getPassenger_count();

        String validTillTs = initiateResponse.getData().getValid_till();
        ticketExpired = false;
        // Only the first transaction's status is used, and a null status is replaced by a
        // constant.
        String status = initiateResponse.getData().getTransaction().get(0).getStatus()!=null?initiateResponse.getData().getTransaction().get(0).getStatus() : StringDecryptor.decrypt( -189037702911815L );
        try{
            // A ticket is pending when the status matches the constant and the transit PNR is null
            // or empty. It is then marked with a yellow pending image on expiredIcon, the same
            // view used for the expired marker.
            pendingFlag = status.equalsIgnoreCase( StringDecryptor.decrypt( -189041997879111L )) && (transactionId==null||transactionId.isEmpty());
            if(pendingFlag){
                expiredIcon.setImageResource(R.drawable.ic_pending);
                expiredIcon.setColorFilter(ContextCompat.getColor(this,R.color.comfort_yellow), PorterDuff.Mode.MULTIPLY);
                expiredIcon.setVisibility(View.VISIBLE);
                expiredIcon.bringToFront();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        applyTicketColor(agency, isAcBus, busRegNum, transactionId, busRegNum);
        // The QR entry strip is shown only when a QR string was extracted. An empty string still
        // reaches renderQrFromString, which warns the user and goes back.
        if(ticketQr!=null){
            renderQrFromString(ticketQr);
            showQrLayout.setVisibility(View.VISIBLE);
        }else {
            showQrLayout.setVisibility(View.GONE);
        }
        String ticketSubtitle = farePerTicket;
        // For the pass ticket type, the header is recoloured pink over applyTicketColor's choice,
        // the total is fixed at 10, the stop views are hidden and a bold one-journey label is
        // shown.
        if (ticketType.equalsIgnoreCase(StringDecryptor.decrypt( -189050587813703L ))) {
            ticketSubtitle = StringDecryptor.decrypt( -189059177748295L );
            setHeaderColor(R.color.pink_ticket_bg);
            totalFare = 10f ;
            startingStopView.setVisibility(View.GONE);
            endingStopView.setVisibility(View.GONE);
            stopDetailView1.setVisibility(View.GONE);
            stopDetailView2.setVisibility(View.GONE);
            passLabel.setVisibility(View.VISIBLE);
            passLabel.setText(getResources().getString(R.string.one_journey_pass));
            passLabel.setTypeface(null, Typeface.BOLD);
        } else if (farePerTicket.startsWith(getResources().getString(R.string.rupees))) {
            ticketSubtitle = farePerTicket.substring(1);  // Remove the first character (rupee symbol)
        }
        payNowButton.setVisibility(View.GONE);
        totalFareView.setText(StringDecryptor.decrypt( -189076357617479L ) + totalFare);
        ticketCountView.setText( passengerCount);
        farePerTicketView.setText(getResources().getString(R.string.rupees) + ticketSubtitle);
        busRegView.setText(busRegNum);
        ticketIdView.setText(transactionId);
        busTypeView.setText(busTypeName);
        String  route = busRoute;
        busRouteView.setText(StopNameFormatter.format(route).toUpperCase());

        startingStopView.setText(startStop);
        endingStopView.setText(endStop);

        // A transaction id equal to this constant means the ticket is not active, so the details
        // are hidden behind the active-ticket notice and an error snackbar.
        if (transactionId != null && transactionId.equalsIgnoreCase(StringDecryptor.decrypt( -189084947552071L ))) {
            activeTicketView.setVisibility(View.VISIBLE);
            ticketLayout.setVisibility(View.GONE);
            showErrorSnackbar(StringDecryptor.decrypt( -189089242519367L ));
        } else {
            activeTicketView.setVisibility(View.GONE);
            ticketLayout.setVisibility(View.VISIBLE);
        }

        // Setting Booking Date
        if (bookingDate != null) {
            try {
                // If DateFormatUtil throws, the unformatted booking string is shown as is.
                bookingTimeView.setText(DateFormatUtil.formatDate(bookingDate));
            } catch (Exception e) {
                bookingTimeView.setText(bookingDate);
                e.printStackTrace();
            }
        }

        // Determine expiry based on valid_till
        try {
            if (validTillTs != null) {
                Date today = isoDateFormat.parse(isoDateFormat.format(new Date()));
                Date expiryDate;
                try {
                    expiryDate = validTillDateFormat.parse(validTillTs);
                } catch (ParseException e) {
                    expiryDate = isoDateFormat.parse(validTillTs);
                }
                if (today != null && today.compareTo(expiryDate) > 0) {
                    ticketExpired = true;
                    showExpiredIcon();
                    expiredIcon.setVisibility(View.VISIBLE);
                    expiredIcon.bringToFront();
                    return;
                }
                ticketExpired = false;
            } else {
                ticketExpired = false;
            }
            // Reached only for tickets that are not expired. The pending marker set earlier is
            // kept, because both markers use expiredIcon.
            if (!pendingFlag) expiredIcon.setVisibility(View.GONE);
        } catch (ParseException e) {
            // If neither format can parse valid_till, the ticket is treated as not expired and the
            // booking time view falls back to the raw booking string.
            ticketExpired = false;
            bookingTimeView.setText(bookingDate);
        }
    }

    /**
     * Every in-screen exit uses this method: timeout, missing QR, empty key and the close icon.
     * For the matching origin it opens MainActivity with NEW_TASK and CLEAR_TOP and finishes this
     * activity; otherwise it uses the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        // Handle back press: navigate home for the matching origin
        if (origin.equalsIgnoreCase( StringDecryptor.decrypt( -189544509052743L ))) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The portrait request is made before super.onCreate. FLAG_SECURE stops screenshots and the
     * display of this window on non-secure screens. The order of calls below matters: bindViews
     * opens prefs and the dialog that later steps use, and startTimeout is started before
     * fetchTicket so that a slow response is bounded.
     */
    @Override
    @SuppressLint({"SourceLockedOrientationActivity", "CommitPrefEdits"})
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_generate_ticket);
        bindViews();
        loadIntentExtras();
        setClickListeners();
        loadPreferences();

        startTimeout();
        fetchTicket();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancelling here stops a pending timeout from calling onBackPressed after the activity is
     * gone, and dismisses the loading dialog so its window is not left attached.
     */
    @Override
    public void onDestroy() {
        cancelTimers();
        super.onDestroy();
    }

    /**
     * Shared by populateTicket, when the response arrives, and onDestroy. Both steps check for
     * null first, so they work even if the timer or the dialog was never created.
     */
    public void cancelTimers() {
        // Cancel timeout timer
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        // Dismiss loading dialog safely
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


}
