/*
 * Collects a rider's personal details and a bus pass choice, then starts ClickSelfieActivity with
 * them as intent extras. onCreate binds views, wires listeners and spinners, observes the
 * ViewModel's pass and ID type lists, and prefills inputs from MyApplication.preferences. When the
 * pass list arrives it is indexed into passesByKey and validityDaysByType, the type spinner shows
 * one entry per distinct type, and the info dialog gets a table row per described pass. Picking a
 * type shows its validity options; tapping one sets selectedPass, fare and the end date, which
 * validateForm checks before the next step.
 */
package com.teltevo.prileria.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.bus_passes.BusPasses;
import com.teltevo.prileria.models.bus_passes.IDType;
import com.teltevo.prileria.receivers.MyApplication;
import com.teltevo.prileria.viewmodels.BusPassViewModel;
import androidx.appcompat.content.res.AppCompatResources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MonthlyPassForm extends BaseActivity {

    /**
     * Supplies both the pass list and the ID type list as LiveData, observed from onCreate.
     */
    public BusPassViewModel viewModel;

    public Dialog passInfoDialog;

    public ProgressDialog loadingDialog;
    /**
     * Last delivered pass list; indexPassesByType and addPassDescriptionRows both iterate it, so
     * it must be set before either runs.
     */
    public ArrayList<BusPasses> busPasses;
    /**
     * Same order as the ID type spinner's entries, so spinner position i is idTypes.get(i), which
     * validateForm relies on.
     */
    public ArrayList<IDType> idTypes;
    /**
     * Pass type name to its distinct validity day counts, kept ascending; the i-th entry labels
     * the i-th duration view.
     */
    public final Map<String, ArrayList<Integer>> validityDaysByType = new HashMap<>();
    /**
     * Keyed by type name, an underscore and validity days, for example "Student_30"; a later pass
     * with the same key replaces an earlier one.
     */
    public final Map<String, BusPasses> passesByKey = new HashMap<>();
    /**
     * After loading, holds the keys of validityDaysByType, so pass type spinner positions index
     * this list; its order follows HashMap iteration, not the order passes arrived in.
     */
    public ArrayList<String> passTypeNames = new ArrayList<>();
    /**
     * Filled by validateForm from the inputs just before the next screen starts; birthDate is also
     * set by the picker and preferences in yyyy-MM-dd form, and startDate and endDate by a
     * duration tap.
     */
    public String firstName, lastName, birthDate, gender, idTypeName, idLast4Digits, passTypeName, startDate, endDate;
    /**
     * Set only by a tap on a duration view and cleared whenever a pass type is chosen, so a pass
     * from an earlier type choice cannot reach validateForm.
     */
    public BusPasses selectedPass;
    public IDType selectedIdType;
    /**
     * Fare of the last tapped pass; fareView is cleared on a type change but this value is not.
     */
    public float fare;

    public TextView birthDateView;
    /**
     * Last date chosen in the birth date picker, with month zero-based as Calendar uses it; year 0
     * means nothing chosen yet.
     */
    public int year, month, day;
    /**
     * Shared by the picker defaults and formatDate, which leaves it on the date it computed.
     */
    public Calendar calendar;
    /**
     * apiDateFormat gives the yyyy-MM-dd form stored in birthDate and sent on; displayDateFormat's
     * dd-MM-yyyy form is only shown in birthDateView.
     */
    public SimpleDateFormat apiDateFormat, displayDateFormat;

    public ImageView backButton;
    public Spinner passTypeSpinner, genderSpinner, idTypeSpinner;
    public EditText firstNameInput, lastNameInput, idNumberInput;
    public TextView endDateView, helperText, fareView, passTypeHeadingView, passDescriptionView;
    public TableLayout descriptionTable;

    public TextView duration1View, duration2View, duration3View, duration4View, duration5View, duration6View;
    /**
     * The six duration views in fixed order; index i must match index i of a type's validity list.
     */
    public List<TextView> durationViews;

    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_monthly_pass_form);
        // Bind views
        bindViews();
        // Listeners are attached before any data arrives; the pass type listener checks
        // passTypeNames, which starts empty, so early selections do nothing.
        setClickListeners();
        setupSpinners();

        // Initialize ViewModel
        viewModel = new ViewModelProvider(this).get(BusPassViewModel.class);
        // Not cancelable. It is dismissed when the pass list is delivered, whether or not loading succeeded.
        loadingDialog = ProgressDialog.show(this, "", "Loading passes...", true, false);

        // LiveData delivers only once the activity is started, so the date formats, calendar and
        // descriptionTable set later in onCreate are ready before onPassesLoaded runs.
        observeBusPasses();
        observeIdTypes();

        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        calendar = Calendar.getInstance();

        // Empty defaults mean a missing preference leaves its input untouched; the last name is
        // never prefilled.
        String name = MyApplication.preferences.getString("Name", "");
        String dob = MyApplication.preferences.getString("DOB", "");
        String gender = MyApplication.preferences.getString("gender", "");

        if(!name.isEmpty()) {
            firstNameInput.setText(name);
        }

        // Case is ignored: male selects position 0, female 1, and any other non-empty value 2.
        if(!gender.isEmpty()) {
           if(gender.equalsIgnoreCase("male")) {
               genderSpinner.setSelection(0);
           } else if(gender.equalsIgnoreCase("female")) {
                genderSpinner.setSelection(1);
           } else {
                genderSpinner.setSelection(2);
           }
        }

        // The stored DOB must be in yyyy-MM-dd form; it is reformatted into birthDate and shown as
        // dd-MM-yyyy, and a value that fails to parse raises a RuntimeException.
        if(!dob.isEmpty()) {
            try {
                birthDate = apiDateFormat.format(apiDateFormat.parse(dob));
                birthDateView.setText(displayDateFormat.format(apiDateFormat.parse(dob)));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }

        // Built once and reused; its table receives the rows from addPassDescriptionRows.
        passInfoDialog = new Dialog(this);
        passInfoDialog.setCancelable(true);
        passInfoDialog.setContentView(R.layout.pass_info_dialog_view);

        // Must be bound before passes load, because addPassDescriptionRows adds rows to it.
        descriptionTable = passInfoDialog.findViewById(R.id.tl_description);

        passTypeHeadingView.setOnClickListener(v -> {
            showPassInfoDialog();
        });
    }

    public final void observeIdTypes() {
        viewModel.getIdTypesLiveData().observe(this, idTypes -> {
            populateIdTypeSpinner(idTypes);
        });
    }

    public final void observeBusPasses() {
        viewModel.getBusPassesLiveData().observe(this, busPasses -> {
            onPassesLoaded(busPasses);
        });
    }

    /**
     * A null delivery is ignored, leaving any earlier list and adapter in place. Entries are the
     * id_name values in list order, so spinner positions line up with idTypes.
     */
    private void populateIdTypeSpinner(ArrayList<IDType> idTypes) {
        if (idTypes != null) {
            this.idTypes = idTypes;
            ArrayList<String> list = new ArrayList<>();
            for (IDType type : idTypes) {
                list.add(type.getId_name());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_spinner_item,
                    list
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            idTypeSpinner.setAdapter(adapter);
        }
    }

    /**
     * Handle the loaded passes
     */
    private void onPassesLoaded(ArrayList<BusPasses> passes) {
        // A null list means loading failed: the dialog closes, a toast is shown, and the activity
        // backs out after one second. Otherwise the dialog closes and the list is indexed and
        // displayed.
        if(passes != null) {
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
            this.busPasses = passes;

            passTypeNames = new ArrayList<>();
            for (BusPasses pass : passes) {
                passTypeNames.add(pass.getType_name());
            }

            indexPassesByType();
            // Replaces the list built just above with the distinct type names from the index, so a
            // type with several validity options appears once in the spinner.
            passTypeNames = new ArrayList<>(validityDaysByType.keySet());
            addPassDescriptionRows();
            // Queued before the adapter is set; the delayed tap on the first duration view only
            // has an effect once the pass type listener has attached its click handlers.
            scheduleFirstDurationClick();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_spinner_item,
                    passTypeNames
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting the adapter makes the spinner select position 0, which runs the pass type
            // listener from setupSpinners.
            passTypeSpinner.setAdapter(adapter);
        } else {
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toast.makeText(this, "Some error occurred while fetching passes. Please try again.", Toast.LENGTH_SHORT).show();
            // The no-argument Handler posts to this thread's looper, here the main thread.
            new Handler().postDelayed(this::onBackPressed, 1000);
        }
    }

    public final void setClickListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        birthDateView.setOnClickListener(this::onBirthDateClicked);
        nextButton.setOnClickListener(this::onNextStepClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onBirthDateClicked(View view) {
        showBirthDatePicker();
    }

    /**
     * selectedIdType and selectedPass are non-null here because validateForm returned true; the
     * extras mirror the fields it filled plus the ids of the chosen pass and ID type.
     */
    private void onNextStepClicked(View view) {
        if(validateForm()) {
            // Start the next activity
            Intent intent = new Intent(this, ClickSelfieActivity.class);
            intent.putExtra("firstName", firstName);
            intent.putExtra("lastName", lastName);
            intent.putExtra("birthDate", birthDate);
            intent.putExtra("gender", gender);
            intent.putExtra("idTypeId", selectedIdType.getId());
            intent.putExtra("idType", idTypeName);
            intent.putExtra("id4Digits", idLast4Digits);
            intent.putExtra("passType", passTypeName);
            intent.putExtra("passTypeId", selectedPass.getId());
            // Validity days and fare come from the tapped pass, not from the duration labels.
            intent.putExtra("passValidityDays", selectedPass.getValidity_days());
            intent.putExtra("fare", fare);
            startActivity(intent);
        }
    }

    public final void setupSpinners() {
        // Set up the gender spinner options
        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(this, R.array.gender_array, android.R.layout.simple_spinner_item);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);

        // Choosing a type clears the previous choice (selectedPass, fare text, highlights) and
        // rebuilds the duration buttons for that type; selectedPass stays null until a duration is
        // tapped, by the user or by the scheduled first tap.
        passTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(passTypeNames != null && !passTypeNames.isEmpty()) {
                    // Handle pass type selection
                    hideDurations();
                    resetDurationStyles();
                    fareView.setText("");
                    selectedPass = null;
                    // Get the list of validity days for this pass type
                    ArrayList<Integer> validityDays = validityDaysByType.get(passTypeNames.get(position));

                    if(validityDays != null) {
                        scheduleFirstDurationClick();
                        // A type needs at most six distinct validity values, one per duration
                        // view; views past the list's size stay hidden from hideDurations.
                        for (int i = 0; i < validityDays.size(); i++) {
                            durationViews.get(i).setVisibility(View.VISIBLE);
                            // Each label names the validity that a tap on it picks.
                            int days = validityDays.get(i);
                            // Divisible by 365 reads as years, else divisible by 30 as months,
                            // else as days: 730 gives 2 years, 60 gives 2 months, 45 gives 45
                            // days, and 360 gives 12 months.
                            durationViews.get(i).setText(days % 365 == 0 ? getString(R.string._x_year, days / 365)
                                    : days % 30 == 0 ? getString(R.string._x_month, days / 30) : getString(R.string._x_day, days));
                            // Copy of i so each lambda captures its own fixed index.
                            int index = i;
                            durationViews.get(i).setOnClickListener(v -> {
                                // Rebuilds the passesByKey key from the type at this spinner
                                // position and this view's validity, so type "Student" with 30
                                // gives "Student_30".
                                selectedPass = passesByKey.get(passTypeNames.get(position) + "_" + validityDays.get(index));
                                if(selectedPass != null) {
                                    fare = selectedPass.getFare();
                                    passDescriptionView.setText(Html.fromHtml(selectedPass.getDescription()));
                                }

                                // The rupee symbol from resources is followed by the float fare,
                                // so a fare of 150 shows as 150.0.
                                String faresText = getString(R.string.rupees) + fare;

                                fareView.setText(faresText);

                                startDate = formatDate(0);
                                // Today counts as day one, so a 30-day pass ends 29 days after
                                // today.
                                endDate = formatDate(selectedPass.getValidity_days() - 1);
                                endDateView.setText(endDate);

                                // Resetting all six first leaves only the tapped view highlighted.
                                resetDurationStyles();
                                highlightDurationView(durationViews.get(index));
                            });
                        }
                    } else {
                        hideDurations();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clears the choice only once passes have loaded.
                if(busPasses != null && !busPasses.isEmpty()) {
                    selectedPass = null;
                }
            }
        });

        idTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips selections before ID types arrive; the position indexes idTypes because
                // the adapter was built from it in the same order.
                if(idTypes != null && !idTypes.isEmpty()) {
                    selectedIdType = idTypes.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the first ID type.
                if(idTypes != null && !idTypes.isEmpty()) {
                    selectedIdType = idTypes.get(0);
                }
            }
        });
    }

    public final void showBirthDatePicker() {
        // Set default values for DatePicker if not already set
        if (year == 0) {
            // Defaults come from the shared calendar, which formatDate may have moved away from
            // today.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // The picker and Calendar both use zero-based months, so month passes through unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (view, selectedYear, selectedMonth, selectedDay) -> onDateSet(view, selectedYear, selectedMonth, selectedDay),
                year,
                month,
                day
        );

        // Restrict future dates
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public final void updateBirthDateFromPicker() {
        // set replaces only year, month and day; the time of day stays as now, which neither
        // output pattern shows.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, month, day);

        // Set the selected date to the TextView
        birthDate = apiDateFormat.format(selectedDate.getTime());
        birthDateView.setText(displayDateFormat.format(selectedDate.getTime()));
    }

    /**
     * Storing the values first makes the next showBirthDatePicker open on this date instead of the
     * calendar default.
     */
    private void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        // Store the selected date
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;

        // Update the birth date TextView
        updateBirthDateFromPicker();
    }

    public final void bindViews() {
        backButton = findViewById(R.id.iv_back);
        passTypeSpinner = findViewById(R.id.spinnerPassType);
        genderSpinner = findViewById(R.id.spinnerGender);
        idTypeSpinner = findViewById(R.id.spinnerIDType);
        endDateView = findViewById(R.id.tvTextEndDate);
        firstNameInput = findViewById(R.id.editTextFirstName);
        lastNameInput = findViewById(R.id.editTextLastName);
        birthDateView = findViewById(R.id.tvTextBirthDate);
        idNumberInput = findViewById(R.id.editTextIDNumber);
        nextButton = findViewById(R.id.buttonNextStep);
        fareView = findViewById(R.id.tv_passFare);
        passTypeHeadingView = findViewById(R.id.tv_passTypeHeading);
        passDescriptionView = findViewById(R.id.tv_pass_description);
        duration1View = findViewById(R.id.tv_1);
        duration2View = findViewById(R.id.tv_2);
        duration3View = findViewById(R.id.tv_3);
        duration4View = findViewById(R.id.tv_4);
        duration5View = findViewById(R.id.tv_5);
        duration6View = findViewById(R.id.tv_6);

        // The usual periods. Choosing a pass type relabels the i-th visible view with the i-th
        // smallest validity value of that type, which a tap on it picks.
        duration1View.setText(getString(R.string._x_month, 1));
        duration2View.setText(getString(R.string._x_month, 2));
        duration3View.setText(getString(R.string._x_month, 3));
        duration4View.setText(getString(R.string._x_month, 6));
        duration5View.setText(getString(R.string._x_year, 1));
        duration6View.setText(getString(R.string._x_year, 2));

        // All six start hidden; the pass type listener shows only as many as the chosen type has
        // validity values.
        hideDurations();

        // Must run after the views are found, because the list holds these references.
        collectDurationViews();
    }

    /**
     * This order defines the index used by the pass type listener and clickFirstDuration.
     */
    public final void collectDurationViews() {
        durationViews = new ArrayList<>();
        durationViews.add(duration1View);
        durationViews.add(duration2View);
        durationViews.add(duration3View);
        durationViews.add(duration4View);
        durationViews.add(duration5View);
        durationViews.add(duration6View);
    }

    /**
     * Reads every input into fields, then checks in order: ID type, selected pass, first name,
     * birth date present, birth date not in the future, ID number; the first failure shows a toast
     * and returns false. Last name and gender are read but not checked.
     */
    public final boolean validateForm() {
        // Get the input values
        firstName = firstNameInput.getText().toString().trim();
        lastName = lastNameInput.getText().toString().trim();
        idLast4Digits = idNumberInput.getText().toString().trim();
        Object selectedIdItem = idTypeSpinner.getSelectedItem();
        idTypeName = selectedIdItem != null ? selectedIdItem.toString() : null;
        gender = genderSpinner.getSelectedItem().toString();
        // The spinner position picks from idTypes, so both must hold the same list; with no
        // selected item, selectedIdType is null and the first check fails.
        selectedIdType = (idTypes != null && selectedIdItem != null) ? idTypes.get(idTypeSpinner.getSelectedItemPosition()) : null;

        if (selectedIdType != null) {
            idTypeName = selectedIdType.getId_name();
        } else {
            Toast.makeText(this, "Select Verification Id", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(selectedPass != null) {
            passTypeName = selectedPass.getType_name();
        } else {
            Toast.makeText(this, "Select Pass Type", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Perform validation checks
        if (firstName.isEmpty() || !firstName.matches("[a-zA-Z ]+")) {
            // Also reached when the name holds anything besides ASCII letters and spaces, such as
            // digits or hyphens.
            Toast.makeText(this, "First name cannot be empty", Toast.LENGTH_SHORT).show();
            firstNameInput.requestFocus();
            firstNameInput.setError("Cannot be empty");
            return false;
        }

        if (birthDate == null || birthDate.isEmpty()) {
            Toast.makeText(this, "Birth date cannot be empty", Toast.LENGTH_SHORT).show();
            birthDateView.requestFocus();
            birthDateView.setError("Birth date cannot be empty");
            return false;
        }

        if(!isValidBirthDate(birthDate)) {
            Toast.makeText(this, "Birth date cannot be in the future", Toast.LENGTH_SHORT).show();
            birthDateView.requestFocus();
            birthDateView.setError("Birth date cannot be in the future");
            return false;
        }

        // Needs at least four characters; longer entries pass unchanged and are sent as id4Digits.
        if (idLast4Digits.isEmpty() || idLast4Digits.length() < 4) {
            Toast.makeText(this, "ID number cannot be empty", Toast.LENGTH_SHORT).show();
            idNumberInput.requestFocus();
            idNumberInput.setError("Cannot be empty");
            return false;
        }

        return true;
    }

    /**
     * birthDate parses to local midnight, so today's date passes and only a later day fails; an
     * unparseable string counts as invalid and a null parse result as valid.
     */
    public final boolean isValidBirthDate(String birthDate) {
        try {
            Date date = apiDateFormat.parse(birthDate);
            Date today = new Date();
            // If the birth date is in the future, it's invalid
            return date == null || !date.after(today);
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, consider the date invalid
            return false;
        }
    }

    /**
     * Adds to both maps without clearing them, so each call merges busPasses into what is there.
     * Example: passes Student 90, Student 30, Student 30 give [30, 90] for Student, and
     * "Student_30" maps to the later of the two.
     */
    public final void indexPassesByType() {
        for (BusPasses pass : busPasses) {
            passesByKey.put(pass.getType_name() + "_" + pass.getValidity_days(), pass);
            // Get or create the list of validity days for this pass type
            ArrayList<Integer> validityDays = validityDaysByType.get(pass.getType_name());
            if (validityDays == null) {
                validityDays = new ArrayList<>();
                validityDaysByType.put(pass.getType_name(), validityDays);
            }
            // Add the validity days if it's not already in the list
            if (!validityDays.contains(pass.getValidity_days())) {
                validityDays.add(pass.getValidity_days());
                // Optionally, sort the validity days
                Collections.sort(validityDays);
            }
        }
    }

    /**
     * The 200 ms delay lets the current spinner callback attach the duration listeners before the
     * tap runs.
     */
    public final void scheduleFirstDurationClick() {
        new Handler().postDelayed(this::clickFirstDuration, 200);
    }

    /**
     * callOnClick runs the attached listener directly, without touch feedback; with no listener
     * attached it does nothing.
     */
    private void clickFirstDuration() {
        durationViews.get(0).callOnClick();
    }

    /**
     * All six return to black text on the plain rounded background, ready for
     * highlightDurationView to mark one.
     */
    public final void resetDurationStyles() {
        duration1View.setTextColor(getResources().getColor(R.color.black_19));
        duration2View.setTextColor(getResources().getColor(R.color.black_19));
        duration3View.setTextColor(getResources().getColor(R.color.black_19));
        duration4View.setTextColor(getResources().getColor(R.color.black_19));
        duration5View.setTextColor(getResources().getColor(R.color.black_19));
        duration6View.setTextColor(getResources().getColor(R.color.black_19));

        duration1View.setBackgroundResource(R.drawable.bg_rounded_corner);
        duration2View.setBackgroundResource(R.drawable.bg_rounded_corner);
        duration3View.setBackgroundResource(R.drawable.bg_rounded_corner);
        duration4View.setBackgroundResource(R.drawable.bg_rounded_corner);
        duration5View.setBackgroundResource(R.drawable.bg_rounded_corner);
        duration6View.setBackgroundResource(R.drawable.bg_rounded_corner);
    }

    public final void highlightDurationView(TextView durationView) {
        durationView.setTextColor(getResources().getColor(R.color.one_delhi_red));
        durationView.setBackgroundResource(R.drawable.bg_rounded_corner_red);
    }

    /**
     * One row per pass with a non-empty description, in busPasses order, so a type with several
     * validity options can give several rows. Both cells have zero width with weights 0.4 and 0.6,
     * so they split the row 40 to 60.
     */
    public final void addPassDescriptionRows() {
        for (BusPasses pass : busPasses) {
            if(pass.getDescription().isEmpty()) {
                continue;
            }
            TableRow row = new TableRow(this);
            TextView nameView = new TextView(this);
            TableRow.LayoutParams nameParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            nameParams.weight = 0.4f; // Set width proportion
            nameView.setLayoutParams(nameParams);
            nameView.setSingleLine(false);
            nameView.setText(Html.fromHtml(pass.getType_name())); // Set text
            // setTextAppearance(int) exists from API 23; older versions need the variant that
            // takes a Context.
            int SDK_INT = Build.VERSION.SDK_INT;
            if (SDK_INT >= 23) {
                nameView.setTextAppearance(R.style.MediumTextView);

            } else {
                nameView.setTextAppearance(this, R.style.MediumTextView);

            }
            // One drawable instance backs both cells of the row.
            Drawable borderDrawable = AppCompatResources.getDrawable(this, R.drawable.rectange_box_with_border);
            nameView.setBackground(borderDrawable);

            TextView descriptionView = new TextView(this);
            TableRow.LayoutParams descriptionParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            descriptionParams.weight = 0.6f; // Set width proportion
            descriptionView.setLayoutParams(descriptionParams);
            descriptionView.setText(Html.fromHtml(pass.getDescription())); // Set text
            descriptionView.setBackground(borderDrawable);
            if (SDK_INT >= 23) {
                descriptionView.setTextAppearance(R.style.MediumTextView);

            } else {
                descriptionView.setTextAppearance(this, R.style.MediumTextView);

            }


            row.addView(nameView);
            row.addView(descriptionView);

            // Add the row to the table layout
            LinearLayout container = new LinearLayout(this);
            // Each row sits inside its own LinearLayout before it enters the table.
            container.addView(row);
            descriptionTable.addView(container);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no space.
     */
    public final void hideDurations() {
        duration1View.setVisibility(View.GONE);
        duration2View.setVisibility(View.GONE);
        duration3View.setVisibility(View.GONE);
        duration4View.setVisibility(View.GONE);
        duration5View.setVisibility(View.GONE);
        duration6View.setVisibility(View.GONE);
    }

    /**
     * Resets the shared calendar to now before adding, so each call counts from today; the
     * calendar keeps the result. 0 gives today and 29 the day 29 days later, as two-digit day,
     * short month name and two-digit year.
     */
    public final String formatDate(int daysToAdd) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yy", Locale.getDefault());
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, daysToAdd);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Size, transparent background and centring are applied on each show, around the rows added by
     * addPassDescriptionRows.
     */
    public final void showPassInfoDialog() {
        // Show the dialog with the bus pass information
        Window window = passInfoDialog.getWindow();
        if (window != null) {

            window.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );

            // Set background to transparent
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // Set gravity to center
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }

        passInfoDialog.show();
    }
}
