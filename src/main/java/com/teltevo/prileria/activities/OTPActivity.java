/*
 * Collects a phone number, checks it, and requests an OTP through AuthenticationViewModel.create.
 * On success, it opens VerifyOTPActivity with the number, flow type, expiry and flags. A skip
 * path, either tapped or automatic, commits a boolean to preferences and opens GenderActivity in
 * place of this screen. The automatic skip runs in onCreate when the stored boolean is true and
 * the isSkippable extra is false.
 */
package com.teltevo.prileria.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.auth.CreateResponse;
import com.teltevo.prileria.viewmodels.AuthenticationViewModel;
import androidx.annotation.NonNull;
import com.prileria.secure.StringDecryptor;

import java.util.regex.Pattern;

public class OTPActivity extends BaseActivity {

    public EditText numberInput, nameInput, emailInput;
    public Button sendButton;
    public TextView skipView;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set only as a side effect of a successful validateNumber, and then read by requestOtp and
     * the response handler.
     */
    public Long phoneNumber;
    public String requestId, countryCode,flowType;
    public boolean isNewUser, isSkippable;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        numberInput = findViewById(R.id.edit_number);
        nameInput = findViewById(R.id.edit_name);
        emailInput = findViewById(R.id.edit_email);
        skipView = findViewById(R.id.tv_skip);
        sendButton = findViewById(R.id.btn_send);
        SharedPreferences prefs = getSharedPreferences(StringDecryptor.decrypt(-154635014870855L), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        boolean isSkipVerification = prefs.getBoolean(StringDecryptor.decrypt(-154720914216775L), false);

        Bundle bundle = getIntent().getExtras();
        // Without extras, isNewUser and isSkippable stay false and flowType stays null. getBoolean
        // without a default also returns false when that key is missing.
        if(bundle!=null) {
            isNewUser = bundle.getBoolean(StringDecryptor.decrypt(-154755273955143L),false);
            flowType = bundle.getString(StringDecryptor.decrypt(-154811108529991L), StringDecryptor.decrypt(-154854058202951L));
            isSkippable = bundle.getBoolean(StringDecryptor.decrypt(-154858353170247L));
        }

        // Example: with isSkippable false and a stored flag of true, skipToGender runs and
        // finishes the activity during onCreate. The listeners below are still attached, but the
        // screen is never used.
        if (!isSkippable && isSkipVerification) {
            skipToGender();
        }

        skipView.setOnClickListener(view -> onSkipClicked(view));
        sendButton.setOnClickListener(view -> onSendClicked(view));
    }

    private void onSkipClicked(View view) {
        skipToGender();
    }

    private void onSendClicked(View view) {
        requestOtp();
    }

    public final void requestOtp() {
        if (validateNumber()) {
            // Not cancelable, so the user cannot send again until the response handler dismisses
            // it.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(StringDecryptor.decrypt(-154995792123719L));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The view model is scoped to this activity, so repeated taps reuse one instance. Each
            // tap still calls create again and adds another observer.
            AuthenticationViewModel viewModel = new ViewModelProvider(this).get(AuthenticationViewModel.class);
            viewModel.create(phoneNumber).observe(this, response -> {
                onCreateResponse(progressDialog, response);
            });
        }
    }

    private void onCreateResponse(ProgressDialog progressDialog, CreateResponse createResponse) {
        if (createResponse != null) {
            // Success depends only on a case-insensitive match of the response message.
            boolean success = createResponse.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-155459648591687L));
            progressDialog.dismiss();
            long messageId;
            if (success) {
                Intent i = new Intent(this, VerifyOTPActivity.class);
                i.putExtra(StringDecryptor.decrypt(-155494008330055L), String.valueOf(phoneNumber));
                i.putExtra(StringDecryptor.decrypt(-155524073101127L), requestId);
                i.putExtra(StringDecryptor.decrypt(-155549842904903L), countryCode);
                i.putExtra(StringDecryptor.decrypt(-155571317741383L), createResponse.getExpires_after());
                i.putExtra(StringDecryptor.decrypt(-155601382512455L), flowType);
                i.putExtra(StringDecryptor.decrypt(-155644332185415L), isNewUser);
                i.putExtra(StringDecryptor.decrypt(-155700166760263L), isSkippable);
                startActivity(i);
                // The OTP screen finishes only for one flow type. For a null or different flowType
                // it stays on the back stack, so Back from verification returns here.
                if(StringDecryptor.decrypt(-155730231531335L).equalsIgnoreCase(flowType)) {
                    finish();
                }
                // The toast shown depends on which branch ran, and it appears after the next
                // activity has been started.
                messageId = -155768886236999L;
            } else {
                messageId = -155863375517511L;
            }
            Toast.makeText(this, StringDecryptor.decrypt(messageId), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-156129663489863L), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    public final void skipToGender() {
        prefsEditor.putBoolean(StringDecryptor.decrypt(-154888417941319L),true);
        // commit() writes synchronously, so the flag is stored before GenderActivity starts and
        // this activity finishes.
        prefsEditor.commit();
        Intent i = new Intent(this, GenderActivity.class);
        i.putExtra(StringDecryptor.decrypt(-154922777679687L),isSkippable);
        i.putExtra(StringDecryptor.decrypt(-154952842450759L),flowType);
        startActivity(i);
        finish();
    }

    /**
     * Returns false with a toast for blank input, for input the pattern rejects, or for a number
     * that overflows a long. Example: if the pattern accepts "99999999999999999999", that value is
     * above 9223372036854775807, so parseLong throws and the method returns false.
     */
    public final boolean validateNumber() {
        if (numberInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-155060216633159L), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (Pattern.compile(StringDecryptor.decrypt(-155180475717447L)).matcher(numberInput.getText().toString().trim()).matches()) {
                try {
                    phoneNumber = Long.parseLong(numberInput.getText().toString().trim());
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-155330799572807L), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            } else {
                Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-155236310292295L), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }
}
