/*
 * Shows the outcome of a just-made payment and, for ticket purchases, polls the booking service
 * until a ticket exists. onCreate reads the purchase details from the launching intent and starts
 * a six-second redirect timer. When call_from is "tickets", it also starts a loop in which
 * scheduleStatusCheck posts fetchBookingStatus, and each fetch builds a Tickets record, increments
 * attemptCount and calls scheduleStatusCheck again. The loop ends by opening the ticket screen
 * once the record has a ticket and booking id, or by showing a pending or failed state after the
 * attempts run out. For any other caller no lookup runs, and the timer's expiry marks the payment
 * failed and closes the screen. canGoBack keeps the back button blocked until a result is set, and
 * the shared handler and timer are cleared whenever the screen leaves.
 */
package com.teltevo.prileria.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.Tickets;
import com.teltevo.prileria.models.ticket_v4.NewValidate;
import com.teltevo.prileria.models.ticket_v4.OTPBooking;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.ticket.TicketRequest;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.prileria.secure.TicketNavigator;
import com.prileria.secure.DateFormatUtil;
import com.prileria.secure.TicketListener;
import com.google.gson.Gson;

import java.util.List;

/**
 * Implements TicketListener so it can pass itself as the listener to TicketNavigator.saveTicket;
 * both callbacks are empty, so save results are not acted on here.
 */
public class PWAConfirmationActivity extends BaseActivity implements TicketListener {

    public ImageView paymentImage, initializedImage, paymentStatusImage;
    public Button homeButton, tryAgainButton;
    public TextView initStatusText, initMessageText, paymentStatusText, paymentMessageText, additionalMessageText, paymentAmountText;
    /**
     * Copied from the intent extras and forwarded unchanged to the ticket screen.
     */
    public String transactionId, transactionTime, transactionMode;
    public String paymentMode;
    public int boughtTicketCount;
    /**
     * Only checked for null, to decide whether totalFare or 0 is shown as the initiated amount.
     */
    public FareDiscovery fareDiscovery;
    public boolean isAc;
    public String category, bookingId, orderId;
    public RelativeLayout bottomButtonsLayout, bottomTextLayout;
    public Boolean pwaMode;
    public float totalFare;
    public TicketRequest ticketRequest;
    public String busNumber, agency, terminationStop, routeLongName;
    public NewValidate validateTicket;
    public boolean routeAvailable;
    public String onlyRoute;
    public int startStopIndex;
    public boolean isAcRoute;
    public String pnr;
    /**
     * getLong defaults these to 0 when the extras lack them; they are passed through to the ticket
     * screen as received.
     */
    public long sessionStartTime, sessionExpirationTime;
    public boolean sessionTimerEnabled;
    /**
     * "tickets" (case-insensitive) enables the booking lookup loop; any other value only waits for
     * the timer to declare failure.
     */
    public String callFrom = "tickets";
    /**
     * False while a result is pending; setPaymentResult sets it true, and markPaymentPending sets
     * it back to false before each retry.
     */
    public Boolean canGoBack = false;
    public CountDownTimer countDownTimer;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so retry
     * callbacks run on the UI thread; removeCallbacksAndMessages(null) on it cancels every pending
     * retry.
     */
    public final Handler handler = new Handler();
    /**
     * Incremented after each completed lookup; scheduleStatusCheck keeps retrying while it is at
     * most maxAttempts.
     */
    public int attemptCount = 0;
    public int maxAttempts = 3;
    /**
     * The first retry waits only 10 ms; the retry callback then raises this to 3000 ms for every
     * later attempt.
     */
    public int retryDelay = 10;
    /**
     * Set by the first back press and cleared 2 seconds later, so only a second press within that
     * window leaves the screen.
     */
    public boolean backPressedOnce = false;
    public boolean bookingConfirmed = false; // Track booking confirmation
    /**
     * Built from the latest successful lookup and set back to null on a failed one;
     * scheduleStatusCheck checks its ids to decide whether to finish.
     */
    public Tickets ticket;
    public SharedPreferences sessionPrefs;
    public String deviceId;

    /**
     * True only for a non-null activity that is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);

        SharedPreferences prefs = getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE);
        sessionPrefs = getSharedPreferences("PrileRiaSessionPref", Context.MODE_PRIVATE);

        // Sent with bookingId to the booking lookup; it is an empty string if no id was stored.
        deviceId = prefs.getString("device_id", "");

        paymentAmountText = findViewById(R.id.tv_payment_amt);
        initStatusText = findViewById(R.id.tv_init_status);
        initMessageText = findViewById(R.id.tv_init_msg);
        paymentStatusText = findViewById(R.id.tv_payment_status);
        paymentMessageText = findViewById(R.id.tv_payment_msg);
        additionalMessageText = findViewById(R.id.tv_additional_msg);
        initializedImage = findViewById(R.id.iv_initialized);
        paymentStatusImage = findViewById(R.id.iv_payment_status);
        bottomButtonsLayout = findViewById(R.id.rl_bottom_btns);
        bottomTextLayout = findViewById(R.id.rl_bottom_text);
        homeButton = findViewById(R.id.btn_home);
        tryAgainButton = findViewById(R.id.btn_try_again);

        paymentImage = findViewById(R.id.iv_payment);

        // Get all values from previous activity
        Bundle bundle = getIntent().getExtras();
        // Only shown when callFrom is not "tickets".
        double paymentAmount;
        if (bundle != null) {
            paymentMode = bundle.getString("payment_mode", "APP");
            transactionId = bundle.getString("transactionId", "");
            transactionTime = bundle.getString("transactionTime", "");
            transactionMode = bundle.getString("transactionMode", "");
            String transactionStatus = bundle.getString("transactionStatus", "");
            boughtTicketCount = bundle.getInt("bought_ticket_count", 1);
            // bundle.get returns null for a missing key, so fareDiscovery and validateTicket can
            // be null here.
            fareDiscovery = (FareDiscovery) bundle.get("fareDiscoveryObj");
            isAc = bundle.getBoolean("is_ac", false);
            category = bundle.getString("category", "");
            bookingId = bundle.getString("bookingId", "");
            orderId = bundle.getString("gatewayOrderId", "");
            pwaMode = bundle.getBoolean("pwa", false);
            totalFare = bundle.getFloat("total_fare", 0);
            busNumber = bundle.getString("bus_number", "");
            agency = bundle.getString("agency", "");
            terminationStop = bundle.getString("termination_stop", "");
            routeLongName = bundle.getString("route_long_name", "");
            validateTicket = (NewValidate) bundle.get("validate_ticket");
            routeAvailable = bundle.getBoolean("route_avail", false);
            onlyRoute = bundle.getString("only_route", "");
            sessionStartTime = bundle.getLong("sessionStartTime");
            sessionExpirationTime = bundle.getLong("sessionExpirationTime");
            sessionTimerEnabled = bundle.getBoolean("enableSessionTimer");
            callFrom = bundle.getString("call_from", "tickets");
            isAcRoute = bundle.getBoolean("ac", false);
            pnr = bundle.getString("pnr", "");
            paymentAmount = bundle.getDouble("amount_paid", 0);

        } else {
            // Fields not reset in this branch, such as routeLongName and validateTicket, stay null
            // and are passed on as null by Try Again.
            Toast.makeText(this, "Null Received", Toast.LENGTH_SHORT).show();
            transactionId = "";
            transactionMode = "";
            transactionTime = "";
            boughtTicketCount = 1;
            isAc = false;
            category = "";
            bookingId = "";
            fareDiscovery = null;
            orderId = "";
            pwaMode = false;
            totalFare = 0;
            callFrom = "tickets";
            pnr = "";
            sessionTimerEnabled = false;
            paymentAmount = 0;
        }

        // Show the total fare only when a fare discovery object was passed
        float maxFare = fareDiscovery != null ? totalFare : 0;
        // Going through String.valueOf turns a float such as 0.1f into exactly 0.1, not the
        // widened binary value 0.10000000149…
        double maxFareDouble = Double.parseDouble(String.valueOf(maxFare));
        double decimalPart = maxFareDouble % 1.0;
        String maxFareStr;
        try {
            // A whole fare such as 45.0 prints as "45". A fractional fare such as 45.5 makes "%d"
            // throw for a Double, so the catch below prints "45.5".
            maxFareStr = decimalPart == 0.0 ? String.format("%d", (int) maxFareDouble) : String.format("%d", maxFareDouble);
        } catch (Exception e) {
            maxFareStr = String.valueOf(maxFareDouble);
        }
        paymentAmountText.setText("₹" + maxFareStr + " Payment has\nbeen Initiated!");

        // Blocks the back button until a lookup or timeout sets a result.
        markPaymentPending();

        // Started in both modes: in ticket mode its expiry triggers another status check, and
        // otherwise its expiry declares the payment failed.
        startRedirectTimer();
        // Home and Try Again buttons
        homeButton.setOnClickListener(v -> {
            // Stops the timer and any queued retry so that neither runs after the screen closes.
            cancelRedirectTimer();
            handler.removeCallbacksAndMessages(null);
            finish();
        });
        tryAgainButton.setOnClickListener(v -> {
            Intent intent = new Intent(PWAConfirmationActivity.this, ValueActivity.class);
            // Reuses the original extras so ValueActivity receives every incoming value, plus the
            // route details overridden below.
            Bundle extras = bundle != null ? bundle : new Bundle();
            extras.putString("from", "confirmation");
            extras.putString("route_long_name", routeLongName);
            extras.putSerializable("validate_ticket", validateTicket);
            extras.putString("termination_stop", terminationStop);
            extras.putString("only_route", onlyRoute);
            extras.putBoolean("ac", isAcRoute);
            // Always sends true here, whatever route_avail arrived with.
            extras.putBoolean("route_avail", true);
            extras.putInt("start_stop_idx", startStopIndex);
            intent.putExtras(extras);
            intent.putExtra("from", "confirmation");
            startActivity(intent);
            finish();
        });

        bottomTextLayout.setVisibility(View.VISIBLE);
        bottomButtonsLayout.setVisibility(View.GONE);
        // Only ticket purchases poll the booking; other callers only show the amount actually
        // paid, e.g. 50.0 prints as "₹50.0".
        if (callFrom.equalsIgnoreCase("tickets")) {
            scheduleStatusCheck();
            showPendingState();
        } else {
            paymentAmountText.setText("₹" + paymentAmount + " Payment has\nbeen Initiated!");
        }

    }

    /**
     * Decides the next step from the current ticket and attempt count: finish when the ticket is
     * complete, queue another lookup while attempts remain, otherwise show the final state and the
     * Home/Try Again buttons.
     */
    public final void scheduleStatusCheck() {
        // Both ids must be present; a success response whose booking lacks a ticket id keeps the
        // loop polling.
        if (ticket != null && ticket.getTicket_id() != null && ticket.getBooking_id() != null) {
            // Short delay, then transition to generating ticket page
            handler.postDelayed(() -> {
                showConfirmedState();
                openTicketScreen();
            }, 250);
        } else if (attemptCount <= maxAttempts) {
            // Re-blocks back navigation while another lookup is in flight.
            markPaymentPending();
            handler.postDelayed(() -> {
                retryDelay = 3000;
                // Restarted before each fetch so its expiry can call scheduleStatusCheck again if
                // no success response cancels it.
                startRedirectTimer();
                fetchBookingStatus();
            }, retryDelay);
        } else {
            // "P" in the last transaction status means the payment is still pending, not failed.
            if (ticket != null && ticket.getTransaction_status() != null && ticket.getTransaction_status().equalsIgnoreCase("P")) {
                showPendingState();
            } else {
                showFailedState();
            }

            // Show bottom buttons after status is resolved
            bottomButtonsLayout.setVisibility(View.VISIBLE);
            bottomTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the booking service for bookingId's status and, on success, copies the OTP booking into
     * a new Tickets record, saves it and marks confirmation; every response then increments
     * attemptCount and calls scheduleStatusCheck again.
     */
    public final void fetchBookingStatus() {
        // ViewModelProvider scoped to this activity returns the same TicketModel instance on every
        // retry.
        TicketModel viewModel = new ViewModelProvider(this).get(TicketModel.class);
        viewModel.viewBooking(deviceId, bookingId).observe(this, viewTicket -> {

            // Any response other than a non-null one whose message is "Success" (case-insensitive)
            // is handled as a failed lookup.
            if (viewTicket != null && viewTicket.getMessage().equalsIgnoreCase("Success")) {

                // Stop redirect timer ONLY when booking is confirmed
                cancelRedirectTimer();
                bookingConfirmed = true;

                // Each field below falls back to null, 0 or the intent's isAc when the response
                // has no booking.
                OTPBooking otpBooking = viewTicket.getData().getOtpData().getBooking();
                ticket = new Tickets();
                // booking_id holds the vendor booking id, one of the two ids scheduleStatusCheck
                // requires before finishing.
                ticket.setBooking_id(viewTicket.getData().getOtpData().getBooking() != null ? viewTicket.getData().getOtpData().getBooking().getVendor_booking_id() : null);
                ticket.setTicket_start_stop_idx(otpBooking != null ? otpBooking.getTicket_start_stop_index() : 0);
                ticket.setTicket_start_stop_name(otpBooking != null ? otpBooking.getTicket_start_stop_name() : null);
                ticket.setTicket_end_stop_idx(otpBooking != null ? otpBooking.getTicket_end_stop_index() : 0);
                ticket.setTicket_end_stop_name(otpBooking != null ? otpBooking.getTicket_end_stop_name() : null);
                ticket.setTicket_count(otpBooking != null ? otpBooking.getTicket_count() : 0);
                ticket.setCategory(otpBooking != null ? otpBooking.getCategory() : null);
                ticket.setAmount_payable_by_user(otpBooking != null ? otpBooking.getAmount_payable_by_user() : 0);
                ticket.setFare_per_ticket(otpBooking != null ? otpBooking.getFare_per_ticket() : 0);
                ticket.setTotal_fare(otpBooking != null ? otpBooking.getTotal_fare() : 0);
                ticket.setBus_number(otpBooking != null ? otpBooking.getBusRegistrationNumber() : null);
                ticket.setTicket_id(otpBooking != null && otpBooking.getTicket() != null ? otpBooking.getTicket().getTicket_id() : null);
                ticket.setBus_agency(otpBooking != null ? otpBooking.getAgency() : null);
                ticket.setBus_route_long_name(otpBooking != null ? otpBooking.getRoute() : null);
                ticket.setBooking_time(otpBooking != null ? DateFormatUtil.formatDate(otpBooking.getCreatedAt()) : null);
                ticket.setTransaction_type(otpBooking != null ? otpBooking.getTransaction_type() : 0);
                // The validity stop is the same index as the end stop of the trip.
                ticket.setValidity_stop_idx(otpBooking != null ? otpBooking.getTicket_end_stop_index() : 0);
                // The AC flag comes from the bus entry's "ac" string when present, otherwise from
                // the is_ac extra.
                ticket.setIs_ac(otpBooking != null && otpBooking.getBus() != null ? otpBooking.getBus().getIsAc().equalsIgnoreCase("ac") : isAc);
                ticket.setValidity(otpBooking != null && otpBooking.getTicket() != null ? DateFormatUtil.formatDate(otpBooking.getTicket().getValidTill()) : null);
                // Only the last entry of the transaction list sets the status; with no entries the
                // status stays unset.
                if (otpBooking != null && otpBooking.getTransaction() != null && otpBooking.getTransaction().size() > 0) {
                    ticket.setTransaction_status(otpBooking.getTransaction().get(otpBooking.getTransaction().size() - 1).getTxnStatus());
                }
                // Passes this activity both as context and as TicketListener.
                TicketNavigator.saveTicket(this, this, ticket);
                if (ticket.getTicket_id() != null && !ticket.getTicket_id().isEmpty()) {
                    showConfirmedState();
                }
                // Status 0 only enables back navigation; it does not change the displayed state.
                setPaymentResult(0);

            } else {
                // Show some error message
                ticket = null;
                // Status 1 shows the failed state, though a later successful attempt can still
                // replace it.
                setPaymentResult(1);
                Toast.makeText(this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            }
            // Runs for success and failure alike, so every response uses one of the attempts.
            attemptCount++;
            scheduleStatusCheck();
        });
    }

    /**
     * Persists the confirmed ticket as JSON under "last_ticket" in the session preferences, then
     * hands the ticket and the payment details to the ticket screen and closes this one.
     */
    public final void openTicketScreen() {
        // Save ticket to SharedPreferences
        SharedPreferences.Editor editor = sessionPrefs.edit();
        String ticketJson = new Gson().toJson(ticket);
        editor.putString("last_ticket", ticketJson);
        // commit writes synchronously and returns false on failure; apply then queues the same
        // edit for an asynchronous write.
        if (!editor.commit()) {
            // Fallback
            editor.apply();
        }

        // Open the ticket screen
        Intent intent = new Intent(PWAConfirmationActivity.this, GenerateTicketActivity2.class);
        intent.putExtra("userTicket", ticket);
        intent.putExtra("activity", "value");
        intent.putExtra("same", true);

        intent.putExtra("transactionMode", transactionMode);
        intent.putExtra("transactionTime", transactionTime);
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("bookingId", bookingId);
        intent.putExtra("total_Fare", totalFare);
        intent.putExtra("sessionStartTime", sessionStartTime);
        intent.putExtra("sessionExpirationTime", sessionExpirationTime);
        intent.putExtra("enableSessionTimer", sessionTimerEnabled);

        // Drops any queued retry so that no lookup or state change fires after the ticket screen
        // opens.
        handler.removeCallbacksAndMessages(null);

        startActivity(intent);
        finish();
    }

    /**
     * Applies the red failed styling; the refund note mentions the confirmation delay because a
     * later attempt may still succeed.
     */
    public final void showFailedState() {
        paymentStatusText.setText("Failed");
        paymentStatusText.setTextColor(getResources().getColor(R.color.red_ticket_bg));
        paymentMessageText.setText("Your transaction has failed.");
        paymentMessageText.setTextColor(getResources().getColor(R.color.red_ticket_bg));
        additionalMessageText.setText("Payment may take up to 5 minutes to get confirmed. If payment has been debited and no ticket was generated, refund will be initiated in 24-48 hours.");
        paymentStatusImage.setImageResource(R.drawable.ic_failed_circle);
    }

    /**
     * Applies the orange pending styling used at start and when attempts run out with a "P"
     * transaction status.
     */
    public final void showPendingState() {
        paymentStatusText.setText("Pending");
        paymentStatusText.setTextColor(getResources().getColor(R.color.orange_ticket_bg));
        paymentMessageText.setText("Waiting for payment gets confirmed");
        paymentMessageText.setTextColor(getResources().getColor(R.color.text_grey));
        additionalMessageText.setText("If payment has been debited and no ticket was generated, refund will be initiated in 24-48 hours.");
        paymentStatusImage.setImageResource(R.drawable.ic_pending_circle);
    }

    /**
     * The green confirmed styling is shared, while the messages depend on whether a ticket was
     * bought.
     */
    public final void showConfirmedState() {
        paymentStatusText.setText("Confirmed");
        paymentStatusText.setTextColor(getResources().getColor(R.color.green_ticket_bg));
        if (callFrom.equalsIgnoreCase("tickets")) {
            paymentMessageText.setText("Tickets confirmed!");
            paymentMessageText.setTextColor(getResources().getColor(R.color.text_grey));
            additionalMessageText.setText("Your ticket has been generated. Redirecting to ticket screen...");
        } else {
            paymentMessageText.setText("Payment confirmed!");
            paymentMessageText.setTextColor(getResources().getColor(R.color.text_grey));
            additionalMessageText.setText("Your payment has been confirmed. Now you can book again.");
        }
        paymentStatusImage.setImageResource(R.drawable.ic_green_tick_circle);
    }

    public final void resetPaymentViews() {
    }

    /**
     * Only changes canGoBack; the views keep whatever state they already show.
     */
    public final void markPaymentPending() {
        canGoBack = false;
    }

    // Sets the payment result; 1 shows the failed state
    public final void setPaymentResult(int status) {
        // Any status other than 1 leaves the displayed state unchanged.
        if (status == 1) {
            showFailedState();
        }
        // Enable back button after payment result is set
        canGoBack = true;
    }

    // Back is blocked until a payment result is set, then needs a double press
    @Override
    public void onBackPressed() {
        // Before any result exists, each press only shows a toast.
        if (canGoBack) {
            if (backPressedOnce) {
                super.onBackPressed();
                cancelRedirectTimer();
                handler.removeCallbacksAndMessages(null);
            } else {
                Toast.makeText(this, "Press back again, to go back.", Toast.LENGTH_SHORT).show();
            }
            // Set after every allowed press, including the one that leaves, so the toast appears
            // only on the first press.
            backPressedOnce = true;
            // Uses a new Handler rather than the shared one, so removeCallbacksAndMessages on the
            // shared handler does not cancel this reset.
            new Handler().postDelayed(this::resetBackPressed, 2000);
        } else {
            Toast.makeText(this, "Going back not allowed at this point.", Toast.LENGTH_SHORT).show();
        }
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    @Override
    public void onTicketsLoaded(boolean isSavedSuccess, List<Tickets> userTickets) {

    }

    @Override
    public void onLoadingChanged(boolean isTicketDeleted) {

    }

    /**
     * Runs a single 6-second countdown whose ticks do nothing; only onFinish acts.
     */
    public void startRedirectTimer() {
        // Cancelling the previous timer first prevents two timers from both firing onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Check if the method will be called from tickets page
                if (callFrom.equalsIgnoreCase("tickets")) {
                    // In ticket mode, expiry triggers another status check rather than failing the
                    // payment.
                    scheduleStatusCheck();
                } else {
                    // Mark the payment as failed
                    setPaymentResult(1);

                    // Show bottom buttons after status is resolved
                    bottomButtonsLayout.setVisibility(View.VISIBLE);
                    bottomTextLayout.setVisibility(View.GONE);
                    // Only Home is left, labelled as redirecting, because the screen closes itself
                    // one second later.
                    tryAgainButton.setVisibility(View.GONE);
                    homeButton.setText("Redirecting back");
                    Toast.makeText(PWAConfirmationActivity.this, "Payment not successful. Please try again.", Toast.LENGTH_SHORT).show();
                    // Short delay before finishing the activity
                    new Handler().postDelayed(() -> finishActivity(), 1000);
                }
            }

            private void finishActivity() {
                finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Safe to call before any timer exists; countDownTimer is null until startRedirectTimer runs.
     */
    public void cancelRedirectTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer and queued retries so their callbacks do not touch this activity's views
        // after it is destroyed.
        cancelRedirectTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
