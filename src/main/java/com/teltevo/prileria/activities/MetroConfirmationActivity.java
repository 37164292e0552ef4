/*
 * Shows the result of a metro ticket payment by asking the view model to confirm the ticket again
 * and again until it reports a handled status or the retry budget runs out. onCreate reads the
 * ticket details from the launching intent, formats the amount, wires the two buttons and makes
 * the first confirmTicket call. Each result reaches handleConfirmResponse, which sets the status
 * panel through the show*State methods and then opens GenerateMetroTicketActivity, reveals the
 * bottom buttons, or calls scheduleRetry. retryCount is shared by confirmTicket and
 * handleConfirmResponse, and onDestroy cancels countDownTimer so a pending retry cannot fire after
 * the screen is gone.
 */
package com.teltevo.prileria.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.metro_ticketing.MetroTicketResponse;
import com.teltevo.prileria.viewmodels.MetroViewModel;
import com.google.gson.Gson;
import androidx.annotation.NonNull;
import com.prileria.secure.PreferenceStore;
import com.prileria.secure.StringDecryptor;

public class MetroConfirmationActivity extends BaseActivity {
    public ImageView paymentStatusIcon;
    public ImageView paymentIcon;
    public ImageView initializedIcon;
    public TextView paymentAmountView;
    public TextView initStatus;
    public TextView initMessage;
    public TextView paymentStatus;
    public TextView paymentMessage;
    public TextView additionalMessage;
    public RelativeLayout bottomText, bottomButtons;
    public Button tryAgainButton;
    public Button homeButton;

    public String ticketNumber;
    public double amount;
    public String sourceStation;
    public String destinationStation;
    public String flowSource;
    public SharedPreferences sharedPreferences;
    public MetroViewModel viewModel;

    public CountDownTimer countDownTimer;
    /**
     * Incremented before each request, so it is 1 while the first response is handled; with
     * maxRetries 3, a pending, unrecognised or empty response stops polling when the fourth one
     * arrives (4 > 3), making four calls in all.
     */
    public int retryCount = 0;
    public int maxRetries = 3;
    public int pollLimit = 10;
    /**
     * Checked by onBackPressed; only onTryAgainClicked sets it, and only around its own call, so
     * the system back key stays ignored.
     */
    public boolean backAllowed = false;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_confirmation);

        Bundle extras = getIntent().getExtras();
        PreferenceStore preferenceStore = new PreferenceStore(this);

        // Without extras the fields get fixed fallback values and amount is 0, and confirmTicket
        // still runs with the fallback ticket number.
        if (extras != null) {
            amount = extras.getDouble(StringDecryptor.decrypt(-148476031768391L));
            ticketNumber = extras.getString(StringDecryptor.decrypt(-148506096539463L));
            sourceStation = extras.getString(StringDecryptor.decrypt(-148523276408647L));
            destinationStation = extras.getString(StringDecryptor.decrypt(-148561931114311L));
            // The second argument is the default that applies when this extra is missing.
            flowSource = extras.getString(StringDecryptor.decrypt(-148604880787271L), StringDecryptor.decrypt(-148647830460231L));
        } else {
            ticketNumber = StringDecryptor.decrypt(-148652125427527L);
            amount = 0.00;
            sourceStation = StringDecryptor.decrypt(-148656420394823L);
            destinationStation = StringDecryptor.decrypt(-148660715362119L);
            flowSource = StringDecryptor.decrypt(-148665010329415L);
        }

        sharedPreferences = getSharedPreferences(StringDecryptor.decrypt(-148669305296711L), Context.MODE_PRIVATE);

        // Constructed directly rather than through ViewModelProvider, so it lasts only as long as
        // this activity instance.
        viewModel = new MetroViewModel();

        paymentAmountView = findViewById(R.id.tv_payment_amt);
        initStatus = findViewById(R.id.tv_init_status);
        initMessage = findViewById(R.id.tv_init_msg);
        paymentStatus = findViewById(R.id.tv_payment_status);
        paymentMessage = findViewById(R.id.tv_payment_msg);
        additionalMessage = findViewById(R.id.tv_additional_msg);

        initializedIcon = findViewById(R.id.iv_initialized);
        paymentStatusIcon = findViewById(R.id.iv_payment_status);

        bottomButtons = findViewById(R.id.rl_bottom_btns);
        bottomText = findViewById(R.id.rl_bottom_text);
        homeButton = findViewById(R.id.btn_home);
        tryAgainButton = findViewById(R.id.btn_try_again);
        paymentIcon = findViewById(R.id.iv_payment);

        // The waiting text shows first and the buttons stay hidden; the buttons appear only when
        // polling ends without success.
        bottomButtons.setVisibility(View.GONE);
        bottomText.setVisibility(View.VISIBLE);

        double amountDoubleVal = Double.parseDouble(String.valueOf(amount));

        String amt;
        // The remainder by 1 is zero for whole amounts: 50.0 % 1 == 0 takes the first format with
        // the int 50, while 49.5 % 1 == 0.5 takes the second format with the double.
        double hasZeroDecimalPoint = amountDoubleVal % 1;
        try {
            if (hasZeroDecimalPoint == 0) {
                amt = String.format(StringDecryptor.decrypt(-148755204642631L), (int) amountDoubleVal);
            } else {
                amt = String.format(StringDecryptor.decrypt(-148768089544519L), amountDoubleVal);
            }
        } catch (Exception e) {
            // If formatting throws, Double's default text is used instead, for example "49.5".
            amt = String.valueOf(amountDoubleVal);
        }

        paymentAmountView.setText(StringDecryptor.decrypt(-148780974446407L) + amt + StringDecryptor.decrypt(-148789564380999L));

        tryAgainButton.setOnClickListener(view -> onTryAgainClicked(view));

        homeButton.setOnClickListener(view -> onHomeClicked(view));

        // call confirm API to start the state machine
        confirmTicket();
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void confirmTicket() {
        retryCount++;
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // it is active and stop after it is destroyed.
        viewModel.confirmMetroTicket(ticketNumber).observe(this, this::handleConfirmResponse);
    }

    private void handleConfirmResponse(MetroTicketResponse response) {
        // A null response or null data counts as a failed attempt and goes to the else branch.
        if (response != null && response.getData() != null) {

            // For one flowSource value the confirmation data is saved as JSON in shared
            // preferences before the status is checked, so it is stored whatever the status turns
            // out to be.
            if (flowSource.equalsIgnoreCase(StringDecryptor.decrypt(-149824651499335L))) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson objectMapper = new Gson();
                String responseBodyJson = objectMapper.toJson(response.getData());
                editor.putString(StringDecryptor.decrypt(-149850421303111L), responseBodyJson);
                editor.apply();
            }

            // Status checks ignore case, and the status must be non-null here.
            if (response.getData().getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-149901960910663L))) {
                // On success the next screen opens with the response data, the route and
                // flowSource; this activity is not finished, and the return skips scheduleRetry.
                showSuccessState();

                // move to ticket generation screen
                Intent intent = new Intent(MetroConfirmationActivity.this, GenerateMetroTicketActivity.class);
                intent.putExtra(StringDecryptor.decrypt(-149944910583623L), response.getData());
                intent.putExtra(StringDecryptor.decrypt(-149974975354695L), sourceStation);
                intent.putExtra(StringDecryptor.decrypt(-150013630060359L), destinationStation);
                intent.putExtra(StringDecryptor.decrypt(-150056579733319L), flowSource);
                startActivity(intent);
                return;

            } else if (response.getData().getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-150099529406279L))) {
                // Pending keeps polling until retryCount exceeds maxRetries; the last pending
                // response keeps the pending panel and shows the buttons.
                showPendingState();

                // Check for retry limit
                if (retryCount > maxRetries) {
                    // Stop retries and show bottom buttons
                    bottomText.setVisibility(View.GONE);
                    bottomButtons.setVisibility(View.VISIBLE);
                    return;
                }

            } else if (response.getData().getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-150133889144647L))) {
                // A failed status ends polling at once, whatever the value of retryCount.
                showFailedState();
                // Stop retries and show bottom buttons
                bottomText.setVisibility(View.GONE);
                bottomButtons.setVisibility(View.VISIBLE);
                return;

            } else if (retryCount > maxRetries) {
                // An unrecognised status is retried like pending, but once the budget is spent it
                // is shown as failed, not pending.
                showFailedState();

                // Stop retries and show bottom buttons
                bottomText.setVisibility(View.GONE);
                bottomButtons.setVisibility(View.VISIBLE);
                return;
            }

            // Reached only for a pending or unrecognised status while retries remain.
            scheduleRetry();
        } else {
            // With no usable data the panel is left as it was; the call retries while within
            // budget and otherwise shows the buttons.
            if (retryCount <= maxRetries) {
                scheduleRetry();
            } else {
                bottomText.setVisibility(View.GONE);
                bottomButtons.setVisibility(View.VISIBLE);
            }

            // The toast shows in both branches, using the server description when a response
            // exists and a fixed text when it is null.
            Toast.makeText(MetroConfirmationActivity.this, response != null ? response.getDescription() : StringDecryptor.decrypt(-150176838817607L), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showSuccessState() {
        paymentStatus.setText(StringDecryptor.decrypt(-149425219540807L));
        paymentStatus.setTextColor(getResources().getColor(R.color.green_success));
        paymentMessage.setText(StringDecryptor.decrypt(-149468169213767L));
        paymentMessage.setTextColor(getResources().getColor(R.color.text_grey));
        additionalMessage.setText(StringDecryptor.decrypt(-149549773592391L));
        paymentStatusIcon.setImageResource(R.drawable.ic_green_tick_circle);
    }

    public final void showPendingState() {
        paymentStatus.setText(StringDecryptor.decrypt(-149287780587335L));
        paymentStatus.setTextColor(getResources().getColor(R.color.orange_warning));
        paymentMessage.setText(StringDecryptor.decrypt(-149322140325703L));
        paymentMessage.setTextColor(getResources().getColor(R.color.text_grey));
        additionalMessage.setText(R.string.msg_pending_status);
        paymentStatusIcon.setImageResource(R.drawable.ic_pending_circle);
    }

    public final void showFailedState() {
        paymentStatus.setText(StringDecryptor.decrypt(-148914118432583L));
        paymentStatus.setTextColor(getResources().getColor(R.color.red_error));
        paymentMessage.setText(StringDecryptor.decrypt(-148944183203655L));
        paymentMessage.setTextColor(getResources().getColor(R.color.red_error));
        // The failure note is a fixed text followed by the same pending-status string resource
        // that the pending state uses.
        additionalMessage.setText(StringDecryptor.decrypt(-149068737255239L) + getString(R.string.msg_pending_status));
        paymentStatusIcon.setImageResource(R.drawable.ic_failed_circle);
    }

    //  Schedules a retry after 3 seconds
    public final void scheduleRetry() {
        if (countDownTimer != null) {
            countDownTimer.cancel(); // Cancel any previous timers
        }

        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                confirmTicket();  //  Call API after 3 seconds
            }
        };

        countDownTimer.start();  //  Start the countdown timer
    }

    /**
     * backAllowed is raised only for this one call so that super.onBackPressed runs and returns to
     * the previous screen, then it is lowered again.
     */
    private void onTryAgainClicked(View view) {
        backAllowed = true;
        onBackPressed();
        backAllowed = false;
    }

    /**
     * Reads the stored language code, using a default when none is saved, and passes it with a
     * boolean flag to MainActivity; CLEAR_TOP removes the screens above it, and finish closes this
     * one.
     */
    private void onHomeClicked(View view) {

        String languageCode = sharedPreferences.getString(StringDecryptor.decrypt(-150344342542151L), StringDecryptor.decrypt(-150387292215111L));

        Intent intent = new Intent(this, MainActivity.class);

        // Pass languageCode to the intent
        intent.putExtra(StringDecryptor.decrypt(-150391587182407L), languageCode);

        intent.putExtra(StringDecryptor.decrypt(-150434536855367L), true);

        // Clear the activities above MainActivity and start it
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        // Conditionally allow back press
        if (backAllowed) {
            super.onBackPressed();
        }
    }

}
