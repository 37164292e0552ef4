/*
 * Lets the user choose English or Hindi and stores the choice under "default_language" in private
 * preferences. onCreate reads the stored value, with "en" as the default, and pre-checks the
 * matching radio button. Radio changes update selectedLanguage. The apply button sets the locale,
 * commits the preference, and reopens MainActivity with this screen finished.
 */
package com.teltevo.prileria.activities;

import android.content.Context;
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
import com.teltevo.prileria.managers.LocaleManager;

public class LanguageActivity extends BaseActivity{
    public String selectedLanguage;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Bundle savedInstanceState = new Bundle();
    /*When Radio Button Clicked.*/
    private void onLanguageChecked(RadioGroup radioGroup, int i) {
        RadioButton checkedButton = (RadioButton)radioGroup.findViewById(i);
        // When the group is cleared the listener gets -1 and checkedButton is null, so this guard
        // skips that case.
        if(radioGroup.getCheckedRadioButtonId()!=-1){
            // The button text is matched against the string resources; text matching neither
            // leaves selectedLanguage unchanged.
            if(checkedButton.getText().equals(getBaseContext().getString(R.string.english))){
                selectedLanguage="en";
            } else if(checkedButton.getText().equals(getBaseContext().getString(R.string.hindi))){
                selectedLanguage="hi";
            }
        }
    }
    /*Click Listener for back button*/
    private void onBackClicked(View v) {
        onBackPressed();
    }
    private void applyLanguageAndContinue(View view) {
        // The locale is set before the empty check, so an empty selection still reaches
        // LocaleManager.
        LocaleManager.setNewLocale(this, selectedLanguage);
        if(selectedLanguage.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please select language.", Toast.LENGTH_SHORT).show();
        } else {
            preferencesEditor.putString("default_language", selectedLanguage);
            // commit writes synchronously and returns false on failure; with the retries below it
            // makes at most eleven attempts, then continues either way.
            boolean commitStatus = preferencesEditor.commit();
            int commitCount=10;
            // Retry the commit a limited number of times if it fails
            while(commitCount>0 && !commitStatus){
                commitStatus = preferencesEditor.commit();
                commitCount--;
            }
            Intent intent = new Intent(this, MainActivity.class);
            // If MainActivity is already in the back stack, the activities above it are removed so
            // it comes to the top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Closing language activity
            finish();
        }
    }
    /* Create Language Activity.*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_language);
        preferences = getSharedPreferences("PrileRiaPreferences",Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        selectedLanguage = preferences.getString("default_language", "en");
        Button applyLang = findViewById(R.id.btn_set_language);
        final RadioGroup radioGroup = findViewById(R.id.rg_language);
        final RadioButton rbEnglish = findViewById(R.id.rb_english);
        final RadioButton rbHindi = findViewById(R.id.rb_hindi);
        if (selectedLanguage != null && !selectedLanguage.isEmpty()) {
            if (selectedLanguage.equalsIgnoreCase("en")) {
                rbEnglish.setChecked(true);
            } else {
                rbHindi.setChecked(true);
            }
        }
        /*on checked language option of radio group*/
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> onLanguageChecked(radioGroup1, i));
        /*Back button to quit language activity*/
        ImageButton backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(v -> onBackClicked(v));
        applyLang.setOnClickListener(view -> applyLanguageAndContinue(view));
    }
}
