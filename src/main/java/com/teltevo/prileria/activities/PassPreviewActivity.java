/*
 * Shows a bus pass in one of two modes, chosen by the "call_from" extra. With "value" or "view" it
 * displays an issued PassDetails and a QR code that is regenerated every ten seconds. Otherwise it
 * previews a new application built from separate intent extras, and the user pays for it here. The
 * payment path runs sendDataToServer → createPaymentOrder → fetchTransactionDetails → startPayment
 * → launchPaymentGateway, and a success, pending or empty status opens
 * BusPassConfirmationActivity. That status can arrive through the SDK callback or through
 * onActivityResult. The fields callFrom, passDetails, pnr and fare carry state between these
 * steps, and resumed controls the QR refresh loop.
 */
package com.teltevo.prileria.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.bus_passes.PassDetails;
import com.teltevo.prileria.models.bus_passes.TxnObj;
import com.teltevo.prileria.receivers.MyApplication;
import com.teltevo.prileria.viewmodels.BusPassViewModel;
import com.paytm.pgsdk.PaytmOrder;
import com.google.gson.JsonParser;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.prileria.secure.AppUtils;
import com.paytm.pgsdk.TransactionManager;
import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PassPreviewActivity extends BaseActivity {

    public ImageView backIcon, qrImage, passengerPhoto;
    public LinearLayout passIdLayout, qrLayout;
    public TextView titleView, passengerNameView, identificationTypeView, passDetailsView, fareView, validFromView, validTillView, pnrView;
    public CheckBox instructionCheckBox;
    public Button paymentButton;

    /**
     * callFrom picks the mode in onCreate, populateViews, onBackPressed and
     * onPaymentButtonClicked. pnr stays unset until transaction details arrive in startPayment,
     * and openConfirmation refuses to continue without it.
     */
    public String firstName, lastName, dateOfBirth, gender, idNumber, passType, idType, imagePath, pnr,callFrom;
    public int idTypeId, passTypeId, passValidityDays;
    public float fare;
    public File passImageFile;
    public PassDetails passDetails;
    public BusPassViewModel busPassViewModel;
    /**
     * True from onResume until onPause or onDestroy. The QR refresh runnable checks it on each
     * tick and stops once it is false.
     */
    public boolean resumed;
    /**
     * Set when the gateway is launched and cleared on the next onResume. Nothing else in this
     * class reads it.
     */
    public boolean paymentStarted;
    public boolean transactionInProgress = false;
    /**
     * Passed to the payment SDK's startTransaction and compared in onActivityResult, so only
     * results from that launch are handled.
     */
    public final int requestCode = 8;
    /**
     * Keeps at most one refresh loop alive. populateViews and onResume can both call
     * startQrRefresh in the same start-up.
     */
    private boolean qrRefreshRunning = false;

    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
    public SimpleDateFormat isoMicrosDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.US);
    /**
     * DateFormat.parse(String) stops once the pattern is matched and ignores any trailing text. A
     * server timestamp with fractional seconds or a zone suffix therefore still parses, to the
     * whole second.
     */
    public SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_preview);

        // FLAG_SECURE stops the window's contents from appearing in screenshots, screen recordings
        // and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        initViews();
        // Scoped to this activity, so the same view model instance survives configuration changes.
        busPassViewModel = new ViewModelProvider(this).get(BusPassViewModel.class);

        if (getIntent().getExtras() != null) {
            callFrom = getIntent().getExtras().getString("call_from","");
            if (callFrom.equalsIgnoreCase("value") || callFrom.equalsIgnoreCase("view")) {
                // View mode: the whole pass comes as one serializable extra, and the individual
                // fields below stay unset.
                passDetails = (PassDetails) getIntent().getSerializableExtra("passDetails");

            } else {

                 firstName = getIntent().getExtras().getString("firstName");
                lastName = getIntent().getExtras().getString("lastName");
                dateOfBirth = getIntent().getExtras().getString("birthDate");
                gender = getIntent().getExtras().getString("gender");
                idTypeId = getIntent().getExtras().getInt("idTypeId");
                // idNumber is read from the "id4Digits" extra and is shown next to the ID type and
                // sent as "id_number".
                idNumber = getIntent().getExtras().getString("id4Digits");
                passTypeId = getIntent().getExtras().getInt("passTypeId");
                imagePath = getIntent().getExtras().getString("imagePath");
                passType = getIntent().getExtras().getString("passType");
                idType = getIntent().getExtras().getString("idType");
                fare = getIntent().getExtras().getFloat("fare");
                Log.d("TAGS", "fare: " + fare);
                passValidityDays = getIntent().getExtras().getInt("passValidityDays");

                // Without a path, passImageFile stays null and sendDataToServer later stops with
                // "No image to send".
                if (imagePath != null && !imagePath.isEmpty()) {
                    passImageFile = new File(imagePath);
                }

                // Maps the gender to the single-letter code sent in the "gender" form field. An
                // unrecognised value is kept as it was, and the user only sees a toast.
                if (gender.equalsIgnoreCase("male")) {
                    gender = "M";
                } else if (gender.equalsIgnoreCase("female")) {
                    gender = "F";
                } else if (gender.equalsIgnoreCase("other")) {
                    gender = "O";
                } else {

                    Toast.makeText(this, "Gender not found", Toast.LENGTH_SHORT).show();

                }

                // Get the image Uri from the intent
                if (getIntent().hasExtra("imageUri")
                ) {
                    String imageUriString = getIntent().getStringExtra("imageUri");
                    // The on-screen photo comes from "imageUri", while the uploaded file comes
                    // from "imagePath".
                    Uri imageUri = Uri.parse(imageUriString);
                    passengerPhoto.setImageURI(imageUri);
                }

            }
        }

        // Must run after initViews and after the mode fields above are set, because populateViews
        // reads both.
        populateViews();
        paymentButton.setOnClickListener(this::onPaymentButtonClicked);
        backIcon.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before startQrRefresh so the loop's first check sees the activity as resumed.
        resumed = true;
        transactionInProgress = false;
        if (paymentStarted) {
            paymentStarted = false;
        }
        // Restarts the loop that onPause stopped. passDetails is only non-null in view mode, so
        // preview mode never refreshes.
        if (passDetails != null) {
            startQrRefresh();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In "value" mode, back goes to MainActivity with CLEAR_TOP, dropping every activity above
        // it instead of returning to the previous screen. Other modes use the default back
        // behaviour.
        if (callFrom.equalsIgnoreCase("value"))
        {
            Intent intent = new Intent(PassPreviewActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        backIcon = findViewById(R.id.iv_back);
        qrImage = findViewById(R.id.ivQR);
        passengerPhoto = findViewById(R.id.ivPassengerPhoto);
        passengerNameView = findViewById(R.id.tvPassengerName);
        identificationTypeView = findViewById(R.id.tvIdentificationType);
        passDetailsView = findViewById(R.id.tvPassDetails);
        fareView = findViewById(R.id.tvPassFare);
        pnrView = findViewById(R.id.tvPnr);
        validFromView = findViewById(R.id.tvPassValidFrom);
        validTillView = findViewById(R.id.tvPassValidTill);
        passIdLayout = findViewById(R.id.ll_passId);
        qrLayout = findViewById(R.id.ll_QR);
        instructionCheckBox = findViewById(R.id.checkboxSelfieInstruction);
        paymentButton = findViewById(R.id.btnMakePayment);
        titleView = findViewById(R.id.tv_title);
    }

    public final void populateViews() {
        if (callFrom.equalsIgnoreCase("value") || callFrom.equalsIgnoreCase("view"))
        {
            titleView.setText("Pass Details");


            //apssenger details
            passengerNameView.setText(passDetails.getFirstName() + " " + passDetails.getLastName());
            // Shows the ID type name and number joined by " - ".
            identificationTypeView.setText(passDetails.getIdType().getId_name() + " - " + passDetails.getIdNumber());
            passDetailsView.setText(passDetails.getPassType().getTypeName());
            fareView.setText("\u20b9" + passDetails.getPassType().getFare());


            //pass details
            try {
                // Reformats the server timestamp for display. If parsing fails, the raw string is
                // shown instead.
                validFromView.setText(displayDateFormat.format(isoDateFormat.parse(passDetails.getCreatedAt())));
            } catch (Exception e) {
                try {
                    validFromView.setText(displayDateFormat.format(isoDateFormat.parse(passDetails.getCreatedAt())));
                } catch (Exception e1) {
                    validFromView.setText(passDetails.getCreatedAt());
                }
            }

            //valid till details
            try {
                validTillView.setText(displayDateFormat.format(isoDateFormat.parse(passDetails.getValid_till())));
            } catch (Exception e) {
                try {
                    validTillView.setText(displayDateFormat.format(isoDateFormat.parse(passDetails.getValid_till())));
                } catch (Exception e1) {
                    validTillView.setText(passDetails.getValid_till());
                }
            }


            // The QR content is the PNR followed by the current Date's toString(). Codes made at
            // different seconds therefore differ. The refresh loop uses the same expression.
            qrImage.setImageBitmap(AppUtils.generateQrCode(passDetails.getPnr() + new Date()));
            startQrRefresh();
            qrLayout.setVisibility(View.VISIBLE);
            passIdLayout.setVisibility(View.VISIBLE);
            pnrView.setText(passDetails.getPnr());
            pnrView.setOnClickListener(this::onPnrClicked);
            instructionCheckBox.setVisibility(View.GONE);
            // In view mode the payment button opens the scanner instead. See
            // onPaymentButtonClicked.
            paymentButton.setText("Scan QR");

            // Overwrites firstName, lastName and dateOfBirth and stores the name and date of birth
            // in shared preferences.
            saveUserPreferences();
            // Glide loads whatever getPassImage returns into the photo view asynchronously, tied
            // to that view's lifecycle.
            com.bumptech.glide.Glide.with(passengerPhoto).load(passDetails.getPassImage()).into(passengerPhoto);


        } else {
            passengerNameView.setText(firstName + " " + lastName);
            identificationTypeView.setText(idType + " - " + idNumber);
            passDetailsView.setText(passType);
            instructionCheckBox.setVisibility(View.VISIBLE);
            fareView.setText("\u20b9" + fare);

            // Calculate and display valid from and till dates
            try {
                
                // Current date as valid from
                Date validFromDate = new Date();
                // Valid-from is today and valid-till is today plus passValidityDays. For example,
                // 30 days shows a date 30 days ahead. Adding DAY_OF_YEAR rolls over into the next
                // year when needed.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(validFromDate);

                // Format the dates
                String formattedValidFrom = displayDateFormat.format(calendar.getTime());
                validFromView.setText(formattedValidFrom);

                // Valid till = valid from + passValidityDays
                calendar.add(Calendar.DAY_OF_YEAR, passValidityDays);
                String formattedValidTill = displayDateFormat.format(calendar.getTime());
                validTillView.setText(formattedValidTill);
            } catch (Exception e) {
                Log.d("TAGS", e.toString());
                // If date formatting fails, both fields fall back to today's date in yyyy-MM-dd
                // form.
                validFromView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
                validTillView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            }


            paymentButton.setText("Make Payment");

            // There is no issued pass yet, so the QR code and pass ID are hidden.
            qrLayout.setVisibility(View.GONE);
            passIdLayout.setVisibility(View.GONE);
            paymentButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds "first last" only when lastName is non-empty. For example, "A" and "B" give "A B",
     * while "A" with a null last name gives "A". apply() writes asynchronously.
     */
    public final void saveUserPreferences() {
        SharedPreferences.Editor editor = MyApplication.preferences.edit();
        firstName = passDetails.getFirstName();
        lastName = passDetails.getLastName();
        dateOfBirth = passDetails.getDateOfBirth();
        String name=firstName;
        if(lastName != null && !lastName.isEmpty())
        {
            name += " " + lastName;
        }
        editor.putString("Name", name);
        editor.putString("DOB", dateOfBirth);

        editor.apply();
    }


    private void onPaymentButtonClicked(View view) {
        // View mode opens the scanner with the PNR. Preview mode needs the instruction checkbox
        // ticked and no transaction in progress before uploading.
        if (callFrom.equalsIgnoreCase("value") || callFrom.equalsIgnoreCase("view"))
        {

            Intent intent = new Intent(this, ScanBusPass.class);
            intent.putExtra("pnr", passDetails.getPnr());
            startActivity(intent);

        }
        else if (instructionCheckBox.isChecked())
        {
            if (transactionInProgress) {
                Toast.makeText(this, "Transaction in progress.", Toast.LENGTH_SHORT).show();
            } else {
                submitPassDetails();
            }
        }

        else {
           
            Toast.makeText(this, "Please check the checkbox", Toast.LENGTH_SHORT).show();
        }
        // Set after every click, whatever branch ran. Only onResume clears it, so later payment
        // taps in the same resumed session show "Transaction in progress."
        transactionInProgress = true;
    }

    public final void submitPassDetails() {

        sendDataToServer();
    }

    private void onPnrClicked(View view) {
        copyToClipboard(pnrView);
    }

    /**
     * Receives the upload result from the view model. null means the upload produced no pass.
     * Otherwise the returned PNR is used to ask for payment details.
     */
    private void createPaymentOrder(PassDetails passDetailsResponse) {
        if (passDetailsResponse != null) {
            paymentButton.setText("Please wait...");
            fetchTransactionDetails(passDetailsResponse.getPnr());
        } else {
            Toast.makeText(this, "Unable to send data to server", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each value emitted by the LiveData calls startPayment while this activity is at least
     * started.
     */
    public final void fetchTransactionDetails(String pnr) {
        busPassViewModel
                .getTransactionDetails(pnr)
                .observe(this, transactionDetails -> startPayment(pnr, transactionDetails));
    }

    private void startPayment(String pnr, TxnObj paymentTransactionModel) {
        // Restores the button text that createPaymentOrder changed. The PNR is kept so
        // openConfirmation can pass it on after payment.
        paymentButton.setText("Make Payment");
        if (paymentTransactionModel != null) {
            this.pnr = pnr;
            launchPaymentGateway(
                    paymentTransactionModel.getGatewayOrderId(),
                    paymentTransactionModel.getMid(),
                    paymentTransactionModel.getTransactionToken(),
                    String.valueOf(fare),
                    paymentTransactionModel.getCallbackUrl(),
                    paymentTransactionModel.getHost()
            );
        } else {
            Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when there is no file. The part is labelled image/jpeg under the given form key
     * and uses the file's own name.
     */
    public final MultipartBody.Part createImagePart(String key, File file) {
        if (file == null) return null;
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestFile);
    }

    public final RequestBody createTextPart(String value) {
        // Each text field becomes its own request body for the multipart map built in
        // createFormFields.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * Maps each server field name to a text part. The integer IDs are turned into strings, so
     * idTypeId 2 becomes "2".
     */
    public final Map<String, RequestBody> createFormFields() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("first_name", createTextPart(firstName));
        map.put("last_name", createTextPart(lastName));
        map.put("date_of_birth", createTextPart(dateOfBirth));
        map.put("gender", createTextPart(gender));
        map.put("id_type", createTextPart( idTypeId + ""));
        map.put("pass_type", createTextPart( passTypeId + ""));
        map.put("id_number", createTextPart(idNumber));
        return map;
    }

    /**
     * Scales the image to a width of 800 while keeping its aspect ratio, so narrower images are
     * enlarged. For example, 4000×3000 gives a ratio of 1.333 and a height of round(800/1.333) =
     * 600. A missing, empty or undecodable file returns the original with a toast. A write failure
     * returns the original without one.
     */
    public final File resizeImage(File originalImage) {
        String toastMessage = "";
        if (originalImage != null && (!originalImage.exists() || originalImage.length() == 0)) {
            toastMessage = "File does not exist or is empty";
        } else {
            Bitmap originalBitmap = BitmapFactory.decodeFile(originalImage.getPath());

            if (originalBitmap != null) {
                int originalWidth = originalBitmap.getWidth();
                int originalHeight = originalBitmap.getHeight();
                float aspectRatio = (float) originalWidth / originalHeight;
                int newWidth = 800;
                int newHeight = Math.round(newWidth / aspectRatio);
                // Passing false for filter scales without bilinear filtering.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false);
                // Uses one fixed file name in the app's external pictures directory, so each
                // upload overwrites the previous resized image.
                File resizedFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "resized_image.jpg");
                try (var outputStream = new FileOutputStream(resizedFile)) {
                    // Saved as JPEG at quality 90.
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    return originalImage;
                }
                return resizedFile;
            } else toastMessage = "Error loading image file";
        }
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
        return originalImage;
    }

    public final void sendDataToServer() {
        if (passImageFile == null) {
            Toast.makeText(this, "No image to send", Toast.LENGTH_SHORT).show();
            Log.e("SelfieActivity", "File is null in sendDataToServer");
            return;
        }
        // The image part is resized first. The upload result is observed and passed on to
        // createPaymentOrder.
        File imageToSend = resizeImage(passImageFile);
        MultipartBody.Part imagePart = createImagePart("pass_image", imageToSend);
        Map<String, RequestBody> formFields = createFormFields();
        busPassViewModel
                .sendPassDetailsLiveData(imagePart, formFields)
                .observe(this, this::createPaymentOrder);
    }

    public final void launchPaymentGateway(String orderId, String mid, String transactionToken, String amount, String callbackUrl, String baseUrl) {
        paymentStarted = true;
        // The payment SDK order is built from the server-issued order ID, merchant ID and token,
        // plus the fare amount and callback URL.
        var paymentRequest = new PaytmOrder(
                orderId,
                mid,
                transactionToken,
                amount,
                callbackUrl
        );
        var transaction = new TransactionManager(
                paymentRequest,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void clientAuthenticationFailed(String text) {
                        // Every failure or cancel callback below shows the same payment_failed
                        // message and does nothing more.
                        Toast.makeText(PassPreviewActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onErrorProceed(String text) {
                        Toast.makeText(PassPreviewActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void someUIErrorOccurred(String text) {
                        Toast.makeText(PassPreviewActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorLoadingWebPage(int errorCode, String text, String url) {
                        Toast.makeText(PassPreviewActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTransactionCancel(String text, Bundle data) {
                        Toast.makeText(PassPreviewActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTransactionResponse(@NonNull Bundle data) {
                        String status = "";
                        try {
                            // Reads the "STATUS" key. The status stays empty when the bundle is
                            // null or the read throws.
                            status = data != null ? String.valueOf(data.get("STATUS")) : "";
                        } catch (Exception e) {
                        }
                        // Success, pending and an empty status all count as finished and open the
                        // confirmation. Any other status shows a failure toast.
                        if (!status.equalsIgnoreCase("TXN_SUCCESS") && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("PENDING")) {
                            Toast.makeText(PassPreviewActivity.this, "Transaction Failed, Please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        onPaymentFinished(PassPreviewActivity.this);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {

                        Toast.makeText(PassPreviewActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void networkNotAvailable() {
                        Toast.makeText(PassPreviewActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // The payment page URL is built from the host returned with the transaction details.
        transaction.setShowPaymentUrl(baseUrl + "/theia/api/v1/showPaymentPage");
        transaction.startTransaction(PassPreviewActivity.this, requestCode);
    }

    /**
     * Static entry point that the anonymous SDK callback uses to reach this activity's
     * openConfirmation.
     */
    public static void onPaymentFinished(PassPreviewActivity uniPassPreviewActivity) {
        uniPassPreviewActivity.openConfirmation();
    }

    public final void openConfirmation() {
        // Needs the PNR stored in startPayment. The fare is passed as a float under "amount", and
        // "call_from" is set to "value".
        if (pnr != null && !pnr.isEmpty()) {
            Intent confirmationIntent = new Intent(PassPreviewActivity.this, BusPassConfirmationActivity.class);
            Log.d("TAGS", "fareIntent: " + fare);
            confirmationIntent.putExtra("pnr", pnr);
            confirmationIntent.putExtra("amount", fare);
            confirmationIntent.putExtra("call_from", "value");
            PassPreviewActivity.this.startActivity(confirmationIntent);
        } else {
            Toast.makeText(PassPreviewActivity.this, "PNR is empty", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the case where the payment SDK reports back through an activity result. It uses
        // the same status rule as onTransactionResponse.
        if (requestCode == this.requestCode && data != null) {
            String response = data.getStringExtra("response");
            if (response != null && !response.trim().isEmpty()) {
                try {
                    var responseJsonObject = JsonParser.parseString(response).getAsJsonObject();

                    // A missing STATUS key or a non-JSON response throws here, and the catch below
                    // still opens the confirmation.
                    String STATUS = responseJsonObject.get("STATUS").getAsString();
                    if (STATUS.equalsIgnoreCase("TXN_SUCCESS") || STATUS.trim().isEmpty() || STATUS.equalsIgnoreCase("PENDING")) {
                        openConfirmation();
                    } else {
                        Toast.makeText(this, "Transaction failed. Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    openConfirmation();
                }
            } else {
                Toast.makeText(PassPreviewActivity.this, "Transaction Failed. Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void copyToClipboard(TextView pnrView) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        try {
            // Copies the PNR text with surrounding whitespace trimmed.
            ClipData clipData = ClipData.newPlainText("label", pnrView.getText().toString().trim());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Error while copying the text", Toast.LENGTH_SHORT).show();
        }
    }

    public final void startQrRefresh() {
        // Returns at once if a loop is already running, so populateViews and onResume together
        // start only one.
        if (qrRefreshRunning) return;
        qrRefreshRunning = true;
        // Handler to refresh QR code every 10 seconds
        final android.os.Handler handler = new android.os.Handler();
        final int delay = 10000; // 10 seconds in milliseconds

        Runnable updateQRTask = new Runnable() {
            @Override
            public void run() {
                // Only continue if activity is still resumed
                if (resumed) {
                    // Regenerates the QR code and reposts itself every 10 seconds while resumed.
                    qrImage.setImageBitmap(AppUtils.generateQrCode(passDetails.getPnr() + new Date()));
                    handler.postDelayed(this, delay);
                }else{
                    handler.removeCallbacks(this);
                    // Once stopped, clearing the flag lets the next onResume start a fresh loop.
                    // If the activity resumes before the pending tick runs, the old loop simply
                    // continues.
                    qrRefreshRunning = false;
                }
            }
        };

        // Start the QR refresh task
        handler.postDelayed(updateQRTask, delay);
    }

    @Override
    public void onDestroy() {
        resumed = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The refresh loop notices this on its next tick and stops.
        resumed = false;
        super.onPause();
    }
}
