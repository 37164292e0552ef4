/*
 * Shows that a bus pass payment was initiated and polls BusPassViewModel for the pass status of
 * the given PNR. requestPassStatus counts each request, and a Pending, unknown or missing response
 * schedules another request three seconds later through a single CountDownTimer until count passes
 * max. A Confirmed status opens PassPreviewActivity and finishes this screen, while Cancelled
 * shows the failure at once. The retry and home buttons replace the waiting text once polling
 * stops. Back presses are ignored except through the retry button.
 */
package com.teltevo.prileria.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.viewmodels.BusPassViewModel;
import com.google.gson.Gson;
import androidx.annotation.Nullable;

public class BusPassConfirmationActivity extends BaseActivity {

    public TextView amountText, paymentStatusText, paymentMessage, additionalMessage, initStatusText, initMessage;
    public ImageView initializedIcon, paymentStatusIcon, paymentIcon;
    public Button homeButton, tryAgainButton;
    public String pnr, callFrom;
    public double amount;
    /**
     * Gate for onBackPressed; only exitWithBack sets it, and only for the length of one call.
     */
    public boolean allowBack = false;
    public CountDownTimer timer;
    /**
     * Number of status requests made so far; with max = 3, a pending pass is requested at most
     * four times.
     */
    public int count = 0;
    public int max = 3;
    public int repeat = 10;
    public BusPassViewModel viewModel;
    public RelativeLayout bottomButtons, bottomText;
    public SharedPreferences preferences;

    @Override
    public void onBackPressed() {
        if (allowBack)
            super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_confirmation);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The amount arrives as a float extra and is widened to double; without extras the PNR
            // is empty and the amount is 0.
            amount = (double) bundle.getFloat("amount");
            pnr = bundle.getString("pnr");
            callFrom = bundle.getString("call_from", "");
            Log.d("TAGS", "ConfirmationIntent: " + amount);
        } else {
            pnr = "";
            amount = 0;
            callFrom = "";

        }
        preferences = getSharedPreferences("PrileRiaPreferences", MODE_PRIVATE);
        viewModel = new ViewModelProvider(this).get(BusPassViewModel.class);
        amountText = findViewById(R.id.tv_payment_amt);
        initStatusText = findViewById(R.id.tv_init_status);
        initMessage = findViewById(R.id.tv_init_msg);
        paymentStatusText = findViewById(R.id.tv_payment_status);
        paymentMessage = findViewById(R.id.tv_payment_msg);
        additionalMessage = findViewById(R.id.tv_additional_msg);
        initializedIcon = findViewById(R.id.iv_initialized);
        paymentStatusIcon = findViewById(R.id.iv_payment_status);
        bottomButtons = findViewById(R.id.rl_bottom_btns);
        bottomText = findViewById(R.id.rl_bottom_text);
        homeButton = findViewById(R.id.btn_home);
        tryAgainButton = findViewById(R.id.btn_try_again);
        paymentIcon = findViewById(R.id.iv_payment);
        bottomButtons.setVisibility(View.GONE);
        bottomText.setVisibility(View.VISIBLE);
        // Whole amounts print without decimals, so 150.0 gives "₹150"; 99.5 has a remainder and
        // prints as "99.5" through float.
        double n = Double.parseDouble(String.valueOf(amount));
        double tempDouble = (n % 1);
        String fareDecimal;
        try {
            if (tempDouble == 0) {
                fareDecimal = String.format("%d", (int) n);
            } else {
                fareDecimal = String.valueOf((float) n);
            }
        } catch (Exception e) {
            fareDecimal = "" + n;
        }
        amountText.setText("₹" + fareDecimal + " Payment has\nbeen Initiated!");

        // Try again leaves through exitWithBack, because a plain back press is swallowed by
        // onBackPressed.
        tryAgainButton.setOnClickListener(v -> exitWithBack(v));
        homeButton.setOnClickListener(v -> openMainScreen(v));

        requestPassStatus();
    }

    private void exitWithBack(View v) {
        allowBack = true;
        onBackPressed();
        allowBack = false;
    }

    private void openMainScreen(View v) {
        // Reopens MainActivity with the stored device_id and a made_new_ticket flag; CLEAR_TOP
        // removes any activities above an existing MainActivity in the task, and this screen
        // finishes.
        String deviceId = preferences.getString("device_id", "");

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("made_new_ticket", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops a pending retry so that no status request starts after the activity is destroyed.
        cancelTimer();
        super.onDestroy();
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public final void requestPassStatus() {
        // Incremented before the request, so the value checked in the observer includes this
        // attempt.
        count++;
        viewModel.confirmPassDetails(pnr).observe(this, passDetails -> {
            if (passDetails != null) {

                SharedPreferences.Editor editor = preferences.edit();
                // With call_from "value" the pass JSON goes into the editor here, but apply runs
                // only in the Confirmed branch, so it is saved only for a confirmed pass.
                if (callFrom.equalsIgnoreCase("value")) {
                    editor.putString("busPass", new Gson().toJson(passDetails));
                }
                if (passDetails.getStatus().equalsIgnoreCase("Confirmed")) {
                    showConfirmedStatus();
                    editor.apply();
                    Intent intent = new Intent(BusPassConfirmationActivity.this, PassPreviewActivity.class);
                    intent.putExtra("passDetails", passDetails);
                    intent.putExtra("call_from", "value");
                    startActivity(intent);
                    finish();
                } else if (passDetails.getStatus().equalsIgnoreCase("Pending")) {
                    showPendingStatus();
                    if (count > max) {

                        bottomText.setVisibility(View.GONE);
                        bottomButtons.setVisibility(View.VISIBLE);
                    } else {
                        scheduleStatusRetry();
                    }
                } else if (passDetails.getStatus().equalsIgnoreCase("Cancelled")) {
                    showFailedStatus();
                    bottomText.setVisibility(View.GONE);
                    bottomButtons.setVisibility(View.VISIBLE);
                } else {
                    if (count > max) {
                        showFailedStatus();
                        bottomText.setVisibility(View.GONE);
                        bottomButtons.setVisibility(View.VISIBLE);
                    } else {
                        scheduleStatusRetry();
                    }
                }

            } else {
                // A null response retries while count is at most max, and the error toast appears
                // on every null response.
                if (count <= max) {
                    scheduleStatusRetry();
                } else {
                    bottomText.setVisibility(View.GONE);
                    bottomButtons.setVisibility(View.VISIBLE);
                }
                Toast.makeText(BusPassConfirmationActivity.this, "Error while fetching status", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void showFailedStatus() {
        paymentStatusText.setText("Failed");
        paymentStatusText.setTextColor(getResources().getColor(R.color.red_error));
        paymentMessage.setText("Your transaction has failed.");
        paymentMessage.setTextColor(getResources().getColor(R.color.red_error));
        additionalMessage.setText("Payment may take up to 5 minutes to get confirmed." + getString(R.string.msg_pending_status));
        paymentStatusIcon.setImageResource(R.drawable.ic_failed_circle);
    }

    public final void showPendingStatus() {
        paymentStatusText.setText("Pending");
        paymentStatusText.setTextColor(getResources().getColor(R.color.orange_warning));
        paymentMessage.setText("Checking payment status");
        paymentMessage.setTextColor(getResources().getColor(R.color.text_grey));
        additionalMessage.setText(R.string.msg_pending_status);
        paymentStatusIcon.setImageResource(R.drawable.ic_pending_circle);
    }

    public final void showConfirmedStatus() {
        paymentStatusText.setText("Confirmed");
        paymentStatusText.setTextColor(getResources().getColor(R.color.green_success));
        paymentMessage.setText("Ticket confirmed!");
        paymentMessage.setTextColor(getResources().getColor(R.color.text_grey));
        additionalMessage.setText("Your ticket has been generated. Redirecting to ticket screen...");
        paymentStatusIcon.setImageResource(R.drawable.ic_green_tick_circle);
    }

    /**
     * Cancels any earlier timer first so only one retry is pending; the 3000 ms countdown ticks
     * each second with no action and calls requestPassStatus when it finishes.
     */
    public final void scheduleStatusRetry() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                requestPassStatus();
            }
        };
        timer.start();
    }
}
