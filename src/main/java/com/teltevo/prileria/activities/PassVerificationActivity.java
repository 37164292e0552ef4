/*
 * Shows a five-second countdown and then leaves the screen automatically. A CountDownTimer updates
 * the text each second, while a separate Handler post calls onBackPressed after the same
 * timeoutMillis. Both are cancelled in onDestroy, so neither fires after the activity is gone.
 */
package com.teltevo.prileria.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevo.prileria.R;
import androidx.annotation.NonNull;

public class PassVerificationActivity extends BaseActivity {

    public TextView timeRemainingView;
    public ImageView redirectIcon;
    public CountDownTimer countDownTimer;
    /**
     * Used by both the timer and the delayed back call, so the text and the exit stay in step.
     */
    public int timeoutMillis = 5000;
    private final android.os.Handler backHandler = new android.os.Handler();
    /**
     * Posted on a Handler bound to the main looper and removed in onDestroy.
     */
    private final Runnable backRunnable = this::onBackPressed;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_verification);
        timeRemainingView = findViewById(R.id.tv_timeRemains);

        startCountdown();

        backHandler.postDelayed(backRunnable, timeoutMillis);
    }

    @Override
    public void onDestroy() {
        backHandler.removeCallbacks(backRunnable);
        // Stops any pending ticks from updating the view of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public final void startCountdown() {
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms shows as 4 seconds.
                int secondsRemaining = (int) (millisUntilFinished / 1000);
                timeRemainingView.setText("Redirecting back in " + secondsRemaining + " seconds");
            }

            @Override
            public void onFinish() {
                timeRemainingView.setText("Redirecting...");
            }
        }.start();
    }
}
