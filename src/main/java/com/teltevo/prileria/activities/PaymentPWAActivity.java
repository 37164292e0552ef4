/*
 * Runs a web checkout page for a ticket or pass purchase, hands the payment to a UPI app or to the
 * payment-gateway SDK, then moves on to a confirmation or pass screen. onCreate reads the booking
 * from the intent extras and builds a FareRequest. It then starts a 15-second load timer and an
 * optional session countdown, and gets the checkout URL either from the OTP data or from
 * PaymentViewModel. loadCheckoutPage sets up the WebView, exposes JsBridge to page scripts and
 * loads the URL, while PaymentWebViewClient fetches GET requests through OkHttp and caches images
 * and fonts on disk. The page calls JsBridge.initiateTransaction, which leads through
 * startTransaction and handlePaymentResult to a UPI intent or to startPaymentSdk, and the success
 * paths end in openConfirmationActivity or openPassActivity depending on callFrom.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ticket_v4.NewFareOptionsEntry;
import com.teltevo.prileria.models.ticket_v4.OTPData;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.models.ticket_v4.NewValidate;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.prileria.secure.CheckoutResponse;
import com.prileria.secure.FareRequest;
import com.prileria.secure.PaymentResponse;
import com.prileria.secure.PaymentViewModel;
import com.prileria.secure.TransactionRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.activity.result.ActivityResult;
import com.paytm.pgsdk.TransactionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Several fields are static so that the static PaymentWebViewClient and cancelFetchTimer can reach
 * the checkout host, cache directory, context and timer set by the current instance; onDestroy
 * clears webView and jsBridge only while they still belong to that instance.
 */
@SuppressLint("StaticFieldLeak")
public class PaymentPWAActivity extends BaseActivity {

    /**
     * Set to the activity in onCreate. loadCheckoutPage reads its cache directory through it, and
     * PaymentWebViewClient uses it for error toasts because that class is static and has no outer
     * instance.
     */
    public static Context appContext;

    public PaymentViewModel viewModel;

    /**
     * Replaced in onCreate by buildFareRequest; only sent to the view model when the checkout URL
     * does not come from otpData.
     */
    public FareRequest fareRequest = new FareRequest();

    public static WebView webView;
    public RelativeLayout parentView;

    /**
     * Cache directory where PaymentWebViewClient stores downloaded images and fonts, one file per
     * URL.
     */
    public static File pageCacheDir;

    /**
     * 15-second guard against a page that never loads: onPageFinished cancels it through
     * cancelFetchTimer, and if it runs out first the activity finishes.
     */
    public static CountDownTimer fetchTimer;

    public String checkoutUrl;
    public static String upiIntentUrl;
    /**
     * Host of checkoutUrl, set in loadCheckoutPage before the page loads. While it is null,
     * isCheckoutHost is false for every URL, because equalsIgnoreCase(null) returns false.
     */
    private static String checkoutHost;
    /**
     * While false, a back press opens the cancel dialog instead of leaving; onCancelConfirmed sets
     * it to true.
     */
    public boolean allowExit = false;

    public String transactionTime, transactionMode, routeLongName, startStopName, endStopName, busNumber, amountPayable;
    public String transactionId, gatewayOrderId;
    /**
     * "ticket" selects the confirmation route and the full ticket FareRequest, and "pass" selects
     * the pass route. Extras without call_from give "ticket".
     */
    public String bookingId, passType, callFrom = "";
    /**
     * Filled by handlePaymentResult in non-UPI mode and passed to PaytmOrder in startPaymentSdk;
     * paymentBaseUrl is the prefix of the show-payment-page address.
     */
    public String paymentRequestId, amountText, txnToken, paymentSessionId, paymentMode, paymentBaseUrl;
    public String category;
    /**
     * Holds the key the page sent as appName, not a package name; handlePaymentResult turns it
     * into a package through upiPackageByKey.
     */
    public static String selectedUpiPackage;
    /**
     * In the ticket flow this supplies the per-ticket fares and the checkout URL; when it is null,
     * both are skipped.
     */
    public OTPData otpData;
    public int startStopIdx;
    public int endStopIdx;
    public int boughtTicketCount;
    public float farePerTicket;
    public float basicFarePerTicket;
    public float tollPerTicket;
    public float totalFare;
    public boolean isAc = false;
    /**
     * Set once the UPI intent has been launched; onResume then leaves for the next screen.
     */
    public boolean upiIntentLaunched = false;

    public ArrayList<NewFareOptionsEntry> fareOptions;
    public boolean routeAvailable;

    public FareDiscovery fareDiscovery;
    public static JsBridge jsBridge;

    public JSONObject requestJson = new JSONObject();

    /**
     * Maps an installed app's package name to the short key the checkout page uses; filled in
     * onCreate and read by collectUpiApps.
     */
    public final HashMap<String, String> packageByUpiKey = new HashMap<>();
    /**
     * Short keys of recognised UPI apps found on the device, returned to page scripts by
     * JsBridge.getAllUpiApps.
     */
    public final ArrayList<String> availableUpiApps = new ArrayList<>();
    /**
     * The reverse mapping, from short key to package name, used to aim the UPI intent at the app
     * the user picked.
     */
    public static final HashMap<String, String> upiPackageByKey = new HashMap<>();

    public CountDownTimer sessionTimer;
    public TextView sessionTimeView;
    /**
     * Both values are in epoch milliseconds, and the session ends at their sum; for example, start
     * 1,000,000 plus duration 600,000 ends at 1,600,000. The duration comes from the
     * "sessionExpirationTime" extra.
     */
    public long sessionStartTime;
    public long sessionDuration;
    public boolean enableSessionTimer;

    public String agency;
    public String terminationStop;
    public String onlyRoute;
    public ArrayList<Double> userLatLon;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int startStopIndex;
    public NewValidate validateTicket;

    /**
     * Passed to the SDK's startTransaction and matched again in onActivityResult.
     */
    public final int requestCode = 2;
    /**
     * Registered during field initialisation, which satisfies the rule that activity-result
     * launchers must be registered before the activity is started.
     */
    public ActivityResultLauncher<Intent> upiLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onUpiResult);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pwa);
        Bundle bundle;

        Intent intent = getIntent();
        bundle = intent.getExtras();

        // The same preferences object is later written by saveSessionPrefs.
        prefs = getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        CookieManager cookieManager = CookieManager.getInstance();
        String token = prefs.getString("JWT_Wallet", "");

        // The cookie is set only when a wallet token is stored; flush writes it to persistent
        // storage at once.
        if (!token.isEmpty()) {
            cookieManager.setCookie("JWT_TOKEN_COOKIE_KEY", token);
            cookieManager.flush();

        }

        if (bundle != null) {
            bookingId = bundle.getString("bookingId", "");
            passType = bundle.getString("pass_type", "");
            amountPayable = bundle.getString("amount_payable", "");
            category = bundle.getString("category", "G");
            transactionId = bundle.getString("transactionId", "");
            transactionTime = bundle.getString("transactionTime", "");
            transactionMode = bundle.getString("transactionMode", "");
            boughtTicketCount = bundle.getInt("bought_ticket_count", 1);
            // Null when the extra is absent; it is only passed on to the confirmation screen.
            fareDiscovery = ((FareDiscovery) bundle.get("fareDiscoveryObj"));
            isAc = bundle.getBoolean("is_ac", false);
            gatewayOrderId = bundle.getString("gatewayOrderId", "");
            routeLongName = bundle.getString("route_long_name", "");
            startStopName = bundle.getString("startStopName", "");
            endStopName = bundle.getString("endStopName", "");
            busNumber = bundle.getString("busRegNum", "");
            callFrom = bundle.getString("call_from", "ticket");
            startStopIdx = (bundle.getInt("startStopIdx", 0));
            endStopIdx = (bundle.getInt("endStopIdx", 0));
            totalFare = (bundle.getFloat("total_fare", 0.0f));
            otpData = (OTPData) bundle.getSerializable("otp_data");
            // getLong and getBoolean default to 0 and false, so missing extras leave the session
            // timer disabled.
            sessionStartTime = bundle.getLong("sessionStartTime");
            sessionDuration = bundle.getLong("sessionExpirationTime");
            enableSessionTimer = bundle.getBoolean("enableSessionTimer");

            Log.d("TAGS", "Fare PWA extras: " + totalFare);

            // The ticket flow persists the booking id right away. commit returns false when the
            // write fails, and apply then queues an asynchronous write.
            if (callFrom.equalsIgnoreCase("ticket")) {
                prefsEditor.putString("bookingId", this.bookingId);
                if (!prefsEditor.commit()) {
                    prefsEditor.apply();
                }
            }

            busNumber = bundle.getString("busRegNum", "");
            category = bundle.getString("category", "G");
            agency = bundle.getString("agency", "dimts");
            terminationStop = bundle.getString("termination_stop", "");
            routeLongName = bundle.getString("route_long_name", "");
            routeAvailable = bundle.getBoolean("route_avail", false);
            onlyRoute = bundle.getString("only_route", "");
            // Unchecked cast; null when the extra is absent. The value is passed unchanged to the
            // confirmation screen.
            fareOptions = (ArrayList<NewFareOptionsEntry>) bundle.getSerializable("fare_options_list");
            startStopIndex = bundle.getInt("start_stop_idx", -1);
            validateTicket = (NewValidate) bundle.getSerializable("validate_ticket");
            // If the extra exists but is not an ArrayList, the cast throws and userLatLon is set
            // to null.
            try {
                userLatLon = (ArrayList<Double>) bundle.get("user_lat_lon");
            } catch (Exception x) {
                userLatLon = null;
            }
            isAc = bundle.getBoolean("ac", false);

        } else {
            bookingId = "";
            passType = "";
            amountPayable = "";
            category = "G";
            transactionId = "";
            transactionTime = "";
            transactionMode = "";
            boughtTicketCount = 1;
            fareDiscovery = new FareDiscovery();
            isAc = false;
            gatewayOrderId = "";
            routeLongName = "";
            startStopName = "";
            endStopName = "";
            busNumber = "";
            callFrom = "ticket";
            startStopIdx = 0;
            endStopIdx = 0;
            totalFare = 0.0f;
            otpData = null;
        }


        // Must be set before loadCheckoutPage reads the cache directory through it.
        appContext = this;

        // Per-ticket fares come only from otpData; without it they stay 0 and the FareRequest
        // carries zeros.
        if (callFrom.equalsIgnoreCase("ticket")) {
            if (otpData != null) {
                this.farePerTicket = otpData.getBooking().getFare_per_ticket();
                this.basicFarePerTicket = otpData.getBooking().getBasic_fare_per_ticket();
                this.tollPerTicket = otpData.getBooking().getToll_per_ticket();
            } else {
                Toast.makeText(this, "Empty transaction data", Toast.LENGTH_SHORT).show();
            }
        }
        parentView = findViewById(R.id.parent_view);
        webView = findViewById(R.id.webView);
        sessionTimeView = findViewById(R.id.tv_session_time);

        // Set before any loadUrl so that the first request is already intercepted.
        webView.setWebViewClient(new PaymentWebViewClient());


        packageByUpiKey.put("com.google.android.apps.nbu.paisa.user", "gpay");
        packageByUpiKey.put("com.phonepe.app", "phonepe");
        packageByUpiKey.put("in.org.npci.upiapp", "bhim");
        packageByUpiKey.put("net.one97.paytm", "paytm");
        packageByUpiKey.put("in.amazon.mShop.android.shopping", "amazon");

        upiPackageByKey.put("gpay", "com.google.android.apps.nbu.paisa.user");
        upiPackageByKey.put("phonepe", "com.phonepe.app");
        upiPackageByKey.put("bhim", "in.org.npci.upiapp");
        upiPackageByKey.put("paytm", "net.one97.paytm");
        upiPackageByKey.put("amazon", "in.amazon.mShop.android.shopping");

        // Check for available UPI apps
        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN, null), 0);
        // Keeps only the packages listed in packageByUpiKey; the query returns every activity that
        // answers ACTION_MAIN.
        collectUpiApps(resolveInfoList);

        // Must follow the extras and otpData reads, since the builder uses those fields.
        fareRequest = buildFareRequest();

        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // Started before the checkout request so that the 15 seconds cover both fetching the URL
        // and loading the page.
        startFetchTimer();
        if (enableSessionTimer)
            startSessionTimer();
        else
            sessionTimeView.setVisibility(View.GONE);
        requestCheckoutUrl();


    }

    /**
     * Pass requests carry only booking, bus, totals and pass type. Ticket requests add the route,
     * stop indexes, count and per-ticket fares, with id fixed at 1 and company code at 99.
     * Float.parseFloat throws NumberFormatException for an empty or non-numeric amountPayable; for
     * example, "" from a missing extra throws, and "25.50" gives 25.5f.
     */
    public final FareRequest buildFareRequest() {
        FareRequest.Builder fare = new FareRequest.Builder();
        if (callFrom.equalsIgnoreCase("pass")) {
            fare.setBookingId(bookingId);
            fare.setBusNumber(busNumber);
            fare.setTotalFare(totalFare);
            fare.setAmountPayable(Float.parseFloat(amountPayable));
            fare.setPassType(passType);

        } else {
            fare.setId(1);
            fare.setCompanyCode(99);
            fare.setBookingId(bookingId);
            fare.setRouteLongName(routeLongName);
            fare.setBusNumber(busNumber);
            fare.setStartStopIdx(startStopIdx);
            fare.setEndStopIdx(endStopIdx);
            fare.setCategory(category);
            fare.setTicketCount(boughtTicketCount);
            fare.setFarePerTicket(farePerTicket);
            fare.setAmountPayable(Float.parseFloat(amountPayable));
            fare.setBasicFarePerTicket(basicFarePerTicket);
            fare.setTollPerTicket(tollPerTicket);
            fare.setTotalFare(totalFare);
        }

        return new FareRequest(fare);

    }

    /**
     * Adds one key per matching resolved activity, so a package with two MAIN activities puts its
     * key into the list twice.
     */
    public final void collectUpiApps(List<ResolveInfo> resolveInfo) {
        for (int i = 0; i < resolveInfo.size(); i++) {
            if (packageByUpiKey.containsKey(resolveInfo.get(i).activityInfo.packageName)) {
                availableUpiApps.add(packageByUpiKey.get(resolveInfo.get(i).activityInfo.packageName));
            }
        }
    }

    public final void startSessionTimer() {
        sessionTimeView.setVisibility(View.VISIBLE);
        // Time left in milliseconds; for example, start 1,000,000, duration 600,000 and now
        // 1,450,000 give 150,000, so the first tick shows "Pay within 02:30". If the session is
        // already past, the value is not positive and CountDownTimer.start calls onFinish at once.
        var timerTime = (sessionStartTime + sessionDuration) - new Date().getTime();
        sessionTimer = new CountDownTimer(timerTime, 1000) {
            @Override
            public void onTick(long millis) {
                var minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                // Minutes are not capped at 59, so 3,900,000 ms shows as "65:00"; 150,000 ms gives
                // 2 minutes and 150 - 120 = 30 seconds.
                var seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
                var sessionTime = String.format("%02d:%02d", minutes, seconds);

                sessionTimeView.setVisibility(View.VISIBLE);
                sessionTimeView.setText("Pay within " + sessionTime);
                // Each tick also checks the wall clock, so the session ends when the clock passes
                // the end even if the countdown has not reached zero.
                if (!isSessionValid()) {
                    expireSession();
                }
            }

            @Override
            public void onFinish() {
                expireSession();
            }
        };
        sessionTimer.start();
    }

    public final boolean isSessionValid() {
        // The session is still valid at the exact end millisecond, because the comparison uses >=.
        return sessionStartTime + sessionDuration >= new Date().getTime();
    }

    /**
     * Null checks are needed because onDestroy calls this even when the timer or view was never
     * set up.
     */
    public final void resetSessionTimer() {
        if (sessionTimeView != null) {
            sessionTimeView.setVisibility(View.GONE);
        }
        if (sessionTimer != null) {
            sessionTimer.cancel();
        }
    }

    /**
     * Clears the whole task and restarts MainActivity. The timer is cancelled first so that
     * neither onTick nor onFinish calls this again.
     */
    public final void expireSession() {
        Toast.makeText(this, "Session Expired", Toast.LENGTH_SHORT).show();

        var intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resetSessionTimer();
        startActivity(intent);
        this.finish();
    }

    public final void requestCheckoutUrl() {
        // The ticket flow with OTP data already has the URL. Any other case asks the view model,
        // and the LiveData observer is bound to this activity's lifecycle.
        if (otpData != null && callFrom.equalsIgnoreCase("ticket")) {
            checkoutUrl = otpData.getCheckout_url();
            loadCheckoutPage();
        } else {
            viewModel.requestCheckout(fareRequest).observe(this, checkOutResponse -> {
                handleCheckoutResponse(checkOutResponse);
            });
        }


    }

    /**
     * A null response is ignored. A success whose action is not initiate_transaction loads
     * nothing, and the fetch timer then closes the activity after 15 seconds. A non-success
     * response shows its message.
     */
    private void handleCheckoutResponse(CheckoutResponse response) {
        if (response != null) {
            if (response.getStatus().equalsIgnoreCase("success")) {
                CheckoutResponse.Data dataModel = response.getData();

                if (dataModel.getAction().equalsIgnoreCase("initiate_transaction")) {
                    checkoutUrl = dataModel.getUrl();
                    loadCheckoutPage();
                }
            } else {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadCheckoutPage() {


        try {
            // Each call replaces the static bridge, which handlePaymentResult reads later for the
            // chosen app key.
            jsBridge = new JsBridge(PaymentPWAActivity.this);

            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setSupportMultipleWindows(true);

            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Page scripts reach the bridge as PrileRiaSDK. Interfaces added here become visible
            // only on the next page load, which the loadUrl below provides.
            webView.addJavascriptInterface(jsBridge, "PrileRiaSDK");

            webView.getSettings().setDomStorageEnabled(true);

            // File caching

            //noinspection deprecation
            webView.getSettings().setAllowFileAccess(true);
            pageCacheDir = appContext.getCacheDir();
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            // Must be set before loadUrl, because the interception of the very first request
            // compares against it.
            checkoutHost = checkoutUrl != null ? Uri.parse(checkoutUrl).getHost() : null;
            webView.loadUrl(checkoutUrl);
        } catch (Exception e) {
            // A failure here leaves no page loading, so the fetch timer finishes the activity
            // after 15 seconds.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Builds the gateway order from the fields set in handlePaymentResult. Every callback except
     * onTransactionResponse only shows the payment_failed toast, and the results that come back as
     * an activity result are handled in onActivityResult under requestCode.
     */
    public void startPaymentSdk() {
        PaytmOrder paymentRequest = new PaytmOrder(gatewayOrderId, txnToken,
                paymentSessionId, amountText, paymentRequestId);
        TransactionManager phonePeTransaction = new TransactionManager(paymentRequest, new PaytmPaymentTransactionCallback() {
            @Override
            public void clientAuthenticationFailed(String s) {

                Toast.makeText(PaymentPWAActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void networkNotAvailable() {

                Toast.makeText(PaymentPWAActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                paymentMode = "WEB";
                String transactionId = "";
                // getString on a null bundle throws, which keeps the id as ""; a non-null bundle
                // without TXNID gives null, which becomes "-1".
                try {
                    transactionId = bundle.getString("TXNID");
                } catch (Exception x) {
                    // keep the empty id
                }
                if (transactionId == null)
                    transactionId = "-1";
                String status = bundle != null ? bundle.getString("STATUS") : null;
                // A null or unknown status counts as failure. Both TXN_SUCCESS and PENDING go on
                // to the next screen, and this comparison is case-sensitive.
                if (!"TXN_SUCCESS".equals(status) && !"PENDING".equals(status)) {
                    Toast.makeText(PaymentPWAActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (callFrom.equalsIgnoreCase("ticket")) {
                    openConfirmationActivity(transactionId, "", "", paymentMode);
                } else {
                    openPassActivity(transactionId, paymentMode);
                }

            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {

                Toast.makeText(PaymentPWAActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBackPressedCancelTransaction() {

                Toast.makeText(PaymentPWAActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorProceed(String s) {

                Toast.makeText(PaymentPWAActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void someUIErrorOccurred(String s) {

                Toast.makeText(PaymentPWAActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {

                Toast.makeText(PaymentPWAActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }
        });
        // The base URL must end with a slash, because the path is appended directly.
        phonePeTransaction.setShowPaymentUrl(paymentBaseUrl + "theia/api/v1/showPaymentPage");
        // Pairs with onActivityResult, which only handles results carrying this requestCode.
        phonePeTransaction.startTransaction(PaymentPWAActivity.this, requestCode);

    }

    /**
     * Static, so it reaches activity state only through the static fields checkoutHost,
     * pageCacheDir and appContext.
     */
    public static class PaymentWebViewClient extends WebViewClient {
        /**
         * Uses the URL's file extension, for example ".../logo.png?x=1" gives "png" and so
         * "image/png". A URL without a known extension falls back to application/octet-stream.
         */
        public final String getMimeType(String url) {
            String type = null;
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            // Default to a safe fallback (avoid null)
            if (type == null) {
                return "application/octet-stream"; // generic binary
            }
            return type;
        }

        /**
         * Compares hosts without regard to case. URLs with no host, such as data: URLs, never
         * match.
         */
        private boolean isCheckoutHost(String url) {
            String host = Uri.parse(url.trim()).getHost();
            return host != null && host.equalsIgnoreCase(checkoutHost);
        }

        /**
         * Requests to other hosts go out plain. A checkout-host URL containing "staging" anywhere,
         * path included, gets the staging key, and any other checkout-host URL gets the key from
         * getApiKeyTicket. Any exception returns null, which makes the WebView load the resource
         * itself.
         */
        public final WebResourceResponse fetchWithApiKey(String url) {
            Response apiResponse = null;
            try {
                OkHttpClient client = new OkHttpClient();
                Request request;
                if (!isCheckoutHost(url)) {
                    request = new Request.Builder()
                            .url(url.trim())
                            .build();
                } else if (url.contains("staging")) {
                    request = new Request.Builder()
                            .url(url.trim())
                            .addHeader("x-api-key", "<STAGING_API_KEY>")
                            .build();
                } else {
                    request = new Request.Builder()
                            .url(url.trim())
                            .addHeader("x-api-key", getApiKeyTicket())
                            .build();
                }

                apiResponse = FirebasePerfOkHttpClient.execute(client.newCall(request));
                MediaType contentType = apiResponse.body().contentType();
                // Taken from the Content-Type header when present; for example, "text/html;
                // charset=utf-8" gives mime "text/html" and charset "UTF-8". Without the header,
                // the extension guess is used and the charset stays null.
                String mimeType = contentType != null ? contentType.type() + "/" + contentType.subtype() : getMimeType(url);
                String charset = contentType != null && contentType.charset() != null ? contentType.charset().name() : null;
                WebResourceResponse webResponse = new WebResourceResponse(mimeType, charset, apiResponse.body().byteStream());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // OkHttp reports an empty message for HTTP/2 responses and WebResourceResponse
                    // rejects an empty reason phrase, so the numeric code is used instead. Codes
                    // 300 to 399 are rejected too; the exception is caught and null is returned.
                    String reason = apiResponse.message();
                    webResponse.setStatusCodeAndReasonPhrase(apiResponse.code(), reason.isEmpty() ? String.valueOf(apiResponse.code()) : reason);
                }
                return webResponse;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log("adding key in exception " + e);
                return null;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https stay in the WebView. Other schemes are parsed as intent URIs and
            // handed to an app.
            if (URLUtil.isNetworkUrl(url)) {
                return false;
            }

            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // The BROWSABLE category plus the cleared component and selector mean only
                // activities that accept browsable links can receive the intent. A parse failure
                // or a missing handler falls back to loading the URL in the WebView.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return fetchWithApiKey(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            var requestUrl = request.getUrl().toString();
            // A WebResourceRequest does not expose a request body, so non-GET requests are left
            // for the WebView to send itself.
            if (!"GET".equalsIgnoreCase(request.getMethod())) {
                return null;
            }

            // Cache images and fonts in the cache directory
            if (requestUrl.startsWith("http") && (requestUrl.endsWith(".jpg")
                    || requestUrl.endsWith(".png")
                    || requestUrl.endsWith(".gif")
                    || requestUrl.endsWith(".jpeg")
                    || requestUrl.endsWith(".woff")
                    || requestUrl.endsWith(".woff2"))) {
                // The file name is the full URL with every slash turned into an underscore; for
                // example, a path h/i/a.png becomes h_i_a.png.
                var imageFile = new File(pageCacheDir, request.getUrl().toString().replace("/", "_"));
                WebResourceResponse response = null;
                if (imageFile.exists()) {
                    try {
                        // A cached file is served with a null charset; if it has vanished, the
                        // request falls back to the network.
                        response = new WebResourceResponse(getMimeType(request.getUrl().toString()), null, new FileInputStream(imageFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        response = fetchWithApiKey(requestUrl);
                    }
                } else {
                    try {
                        // Cache misses are downloaded with HttpURLConnection, without the
                        // x-api-key header, and written to the file before it is served.
                        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(requestUrl).openConnection());
                        connection.setRequestMethod("GET");
                        connection.setUseCaches(true);
                        connection.connect();

                        try (InputStream input = connection.getInputStream();
                             OutputStream output = new FileOutputStream(imageFile)) {

                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            while ((bytesRead = input.read(buffer)) > 0) {
                                output.write(buffer, 0, bytesRead);
                            }
                        }
                        String url = requestUrl;
                        var mimeType = getMimeType(url);
                        response = new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(imageFile));
                    } catch (IOException e) {
                        // Error statuses make getInputStream throw as well. The partial file is
                        // removed so that it is never served later, and null lets the WebView
                        // fetch the resource itself.
                        imageFile.delete();
                        return null;
                    }
                    return response;
                }
                return response;

            }

            return fetchWithApiKey(requestUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Also fires for the inline error page, so a failed main frame still cancels the fetch
            // timer.
            super.onPageFinished(view, url);
            FirebaseCrashlytics.getInstance().log("in onPageFinished");
            cancelFetchTimer();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed sub-resources such as images are ignored; only a failed main document
            // replaces the page with the connection message.
            if (!request.isForMainFrame()) {
                return;
            }
            FirebaseCrashlytics.getInstance().log("in onReceivedError " + error.toString());
            String htmlError = "<div>Please check your internet connection.</div>";
            view.loadData(htmlError, "text/html", "UTF-8");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Toast.makeText(appContext, "Unable to load page, due to : " + error.getErrorCode(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(appContext, "Looks like your internet is not working. Kindly check your internet connection and try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static so that the static PaymentWebViewClient can call it from onPageFinished.
     */
    public static void cancelFetchTimer() {
        if (fetchTimer != null) {
            fetchTimer.cancel();
        }
    }

    public void startFetchTimer() {
        // 15,000 ms total with ignored ticks; each call replaces the static reference.
        fetchTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Toast.makeText(PaymentPWAActivity.this, "Unable to fetch details due to some error. Please try again in some time.", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().log("recording onFinish Timer exception.");
                // Recorded as a non-fatal exception so that stalled page loads show up in crash
                // reports before the activity finishes.
                FirebaseCrashlytics.getInstance().recordException(new Exception("onFinish Timer exception."));
                Toast.makeText(PaymentPWAActivity.this, "Unable to fetch details due to some error. PLease try again in some time.", Toast.LENGTH_SHORT).show();
                finish();

            }
        };
        fetchTimer.start();
    }

    public final void startTransaction(TransactionRequest transactionModel, String upiMode) {
        FirebaseCrashlytics.getInstance().log("called initiate_transaction");
        // LiveData.observe must run on the main thread, which is why JsBridge posts its call
        // through runOnUiThread.
        viewModel.initiateTransaction(transactionModel).observe(this, paymentResponse -> {
            handlePaymentResult(upiMode, paymentResponse);
        });
    }

    private void handlePaymentResult(String upiMode, PaymentResponse response) {
        Toast toast;

        if (response != null) {
            // Success is judged from the message field, compared without regard to case.
            if (response.getMessage().equalsIgnoreCase("success")) {
                if (upiMode.equalsIgnoreCase("upi")) {
                    upiIntentUrl = response.getData().getPaymentDetails().getUpi().getIntentUrl();
                    gatewayOrderId = response.getData().getPaymentDetails().getUpi().getOrderId();
                    // Read from the static bridge that initiateTransaction filled just before.
                    selectedUpiPackage = jsBridge.upiAppName;

                    Intent upiIntent = new Intent(Intent.ACTION_VIEW);
                    upiIntent.setData(Uri.parse(upiIntentUrl));
                    // An unknown key gives a null package, which removes the package restriction,
                    // so any app handling the URI may answer.
                    upiIntent.setPackage(upiPackageByKey.get(selectedUpiPackage));

                    try {
                        upiLauncher.launch(upiIntent);
                        upiIntentLaunched = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        upiIntentLaunched = false;
                        showUpiUnavailable();
                    }
                } else {
                    // Response fields are copied into the fields that startPaymentSdk passes to
                    // PaytmOrder, in the order it expects them.
                    paymentRequestId = response.getCallbackUrl();
                    txnToken = response.getMid();
                    paymentSessionId = response.getTransactionToken();
                    paymentBaseUrl = response.getHost();
                    gatewayOrderId = response.getGatewayOrderId();
                    amountText = String.valueOf(amountPayable);

                    startPaymentSdk();
                }
                return;
            }

            toast = Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(appContext, "Initiate transaction failed.", Toast.LENGTH_SHORT);

        }
        toast.show();
    }

    /**
     * Called whatever the result code is. The ticket flow goes on with a blank id and the time and
     * mode from the extras; a callFrom other than "ticket" or "pass" does nothing.
     */
    private void onUpiResult(ActivityResult result) {
        if (callFrom.equalsIgnoreCase("ticket")) {
            openConfirmationActivity("", transactionTime, transactionMode, "UPI");
        } else if (callFrom.equalsIgnoreCase("pass")) {
            openPassActivity(transactionId, "UPI");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only SDK results use this request code; the UPI launcher's results arrive in
        // onUpiResult.
        if (requestCode == this.requestCode && data != null) {
            String status = "";
            try {
                // STATUS is read from the "response" JSON. A missing or unparseable value leaves
                // status empty, which is not treated as a failure; for example, "TXN_FAILURE"
                // shows the toast, while "" goes on.
                status = new JSONObject(data.getStringExtra("response")).optString("STATUS", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!status.isEmpty() && !status.equalsIgnoreCase("TXN_SUCCESS") && !status.equalsIgnoreCase("PENDING")) {
                Toast.makeText(this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            if (callFrom.equalsIgnoreCase("ticket")) {
                openConfirmationActivity(transactionId, "", "", paymentMode);
            } else {
                openPassActivity(transactionId, paymentMode);
            }

        }
    }

    /**
     * finish is called right after startActivity so that back does not return to the checkout
     * page.
     */
    public final void openPassActivity(String transactionId, String mode) {
        Intent intent = new Intent(this, GeneratePassActivity.class);

        intent.putExtra("fare", this.amountPayable);
        intent.putExtra("mode", mode);
        intent.putExtra("activity", "value");
        intent.putExtra("pass_type", this.passType);
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("booking_id", bookingId);
        intent.putExtra("pwa", true);
        startActivity(intent);
        finish();
    }

    /**
     * Implemented in native code; its result is the x-api-key header for non-staging checkout-host
     * requests.
     */
    public static native String getApiKeyTicket();

    /**
     * Only the ticket flow builds and starts the confirmation intent, but the activity finishes
     * whatever callFrom is. Some extras go into the bundle and others go straight onto the intent;
     * putExtras merges both.
     */
    public final void openConfirmationActivity(String transactionId, String transactionTime, String transactionMode, String mode) {
        if (callFrom.equalsIgnoreCase("ticket")) {

            Intent intent = new Intent(this, PWAConfirmationActivity.class);
            Bundle bundle = new Bundle();
            // Writes the paid-session state before the confirmation screen starts, so that screen
            // can read it.
            saveSessionPrefs();
            Log.d("TAGS", "Fare Bundle: " + totalFare);
            bundle.putInt("startStopIdx", startStopIdx);
            bundle.putString("startStopName", startStopName);
            bundle.putInt("endStopIdx", endStopIdx);
            bundle.putString("endStopName", endStopName);
            bundle.putString("busRegNum", busNumber);
            bundle.putString("transactionId", transactionId);
            bundle.putString("transactionTime", transactionTime);
            bundle.putString("transactionMode", transactionMode);
            bundle.putInt("bought_ticket_count", boughtTicketCount);
            // Formatted as the rupee string followed by the float, so 10.0f gives the symbol
            // followed by "10.0".
            bundle.putString("fare_per_ticket", getResources().getString(R.string.rupees) + farePerTicket);
            bundle.putString("mode", mode);
            bundle.putSerializable("fareDiscoveryObj", this.fareDiscovery);
            bundle.putBoolean("is_ac", this.isAc);
            bundle.putString("category", category);
            bundle.putString("activity", "value");
            bundle.putString("bookingId", bookingId);
            bundle.putString("gatewayOrderId", gatewayOrderId);
            bundle.putBoolean("pwa", true);
            bundle.putString("bus_number", busNumber);
            bundle.putString("category", category);
            bundle.putString("agency", agency);
            bundle.putString("termination_stop", terminationStop);
            bundle.putString("route_long_name", routeLongName);
            bundle.putSerializable("validate_ticket", validateTicket);
            bundle.putBoolean("route_avail", routeAvailable);
            bundle.putString("only_route", onlyRoute);
            intent.putExtra("user_lat_lon", userLatLon);
            intent.putExtra("total_fare", totalFare);
            intent.putExtra("fare_options_list", fareOptions);
            intent.putExtra("start_stop_idx", startStopIndex);
            intent.putExtra("termination_stop", terminationStop);
            intent.putExtra("user_lat_lon", userLatLon);
            intent.putExtra("sessionStartTime", sessionStartTime);
            intent.putExtra("sessionExpirationTime", sessionDuration);
            intent.putExtra("enableSessionTimer", enableSessionTimer);
            bundle.putBoolean("ac", isAc);
            intent.putExtras(bundle);
            startActivity(intent);


        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Both timers are stopped so that their callbacks cannot act on a destroyed activity.
        resetSessionTimer();
        cancelFetchTimer();
        // Drop the static references only if they still belong to this instance.
        if (webView == findViewById(R.id.webView)) {
            webView = null;
            jsBridge = null;
        }
        super.onDestroy();
    }

    /**
     * Writes through a new editor on prefs, the "PrileRiaPreferences" file. It marks the session
     * as paid and unconfirmed and stores category only when it is "P".
     */
    public final void saveSessionPrefs() {
        getSharedPreferences("PrileRiaSessionPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        prefsEditor.putString("gatewayOrderId", this.gatewayOrderId);
        prefsEditor.putString("transactionId", this.transactionId);


        prefsEditor.putString("transactionMode", this.transactionMode);
        prefsEditor.putString("transactionTime", this.transactionTime);
        if (callFrom.equalsIgnoreCase("ticket")) {
            prefsEditor.putString("bookingId", this.bookingId);
        }
        prefsEditor.putString("total_fare", String.valueOf(totalFare));
        prefsEditor.putBoolean("expired", false);
        prefsEditor.putBoolean("paid", true);
        prefsEditor.putBoolean("postpaid", false);
        prefsEditor.putBoolean("isConfirmed", false);
        if (this.category.equalsIgnoreCase("P"))
            prefsEditor.putString("category", category);

        // Retries commit up to ten more times and stops at the first success; for example, a
        // failure followed by a success takes two commits.
        boolean committed = prefsEditor.commit();
        int tries = 10;
        while (tries > 0) {
            if (!committed)
                committed = prefsEditor.commit();
            else
                break;

            tries--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a launched UPI app moves on with empty id, time and mode, so nothing
        // stays on this page after the intent.
        if (upiIntentLaunched) {
            if (callFrom.equalsIgnoreCase("ticket")) {
                openConfirmationActivity("", "", "", "");
            } else {
                openPassActivity("", "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only opens the dialog; a confirmed cancel sets allowExit and
        // re-enters this method.
        if (allowExit) {
            super.onBackPressed();
        } else {
            showCancelDialog();
        }
    }

    public final void showCancelDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Cancel Transaction");
        alertDialog.setMessage("Are you sure you want to cancel this transactions.");
        alertDialog.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        alertDialog.setPositiveButton(R.string.yes, this::onCancelConfirmed);

        alertDialog.create().show();
    }

    /**
     * Setting allowExit before calling onBackPressed makes the second call take the default path
     * and close the activity.
     */
    private void onCancelConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        allowExit = true;
        onBackPressed();
    }

    public final void showUpiUnavailable() {
        // Anchored to parentView, so the view must already be bound, which onCreate does before
        // any payment starts.
        Snackbar snackbar = Snackbar.make(parentView, "This app is not available in your device. Please try with some other app.", Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_bar));
        snackbar.show();
    }

    public class JsBridge {
        public String upiAppPackage;
        public String upiAppName;

        /**
         * The activity passed to the constructor, used here only for toasts.
         */
        public final Context appContext;

        public JsBridge(Context context) {
            this.appContext = context;
        }

        @JavascriptInterface
        public void initiateTransaction(String transactionJson, int amt, int validTill, int quantity, String appName, int orderId, String appPkg) {
            TransactionRequest transaction = new TransactionRequest(new TransactionRequest.Data(transactionJson, amt, quantity, validTill, orderId));
            // Writes to the static bridge, which is this same object after loadCheckoutPage, so
            // handlePaymentResult reads the values set here.
            jsBridge.upiAppName = appName;
            jsBridge.upiAppPackage = appPkg;
            String upiMode = "upi";

            if (appPkg != null) {
                upiMode = "others";
            }
            String finalUpiMode = upiMode;
            PaymentPWAActivity.this.runOnUiThread(() -> PaymentPWAActivity.this.startTransaction(transaction, finalUpiMode));
        }

        @JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void confirm(String amt, int gateway) {
            // Gateway 1 continues the ticket flow and gateway 3 the pass flow; any other value
            // only shows an error toast.
            if (gateway == 1) {
                openConfirmationActivity("", transactionTime, transactionMode, "SDK");
            } else if (gateway == 3) {
                openPassActivity(transactionId, "SDK");
            } else {
                Toast.makeText(appContext, "SDK error", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public ArrayList<String> getAllUpiApps() {
            // Returns the live list filled in onCreate, holding short app keys rather than package
            // names.
            return availableUpiApps;
        }

    }
}
