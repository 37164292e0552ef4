/*
 * Shows a payment status screen after a ticket purchase and asks a backend, through view models,
 * whether the payment for the given pnr has completed. The callFrom extra picks the integrated or
 * the Ondc path. Each response updates the status views and a shared attempt counter, then
 * schedules another request, a success screen or an exit. The Handler, the CountDownTimer and the
 * response fields are shared by both paths. Integrated success saves the pnr to preferences and
 * opens the integrated viewer, while Ondc success opens the ticket generation screen.
 */
package com.teltevo.prileria.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.Tickets;
import com.teltevo.prileria.models.directions.DirectionResponse;
import com.teltevo.prileria.models.integrateticketing.ConfirmResponse;
import com.teltevo.prileria.models.ondc.Ticket;
import com.teltevo.prileria.viewmodels.IntegratedTicketingViewModel;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.google.gson.Gson;
import androidx.annotation.NonNull;
import com.prileria.secure.TicketListener;

import java.io.Serializable;
import java.util.List;

public class NewConfirmationActivity extends BaseActivity implements TicketListener {

    public TextView statusText;
    public TextView messageText;
    public TextView additionalText;
    public ImageView statusIcon;

    public SharedPreferences prefs, sessionPrefs;
    public SharedPreferences.Editor editor;
    public String pnr;
    public String callFrom;
    public boolean busPurchased;
    public boolean metroPurchased;
    public String payableAmount;
    public String deviceId;


    /**
     * Shared handler for the polls posted by scheduleIntegratedPoll and scheduleOndcPoll.
     */
    public final Handler handler = new Handler();
    public int maxRetries = 3;
    /**
     * Delay in milliseconds before the next scheduled poll: 10 for the first one, then set to 3000
     * by the retry methods.
     */
    public int pollDelay = 10;
    /**
     * Counts every response received, null ones included. With maxRetries at 3, responses 1 to 3
     * can schedule another request and the fourth stops polling.
     */
    public int attemptCount = 0;
    public ConfirmResponse integratedResponse;
    public com.teltevo.prileria.models.ondc.ConfirmResponse ondcResponse;
    /**
     * Set once a result has been acted on, so the integrated scheduling paths do not resolve the
     * payment a second time.
     */
    public boolean resultShown;
    public CountDownTimer countDownTimer;
    public String busNumber;
    public String routeName;
    public String startStop;
    public String destinationStop;
    public float fare;


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        // bindViews must run before loadIntentExtras because it opens the prefs that
        // loadIntentExtras writes to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_confirmation);
        bindViews();
        loadIntentExtras();
        startPaymentCheck();

        showPending();
    }

    public final void bindViews() {
        statusText = findViewById(R.id.tv_payment_status);
        messageText = findViewById(R.id.tv_payment_msg);
        additionalText = findViewById(R.id.tv_additional_msg);
        statusIcon = findViewById(R.id.iv_payment_status);

        prefs = getSharedPreferences("PrileRiaPreferences", MODE_PRIVATE);
        sessionPrefs = getSharedPreferences("PrileRiaSessionPref", MODE_PRIVATE);
        // Falls back to an empty string when no device id has been stored.
        deviceId = prefs.getString("device_id", "");

    }

    public final void loadIntentExtras() {
        // Expects the launching intent to carry extras; pnr and payableAmt come back null if they
        // are absent.
        Bundle extras = getIntent().getExtras();
        pnr = extras.getString("pnr");
        payableAmount = extras.getString("payableAmt");
        // Without a callFrom extra the value is "value", which sends startPaymentCheck down the
        // Ondc path.
        callFrom = extras.getString("callFrom", "value");
        busPurchased = extras.getBoolean("bus_ticket_purchased", false);
        metroPurchased = extras.getBoolean("metro_ticket_purchased", false);

        // The editor is kept in a field because handleIntegratedResponse writes through it later.
        editor = prefs.edit();
        editor.putString("latest_ticket_pnr", pnr);
        editor.apply();
    }

    public final void startPaymentCheck() {
        // Compared without regard to case; any value other than integrated_ticketing uses the Ondc
        // flow.
        if (callFrom.equalsIgnoreCase("integrated_ticketing")) {
            confirmIntegrated();
        } else {
            confirmOndc();
        }
    }

    public final void confirmIntegrated() {
        // With no pnr, no request is made, so no response arrives and no polling starts.
        if (pnr == null || pnr.isEmpty()) {
            Toast.makeText(this, "PNR not found please re-try", Toast.LENGTH_SHORT).show();

            return;
        }
        // Each call creates a new view model and a new observer tied to this activity's lifecycle.
        new IntegratedTicketingViewModel()
                .confirm(pnr)
                .observe(this, this::handleIntegratedResponse);
    }


    private void handleIntegratedResponse(ConfirmResponse response) {
        attemptCount++;
        integratedResponse = response;

        if (response != null) {
            // Only a "Success" message is checked for a payment status; any other message just
            // shows its description.
            if (response.getMessage().equalsIgnoreCase("Success")) {
                if (response.getData().getPayment_status().equalsIgnoreCase("Completed")) {
                    cancelCountdown();
                    showConfirmed();
                    // commit writes synchronously, so the pnr and purchase flags are stored before
                    // the viewer opens two seconds later.
                    editor.putString("integrated_ticketing_pnr", response.getData().getPnr());
                    editor.putBoolean("bus_ticket_purchased", busPurchased);
                    editor.putBoolean("metro_ticket_purchased", metroPurchased);
                    editor.commit();
                    onPaymentResolved(true);
                } else if (response.getData().getPayment_status().equalsIgnoreCase("Failed")) {
                    showFailed();
                    onPaymentResolved(false);
                } else {
                    showPending();
                    // Example: on the second pending response attemptCount is 2, which is at most
                    // 3, so another confirm runs after 3 seconds; on the fourth it is 4 and only
                    // the toast is shown.
                    if (attemptCount <= maxRetries) {
                        new Handler().postDelayed(this::confirmIntegrated,
                                3000L);
                        startCountdown();
                    } else {
                        Toast.makeText(this, "Payment not yet confirmed, please check again in some time.", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Unable to get ticket. Please retry in some time.", Toast.LENGTH_SHORT).show();
            onPaymentResolved(false);
        }
        // Runs after every branch above, so scheduling is decided again from the stored response.
        scheduleIntegratedPoll();
    }

    /**
     * Success waits 2 seconds so the confirmed state stays visible before the viewer opens;
     * failure goes home at once.
     */
    public final void onPaymentResolved(boolean success) {
        resultShown = true;
        if (!success) {
            goHome();
        } else {
            new Handler().postDelayed(this::openIntegratedViewer, 2000);
        }
    }

    private void openIntegratedViewer() {
        String directionResponseData = prefs.getString("direction", "");
        int isSelectedPosition = prefs.getInt("direction_selected_pos", -1);
        // The viewer needs both the saved direction JSON and a selected position; if either is
        // missing the user is sent home.
        if (directionResponseData.isEmpty() || isSelectedPosition == -1) {
            goHome();
            return;
        }
        Gson jsonMapper = new Gson();

        Intent intent = new Intent(this, IntegratedTicketingViewer.class);
        // Clearing the task removes this screen and earlier ones from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("call_from", "live");
        // Gson rebuilds the DirectionResponse from the stored JSON, and it is passed as a
        // Serializable extra.
        intent.putExtra("directionResponse", (Serializable) jsonMapper.fromJson(directionResponseData, DirectionResponse.class));
        intent.putExtra("selected_position", isSelectedPosition);
        startActivity(intent);
    }

    public final void confirmOndc() {
        if (pnr == null || pnr.isEmpty()) {
            Toast.makeText(this, "PNR not found please re-try", Toast.LENGTH_SHORT).show();
            return;
        }

        new OndcViewModel()
                .confirm(pnr)
                .observe(this, this::handleOndcResponse);
    }

    private void handleOndcResponse(com.teltevo.prileria.models.ondc.ConfirmResponse response) {
        attemptCount++;
        ondcResponse = response;

        if (response != null) {
            if (response.getMessage().equalsIgnoreCase("Success")) {
                if (response.getData().getPayment_status().equalsIgnoreCase("Completed")) {
                    cancelCountdown();
                    showConfirmed();
                    // These fields feed the extras that openGenerateTicket sends.
                    Ticket ticket = response.getData();
                    busNumber = ticket.getVehicle_number();
                    routeName = ticket.getService_details().getRoute();
                    startStop = ticket.getStart_location_name();
                    destinationStop = ticket.getEnd_location_name();
                    fare = ticket.getFare().getAmount();

                    // The completed status also sends scheduleOndcPoll to its else branch, which
                    // opens the ticket screen after 1000 ms, ahead of this 1300 ms finish.
                    new Handler().postDelayed(this::finish, 1300);
                } else if (response.getData().getPayment_status().equalsIgnoreCase("Failed")) {
                    showFailed();
                } else {
                    showPending();
                    if (attemptCount <= maxRetries) {
                        new Handler().postDelayed(this::confirmOndcAgain, 3000L);
                        startCountdown();
                    } else {
                        Toast.makeText(this, "Payment not yet confirmed, please check again in some time.", Toast.LENGTH_SHORT).show();
                        // Once retries are used up, the screen closes after 2 seconds.
                        new Handler().postDelayed(this::finish, 2000);
                    }
                }
            } else {
                Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
            }
        } else {
            new Handler().postDelayed(this::finish, 2000);
            Toast.makeText(this, "Unable to get ticket. Please retry in some time.", Toast.LENGTH_SHORT).show();
        }
        scheduleOndcPoll();
    }

    public final void openGenerateTicket() {
        // Carries the Ondc response and the ticket details captured in handleOndcResponse, then
        // closes this screen so back does not return to it.
        Intent intent = new Intent(this, GenerateTicketActivity.class);
        intent.putExtra("confirmResponse", ondcResponse);
        intent.putExtra("activity", "value");
        intent.putExtra("same", true);
        intent.putExtra("busRegNum", busNumber);
        intent.putExtra("route_long_name", routeName);
        intent.putExtra("startingStop", startStop);
        intent.putExtra("destinationStop", destinationStop);
        intent.putExtra("total_Fare", fare);
        intent.putExtra("pnr", pnr);
        startActivity(intent);
        finish();
    }

    public final void scheduleIntegratedPoll() {
        // A null response or a completed status falls through to the else branch.
        if (integratedResponse != null && !integratedResponse.getData().getPayment_status().equalsIgnoreCase("completed")) {
            // Example: the fourth pending response makes attemptCount 4, above 3, so failure is
            // shown and, unless already resolved, the user is sent home.
            if (attemptCount > maxRetries) {
                showFailed();
                if (!resultShown) onPaymentResolved(false);
                return;
            }
            // The first scheduled retry fires after 10 ms; every later one waits 3000 ms because
            // the retry methods raise pollDelay.
            handler.postDelayed(this::retryIntegratedConfirm, pollDelay);
        } else {
            handler.postDelayed(this::finishPaymentFlow, 1000);
        }
    }

    /**
     * Does nothing if a result was already acted on; otherwise it shows the confirmed state and
     * resolves with false, which goes home.
     */
    private void finishPaymentFlow() {
        if (!resultShown) {
            showConfirmed();
            onPaymentResolved(false);
        }
    }


    public final void scheduleOndcPoll() {
        if (ondcResponse != null && !ondcResponse.getData().getPayment_status().equalsIgnoreCase("completed")) {
            // Unlike the integrated path, this only shows failure and leaves the screen open.
            if (attemptCount > maxRetries) {
                showFailed();
                return;
            }
            handler.postDelayed(this::retryOndcConfirm, pollDelay);
        } else {
            handler.postDelayed(this::showConfirmedAndOpenTicket, 1000);
        }
    }

    private void retryIntegratedConfirm() {
        // From here on polls are spaced 3 seconds apart.
        pollDelay = 3000;
        startCountdown();
        confirmIntegrated();
    }

    private void retryOndcConfirm() {
        pollDelay = 3000;
        startCountdown();
        confirmOndc();
    }

    private void confirmOndcAgain() {
        confirmOndc();
    }

    public final void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // Starts the main screen as a fresh task, dropping this screen and the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // ================= UI STATES =================
    public final void showPending() {
        statusText.setText("Pending");
        // Colors come from resources so each state uses the app's ticket colors.
        statusText.setTextColor(getResources().getColor(R.color.orange_ticket_bg));
        messageText.setText("Waiting for payment gets confirmed");
        messageText.setTextColor(getResources().getColor(R.color.text_grey));
        additionalText.setText("If payment has been debited and no ticket was generated, refund will be initiated in 24-48 hours.");
        statusIcon.setImageResource(R.drawable.ic_pending_circle);
    }

    public final void showConfirmed() {
        statusText.setText("Confirmed");
        statusText.setTextColor(getResources().getColor(R.color.green_ticket_bg));
        messageText.setText("Ticket confirmed!");
        messageText.setTextColor(getResources().getColor(R.color.text_grey));
        additionalText.setText("Your ticket has been generated. Redirecting to ticket screen...");
        statusIcon.setImageResource(R.drawable.ic_green_tick_circle);
    }

    private void showConfirmedAndOpenTicket() {
        showConfirmed();
        openGenerateTicket();
    }

    public final void showFailed() {
        statusText.setText("Failed");
        statusText.setTextColor(getResources().getColor(R.color.red_ticket_bg));
        messageText.setText("Your transaction has failed.");
        messageText.setTextColor(getResources().getColor(R.color.red_ticket_bg));
        additionalText.setText("Payment may take up to 5 minutes to get confirmed. If payment has been debited and no ticket was generated, refund will be initiated in 24-48 hours.");
        statusIcon.setImageResource(R.drawable.ic_failed_circle);
    }

    public void startCountdown() {
        // Cancelling first keeps only one timer running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Runs for 6 seconds with 1-second ticks that do nothing; when it ends it requests an Ondc
        // confirmation.
        countDownTimer = new CountDownTimer(6000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                confirmOndc();
            }
        }.start();
    }

    public void cancelCountdown() {
        // Safe to call before any countdown has started, since the field is checked for null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * TicketListener callbacks are required by the interface but nothing happens in them here.
     */
    @Override
    public void onLoadingChanged(boolean active) {

    }

    @Override
    public void onTicketsLoaded(boolean active, List<Tickets> list) {

    }
    /**
     * super is not called, so back does not leave this screen while payment is being checked; it
     * only shows a toast.
     */
    @Override
    public void onBackPressed(){
        Toast.makeText(this,"Back pressed is disabled",Toast.LENGTH_SHORT).show();

    }
}
