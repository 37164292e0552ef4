/*
 * Runs the payment screen for a bus ticket booking: it shows the trip summary, lists installed UPI
 * apps and starts payment through one of two gateway paths. The booking details arrive as intent
 * extras; the user's phone and an optional poster URL come from shared preferences. A server
 * response for the payment options sets the gateway flags and the gatewayCodes map, which decide
 * paymentMode and requestType when the user taps a UPI app or the other-methods row.
 * startPaymentToken fetches a transaction token, and handleTokenResponse routes on paymentMode and
 * requestType to a UPI deep link, the Paytm SDK flow or a PhonePe SDK intent. Every successful or
 * resumed path ends in proceedToConfirmation, which forwards the booking to ConfirmationActivity
 * and finishes this screen, while an optional countdown sends the user home once the session
 * deadline passes.
 */
package com.teltevo.prileria.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.payment.CustomPaymentDataItem;
import com.teltevo.prileria.models.payment.CustomPaymentFieldItem;
import com.teltevo.prileria.models.payment.CustomPaymentItem;
import com.teltevo.prileria.models.payment.UPIOptions;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.ticket.TxnToken;
import com.teltevo.prileria.ticket.TxnTokenRequest;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.prileria.secure.StringDecryptor;
import androidx.activity.result.contract.ActivityResultContracts;
import com.bumptech.glide.load.DataSource;
import androidx.activity.result.ActivityResultLauncher;
import com.google.gson.JsonObject;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.paytm.pgsdk.PaytmOrder;
import com.google.gson.JsonParser;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.bumptech.glide.request.RequestListener;
import com.prileria.secure.UpiOptionsAdapter;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import androidx.activity.result.ActivityResult;
import com.paytm.pgsdk.TransactionManager;
import androidx.annotation.NonNull;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.PhonePeInitException;
import com.phonepe.intent.sdk.api.TransactionRequest;
import com.phonepe.intent.sdk.api.TransactionRequestBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds the state for the whole payment flow in its fields, so the token request, the gateway
 * callbacks and the confirmation hand-off all read values that earlier steps wrote into these
 * fields.
 */
public class PaymentActivity extends BaseActivity {

    public TextView dateText, busNumberText, routeNameText, fareText, ticketCountText, payableAmountText,
            startingStopText, endingStopText, sessionTimeText, otherPaymentsText, noUpiText;

    public RelativeLayout ticketTopLayout, otherPaymentLayout;
    public ImageView busIcon, posterView;
    public RecyclerView upiRecycler;

    /**
     * Filled from the launching intent's extras in onCreate; orderId and paymentType are later
     * used without null checks, so the caller must supply both.
     */
    public String bookingId, busNumber, paymentType, orderId, totalAmount;
    public String busCode, routeName, formattedDate, startingStopName, endingStopName;
    public int ticketCount, startingStopId, endingStopId;
    public float farePerTicket;
    public boolean isAcBus;
    public boolean extraFlag;

    public FareDiscovery fareDiscovery;

    /**
     * Copied from the token response in handleTokenResponse and read by startPaymentFlow to build
     * the Paytm order, so they must be set before that flow starts.
     */
    public String gatewayOrderId, transactionToken, merchantId, host, callbackUrl;
    public String paymentId, payerId, txnId, transactionId, paymentStatus;

    public String encodedPayload, checksum, endpoint;
    public String deepLink, posterUrl, userPhone;

    /**
     * The session deadline is startMillis + durationMillis, both in epoch milliseconds;
     * isSessionActive and startSessionTimer compare it with the current time.
     */
    public long startMillis, durationMillis;
    public boolean isTimed, isPrimaryGatewayActive, isSecondaryGatewayActive;

    /**
     * Request code passed to the Paytm transaction; onActivityResult matches it through
     * this.requestCode, because its own parameter of the same name hides this field.
     */
    public final int requestCode = 2;
    public static final int PHONEPE_REQUEST_CODE = 777;
    public static final int UPI_REQUEST_CODE = 101;

    /**
     * Allowed UPI app package names in display order; populateUpiOptions walks this list, so the
     * order of the adds in onCreate sets the order of the UPI row.
     */
    public final ArrayList<String> packageNames = new ArrayList<>();
    public final ArrayList<UPIOptions> upiOptions = new ArrayList<>();
    /**
     * Maps each active gateway mode name, lowercased, to its gateway code from the payment-options
     * response; lookups must use lowercase keys, and a missing key unboxes null and throws, which
     * the callers catch.
     */
    public final HashMap<String, Integer> gatewayCodes = new HashMap<>();

    public UPIOptions selectedUpiOption;
    public CountDownTimer sessionTimer;
    public ProgressDialog progressDialog;
    public TicketModel ticketModel;

    /**
     * paymentMode and requestType together pick the branch in handleTokenResponse; both are sent
     * with the token request, so they must be set before startPaymentToken runs.
     */
    public int paymentMode = 0;
    public int requestType = 0;
    public int appChannel = -1;
    /**
     * Position in upiOptions of one specific package, or -1 if that app is not installed;
     * handlePaymentOptions removes the entry at this index when the priority gateway code equals
     * modeSecondary.
     */
    public int defaultOptionIndex = -1;

    public List optionList;
    public PackageManager packageManager;
    public UpiOptionsAdapter upiAdapter;
    public SharedPreferences prefs;
    public boolean upiSelected = false;
    /**
     * Set to true once a token arrives and cleared in proceedToConfirmation; while true, onResume
     * forwards to confirmation when the user comes back from an external payment screen.
     */
    public boolean hasPendingPayment = false;
    public boolean awaitingToken = false;

    /**
     * modeNone and modeDefault share the value 0, so a comparison with either one tests the same
     * thing; modeSecondary is 3 and modeFlagOne is 1.
     */
    public final int modeNone = 0;
    public final int modeSecondary = 3;
    public final int modeDefault = 0;
    public final int modeFlagOne = 1;
    /**
     * Request-type codes sent with the token request: 300 for the other-methods row when the
     * primary gateway code is non-zero, and 301 for a UPI app when the secondary gateway code is
     * non-zero.
     */
    public final int requestTypeDirect = 300;
    public final int requestTypeMode = 301;
    public final int channelCode = 100;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started; the result of a deep-link UPI payment arrives in
     * onUpiLauncherResult.
     */
    public ActivityResultLauncher<Intent> upiLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onUpiLauncherResult);

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // The PhonePe SDK is initialised here, before launchPaymentIntent can ask it for a
        // transaction intent; if it is not initialised, that call throws PhonePeInitException,
        // which is caught there.
        PhonePe.init(this);

        Bundle bundle = getIntent().getExtras();

        otherPaymentLayout = findViewById(R.id.rl_other_payment_method);
        otherPaymentsText = findViewById(R.id.tv_others_payment_methods);
        upiRecycler = findViewById(R.id.rv_upi_options);
        noUpiText = findViewById(R.id.tv_no_upi);
        dateText = findViewById(R.id.tv_date);
        busNumberText = findViewById(R.id.tv_bus_number);
        routeNameText = findViewById(R.id.tv_route_name);
        fareText = findViewById(R.id.tv_fare_per_ticket);
        ticketCountText = findViewById(R.id.tv_ticket_count);
        payableAmountText = findViewById(R.id.tv_payable_amount);
        startingStopText = findViewById(R.id.tv_starting_stop);
        endingStopText = findViewById(R.id.tv_ending_stop);
        ticketTopLayout = findViewById(R.id.rv_ticket_top);
        busIcon = findViewById(R.id.img_bus);
        posterView = findViewById(R.id.iv_poster);
        sessionTimeText = findViewById(R.id.tv_session_time);
        ImageView backArrow = findViewById(R.id.iv_back);

        // The preferences are read before loadPoster and loadPaymentOptions run, because those use
        // posterUrl and userPhone.
        prefs = getSharedPreferences(StringDecryptor.decrypt(-92087406139207L), Context.MODE_PRIVATE);
        userPhone = prefs.getString(StringDecryptor.decrypt(-92173305485127L), StringDecryptor.decrypt(-92216255158087L));
        posterUrl = prefs.getString(StringDecryptor.decrypt(-92220550125383L), StringDecryptor.decrypt(-92306449471303L));

        if (bundle != null) {
            busNumber = bundle.getString(StringDecryptor.decrypt(-92310744438599L));
            bookingId = bundle.getString(StringDecryptor.decrypt(-92353694111559L));
            // Integer.parseInt throws if the ticket-count extra is missing or not a number, so the
            // caller must pass it as a numeric string.
            ticketCount = Integer.parseInt(bundle.getString(StringDecryptor.decrypt(-92400938751815L)));
            paymentType = bundle.getString(StringDecryptor.decrypt(-92486838097735L));
            busCode = bundle.getString(StringDecryptor.decrypt(-92525492803399L));
            orderId = bundle.getString(StringDecryptor.decrypt(-92564147509063L));
            totalAmount = bundle.getString(StringDecryptor.decrypt(-92607097182023L));
            fareDiscovery = (FareDiscovery) bundle.get(StringDecryptor.decrypt(-92650046854983L));
            isAcBus = bundle.getBoolean(StringDecryptor.decrypt(-92723061299015L));
            startingStopId = bundle.getInt(StringDecryptor.decrypt(-92748831102791L));
            startingStopName = bundle.getString(StringDecryptor.decrypt(-92804665677639L));
            endingStopId = bundle.getInt(StringDecryptor.decrypt(-92864795219783L));
            endingStopName = bundle.getString(StringDecryptor.decrypt(-92912039860039L));
            farePerTicket = bundle.getFloat(StringDecryptor.decrypt(-92963579467591L));
            routeName = bundle.getString(StringDecryptor.decrypt(-93032298944327L));
            startMillis = bundle.getLong(StringDecryptor.decrypt(-93079543584583L));
            durationMillis = bundle.getLong(StringDecryptor.decrypt(-93152558028615L));
            isTimed = bundle.getBoolean(StringDecryptor.decrypt(-93247047309127L));
        }

        // Placed after the views are found and posterUrl is read, because loadPoster hides or
        // fills posterView.
        loadPoster();

        if (isTimed) {
            startSessionTimer();
        } else {
            sessionTimeText.setVisibility(View.GONE);
        }

        // The date shown on the ticket is the day the screen opens, not a date passed in by the
        // caller.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(-93328651687751L), Locale.ENGLISH);
        formattedDate = sdf.format(new Date());

        ticketModel = new ViewModelProvider(this).get(TicketModel.class);

        upiAdapter = new UpiOptionsAdapter(upiOptions, this, this::onUpiOptionSelected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        upiRecycler.setLayoutManager(layoutManager);
        upiRecycler.setItemAnimator(new DefaultItemAnimator());
        upiRecycler.setAdapter(upiAdapter);

        // Five candidate packages are added; only those that are also returned by the intent query
        // below appear as options.
        packageNames.add(StringDecryptor.decrypt(-93431730902855L));
        packageNames.add(StringDecryptor.decrypt(-93500450379591L));
        packageNames.add(StringDecryptor.decrypt(-93569169856327L));
        packageNames.add(StringDecryptor.decrypt(-93736673580871L));
        packageNames.add(StringDecryptor.decrypt(-93878407501639L));

        packageManager = getPackageManager();
        // Builds an implicit intent whose data URI is made from a scheme and an authority, so
        // queryIntentActivities returns the installed activities that can handle that URI;
        // setAction replaces the action given to the constructor.
        Intent homeIntent = new Intent(StringDecryptor.decrypt(-93960011880263L), null);
        homeIntent.addCategory(StringDecryptor.decrypt(-94075975997255L));
        homeIntent.addCategory(StringDecryptor.decrypt(-94213414950727L));
        homeIntent.setAction(StringDecryptor.decrypt(-94359443838791L));

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecryptor.decrypt(-94475407955783L)).authority(StringDecryptor.decrypt(-94492587824967L));
        Uri upiPaymentUri = builder.build();
        homeIntent.setData(upiPaymentUri);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> launchables = pm.queryIntentActivities(homeIntent, 0);

        // The options request is only observed here; LiveData delivers to an observer once the
        // lifecycle is at least started, which happens after onCreate returns, so
        // populateUpiOptions below has set defaultOptionIndex before handlePaymentOptions can use
        // it.
        loadPaymentOptions();
        populateUpiOptions(launchables);

        otherPaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An expired session sends the user home instead of starting a payment.
                if (!isSessionActive()) {
                    navigateToHome();
                    return;
                }

                upiSelected = false;
                if (isPrimaryGatewayActive) {
                    try {
                        // A missing gateway key unboxes null and throws, so the catch falls back
                        // to modeNone (0).
                        paymentMode = gatewayCodes.get(StringDecryptor.decrypt(-140010651227975L));
                    } catch (Exception e) {
                        paymentMode = modeNone;
                    }
                    // With code 0 the request is sent with requestType 0, which
                    // handleTokenResponse sends to the Paytm SDK flow; any other code sends
                    // requestTypeDirect (300), and a null option marks it as not tied to a UPI
                    // app.
                    if (paymentMode == modeDefault) {
                        paymentMode = modeDefault;
                        requestType = modeNone;
                    } else {
                        requestType = requestTypeDirect;
                    }
                    startPaymentToken(null);
                } else {
                    Toast.makeText(PaymentActivity.this, StringDecryptor.decrypt(-140040715999047L), Toast.LENGTH_SHORT).show();
                }
            }
        });

        backArrow.setOnClickListener(v -> onBackClicked(v));

        bindTicketDetails();
    }

    /**
     * Records the tapped UPI app so that later steps can reuse it, and requests a token only when
     * the secondary gateway is active; otherwise the tap changes state but starts no payment.
     */
    private void onUpiOptionSelected(UPIOptions option) {
        requestType = modeFlagOne;
        upiSelected = true;
        selectedUpiOption = option;

        if (isSecondaryGatewayActive) {
            try {
                paymentMode = gatewayCodes.get(StringDecryptor.decrypt(-100557081646919L));
            } catch (Exception e) {
                paymentMode = modeNone;
            }

            // Example: a gateway code of 0 gives requestType 1, which handleTokenResponse sends to
            // the UPI deep link; code 3 gives 301, which it sends to the PhonePe implicit intent
            // for the chosen package.
            requestType = (paymentMode == modeDefault) ? modeFlagOne : requestTypeMode;
            appChannel = channelCode;
            startPaymentToken(option);
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Forwards to confirmation with fixed first and last arguments and the paymentId and payerId
     * currently held in the fields, whatever result the UPI app returned.
     */
    private void onUpiLauncherResult(ActivityResult result) {
        proceedToConfirmation(StringDecryptor.decrypt(-100604326287175L), paymentId, payerId,
                StringDecryptor.decrypt(-100608621254471L));
    }

    /**
     * Rebuilds upiOptions by taking each allowed package in packageNames order and adding it once
     * if some resolved activity belongs to it, with the label and icon read from the package
     * manager.
     */
    public final void populateUpiOptions(List<ResolveInfo> resolveInfos) {
        upiOptions.clear();

        for (String pkg : packageNames) {
            for (int j = 0; j < resolveInfos.size(); j++) {
                ResolveInfo info = resolveInfos.get(j);

                // The package match ignores case, and the break stops after the first match, so a
                // package with several matching activities is still listed once.
                if (pkg.equalsIgnoreCase(info.activityInfo.packageName)) {
                    upiOptions.add(new UPIOptions(
                            String.valueOf(info.loadLabel(packageManager)),
                            pkg,
                            info.loadIcon(packageManager)
                    ));

                    if (pkg.equalsIgnoreCase(StringDecryptor.decrypt(-98491202377543L))) {
                        // Example: if only the second and fifth allowed packages are installed and
                        // this package is the fifth, it is appended second and its index becomes
                        // 1.
                        defaultOptionIndex = upiOptions.size() - 1;
                    }
                    break;
                }
            }
        }

        // With no matching apps, a text label replaces the empty list, so the user still sees the
        // screen state.
        if (upiOptions.isEmpty()) {
            noUpiText.setVisibility(View.VISIBLE);
            upiRecycler.setVisibility(View.GONE);
        } else {
            noUpiText.setVisibility(View.GONE);
            upiRecycler.setVisibility(View.VISIBLE);
        }

        upiAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the ticket card from the values read in onCreate, so it must run after the extras are
     * parsed.
     */
    public final void bindTicketDetails() {
        dateText.setText(formattedDate);
        busNumberText.setText(busNumber);
        routeNameText.setText(routeName);
        fareText.setText(StringDecryptor.decrypt(-94509767694151L) + farePerTicket);
        ticketCountText.setText(StringDecryptor.decrypt(-94518357628743L) + ticketCount + StringDecryptor.decrypt(-94535537497927L));
        payableAmountText.setText(StringDecryptor.decrypt(-94552717367111L) + totalAmount);

        try {
            // Capitalises only the first letter, for example "market" becomes "Market"; an empty
            // name throws on substring and a null name throws on the call, and both land in the
            // catch, which shows the raw value.
            String upperStart = startingStopName.substring(0, 1).toUpperCase() + startingStopName.substring(1);
            startingStopText.setText(upperStart);
        } catch (Exception e) {
            startingStopText.setText(startingStopName);
        }

        try {
            String upperEnd = endingStopName.substring(0, 1).toUpperCase() + endingStopName.substring(1);
            endingStopText.setText(upperEnd);
        } catch (Exception e) {
            endingStopText.setText(endingStopName);
        }

        applyBusTheme();
    }

    /**
     * Picks a bus icon and a tint for the ticket header from the agency name and the AC flag, then
     * lets a match on the bus number override both; fareDiscovery must be non-null here.
     */
    public final void applyBusTheme() {
        if (fareDiscovery.getBus_agency() != null && fareDiscovery.getBus_agency().equalsIgnoreCase(StringDecryptor.decrypt(-94561307301703L))) {
            if (isAcBus) {
                busIcon.setImageResource(R.drawable.ic_red_bus);
                ticketTopLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-94578487170887L)), PorterDuff.Mode.SRC_ATOP);
            } else {
                busIcon.setImageResource(R.drawable.ic_green_bus);
                ticketTopLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-94612846909255L)), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (isAcBus) {
                busIcon.setImageResource(R.drawable.ic_blue_bus);
                ticketTopLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-94647206647623L)), PorterDuff.Mode.SRC_ATOP);
            } else {
                busIcon.setImageResource(R.drawable.ic_orange_bus);
                ticketTopLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-94681566385991L)), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // Runs after the agency choice, so a bus number that contains either of these substrings
        // always ends with the light-blue icon and tint.
        if (fareDiscovery.getBus_number() != null &&
                (fareDiscovery.getBus_number().contains(StringDecryptor.decrypt(-94715926124359L))
                        || fareDiscovery.getBus_number().contains(StringDecryptor.decrypt(-94745990895431L)))) {
            busIcon.setImageResource(R.drawable.ic_bus_light_blue);
            ticketTopLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-94776055666503L)), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Counts down to startMillis + durationMillis in one-second ticks; if that deadline has
     * already passed, diff is zero or negative and CountDownTimer finishes at once, calling
     * onFinish.
     */
    public final void startSessionTimer() {
        long endMillis = startMillis + durationMillis;
        long diff = endMillis - new Date().getTime();

        sessionTimer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long l) {
                // Example: l = 125000 ms gives 125 seconds, so 2 minutes and 5 seconds are
                // formatted.
                long totalSeconds = l / 1000;
                long minutes = totalSeconds / 60;
                long seconds = totalSeconds % 60;

                String timeStr = String.format(StringDecryptor.decrypt(-123513681844039L), minutes, seconds);
                String fullText = StringDecryptor.decrypt(-123556631516999L) + timeStr;

                SpannableString spannable = new SpannableString(fullText);
                // The bold span always starts at character 11 of fullText, whatever the length of
                // the prefix, and runs to the end of the text.
                spannable.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        11,
                        fullText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                sessionTimeText.setText(spannable);

                // Checks the deadline on each tick as well, so the user is sent home as soon as
                // the clock passes it, even if the tick timing drifts.
                if (!isSessionActive()) {
                    navigateToHome();
                }
            }

            @Override
            public void onFinish() {
                navigateToHome();
            }
        };

        sessionTimer.start();
    }

    /**
     * Clears the task and opens MainActivity as a new task, so the back button cannot return to
     * this payment screen; the timer is cancelled so it cannot fire again after finish.
     */
    public final void navigateToHome() {
        Toast.makeText(PaymentActivity.this, StringDecryptor.decrypt(-98027345909575L), Toast.LENGTH_SHORT).show();
        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
        cancelSessionTimer();
        finish();
    }

    public final void cancelSessionTimer() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
        }
    }

    /**
     * Sends orderId, paymentMode, appChannel and requestType to the token endpoint and waits for
     * the result with a dialog that cannot be cancelled; when orderId matches the fixed value
     * checked here, nothing is requested.
     */
    public final void startPaymentToken(UPIOptions option) {
        if (!orderId.equalsIgnoreCase(StringDecryptor.decrypt(-98882044401479L))) {
            progressDialog = ProgressDialog.show(this, StringDecryptor.decrypt(-98757490349895L), StringDecryptor.decrypt(-98761785317191L), true, false);
            TxnTokenRequest request = new TxnTokenRequest(orderId, paymentMode, appChannel, requestType);

            ticketModel.fetchpaymenttoken(request).observe(this, txnToken -> handleTokenResponse(option, txnToken));
        }
    }

    /**
     * Dismisses the waiting dialog, then routes on paymentMode and then on requestType, using the
     * fields set by the tap handlers before the request was sent.
     */
    private void handleTokenResponse(UPIOptions option, TxnToken txnToken) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (txnToken != null) {
            // Set before any gateway is launched, so that onResume, on return from the external
            // app or SDK screen, forwards to confirmation.
            hasPendingPayment = true;

            if (paymentMode == modeNone) {
                // requestType 1 is the UPI-app path: only a result status equal to the expected
                // value yields a deep link; any other status shows the server's message or, if
                // reading it throws, a fixed message.
                if (requestType == modeFlagOne) {
                    String status = txnToken.getData().getBody().getResultInfo().getResultStatus();
                    if (status != null && status.equalsIgnoreCase(StringDecryptor.decrypt(-100037390604103L))) {
                        deepLink = txnToken.getData().getBody().getDeepLinkInfo().getDeepLink();
                        launchUpiIntent(option);
                    } else {
                        try {
                            String msg = txnToken.getData().getBody().getResultInfo().getResultMsg();
                            Toast.makeText(PaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(PaymentActivity.this, StringDecryptor.decrypt(-100045980538695L), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (requestType == modeNone) {
                    // requestType 0 is the path from the other-methods row with gateway code 0: it
                    // copies the order details for the Paytm SDK and starts that flow.
                    callbackUrl = txnToken.getCallback_url();
                    merchantId = txnToken.getMid();
                    transactionToken = txnToken.getTransaction_token();
                    host = txnToken.getHost();
                    gatewayOrderId = txnToken.getGateway_order_id();

                    startPaymentFlow();
                } else {
                    try {
                        String msg = txnToken.getData().getBody().getResultInfo().getResultMsg();
                        Toast.makeText(PaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (paymentMode == modeSecondary) {
                // requestType 301 comes from a UPI-app tap, so option is non-null and its package
                // is handed to the PhonePe implicit intent.
                if (requestType == requestTypeMode) {
                    encodedPayload = txnToken.getData().getEncodedPayload();
                    checksum = txnToken.getData().getChecksum();
                    endpoint = txnToken.getData().getEndpoint();
                    callbackUrl = txnToken.getCallback_url();
                    launchPaymentSdk(StringDecryptor.decrypt(-100256433936199L), option.getPackage_name());
                } else {
                    encodedPayload = txnToken.getData().getEncodedPayload();
                    checksum = txnToken.getData().getChecksum();
                    endpoint = txnToken.getData().getEndpoint();
                    callbackUrl = txnToken.getCallback_url();

                    // A callback URL equal to this fixed value is swapped for another fixed value
                    // before it is sent as a request header.
                    if (callbackUrl != null && callbackUrl.equalsIgnoreCase(StringDecryptor.decrypt(-100273613805383L))) {
                        callbackUrl = StringDecryptor.decrypt(-100277908772679L);
                    }

                    launchPaymentSdk(StringDecryptor.decrypt(-100402462824263L), StringDecryptor.decrypt(-100432527595335L));
                }
            }
        } else {
            // A null token means the request failed; the user sees a message and can tap again.
            awaitingToken = false;
            Toast.makeText(this, StringDecryptor.decrypt(-100436822562631L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the server's deep link in the chosen UPI app through upiLauncher, so the result comes
     * back to onUpiLauncherResult; the dialog is dismissed on both branches before leaving this
     * method.
     */
    public final void launchUpiIntent(UPIOptions option) {
        progressDialog = ProgressDialog.show(this, StringDecryptor.decrypt(-98890634336071L), getResources().getString(R.string.loading_payment_please_wait), true, false);

        if (option != null) {
            Intent upiIntent = new Intent(StringDecryptor.decrypt(-98894929303367L));
            upiIntent.setData(Uri.parse(deepLink));
            // setPackage limits the intent to the app the user chose, so no app chooser is shown.
            upiIntent.setPackage(option.getPackage_name());

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            upiLauncher.launch(upiIntent);
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-99010893420359L), Toast.LENGTH_SHORT).show();

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Forwards to launchPaymentIntent with isSdkAvailable set to true.
     */
    public final void launchPaymentSdk(String mode, String packageName) {
        boolean isSdkAvailable = true;
        launchPaymentIntent(isSdkAvailable, mode, packageName);
    }

    /**
     * When the SDK is not available, the method asks for a new token with paymentMode 0 and reuses
     * the last UPI choice; otherwise the mode string picks one of two PhonePe SDK entry points,
     * each started for a result.
     */
    public final void launchPaymentIntent(boolean isSdkAvailable, String mode, String packageName) {
        if (!isSdkAvailable) {
            // Fall back to requesting a fresh token through the default gateway
            paymentMode = modeNone;
            UPIOptions option;
            if (upiSelected) {
                requestType = modeFlagOne;
                option = selectedUpiOption;
            } else {
                requestType = modeNone;
                option = null;
            }
            startPaymentToken(option);
        } else if (mode.equalsIgnoreCase(StringDecryptor.decrypt(-98572806756167L))) {
            // This branch sends the callback URL and a second fixed value as request headers with
            // the payload, checksum and endpoint from the token; the result returns with
            // PHONEPE_REQUEST_CODE.
            HashMap<String, String> headers = new HashMap<>();
            headers.put(StringDecryptor.decrypt(-98602871527239L), callbackUrl);
            headers.put(StringDecryptor.decrypt(-98667296036679L), StringDecryptor.decrypt(-98718835644231L));
            TransactionRequest request = new TransactionRequestBuilder().setData(encodedPayload).setChecksum(checksum)
                    .setUrl(endpoint).setHeaders(headers).build();
            try {
                startActivityForResult(PhonePe.getTransactionIntent(request), PHONEPE_REQUEST_CODE);
            } catch (PhonePeInitException e) {
                e.printStackTrace();
            }
        } else if (mode.equalsIgnoreCase(StringDecryptor.decrypt(-98740310480711L))) {
            // This branch targets the given package through the SDK's implicit intent and sends no
            // headers; the result returns with UPI_REQUEST_CODE.
            TransactionRequest request = new TransactionRequestBuilder().setData(encodedPayload).setChecksum(checksum)
                    .setUrl(endpoint).build();
            try {
                startActivityForResult(PhonePe.getImplicitIntent(this, request, packageName), UPI_REQUEST_CODE);
            } catch (PhonePeInitException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the Paytm order from the token fields stored by handleTokenResponse and totalAmount,
     * then starts the SDK transaction; results come either through this callback or through
     * onActivityResult with requestCode 2.
     */
    public final void startPaymentFlow() {
        PaytmOrder paymentRequest = new PaytmOrder(
                gatewayOrderId,
                merchantId,
                transactionToken,
                totalAmount,
                callbackUrl
        );

        // Each failure or cancel callback shows the same payment-failed message and leaves the
        // user on this screen to try again.
        TransactionManager transaction = new TransactionManager(paymentRequest, new PaytmPaymentTransactionCallback() {
            @Override
            public void clientAuthenticationFailed(String orderId) {
                Toast.makeText(PaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorLoadingWebPage(int i, String requestCode, String message) {
                Toast.makeText(PaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Toast.makeText(PaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorProceed(String gatewayOrderId) {
                Toast.makeText(PaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void someUIErrorOccurred(String message) {
                Toast.makeText(PaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransactionCancel(String transactionId, Bundle extras) {
                Toast.makeText(PaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void networkNotAvailable() {
                Toast.makeText(PaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransactionResponse(@NonNull Bundle bundle) {
                // transactionId is set to a fixed value before the response is read, so the
                // confirmation never receives a value taken from this bundle.
                setTransactionId(PaymentActivity.this, StringDecryptor.decrypt(-139194607441735L));
                String orderRef;

                try {
                    orderRef = bundle.getString(StringDecryptor.decrypt(-139211787310919L));
                    paymentId = bundle.getString(StringDecryptor.decrypt(-139237557114695L));
                    payerId = bundle.getString(StringDecryptor.decrypt(-139271916853063L));
                } catch (Exception e) {
                    // If reading the bundle throws, paymentId and payerId keep their earlier
                    // values and the order reference falls back to a fixed value, as it also does
                    // when the key is absent.
                    orderRef = StringDecryptor.decrypt(-139323456460615L);
                }

                if (orderRef == null) {
                    orderRef = StringDecryptor.decrypt(-139327751427911L);
                }

                if (bundle != null) {
                    try {
                        paymentStatus = String.valueOf(bundle.get(StringDecryptor.decrypt(-139340636329799L)));
                    } catch (Exception e) {
                        paymentStatus = StringDecryptor.decrypt(-139370701100871L);
                    }
                } else {
                    paymentStatus = StringDecryptor.decrypt(-139374996068167L);
                }

                // Only three status values, compared ignoring case, count as success; any other
                // value, including the fixed fallbacks above, shows a message instead of going to
                // confirmation.
                if (paymentStatus.equalsIgnoreCase(StringDecryptor.decrypt(-139379291035463L)) ||
                        paymentStatus.equalsIgnoreCase(StringDecryptor.decrypt(-139430830643015L)) ||
                        paymentStatus.equalsIgnoreCase(StringDecryptor.decrypt(-139435125610311L))) {
                    proceedToConfirmation(orderRef, paymentId, payerId, transactionId);
                } else {
                    Toast.makeText(PaymentActivity.this, StringDecryptor.decrypt(-139469485348679L), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The payment page URL is the host from the token response plus a fixed path, so host must
        // be set before this runs.
        transaction.setShowPaymentUrl(host + StringDecryptor.decrypt(-94810415404871L));
        transaction.startTransaction(PaymentActivity.this, requestCode);
    }

    /**
     * Hands the booking to ConfirmationActivity, then cancels the timer and finishes, so this
     * screen is not kept on the back stack; it is reached from the Paytm callback,
     * onActivityResult, the UPI launcher result and onResume.
     */
    public final void proceedToConfirmation(String orderRef, String paymentId, String payerId, String transactionId) {
        if (paymentType.equalsIgnoreCase(StringDecryptor.decrypt(-95763898144583L))) {
            String.format(StringDecryptor.decrypt(-95772488079175L), StringDecryptor.decrypt(-96008711280455L), orderId, userPhone);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Cleared so that onResume, which follows an activity result, does not open it again.
        hasPendingPayment = false;

        Intent intent = new Intent(PaymentActivity.this, ConfirmationActivity.class);
        Bundle bundle = new Bundle();

        // Only paymentMode 0 carries the real order reference, payment ids and transaction id and
        // saves them to preferences; the other modes send fixed values in those slots.
        if (paymentMode == modeNone) {
            savePaymentPrefs();
            bundle.putInt(StringDecryptor.decrypt(-96060250888007L), startingStopId);
            bundle.putString(StringDecryptor.decrypt(-96116085462855L), startingStopName);
            bundle.putInt(StringDecryptor.decrypt(-96176215004999L), endingStopId);
            bundle.putString(StringDecryptor.decrypt(-96223459645255L), endingStopName);
            bundle.putString(StringDecryptor.decrypt(-96274999252807L), busNumber);
            bundle.putString(StringDecryptor.decrypt(-96317948925767L), orderRef);
            bundle.putString(StringDecryptor.decrypt(-96378078467911L), paymentId);
            bundle.putString(StringDecryptor.decrypt(-96446797944647L), payerId);
            bundle.putString(StringDecryptor.decrypt(-96515517421383L), paymentStatus);
            bundle.putInt(StringDecryptor.decrypt(-96592826832711L), ticketCount);
            bundle.putString(StringDecryptor.decrypt(-96678726178631L), getResources().getString(R.string.rupees) + farePerTicket);
            bundle.putString(StringDecryptor.decrypt(-96747445655367L), getResources().getString(R.string.rupees) + totalAmount);
            bundle.putString(StringDecryptor.decrypt(-96811870164807L), bookingId);
            bundle.putString(StringDecryptor.decrypt(-96859114805063L), transactionId);
        } else {
            bundle.putInt(StringDecryptor.decrypt(-96880589641543L), startingStopId);
            bundle.putString(StringDecryptor.decrypt(-96936424216391L), startingStopName);
            bundle.putInt(StringDecryptor.decrypt(-96996553758535L), endingStopId);
            bundle.putString(StringDecryptor.decrypt(-97043798398791L), endingStopName);
            bundle.putString(StringDecryptor.decrypt(-97095338006343L), busNumber);
            bundle.putString(StringDecryptor.decrypt(-97138287679303L), StringDecryptor.decrypt(-97198417221447L));
            bundle.putString(StringDecryptor.decrypt(-97202712188743L), StringDecryptor.decrypt(-97271431665479L));
            bundle.putString(StringDecryptor.decrypt(-97275726632775L), StringDecryptor.decrypt(-97344446109511L));
            bundle.putString(StringDecryptor.decrypt(-97348741076807L), paymentStatus);
            bundle.putInt(StringDecryptor.decrypt(-97426050488135L), ticketCount);
            bundle.putString(StringDecryptor.decrypt(-97511949834055L), getResources().getString(R.string.rupees) + farePerTicket);
            bundle.putString(StringDecryptor.decrypt(-97580669310791L), getResources().getString(R.string.rupees) + totalAmount);
            bundle.putString(StringDecryptor.decrypt(-97645093820231L), bookingId);
            bundle.putString(StringDecryptor.decrypt(-97692338460487L), StringDecryptor.decrypt(-97713813296967L));
        }

        // These extras are sent on both branches, together with the app's orderId and the gateway
        // order id from the token response.
        bundle.putSerializable(StringDecryptor.decrypt(-97718108264263L), fareDiscovery);
        bundle.putBoolean(StringDecryptor.decrypt(-97791122708295L), isAcBus);
        bundle.putString(StringDecryptor.decrypt(-97816892512071L), paymentType);
        bundle.putString(StringDecryptor.decrypt(-97855547217735L), StringDecryptor.decrypt(-97894201923399L));
        bundle.putString(StringDecryptor.decrypt(-97919971727175L), orderId);
        bundle.putString(StringDecryptor.decrypt(-97962921400135L), gatewayOrderId);

        intent.putExtras(bundle);
        startActivity(intent);
        cancelSessionTimer();
        finish();
    }

    /**
     * Stores the gateway order id, payer and payment ids and four fixed flags with a synchronous
     * commit; the payment type is stored only when it equals one fixed value.
     */
    public final void savePaymentPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(StringDecryptor.decrypt(-98096065386311L), gatewayOrderId);
        editor.putString(StringDecryptor.decrypt(-98160489895751L), payerId);
        editor.putString(StringDecryptor.decrypt(-98229209372487L), paymentId);
        editor.putBoolean(StringDecryptor.decrypt(-98297928849223L), false);
        editor.putBoolean(StringDecryptor.decrypt(-98332288587591L), true);
        editor.putBoolean(StringDecryptor.decrypt(-98353763424071L), false);
        editor.putBoolean(StringDecryptor.decrypt(-98392418129735L), false);

        if (paymentType.equalsIgnoreCase(StringDecryptor.decrypt(-98443957737287L))) {
            editor.putString(StringDecryptor.decrypt(-98452547671879L), paymentType);
        }

        boolean isCommitted = editor.commit();

        // Retry the commit a limited number of times if it failed
        for (int i = 10; i > 0; i--) {
            if (!isCommitted) {
                isCommitted = editor.commit();
            }
        }
    }

    /**
     * Requests the payment options for the saved phone number and a fixed mode; the answer arrives
     * through LiveData in handlePaymentOptions.
     */
    public final void loadPaymentOptions() {
        String mode = StringDecryptor.decrypt(-98886339368775L);
        ticketModel.getpaymentoptions(userPhone, mode).observe(this, customPaymentItem -> handlePaymentOptions(customPaymentItem));
    }

    /**
     * On the expected message with a non-empty list it sets the two gateway flags and fills
     * gatewayCodes, then returns without a toast; every other case falls through to one toast with
     * the message picked below.
     */
    private void handlePaymentOptions(CustomPaymentItem customPaymentItem) {
        String message;

        if (customPaymentItem != null) {
            if (customPaymentItem.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-99088202831687L))) {
                List<CustomPaymentDataItem> dataItems = customPaymentItem.getData();

                if (dataItems != null && dataItems.size() > 0) {
                    for (CustomPaymentDataItem item : dataItems) {
                        CustomPaymentFieldItem fieldItem = item.getFields();

                        // Each item is checked against both mode names; if a mode appears more
                        // than once, the last item for it sets the flag and the map entry.
                        if (fieldItem.getMode().equalsIgnoreCase(StringDecryptor.decrypt(-99122562570055L))) {
                            isPrimaryGatewayActive = fieldItem.getActive();
                        }

                        if (fieldItem.getMode().equalsIgnoreCase(StringDecryptor.decrypt(-99152627341127L))) {
                            isSecondaryGatewayActive = fieldItem.getActive();
                        }

                        // Only active gateways are mapped, so an inactive mode has no key and
                        // later lookups for it throw and are caught.
                        if (fieldItem.getActive()) {
                            gatewayCodes.put(fieldItem.getMode().toLowerCase(), fieldItem.getPg());
                        }
                    }

                    try {
                        // Example: if the priority gateway's code is 3, the app at
                        // defaultOptionIndex is removed from the UPI row; if the key is missing,
                        // the unboxing throws and nothing is removed.
                        int priorityCode = gatewayCodes.get(StringDecryptor.decrypt(-99199871981383L));

                        if (priorityCode == modeSecondary) {
                            if (defaultOptionIndex != -1) {
                                upiOptions.remove(defaultOptionIndex);
                            }

                            upiAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }

                // Reached when the message matches but the list is null or empty.
                message = StringDecryptor.decrypt(-99247116621639L);
            } else if (customPaymentItem.getDescription() != null &&
                    !customPaymentItem.getDescription().equalsIgnoreCase(StringDecryptor.decrypt(-99509109626695L))) {
                message = customPaymentItem.getDescription();
            } else {
                message = StringDecryptor.decrypt(-99513404593991L);
            }
        } else {
            message = StringDecryptor.decrypt(-99775397599047L);
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows posterView only when a poster URL is saved, and hides it again if Glide cannot load
     * the image.
     */
    public final void loadPoster() {
        if (posterUrl == null || posterUrl.isEmpty()) {
            posterView.setVisibility(View.GONE);
        } else {
            posterView.setVisibility(View.VISIBLE);

            com.bumptech.glide.Glide.with(this)
                    .load(posterUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@NonNull GlideException e, Object model,
                                                 Target<Drawable> target, boolean isFirstResource) {
                            posterView.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its normal handling of the
                            // target, so the listener only changes visibility.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                 Target<Drawable> target, DataSource dataSource,
                                                 boolean isFirstResource) {
                            posterView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(posterView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the Paytm result: a body equal to a fixed value shows a message and stops, a
        // null body shows another, and a JSON body is parsed for status and ids.
        if (requestCode == this.requestCode && data != null) {
            String body = data.getStringExtra(StringDecryptor.decrypt(-94934969456455L));

            if (body != null && body.equalsIgnoreCase(StringDecryptor.decrypt(-94973624162119L))) {
                Toast.makeText(PaymentActivity.this, StringDecryptor.decrypt(-94977919129415L), Toast.LENGTH_SHORT).show();
                return;
            }

            if (body == null) {
                Toast.makeText(PaymentActivity.this, StringDecryptor.decrypt(-95544854812487L), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JsonObject obj = JsonParser.parseString(body).getAsJsonObject();

                    String status = obj.get(StringDecryptor.decrypt(-95136832919367L)).getAsString();
                    txnId = obj.get(StringDecryptor.decrypt(-95166897690439L)).getAsString();
                    paymentId = obj.get(StringDecryptor.decrypt(-95192667494215L)).getAsString();
                    payerId = obj.get(StringDecryptor.decrypt(-95227027232583L)).getAsString();
                    // transactionId is set to a fixed value before the status check, so it is
                    // always that value on the way to confirmation from this branch.
                    transactionId = StringDecryptor.decrypt(-95278566840135L);

                    if (status.equalsIgnoreCase(StringDecryptor.decrypt(-95295746709319L)) ||
                            status.equalsIgnoreCase(StringDecryptor.decrypt(-95347286316871L)) ||
                            status.equalsIgnoreCase(StringDecryptor.decrypt(-95351581284167L))) {
                        proceedToConfirmation(txnId, paymentId, payerId, transactionId);
                    } else {
                        Toast.makeText(PaymentActivity.this, StringDecryptor.decrypt(-95385941022535L), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    proceedToConfirmation(txnId, paymentId, payerId, transactionId);
                }
            }
        } else if ((requestCode == PHONEPE_REQUEST_CODE || requestCode == UPI_REQUEST_CODE) && data != null) {
            proceedToConfirmation(StringDecryptor.decrypt(-95703768602439L), StringDecryptor.decrypt(-95708063569735L),
                    StringDecryptor.decrypt(-95712358537031L), StringDecryptor.decrypt(-95746718275399L));
        }
    }

    /**
     * Runs after every return from an external payment screen, so once a token has been received
     * the screen goes to confirmation even without a gateway callback; proceedToConfirmation
     * clears the flag, which stops a second hand-off.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasPendingPayment) {
            proceedToConfirmation(StringDecryptor.decrypt(-92083111171911L), paymentId, payerId, transactionId);
        }
    }

    /**
     * Cancels the countdown before leaving, so its tick or finish cannot send the user home from a
     * screen already closed.
     */
    @Override
    public void onBackPressed() {
        cancelSessionTimer();
        super.onBackPressed();
    }

    /**
     * Static helpers that read or write this activity's fields or call its methods, so code
     * outside the class can reach its state through an instance.
     */
    public static void setUpiSelected(PaymentActivity activity, boolean upiSelected) {
        activity.upiSelected = upiSelected;
    }

    public static boolean isPrimaryGatewayActive(PaymentActivity activity) {
        return activity.isPrimaryGatewayActive;
    }

    public static int getPaymentMode(PaymentActivity activity) {
        return activity.paymentMode;
    }

    public static void setPaymentMode(PaymentActivity activity, int paymentMode) {
        activity.paymentMode = paymentMode;
    }

    public static void setRequestType(PaymentActivity activity, int requestType) {
        activity.requestType = requestType;
    }

    public static void startPaymentToken(PaymentActivity activity, UPIOptions option) {
        activity.startPaymentToken(option);
    }

    public static void setTransactionId(PaymentActivity activity, String transactionId) {
        activity.transactionId = transactionId;
    }

    public static HashMap getGatewayCodes(PaymentActivity activity) {
        return activity.gatewayCodes;
    }

    public static void setPayerId(PaymentActivity activity, String payerId) {
        activity.payerId = payerId;
    }

    public static void setPaymentId(PaymentActivity activity, String paymentId) {
        activity.paymentId = paymentId;
    }

    public static String getTransactionId(PaymentActivity activity) {
        return activity.transactionId;
    }

    public static String getPayerId(PaymentActivity activity) {
        return activity.payerId;
    }

    public static String getPaymentId(PaymentActivity activity) {
        return activity.paymentId;
    }

    public static void proceedToConfirmation(PaymentActivity activity, String orderRef, String paymentId, String payerId, String txnId) {
        activity.proceedToConfirmation(orderRef, paymentId, payerId, txnId);
    }

    public static ImageView getPosterView(PaymentActivity activity) {
        return activity.posterView;
    }

    public static boolean checkSessionActive(PaymentActivity activity) {
        return activity.isSessionActive();
    }

    public static void handleSessionExpired(PaymentActivity activity) {
        activity.navigateToHome();
    }

    public static TextView getSessionTimeText(PaymentActivity activity) {
        return activity.sessionTimeText;
    }

    /**
     * Inclusive at the boundary: example, startMillis 1000 and durationMillis 600000 give an
     * expiry of 601000, so the session is still active at exactly 601000 ms and ends one
     * millisecond later.
     */
    public final boolean isSessionActive() {
        long expiry = startMillis + durationMillis;
        long now = new Date().getTime();
        return expiry >= now;
    }
}
