/*
 * An Android screen where a user applies for a pass by entering a name, phone number, birth date,
 * gender and, for some pass types, a government ID. On start it reads the stored name, birth date
 * and mobile number from preferences and asks the view model for pass types. Picking a pass shows
 * its fare, description and validity date, and turns the ID inputs on or off. When Next is tapped
 * the form is validated, the name and birth date are saved back, and a select request is sent.
 * That request is repeated once a second until a transaction id or the fare flag comes back, then
 * the selfie or preview screen opens.
 */
package com.teltevo.prileria.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ondc.PassType;
import com.teltevo.prileria.models.ondc.PassTypes;
import com.teltevo.prileria.models.ondc.SelectPassRequest;
import com.teltevo.prileria.models.ondc.SelectPassResponse;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.prileria.secure.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthlyPassFormNew extends AppCompatActivity {

    private static final int MAX_RETRIES = 6;   // try up to 6 times
    private static final int RETRY_DELAY_MS = 1000; // wait 1 second

    private EditText firstNameEdit, idNumberEdit, editTextPhone, etNoPass;
    private Spinner spinnerPassType, spinnerIDType, genderSpinner;
    private TextView tvPassFare, tvTextEndDate, tvTextBirthDate;
    private Button buttonNextStep;
    private PassType selectedPassType;
    private String businessPartner;
    /**
     * Zero in pickedYear means no date has been picked yet; showDatePicker uses that to start the
     * dialog at today's date instead.
     */
    private int pickedYear, pickedMonth, pickedDay;
    private Calendar calendar;
    private SimpleDateFormat apiDateFormat, displayDateFormat;
    private LinearLayout rv_id_spinner;
    private TextView tvPassDescription;
    /**
     * Reset to zero on each new submit, so the limit on repeated requests applies to each tap of
     * Next separately.
     */
    private int retryCount = 0;


    private ProgressDialog progressDialog;

    private SharedPreferences preferences;
    /**
     * Set only when the form passes validation (gender by its spinner listener, govtIdType by the
     * ID spinner). buildNextIntent passes them to the next screen.
     */
    private String userName, govtIdType, govtIdNumber, phoneNumber, dob, gender;

    private OndcViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_pass_form);
        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        calendar = Calendar.getInstance();
        // bindViews must run first: it finds the views and opens the preferences that
        // prefillFromPrefs and loadPhoneNumber read.
        bindViews();
        bindClickListeners();
        prefillFromPrefs();
        populateGenders();
        initViewModel();
        // loadPasses uses viewModel, so it has to run after initViewModel.
        loadPasses();
        loadPhoneNumber();
    }

    /**
     * A stored mobile number fills the phone field and locks it. validateForm still reads and
     * checks that field, so a locked number goes through the same length check.
     */
    private void loadPhoneNumber() {
        phoneNumber = preferences.getString("Mobile", "");

        if (!phoneNumber.isEmpty()) {
            editTextPhone.setText(phoneNumber);
            editTextPhone.setEnabled(false);
            editTextPhone.setAlpha(0.9f);
        } else {
            editTextPhone.setEnabled(true);
            editTextPhone.setAlpha(1f);
        }
    }

    private void bindViews() {
        spinnerPassType = findViewById(R.id.spinnerPassType);
        spinnerIDType = findViewById(R.id.spinnerIDType);
        idNumberEdit = findViewById(R.id.editTextIDNumber);
        editTextPhone = findViewById(R.id.editTextPhone);
        firstNameEdit = findViewById(R.id.editTextFirstName);
        rv_id_spinner = findViewById(R.id.rv_id_spinner);
        genderSpinner = findViewById(R.id.spinnerGender);
        tvPassFare = findViewById(R.id.tv_passFare);
        tvTextEndDate = findViewById(R.id.tvTextEndDate);
        tvTextBirthDate = findViewById(R.id.tvTextBirthDate);
        tvPassDescription = findViewById(R.id.tv_pass_description);
        buttonNextStep = findViewById(R.id.buttonNextStep);
        preferences = getSharedPreferences("PrileRiaPreferences", MODE_PRIVATE);
    }

    private void bindClickListeners() {
        tvTextBirthDate.setOnClickListener(this::onBirthDateClicked);
        buttonNextStep.setOnClickListener(this::onNextClicked);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void prefillFromPrefs() {

        String username = preferences.getString("Name", "");
        firstNameEdit.setText(username);

        String birthDate = preferences.getString("DOB", "");
        tvTextBirthDate.setText(birthDate);


    }

    private void loadPasses() {
        // The dialog is indeterminate and can't be cancelled, so the screen stays blocked until
        // onPassTypesLoaded dismisses it.
        progressDialog = ProgressDialog.show(MonthlyPassFormNew.this, "", "Loading passes...", true, false);
        viewModel.fetchPasses().observe(this, this::onPassTypesLoaded);
    }

    /**
     * Handles three outcomes, each ending in either the pass spinner or a toast: null (no
     * response), a message other than "success" compared case-insensitively (shows the server
     * description), and success with null data.
     */
    private void onPassTypesLoaded(PassTypes passTypes) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }


        if (passTypes != null) {

            if (passTypes.getMessage().equalsIgnoreCase("success")) {

                if (passTypes.getData() != null) {

                    populatePassTypes(passTypes.getData());


                } else {

                    Toast.makeText(this, "PassType data is empty", Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(this, passTypes.getDescription(), Toast.LENGTH_SHORT).show();

            }


        } else {

            Toast.makeText(this, "No response from server, please check your internet or try again later", Toast.LENGTH_SHORT).show();

        }

    }

    private void onNextClicked(View view) {
        submitIfValid();
    }

    private void onBackClicked(View view) {

        onBackPressed();
    }

    private void onBirthDateClicked(View view) {
        showDatePicker();
    }


    /**
     * The target screen depends on the server's document flag, not the pass's own flag. The selfie
     * screen also gets the ID type and number, and both targets get the user details and the
     * chosen pass.
     */
    private Intent buildNextIntent(SelectPassResponse response) {
        String txnId = response.getData().getTransactionId();

        Intent intent;
        if (response.getData().isDocumentRequired()) {

            intent = new Intent(MonthlyPassFormNew.this, ClickSelfieActivity.class);
            intent.putExtra("txnId", txnId);
            intent.putExtra("govt_id", govtIdType);
            intent.putExtra("govt_id_number", govtIdNumber);

        } else {

            intent = new Intent(MonthlyPassFormNew.this, PassPreviewActivityNew.class);
            intent.putExtra("txnId", txnId);
        }


        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("user_name", userName);
        intent.putExtra("dob", dob);
        intent.putExtra("gender", gender);
        intent.putExtra("selected_pass", selectedPassType);
        intent.putExtra("is_doc_required", response.getData().isDocumentRequired());
        return intent;
    }

    /**
     * The dialog reopens at the last picked date. The max date is now, so future birth dates can't
     * be chosen.
     */
    private void showDatePicker() {
        if (pickedYear == 0) {
            pickedYear = calendar.get(Calendar.YEAR);
            pickedMonth = calendar.get(Calendar.MONTH);
            pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dialog = new DatePickerDialog(this, this::onDateSet, pickedYear, pickedMonth, pickedDay);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void onDateSet(DatePicker datePicker, int year, int month, int day) {
        pickedYear = year;
        pickedMonth = month;
        pickedDay = day;
        updateDateFields();
    }

    /**
     * Calendar months are zero-based, and both formats take that into account. For example,
     * picking 5 March 2000 arrives as month 2 and gives dob "2000-03-05", with "05-03-2000" shown
     * on screen.
     */
    private void updateDateFields() {
        Calendar selected = Calendar.getInstance();
        selected.set(pickedYear, pickedMonth, pickedDay);
        dob = apiDateFormat.format(selected.getTime());
        tvTextBirthDate.setText(displayDateFormat.format(selected.getTime()));
    }


    private void submitIfValid() {
        if (validateForm()) {
            buildAndSelectPass();
        }
    }

    /**
     * Copies only the item and provider ids from the selected pass. The other form values are kept
     * in fields and sent later through the intent.
     */
    private void buildAndSelectPass() {
        if (selectedPassType == null) {
            Toast.makeText(this, "Please select a pass", Toast.LENGTH_SHORT).show();
            return;
        }

        SelectPassRequest passRequest = new SelectPassRequest();
        passRequest.setItem_id(selectedPassType.getItemId());
        passRequest.setProvider_id(selectedPassType.getProviderId());

        progressDialog = ProgressDialog.show(MonthlyPassFormNew.this, "", "Selecting Pass...", true, false);
        // Disabling Next while the request runs stops a second tap from starting another request
        // chain alongside this one.
        buttonNextStep.setEnabled(false);

        retryCount = 0;
        selectPass(passRequest);
        }

        /**
         * Each call observes a new LiveData from the view model, and every response it sends goes
         * to onSelectPassResult with the same request object.
         */
        private void selectPass(SelectPassRequest passRequest) {
            viewModel.selectPass(passRequest).observe(this,
                    selectPassResponse -> onSelectPassResult(passRequest, selectPassResponse));
        }

        /**
         * Each response first removes the dialog and turns Next back on; the retry branch turns it
         * off again. Null responses, failed messages and missing data each show a toast and end
         * the chain.
         */
        private void onSelectPassResult(SelectPassRequest passRequest, SelectPassResponse response) {
            if (progressDialog != null) progressDialog.dismiss();
            buttonNextStep.setEnabled(true);

            if (response == null) {
                Toast.makeText(this, "No response from server, please check your internet or try again later",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (!response.getMessage().equalsIgnoreCase("success")) {
                Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
                return;
            }

            if (response.getData() == null) {
                Toast.makeText(this, "Invalid response from server.", Toast.LENGTH_SHORT).show();
                return;
            }

            // A response with no transaction id and no fare flag is retried. retryCount starts at
            // 0, so there is the first request plus up to six repeats, one second apart, before
            // giving up.
            if (response.getData().getTransactionId() == null
                    && retryCount < MAX_RETRIES
                    && !response.getData().isFare_fetched()) {
                // === Retry logic ===
                retryCount++;
                buttonNextStep.setEnabled(false);
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> retrySelectPass(passRequest),
                        RETRY_DELAY_MS
                );
            } else {
                // === Proceed or give up ===
                if (response.getData().getTransactionId() != null || response.getData().isFare_fetched()) {
                    // Reached when there is a transaction id or the fare flag. In the second case
                    // the txnId extra may be null.
                    startActivity(buildNextIntent(response));
                } else {
                    Toast.makeText(this, "Unable to fetch pass details. Please try again.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        private void retrySelectPass(SelectPassRequest passRequest) {
            selectPass(passRequest);
        }
    /**
     * Called again on each pass selection that needs a document, and a new adapter replaces the ID
     * types shown before. govtIdType keeps the item chosen last.
     */
    private void populateIdTypes(ArrayList<String> idTypes) {
        ArrayAdapter<String> idAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, idTypes);
        idAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerIDType.setAdapter(idAdapter);
        spinnerIDType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                govtIdType = idTypes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * The gender list is fixed. gender stays null until the spinner's listener reports a
     * selection.
     */
    private void populateGenders() {
        List<String> genders = Arrays.asList("Male", "Female", "Others");
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, genders);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gender = genders.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void populatePassTypes(List<PassType> passTypes) {

        // getView and getDropDownView are overridden so both the closed spinner and its list show
        // the pass name, not the object's toString text.
        ArrayAdapter<PassType> passAdapter = new ArrayAdapter<PassType>(this, android.R.layout.simple_spinner_item, passTypes) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                PassType passType = passTypes.get(position);
                view.setText(passType.getName());
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                PassType passType = passTypes.get(position);
                view.setText(passType.getName());
                return view;
            }
        };
        passAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPassType.setAdapter(passAdapter);
        spinnerPassType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPassType = passTypes.get(position);
                // The fare is shown with a rupee sign in front of the price exactly as the server
                // sends it; no number formatting is applied.
                tvPassFare.setText("₹" + selectedPassType.getPrice());
                tvPassDescription.setText(selectedPassType.getDescription());

                String validDate = selectedPassType.getValid_till();
                tvTextEndDate.setText(DateUtils.formatDate(validDate));

                // ID inputs are turned on only when the pass needs a document and lists at least
                // one allowed type. Otherwise they are turned off and dimmed to half opacity, and
                // the ID spinner keeps whatever adapter it had before.
                if (selectedPassType.isDocumentRequired() && selectedPassType.getAllowedDocuments() != null && !selectedPassType.getAllowedDocuments().isEmpty()) {

                    spinnerIDType.setEnabled(true);
                    idNumberEdit.setEnabled(true);
                    idNumberEdit.setAlpha(1f);
                    rv_id_spinner.setAlpha(1f);
                    populateIdTypes(selectedPassType.getAllowedDocuments());

                } else {

                    spinnerIDType.setEnabled(false);
                    idNumberEdit.setEnabled(false);
                    idNumberEdit.setAlpha(0.5f);
                    rv_id_spinner.setAlpha(0.5f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(OndcViewModel.class);
    }


    /**
     * Every check runs even after one fails, so all invalid fields show their errors at once.
     * Fields that pass have their errors cleared.
     */
    private boolean validateForm() {
        boolean valid = true;

        String name = firstNameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            firstNameEdit.setError("Name cannot be empty");
            valid = false;
        } else if (name.length() > 25) {
            firstNameEdit.setError("Name cannot be this long");
            valid = false;
        } else if (name.matches("^[A-Za-z]+(?: [A-Za-z]+)*$")) {
            firstNameEdit.setError(null);
        } else {
            firstNameEdit.setError("Name must contain only letters and single spaces (no leading/trailing spaces)");
            valid = false;
        }

        String mobile = editTextPhone.getText().toString().trim();
        if (mobile.isEmpty()) {
            editTextPhone.setError("Phone number cannot be empty");
            valid = false;
        } else if (mobile.length() != 10) {
            editTextPhone.setError("Enter 10 digits");
            valid = false;
        } else {
            editTextPhone.setError(null);
        }

        String idNumber = idNumberEdit.getText().toString().trim();
        // The ID number is checked only when the selected pass needs a document and lists allowed
        // types, and it needs at least 4 characters.
        if (selectedPassType != null && selectedPassType.isDocumentRequired() && selectedPassType.getAllowedDocuments() != null && !selectedPassType.getAllowedDocuments().isEmpty() && (idNumber.isEmpty() || idNumber.length() < 4)) {
            idNumberEdit.setError("Enter 4 Digits");
            valid = false;
        }

        // The birth date is only checked for presence. It can be the text loaded from preferences
        // or the value set by the picker.
        String dateStr = tvTextBirthDate.getText().toString().trim();
        if (dateStr.isEmpty()) {
            tvTextBirthDate.setError("DOB is missing");
            valid = false;
        } else {
            tvTextBirthDate.setError(null);
        }

        // Fields are filled and preferences written only when the whole form is valid, so a failed
        // attempt leaves the stored name and birth date unchanged.
        if (valid) {
            userName = name;
            phoneNumber = mobile;
            // A picked date is already in dob in the API form; without a pick the field holds the
            // value loaded from preferences.
            if (dob == null) dob = dateStr;
            // govtIdNumber is updated only for passes that need a document, using the pass's own
            // flag rather than the allowed-types check above.
            if (selectedPassType != null && selectedPassType.isDocumentRequired()) {
                govtIdNumber = idNumber;
            }
            // Save to SharedPreferences
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("Name", userName);
            editor.putString("DOB", dob);


            // commit writes synchronously and returns whether the write succeeded.
            if (!editor.commit()) {
                editor.apply(); // fall back to an async write if the commit failed
            }
        }

        // submitIfValid builds the request only when this returns true. The selected pass is
        // checked again there.
        return valid;
    }


}
