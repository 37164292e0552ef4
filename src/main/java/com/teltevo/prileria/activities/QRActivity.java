/*
 * Validates a ticket code from either a camera QR scan or a manual entry made of a selected type
 * plus four single-character fields in a bottom sheet. Each entry path fills scannedData or
 * validationCode, sets flowMode and calls startValidationWithDialog, which shows a progress
 * dialog, starts a 15-second timeout and observes TicketModel.validate. Depending on validateMode,
 * the response goes to handleValidateResponse or handleAgencyResponse; on success each opens the
 * next activity and finishes, and on failure each shows a toast. Location flows from the fused
 * provider into lastLocation and mockLocation, and onCreate and the permission callback start the
 * scanner only once both location permissions are granted. Intent extras read in onCreate set the
 * modes and tags forwarded to the next screen.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ticket_v4.NewValidate;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.core.app.ActivityCompat;
import com.prileria.secure.StringDecryptor;
import com.google.zxing.Result;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.prileria.secure.FieldKeyListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.location.LocationCallback;
import com.prileria.secure.FieldTextWatcher;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

//------------------------------------------------------------------------------------------------//

public class QRActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    public static final int PERMISSION_REQUEST = 123;
    /**
     * Static, so it outlives this instance; set true just before handleValidateResponse starts
     * PassFormActivity, and onResume restarts the camera only when both it and scanEnabled are
     * true. Nothing in this class sets it back to false.
     */
    public static boolean resumeScan;
    /**
     * Assigned in onCreate; toggleKeyboard does nothing while it is still null, whereas
     * hideKeyboard looks up its own manager on each call.
     */
    public static InputMethodManager inputManager;
    /**
     * On a successful validate response it is cleared and then refilled with latitude then
     * longitude from mockLocation, so it never holds more than those two values; it is sent as an
     * intent extra by both response handlers.
     */
    public final ArrayList<Double> coordinates = new ArrayList<>();
    /**
     * Filled with six decrypted entries in onCreate, where they back an ArrayAdapter.
     */
    public final List<String> spinnerItems = new ArrayList<>();
    /**
     * Receives the single update requested by startLocationRequest and copies its coordinates into
     * mockLocation only; lastLocation is not changed here, so the coordinates string built at
     * validation time still depends on fetchLocation.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            mockLocation.setLatitude(location.getLatitude());
            mockLocation.setLongitude(location.getLongitude());
        }
    };
    public boolean scanPaused = false;
    /**
     * Read from the extras (default true); together with resumeScan it gates restarting the camera
     * in onResume.
     */
    public boolean scanEnabled = true;
    /**
     * Last response seen by handleAgencyResponse; the whole object is forwarded as an extra to
     * NewValueActivity.
     */
    public NewValidate validateResponse;
    /**
     * Records whether the sheet last settled expanded (true) or collapsed (false); the sheet
     * callback uses it to send a half-expanded sheet to the opposite state.
     */
    public boolean sheetExpanded;
    public BottomSheetBehavior bottomSheet;
    /**
     * The four single-character fields that follow the type prefix in a manual code; the text
     * watchers and key listeners set up in onCreate link them in order 1 to 4.
     */
    public EditText editNum1;
    public EditText editNum2;
    public EditText editNum3;
    public EditText editNum4;
    /**
     * Two radio groups offering the type prefix; each group's listener clears the other group, so
     * at most one is checked.
     */
    public RadioGroup rgDl;
    public RadioGroup rgEl;
    /**
     * Read from the extras, replaced in onCreate by a stored preference value when it equals a
     * decrypted sentinel, and later forwarded to NewValueActivity.
     */
    public String sourceTag;
    public Boolean extraFlag;
    public Boolean autoLoad = true;
    /**
     * Boxed and null until requestLocationPermission runs in onCreate; onCreate and fetchLocation
     * unbox it, so that call must come first.
     */
    public Boolean hasLocationPermission;
    public TicketModel ticketModel;
    public String passType;
    /**
     * Chosen from the extras; startValidationWithDialog compares it with a decrypted constant to
     * decide which response handler runs.
     */
    public String validateMode;
    public String modeTag;
    /**
     * Type prefix of the manual code; the radio listeners set it from the checked button's text or
     * reset it to a decrypted value, and checkAndSubmit will not submit while it equals its own
     * decrypted constant.
     */
    public String selectedType = StringDecryptor.decrypt(-176990319646535L);
    /**
     * Code sent to TicketModel.validate next to scannedData: a scan sets it to null, the rgDl path
     * and checkAndSubmit build it, and a successful validate response overwrites it with the bus
     * registration number.
     */
    public String validationCode;
    public ZXingScannerView scannerView;
    public Bundle bundleExtras;
    /**
     * Set true by the first scan and not cleared in this class; while true, the radio listeners
     * and the fourth field's watcher do not submit, so writing scanned characters into the fields
     * does not start a second validation.
     */
    public boolean scanResultMode = false;
    /**
     * Forwarded to the next activity; every path that starts validation (scan, checkAndSubmit and
     * both runnables) first stores its own decrypted value here.
     */
    public String flowMode = StringDecryptor.decrypt(-176994614613831L);
    public String scannedData;
    public String agency;
    public Boolean focusOnNum1 = false;
    public FusedLocationProviderClient locationClient;
    public ProgressDialog progressDialog;
    public boolean dlRadioChecked = false;
    public boolean elRadioChecked = false;
    //------------------------------------------------------------------------------------------------//
    public CountDownTimer timeoutTimer;
    /**
     * Set only from the fused provider's last known fix; startValidationWithDialog builds the
     * coordinates string from it and sends null coordinates while it is null.
     */
    public Location lastLocation;
    /**
     * Created in onCreate with a decrypted provider name, so a new Location reads 0.0, 0.0 until
     * fetchLocation or locationCallback writes a fix into it; a successful validate response reads
     * it.
     */
    public Location mockLocation;
    public Intent intent;
    public ImageButton torchOffButton;
    public ImageButton torchOnButton;
    public SharedPreferences.Editor prefsEditor;

    /**
     * These static helpers let the anonymous callbacks and the two Runnable classes read or change
     * state on a given activity instance.
     */
    public static Location getMockLocation(QRActivity activity) {
        return activity.mockLocation;
    }

    public static ProgressDialog getProgressDialog(QRActivity activity) {
        return activity.progressDialog;
    }

    public static EditText getEditNum1(QRActivity activity) {
        return activity.editNum1;
    }

    public static boolean isSheetExpanded(QRActivity activity) {
        return activity.sheetExpanded;
    }

    public static Location getLastLocation(QRActivity activity) {
        return activity.lastLocation;
    }

    public static boolean isScanResultMode(QRActivity activity) {
        return activity.scanResultMode;
    }

    public static void setSheetExpanded(QRActivity activity, boolean expanded) {
        activity.sheetExpanded = expanded;
    }

    public static void setLastLocation(QRActivity activity, Location location) {
        activity.lastLocation = location;
    }

    public static void setFlowMode(QRActivity activity, String mode) {
        activity.flowMode = mode;
    }

    /**
     * Called by the fourth field's text watcher each time a single character is typed outside scan
     * result mode.
     */
    public static void autoSubmit(QRActivity activity) {
        activity.checkAndSubmit();
    }

    public static void startLocationUpdates(QRActivity activity) {
        activity.startLocationRequest();
    }

    /**
     * Entry point used by ValidateRunnable and ManualValidateRunnable after they set flowMode.
     */
    public static void startValidation(QRActivity activity) {
        activity.startValidationWithDialog();
    }

    public static void closeKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Goes through toggleKeyboard, which toggles the soft input with SHOW_FORCED, so a keyboard
     * that is already shown gets hidden instead.
     */
    public static void showKeyboard(Activity activity) {
        toggleKeyboard(activity);
    }

    //------------------------------------------------------------------------------------------------//

    private void restartValidation() {
        // Runs 200 ms after checkAndSubmit has built validationCode; flowMode gets this path's
        // decrypted value before the request starts.
        flowMode = StringDecryptor.decrypt(-181392661124935L);
        startValidationWithDialog();
    }
    //------------------------------------------------------------------------------------------------//

    private void turnFlashOff(View view) {
        // The two torch buttons swap visibility so that only the button for the opposite action is
        // shown.
        torchOnButton.setVisibility(View.VISIBLE);
        torchOffButton.setVisibility(View.GONE);
        scannerView.setFlash(false);
    }

    private void turnFlashOn(View view) {
        torchOffButton.setVisibility(View.VISIBLE);
        torchOnButton.setVisibility(View.GONE);
        scannerView.setFlash(true);
    }

    private void refocusEmptyField(View view, boolean hasFocus) {
        // When the fourth field gains focus while it equals a decrypted constant, focus moves to
        // the first of fields 3, 2 and 1, checked in that order, that also equals its constant; if
        // none does, focus stays.
        if (hasFocus && editNum4.getText().toString().trim().equalsIgnoreCase(StringDecryptor.decrypt(-181401251059527L))) {
            if (editNum3.getText().toString().trim().equalsIgnoreCase(StringDecryptor.decrypt(-181405546026823L))) {
                editNum3.requestFocus();
            } else if (editNum2.getText().toString().trim().equalsIgnoreCase(StringDecryptor.decrypt(-181409840994119L))) {
                editNum2.requestFocus();
            } else if (editNum1.getText().toString().trim().equalsIgnoreCase(StringDecryptor.decrypt(-181414135961415L))) {
                editNum1.requestFocus();
            }
        }
    }

    //------------------------------------------------------------------------------------------------//

    private void onDlTypeSelected(RadioGroup radioGroup, int i) {
        // setFitToContents(false) is needed for the 120-pixel expanded offset to apply; the sheet
        // then expands to that offset from the top.
        bottomSheet.setFitToContents(false);
        bottomSheet.setExpandedOffset(120);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // clearCheck re-enters onElTypeSelected with id -1, and that call sets elRadioChecked back
        // to true, so the flag is reset only after clearCheck returns.
        if (elRadioChecked && rgEl.getCheckedRadioButtonId() != -1) {
            rgEl.clearCheck();
            elRadioChecked = false;
        }
        // When this listener runs with id -1 (its own group cleared), radioButton is null; it is
        // read only when a button is actually checked.
        RadioButton radioButton = findViewById(i);
        int checkedRadioButtonId = rgDl.getCheckedRadioButtonId();
        dlRadioChecked = true;
        // A code is built only for a real selection outside scan result mode, and only when all
        // four fields differ from their decrypted constants; for example, a button labelled A with
        // fields 1, 2, 3 and 4 gives validationCode A1234.
        if (checkedRadioButtonId != -1 && !scanResultMode) {
            selectedType = String.valueOf(radioButton.getText());
            if (!editNum1.getText().toString().trim().equals(StringDecryptor.decrypt(-181461380601671L))
                    && !editNum2.getText().toString().trim().equals(StringDecryptor.decrypt(-181465675568967L))
                    && !editNum3.getText().toString().trim().equals(StringDecryptor.decrypt(-181469970536263L))
                    && !editNum4.getText().toString().trim().equals(StringDecryptor.decrypt(-181474265503559L))) {
                StringBuilder sb = new StringBuilder();
                sb.append(selectedType);
                sb.append(editNum1.getText().toString().trim());
                sb.append(editNum2.getText().toString().trim());
                sb.append(editNum3.getText().toString().trim());
                sb.append(editNum4.getText().toString().trim());
                validationCode = sb.toString();
                hideKeyboard(this);
                // ValidateRunnable runs 200 ms later on this thread's looper, after the keyboard
                // has been asked to hide.
                new Handler().postDelayed(new ValidateRunnable(this), 200);
                return;
            }
            // With fields still missing, selectedType keeps the button text, so checkAndSubmit can
            // finish the code once the fourth field is typed.
            return;
        }
        // Reached for a cleared group (id -1) or in scan result mode; selectedType is reset to a
        // decrypted value.
        selectedType = StringDecryptor.decrypt(-181478560470855L);
    }

    private void onElTypeSelected(RadioGroup radioGroup, int i) {
        // Unlike the rgDl listener, the sheet expansion here is wrapped, so an exception from the
        // behaviour is printed and the selection is still handled.
        try {
            bottomSheet.setFitToContents(false);
            bottomSheet.setExpandedOffset(120);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing rgDl re-enters onDlTypeSelected with id -1 and sets dlRadioChecked again, so
        // the flag is reset after clearCheck returns.
        if (dlRadioChecked && rgDl.getCheckedRadioButtonId() != -1) {
            rgDl.clearCheck();
            dlRadioChecked = false;
        }
        RadioButton radioButton = findViewById(i);
        int checkedRadioButtonId = rgEl.getCheckedRadioButtonId();
        elRadioChecked = true;
        if (checkedRadioButtonId != -1 && !scanResultMode) {
            selectedType = String.valueOf(radioButton.getText());
            if (!editNum1.getText().toString().trim().equals(StringDecryptor.decrypt(-181439905765191L))
                    && !editNum2.getText().toString().trim().equals(StringDecryptor.decrypt(-181444200732487L))
                    && !editNum3.getText().toString().trim().equals(StringDecryptor.decrypt(-181448495699783L))
                    && !editNum4.getText().toString().trim().equals(StringDecryptor.decrypt(-181452790667079L))) {
                StringBuilder sb = new StringBuilder();
                sb.append(selectedType);
                sb.append(editNum1.getText().toString().trim());
                sb.append(editNum2.getText().toString().trim());
                sb.append(editNum3.getText().toString().trim());
                sb.append(editNum4.getText().toString().trim());
                // Unlike the rgDl path, the joined code is stored in scannedData rather than
                // validationCode, and ManualValidateRunnable sends it 200 ms later.
                scannedData = sb.toString();
                hideKeyboard(this);
                new Handler().postDelayed(new ManualValidateRunnable(this), 200);
                return;
            }
            return;
        }
        selectedType = StringDecryptor.decrypt(-181457085634375L);
    }

    private void onCloseClicked(View view) {
        // Goes through onBackPressed, so an expanded sheet is collapsed first rather than the
        // screen being closed.
        onBackPressed();
    }

    //------------------------------------------------------------------------------------------------//

    private void focusFirstField() {
        editNum1.requestFocus();
    }

    private void onFirstFieldClicked(View view) {
        bottomSheet.setFitToContents(false);
        bottomSheet.setExpandedOffset(120);
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Focus on the first field is requested 200 ms after the sheet is asked to expand.
        new Handler().postDelayed(() -> QRActivity.this.focusFirstField(), 200);
    }

    private void onFirstFieldFocus(View view, boolean hasFocus) {
        // Gaining focus expands the sheet just as a click does; losing focus only clears
        // focusOnNum1.
        if (hasFocus) {
            focusOnNum1 = true;
            bottomSheet.setFitToContents(false);
            bottomSheet.setExpandedOffset(120);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            return;
        }
        focusOnNum1 = false;
    }

    private void onSecondFieldFocus(View view, boolean hasFocus) {
        // Focus on the second field goes back to the first when both fields equal their decrypted
        // constants.
        if (hasFocus && editNum2.getText().toString().trim().equalsIgnoreCase(StringDecryptor.decrypt(-181431315830599L))
                && editNum1.getText().toString().trim().equalsIgnoreCase(StringDecryptor.decrypt(-181435610797895L))) {
            editNum1.requestFocus();
        }
    }

    private void onThirdFieldFocus(View view, boolean hasFocus) {
        // Focus on the third field, while it equals its constant, moves to field 2 if that also
        // equals its constant, and otherwise to field 1 if field 1 does.
        if (hasFocus && editNum3.getText().toString().trim().equalsIgnoreCase(StringDecryptor.decrypt(-181418430928711L))) {
            if (editNum2.getText().toString().trim().equalsIgnoreCase(StringDecryptor.decrypt(-181422725896007L))) {
                editNum2.requestFocus();
            } else if (editNum1.getText().toString().trim().equalsIgnoreCase(StringDecryptor.decrypt(-181427020863303L))) {
                editNum1.requestFocus();
            }
        }
    }

    //------------------------------------------------------------------------------------------------//

    private void handleValidateResponse(NewValidate newValidate) {
        // The timeout is stopped first so its onFinish cannot dismiss the dialog and back out
        // while this response is handled.
        cancelTimeout();
        String message;
        if (newValidate != null) {
            message = newValidate.getMessage();
            String description = newValidate.getDescription();
            // A message equal to the decrypted constant, ignoring case, counts as success; any
            // other message shows the response's description instead.
            if (message.equalsIgnoreCase(StringDecryptor.decrypt(-181087718446919L))) {
                // Coordinates are rebuilt from mockLocation, so they are 0.0 and 0.0 if no fix has
                // arrived yet.
                coordinates.clear();
                coordinates.add(mockLocation.getLatitude());
                coordinates.add(mockLocation.getLongitude());
                // The bus registration number from the response replaces the submitted code in the
                // extras sent to PassFormActivity.
                validationCode = newValidate.getData().getBus().getBusRegNum();
                intent = new Intent(QRActivity.this, PassFormActivity.class);
                intent.putExtra(StringDecryptor.decrypt(-181122078185287L), flowMode);
                intent.putExtra(StringDecryptor.decrypt(-181182207727431L), validationCode);
                intent.putExtra(StringDecryptor.decrypt(-181229452367687L), coordinates);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Lets onResume restart the camera when this screen is shown again, provided
                // scanEnabled is true.
                resumeScan = true;
                cancelTimeout();
                startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving PassFormActivity
                // does not return here.
                finish();
                return;
            }
            Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
            if (this.progressDialog == null) {
                return;
            }
        } else {
            // A null response counts as a failure and shows a fixed decrypted message.
            Toast.makeText(this, StringDecryptor.decrypt(-181285286942535L), Toast.LENGTH_SHORT).show();
            if (this.progressDialog == null) {
                return;
            }
        }
        // Both failure paths end here; the screen stays open, so another scan or entry can be
        // tried.
        this.progressDialog.dismiss();
    }

    /**
     * Used when validateMode does not match the constant; coordinatesString is the text built when
     * the request started, captured by the observer lambda.
     */
    private void handleAgencyResponse(String coordinatesString, NewValidate newValidate) {
        cancelTimeout();
        this.validateResponse = newValidate;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast toast;
        if (newValidate != null) {
            String message = newValidate.getMessage();
            String description = newValidate.getDescription();
            if (message.equalsIgnoreCase(StringDecryptor.decrypt(-180323214268231L))) {
                agency = newValidate.getData().getBus().getAgency();
                // The route long name is sent even when it is null, with this flag telling
                // NewValueActivity whether it is present.
                boolean hasRouteLongName = newValidate.getData().getRoute().getRoute_long_name() != null;
                // The AC value from the response is compared with a decrypted constant, ignoring
                // case, to give a boolean extra.
                boolean isAc = newValidate.getData().getBus().getIsAc().equalsIgnoreCase(StringDecryptor.decrypt(-180357574006599L));
                validationCode = newValidate.getData().getBus().getBusRegNum();
                // The agency is stored in preferences; if commit reports failure, apply queues an
                // asynchronous write as a second attempt.
                prefsEditor.putString(StringDecryptor.decrypt(-180370458908487L), agency);
                if (!prefsEditor.commit()) {
                    prefsEditor.apply();
                }
                Intent intent = new Intent(this, NewValueActivity.class);
                intent.putExtra(StringDecryptor.decrypt(-180413408581447L), validationCode);
                intent.putExtra(StringDecryptor.decrypt(-180460653221703L), coordinatesString);
                intent.putExtra(StringDecryptor.decrypt(-180533667665735L), coordinates);
                intent.putExtra(StringDecryptor.decrypt(-180589502240583L), newValidate.getData().getRoute().getRoute_long_name());
                intent.putExtra(StringDecryptor.decrypt(-180658221717319L), isAc);
                intent.putExtra(StringDecryptor.decrypt(-180683991521095L), hasRouteLongName);
                intent.putExtra(StringDecryptor.decrypt(-180735531128647L), autoLoad);
                intent.putExtra(StringDecryptor.decrypt(-180787070736199L), sourceTag);
                intent.putExtra(StringDecryptor.decrypt(-180830020409159L), modeTag);
                // The agency goes out lower-cased, unlike the copy just stored in preferences.
                intent.putExtra(StringDecryptor.decrypt(-180868675114823L), agency.toLowerCase());
                intent.putExtra(StringDecryptor.decrypt(-180898739885895L), validateResponse);
                intent.putExtra(StringDecryptor.decrypt(-180967459362631L), flowMode);
                startActivity(intent);
                finish();
                return;
            }
            // On a non-success message, a preference flag is set false and the fields and
            // scannedData are reset to decrypted constants before the description is shown.
            prefsEditor.putBoolean(StringDecryptor.decrypt(-181027588904775L), false);
            editNum1.setText(StringDecryptor.decrypt(-181066243610439L));
            editNum2.setText(StringDecryptor.decrypt(-181070538577735L));
            editNum3.setText(StringDecryptor.decrypt(-181074833545031L));
            editNum4.setText(StringDecryptor.decrypt(-181079128512327L));
            scannedData = StringDecryptor.decrypt(-181083423479623L);
            // While commit keeps returning false it is retried up to 10 more times, so at most 11
            // synchronous writes are attempted.
            boolean commit = prefsEditor.commit();
            int i = 0;
            while (i < 10 && !commit) {
                commit = prefsEditor.commit();
                i++;
            }
            toast = Toast.makeText(this, description, Toast.LENGTH_SHORT);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // With no response, isNetworkAvailable chooses between the network_error text (no
            // connection) and the fetch_problem text.
            toast = Toast.makeText(this, isNetworkAvailable() ? getResources().getString(R.string.fetch_problem) : getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
        toast.show();
        // Unlike handleValidateResponse, both failure paths end with onBackPressed, which
        // collapses an expanded sheet or otherwise leaves the screen.
        onBackPressed();
    }
    //------------------------------------------------------------------------------------------------//


    public static void toggleKeyboard(Activity activity) {
        // A new View stands in when nothing has focus, so a window token can still be requested
        // without a null focus view.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        if (inputManager != null) {
            inputManager.toggleSoftInputFromWindow(currentFocus.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // The input method service is looked up on each call, so this works without the static
        // inputManager being set.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(StringDecryptor.decrypt(-177003204548423L));
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public static BottomSheetBehavior getBottomSheet(QRActivity activity) {
        return activity.bottomSheet;
    }

    /**
     * Builds the code from the selected type and the four entered digits and submits it once all are filled in.
     */
    public final void checkAndSubmit() {
        String digit1 = editNum1.getText().toString().trim();
        String digit2 = editNum2.getText().toString().trim();
        String digit3 = editNum3.getText().toString().trim();
        String digit4 = editNum4.getText().toString().trim();
        // Submission stops silently while the type or any field still equals its decrypted
        // constant; the fourth field's watcher calls this on each typed character, so it tries
        // again as entry completes.
        if (selectedType.equalsIgnoreCase(StringDecryptor.decrypt(-177819248334663L))
                || digit1.equalsIgnoreCase(StringDecryptor.decrypt(-177823543301959L))
                || digit2.equalsIgnoreCase(StringDecryptor.decrypt(-177827838269255L))
                || digit3.equalsIgnoreCase(StringDecryptor.decrypt(-177832133236551L))
                || digit4.equalsIgnoreCase(StringDecryptor.decrypt(-177836428203847L))) {
            return;
        }
        // For example, type B with 5, 0, 7 and 2 gives B5072; scannedData is set to null so the
        // request carries only the manual code.
        validationCode = selectedType + digit1 + digit2 + digit3 + digit4;
        scannedData = null;
        hideKeyboard(this);
        // restartValidation runs 200 ms later on this thread's looper, after the keyboard has been
        // asked to hide.
        new Handler().postDelayed(() -> QRActivity.this.restartValidation(), 200);
    }

    public void cancelTimeout() {
        // timeoutTimer is null before the first startTimeout; reading it once into a local keeps
        // the null check and the cancel on the same reference.
        CountDownTimer countDownTimer = timeoutTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void requestLocationPermission() {
        // Both decrypted permissions must be granted; if either is missing, both are requested
        // together and onRequestPermissionsResult takes over, otherwise the location fetch starts
        // at once.
        hasLocationPermission = ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-177960982255431L)) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-178132780947271L)) == PackageManager.PERMISSION_GRANTED;
        if (!hasLocationPermission) {
            ActivityCompat.requestPermissions(this, new String[]{StringDecryptor.decrypt(-178244450096967L), StringDecryptor.decrypt(-178416248788807L)}, PERMISSION_REQUEST);
        } else {
            fetchLocation();
        }
    }

    /**
     * For example, "aGk=" gives "hi". Input that cannot be decoded is
     * returned unchanged, and null comes back as null.
     */
    public final String decodeBase64(String encoded) {
        try {
            // Base64.DEFAULT accepts line breaks in the input; a null input throws inside decode
            // and, like malformed input, is caught, which is how the input comes back.
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return encoded;
        }
    }
    //------------------------------------------------------------------------------------------------//

    @SuppressLint("MissingPermission")
    public final void fetchLocation() {
        // The last known fix is used when there is one; only when the provider has none does a
        // one-shot high-accuracy request start, and that request fills mockLocation but not
        // lastLocation.
        if (hasLocationPermission) {
            locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if (task.isSuccessful()) {
                        lastLocation = task.getResult();
                        if (lastLocation != null) {
                            mockLocation.setLatitude(lastLocation.getLatitude());
                            mockLocation.setLongitude(lastLocation.getLongitude());
                        } else {
                            // lastLocation stays null on this branch, so validation started before
                            // a later successful fetch sends null coordinates.
                            startLocationUpdates(QRActivity.this);
                        }
                    } else {
                        // A failed task is answered with the please_turn_on_your_location toast
                        // and an activity started for a decrypted intent action.
                        Toast.makeText(
                                QRActivity.this,
                                QRActivity.this.getResources().getString(R.string.please_turn_on_your_location),
                                Toast.LENGTH_SHORT).show();
                        QRActivity.this.startActivity(new Intent(StringDecryptor.decrypt(-158758183475015L)));
                    }
                }
            });
        } else {
            // Without both permissions only a decrypted toast is shown and no location is
            // requested.
            Toast.makeText(this, StringDecryptor.decrypt(-179743393683271L), Toast.LENGTH_SHORT).show();
        }
    }

    public final boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable here.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(StringDecryptor.decrypt(-177905147680583L))).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    //------------------------------------------------------------------------------------------------//

    @Override
    public void handleResult(Result result) {
        // validationCode is cleared so the request carries only the scanned text; a null or empty
        // result keeps the previous scannedData.
        validationCode = null;
        String text = result.getText();
        if (text != null && !text.isEmpty()) {
            scannedData = text;
        }
        // Scan result mode is set before the fields are filled, so the fourth field's watcher does
        // not start a manual submission on top of this one.
        scanResultMode = true;
        flowMode = StringDecryptor.decrypt(-180018271590215L);
        fillFieldsFromData();
        startValidationWithDialog();
    }

    /**
     * A scan is valid only if it parses as a JSON object.
     */
    public Boolean isValidQrJson(String scannedData) {
        // Only whether the text parses as a JSON object is checked, and the parsed object is
        // discarded; a parse error also resets scannedData to a decrypted constant, while null
        // input only shows the toast.
        if (scannedData != null) {
            try {
                new JSONObject(scannedData);
                return true;
            } catch (JSONException ex) {
                System.out.println(ex.getMessage());
                this.scannedData = StringDecryptor.decrypt(-177840723171143L);
                Toast.makeText(this, getResources().getString(R.string.scan_valid_qr), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        Toast.makeText(this, getResources().getString(R.string.scan_valid_qr), Toast.LENGTH_SHORT).show();
        return false;
    }

    @SuppressLint("MissingPermission")
    public final void startLocationRequest() {
        // One high-accuracy update (setNumUpdates(1)) with 5 ms and 0 ms intervals; it is
        // delivered to locationCallback on the calling thread's Looper.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5L);
        locationRequest.setFastestInterval(0L);
        locationRequest.setNumUpdates(1);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    public final void fillFieldsFromData() {
        try {
            // Characters at indexes 5 to 8 go one per field; for example ABCDE1234 fills the
            // fields with 1, 2, 3 and 4. A null or shorter string throws, the exception is
            // printed, and the fields set before it keep their new text.
            editNum1.setText(String.valueOf(scannedData.charAt(5)));
            editNum2.setText(String.valueOf(scannedData.charAt(6)));
            editNum3.setText(String.valueOf(scannedData.charAt(7)));
            editNum4.setText(String.valueOf(scannedData.charAt(8)));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    public final void startScanner() {
        try {
            // The result handler is registered before the camera starts so handleResult receives
            // decodes; any failure shows a decrypted message and closes the screen.
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        } catch (Exception e) {
            Toast.makeText(this, StringDecryptor.decrypt(-179859357800263L), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void startTimeout() {
        // A 15 000 ms countdown with empty 1-second ticks; unless a response handler cancels it
        // first, onFinish dismisses the dialog, shows an error and backs out. Each call replaces
        // timeoutTimer, so cancelTimeout reaches only the most recent timer.
        timeoutTimer = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // isFinishing skips the toast and back navigation once the activity is already
                // closing, such as after a successful response called finish.
                if (QRActivity.this != null && !QRActivity.this.isFinishing()) {
                    Toast.makeText(QRActivity.this, QRActivity.this.getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                    QRActivity.this.onBackPressed();
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // An expanded sheet is collapsed and the keyboard hidden instead of leaving; only
        // otherwise does back reach the superclass, and any exception from it becomes a decrypted
        // toast.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            hideKeyboard(this);
            return;
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-180026861524807L), Toast.LENGTH_SHORT).show();
        }
    }

    //------------------------------------------------------------------------------------------------//


    @SuppressLint({"SourceLockedOrientationActivity", "CommitPrefEdits"})
    public void onCreate(Bundle bundle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        setContentView(R.layout.activity_qr);

        // Each extra has a default, and the no-extras branch assigns decrypted defaults to the
        // same fields, so later code can dereference sourceTag, modeTag and validateMode.
        bundleExtras = getIntent().getExtras();
        if (bundleExtras != null) {
            sourceTag = bundleExtras.getString(StringDecryptor.decrypt(-177059039123271L), StringDecryptor.decrypt(-177101988796231L));
            autoLoad = bundleExtras.getBoolean(StringDecryptor.decrypt(-177106283763527L), true);
            extraFlag = bundleExtras.getBoolean(StringDecryptor.decrypt(-177157823371079L), false);
            passType = bundleExtras.getString(StringDecryptor.decrypt(-177213657945927L), StringDecryptor.decrypt(-177260902586183L));
            modeTag = bundleExtras.getString(StringDecryptor.decrypt(-177265197553479L), StringDecryptor.decrypt(-177303852259143L));
            validateMode = bundleExtras.getString(StringDecryptor.decrypt(-177312442193735L), StringDecryptor.decrypt(-177346801932103L));
            scanEnabled = bundleExtras.getBoolean(StringDecryptor.decrypt(-177376866703175L), true);
        } else {
            sourceTag = StringDecryptor.decrypt(-177406931474247L);
            autoLoad = true;
            modeTag = StringDecryptor.decrypt(-177411226441543L);
            extraFlag = false;
            passType = StringDecryptor.decrypt(-177419816376135L);
            scanEnabled = true;
            validateMode = StringDecryptor.decrypt(-177424111343431L);
        }

        // Mode 0 is Context.MODE_PRIVATE; the editor is kept for the response handlers, which
        // commit through it.
        SharedPreferences preferences = getSharedPreferences(StringDecryptor.decrypt(-177454176114503L), 0);
        prefsEditor = preferences.edit();
        inputManager = (InputMethodManager) getSystemService(StringDecryptor.decrypt(-177540075460423L));

        // Initialize spinner items
        spinnerItems.add(StringDecryptor.decrypt(-177595910035271L));
        spinnerItems.add(StringDecryptor.decrypt(-177625974806343L));
        spinnerItems.add(StringDecryptor.decrypt(-177651744610119L));
        spinnerItems.add(StringDecryptor.decrypt(-177677514413895L));
        spinnerItems.add(StringDecryptor.decrypt(-177703284217671L));
        spinnerItems.add(StringDecryptor.decrypt(-177733348988743L));

        // A source tag equal to the decrypted sentinel is replaced by a stored preference value,
        // with a decrypted default.
        if (sourceTag.equalsIgnoreCase(StringDecryptor.decrypt(-177763413759815L))) {
            sourceTag = preferences.getString(StringDecryptor.decrypt(-177767708727111L), StringDecryptor.decrypt(-177810658400071L));
        }

        // Initialize ViewModels and Location
        ticketModel = new ViewModelProvider(this).get(TicketModel.class);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // mockLocation must exist before any location callback or validate response reads it.
        mockLocation = new Location(StringDecryptor.decrypt(-177814953367367L));

        // Request permissions and setup scanner
        requestLocationPermission();
        scannerView = new ZXingScannerView(this);
        scannerView = findViewById(R.id.zx_scanner);
        // The layout's scanner view replaces the instance constructed just above; 0.5 is the
        // aspect tolerance passed to it.
        scannerView.setAspectTolerance(0.5f);

        // hasLocationPermission was set by the requestLocationPermission call above; without it
        // the permission path runs again and onRequestPermissionsResult starts the scanner once
        // both permissions are granted.
        if (hasLocationPermission) {
            startScanner();
        } else {
            requestLocationPermission();
        }

        // Initialize bottom sheet
        bottomSheet = BottomSheetBehavior.from((RelativeLayout) findViewById(R.id.bottom_sheet));
        // The sheet starts collapsed, so sheetExpanded keeps its default false until the callback
        // reports a state.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Initialize views
        editNum1 = findViewById(R.id.edit_num_1);
        editNum2 = findViewById(R.id.edit_num_2);
        editNum3 = findViewById(R.id.edit_num_3);
        editNum4 = findViewById(R.id.edit_num_4);
        rgDl = findViewById(R.id.rg_dl);
        rgEl = findViewById(R.id.rg_el);
        torchOffButton = findViewById(R.id.ib_torch_off);
        torchOnButton = findViewById(R.id.ib_torch_on);

        // Setup button listeners
        torchOffButton.setOnClickListener(this::turnFlashOff);
        torchOnButton.setOnClickListener(this::turnFlashOn);

        // Setup spinner adapter
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Setup radio group listeners
        rgDl.setOnCheckedChangeListener(this::onDlTypeSelected);
        // Each group's listener also runs when the other listener clears it, which is why both
        // handle a checked id of -1.
        rgEl.setOnCheckedChangeListener(this::onElTypeSelected);

        // Setup other listeners
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(this::onCloseClicked);
        // Clicking or focusing the first field expands the sheet; the other fields' focus
        // listeners send focus back to an earlier field while earlier fields still equal their
        // constants.
        editNum1.setOnClickListener(this::onFirstFieldClicked);
        editNum1.setOnFocusChangeListener(this::onFirstFieldFocus);
        editNum2.setOnFocusChangeListener(this::onSecondFieldFocus);
        editNum3.setOnFocusChangeListener(this::onThirdFieldFocus);
        editNum4.setOnFocusChangeListener(this::refocusEmptyField);

        // Setup text watchers
        editNum1.addTextChangedListener(new FieldTextWatcher(editNum1, editNum2));
        // Each FieldTextWatcher gets a field and the one after it; the fourth field instead gets
        // the anonymous watcher below, which submits the code.
        editNum2.addTextChangedListener(new FieldTextWatcher(editNum2, editNum3));
        editNum3.addTextChangedListener(new FieldTextWatcher(editNum3, editNum4));
        editNum4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means one character was just inserted, so deletions (count 0) never
                // submit; in scan result mode the fields are written by fillFieldsFromData and
                // nothing is submitted from here.
                if (count == 1 && !isScanResultMode(QRActivity.this)) {
                    autoSubmit(QRActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Setup key listeners
        editNum1.setOnKeyListener(new FieldKeyListener(editNum1, null, editNum2));
        // Each key listener gets its field plus the previous and next fields, with null at the two
        // ends.
        editNum2.setOnKeyListener(new FieldKeyListener(editNum2, editNum1, editNum3));
        editNum3.setOnKeyListener(new FieldKeyListener(editNum3, editNum2, editNum4));
        editNum4.setOnKeyListener(new FieldKeyListener(editNum4, editNum3, null));

        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            private void showKeyboard() {
                QRActivity.showKeyboard(QRActivity.this);
            }

            @Override
            public void onSlide(@NonNull View view, float f) {
            }

            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // 3 is STATE_EXPANDED, 4 is STATE_COLLAPSED and 6 is STATE_HALF_EXPANDED; any
                // other state is ignored.
                if (i != 3) {
                    if (i != 4) {
                        if (i == 6) {
                            // A half-expanded sheet is never left there: it moves on to expanded
                            // if it was last collapsed, and to collapsed if it was last expanded.
                            if (!isSheetExpanded(QRActivity.this)) {
                                getBottomSheet(QRActivity.this).setState(BottomSheetBehavior.STATE_EXPANDED);
                                return;
                            } else {
                                getBottomSheet(QRActivity.this).setState(BottomSheetBehavior.STATE_COLLAPSED);
                                return;
                            }
                        }
                        return;
                    }
                    // On collapse the state is recorded, the first field loses focus and the
                    // keyboard is hidden.
                    setSheetExpanded(QRActivity.this, false);
                    getEditNum1(QRActivity.this).clearFocus();
                    closeKeyboard(QRActivity.this);
                    return;
                }
                // On expansion the first field takes focus and the keyboard is toggled 200 ms
                // later.
                setSheetExpanded(QRActivity.this, true);
                getEditNum1(QRActivity.this).requestFocus();
                new Handler().postDelayed(() -> showKeyboard(), 200);
            }
        });
    }

    public void onPause() {
        // The camera stops and all four fields are reset to decrypted constants on every pause,
        // including when a success handler moves to the next activity.
        scannerView.stopCamera();
        editNum1.setText(StringDecryptor.decrypt(-180001091721031L));
        editNum2.setText(StringDecryptor.decrypt(-180005386688327L));
        editNum3.setText(StringDecryptor.decrypt(-180009681655623L));
        editNum4.setText(StringDecryptor.decrypt(-180013976622919L));
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // The dialog is built before the results are read but shown only for a denied
            // permission that is still not granted; its buttons open an activity for a decrypted
            // action and URI, or back out.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringDecryptor.decrypt(-178527917938503L));
            builder.setMessage(StringDecryptor.decrypt(-178635292120903L));
            builder.setPositiveButton(StringDecryptor.decrypt(-178918759962439L), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    QRActivity.this.startActivity(new Intent(StringDecryptor.decrypt(-152491826190151L), Uri.parse(StringDecryptor.decrypt(-152689394685767L))));
                }
            });
            builder.setNegativeButton(StringDecryptor.decrypt(-178940234798919L), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    QRActivity.this.onBackPressed();
                }
            });
            builder.setCancelable(false);
            boolean firstGranted = false;
            boolean secondGranted = false;
            // Permissions are matched by name, ignoring case, so the order of the result arrays
            // does not matter.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(StringDecryptor.decrypt(-178953119700807L))) {
                    // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a result of 0 or
                    // more is a grant.
                    if (grantResults[i] >= 0) {
                        firstGranted = true;
                    } else if (ContextCompat.checkSelfPermission(getApplicationContext(), StringDecryptor.decrypt(-179124918392647L)) != PackageManager.PERMISSION_GRANTED) {
                        builder.show();
                        Toast.makeText(this, StringDecryptor.decrypt(-179296717084487L), Toast.LENGTH_SHORT).show();
                    }
                }
                if (permissions[i].equalsIgnoreCase(StringDecryptor.decrypt(-179412681201479L))) {
                    if (grantResults[i] >= 0) {
                        secondGranted = true;
                    } else if (ContextCompat.checkSelfPermission(getApplicationContext(), StringDecryptor.decrypt(-179524350351175L)) != PackageManager.PERMISSION_GRANTED) {
                        builder.show();
                        Toast.makeText(this, StringDecryptor.decrypt(-179636019500871L), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // The scanner starts only when both permissions are granted; the first alone triggers
            // fetchLocation, which without both grants only shows its decrypted toast.
            hasLocationPermission = firstGranted && secondGranted;
            if (firstGranted) {
                fetchLocation();
            }
            if (hasLocationPermission) {
                startScanner();
            }
        }
    }

    public void onResume() {
        super.onResume();
        // modeTag is read again from the launch extras on each resume.
        if (bundleExtras != null) {
            modeTag = bundleExtras.getString(StringDecryptor.decrypt(-179953847080775L), StringDecryptor.decrypt(-179992501786439L));
        }
        if (scanEnabled && resumeScan) {
            startScanner();
        }
    }
    //------------------------------------------------------------------------------------------------//

    /**
     * Shows the progress dialog, starts the timeout and validates the scanned or entered code.
     */
    public final void startValidationWithDialog() {
        // The dialog cannot be cancelled, so it closes only through a response handler or the
        // timeout's onFinish.
        progressDialog = ProgressDialog.show(this, StringDecryptor.decrypt(-177845018138439L), getResources().getString(R.string.please_wait), true);
        progressDialog.setCancelable(false);
        startTimeout();

        // coordinatesString stays null without a last known fix; with one, latitude and longitude
        // are joined by a decrypted separator.
        String coordinatesString = null;
        if (lastLocation != null) {
            String lat = String.valueOf(lastLocation.getLatitude());
            String lng = String.valueOf(lastLocation.getLongitude());
            coordinatesString = lat + StringDecryptor.decrypt(-177849313105735L) + lng;
        }

        // Handle different response flow based on validate mode
        if (validateMode.equalsIgnoreCase(StringDecryptor.decrypt(-177857903040327L))) {
            ticketModel.validate(scannedData, coordinatesString, validationCode)
                    .observe(this, this::handleValidateResponse);
        } else {
            final String finalCoordinates = coordinatesString; // Make it final for lambda
            ticketModel.validate(scannedData, coordinatesString, validationCode)
                    .observe(this, response -> handleAgencyResponse(finalCoordinates, response));
        }
    }

}
