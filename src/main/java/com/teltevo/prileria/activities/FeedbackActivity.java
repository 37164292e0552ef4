/*
 * Collects a feedback form, validates it by role and sends it as a ticket through a view model,
 * optionally after a bus lookup and with one attached file. On submit, startSubmission shows a
 * progress dialog and a 15-second timer, submitByUserType validates and sets loginType, and
 * submitTicket either calls createTicket directly or fetches bus metadata, whose callback calls
 * createTicket on success. Shared fields such as userType, routeSelected, description, ticketTags,
 * selectedColor, the date and time ints, location and attachmentPath carry state between these
 * steps. validateForm resets description to the typed text, and the later steps each prepend to
 * it, so the steps must run in this order. onCreate wires the listeners, prefills saved details,
 * starts a one-shot location request and loads route suggestions on a background thread.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.DatabaseAccess;
import com.teltevo.prileria.live.BusMetaData;
import com.teltevo.prileria.models.freshdesk.FreshDeskRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskTicketResponse;
import com.teltevo.prileria.ticket.DatabaseType;
import com.teltevo.prileria.viewmodels.DataViewModel;
import com.teltevo.prileria.viewmodels.FreshDeskViewModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.textfield.TextInputEditText;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.MediaAttachmentHandler;
import com.prileria.secure.AttachmentCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.prileria.secure.LocationRequestHandle;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity implements AttachmentCallback, AdapterView.OnItemSelectedListener, LocationListener {
    /**
     * Passed to startActivityForResult in openFilePicker and checked again in onActivityResult;
     * permission requests use a separate code, 101.
     */
    public final int requestCode = 22;

    public ImageView backImage, closeImage, personalCollapseIcon, descriptionCollapseIcon;
    public ProgressDialog progressDialog;
    public CountDownTimer timeoutTimer;
    public ImageButton attachButton;
    public ImageButton cancelImageButton;
    public TextView headingDetailsText, verifiedText, attachmentLabel, routeText ;
    public TextInputEditText nameInput, mobileInput, emailInput, loginIdInput,
            passwordInput;
    public EditText busNumberInput, descriptionInput;
    public TextView charCountText;
    public LinearLayout personalDetailsLayout, descriptionLayout, passengerLayout, officialLoginLayout, busDataLayout;
    public Button submitButton, loginButton;
    public RadioGroup userTypeGroup, firstRadioGroup, secondRadioGroup, thirdRadioGroup;
    public RelativeLayout redBusLayout, greenBusLayout, orangeBusLayout, blueBusLayout, lightBlueBusLayout;
    public ProgressBar officialsProgress;

//    Data
    public DatabaseAccess databaseAccess;

    /**
     * Each flag is true while its section is hidden: the toggle methods show the section when the
     * flag is true and hide it when false, flipping the flag each time.
     */
    public boolean personalExpanded;
    public boolean descriptionExpanded;
    /**
     * Track which of the three radio groups last got a check, so each group handler can clear the
     * other two and keep a single user type selected across all three.
     */
    public boolean firstGroupChecked;
    public boolean secondGroupChecked;
    public boolean thirdGroupChecked;
    /**
     * Set by updateFieldsForUserType when the chosen user type needs bus details; validateForm,
     * submitTicket and createTicket all branch on it.
     */
    public boolean routeSelected;
    /**
     * Keys are [normalized route name, raw route name] and values are [first pair value plus a
     * suffix, second pair value, raw name, one more listed value], built in loadRoutesAsync and
     * handed to the dropdown adapter.
     */
    public final HashMap<List<String>, List<String>> routeSuggestions = new HashMap<>();
    public ArrayAdapter<String> suggestionAdapter;
    public AutoCompleteTextView routeAutoComplete;

    // Variable to store route and bus data

    public String busPrefix;

    /**
     * Replaced from the background thread in loadRoutesAsync and read afterwards on the UI thread;
     * each key is a route name with two values in its pair.
     */
    public HashMap<String, Pair<String,String>> routesMap = new HashMap<>();

    /**
     * Set only by onFileProcessed after its checks pass; null makes createTicket send the ticket
     * without a file.
     */
    public String attachmentPath;
    /**
     * Written by locationCallback or onLocationChanged; when non-null, createTicket appends its
     * latitude and longitude to the description.
     */
    public Location location;

    /**
     * Receives the picked URI in onActivityResult and reports back through the AttachmentCallback
     * methods, mainly onFileProcessed.
     */
    public MediaAttachmentHandler mediaPicker;
    public Uri attachmentUri;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    /**
     * Only ticketTags is created here; categories, prefixes and loadingMessages stay null until
     * initCategories, onCreate and initLoadingMessages fill them, and submitTicket may set
     * ticketTags back to null.
     */
    public ArrayList<String> categories, ticketTags = new ArrayList<>(), prefixes, loadingMessages;

    /**
     * Used as the denominator in the character counter text shown after each edit.
     */
    public final int maxDescriptionLength = 500;

    /**
     * Compiled once and matched against the whole trimmed email with matches() in validateForm,
     * ignoring case.
     */
    public final Pattern emailPattern = Pattern.compile(StringDecryptor.a(-190399207544647L), Pattern.CASE_INSENSITIVE);

    /**
     * Prefilled from preferences in onCreate and overwritten by validateForm; saveCredentials
     * writes these three back for the roles that call it.
     */
    public String name, email, mobile, userType, description;

    public BusMetaData busMetaData;

    /**
     * Set from the checked button's text in onUserTypeChanged; submitByUserType and validateForm
     * compare it case-insensitively against their role values.
     */
    public String userRole = StringDecryptor.a(-190575301203783L);

    /**
     * Set by applyBusColor; createTicket adds it to the description and tags only when it is
     * non-empty.
     */
    public String selectedColor = StringDecryptor.a(-190618250876743L);

    /**
     * Placed in the description by createTicket when a route is selected; month is kept one-based,
     * as Calendar.MONTH + 1.
     */
    public int year, month, day, hour, minute;

    /**
     * Sent in the request; submitByUserType sets it to 1, 2 or 3 according to which role matched.
     */
    public int loginType = 1;

    /**
     * Created once with the activity, so every later read gets the moment the activity was built,
     * not the current time.
     */
    public final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Shared with DateSetListener and TimeSetListener, so every date and time string in the form
     * uses the same number pattern.
     */
    public final DecimalFormat twoDigitFormat = new DecimalFormat(StringDecryptor.a(-190622545844039L));

    // for location
    public FusedLocationProviderClient locationClient;

// On clicking back arrow.
    private void onBackClicked(View view) {
        onBackPressed();
    }

// On clicking red bus.
    private void onRedBusClicked(View view) {
        // Each of the five bus layouts passes its own key to applyBusColor, which resets all
        // backgrounds before highlighting the chosen one.
        applyBusColor(StringDecryptor.a(-199457293571911L));
    }

    //    On clicking green bus.
    private void onGreenBusClicked(View view) {
        applyBusColor(StringDecryptor.a(-199431523768135L));
    }

//    On clicking orange bus.
    private void onOrangeBusClicked(View view) {
        applyBusColor(StringDecryptor.a(-199401458997063L));
    }

//    On clicking blue bus.
    private void onBlueBusClicked(View view) {
        applyBusColor(StringDecryptor.a(-199379984160583L));
    }

//    On clicking light blue bus.
    private void onLightBlueBusClicked(View view) {
        applyBusColor(StringDecryptor.a(-199332739520327L));
    }

//    On selecting the first radio button group.
    private void onFirstGroupChecked(RadioGroup group, int checkedId) {
        // userType is cleared first so a call carrying -1, made when another handler clears this
        // group, leaves no stale type and skips updateFieldsForUserType.
        userType = null;

        if (secondGroupChecked || thirdGroupChecked) {
            if (secondRadioGroup.getCheckedRadioButtonId() != -1) {
                secondRadioGroup.clearCheck();
                // The flag is reset only after clearCheck returns, because clearCheck re-enters
                // the second group's handler, which marks its own flag true; resetting here undoes
                // that.
                secondGroupChecked = false;
            }
            if (thirdRadioGroup.getCheckedRadioButtonId() != -1) {
                thirdRadioGroup.clearCheck();
                thirdGroupChecked = false;
            }
        }

        firstGroupChecked = true;

        RadioButton rb = group.findViewById(checkedId);
        // When checkedId is -1, rb is null and this test fails, so userType stays null and nothing
        // else changes.
        if (group.getCheckedRadioButtonId() != -1) {
            userType = String.valueOf(rb.getText());
        }

        if (userType != null) {
            updateFieldsForUserType(userType);
        }
    }

//    On selecting the second radio button group.
    private void onSecondGroupChecked(RadioGroup group, int checkedId) {
        // Same steps as onFirstGroupChecked, with this group's flag set and the first and third
        // groups cleared.
        userType = null;

        if (firstGroupChecked || thirdGroupChecked) {
            if (firstRadioGroup.getCheckedRadioButtonId() != -1) {
                firstRadioGroup.clearCheck();
                firstGroupChecked = false;
            }
            if (thirdRadioGroup.getCheckedRadioButtonId() != -1) {
                thirdRadioGroup.clearCheck();
                thirdGroupChecked = false;
            }
        }

        secondGroupChecked = true;

        RadioButton rb = group.findViewById(checkedId);
        if (group.getCheckedRadioButtonId() != -1) {
            userType = String.valueOf(rb.getText());
        }

        if (userType != null) {
            updateFieldsForUserType(userType);
        }
    }

//    On selecting the third radio button group.
    private void onThirdGroupChecked(RadioGroup group, int checkedId) {
        // Same steps as onFirstGroupChecked, with this group's flag set and the first and second
        // groups cleared.
        userType = null;

        if (firstGroupChecked || secondGroupChecked) {
            if (firstRadioGroup.getCheckedRadioButtonId() != -1) {
                firstRadioGroup.clearCheck();
                firstGroupChecked = false;
            }
            if (secondRadioGroup.getCheckedRadioButtonId() != -1) {
                secondRadioGroup.clearCheck();
                secondGroupChecked = false;
            }
        }

        thirdGroupChecked = true;

        RadioButton rb = group.findViewById(checkedId);
        if (group.getCheckedRadioButtonId() != -1) {
            userType = String.valueOf(rb.getText());
        }

        if (userType != null) {
            updateFieldsForUserType(userType);
        }
    }

//    Clear selection on the route chip.
    private void onClearRouteClicked(View view) {
        // Undoes routeClickListener: the input box shows again, the chosen-route label and close
        // icon hide, and both texts are reset.
        routeAutoComplete.setVisibility(View.VISIBLE);
        routeText.setVisibility(View.GONE);
        routeAutoComplete.setText(StringDecryptor.a(-199324149585735L));
        routeText.setText(StringDecryptor.a(-199328444553031L));
        closeImage.setVisibility(View.GONE);
    }

//    Expand or collapse for personal details.
    private void togglePersonalDetails(View view) {
        // A rotation of -90 marks the shown state and 90 the hidden state, the same convention
        // onCreate uses for the starting layout.
        if (personalExpanded) {
            personalCollapseIcon.setRotation(-90f);
            personalDetailsLayout.setVisibility(View.VISIBLE);
            personalExpanded = false;
        } else {
            personalCollapseIcon.setRotation(90f);
            personalDetailsLayout.setVisibility(View.GONE);
            personalExpanded = true;
        }
    }

//    Expand or collapse for description.
    private void toggleDescription(View view) {
        if (descriptionExpanded) {
            descriptionCollapseIcon.setRotation(-90f);
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionExpanded = false;
        } else {
            descriptionCollapseIcon.setRotation(90f);
            descriptionLayout.setVisibility(View.GONE);
            descriptionExpanded = true;
        }
    }

//    Attaching photos to the ticket.
    private void onAttachClicked(View view) {
        requestStoragePermission();
    }

// Date picker.
    private void showDatePicker(TextView dateText, View clickedView) {
        // Reloaded from the fixed calendar on every open, so the dialog starts at the calendar's
        // date. DateSetListener only updates dateText, so these fields keep the calendar values
        // that createTicket later formats.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The dialog takes a zero-based month
        @SuppressLint("SetTextI18n") DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateSetListener(FeedbackActivity.this, dateText), year, month - 1, day);
        // Show the DatePickerDialog
        datePickerDialog.show();
    }

// Showing time.
    private void showTimePicker(TextView timeText, View clickedView) {
        // Opens at the hour and minute read in onCreate; false selects 12-hour display.
        // TimeSetListener writes only timeText, not these fields.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimeSetListener(FeedbackActivity.this, timeText), hour, minute, false);

        // Show the TimePickerDialog
        timePickerDialog.show();
    }

// Cancel attachment.
    private void removeAttachment(View view) {
        // Clearing attachmentPath sends createTicket down its no-attachment branch; the label
        // padding matches the empty state that onFileProcessed restores on rejection.
        attachmentUri = null;
        attachmentPath = null;
        attachButton.setVisibility(View.VISIBLE);
        cancelImageButton.setVisibility(View.GONE);
        attachmentLabel.setText(StringDecryptor.a(-199641977165639L));
        attachmentLabel.setPadding(50,0,0,0);
    }

// On submit clicked.
    private void onSubmitClicked(View view) {
        startSubmission();
    }

// On type changed.
    private void onUserTypeChanged(RadioGroup group, int checkedId) {
        // The first role value shows the passenger fields and the other two show the
        // official-login fields, and userRole takes the button text. A button whose text matches
        // none of the three leaves the layouts and userRole unchanged.
        RadioButton rb = group.findViewById(checkedId);
        if (group.getCheckedRadioButtonId() != -1) {
            if (rb.getText().equals(StringDecryptor.a(-199474473441095L))) {

                passengerLayout.setVisibility(View.VISIBLE);
                officialLoginLayout.setVisibility(View.GONE);
                userRole = rb.getText().toString();
            }
            if (rb.getText().equals(StringDecryptor.a(-199517423114055L))) {
                passengerLayout.setVisibility(View.GONE);
                officialLoginLayout.setVisibility(View.VISIBLE);
                userRole = rb.getText().toString();
            }
            if (rb.getText().equals(StringDecryptor.a(-199573257688903L))) {
                passengerLayout.setVisibility(View.GONE);
                officialLoginLayout.setVisibility(View.VISIBLE);
                userRole = rb.getText().toString();
            }
        }
    }

//    Open photos and files.
    public final void openFilePicker() {
        // The chooser's result returns to onActivityResult under requestCode, which filters the
        // URI before handing it to mediaPicker.
        Intent intent = new Intent();
        intent.setType(StringDecryptor.a(-195389959542599L));
        intent.setAction(StringDecryptor.a(-195407139411783L));

        startActivityForResult(Intent.createChooser(intent, StringDecryptor.a(-195553168299847L)), requestCode);
    }

//    Request location updates when location permission is granted.
    public final void requestLocationUpdates() {
        // Proceeds when either of the two permissions is granted; with both denied it only shows a
        // toast and does not ask for them.
        if (ContextCompat.checkSelfPermission(this, StringDecryptor.a(-197627637503815L)) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, StringDecryptor.a(-197799436195655L)) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), StringDecryptor.a(-197979824822087L), Toast.LENGTH_SHORT).show();
        } else {
            // Asks for one update (setNumUpdates(1)) at high accuracy with minimal intervals;
            // onPause removes the request again.
            LocationRequest request = new LocationRequest();

            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); // updates at higher accuracy

            request.setInterval(1);
            request.setFastestInterval(0);
            request.setNumUpdates(1);

            locationClient = LocationServices.getFusedLocationProviderClient(this);

            // Delivery goes to locationCallback on the calling thread's looper; requireNonNull
            // throws on a thread without one, and onCreate calls this from the main thread, which
            // has one.
            locationClient.requestLocationUpdates(request, locationCallback, Objects.requireNonNull(Looper.myLooper()));
        }
    }

//    Save the values to preferences.
    public final void saveCredentials() {
        // apply() writes in the background without blocking the UI thread; the editor is kept in a
        // field but a new one is taken on each call.
        preferencesEditor = preferences.edit();

        preferencesEditor.putString(StringDecryptor.a(-191661927929671L), name);
        preferencesEditor.putString(StringDecryptor.a(-191683402766151L), email);
        preferencesEditor.putString(StringDecryptor.a(-191709172569927L), mobile);
        preferencesEditor.apply();
    }

// request storage permission.
    public final void requestStoragePermission() {
        String[] permissions;
        // From API 33, two permissions are checked together and a third separately. The request is
        // made only when one of the two is missing and the third is also denied; e.g. both
        // granted, or one missing with the third granted, opens the picker at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    StringDecryptor.a(-194548145952583L),
                    StringDecryptor.a(-194707059742535L)
            };
            boolean allPermissionsGranted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            boolean cameraPermissionGranted = ContextCompat.checkSelfPermission(getApplicationContext(), StringDecryptor.a(-194861678565191L)) == PackageManager.PERMISSION_GRANTED;
            if (!allPermissionsGranted && !cameraPermissionGranted) {
                this.requestPermissions(permissions, 101);
            } else openFilePicker();
        } else {
            // Below API 33 a single permission is checked; requestPermissions exists only from API
            // 23, so the request is made only there.
            permissions = new String[]{StringDecryptor.a(-195037772224327L)};

            if (ContextCompat.checkSelfPermission(getApplicationContext(), StringDecryptor.a(-195213865883463L)) != PackageManager.PERMISSION_GRANTED) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.requestPermissions(permissions, 101);
                }
            } else openFilePicker();
        }
    }

//change the background color
    public final void applyBusColor(String colorType) {
        // All five backgrounds first get their default tint so that only the chosen layout ends up
        // highlighted; SRC_ATOP tints the drawable where it already has content.
        redBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-191739237340999L)), PorterDuff.Mode.SRC_ATOP);
        greenBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-191773597079367L)), PorterDuff.Mode.SRC_ATOP);
        orangeBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-191807956817735L)), PorterDuff.Mode.SRC_ATOP);
        blueBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-191842316556103L)), PorterDuff.Mode.SRC_ATOP);
        lightBlueBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-191876676294471L)), PorterDuff.Mode.SRC_ATOP);

        // Keys match ignoring case. A key matching none of the five leaves every layout at its
        // default tint and selectedColor unchanged, and the toast still shows.
        if (colorType.equalsIgnoreCase(StringDecryptor.a(-191911036032839L))) {
            redBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-191928215902023L)), PorterDuff.Mode.SRC_ATOP);
            selectedColor = StringDecryptor.a(-191962575640391L);
        } else if (colorType.equalsIgnoreCase(StringDecryptor.a(-191979755509575L))) {
            greenBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-192005525313351L)), PorterDuff.Mode.SRC_ATOP);
            selectedColor = StringDecryptor.a(-192039885051719L);
        } else if (colorType.equalsIgnoreCase(StringDecryptor.a(-192065654855495L))) {
            orangeBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-192095719626567L)), PorterDuff.Mode.SRC_ATOP);
            selectedColor = StringDecryptor.a(-192130079364935L);
        } else if (colorType.equalsIgnoreCase(StringDecryptor.a(-192160144136007L))) {
            blueBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-192181618972487L)), PorterDuff.Mode.SRC_ATOP);
            selectedColor = StringDecryptor.a(-192215978710855L);
        } else if (colorType.equalsIgnoreCase(StringDecryptor.a(-192237453547335L))) {
            lightBlueBusLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.a(-192284698187591L)), PorterDuff.Mode.SRC_ATOP);
            selectedColor = StringDecryptor.a(-192319057925959L);
        }

        Toast.makeText(getApplicationContext(), selectedColor + StringDecryptor.a(-192366302566215L), Toast.LENGTH_SHORT).show();
    }

// Submit a ticket.
    public final void submitTicket() {
        // With a bus number typed, control leaves here and resumes asynchronously in
        // onBusMetaDataLoaded, which calls createTicket itself on success. The spinner prefix is
        // joined to the trimmed number, e.g. prefix "AB" and "1234" give "AB1234".
        if (routeSelected) {
            if (!busNumberInput.getText().toString().isEmpty()) {
                fetchBusMetaData(busPrefix + busNumberInput.getText().toString().trim());
                return;
            }
            else if(!routeAutoComplete.getText().toString().isEmpty()) {
                description = StringDecryptor.a(-192426432108359L) + routeAutoComplete.getText().toString().trim() +
                        StringDecryptor.a(-192490856617799L) + description;
            }
        }

        // Dropped so that createTicket starts a fresh list; this path carries no agency or depot
        // tags.
        ticketTags = null;

        createTicket();
    }

// Fetch bus meta data.
    public final void fetchBusMetaData(String busNumber) {
        // The observer is bound to this activity's lifecycle; each emission of the LiveData runs
        // onBusMetaDataLoaded again, and every call here adds another observer.
        DataViewModel viewModel = new ViewModelProvider(this).get(DataViewModel.class);
        LiveData<BusMetaData> metaDataLiveData = viewModel.getBusMetaData(busNumber);
        metaDataLiveData.observe(this, busMetaData -> onBusMetaDataLoaded(busNumber, busMetaData));
    }

// On bus meta data loaded.
    private void onBusMetaDataLoaded(String busNumber, BusMetaData busMetaData) {
        // startSubmission already showed this dialog; only its message changes here.
        progressDialog.setMessage(StringDecryptor.a(-198478041028423L));
        progressDialog.show();
        if (busMetaData != null) {
            // Only a status matching this value tags the ticket with agency and depot and goes on
            // to createTicket; any other status or a null result shows a toast and ends the
            // submission, leaving the form open for another try.
            if (busMetaData.getStatus().equalsIgnoreCase(StringDecryptor.a(-198555350439751L))) {
                ticketTags = new ArrayList<>();
                this.busMetaData = busMetaData;
                description = StringDecryptor.a(-198589710178119L) + busNumber +
                        StringDecryptor.a(-198675609524039L) + routeAutoComplete.getText().toString().trim() +
                        StringDecryptor.a(-198757213902663L) + this.busMetaData.getAgency() +
                        StringDecryptor.a(-198843113248583L) + this.busMetaData.getDepot() +
                        StringDecryptor.a(-198924717627207L) + description;

                ticketTags.add(this.busMetaData.getAgency());
                ticketTags.add(this.busMetaData.getDepot());
                createTicket();
            }
            else {
                Toast.makeText(this, busMetaData.getDescription(), Toast.LENGTH_SHORT).show();

                this.busMetaData = new BusMetaData();
                description = StringDecryptor.a(-199032091809607L) + busNumber +
                        StringDecryptor.a(-199117991155527L) + routeAutoComplete.getText().toString().trim() +
                        StringDecryptor.a(-199199595534151L) + description;

                dismissProgress();
            }
        } else {
            Toast.makeText(this, StringDecryptor.a(-199221070370631L), Toast.LENGTH_SHORT).show();

            this.busMetaData = new BusMetaData();

            dismissProgress();
        }
    }

// show keyboard
    public final void showKeyboard(EditText view) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; updateFieldsForUserType
        // hides it from both inputs before calling this.
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecryptor.a(-196210298296135L));

        view.requestFocus();

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

// start the start submission
    public final void startSubmission() {
        // A new non-cancelable dialog each time, so the user cannot back out mid-request. The
        // message is drawn at random from loadingMessages; with four entries the index is 0 to 3,
        // and an empty list would make nextInt throw.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        int index = new Random().nextInt(loadingMessages.size());
        String randomMessage = loadingMessages.get(index);

        progressDialog.setMessage(randomMessage);
        progressDialog.show();

        // The timer starts before validation; each failing path in submitByUserType calls
        // dismissProgress, which cancels it.
        startTimeoutTimer();

        // submit by user type
        submitByUserType(userRole);
    }

//    Submit by user type.
    public final void submitByUserType(String role) {
        // Each role validates first and stops through dismissProgress on failure. Roles 1 and 3
        // also save the personal details, while role 2 builds email from loginIdInput between two
        // listed values. An unmatched role returns here, and the dialog then closes when the
        // timeout timer fires.
        if (role.equalsIgnoreCase(StringDecryptor.a(-191369870153543L))) {
            if (!validateForm()) {
                dismissProgress();
                return;
            }
            loginType = 1;
            saveCredentials();
        } else if (role.equalsIgnoreCase(StringDecryptor.a(-191412819826503L))) {
            if (!validateForm()) {
                dismissProgress();
                return;
            }
            loginType = 2;
            email = loginIdInput.getText().toString();
            email = StringDecryptor.a(-191468654401351L) + email + StringDecryptor.a(-191511604074311L);
        } else if (role.equalsIgnoreCase(StringDecryptor.a(-191593208452935L))) {
            if (!validateForm()) {
                dismissProgress();
                return;
            }
            loginType = 3;
            saveCredentials();
        } else return;

        // submit the ticket
        submitTicket();
    }

// create a ticket
    public final void createTicket() {
        FreshDeskViewModel freshDeskViewModel = new FreshDeskViewModel();

        // ticketTags is null after submitTicket, but after onBusMetaDataLoaded it already holds
        // agency and depot, so userType is appended after them.
        if (ticketTags == null) ticketTags = new ArrayList<>();

        ticketTags.add(userType);

        // Order matters: colour is prepended first and the date and time in front of it. The final
        // description reads date and time, colour, route or bus details, the user's text, then the
        // location at the end.
        if (routeSelected) {

            if (!selectedColor.isEmpty()) {
                description = StringDecryptor.a(-192512331454279L) + selectedColor +
                        StringDecryptor.a(-192593935832903L) + description;

                ticketTags.add(selectedColor);
            }

            description = StringDecryptor.a(-192615410669383L) + twoDigitFormat.format(day)
                    + StringDecryptor.a(-192727079819079L) + twoDigitFormat.format(month)
                    + StringDecryptor.a(-192735669753671L) + twoDigitFormat.format(year)
                    + StringDecryptor.a(-192744259688263L) + twoDigitFormat.format(hour)
                    + StringDecryptor.a(-192761439557447L) + twoDigitFormat.format(minute)
                    + StringDecryptor.a(-192770029492039L) + description;
        }

        // Stays null until the one-shot request delivers, so a quick submit may go out without
        // coordinates.
        if (location != null) {
            description += StringDecryptor.a(-192791504328519L) + location.getLatitude() + StringDecryptor.a(-193092152039239L) + location.getLongitude();
        }

        // The values 2 and 3 are passed unchanged for every ticket; the other arguments come from
        // the fields filled during validation.
        FreshDeskRequest request = new FreshDeskRequest(name, email, mobile, userType, description, 2, loginType, 3, ticketTags);

        // attachmentPath is non-null only after onFileProcessed accepted a file and
        // removeAttachment has not cleared it since.
        if(attachmentPath == null) {
            freshDeskViewModel.createNewTicket(request).observe(this,this::onTicketCreated);
        } else {
            freshDeskViewModel.createNewTicketWithAttachment(request, attachmentPath).observe(this, this::onTicketWithAttachmentCreated);
        }
    }

//    on ticket created.
    private void onTicketCreated(FreshDeskTicketResponse freshDeskTicketResponse) {
        // dismissProgress also cancels the timeout, so its error toast does not follow a reply. On
        // a null response only a toast is shown and the form stays open for another attempt.
        dismissProgress();
        if (freshDeskTicketResponse != null) {
            showTicketDialog(String.valueOf(freshDeskTicketResponse.getId()));
        } else {
            Toast.makeText(this, StringDecryptor.a(-198297652401991L), Toast.LENGTH_SHORT).show();
        }
    }

    private void onTicketWithAttachmentCreated(FreshDeskTicketResponse freshDeskTicketResponse) {
        dismissProgress();
        if (freshDeskTicketResponse != null) {
            showTicketDialog(String.valueOf(freshDeskTicketResponse.getId()));
        } else {
            Toast.makeText(this, StringDecryptor.a(-198117263775559L), Toast.LENGTH_SHORT).show();
        }
    }
    public void startTimeoutTimer() {
        // Only onFinish acts: after 15 seconds it closes the dialog and shows an error. The
        // request itself is not cancelled, so a late reply still reaches onTicketCreated.
        timeoutTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Do nothing on tick
            }

            @Override
            public void onFinish() {
                // Dismiss the progress dialog if there is one
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            }
        };
        timeoutTimer.start();
    }

//  Cancel the timeout timer and dismiss the progress dialog.
    public void dismissProgress() {
        // The null checks let this run before any submission has started, as onDestroy may call
        // it.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

//  Form validation.
    public final boolean validateForm() {
        // Every check runs even after one fails, so all errors are flagged at once, and focus ends
        // on the last field that called requestFocus. A role matching neither branch skips the
        // personal checks and keeps name, email and mobile as loaded in onCreate.
        boolean isValid = true;

        if (userRole.equalsIgnoreCase(StringDecryptor.a(-193100741973831L))) {
            email = emailInput.getText().toString().trim();
            if (!emailPattern.matcher(email).matches()) {
                emailInput.setError(StringDecryptor.a(-193143691646791L));
                emailInput.requestFocus();
                isValid = false;
            }

            mobile = mobileInput.getText().toString().trim();
            // Needs exactly 10 characters after trimming, e.g. "12345" fails; the characters are
            // not checked to be digits here.
            if (mobile.length() != 10) {
                mobileInput.setError(StringDecryptor.a(-193203821188935L));
                mobileInput.requestFocus();
                isValid = false;
            }

            name = nameInput.getText().toString().trim();
            if (name.isEmpty() || !name.matches(StringDecryptor.a(-193268245698375L))) {
                nameInput.setError(StringDecryptor.a(-193324080273223L));
                nameInput.requestFocus();
                isValid = false;
            }

        } else if (userRole.equalsIgnoreCase(StringDecryptor.a(-193470109161287L))) {
            // For this role the name comes from preferences and the email is the raw login id,
            // which passes if it contains either of two listed values.
            name = preferences.getString(StringDecryptor.a(-193538828638023L), StringDecryptor.a(-193560303474503L));
            email = loginIdInput.getText().toString();
            if (!email.contains(StringDecryptor.a(-193564598441799L)) && !email.contains(StringDecryptor.a(-193594663212871L))) {
                Toast.makeText(getApplicationContext(), StringDecryptor.a(-193624727983943L), Toast.LENGTH_SHORT).show();
                isValid = false;
            }
        }

        // When bus details are needed, a prefix must be chosen, at least one of bus number, route
        // label or colour must be given, and a typed bus number must be exactly 4 characters, e.g.
        // "123" fails and "1234" passes.
        if(routeSelected) {
            if(busPrefix == null) {
                Toast.makeText(getApplicationContext(), StringDecryptor.a(-193762166937415L), Toast.LENGTH_SHORT).show();
                isValid = false;
            }
            if(busNumberInput.getText().toString().isEmpty() && routeText.getText().toString().isEmpty() && selectedColor.isEmpty()) {
                Toast.makeText(getApplicationContext(), StringDecryptor.a(-193869541119815L), Toast.LENGTH_SHORT).show();
                isValid = false;
                busNumberInput.setError(StringDecryptor.a(-194049929746247L));
                routeText.setError(StringDecryptor.a(-194174483797831L));
            }

            if(busNumberInput.getText().toString().length() > 0 && busNumberInput.getText().toString().length() != 4) {
                busNumberInput.setError(StringDecryptor.a(-194299037849415L));
                busNumberInput.requestFocus();
                isValid = false;
            }
        }

        // Stays null until one of the three radio groups has a checked button.
        if (userType == null) {
            Toast.makeText(getApplicationContext(), StringDecryptor.a(-194380642228039L), Toast.LENGTH_SHORT).show();
            isValid = false;
        }

        // Reassigned on every submit, so text prepended by an earlier attempt in submitTicket or
        // createTicket is dropped and does not pile up.
        description = descriptionInput.getText().toString().trim();
        if (description.isEmpty()) {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionCollapseIcon.setRotation(90f);
            descriptionInput.setError(StringDecryptor.a(-194479426475847L));
            descriptionInput.requestFocus();
            isValid = false;
        }

        return isValid;
    }

//    Initialising loading messages.
    public final void initLoadingMessages() {
        // startSubmission picks one of these four at random for its progress dialog.
        loadingMessages = new ArrayList<>();
        loadingMessages.add(StringDecryptor.a(-196373507053383L));
        loadingMessages.add(StringDecryptor.a(-196420751693639L));
        loadingMessages.add(StringDecryptor.a(-196485176203079L));
        loadingMessages.add(StringDecryptor.a(-196571075548999L));
    }

// show ticket dialog
    public final void showTicketDialog(String ticketId) {
        // Create a new Dialog instance
        Dialog dialog = new Dialog(this);

        // Set the content view from your custom layout
        dialog.setContentView(R.layout.complaint_ticket_custom_dialog);

        // Set dialog width and height
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Calculate 85% of the screen width and 50% of the screen height
        int dialogWidth = screenWidth * 85 / 100;
        int dialogHeight = screenHeight * 50 / 100;

        // Sizes use the whole-screen display metrics with integer math, e.g. 1080 × 2400 pixels
        // gives 1080 × 85 / 100 = 918 wide and 2400 × 50 / 100 = 1200 tall.
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        // Make the dialog background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Set cancelable to false
        dialog.setCancelable(false);

        // Show the dialog
        dialog.show();

        String heading = StringDecryptor.a(-196652679927623L) + ticketId;
        String ticket_id_text = StringDecryptor.a(-196717104437063L);
        String more_details = StringDecryptor.a(-196845953455943L);

        // Access views from the custom layout
        TextView tvHeading = dialog.findViewById(R.id.tv_heading_custom);
        TextView tvTicketId = dialog.findViewById(R.id.ticket_id_custom);
        TextView moreDetailsText = dialog.findViewById(R.id.more_details);
        Button btnOk = dialog.findViewById(R.id.btn_ok_custom);

        // Set dialog title and message
        tvHeading.setText(ticket_id_text);
        // tvTicketId receives heading, which carries the ticket id, while tvHeading receives the
        // ticket_id_text value.
        tvTicketId.setText(heading);
        moreDetailsText.setText(more_details);

        // Handle OK button click
        btnOk.setOnClickListener(this::goToMainActivity);
    }

    /**
     * The dialog cannot be cancelled, so its OK button leads here: it starts MainActivity and
     * finishes this activity.
     */
    private void goToMainActivity(View view) {
        startActivity(new Intent(FeedbackActivity.this,MainActivity.class));
        finish();
    }

// initialize categories
    public final void initCategories() {
        // Fills categories with six listed values.
        categories = new ArrayList<>();
        categories.add(StringDecryptor.a(-191180891592519L));
        categories.add(StringDecryptor.a(-191228136232775L));
        categories.add(StringDecryptor.a(-191245316101959L));
        categories.add(StringDecryptor.a(-191271085905735L));
        categories.add(StringDecryptor.a(-191301150676807L));
        categories.add(StringDecryptor.a(-191322625513287L));
    }

// update fields for User type
    public final void updateFieldsForUserType(String userType) {

        // Four user types need bus details: they show busDataLayout, move the forced keyboard to
        // the bus number and set routeSelected. Any other type hides that layout, focuses the
        // description and clears routeSelected. The keyboard is hidden from both inputs first so
        // it is shown again on the right field.
        if (userType.equalsIgnoreCase(StringDecryptor.a(-196029909669703L)) ||
                userType.equalsIgnoreCase(StringDecryptor.a(-196059974440775L)) ||
                userType.equalsIgnoreCase(StringDecryptor.a(-196102924113735L)) ||
                userType.equalsIgnoreCase(StringDecryptor.a(-196137283852103L))) {

            busDataLayout.setVisibility(View.VISIBLE);

            hideKeyboard(busNumberInput);
            hideKeyboard(descriptionInput);

            showKeyboard(busNumberInput);

            routeSelected = true;
        }
        else {

            hideKeyboard(busNumberInput);
            hideKeyboard(descriptionInput);

            showKeyboard(descriptionInput);

            busDataLayout.setVisibility(View.GONE);

            routeSelected = false;
        }
    }

// Normalize a route name: upper-cased with one known token replaced.
    public final String normalizeRouteName(String originalRouteName){
        // The three tokens are tried in order and only the first found is replaced, with the whole
        // name upper-cased first. A name containing none is returned as passed in, not
        // upper-cased.
        if (originalRouteName.toUpperCase().contains(StringDecryptor.a(-196266132870983L))){
           originalRouteName = originalRouteName.toUpperCase().replace(StringDecryptor.a(-196279017772871L),StringDecryptor.a(-196291902674759L));
        }else if (originalRouteName.toUpperCase().contains(StringDecryptor.a(-196296197642055L))){
          originalRouteName = originalRouteName.toUpperCase().replace(StringDecryptor.a(-196317672478535L),StringDecryptor.a(-196339147315015L));
        }else if (originalRouteName.toUpperCase().contains(StringDecryptor.a(-196343442282311L))){
           originalRouteName = originalRouteName.toUpperCase().replace(StringDecryptor.a(-196356327184199L),StringDecryptor.a(-196369212086087L));
        }

        return originalRouteName;
    }

// Bus route suggestions.
    public final void loadRoutesAsync() {
        // Database work runs off the UI thread between open and close, and its results are applied
        // through runOnUiThread because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fetch routes from the database in the background
                databaseAccess.open();
                try {
                    routesMap = databaseAccess.getAllRoutes();
                } catch (RuntimeException e) {
                    routesMap = databaseAccess.getAllRoutes();
                } catch (Exception e) {
                    Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                }
                databaseAccess.close();

                // Once data is fetched, update the UI on the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Create route suggestions and populate the adapter
                        if (routesMap != null) {
                            // Each route yields the key [normalized name, raw name] and a
                            // four-item value list. routeSuggestions is not cleared first, so
                            // repeated loads overwrite equal keys.
                            for (Map.Entry<String, Pair<String, String>> entry : routesMap.entrySet()) {
                                String routeName = normalizeRouteName(entry.getKey());
                                List<String> routeData = new ArrayList<>();
                                routeData.add(entry.getValue().first + StringDecryptor.a(-176857175660359L));
                                routeData.add(entry.getValue().second);
                                routeData.add(entry.getKey());
                                routeData.add(StringDecryptor.a(-176865765594951L));

                                List<String> route = new ArrayList<>();
                                route.add(routeName);
                                route.add(entry.getKey());

                                routeSuggestions.put(route, routeData);
                            }

                            LocationRequestHandle adapter = new LocationRequestHandle(FeedbackActivity.this, R.layout.dropdown_routes, routeSuggestions, StringDecryptor.a(-176882945464135L));
                            // A threshold of 1 shows suggestions from the first typed character.
                            routeAutoComplete.setThreshold(1);
                            routeAutoComplete.setAdapter(adapter);
                            routeAutoComplete.setOnItemClickListener(routeClickListener);
                        }
                    }
                });
            }
        }).start(); // Start the thread
    }

// Listener event for Bus route suggestions.
    public final AdapterView.OnItemClickListener routeClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The keyboard is hidden before the box is swapped for the route label, so it does not
            // stay over the form.
            hideKeyboard(routeAutoComplete);
            // Get current list of route data based on current selected item
            List<String> currentItems = (List<String>) parent.getItemAtPosition(position);

            // Get route name from the list
            String routeName = currentItems.get(0);

            // Take the part after the separator without its first and last character
            String[] split = routeName.split(StringDecryptor.a(-152483236255559L));
            // The selected name is split on a separator and the second piece loses its first and
            // last characters, e.g. a piece "xABCy" yields "ABC". A name without the separator
            // makes split[1] throw, and a piece shorter than two characters makes substring throw.
            String filteredRouteName = String.valueOf(split[1]).substring(1);
            filteredRouteName = filteredRouteName.substring(0, filteredRouteName.length() - 1);

            // Set selected suggested route in auto complete view and hide auto completion view
            routeAutoComplete.setText(filteredRouteName);
            routeText.setText(filteredRouteName);
            routeAutoComplete.setVisibility(View.GONE);
            routeText.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.VISIBLE);
        }
    };

    public final void hideKeyboard(EditText inputText) {
        // Uses the input's window token, so the keyboard is hidden for the window that holds that
        // view.
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecryptor.a(-196154463721287L));
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onCreate(@NonNull Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        // Initialise UI objects.

        // TextView
        headingDetailsText = findViewById(R.id.tv_heading_details);
        verifiedText = findViewById(R.id.tv_verified);
        attachmentLabel = findViewById(R.id.tv_add_a_file);
        routeText = findViewById(R.id.tv_route);
        charCountText = findViewById(R.id.tv_char_count);

        //EditText
        nameInput = findViewById(R.id.et_name);
        mobileInput = findViewById(R.id.et_mobile_num);
        emailInput = findViewById(R.id.et_email);
        loginIdInput = findViewById(R.id.et_Login_id);
        passwordInput = findViewById(R.id.et_password);
        busNumberInput = findViewById(R.id.et_bus_num);
        descriptionInput = findViewById(R.id.et_desc);

        // ImageButton
        attachButton = findViewById(R.id.image_file);
        cancelImageButton = findViewById(R.id.cancel_image);

        // Layout
        personalDetailsLayout = findViewById(R.id.ll_personal_details);
        descriptionLayout = findViewById(R.id.ll_description);
        passengerLayout = findViewById(R.id.ll_passenger);
        officialLoginLayout = findViewById(R.id.ll_official_login);
        busDataLayout = findViewById(R.id.ll_bus_data);

        // Button
        submitButton = findViewById(R.id.btn_submit);
        loginButton = findViewById(R.id.btn_login);

        // ImageView
        backImage = findViewById(R.id.iv_back);
        closeImage = findViewById(R.id.iv_cross);
        personalCollapseIcon = findViewById(R.id.img_collapse_personal_details);
        descriptionCollapseIcon = findViewById(R.id.img_collapse_description);

        // RadioGroup
        userTypeGroup = findViewById(R.id.rg_user_type);

        // Value Layout
        redBusLayout = findViewById(R.id.rv_red_bus);
        greenBusLayout = findViewById(R.id.rv_green_bus);
        orangeBusLayout = findViewById(R.id.rv_orange_bus);
        blueBusLayout = findViewById(R.id.rv_blue_bus);
        lightBlueBusLayout = findViewById(R.id.rv_light_blue_bus);

        // RadioButton
        RadioButton seniorOfficial = findViewById(R.id.rb_senior_official);
        RadioButton passengerButton = findViewById(R.id.rb_passenger);
        RadioButton busMarshallButton = findViewById(R.id.rb_bus_marshall);

        // ProgressBar
        officialsProgress = findViewById(R.id.pb_officials_login);

        // AutoCompleteTextView
        routeAutoComplete = findViewById(R.id.auto_complete_routes);

        // Spinner
        Spinner spinner = (Spinner) findViewById(R.id.spinner_bus_num_prefix);

        // TextView
        TextView dateText = findViewById(R.id.tv_date);
        TextView timeText = findViewById(R.id.tv_time);

        // RadioGroup
        firstRadioGroup = findViewById(R.id.rg_1);
        secondRadioGroup = findViewById(R.id.rg_2);
        thirdRadioGroup = findViewById(R.id.rg_3);

        // Retrieve values from preferences.

        preferences = getApplicationContext().getSharedPreferences(StringDecryptor.a(-190635430745927L), Context.MODE_PRIVATE);

        // Saved personal details prefill the form; the second argument of each call is the value
        // used when nothing is saved yet.
        name = preferences.getString(StringDecryptor.a(-190721330091847L), StringDecryptor.a(-190742804928327L));
        email = preferences.getString(StringDecryptor.a(-190747099895623L), StringDecryptor.a(-190772869699399L));
        mobile = preferences.getString(StringDecryptor.a(-190777164666695L), StringDecryptor.a(-190807229437767L));

        String combinedPrefixesString = preferences.getString(StringDecryptor.a(-190811524405063L), StringDecryptor.a(-190888833816391L));

        // The saved prefix list is one string split on a separator into spinner entries.
        // onItemSelected reads busPrefix from this same list by position, so it must back the
        // adapter unchanged.
        prefixes = new ArrayList<>(Arrays.asList(combinedPrefixesString.split(StringDecryptor.a(-191026272769863L))));

        spinner.setOnItemSelectedListener(this);

        // Started early so a fix may arrive before submit; only createTicket reads the result.
        requestLocationUpdates();

        nameInput.setText(name);
        emailInput.setText(email);
        mobileInput.setText(mobile);

        // A prefilled mobile number drops the field's background.
        if (mobileInput.getText() != null && !mobileInput.getText().toString().isEmpty()) {
            mobileInput.setBackgroundResource(android.R.color.transparent);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, prefixes);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        // Routes in database.
        databaseAccess = DatabaseAccess.getInstance(this, DatabaseType.PRIMARY);
        // databaseAccess must be assigned before this call, because the worker thread opens it
        // right away.
        loadRoutesAsync();

        //Initialises media picker.
        mediaPicker = new MediaAttachmentHandler( this, FeedbackActivity.this, this);

        backImage.setOnClickListener(this::onBackClicked);

        // Initialise loading messages.
        initLoadingMessages();

        // Collapse personal details when they are already saved
        if (!name.isEmpty() && !email.isEmpty() && !mobile.isEmpty()) {
            // true marks the hidden state for togglePersonalDetails, so the first tap on the icon
            // shows the section.
            personalExpanded = true;
            personalDetailsLayout.setVisibility(View.GONE);
            personalCollapseIcon.setRotation(90f);
        }
        else {
            personalExpanded = false;
            personalCollapseIcon.setRotation(-90f);
            personalDetailsLayout.setVisibility(View.VISIBLE);
        }
        personalCollapseIcon.setOnClickListener(this::togglePersonalDetails);

        // The description layout stays as inflated, so with the flag false the first tap on its
        // icon hides it.
        descriptionExpanded = false;
        descriptionCollapseIcon.setOnClickListener(this::toggleDescription);

        loginButton.setVisibility(View.GONE);
        attachButton.setOnClickListener(this::onAttachClicked);
        // Get the current day, month, year, hour, and minute from the calendar
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Kept one-based here, matching how showDatePicker and createTicket treat month.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // Both labels start at the activity's creation time through the shared twoDigitFormat.
        dateText.setText(StringDecryptor.a(-191034862704455L) + twoDigitFormat.format(day) + StringDecryptor.a(-191064927475527L) + twoDigitFormat.format(month) +  StringDecryptor.a(-191073517410119L) + year);
        timeText.setText(StringDecryptor.a(-191082107344711L) + twoDigitFormat.format(hour) +  StringDecryptor.a(-191112172115783L) + twoDigitFormat.format(minute));
        dateText.setOnClickListener(dateView -> showDatePicker(dateText, dateView));
        timeText.setOnClickListener(timeView -> showTimePicker(timeText, timeView));
        cancelImageButton.setOnClickListener(this::removeAttachment);
        submitButton.setOnClickListener(this::onSubmitClicked);
        userTypeGroup.setOnCheckedChangeListener(this::onUserTypeChanged);
        redBusLayout.setOnClickListener(this::onRedBusClicked);
        greenBusLayout.setOnClickListener(this::onGreenBusClicked);
        orangeBusLayout.setOnClickListener(this::onOrangeBusClicked);
        blueBusLayout.setOnClickListener(this::onBlueBusClicked);
        lightBlueBusLayout.setOnClickListener(this::onLightBlueBusClicked);
        // An email containing either listed value is treated as an official login: the other two
        // roles hide and the login id is prefilled; otherwise the passenger role is checked.
        // setChecked fires onUserTypeChanged, registered above, so userRole and the visible
        // layouts update now.
        if (email.contains(StringDecryptor.a(-191120762050375L)) || email.contains(StringDecryptor.a(-191150826821447L))) {
            passengerButton.setVisibility(View.GONE);
            busMarshallButton.setVisibility(View.GONE);
            seniorOfficial.setChecked(true);
            loginIdInput.setText(email);
        } else {
            passengerButton.setVisibility(View.VISIBLE);
            busMarshallButton.setVisibility(View.VISIBLE);
            passengerButton.setChecked(true);
        }
        // The three group listeners are set after the role preselection, so that preselection does
        // not change userType.
        firstRadioGroup.setOnCheckedChangeListener(this::onFirstGroupChecked);
        secondRadioGroup.setOnCheckedChangeListener(this::onSecondGroupChecked);
        thirdRadioGroup.setOnCheckedChangeListener(this::onThirdGroupChecked);

        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length and the limit around a separator, e.g. 42 typed
                // characters show 42 and 500.
                charCountText.setText(s.length() + StringDecryptor.a(-140203924756295L) + maxDescriptionLength);
            }
        });

        closeImage.setOnClickListener(this::onClearRouteClicked);

    }

    @Override
    public void onResponse(int progress) {
    }

    @Override
    public void onDestroy() {
        // Stops the timer and closes any progress dialog so neither outlives the activity.
        dismissProgress();

        super.onDestroy();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onProcessingStarted()  {

    }

// On image compressed handling attachments.
    @Override
    public void onFileProcessed(String filePath, boolean isImage, boolean isFile, boolean isCompressed, String compressedImagePath) {
        // Only a compressed result is accepted; anything else clears attachmentPath without
        // touching the label or buttons.
        if (isCompressed) {
           File file = new File(filePath);

            // 8,000,000 bytes is about 7.6 MiB. File.length() gives 0 for a missing file, so such
            // a file passes this check.
            if(file.length() > 8000000) {
                Toast.makeText(this, StringDecryptor.a(-197172370970439L), Toast.LENGTH_SHORT).show();
                return;
            }
            // Set before the name check and cleared again if that check fails.
            attachmentPath = filePath;

            // The file name must contain one of fourteen listed values; otherwise the attachment
            // UI goes back to its empty state.
            if (!file.getName().contains(StringDecryptor.a(-197241090447175L)) && !file.getName().contains(StringDecryptor.a(-197258270316359L)) && !file.getName().contains(StringDecryptor.a(-197275450185543L))&& !file.getName().contains(StringDecryptor.a(-197292630054727L))&& !file.getName().contains(StringDecryptor.a(-197309809923911L))&& !file.getName().contains(StringDecryptor.a(-197331284760391L)) && !file.getName().contains(StringDecryptor.a(-197352759596871L))&& !file.getName().contains(StringDecryptor.a(-197369939466055L))&& !file.getName().contains(StringDecryptor.a(-197387119335239L)) && !file.getName().contains(StringDecryptor.a(-197404299204423L)) && !file.getName().contains(StringDecryptor.a(-197421479073607L)) && !file.getName().contains(StringDecryptor.a(-197442953910087L)) && !file.getName().contains(StringDecryptor.a(-197464428746567L)) && !file.getName().contains(StringDecryptor.a(-197481608615751L))) {
               Toast.makeText(this, StringDecryptor.a(-197498788484935L), Toast.LENGTH_SHORT).show();
               attachmentPath = null;
               attachmentLabel.setText(StringDecryptor.a(-197580392863559L));
               attachmentLabel.setPadding(50,0,0,0);
               attachButton.setVisibility(View.VISIBLE);
               cancelImageButton.setVisibility(View.GONE);
                return;
            }
            attachButton.setVisibility(View.GONE);
            attachmentLabel.setText(file.getName());
            attachmentLabel.setPadding(0,25,0,25);
            cancelImageButton.setVisibility(View.VISIBLE);
        } else {
            attachmentPath = null;
        }
    }

    @Override
    public void onFilesProcessed(ArrayList<String> arrayList, boolean isCompressed, String onlyImagesEncodedBase64) {

    }

// Response for Choose photo and file.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this activity's picker code with a successful result and a non-null URI.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {

            // The URI string must contain one of fourteen listed values; otherwise both attachment
            // fields are cleared and nothing is processed.
            if(!data.getData().toString().contains(StringDecryptor.a(-195630477711175L)) && !data.getData().toString().contains(StringDecryptor.a(-195651952547655L)) && !data.getData().toString().contains(StringDecryptor.a(-195673427384135L)) && !data.getData().toString().contains(StringDecryptor.a(-195694902220615L)) && !data.getData().toString().contains(StringDecryptor.a(-195716377057095L)) && !data.getData().toString().contains(StringDecryptor.a(-195742146860871L)) && !data.getData().toString().contains(StringDecryptor.a(-195767916664647L))&& !data.getData().toString().contains(StringDecryptor.a(-195789391501127L))&& !data.getData().toString().contains(StringDecryptor.a(-195810866337607L))&& !data.getData().toString().contains(StringDecryptor.a(-195832341174087L))&& !data.getData().toString().contains(StringDecryptor.a(-195853816010567L))&& !data.getData().toString().contains(StringDecryptor.a(-195875290847047L)) && !data.getData().toString().contains(StringDecryptor.a(-195896765683527L)) && !data.getData().toString().contains(StringDecryptor.a(-195922535487303L))) {
                Toast.makeText(this, StringDecryptor.a(-195948305291079L), Toast.LENGTH_SHORT).show();
                attachmentUri = null;
                attachmentPath = null;
                return;
            }
            attachmentUri = data.getData();
            // mediaPicker processes the URI for this API level and reports back through
            // onFileProcessed.
            mediaPicker.processImage(attachmentUri,Build.VERSION.SDK_INT);
        }
    }

// Handle the dropdown data(Bus number prefix).
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // position indexes prefixes, the same list that backs this spinner's adapter.
        if (parent.getId() == R.id.spinner_bus_num_prefix) {
            busPrefix = prefixes.get(position);
        }

    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Writes the same field as locationCallback, so whichever source reports last wins.
        this.location = location;
    }

    @Override
    public void onLocationChanged(@NonNull List<Location> locations) {
    }

    @Override
    public void onFlushComplete(int requestCode) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // locationClient stays null when requestLocationUpdates found both permissions denied, so
        // there is nothing to remove then.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * With setNumUpdates(1) this runs at most once per request; it replaces location with the
     * result's last fix.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // it is a call back when we requesting new location coordinates.

            location = locationResult.getLastLocation();
        }
    };
}
