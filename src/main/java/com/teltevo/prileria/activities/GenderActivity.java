/*
 * Lets the user pick a gender with radio buttons and saves it in SharedPreferences. The extras
 * supply the current gender, which pre-checks the matching button, along with a token and the
 * flags isGenderSet and isFirstLaunch. When isGenderSet is false, onCreate forwards straight to
 * MainActivity with the first-launch flag and the token and then finishes. Otherwise
 * onGenderChecked turns the checked button into a value in the gender field, and saveGender writes
 * that value and a derived code, then returns to MainActivity.
 */
package com.teltevo.prileria.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.teltevo.prileria.R;
import com.prileria.secure.StringDecryptor;

public class GenderActivity extends BaseActivity {

    public String gender;
    public String mobileNumber;
    public Boolean isFirstLaunch;
    public Boolean isGenderSet;
    public Boolean hasSavedChange;
    public String token;
    /**
     * Replaced in onCreate by the intent extras, which may be null. isGenderSet can only be true
     * when extras existed, so saveGender's use of bundle always sees a non-null object.
     */
    public Bundle bundle = new Bundle();
    public String sourceScreen;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Boolean hasPendingChange;

    public GenderActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_gender);
        prefs = getSharedPreferences(StringDecryptor.decrypt(-209090905216839L), MODE_PRIVATE);

        Bundle bundle = getIntent().getExtras();
        this.bundle = bundle;
        if (bundle != null) {
            mobileNumber = this.bundle.getString(StringDecryptor.decrypt(-209176804562759L));
            // The decoded default stands for no choice yet. saveGender compares gender against a
            // decoded value before it saves anything.
            gender = this.bundle.getString(StringDecryptor.decrypt(-209219754235719L), StringDecryptor.decrypt(-209249819006791L));
            isGenderSet = this.bundle.getBoolean(StringDecryptor.decrypt(-209254113974087L), false);
            token = this.bundle.getString(StringDecryptor.decrypt(-209284178745159L), StringDecryptor.decrypt(-209327128418119L));
            isFirstLaunch = this.bundle.getBoolean(StringDecryptor.decrypt(-209331423385415L), false);
        } else {
            mobileNumber = StringDecryptor.decrypt(-209387257960263L);
            gender = StringDecryptor.decrypt(-209391552927559L);
            isGenderSet = isFirstLaunch = false;
            token = StringDecryptor.decrypt(-209395847894855L);
        }

        Button btnSetGender = findViewById(R.id.btn_set_gender);
        RadioGroup rgGender = findViewById(R.id.rg_gender);
        RadioButton rbMale = findViewById(R.id.rb_male);
        RadioButton rbFemale = findViewById(R.id.rb_female);
        RadioButton rbNonBinary = findViewById(R.id.rb_non_binary);
        RadioButton rbPreferNot = findViewById(R.id.rb_prefer_not);

        // A stored value that matches none of the four decoded values leaves every button
        // unchecked.
        if (gender != null && !gender.isEmpty()) {
            if (gender.equalsIgnoreCase(StringDecryptor.decrypt(-209400142862151L))) {
                rbMale.setChecked(true);
            } else if (gender.equalsIgnoreCase(StringDecryptor.decrypt(-209421617698631L))) {
                rbFemale.setChecked(true);
            } else if (gender.equalsIgnoreCase(StringDecryptor.decrypt(-209451682469703L))) {
                rbNonBinary.setChecked(true);
            } else if (gender.equalsIgnoreCase(StringDecryptor.decrypt(-209498927109959L))) {
                rbPreferNot.setChecked(true);
            }
        }

        rgGender.setOnCheckedChangeListener(this::onGenderChecked);

        ImageButton backButton = findViewById(R.id.ib_back);

        // finish() does not end onCreate, so the back and save listeners below are still attached
        // before the activity closes.
        if (!isGenderSet) {
            if (this.bundle == null) {
                this.bundle = new Bundle();
            }
            Intent mainActivityIntent = new Intent(GenderActivity.this, MainActivity.class);
            this.bundle.putBoolean(StringDecryptor.decrypt(-209576236521287L), isFirstLaunch);
            this.bundle.putString(StringDecryptor.decrypt(-209632071096135L), token);
            mainActivityIntent.putExtras(this.bundle);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainActivityIntent);
            finish();
        }

        backButton.setOnClickListener(this::onBackClicked);
        btnSetGender.setOnClickListener(this::saveGender);
    }

    /**
     * The selected button is matched by its displayed text against the string resources, so the
     * mapping follows the labels of the current locale. A label that matches none leaves gender
     * unchanged.
     */
    private void onGenderChecked(RadioGroup radioGroup, int selectedId) {
        RadioButton selectedRadioButton = radioGroup.findViewById(selectedId);
        int radioId = radioGroup.getCheckedRadioButtonId();
        // An id of -1 means the group was cleared. selectedRadioButton would then be null, so the
        // text checks are skipped.
        if (radioId != -1) {
            if (selectedRadioButton.getText().equals(getBaseContext().getString(R.string.male))) {
                gender = StringDecryptor.decrypt(-210001438283591L);
            } else if (selectedRadioButton.getText().equals(getBaseContext().getString(R.string.female))) {
                gender = StringDecryptor.decrypt(-210022913120071L);
            } else if (selectedRadioButton.getText().equals(getBaseContext().getString(R.string.prefer_not))) {
                gender = StringDecryptor.decrypt(-210052977891143L);
            } else if (selectedRadioButton.getText().equals(getBaseContext().getString(R.string.non_binary))) {
                gender = StringDecryptor.decrypt(-210130287302471L);
            }
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void saveGender(View view) {
        // While gender equals the decoded value this compares against, only a toast is shown and
        // nothing is written.
        if (gender.equalsIgnoreCase(StringDecryptor.decrypt(-209675020769095L))) {
            Toast.makeText(this, StringDecryptor.decrypt(-209679315736391L), Toast.LENGTH_SHORT).show();
        } else {
            // One decoded code is stored when gender matches a decoded value, and a second code is
            // stored for every other gender.
            String genderCode = gender.equalsIgnoreCase(StringDecryptor.decrypt(-209773805016903L)) ? StringDecryptor.decrypt(-209803869787975L) : StringDecryptor.decrypt(-209833934559047L);
            prefsEditor = prefs.edit();
            prefsEditor.putString(StringDecryptor.decrypt(-209855409395527L), gender);

            prefsEditor.putString(StringDecryptor.decrypt(-209885474166599L), genderCode);
            // commit writes synchronously and returns false on failure; that result drives the
            // retry loop below.
            boolean hasPendingChange = prefsEditor.commit();

            // Retry the commit up to 10 times while it keeps failing
            int maxRetry = 10;
            int retryCount = 0;
            // The check runs for retryCount 0 to 9, so when every attempt fails commit is called
            // 11 times in total, counting the first call.
            while (retryCount++ < maxRetry && !hasPendingChange) {
                hasPendingChange = prefsEditor.commit();
            }

            // When isGenderSet is false the activity stays open after saving.
            if (isGenderSet) {
                Intent mainActivityIntent = new Intent(GenderActivity.this, MainActivity.class);
                bundle.putBoolean(StringDecryptor.decrypt(-209945603708743L), isFirstLaunch);
                mainActivityIntent.putExtras(bundle);
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainActivityIntent);
                finish();
            }
        }
    }
}
