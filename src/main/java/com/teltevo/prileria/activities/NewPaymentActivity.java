/*
 * Runs the payment step for a bus ticket: it shows the trip and fare passed in the launching
 * intent, lists installed UPI apps from a fixed allow-list beside an other-methods option, and can
 * count down to a session deadline. A payment attempt goes through initiatePayment, whose reply
 * supplies the pnr, then createTransaction, whose reply either opens the chosen UPI app by deep
 * link or starts the Paytm SDK with the returned order fields. An Unauthorized initiate reply
 * causes a fresh login and a repeated initiate, at most three times per click. With category "P"
 * the initiate and transaction start by themselves at creation. Payment paths end in
 * goToConfirmation, while session expiry returns to MainActivity on a cleared task.
 */
package com.teltevo.prileria.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ondc.AuthResponse;
import com.teltevo.prileria.models.ondc.InitiateRequest;
import com.teltevo.prileria.models.ondc.InitiateResponse;
import com.teltevo.prileria.models.ondc.TransactionRequest;
import com.teltevo.prileria.models.ondc.TransactionResponse;
import com.teltevo.prileria.models.ondc.TransitOption;
import com.teltevo.prileria.models.ondc.UserProfile;
import com.teltevo.prileria.models.payment.UPIOptions;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import com.prileria.secure.PreferenceStore;
import com.prileria.secure.UpiOptionsAdapter;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Flow state lives in fields because each server reply arrives in a separate observer callback
 * that reads what the earlier step stored, such as pnr, paymentMode, deepLink and the gateway
 * order fields.
 */
public class NewPaymentActivity extends BaseActivity {

    public TextView dateText, busNumberText, routeNameText, farePerTicketText, ticketCountText, payableAmountText, startingStopText, endingStopText, noUpiText, sessionTimeText, otherPaymentMethodsText;
    public ProgressDialog progressDialog;
    public ImageView backButton, busImage;
    public RelativeLayout ticketTopLayout, otherPaymentMethodLayout;
    public CountDownTimer sessionTimer;
    /**
     * Both are in milliseconds and are added together and compared with Date.getTime(), so the
     * deadline is their sum as an epoch time.
     */
    public long sessionExpirationTime, sessionStartTime;
    /**
     * transactionResponseReceived is set by a successful transaction reply and cleared in
     * goToConfirmation.
     */
    public boolean transactionResponseReceived, sessionTimerEnabled, paymentFlagA, paymentFlagB;
    /**
     * pnr comes from the initiate reply and is sent with the transaction request and the
     * confirmation extras; paymentMode is "UPI" or "UNKNOWN" and picks the branch taken when the
     * transaction reply succeeds.
     */
    public String category, paymentMode, payableAmount, pnr, routeName, busAgency, txnId, busRegNum, startingStop, endingStop, startingStopCode, endingStopCode, callbackUrl, mid, txnToken, gatewayOrderId, host, deepLink, unusedText;
    public float farePerPerson;
    /**
     * retryCount caps the re-logins after Unauthorized initiate replies and is reset to 0 by each
     * payment-option click.
     */
    public int boughtTicketCount, unusedCounter, retryCount;
    public SharedPreferences preferences;
    public boolean isAc;
    public OndcViewModel viewModel;

    // ==============================================================
    //                         UPI Implementation
    // ==============================================================
    private static final int REQUEST_CODE = 2;
    public boolean upiSelected;
    /**
     * The option clicked last; launchUpiApp sends the deep link to its package once the
     * transaction reply arrives.
     */
    public UPIOptions selectedUpiOption;
    /**
     * Allow-list of UPI app packages; showUpiApps walks it in order, so this list, not the package
     * manager's result, fixes which apps appear and in what order.
     */
    public final ArrayList<String> upiPackageNames = new ArrayList<>();
    public final ArrayList<UPIOptions> upiOptions = new ArrayList<>();
    public UpiOptionsAdapter upiAdapter;
    public RecyclerView upiOptionsList;
    public PackageManager packageManager;
    // ==============================================================

    public final HashMap<String, Integer> packageIndexMap = new HashMap<>();
    /**
     * Launcher for the UPI app; whatever result comes back is handed to onPaymentResultReturned.
     */
    public ActivityResultLauncher<Intent> upiLauncher;

    // ==============================================================
    //                 ACTIVITY RESULT LAUNCHER
    // ==============================================================
    public NewPaymentActivity() {
        // Registered in the constructor so the launcher exists before the activity reaches
        // STARTED, which the Activity Result API requires.
        upiLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPaymentResultReturned(result)
        );
    }
    // ==============================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Receives the result of the gateway SDK, started with REQUEST_CODE in
        // startGatewayPayment; a result with null data leaves the user on this screen.
        if (requestCode == REQUEST_CODE && data != null) {
            goToConfirmation();
        }
    }

    public final int statusPending = 0;
    public final int statusSuccess = 2;
    public final int statusFailed = 3;

    /**
     * Must run before readIntentExtras, because the auto-initiate path there uses viewModel and
     * the login here reads preferences.
     */
    public final void initViews() {
        dateText = findViewById(R.id.tv_date);
        busNumberText = findViewById(R.id.tv_bus_number);
        routeNameText = findViewById(R.id.tv_route_name);
        farePerTicketText = findViewById(R.id.tv_fare_per_ticket);
        ticketCountText = findViewById(R.id.tv_ticket_count);
        payableAmountText = findViewById(R.id.tv_payable_amount);
        startingStopText = findViewById(R.id.tv_starting_stop);
        endingStopText = findViewById(R.id.tv_ending_stop);
        noUpiText = findViewById(R.id.tv_no_upi);
        sessionTimeText = findViewById(R.id.tv_session_time);
        otherPaymentMethodsText = findViewById(R.id.tv_others_payment_methods);
        backButton = findViewById(R.id.iv_back);
        busImage = findViewById(R.id.img_bus);
        ticketTopLayout = findViewById(R.id.rv_ticket_top);
        upiOptionsList = findViewById(R.id.rv_upi_options);
        otherPaymentMethodLayout = findViewById(R.id.rl_other_payment_method);

        viewModel = new OndcViewModel();
        preferences = getSharedPreferences("PrileRiaPreferences", MODE_PRIVATE);

        // The store is built for its side effect and then used through static methods; an empty
        // third value means no access token is stored yet, so a login starts without a follow-up
        // initiate.
        new PreferenceStore(this);
        if (PreferenceStore.getThirdValue().isEmpty()) login(false);
    }

    public final void readIntentExtras() {
        // Missing extras keep their defaults: null strings, 0 counts and times, false flags; with
        // both times at 0 the session reads as already expired.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            busRegNum = bundle.getString("busRegNum");
            busAgency = bundle.getString("bus_agency");
            boughtTicketCount = bundle.getInt("bought_ticket_count");
            txnId = bundle.getString("txnId");
            isAc = bundle.getBoolean("is_ac");
            routeName = bundle.getString("route_name");
            category = bundle.getString("category");
            payableAmount = bundle.getString("payable_amt");
            farePerPerson = bundle.getFloat("fare_per_person");
            sessionStartTime = bundle.getLong("sessionStartTime");
            sessionExpirationTime = bundle.getLong("sessionExpirationTime");
            sessionTimerEnabled = bundle.getBoolean("enableSessionTimer");
            startingStop = bundle.getString("starting_stop");
            endingStop = bundle.getString("ending_stop");
            startingStopCode = bundle.getString("starting_stop_code");
            endingStopCode = bundle.getString("ending_stop_code");
        }

        // Category "P" skips the option list: the initiate request is sent right away, and a
        // successful transaction goes straight to confirmation.
        if (category.equalsIgnoreCase("P")) {
            autoInitiate();
        }
    }

    public final void loadUpiApps() {
        packageManager = getPackageManager();
        Intent intentUPI = new Intent(Intent.ACTION_MAIN, null);
        intentUPI.addCategory(Intent.CATEGORY_DEFAULT);
        intentUPI.addCategory(Intent.CATEGORY_BROWSABLE);
        // Replaces the ACTION_MAIN given to the constructor, so the query is for ACTION_VIEW on
        // the upi URI.
        intentUPI.setAction(Intent.ACTION_VIEW);

        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .build();

        intentUPI.setData(uri);

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intentUPI, 0);

        showUpiApps(list);
    }

    /**
     * For each allowed package the first matching resolved activity is added and the inner loop
     * stops, so a package shows at most once, and installed apps outside the allow-list are
     * ignored.
     */
    public final void showUpiApps(List<ResolveInfo> list) {
        upiOptions.clear();
        for (String upiPackageName : upiPackageNames) {
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = list.get(i);
                String currentPackageName = info.activityInfo.packageName;
                if (upiPackageName.equalsIgnoreCase(currentPackageName)) {
                    // Concatenating with "" turns the CharSequence label into a String.
                    upiOptions.add(new UPIOptions(info.loadLabel(packageManager) + "", upiPackageName, info.loadIcon(packageManager)));
                    break;
                }
            }
        }

        // With no match the "no UPI" text replaces the list, while the other-methods option stays
        // available.
        if (upiOptions.isEmpty()) {
            noUpiText.setVisibility(View.VISIBLE);
            upiOptionsList.setVisibility(View.GONE);
        } else {
            noUpiText.setVisibility(View.GONE);
            upiOptionsList.setVisibility(View.VISIBLE);
        }
        // upiAdapter must already exist, which is why onCreate builds it before calling
        // loadUpiApps.
        upiAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses the progress dialog if one exists, then posts the initiate request;
     * onInitiateResponse takes over from there and also dismisses the dialog on each failure
     * branch.
     */
    public final void initiatePayment() {
        String acNac = isAc ? "ac" : "nac";

        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_payment_please_wait));
        progressDialog.show();

        TransitOption transitOption = new TransitOption("BUS", new TransitOption.Provider("ONDC"));
        // The request carries stop codes, the transaction id and ticket count from the intent,
        // plus route, an "ac" or "nac" flag and the registration number as meta.
        InitiateRequest initiateRequest = new InitiateRequest(startingStopCode, endingStopCode, txnId, boughtTicketCount, transitOption, new InitiateRequest.Meta(routeName, acNac, busRegNum));
        // Observing with this activity as owner ties delivery of the reply to the activity's
        // lifecycle.
        viewModel.initiate(initiateRequest).observe(this, this::onInitiateResponse);
    }

    /**
     * Same request as initiatePayment, but with a fresh non-cancelable dialog and
     * onAutoInitiateResponse as handler, which does not retry on Unauthorized.
     */
    public final void autoInitiate() {
        String acNac = isAc ? "ac" : "nac";
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        TransitOption transitOption = new TransitOption("BUS", new TransitOption.Provider("ONDC"));
        InitiateRequest initiateRequest = new InitiateRequest(startingStopCode, endingStopCode, txnId, boughtTicketCount, transitOption, new InitiateRequest.Meta(routeName, acNac, busRegNum));
        viewModel.initiate(initiateRequest).observe(this, this::onAutoInitiateResponse);
    }

    /**
     * Example: start 1,000,000 and expiration 300,000 give a deadline of 1,300,000 ms, so the
     * check turns true once the clock passes that.
     */
    public final boolean isSessionExpired() {
        return (sessionStartTime + sessionExpirationTime) < new Date().getTime();
    }

    private void onInitiateResponse(InitiateResponse initiateResponse) {
        if (initiateResponse == null) {
            Toast.makeText(this, "Response Failure", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            return;
        }
        // A "success" message without data still counts as a failure; its description is shown and
        // the flow stops.
        if (initiateResponse.getMessage().equalsIgnoreCase("success")) {
            if (initiateResponse.getData() != null) {
                pnr = initiateResponse.getData().getPnr();
                createTransaction();
            } else {
                Toast.makeText(NewPaymentActivity.this, initiateResponse.getDescription(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        } else {
            // Only an Unauthorized description triggers a retry: login(true) clears the token,
            // logs in again and calls initiatePayment on success.
            if (initiateResponse.getDescription().equalsIgnoreCase("Unauthorized")) {
                // retryCount values 0, 1 and 2 each allow a re-login, so the fourth Unauthorized
                // reply in a row shows the error instead.
                if (retryCount < 3) {
                    retryCount++;
                    login(true);
                } else {
                    Toast.makeText(NewPaymentActivity.this, "Unable to initiate. Please try again.", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } else {
                Toast.makeText(NewPaymentActivity.this, "Unable to initiate. Please try again.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }
    }

    private void onAutoInitiateResponse(InitiateResponse initiateResponse) {
        if (initiateResponse == null) {
            Toast.makeText(this, "Response Failure", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            return;
        }
        if (initiateResponse.getMessage().equalsIgnoreCase("success")) {
            if (initiateResponse.getData() != null) {
                pnr = initiateResponse.getData().getPnr();
                // The dialog is dismissed right after the transaction request is posted, so no
                // dialog is shown while that reply is pending.
                createTransaction();
                progressDialog.dismiss();
            } else {
                Toast.makeText(NewPaymentActivity.this, initiateResponse.getDescription(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        } else {
            Toast.makeText(NewPaymentActivity.this, "Unable to initiate. Please try again.", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Only a "success" reply stores the new access token; any other outcome does nothing further,
     * so a retry chain ends there.
     */
    private void onLoginResponse(boolean callInitiate, AuthResponse authResponse) {
        if (authResponse != null) {
            if (authResponse.getMessage().equalsIgnoreCase("success")) {
                PreferenceStore.putThirdValue(authResponse.getData().getAccess_token());
                // True only on the Unauthorized retry path, where the initiate is repeated with
                // the fresh token.
                if (callInitiate) initiatePayment();
            }
        }
    }

    // This function is executed when a payment option is clicked.
    private void onUpiOptionSelected(UPIOptions upiOptions) {
        // Resetting retryCount gives each click its own budget of three re-logins.
        upiSelected = true;
        selectedUpiOption = upiOptions;
        retryCount = 0;
        paymentMode = "UPI";
        initiatePayment();
    }

    private void onOtherPaymentMethodClicked(View view) {
        // An expired session leaves the screen before any request is sent.
        if (isSessionExpired()) {
            onSessionExpired();
            return;
        }
        upiSelected = false;
        // "UNKNOWN" makes the successful transaction reply take the gateway branch instead of the
        // UPI deep link.
        paymentMode = "UNKNOWN";
        retryCount = 0;
        initiatePayment();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onTransactionResponse(TransactionResponse transactionResponse) {
        if (transactionResponse != null && transactionResponse.getMessage().equalsIgnoreCase("success")) {
            // Set for a successful response only. onResume then goes straight to confirmation when
            // the activity comes back to the foreground, unless an activity result has opened it
            // already.
            transactionResponseReceived = true;
            // For category "P" no payment app is opened here; confirmation follows directly.
            if (category.equalsIgnoreCase("P")) {
                goToConfirmation();
            } else {
                if (paymentMode.equalsIgnoreCase("upi")) {
                    // The UPI branch needs only the deep link from the reply's meta data;
                    // launchUpiApp opens it in the selected app.
                    deepLink = transactionResponse.getData().getMetaData().getDeepLinkInfo().getDeepLink();
                    launchUpiApp(selectedUpiOption);
                } else {
                    // These five values form the PaytmOrder and the payment page URL used by
                    // startGatewayPayment.
                    callbackUrl = transactionResponse.getData().getCallback_url();
                    mid = transactionResponse.getData().getMid();
                    txnToken = transactionResponse.getData().getMetaData().getTxnToken();
                    host = transactionResponse.getData().getHost();
                    gatewayOrderId = transactionResponse.getData().getGateway_order_id();
                    startGatewayPayment();
                }
            }
        } else {
            if (progressDialog != null) progressDialog.dismiss();
            if (transactionResponse != null) {
                Toast.makeText(NewPaymentActivity.this, transactionResponse.getDescription(), Toast.LENGTH_SHORT).show();
            }
            if (category.equalsIgnoreCase("P")) {
                // Category "P" arrived with no user choice on this screen, so a failed transaction
                // backs out instead of leaving the user here.
                onBackPressed();
            }
        }
    }

    public final void login(boolean callInitiate) {
        // The stored mobile number is the login username; without one no request is sent.
        String mobileNumber = preferences.getString("Mobile", "");

        if (mobileNumber.isEmpty()) {
            Toast.makeText(this, "Phone number not present", Toast.LENGTH_SHORT).show();
            return;
        }

        // The old token is cleared before the new login, so an empty third value later also means
        // the last login did not succeed.
        PreferenceStore.putThirdValue("");
        // A local view model, separate from the field, serves only this login request.
        OndcViewModel viewModel = new OndcViewModel();
        UserProfile userProfile = new UserProfile();
        userProfile.setUsername(mobileNumber);

        viewModel.login(userProfile).observe(this, authResponse -> onLoginResponse(callInitiate, authResponse));
    }

    /**
     * Must run before loadUpiApps, since showUpiApps matches against this list.
     */
    public final void addUpiPackageNames() {
        upiPackageNames.add("net.one97.paytm");
        upiPackageNames.add("com.phonepe.app");
        upiPackageNames.add("com.google.android.apps.nbu.paisa.user");
        upiPackageNames.add("in.amazon.mShop.android.shopping");
        upiPackageNames.add("in.org.npci.upiapp");
    }

    public final void setListeners() {
        otherPaymentMethodLayout.setOnClickListener(this::onOtherPaymentMethodClicked);
        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Fills the ticket card from the intent values read by readIntentExtras, so it must run after
     * it.
     */
    public final void showTicketDetails() {
        busNumberText.setText(busRegNum);
        routeNameText.setText(routeName);
        // Example: fare 10.0, count 3 and amount "30" show as "₹10.0 x ", "3 = " and "₹30"; the
        // float is printed as Java formats it.
        farePerTicketText.setText("₹" + farePerPerson + " x ");
        ticketCountText.setText(boughtTicketCount + " = ");
        payableAmountText.setText("₹" + payableAmount);
        startingStopText.setText(startingStop);
        endingStopText.setText(endingStop);
        // Pattern gives day, short month, year and 12-hour time with AM or PM, in English whatever
        // the device locale.
        dateText.setText(new SimpleDateFormat("dd MMM, yyyy | hh:mm aa", Locale.ENGLISH).format(new Date()));

        // Agency and AC flag together pick one of four bus images and header tints; SRC_ATOP
        // paints the tint only where the background is drawn, keeping its shape.
        if (busAgency.equalsIgnoreCase("DTC")) {
            if (isAc) {
                busImage.setImageResource(R.drawable.ic_red_bus);
                ticketTopLayout.getBackground().setColorFilter(Color.parseColor("#EB5757"), PorterDuff.Mode.SRC_ATOP);
            } else {
                busImage.setImageResource(R.drawable.ic_green_bus);
                ticketTopLayout.getBackground().setColorFilter(Color.parseColor("#219653"), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (isAc) {
                busImage.setImageResource(R.drawable.ic_blue_bus);
                ticketTopLayout.getBackground().setColorFilter(Color.parseColor("#2F80ED"), PorterDuff.Mode.SRC_ATOP);
            } else {
                busImage.setImageResource(R.drawable.ic_orange_bus);
                ticketTopLayout.getBackground().setColorFilter(Color.parseColor("#F2994A"), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // This check runs last, so a registration number containing either substring overrides the
        // image and tint chosen above.
        if (busRegNum.contains("DL51GS") || busRegNum.contains("DL51EV")) {
            busImage.setImageResource(R.drawable.ic_bus_light_blue);
            ticketTopLayout.getBackground().setColorFilter(Color.parseColor("#52C5D6"), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public final void startSessionTimer() {
        long currentTime = new Date().getTime();
        long sessionEndTime = sessionStartTime + sessionExpirationTime;
        // Counts down only what is left of the session; CountDownTimer calls onFinish at once when
        // this is zero or negative.
        long millisUntilFinished = sessionEndTime - currentTime;

        sessionTimer = new CountDownTimer(millisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125,000 ms left gives 125 seconds, 2 minutes and 5 seconds, shown as
                // "Pay within 02:05".
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;
                String text = "Pay within " + String.format("%02d:%02d", minutes, seconds);
                SpannableString spannableString = new SpannableString(text);
                // Index 11 is the length of "Pay within ", so only the "MM:SS" part is bold.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 11, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sessionTimeText.setText(spannableString);

                // Checked on each tick as well as in onFinish, so expiry is caught from the wall
                // clock even if the countdown drifts.
                if (isSessionExpired()) onSessionExpired();
            }

            @Override
            public void onFinish() {
                onSessionExpired();
            }
        }.start();
    }

    public final void startGatewayPayment() {
        // The dialog is closed before the SDK screen opens, since the SDK brings its own UI.
        if (progressDialog != null) progressDialog.dismiss();

        PaytmOrder paymentRequest = new PaytmOrder(gatewayOrderId, mid, txnToken, payableAmount, callbackUrl);
        // Only onTransactionResponse moves on to confirmation; every failure or cancel callback
        // just shows a toast and leaves the user on this screen to try again.
        TransactionManager paymentTransaction = new TransactionManager(paymentRequest, new PaytmPaymentTransactionCallback() {
            @Override
            public void clientAuthenticationFailed(String s) {
                Toast.makeText(NewPaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void networkNotAvailable() {
                Toast.makeText(NewPaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransactionResponse(@Nullable Bundle bundle) {
                goToConfirmation();
            }

            @Override
            public void onTransactionCancel(String errorCode, Bundle bundle) {
                Toast.makeText(NewPaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Toast.makeText(NewPaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorProceed(String bankForm) {
                Toast.makeText(NewPaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void someUIErrorOccurred(String requestType) {
                Toast.makeText(NewPaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorLoadingWebPage(int errorCode, String error, String bundle) {
                Toast.makeText(NewPaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }
        });
        // The SDK shows its payment page from the host returned by the transaction reply plus this
        // fixed path.
        paymentTransaction.setShowPaymentUrl(host + "/theia/api/v1/showPaymentPage");
        // The SDK result comes back through onActivityResult with this request code, besides the
        // callback above.
        paymentTransaction.startTransaction(this, REQUEST_CODE);

        if (progressDialog != null) progressDialog.dismiss();
    }

    public final void launchUpiApp(UPIOptions options) {
        if (options != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The deep link from the transaction reply is opened only by the selected package, so
            // no chooser appears.
            intent.setData(Uri.parse(deepLink));
            intent.setPackage(options.getPackage_name());
            if (progressDialog != null) progressDialog.dismiss();
            // Any return from the UPI app, paid or not, reaches onPaymentResultReturned and so
            // goes to confirmation.
            upiLauncher.launch(intent);
        } else {
            Toast.makeText(NewPaymentActivity.this, "Wrong UPI option.", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    public final void createTransaction() {
        // Category "P" never sets paymentMode through a click, so "UNKNOWN" is set here before
        // building the request.
        if (category.equalsIgnoreCase("P")) paymentMode = "UNKNOWN";
        TransactionRequest transactionRequest = new TransactionRequest(paymentMode);
        // The reply is handled by onTransactionResponse, which branches on category and
        // paymentMode.
        viewModel.transaction(pnr, transactionRequest).observe(this, this::onTransactionResponse);
    }

    public final void cancelSessionTimer() {
        // Null before startSessionTimer runs, or when the session timer is disabled.
        if (sessionTimer != null) sessionTimer.cancel();
    }

    public final void onSessionExpired() {
        Toast.makeText(NewPaymentActivity.this, "Session Expired", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(NewPaymentActivity.this, MainActivity.class);
        // These flags clear the back stack, so MainActivity becomes the only screen and back
        // cannot return to this payment.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The timer is cancelled after startActivity, so no later tick calls this again while
        // finish() is pending.
        cancelSessionTimer();
        finish();
    }

    public final void goToConfirmation() {
        Log.d("TAGS", "bookTicket");
        // Cleared so that onResume, which follows an activity result, does not open it again.
        transactionResponseReceived = false;

        Intent intent = new Intent(NewPaymentActivity.this, NewConfirmationActivity.class);
        // The confirmation screen receives only the pnr and the payable amount.
        intent.putExtra("pnr", pnr);
        intent.putExtra("payable_amt", payableAmount);
        startActivity(intent);
        // The timer is cancelled so that it cannot expire the session over the confirmation, and
        // finish() keeps back navigation from returning to this payment screen.
        cancelSessionTimer();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The timer is stopped before leaving, so it cannot fire onSessionExpired after this
        // screen is gone.
        cancelSessionTimer();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        // Order matters: views and view model first, then the intent extras that may
        // auto-initiate, then the card that reads those extras.
        initViews();
        readIntentExtras();
        showTicketDetails();

        // Check if session timer is enabled or not
        if (sessionTimerEnabled) {
            // Starts only when the intent enabled the timer; otherwise the countdown text is
            // hidden.
            startSessionTimer();
        } else {
            sessionTimeText.setVisibility(View.GONE);
        }

        // The adapter is created before loadUpiApps, which fills upiOptions and notifies it;
        // clicks reach onUpiOptionSelected.
        upiAdapter = new UpiOptionsAdapter(upiOptions, this, this::onUpiOptionSelected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        upiOptionsList.setLayoutManager(layoutManager);
        upiOptionsList.setItemAnimator(new DefaultItemAnimator());
        upiOptionsList.setAdapter(upiAdapter);

        // Fills the allow-list before the package query so showUpiApps has something to match.
        addUpiPackageNames();
        loadUpiApps();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return to the foreground after a successful transaction when no result callback
        // has moved on.
        if (transactionResponseReceived) goToConfirmation();
    }

    private void onPaymentResultReturned(ActivityResult result) {
        // The ActivityResult is not inspected; the confirmation screen is opened whatever the UPI
        // app returned.
        goToConfirmation();
    }
}
