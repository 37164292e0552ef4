/*
 * Shows the user's profile and settings screen. onCreate reads gender, name, email and phone from
 * a private SharedPreferences file into text views, then wires each row or icon to a handler. Most
 * rows only start another activity. The name and email icons open one shared popup built by
 * showEditPopup; its button runs onPopupSave's checks and then saveSetting, which updates the
 * matching text view and writes the value back under the popup's type string as key. The dialog
 * field holds the popup on screen, so the close icon and a successful save can both dismiss it.
 */
package com.teltevo.prileria.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.teltevo.prileria.R;
import androidx.annotation.NonNull;
import com.prileria.secure.StringDecryptor;

public class SettingsActivity extends BaseActivity {
    /**
     * Opened in onCreate; saveSetting writes to it, so no save can happen before onCreate has run.
     */
    public SharedPreferences prefs;
    /**
     * nameView and emailView are refreshed by saveSetting after a save; phoneView is only set once
     * in onCreate.
     */
    public TextView nameView, emailView, phoneView;
    public Bundle extras;

    /**
     * Replaced by every showEditPopup call, so dismissDialog and onPopupSave always act on the
     * most recently created popup.
     */
    public AlertDialog dialog;

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void onNameClick(View view) {
        // The string passed here becomes the popup title, button label, hint and, on save, the
        // preferences key, so it must match what saveSetting compares against.
        showEditPopup(StringDecryptor.decrypt(-153891985528647L));
    }

    private void onEmailClick(View view) {
        showEditPopup(StringDecryptor.decrypt(-153866215724871L));
    }

    /**
     * gender is the value captured when onCreate ran, not a fresh read. A new Bundle replaces the
     * extras field on each call and carries a true flag plus that gender.
     */
    private void openGender(String gender, View view) {
        Intent intent = new Intent(SettingsActivity.this, GenderActivity.class);
        extras = new Bundle();
        extras.putBoolean(StringDecryptor.decrypt(-153913460365127L), true);
        extras.putString(StringDecryptor.decrypt(-153943525136199L), gender);
        intent.putExtras(extras);
        startActivity(intent);

    }

    private void openLanguage(View view) {
        startActivity(new Intent(this, LanguageActivity.class));
    }

    private void openAboutUs(View view) {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    private void openLastMileBookings(View view){
        startActivity(new Intent(this,AllLastMileBookingsActivity.class));
    }

    private void openWallet(View view) {
        startActivity(new Intent(this, WalletPWAActivity.class));
    }

    private void openContactUs(View view) {
        startActivity(new Intent(this, ContactUsActivity.class));
    }

    private void openHelpLine(View view) {
        startActivity(new Intent(this, HelpLineActivity.class));
    }

    private void openPrivacyPolicy(View view) {
        // Builds an implicit intent from a decrypted action and URI, so the system picks the
        // handling app rather than an activity of this app.
        startActivity(new Intent(StringDecryptor.decrypt(-153479668668231L), Uri.parse(StringDecryptor.decrypt(-153595632785223L))));
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Both checks below always run, so when both fail the second setError message replaces the
     * first. The value is saved and the popup closed only when neither check fails; otherwise the
     * dialog stays open showing the error.
     */
    private void onPopupSave(EditText editText, String s, View view) {
        String text = editText.getText().toString().trim();
        boolean status = true;

        // Rejects trimmed text equal, ignoring case, to one decrypted value; the error message
        // ends with the popup's type.
        if (text.equalsIgnoreCase(StringDecryptor.decrypt(-153230560565063L))) {
            editText.setError(StringDecryptor.decrypt(-153234855532359L) + s);
            status = false;
        }

        // Applies only to one popup type: the whole trimmed text must match a regular expression,
        // or the entry is refused.
        if (s.equalsIgnoreCase(StringDecryptor.decrypt(-153294985074503L)) && !text.matches(StringDecryptor.decrypt(-153316459910983L))) {
            editText.setError(StringDecryptor.decrypt(-153372294485831L));
            status = false;
        }

        if (status) {
            saveSetting(s, text);
            dialog.dismiss();
        }
    }

    /**
     * Only two keys update a view; any other key is still written to preferences with no view
     * change. apply() writes asynchronously, so the view updates before the value reaches storage.
     */
    public final void saveSetting(String key, String value) {
        if (key.equalsIgnoreCase(StringDecryptor.decrypt(-153183315924807L)))
            nameView.setText(value);
        else if (key.equalsIgnoreCase(StringDecryptor.decrypt(-153204790761287L)))
            emailView.setText(value);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Inflates a fresh layout on each call. One type switches the field to an email keyboard
     * without suggestions, and the type string is formatted into the R.string.set button label and
     * the R.string.enter_your hint.
     */
    public final void showEditPopup(String type) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.popup, null);

        TextView title = dialogView.findViewById(R.id.tv_title);
        ImageView close = dialogView.findViewById(R.id.iv_close);
        Button send = dialogView.findViewById(R.id.btn_send);
        EditText editText = dialogView.findViewById(R.id.edTitle);

        if (type.equalsIgnoreCase(StringDecryptor.decrypt(-153157546121031L))) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        send.setText(getResources().getString(R.string.set, type));
        title.setText(type);
        editText.setHint(getResources().getString(R.string.enter_your, type));
        close.setOnClickListener(this::dismissDialog);
        // The lambda captures this popup's EditText and type, so saving validates the field of the
        // dialog that was clicked.
        send.setOnClickListener(v -> onPopupSave(editText, type, v));

        builderSingle.setView(dialogView);
        dialog = builderSingle.create();
        // Cancelable, so back or a tap outside closes the popup without saving anything.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings);

        prefs = getSharedPreferences(StringDecryptor.decrypt(-152938502788935L), MODE_PRIVATE);
        String versionName;
        // If the package lookup fails, the error is only printed and the version label falls back
        // to a decrypted default.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = StringDecryptor.decrypt(-153024402134855L);
        }

        // Each read falls back to its own decrypted default when the key is not stored.
        String gender = prefs.getString(StringDecryptor.decrypt(-153032992069447L), StringDecryptor.decrypt(-153063056840519L));
        String name = prefs.getString(StringDecryptor.decrypt(-153067351807815L), StringDecryptor.decrypt(-153088826644295L));
        String email = prefs.getString(StringDecryptor.decrypt(-153093121611591L), StringDecryptor.decrypt(-153118891415367L));
        String phone = prefs.getString(StringDecryptor.decrypt(-153123186382663L), StringDecryptor.decrypt(-153153251153735L));

        ImageView editGender = findViewById(R.id.iv_ch_gender);
        ImageView editName = findViewById(R.id.iv_ch_name);
        ImageView editEmail = findViewById(R.id.iv_ch_email);
        ImageView editPhone = findViewById(R.id.iv_ch_phone);
        ImageView back = findViewById(R.id.iv_back);

        RelativeLayout lastMileBookings = findViewById(R.id.rv_last_mile_bookings);
        RelativeLayout one = findViewById(R.id.rv_one_wallet);
        RelativeLayout contactUs = findViewById(R.id.rv_contact);
        RelativeLayout aboutUs = findViewById(R.id.rv_about);
        RelativeLayout language = findViewById(R.id.rv_language);
        RelativeLayout helpLine = findViewById(R.id.rv_helpline);
        RelativeLayout privacyPolicy = findViewById(R.id.rv_privacy_policy);

        nameView = findViewById(R.id.tv_name);
        emailView = findViewById(R.id.tv_email);
        phoneView = findViewById(R.id.tv_phone);
        TextView genderView = findViewById(R.id.tv_gender);
        TextView appVersion = findViewById(R.id.tv_app_version);

        appVersion.setText(String.valueOf(versionName));
        nameView.setText(name);
        emailView.setText(email);
        phoneView.setText(phone);
        // Upper-cases only the first character, e.g. a stored "female" shows as "Female"; this
        // needs gender to have at least one character.
        genderView.setText(gender.substring(0, 1).toUpperCase() + gender.substring(1));
        editGender.setOnClickListener(v -> openGender(gender, v));

        lastMileBookings.setOnClickListener(v->openLastMileBookings(v));
        editName.setOnClickListener(v -> onNameClick(v));
        editEmail.setOnClickListener(v -> onEmailClick(v));
        // The phone edit icon is hidden, so the phone number is display-only on this screen.
        editPhone.setVisibility(View.GONE);
        language.setOnClickListener(v -> openLanguage(v));
        aboutUs.setOnClickListener(v -> openAboutUs(v));
        one.setOnClickListener(v -> openWallet(v));
        contactUs.setOnClickListener(v -> openContactUs(v));
        helpLine.setOnClickListener(v -> openHelpLine(v));
        privacyPolicy.setOnClickListener(v -> openPrivacyPolicy(v));

        back.setOnClickListener(v -> onBackButtonClick(v));
    }
}
