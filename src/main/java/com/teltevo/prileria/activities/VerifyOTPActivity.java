/*
 * Verifies a four-digit code tied to requestId, taken from typed digits or read from an SMS. One
 * TextWatcher, key listener and focus listener are shared by all four fields: onFocusChange
 * records which field is active, afterTextChanged stores its character and moves focus forward,
 * and the fourth digit calls submitOtp, while backspace in an empty field moves back. For SMS,
 * startSmsRetriever begins user consent, and a receiver registered in onStart and removed in
 * onStop passes the consent intent to smsResultLauncher. Its message goes to extractOtpFromSms,
 * which submits the first pattern match. verifyOtp sends the code through AuthenticationViewModel.
 * On success it saves the phone, id and token and opens GenderActivity; on failure it clears the
 * fields. A two-minute CountDownTimer gates requestNewOtp.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.auth.CreateResponse;
import com.teltevo.prileria.models.auth.VerifyRequest;
import com.teltevo.prileria.models.auth.VerifyResponse;
import com.teltevo.prileria.util.SmsBroadcastReceiver;
import com.teltevo.prileria.viewmodels.AuthenticationViewModel;
import com.prileria.secure.StringDecryptor;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyOTPActivity extends BaseActivity implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {

    public EditText digit1Field;
    public EditText digit2Field;
    public EditText digit3Field;
    public EditText digit4Field;
    public TextView resendView;
    public TextView subtitleView;

    public SharedPreferences.Editor prefsEditor;
    public String phoneNumber;
    public String otpToken;
    public String otpSessionKey;

    public int flowType;
    public boolean isNewUser;
    /**
     * False while the countdown runs; set true by onFinish or showResendOption.
     */
    public boolean canResend = false;
    public CountDownTimer resendTimer;
    public boolean skipNameEntry;
    public String requestId;
    public char[] enteredDigits = new char[4];
    /**
     * One-based index of the focused digit field; 0 before any focus, which afterTextChanged
     * ignores.
     */
    public int focusedDigitIndex;
    /**
     * When set by extractOtpFromSms, takes priority over typed digits in submitOtp.
     */
    public String otpCode;
    public SmsBroadcastReceiver smsReceiver;
    /**
     * Static so the static hideKeyboard can use it; set in onCreate.
     */
    public static InputMethodManager inputMethodManager;
    public final ActivityResultLauncher<Intent> smsResultLauncher;

    /**
     * registerForActivityResult must be called before the activity is started, so registration
     * happens in the constructor.
     */
    public VerifyOTPActivity() {
        smsResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {

                    // A declined consent or missing data ends here without submitting anything.
                    if (result.getResultCode() != RESULT_OK)
                        return;

                    Intent intent = result.getData();

                    if (intent == null)
                        return;

                    String message = intent.getStringExtra(StringDecryptor.decrypt(-158517665306439L));
                    extractOtpFromSms(message);
                }
        );
    }

    /**
     * Clicks are ignored while the countdown is still running.
     */
    private void onResendClicked(View view) {
        if (canResend) {
            requestNewOtp();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        EditText nextTarget = null;

        // Because one watcher serves all fields, focusedDigitIndex decides which field changed.
        // Empty text, as after a delete, stores nothing and moves nothing. For example, typing '7'
        // with index 2 stores enteredDigits[1] = '7' and focuses field 3.
        switch (focusedDigitIndex) {
            case 1:
                if (digit1Field.getText().toString().isEmpty()) break;
                enteredDigits[0] = digit1Field.getText().toString().charAt(0);
                nextTarget = digit2Field;
                break;
            case 2:
                if (digit2Field.getText().toString().isEmpty()) break;
                enteredDigits[1] = digit2Field.getText().toString().charAt(0);
                nextTarget = digit3Field;
                break;
            case 3:
                if (digit3Field.getText().toString().isEmpty()) break;
                enteredDigits[2] = digit3Field.getText().toString().charAt(0);
                nextTarget = digit4Field;
                break;
            case 4:
                if (digit4Field.getText().toString().isEmpty()) break;
                enteredDigits[3] = digit4Field.getText().toString().charAt(0);
                // The fourth digit submits at once, with no extra confirm step.
                submitOtp();
                break;
        }

        if (nextTarget == null)
            return;

        nextTarget.requestFocus();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_otp_verify);

        // The editor is kept for handleVerifyResponse to save the verified details.
        prefsEditor = getSharedPreferences(StringDecryptor.decrypt(-156374476625735L), Context.MODE_PRIVATE).edit();

        digit1Field = findViewById(R.id.edit_num_1);
        digit2Field = findViewById(R.id.edit_num_2);
        digit3Field = findViewById(R.id.edit_num_3);
        digit4Field = findViewById(R.id.edit_num_4);
        resendView = findViewById(R.id.tv_resend);
        subtitleView = findViewById(R.id.tv_2);

        Bundle params = getIntent().getExtras();
        if (params != null) {
            phoneNumber = params.getString(StringDecryptor.decrypt(-156460375971655L));
            otpToken = params.getString(StringDecryptor.decrypt(-156481850808135L));
            requestId = params.getString(StringDecryptor.decrypt(-156507620611911L));
            otpSessionKey = params.getString(StringDecryptor.decrypt(-156537685382983L));
            // getInt returns 0 when the key is absent.
            flowType = params.getInt(StringDecryptor.decrypt(-156580635055943L));
            isNewUser = params.getBoolean(StringDecryptor.decrypt(-156610699827015L));
            skipNameEntry = params.getBoolean(StringDecryptor.decrypt(-156666534401863L));
        } else {
            // Without extras every string comes from a decrypted default and flowType is 1.
            phoneNumber = StringDecryptor.decrypt(-156696599172935L);
            requestId = StringDecryptor.decrypt(-156700894140231L);
            otpToken = StringDecryptor.decrypt(-156705189107527L);
            otpSessionKey = StringDecryptor.decrypt(-156709484074823L);
            flowType = 1;
            isNewUser = false;
            skipNameEntry = false;
        }

        resendView.setTextColor(getResources().getColor(R.color.grey));
        // The subtitle text is formatted with requestId.
        subtitleView.setText(getResources().getString(R.string.verify_top_1, requestId));

        inputMethodManager = (InputMethodManager) getSystemService(StringDecryptor.decrypt(-156713779042119L));

        resendView.setOnClickListener(this::onResendClicked);

        // Listeners must be attached before digit1Field.requestFocus so that the focus change sets
        // focusedDigitIndex to 1.
        attachTextWatchers();
        startResendTimer();
        digit1Field.requestFocus();

        startSmsRetriever();
    }

    public final void startSmsRetriever() {
        // A null sender means messages from any number can trigger the consent prompt. Success
        // needs no action; failure shows a long toast.
        SmsRetriever.getClient(this).startSmsUserConsent(null)
                .addOnSuccessListener(unused -> {
                })
                .addOnFailureListener(e -> Toast.makeText(
                        getApplicationContext(),
                        StringDecryptor.decrypt(-175933757691719L),
                        Toast.LENGTH_LONG
                ).show());
    }

    public final void attachTextWatchers() {
        digit1Field.addTextChangedListener(this);
        digit2Field.addTextChangedListener(this);
        digit3Field.addTextChangedListener(this);
        digit4Field.addTextChangedListener(this);

        digit1Field.setOnKeyListener(this);
        digit2Field.setOnKeyListener(this);
        digit3Field.setOnKeyListener(this);
        digit4Field.setOnKeyListener(this);

        digit1Field.setOnFocusChangeListener(this);
        digit2Field.setOnFocusChangeListener(this);
        digit3Field.setOnFocusChangeListener(this);
        digit4Field.setOnFocusChangeListener(this);
    }

    public void startResendTimer() {
        // Runs 120 s with 1 s ticks.
        resendTimer = new CountDownTimer(120_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; 45,300 ms left displays 45.
                getResendView(VerifyOTPActivity.this).setText(getResources().getString(R.string.resend_in, millisUntilFinished / 1000));
                // Kept false on every tick, so a restarted timer disables resending again.
                setCanResend(VerifyOTPActivity.this, false);
            }

            @Override
            public void onFinish() {
                getResendView(VerifyOTPActivity.this).setTextColor(getResources().getColor(R.color.one_delhi_red));
                getResendView(VerifyOTPActivity.this).setText(getResources().getString(R.string.resend_new_code));
                setCanResend(VerifyOTPActivity.this, true);
            }
        }.start();
    }

    /**
     * Cancels the countdown and enables resending at once. It does nothing if no timer was ever
     * created.
     */
    public void showResendOption() {
        if (resendTimer != null) {
            resendTimer.cancel();
            canResend = true;
            resendView.setTextColor(getResources().getColor(R.color.one_delhi_red));
            resendView.setText(getResources().getString(R.string.resend_new_code));
        }
    }

    public final void requestNewOtp() {
        AuthenticationViewModel authenticationViewModel = new ViewModelProvider(this).get(AuthenticationViewModel.class);

        long id;

        try {
            // A non-numeric requestId becomes -1 and leads to the toast; a requestId of "-1" takes
            // the same path.
            id = Long.parseLong(requestId);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        if (id != -1) {
            authenticationViewModel
                    .create(id)
                    .observe(this, this::handleCreateResponse);
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-157882010146631L), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCreateResponse(CreateResponse createResponse) {
        if (createResponse != null) {
            // Compares the message case-insensitively with a decrypted value. A match restarts the
            // countdown; anything else shows the description and enables resending.
            if (createResponse.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-158388816287559L))) {
                Toast.makeText(this, StringDecryptor.decrypt(-158423176025927L), Toast.LENGTH_SHORT).show();
                startResendTimer();
            } else {
                Toast.makeText(this, createResponse.getDescription(), Toast.LENGTH_SHORT).show();
                showResendOption();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart creates and registers a new receiver; onStop unregisters it, so SMS consent
        // is only handled while the screen is visible.
        registerSmsReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from touching views after the activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    public final void registerSmsReceiver() {
        smsReceiver = new SmsBroadcastReceiver();
        smsReceiver.listener = new SmsBroadcastReceiver.SmsListener() {
            @Override
            public void onSmsReceived(Intent intent) {

                String packageName;
                // Finds which activity the consent intent would open. It launches only when that
                // package equals the decrypted expected name; otherwise, or when nothing resolves,
                // a toast is shown.
                ResolveInfo resolveInfo = getPackageManager()
                        .resolveActivity(intent, 0);

                if (resolveInfo != null) {

                    packageName = resolveInfo
                            .activityInfo
                            .packageName;

                    if (StringDecryptor.decrypt(-176341779584839L).equals(packageName)) {
                        getSmsResultLauncher(VerifyOTPActivity.this).launch(intent);
                    } else {
                        Toast.makeText(VerifyOTPActivity.this, StringDecryptor.decrypt(-176440563832647L), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VerifyOTPActivity.this, StringDecryptor.decrypt(-176655312197447L), Toast.LENGTH_SHORT).show();
                }


            }

            // Timeouts of the consent window are ignored.
            @Override
            public void onTimeout() {

            }
        };

        IntentFilter smsFilter = new IntentFilter(StringDecryptor.decrypt(-156812563289927L));

        // API 26 and later use the overload taking RECEIVER_NOT_EXPORTED. Both branches require
        // the sender to hold the given broadcast permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(
                    smsReceiver,
                    smsFilter,
                    StringDecryptor.decrypt(-157035901589319L),
                    null,
                    Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            registerReceiver(
                    smsReceiver,
                    smsFilter,
                    StringDecryptor.decrypt(-157267829823303L),
                    null
            );
        }
    }

    /**
     * Does nothing until onCreate has set inputMethodManager.
     */
    public static void hideKeyboard(Activity act) {
        View view = act.getCurrentFocus();

        if (view == null) {
            view = new View(act);
        }

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Acts only on key-down and always returns false, so the key still reaches the field's
        // default handling.
        if (KeyEvent.ACTION_DOWN == event.getAction()) {
            if (KeyEvent.KEYCODE_DEL == keyCode) {

                TextView targetTextView = null;
                long clearedTextKey = 0;

                // Backspace on fields 2 to 4 moves focus back only when the current field is
                // empty. In that case the previous field's text is also replaced. Field 1 has no
                // case and keeps default handling.
                switch (v.getId()) {
                    case R.id.edit_num_2:
                        if (digit2Field.getText().toString().isEmpty()) {
                            digit1Field.requestFocus();
                            targetTextView = digit1Field;
                            clearedTextKey = -158019449100103L;
                        }
                        break;
                    case R.id.edit_num_3:
                        if (digit3Field.getText().toString().isEmpty()) {
                            digit2Field.requestFocus();
                            targetTextView = digit2Field;
                            clearedTextKey = -158023744067399L;
                        }
                        break;
                    case R.id.edit_num_4:
                        if (digit4Field.getText().toString().isEmpty()) {
                            digit3Field.requestFocus();
                            targetTextView = digit3Field;
                            clearedTextKey = -158028039034695L;
                        }
                        break;
                }

                // Reached for field 1 and for a field that still has text, so decrypt is never
                // called with the 0 key.
                if (targetTextView == null)
                    return false;

                // Focus has already moved, so focusedDigitIndex names the previous field when this
                // setText fires afterTextChanged.
                targetTextView.setText(StringDecryptor.decrypt(clearedTextKey));
            }
        }

        return false;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onFocusChange(View v, boolean hasFocus) {

        int position;

        // hasFocus is not checked, so the index is written on both gaining and losing focus; other
        // views leave it unchanged.
        switch (v.getId()) {
            case R.id.edit_num_1:
                position = 1;
                break;
            case R.id.edit_num_2:
                position = 2;
                break;
            case R.id.edit_num_3:
                position = 3;
                break;
            case R.id.edit_num_4:
                position = 4;
                break;
            default:
                return;
        }

        focusedDigitIndex = position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only request code 239 is handled; results from smsResultLauncher go through its own
            // callback.
            case 239:

                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        String message = data.getStringExtra(StringDecryptor.decrypt(-157499758057287L));

                        extractOtpFromSms(message);
                    }

                }

                break;
        }
    }

    /**
     * Static accessors used by the anonymous timer and receiver classes.
     */
    public static ActivityResultLauncher getSmsResultLauncher(VerifyOTPActivity verifyOTPActivity) {
        return verifyOTPActivity.smsResultLauncher;
    }

    public static TextView getResendView(VerifyOTPActivity verifyOTPActivity) {
        return verifyOTPActivity.resendView;
    }

    public static void setCanResend(VerifyOTPActivity verifyOTPActivity, boolean canResend) {
        verifyOTPActivity.canResend = canResend;
    }

    public final void extractOtpFromSms(String message) {

        // The whole first match (group 0) becomes the code and is submitted immediately; no match
        // does nothing.
        Pattern pattern = Pattern.compile(StringDecryptor.decrypt(-156769613616967L));

        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            otpCode = matcher.group(0);
            submitOtp();
        }

    }

    public final void submitOtp() {
        hideKeyboard(this);

        // Typed digits are used only when no SMS code is held.
        if (otpCode == null || otpCode.isEmpty()) {
            otpCode = String.valueOf(enteredDigits);
        }

        // A requestId equal to the decrypted value ends verification with a toast and goes back.
        if (!requestId.equalsIgnoreCase(StringDecryptor.decrypt(-157740276225863L))) {
            verifyOtp(requestId, otpCode);
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-157744571193159L), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    public final void verifyOtp(String id, String otp) {
        AuthenticationViewModel authenticationViewModel = new ViewModelProvider(this).get(AuthenticationViewModel.class);
        VerifyRequest verifyRequest = new VerifyRequest(otp);

        long transactionId;

        // An id that cannot be parsed is printed and the method returns without sending a request.
        try {
            transactionId = Long.parseLong(id);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The parsed id is captured so a successful response can store it.
        authenticationViewModel
                .verify(transactionId, verifyRequest)
                .observe(this, verifyResponse -> handleVerifyResponse(transactionId, verifyResponse));
    }

    private void handleVerifyResponse(long id, VerifyResponse verifyResponse) {
        if (verifyResponse != null) {
            if (verifyResponse.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-158032334001991L))) {
                Toast.makeText(this, verifyResponse.getDescription(), Toast.LENGTH_SHORT).show();

                prefsEditor.putString(StringDecryptor.decrypt(-158066693740359L), phoneNumber);
                prefsEditor.putString(StringDecryptor.decrypt(-158088168576839L), String.valueOf(id));
                prefsEditor.putString(StringDecryptor.decrypt(-158118233347911L), otpToken);
                prefsEditor.putBoolean(StringDecryptor.decrypt(-158144003151687L), true);
                // apply writes the preferences asynchronously; the values are already visible in
                // memory to later reads.
                prefsEditor.apply();

                Intent nameREntry = new Intent(this, GenderActivity.class);
                nameREntry.putExtra(StringDecryptor.decrypt(-158178362890055L), isNewUser);
                nameREntry.putExtra(StringDecryptor.decrypt(-158234197464903L), true);
                // NEW_TASK with CLEAR_TASK removes this screen from the back stack.
                nameREntry.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(nameREntry);
                finish();
            } else {
                // A rejected code resets all four fields, and clearing otpCode makes the next
                // attempt use typed digits.
                digit4Field.setText(StringDecryptor.decrypt(-158277147137863L));
                digit3Field.setText(StringDecryptor.decrypt(-158272852170567L));
                digit2Field.setText(StringDecryptor.decrypt(-158268557203271L));
                digit1Field.setText(StringDecryptor.decrypt(-158264262235975L));

                otpCode = null;
                enteredDigits = new char[4];

                Handler handle = new Handler();
                // Refocuses field 1 on the main thread after 200 ms, once the handling of the
                // resets has finished.
                handle.postDelayed(this::focusFirstDigit, 200);

                Toast.makeText(this, verifyResponse.getDescription(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null response enables resending at once.
            showResendOption();
            Toast.makeText(this, StringDecryptor.decrypt(-158281442105159L), Toast.LENGTH_SHORT).show();
        }
    }

    private void focusFirstDigit() {
        digit1Field.requestFocus();
    }
}
