/*
 * Shows a single bus ticket. onCreate reads user settings from shared preferences and ticket data
 * from the intent, then picks a loading path from the ticketFor extra. bindTicketData renders
 * whatever ticket that path produced: it fills the ticket card, draws a QR code of Base64-encoded
 * ticket JSON and marks the ticket expired once its validity has passed. A 15-second
 * CountDownTimer and a non-cancelable progress dialog start before loading; stopLoadingDialog
 * cancels both, and if nothing does, the timer backs out of the screen. The help and report-issue
 * dialogs share the dialog field, which IssueResponseHandler and the feedback check also close.
 * Database reads run in AsyncTask subclasses, and server results are observed with this activity
 * as lifecycle owner.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Pair;
import android.view.LayoutInflater;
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
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.Tickets;
import com.teltevo.prileria.db.UserBookings;
import com.teltevo.prileria.db.UserTickets;
import com.teltevo.prileria.models.feedback.FeedbackRequest;
import com.teltevo.prileria.models.feedback.FeedbackResponse;
import com.teltevo.prileria.models.ticket_v4.ViewBooking;
import com.teltevo.prileria.ticket.IssueRequest;
import com.teltevo.prileria.ticket.Ticket;
import com.teltevo.prileria.viewmodels.FeedbackViewModel;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.google.android.material.snackbar.Snackbar;
import com.prileria.secure.StringDecryptor;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.prileria.secure.TicketNavigator;
import com.prileria.secure.FeedbackDialogFragment;
import androidx.lifecycle.Observer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.WriterException;
import com.prileria.secure.AppUtils;
import com.prileria.secure.BookingMapper;
import com.prileria.secure.TicketListener;
import com.prileria.secure.ToastHelper;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TicketListener with empty callbacks; the ticket on screen lives in the ticket field,
 * which each loading path sets before bindTicketData reads it.
 */
public class GenerateTicketActivity2 extends BaseActivity implements TicketListener {

    public RelativeLayout qrLayout, ticketLayout, showQrLayout, helpLayout;
    public TextView
            busNumberView, activeTicketView, bookingTimeView,
            busTypeView, ticketIdView, routeNameView, totalFareView,
            tvFarePerTicket, tvTicketCount, startingStopView, endingStopView, journeyLabelView, journeyInfoView, passTitleView;
    /**
     * Started by startTimeout in onCreate and cancelled by stopLoadingDialog and onDestroy, so the
     * first finished load stops the 15-second back-out.
     */
    public CountDownTimer timeoutTimer;
    public CoordinatorLayout backgroundLayout;
    public ImageView closeButton, qrImage, expiredIcon;
    /**
     * Journey details that feed the fallback help message in shareViaWhatsApp; startStopName and
     * endStopName are also what bindTicketData writes into the two stop views.
     */
    public String travelTime, travelDate, startStopName, endStopName;
    /**
     * issueType holds the label of the radio button last picked in the report dialog, and
     * supportNumber is the number put into the help URI; both come from preferences or defaults,
     * not from the ticket.
     */
    public String ticketTag, category, supportNumber, agencyName, routeName, busNumber, busTypeLabel, busAgency, passengerName,
            fromLocation, toLocation, userPhone, userName, issueType, ticketCount;
    /**
     * The one ticket this screen renders; when it is null, bindTicketData shows the active-ticket
     * notice instead of the ticket card.
     */
    public Tickets ticket;
    /**
     * finishOnBack chooses between plain back navigation and returning to MainActivity,
     * hideAllTickets hides the all-tickets button, and isExpired is recomputed on each
     * bindTicketData call.
     */
    public boolean isAc, showNotice, showHelp, isExpired, isReturnTrip, isLoading, finishOnBack, hideAllTickets;
    /**
     * Indexes into indexedStops; equal values make updateStopNames use fixed names instead of
     * looking them up.
     */
    public int startStopIndex, endStopIndex;
    /**
     * Read as a float extra or parsed from a stored string; this class uses it only as text in the
     * fallback help message.
     */
    public float fare;
    public Intent intent;
    public SharedPreferences prefs;
    /**
     * Created in onCreate before any loading call, since fetchBookingDetails and submitIssueReport
     * both go through it.
     */
    public TicketModel ticketModel;
    public Button payNowButton;
    /**
     * Shown in onCreate right after the timer starts; stopLoadingDialog, bindTicketData or the
     * timer's onFinish dismisses it.
     */
    public AlertDialog progressDialog;
    /**
     * Holds whichever help or report-issue dialog was created last; cancel buttons,
     * IssueResponseHandler and handleFeedbackResponse all close the dialog through this field.
     */
    public AlertDialog dialog;
    /**
     * Both come from intent extras; timestamp is compared with the current time to decide whether
     * to check for feedback.
     */
    public long timestamp, startTime;
    /**
     * All three formatters use Locale.ENGLISH, so parsing and formatting do not depend on the
     * device locale. sdf reads booking and validity times, fallbackSdf is the fallback for
     * validity, and destDate formats the displayed booking time.
     */
    public final SimpleDateFormat sdf;
    public final SimpleDateFormat fallbackSdf;
    public final SimpleDateFormat destDate;
    /**
     * Names by position; buildIndexedStops turns them into the indexedStops pairs that getStopName
     * reads.
     */
    public List<String> stopNames;
    /**
     * Starts empty, so until buildIndexedStops runs, every lookup in getStopName throws and the
     * default name is returned.
     */
    public List<Pair<Integer, String>> indexedStops;

    /**
     * The final formatters have to be assigned here, and the string defaults set here are in place
     * before onCreate reads or overwrites any of them.
     */
    public GenerateTicketActivity2() {
        Locale locale = Locale.ENGLISH;
        sdf = new SimpleDateFormat(StringDecryptor.decrypt(-202364986431303L), locale);
        fallbackSdf = new SimpleDateFormat(StringDecryptor.decrypt(-202450885777223L), locale);
        destDate = new SimpleDateFormat(StringDecryptor.decrypt(-202558259959623L), locale);
        startStopName = StringDecryptor.decrypt(-202644159305543L);
        endStopName = StringDecryptor.decrypt(-202648454272839L);
        ticketTag = StringDecryptor.decrypt(-202652749240135L);
        issueType = StringDecryptor.decrypt(-202657044207431L);
        busTypeLabel = StringDecryptor.decrypt(-202661339174727L);
        isExpired = false;
        isLoading = false;
        finishOnBack = false;
        hideAllTickets = false;
        stopNames = new ArrayList<>();
        indexedStops = new ArrayList<>();
    }

    /**
     * The arguments are positional, so reordering getters here silently swaps fields.
     */
    public static Ticket toTicket(UserTickets t) {
        return new Ticket(t.getMessage(), t.getBus_number(), t.getTicket_id(), t.getBooking_id(), t.getFare(), t.getBus_route_long_name(), t.getBus_agency(),
                t.getBooking_time(), t.getValidity(), t.getDescription(), t.getTotal_fare(), t.getTicket_count(), t.getFare_per_ticket(),
                t.getValidity_stop_idx(), t.getTransaction_type(), t.getTransaction_status(), t.getCategory(), t.getTicket_start_stop_name(), t.getTicket_start_stop_idx(),
                t.getTicket_end_stop_name(), t.getTicket_end_stop_idx(), t.getAmount_payable_by_user(), t.isAc());
    }

    /**
     * Click handler for the enlarged QR: it swaps back to the ticket card, undoing the
     * showQrLayout listener in onCreate.
     */
    private void showTicketCard(View v) {
        qrLayout.setVisibility(View.GONE);
        ticketLayout.setVisibility(View.VISIBLE);
    }


    /**
     * The help dialog appears only after loadLastBooking's background read finishes, not within
     * this click.
     */
    private void onHelpClicked(View v) {
        loadLastBooking();
    }

    /**
     * Passes the user's phone under a fixed extra key; this screen stays on the back stack.
     */
    private void openAllTickets(View v) {
        intent = new Intent(GenerateTicketActivity2.this, AllTicketsActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-208970646132551L), userPhone);
        startActivity(intent);
    }

    /**
     * Checks the form, builds one text body from the ticket details and the user's input, and
     * sends it only when an issue type was chosen and the contact number passes both checks; both
     * checks always run, so each field shows its own error at once.
     */
    private void submitIssueReport(
            TextView issueError,
            EditText phone,
            EditText issueDesc,
            String bus_no,
            String bus_route,
            String bus_time,
            String bus_validity,
            String ticket_count,
            String transaction_type,
            String ticket_id,
            View v) {
        boolean issueSelected = true, contactValid = true;
        // A matching issueType counts as no issue chosen; issueType changes only when the radio
        // listener in showReportIssueDialog stores a button label.
        if (issueType.equalsIgnoreCase(StringDecryptor.decrypt(-208146012411719L))) {
            issueError.setError(getResources().getString(R.string.select_issue));
            issueError.setTextColor(getResources().getColor(R.color.red_ticket_bg));
            Toast.makeText(GenerateTicketActivity2.this, getResources().getString(R.string.select_issue), Toast.LENGTH_SHORT).show();
            issueSelected = false;
        }

        String mobile = phone.getText().toString();
        String message = issueDesc.getText().toString();
        // matches() requires the whole entered number to fit the pattern, not just part of it.
        Pattern mn = Pattern.compile(StringDecryptor.decrypt(-208150307379015L));
        Matcher mobileMatch = mn.matcher(mobile);
        // One specific value is caught before the pattern test, so it gets the "enter contact
        // number" error instead of the "valid number" one.
        if (mobile.equalsIgnoreCase(StringDecryptor.decrypt(-208180372150087L))) {
            phone.setError(getResources().getString(R.string.enter_contact_number));
            contactValid = false;
        } else if (!mobileMatch.matches()) {
            phone.setError(getResources().getString(R.string.enter_valid_contact_number));
            contactValid = false;
        }

        // Built even when validation fails; fixed labels alternate with bus number, route, time,
        // validity, the two stop indexes from this activity's fields, count, transaction type,
        // chosen issue and the free text.
        String issue = StringDecryptor.decrypt(-208184667117383L) + bus_no
                + StringDecryptor.decrypt(-208240501692231L) + bus_route
                + StringDecryptor.decrypt(-208296336267079L) + bus_time
                + StringDecryptor.decrypt(-208365055743815L) + bus_validity
                + StringDecryptor.decrypt(-208438070187847L) + startStopIndex
                + StringDecryptor.decrypt(-208506789664583L) + endStopIndex
                + StringDecryptor.decrypt(-208566919206727L) + ticket_count
                + StringDecryptor.decrypt(-208635638683463L) + transaction_type
                + StringDecryptor.decrypt(-208669998421831L) + issueType
                + StringDecryptor.decrypt(-208708653127495L) + message;

        // The reply goes to IssueResponseHandler, which toasts the result and dismisses the dialog
        // through the shared field.
        if (issueSelected && contactValid) {
            IssueRequest issueRequest = new IssueRequest(userPhone, ticket_id, issue, mobile, StringDecryptor.decrypt(-208773077636935L));
            ticketModel.reportissue(issueRequest).observe(GenerateTicketActivity2.this, new IssueResponseHandler(this));
        } else {
            Toast.makeText(GenerateTicketActivity2.this, getResources().getString(R.string.please_enter_details), Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissNeedHelpDialog(View v) {
        dialog.dismiss();
    }

    /**
     * Builds a URI from a fixed prefix, the support number and URL-encoded R.string.whatsapp_msg
     * text, then starts an activity for it. With a last booking it first fills the message from
     * that booking and stored preferences, and on any exception retries with this screen's own
     * fields; without one the URI carries only the number. helpButton is the dialog's cancel
     * button, so clicking it closes the dialog whichever branch ran.
     */
    private void shareViaWhatsApp(UserBookings lastBooking, Button helpButton, View v) {
        if (lastBooking != null) {
            try {
                // URLEncoder.encode throws UnsupportedEncodingException for an unknown charset
                // name, and startActivity throws when no app handles the intent; either one sends
                // control to the second attempt below.
                String url = StringDecryptor.decrypt(-206874702092103L) + supportNumber + StringDecryptor.decrypt(-207033615882055L) + URLEncoder.encode(getResources()
                        .getString(R.string.whatsapp_msg,
                                userPhone,
                                lastBooking.getBooking_id(),
                                prefs.getString(StringDecryptor.decrypt(-207063680653127L), StringDecryptor.decrypt(-207123810195271L)),
                                prefs.getString(StringDecryptor.decrypt(-207128105162567L), StringDecryptor.decrypt(-207196824639303L)),
                                prefs.getString(StringDecryptor.decrypt(-207201119606599L), StringDecryptor.decrypt(-207248364246855L)),
                                prefs.getString(StringDecryptor.decrypt(-207256954181447L), StringDecryptor.decrypt(-207321378690887L)),
                                prefs.getString(StringDecryptor.decrypt(-207325673658183L), StringDecryptor.decrypt(-207394393134919L)),
                                category,
                                busNumber,
                                lastBooking.getRoute_long_name(),
                                lastBooking.getAgency(),
                                busAgency), StringDecryptor.decrypt(-207398688102215L));

                Intent sendIntent = new Intent(StringDecryptor.decrypt(-207424457905991L));
                sendIntent.setData(Uri.parse(url));
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Second attempt: the message arguments come from the journey fields set in
                    // onCreate, with the float fare turned into text by String.valueOf.
                    String url = StringDecryptor.decrypt(-207540422022983L) + supportNumber + StringDecryptor.decrypt(-207699335812935L) + URLEncoder.encode(getResources()
                            .getString(R.string.whatsapp_msg,
                                    userPhone, passengerName, fromLocation, toLocation, String.valueOf(fare), travelDate, travelTime, category, busNumber, routeName, agencyName, busAgency), StringDecryptor.decrypt(-207729400584007L));

                    Intent sendIntent = new Intent(StringDecryptor.decrypt(-207755170387783L));
                    sendIntent.setData(Uri.parse(url));
                    startActivity(sendIntent);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        } else {
            // A failure to start this intent is printed and ignored, and the dialog still closes
            // below.
            String url = StringDecryptor.decrypt(-207871134504775L) + supportNumber;
            Intent sendIntent = new Intent(StringDecryptor.decrypt(-208030048294727L));
            sendIntent.setData(Uri.parse(url));
            try {
                startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        helpButton.callOnClick();
    }

    /**
     * With the matching status and ask_feedback true, this cancels any open dialog and shows
     * FeedbackDialogFragment carrying the reply's id; any other status toasts the reply's
     * description. A null reply does nothing, and any exception, such as a null status, is
     * recorded to Crashlytics as a fixed message.
     */
    private void handleFeedbackResponse(FeedbackResponse response) {
        try {
            if (response != null) {
                String status = response.getStatus();
                if (status.equalsIgnoreCase(StringDecryptor.decrypt(-208803142408007L))) {
                    boolean askFeedback = response.getData().getAsk_feedback();
                    if (askFeedback) {
                        try {
                            // Closed first so the feedback fragment doesn't stack on a help or
                            // report dialog; a failure here doesn't stop the fragment from
                            // showing.
                            if (dialog != null)
                                dialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            FeedbackDialogFragment dialogFragment = FeedbackDialogFragment.newInstance();
                            int id = response.getData().getId();
                            dialogFragment.setDeviceId(id);
                            dialogFragment.setFeedbackType(StringDecryptor.decrypt(-208837502146375L));
                            showFeedbackDialog(dialogFragment);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                } else {
                    String description = response.getDescription();
                    ToastHelper.show(this, description, Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(StringDecryptor.decrypt(-208867566917447L)));
        }
    }

    /**
     * Equal indexes, including the 0/0 set when the intent has no extras, count as invalid: both
     * names get fixed values and a toast shows. Otherwise each name is looked up, for example
     * indexes 2 and 5 give indexedStops.get(2).second and get(5).second, and a view is written
     * only when its name differs from the compared string. On any exception both names are reset
     * and the views keep their old text.
     */
    public final void updateStopNames() {
        if (startStopIndex == endStopIndex) {
            startStopName = StringDecryptor.decrypt(-206213277128519L);
            endStopName = StringDecryptor.decrypt(-206217572095815L);
            Toast.makeText(this, StringDecryptor.decrypt(-206221867063111L), Toast.LENGTH_SHORT).show();
        } else {
            try {
                startStopName = getStopName(startStopIndex);
                endStopName = getStopName(endStopIndex);
                if (!startStopName.equalsIgnoreCase(StringDecryptor.decrypt(-206355011049287L))) {
                    startingStopView.setText(startStopName);
                }

                if (!endStopName.equalsIgnoreCase(StringDecryptor.decrypt(-206359306016583L))) {
                    endingStopView.setText(endStopName);
                }
            } catch (Exception e) {
                startStopName = StringDecryptor.decrypt(-206363600983879L);
                endStopName = StringDecryptor.decrypt(-206367895951175L);
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * The stored flag defaults to true when unset, so feedback is checked unless it was turned
     * off. The reply is observed with this activity as owner and goes to handleFeedbackResponse.
     */
    public final void checkFeedback() {
        try {
            boolean ask_feedback = prefs.getBoolean(StringDecryptor.decrypt(-204783053018951L), true);
            if (!ask_feedback) return;
            FeedbackViewModel feedbackViewModel = new FeedbackViewModel();
            FeedbackRequest feedbackRequest = new FeedbackRequest(userPhone);
            feedbackViewModel.check_feedback(feedbackRequest).observe(this, response -> {
                handleFeedbackResponse(response);
            });
        } catch (Exception es) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(StringDecryptor.decrypt(-204856067462983L) + es));
        }

    }

    /**
     * Any exception from showing, for example once the activity's state has been saved, is
     * recorded instead of crashing the screen.
     */
    public final void showFeedbackDialog(FeedbackDialogFragment feedbackDialogFragment) {
        try {
            feedbackDialogFragment.show(getSupportFragmentManager(), StringDecryptor.decrypt(-204972031579975L));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Duration 0 is Snackbar.LENGTH_LONG.
     */
    public final void showErrorSnackbar() {
        Snackbar snackbar = Snackbar.make(backgroundLayout, StringDecryptor.decrypt(-206698608432967L), 0);
        snackbar.setBackgroundTint(getResources().getColor(R.color.red_ticket_bg));
        snackbar.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    @SuppressLint({"SourceLockedOrientationActivity", "CommitPrefEdits"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate and before any layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        //Block screenshot
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_generate_ticket);

        TextView powered = findViewById(R.id.tv_powered_by);
        // A marquee TextView only scrolls while it is selected.
        powered.setSelected(true);

        AppUtils.setPoweredByText(this, powered);

        // Each read gives a default, so a missing key yields that default instead of null, and the
        // equalsIgnoreCase calls below can rely on it.
        prefs = getSharedPreferences(StringDecryptor.decrypt(-202691403945799L), Context.MODE_PRIVATE);
        userPhone = prefs.getString(StringDecryptor.decrypt(-202777303291719L), StringDecryptor.decrypt(-202820252964679L));
        userName = prefs.getString(StringDecryptor.decrypt(-202824547931975L), StringDecryptor.decrypt(-202897562376007L));
        category = prefs.getString(StringDecryptor.decrypt(-202910447277895L), StringDecryptor.decrypt(-202940512048967L));
        showNotice = prefs.getBoolean(StringDecryptor.decrypt(-202949101983559L), false);
        busAgency = prefs.getString(StringDecryptor.decrypt(-203056476165959L), StringDecryptor.decrypt(-203116605708103L));
        showHelp = prefs.getBoolean(StringDecryptor.decrypt(-203120900675399L), false);
        supportNumber = prefs.getString(StringDecryptor.decrypt(-203189620152135L), StringDecryptor.decrypt(-203219684923207L));


        // Remaps category from one stored value to another; bindTicketData later overwrites it
        // with the ticket's own category.
        if (category.equalsIgnoreCase(StringDecryptor.decrypt(-203223979890503L))) {
            category = StringDecryptor.decrypt(-203245454726983L);
        } else if (category.equalsIgnoreCase(StringDecryptor.decrypt(-203254044661575L))) {
            category = StringDecryptor.decrypt(-203284109432647L);
        }

        payNowButton = (Button) findViewById(R.id.btn_payNow);

        activeTicketView = findViewById(R.id.tv_activeTicket);
        ticketLayout = findViewById(R.id.rv_ticket);
        backgroundLayout = findViewById(R.id.rv_background);
        RelativeLayout allTicketsV = findViewById(R.id.rv_allTickets);
        tvFarePerTicket = findViewById(R.id.tv_farePerTicket);
        tvTicketCount = findViewById(R.id.tv_ticketCount);

        busNumberView = findViewById(R.id.tv_busRegNum);
        routeNameView = findViewById(R.id.tv_busRoute);
        totalFareView = findViewById(R.id.tv_totalFare);
        busTypeView = findViewById(R.id.tv_busType);
        ticketIdView = findViewById(R.id.tv_ticketID);
        bookingTimeView = findViewById(R.id.tv_bookingTime);

        startingStopView = findViewById(R.id.tv_startingStop);
        endingStopView = findViewById(R.id.tv_endingStop);
        journeyLabelView = findViewById(R.id.tv_5);
        journeyInfoView = findViewById(R.id.tv_6);
        passTitleView = findViewById(R.id.tv_7);

        showQrLayout = findViewById(R.id.rv_showQR);
        qrLayout = findViewById(R.id.rv_QR);
        qrImage = findViewById(R.id.img_ticketQR);
        closeButton = findViewById(R.id.iv_close);
        expiredIcon = findViewById(R.id.iv_ticket_expire);

        helpLayout = findViewById(R.id.rv_help);
        // Without help, the help layout is removed and the all-tickets button is re-anchored with
        // ALIGN_PARENT_END.
        if (!showHelp) {
            helpLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) allTicketsV.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            allTicketsV.setLayoutParams(layoutParams);
        } else {
            helpLayout.setVisibility(View.VISIBLE);
        }

        intent = getIntent();
        Bundle bundle = intent.getExtras();

        String ticketFor;
        boolean isTicketAvailable;
        // The first ticketFor value takes the ticket, journey details and the back and visibility
        // flags from extras and marks the ticket as not yet available. The second takes the ticket
        // and an availability flag. Any other value takes those two and reads the journey details
        // from preferences.
        if (bundle != null) {
            ticketFor = bundle.getString(StringDecryptor.decrypt(-203292699367239L), StringDecryptor.decrypt(-203331354072903L));
            timestamp = bundle.getLong(StringDecryptor.decrypt(-203352828909383L));
            startTime = bundle.getLong(StringDecryptor.decrypt(-203425843353415L));
            isReturnTrip = bundle.getBoolean(StringDecryptor.decrypt(-203520332633927L));
            if (ticketFor.equalsIgnoreCase(StringDecryptor.decrypt(-203601937012551L))) {
                ticket = (Tickets) bundle.get(StringDecryptor.decrypt(-203627706816327L));
                fromLocation = bundle.getString(StringDecryptor.decrypt(-203674951456583L), StringDecryptor.decrypt(-203735080998727L));
                toLocation = bundle.getString(StringDecryptor.decrypt(-203739375966023L), StringDecryptor.decrypt(-203808095442759L));
                travelTime = bundle.getString(StringDecryptor.decrypt(-203812390410055L), StringDecryptor.decrypt(-203881109886791L));
                travelDate = bundle.getString(StringDecryptor.decrypt(-203885404854087L), StringDecryptor.decrypt(-203919764592455L));
                fare = bundle.getFloat(StringDecryptor.decrypt(-203924059559751L), 0);
                passengerName = bundle.getString(StringDecryptor.decrypt(-203971304200007L), StringDecryptor.decrypt(-204014253872967L));
                finishOnBack = bundle.getBoolean(StringDecryptor.decrypt(-204018548840263L), false);
                hideAllTickets = bundle.getBoolean(StringDecryptor.decrypt(-204040023676743L), false);
                isTicketAvailable = false;
            } else if (ticketFor.equalsIgnoreCase(StringDecryptor.decrypt(-204125923022663L))) {
                ticket = (Tickets) bundle.get(StringDecryptor.decrypt(-204147397859143L));
                isTicketAvailable = bundle.getBoolean(StringDecryptor.decrypt(-204177462630215L), true);
            } else {
                ticket = (Tickets) bundle.get(StringDecryptor.decrypt(-204198937466695L));
                isTicketAvailable = bundle.getBoolean(StringDecryptor.decrypt(-204246182106951L), true);
                passengerName = prefs.getString(StringDecryptor.decrypt(-204267656943431L), StringDecryptor.decrypt(-204310606616391L));
                travelDate = prefs.getString(StringDecryptor.decrypt(-204314901583687L), StringDecryptor.decrypt(-204379326093127L));
                fromLocation = prefs.getString(StringDecryptor.decrypt(-204383621060423L), StringDecryptor.decrypt(-204443750602567L));
                travelTime = prefs.getString(StringDecryptor.decrypt(-204448045569863L), StringDecryptor.decrypt(-204516765046599L));
                toLocation = prefs.getString(StringDecryptor.decrypt(-204521060013895L), StringDecryptor.decrypt(-204589779490631L));
                fare = Float.parseFloat(prefs.getString(StringDecryptor.decrypt(-204594074457927L), StringDecryptor.decrypt(-204641319098183L)));
            }
        } else {
            // Without extras every display field gets a default and ticket stays null, so
            // whichever branch below calls bindTicketData shows the active-ticket notice.
            ticketFor = StringDecryptor.decrypt(-204649909032775L);
            ticketTag = StringDecryptor.decrypt(-204671383869255L);
            category = StringDecryptor.decrypt(-204675678836551L);
            isAc = false;
            startStopName = StringDecryptor.decrypt(-204684268771143L);
            endStopName = StringDecryptor.decrypt(-204688563738439L);
            startStopIndex = 0;
            endStopIndex = 0;
            ticketCount = StringDecryptor.decrypt(-204692858705735L);
            agencyName = StringDecryptor.decrypt(-204701448640327L);
            fare = 0f;
            passengerName = StringDecryptor.decrypt(-204727218444103L);
            isTicketAvailable = true;
        }

        if(hideAllTickets) allTicketsV.setVisibility(View.GONE);
        else allTicketsV.setVisibility(View.VISIBLE);

        ticketModel = new TicketModel();
        // With finishOnBack it defers to onBackPressed, which finishes the screen. Otherwise it
        // opens MainActivity with CLEAR_TOP, passing the phone and a true flag, and finishes this
        // screen. onBackPressed calls this listener when finishOnBack is false, so the two stay in
        // step.
        closeButton.setOnClickListener(v -> {
            if(finishOnBack)
            {
                onBackPressed();
            }else {
                Intent intent1 = new Intent(GenerateTicketActivity2.this, MainActivity.class);
                intent1.putExtra(StringDecryptor.decrypt(-91971442022215L), this.userPhone);
                intent1.putExtra(StringDecryptor.decrypt(-92014391695175L), true);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
            }
        });

        // Enlarges the QR by hiding the ticket card; qrLayout's own click listener reverses this.
        showQrLayout.setOnClickListener(v -> {
            qrLayout.setVisibility(View.VISIBLE);
            ticketLayout.setVisibility(View.GONE);
        });

        qrLayout.setOnClickListener(this::showTicketCard);

        helpLayout.setOnClickListener(this::onHelpClicked);

        // The timer starts before the dialog and before any loading, so a load that never reports
        // back still ends the screen after 15 seconds.
        startTimeout();

        // Made non-cancelable so the user can't dismiss it; only code closes it.
        progressDialog = ProgressDialog.show(this, StringDecryptor.decrypt(-204731513411399L), getResources().getString(R.string.getting_ticket), true);
        progressDialog.setCancelable(false);

        if (ticketFor.equalsIgnoreCase(StringDecryptor.decrypt(-204735808378695L))) {
            try {
                long currentTime = new Date().getTime();
                // Feedback is checked only within 60000 ms of the extra's timestamp: sent 45 s ago
                // gives 45000 ≤ 60000 and checks, 90 s ago skips. A missing extra reads as 0, so
                // the gap is huge and the check is skipped.
                if (currentTime - timestamp <= 60000) checkFeedback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindTicketData();
        } else if (ticketFor.equalsIgnoreCase(StringDecryptor.decrypt(-204761578182471L))) {
            // A missing ticket or a false availability flag fetches the booking from the server
            // instead of binding now.
            if (!isTicketAvailable || ticket == null) {
                fetchBookingDetails();
            } else {
                bindTicketData();
            }
        } else {
            bindTicketData();
        }
        allTicketsV.setOnClickListener(this::openAllTickets);

    }

    public void startTimeout() {
        // 15000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        timeoutTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The toast shows only if the dialog was still up, but onBackPressed runs either
                // way, so the screen closes 15 seconds after opening unless the timer is cancelled
                // first.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    Toast.makeText(GenerateTicketActivity2.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                }
                onBackPressed();
            }
        };

        timeoutTimer.start();
    }

    /**
     * The cancel and the isShowing check let this run more than once; bindTicketData calls it even
     * right after fetchBookingDetails already has.
     */
    public void stopLoadingDialog(String str) {
        // The formatted event message is built but not used
        String.format(StringDecryptor.decrypt(-206372190918471L), StringDecryptor.decrypt(-206642773858119L), ticketTag, userPhone, str);
        if (timeoutTimer != null)
            timeoutTimer.cancel();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * When the stored booking id is empty, nothing is requested and nothing here stops the dialog,
     * so the timer's onFinish ends the screen.
     */
    public final void fetchBookingDetails() {
        String bookingId = prefs.getString(StringDecryptor.decrypt(-205032161122119L), StringDecryptor.decrypt(-205075110795079L));
        if (!bookingId.isEmpty()) {
            ticketModel.viewBooking(userPhone, bookingId).observe(this, new Observer<ViewBooking>() {
                @Override
                public void onChanged(ViewBooking response) {

                    // The dialog and timer stop on every reply, null included.
                    stopLoadingDialog(StringDecryptor.decrypt(-109619462641479L));
                    if (response != null) {
                        String message = response.getMessage();
                        // On the matching message the booking is mapped into a Tickets object and
                        // passed to TicketNavigator with this activity as both context and
                        // listener; otherwise ticket is cleared. bindTicketData runs in every
                        // case, so a failed lookup shows the active-ticket notice.
                        if (message.equalsIgnoreCase(StringDecryptor.decrypt(-109688182118215L))) {
                            ticket = BookingMapper.toTickets(response.getData().getOtpData().getBooking());
                            TicketNavigator.open(GenerateTicketActivity2.this, GenerateTicketActivity2.this, ticket);
                        } else {
                            ticket = null;
                        }
                    } else {
                        ticket = null;
                    }

                    bindTicketData();

                    isLoading = false;
                }
            });
        }
    }

    /**
     * Base64.DEFAULT wraps lines every 76 characters and ends with a newline, and these breaks
     * become part of the QR content. A 300-character ASCII JSON gives 400 Base64 characters.
     */
    public String base64Encode(String toEncode) {
        byte[] data = toEncode.getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Empty, so a call from TicketNavigator.open leaves the screen as it is.
     */
    @Override
    public void onTicketsLoaded(boolean loaded, List<Tickets> tickets) {

    }

    @Override
    public void onLoadingChanged(boolean success) {

    }

    /**
     * The QR holds the Base64 text of the JSON, not the JSON itself, drawn at 1000 by 1000; a
     * WriterException is printed and the previous image stays.
     */
    public void generateQrCode(JSONObject jsonObject) {
        String data = jsonObject.toString();
        String encodedQRData = base64Encode(data);
        QRCodeWriter writer = new QRCodeWriter();
        try {
            int size = 1000;
            BitMatrix bitMatrix = writer.encode(encodedQRData, BarcodeFormat.QR_CODE, size, size);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(bitMatrix);
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * The DAO read runs off the main thread, and onPostExecute runs on it to show the help dialog.
     */
    public final void loadLastBooking() {
        @SuppressLint("StaticFieldLeak")
        class GetTasks extends AsyncTask<Void, Void, List<UserBookings>> {
            @Override
            protected List<UserBookings> doInBackground(Void... voids) {
                List<UserBookings> taskList = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().bookingDao().getLast();
                return taskList;
            }

            @Override
            protected void onPostExecute(List<UserBookings> userBookings) {
                super.onPostExecute(userBookings);
                try {
                    // A null or empty list makes this line throw, so the dialog opens with null
                    // and shareViaWhatsApp uses its number-only URI.
                    UserBookings lastBooking = userBookings.get(0);
                    showNeedHelpDialog(lastBooking);
                } catch (Exception e) {
                    showNeedHelpDialog(null);
                }
            }
        }
        GetTasks t = new GetTasks();
        t.execute();
    }

    /**
     * The new dialog replaces any earlier reference in the shared field. Cancel dismisses through
     * that field, and accept passes the cancel button so shareViaWhatsApp can close the dialog by
     * clicking it.
     */
    public final void showNeedHelpDialog(UserBookings lastBooking) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.need_help_dialog, null);
        builder.setView(view);

        Button cancelButton = view.findViewById(R.id.btn_cancel);
        Button acceptButton = view.findViewById(R.id.btn_accept);
        cancelButton.setOnClickListener(this::dismissNeedHelpDialog);
        acceptButton.setOnClickListener(v -> shareViaWhatsApp(lastBooking, cancelButton, v));

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Non-cancelable, so only its cancel button, IssueResponseHandler or handleFeedbackResponse
     * closes it. The chosen issue is written into the activity's issueType, which keeps its value
     * when a later dialog opens.
     */
    public final void showReportIssueDialog(
            String bus_no, String bus_route, String bus_time,
            String ticket_count, String ticket_id, String transaction_type, String bus_validity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.ticket_report_issue, null);
        builder.setView(view);
        RadioGroup radioGroup = view.findViewById(R.id.rg_issues);
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button send = view.findViewById(R.id.btn_send);
        EditText issueDesc = view.findViewById(R.id.edit_issue);
        EditText phone = view.findViewById(R.id.edit_contact);
        TextView issueError = view.findViewById(R.id.tv_2);
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            RadioButton radioButton = radioGroup1.findViewById(i);
            // RadioGroup reports -1 when the check is cleared; findViewById then finds no button,
            // so the label is read only for a real id.
            if (i != -1) {
                issueType = radioButton.getText().toString();
            }
        });
        cancel.setOnClickListener(v -> {
            if (dialog != null) dialog.dismiss();
        });
        send.setOnClickListener(v -> submitIssueReport(issueError, phone, issueDesc, bus_no, bus_route, bus_time, bus_validity,
                ticket_count, transaction_type, ticket_id, v));

        // Create and show the dialog
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns a fixed default for position -1 or when the lookup throws, such as an index past the
     * end. With three stops, position 2 gives the third name and position 3 gives the default.
     */
    public final String getStopName(int position) {
        String stopName = StringDecryptor.decrypt(-206208982161223L);
        if (position != -1) {
            try {
                stopName = indexedStops.get(position).second;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stopName;
    }

    /**
     * Binds the last row of the stored tickets; with no rows, ticket keeps its current value
     * before binding. An exception thrown while binding clears ticket but doesn't bind again.
     */
    public final void loadLastTicket() {
        if(category.equalsIgnoreCase(StringDecryptor.decrypt(-205938399221575L))) {
            // The formatted event message is built but not used
            String.format(StringDecryptor.decrypt(-205946989156167L), StringDecryptor.decrypt(-206161737520967L), ticketTag, userPhone);
        }
        @SuppressLint("StaticFieldLeak")
        class GetTasks extends AsyncTask<Void, Void, List<Tickets>> {
            @Override
            protected List<Tickets> doInBackground(Void... voids) {
                return DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().ticketDao().getLast();
            }

            @Override
            protected void onPostExecute(List<Tickets> tickets) {
                super.onPostExecute(tickets);
                try {
                    if (tickets != null && !tickets.isEmpty())
                        ticket = tickets.get(tickets.size() - 1);
                    bindTicketData();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    ticket = null;
                }
            }
        }
        GetTasks t = new GetTasks();
        t.execute();
    }

    public final void saveTicketToDb() {
        @SuppressLint("StaticFieldLeak")
        class SaveTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                UserTickets ticket2 = new UserTickets();
                try {
                    ticket2.setAc(ticket.is_ac());
                    ticket2.setAmount_payable_by_user(ticket.getAmount_payable_by_user());
                    ticket2.setBooking_id(ticket.getBooking_id());
                    ticket2.setBooking_time(ticket.getBooking_time());
                    ticket2.setBus_agency(ticket.getBus_agency());
                    ticket2.setBus_number(ticket.getBus_number());
                    ticket2.setBus_route_long_name(ticket.getBus_route_long_name());
                    ticket2.setCategory(ticket.getCategory());
                    ticket2.setDescription(ticket.getDescription());
                    ticket2.setFare(ticket.getTotal_fare());
                    ticket2.setFare_per_ticket(ticket.getFare_per_ticket());
                    ticket2.setMessage(ticket.getMessage());
                    ticket2.setTicket_count(ticket.getTicket_count());
                    ticket2.setTicket_end_stop_idx(ticket.getTicket_end_stop_idx());
                    ticket2.setTicket_end_stop_name(ticket.getTicket_end_stop_name());
                    ticket2.setTicket_id(ticket.getTicket_id());
                    ticket2.setTicket_start_stop_idx(ticket.getTicket_start_stop_idx());
                    ticket2.setTicket_start_stop_name(ticket.getTicket_start_stop_name());
                    ticket2.setTotal_fare(ticket.getTotal_fare());
                    ticket2.setTransaction_status(ticket.getTransaction_status());
                    ticket2.setTransaction_type(ticket.getTransaction_type());
                    ticket2.setValidity(ticket.getValidity());
                    ticket2.setValidity_stop_idx(ticket.getValidity_stop_idx());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }

        SaveTask st = new SaveTask();
        st.execute();
    }

    /**
     * Paints the background and the QR button the same colour; later calls in bindTicketData
     * override earlier ones, so the last matching rule wins.
     */
    public final void setThemeColor(int colorResId) {
        backgroundLayout.setBackgroundColor(getResources().getColor(colorResId));
        showQrLayout.setBackgroundColor(getResources().getColor(colorResId));
    }

    /**
     * bringToFront lifts the icon above its siblings in the parent's drawing order.
     */
    public final void showExpiredIcon() {
        expiredIcon.setVisibility(View.VISIBLE);
        expiredIcon.bringToFront();
    }

    @SuppressLint("StaticFieldLeak")
    public final void buildIndexedStops() {
        Pair<Integer, String>[] pairs = new Pair[stopNames.size()];

        for (int i = 0; i < stopNames.size(); i++) {
            pairs[i] = new Pair<>(i, stopNames.get(i));
        }

        indexedStops = Arrays.asList(pairs);
    }

    /**
     * Every loading path ends here. It stops the loader, then either renders the ticket or, when
     * ticket is null, shows only the active-ticket notice.
     */
    public void bindTicketData() {
        stopLoadingDialog(StringDecryptor.decrypt(-205079405762375L));
        if (progressDialog != null) progressDialog.dismiss();

        if (ticket != null) {
            agencyName = ticket.getBus_agency().toUpperCase();
            // Overwrites the category read from preferences, so the help message built afterwards
            // uses the ticket's own category.
            category = ticket.getCategory();
            String total_fare = String.valueOf(ticket.getAmount_payable_by_user());
            String ticket_id = ticket.getTicket_id();
            routeName = ticket.getBus_route_long_name();
            // Only for one category are the stop indexes resolved through indexedStops; a name
            // still equal to the compared string afterwards is replaced with the name stored on
            // the ticket.
            if (category.equalsIgnoreCase(StringDecryptor.decrypt(-205130945369927L))) {
                startStopIndex = ticket.getTicket_start_stop_idx();
                endStopIndex = ticket.getTicket_end_stop_idx();
                updateStopNames();
                if (startStopName.equalsIgnoreCase(StringDecryptor.decrypt(-205139535304519L)))
                    startStopName = ticket.getTicket_start_stop_name();
                if (endStopName.equalsIgnoreCase(StringDecryptor.decrypt(-205143830271815L)))
                    endStopName = ticket.getTicket_end_stop_name();
            }
            String booking_time = ticket.getBooking_time();
            busNumber = ticket.getBus_number();
            float fare_per_ticket = ticket.getFare_per_ticket();
            String validity = ticket.getValidity();
            isAc = ticket.is_ac();
            ticketCount = String.valueOf(ticket.getTicket_count());

            // JSONObject.put with a null value removes the key, so a missing field such as
            // validity is simply absent; a JSONException skips the remaining puts and the QR is
            // still made from whatever was added.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt(-205148125239111L), busNumber);
                jsonObject.put(StringDecryptor.decrypt(-205195369879367L), routeName);
                jsonObject.put(StringDecryptor.decrypt(-205238319552327L), booking_time);
                jsonObject.put(StringDecryptor.decrypt(-205294154127175L), validity);
                jsonObject.put(StringDecryptor.decrypt(-205332808832839L), ticket_id);
                jsonObject.put(StringDecryptor.decrypt(-205375758505799L), fare_per_ticket);
                jsonObject.put(StringDecryptor.decrypt(-205397233342279L), agencyName);
                jsonObject.put(StringDecryptor.decrypt(-205427298113351L), StringDecryptor.decrypt(-205461657851719L));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            generateQrCode(jsonObject);

            // For this category the fare text becomes a fixed string, the stop views are hidden,
            // pink is used and the fare per ticket shown is forced to 10. The QR above was already
            // built with the ticket's own fare: a fare of 15 stays 15.0 in the QR while the screen
            // shows the rupees text followed by 10.0.
            if (category.equalsIgnoreCase(StringDecryptor.decrypt(-205491722622791L))) {
                total_fare = StringDecryptor.decrypt(-205500312557383L);
                setThemeColor(R.color.pink_ticket_bg);
                startingStopView.setVisibility(View.GONE);
                endingStopView.setVisibility(View.GONE);
                journeyLabelView.setVisibility(View.GONE);
                journeyInfoView.setVisibility(View.GONE);
                passTitleView.setText(getResources().getString(R.string.one_journey_pass));
                passTitleView.setTypeface(null, Typeface.BOLD);
                fare_per_ticket = 10f;
            } else {
                // Theme and label are set only with both agency and id present and the id not
                // equal to the compared string, so otherwise busTypeLabel keeps its constructor
                // default. The first match wins: two AC agency checks, one agency check without
                // AC, then a default. A bus number containing either fixed substring then switches
                // to light blue whatever the label.
                if (agencyName != null && ticket_id != null && !ticket_id.equalsIgnoreCase(StringDecryptor.decrypt(-205517492426567L))) {

                    if (isAc && agencyName.equalsIgnoreCase(StringDecryptor.decrypt(-205521787393863L))) {
                        busTypeLabel = StringDecryptor.decrypt(-205538967263047L);
                        setThemeColor(R.color.red_ticket_bg);
                    } else if (isAc && agencyName.equalsIgnoreCase(StringDecryptor.decrypt(-205551852164935L))) {
                        busTypeLabel = StringDecryptor.decrypt(-205577621968711L);
                        setThemeColor(R.color.blue_ticket_bg);
                    } else if (agencyName.equalsIgnoreCase(StringDecryptor.decrypt(-205590506870599L))) {
                        busTypeLabel = StringDecryptor.decrypt(-205607686739783L);
                        setThemeColor(R.color.green_ticket_bg);
                    } else {
                        busTypeLabel = StringDecryptor.decrypt(-205637751510855L);
                        setThemeColor(R.color.orange_ticket_bg);
                    }
                    if(busNumber.contains(StringDecryptor.decrypt(-205667816281927L)) || busNumber.contains(StringDecryptor.decrypt(-205697881052999L))){
                        setThemeColor(R.color.light_blue_bus);
                    }
                }
                // total_fare comes from String.valueOf on a number, so this cut normally does not
                // happen; when it does, only the first character is dropped before the prefix is
                // added below.
                if (total_fare.startsWith(getResources().getString(R.string.rupees))) {
                    total_fare = total_fare.substring(1);
                }
            }

            payNowButton.setVisibility(View.GONE);
            totalFareView.setText(getResources().getString(R.string.rupees) + total_fare);

            // An id equal to the compared string shows the notice and error snackbar instead of
            // the card, though the fields below are still filled.
            if (ticket_id != null && ticket_id.equalsIgnoreCase(StringDecryptor.decrypt(-205727945824071L))) {
                activeTicketView.setVisibility(View.VISIBLE);
                ticketLayout.setVisibility(View.GONE);
                showErrorSnackbar();
            } else {
                activeTicketView.setVisibility(View.GONE);
                ticketLayout.setVisibility(View.VISIBLE);
            }

            tvTicketCount.setText(ticketCount);
            tvFarePerTicket.setText(getResources().getString(R.string.rupees) + fare_per_ticket);
            busNumberView.setText(busNumber);
            ticketIdView.setText(ticket_id);
            busTypeView.setText(busTypeLabel);
            // Fixed default used when routeName is null. The first matching substring, tested in
            // order on the upper-cased name, is replaced; a name matching none of the first five
            // is used as it is, and the final else runs only when the name contains the fifth. The
            // result is upper-cased once more for display.
            String routeN = StringDecryptor.decrypt(-205934104254279L);
            if (this.routeName != null) {
                if (this.routeName.toUpperCase().contains(StringDecryptor.decrypt(-205732240791367L)))
                    routeN = this.routeName.toUpperCase().replace(StringDecryptor.decrypt(-205749420660551L), StringDecryptor.decrypt(-205766600529735L));
                else if (this.routeName.toUpperCase().contains(StringDecryptor.decrypt(-205770895497031L)))
                    routeN = this.routeName.toUpperCase().replace(StringDecryptor.decrypt(-205796665300807L), StringDecryptor.decrypt(-205822435104583L));
                else if (this.routeName.toUpperCase().contains(StringDecryptor.decrypt(-205826730071879L)))
                    routeN = this.routeName.toUpperCase().replace(StringDecryptor.decrypt(-205839614973767L), StringDecryptor.decrypt(-205852499875655L));
                else if (this.routeName.toUpperCase().contains(StringDecryptor.decrypt(-205856794842951L)))
                    routeN = this.routeName.toUpperCase().replace(StringDecryptor.decrypt(-205878269679431L), StringDecryptor.decrypt(-205899744515911L));
                else if (!this.routeName.toUpperCase().contains(StringDecryptor.decrypt(-205904039483207L)))
                    routeN = this.routeName;
                else routeN = this.routeName.toUpperCase().replace(StringDecryptor.decrypt(-205916924385095L), StringDecryptor.decrypt(-205929809286983L));
            }
            routeNameView.setText(routeN.toUpperCase());
            // Parsed with sdf and shown with destDate; a parse failure shows the raw text, and a
            // null booking time leaves the view untouched.
            try {
                Date date = null;
                if (booking_time != null)
                    date = sdf.parse(booking_time);
                if (date != null)
                    bookingTimeView.setText(destDate.format(date));
            } catch (ParseException e) {
                bookingTimeView.setText(booking_time);
                e.printStackTrace();
            }
            startingStopView.setText(startStopName);
            endingStopView.setText(endStopName);
            Date systemDate = null;
            Date ticketValidDate = null;
            // The ticket is expired once the current time is past its validity
            try {
                if (validity != null) {
                    systemDate = new Date();
                    // Formatting now and parsing it back drops any detail that sdf's pattern does
                    // not carry, so now and the validity are compared at the same precision.
                    systemDate = sdf.parse(sdf.format(systemDate));
                    try {
                        // Validity is tried in sdf's pattern first, then fallbackSdf's. If both
                        // fail, the ParseException handler below treats the ticket as not expired
                        // and writes the raw booking time into the booking time view.
                        ticketValidDate = sdf.parse(validity);
                    } catch (Exception ex) {
                        ticketValidDate = fallbackSdf.parse(validity);
                    }
                    if (systemDate != null) {
                        // compareTo > 0 means now is strictly later, so a ticket still counts as
                        // valid at its exact validity instant.
                        if (systemDate.compareTo(ticketValidDate) > 0) {
                            isExpired = true;
                            showExpiredIcon();
                        } else {
                            isExpired = false;
                        }
                    } else {
                        isExpired = false;
                    }
                } else {
                    isExpired = false;
                }
            } catch (ParseException e) {
                isExpired = false;
                bookingTimeView.setText(booking_time);
                e.printStackTrace();
            }

            // Also hides the icon for a valid ticket, so a later bind clears an expired mark left
            // by an earlier one.
            if (isExpired) {
                expiredIcon.setVisibility(View.VISIBLE);
                expiredIcon.bringToFront();
            } else {
                expiredIcon.setVisibility(View.GONE);
            }
        } else {
            // Only these two views change; the other fields keep whatever text they had.
            activeTicketView.setVisibility(View.VISIBLE);
            ticketLayout.setVisibility(View.GONE);
        }
    }


    /**
     * With finishOnBack, normal back handling plus finish; otherwise the close button's listener
     * decides, which opens MainActivity. The timer's onFinish also comes through here.
     */
    @Override
    public void onBackPressed() {
        if(finishOnBack){
            super.onBackPressed();
            finish();
        }else{
            closeButton.callOnClick();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancelling here stops onFinish from calling onBackPressed after the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (timeoutTimer != null)
            timeoutTimer.cancel();
        super.onDestroy();
    }
}
