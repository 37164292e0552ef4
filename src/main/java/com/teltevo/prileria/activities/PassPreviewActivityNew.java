/*
 * Shows a bus pass in one of two modes, chosen by the "call_from" extra: "value" or "view"
 * displays an issued Pass with its QR code, photo and PNR, and any other value previews a pass
 * being bought and lets the user pay for it. A purchase runs initiatePayment, which sends a
 * multipart upload with an optional resized selfie, then onInitiateResponse, startTransaction and
 * onTransactionResponse. That last step either opens the chosen UPI app by deep link or starts a
 * Paytm SDK transaction. Both routes end in openConfirmation, which is reached from onResume for
 * UPI and from the SDK callback or onActivityResult for the gateway. The fields pnr, paymentMode,
 * paymentStarted and transactionInProgress carry state between these steps.
 */
package com.teltevo.prileria.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ondc.InitiatePassRequest;
import com.teltevo.prileria.models.ondc.InitiatePassResponse;
import com.teltevo.prileria.models.ondc.Pass;
import com.teltevo.prileria.models.ondc.PassType;
import com.teltevo.prileria.models.ondc.TransactionRequest;
import com.teltevo.prileria.models.ondc.TransactionResponse;
import com.teltevo.prileria.models.payment.UPIOptions;
import com.teltevo.prileria.receivers.MyApplication;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import androidx.activity.result.contract.ActivityResultContracts;
import com.prileria.secure.ActivityGuard;
import androidx.activity.result.ActivityResult;
import com.prileria.secure.DateFormatter;
import com.prileria.secure.DateUtils;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.TransactionManager;
import com.prileria.secure.QrGenerator;
import androidx.activity.result.ActivityResultLauncher;
import com.prileria.secure.UpiOptionsAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PassPreviewActivityNew extends BaseActivity {

    /**
     * Screen mode read from the "call_from" extra, defaulting to an empty string when that extra
     * is absent; "value" or "view" (ignoring case) means an issued pass, and anything else means
     * the purchase preview.
     */
    public String callFrom;
    /**
     * Purchase inputs copied from intent extras, except preferredPaymentPackage, which bindViews
     * loads from shared preferences and which loadUpiApps and the payment dialog rewrite.
     */
    public String userName, dateOfBirth, email, gender, govtIdNumber, govtId, transactionId, phoneNumber, preferredPaymentPackage;
    public String imagePath;
    /**
     * pnr is stored by startTransaction from the initiate response and is what openConfirmation
     * forwards; confirmation refuses to open while it is null or empty.
     */
    public String pnr, transactionPnrUnused;
    /**
     * Read from the same "govt_id_number" extra as govtIdNumber; this copy is the one sent in
     * user_details.
     */
    public String govtIdNumberForUpload;
    public int unusedCountA;
    public int validityInDays;
    public int unusedCountB;
    /**
     * Taken from the selected PassType; shown as the fare and passed to the confirmation screen as
     * "amount".
     */
    public float passPrice;
    /**
     * When true, initiatePayment refuses to proceed without a selfie; it defaults to true when the
     * extra is missing.
     */
    public boolean docRequired;
    /**
     * Blocks a second initiate while one is running; set in onMakePaymentClick, and cleared when
     * the initiate response arrives, on the early return in initiatePayment, and in every
     * onResume.
     */
    public boolean transactionInProgress = false;
    public PassType passType;
    public Pass pass;
    public File selfieFile;
    /**
     * Set when a transaction response allows payment to begin; onResume consumes it once to open
     * confirmation after a UPI app returns.
     */
    public boolean paymentStarted;
    public OndcViewModel viewModel;
    public ProgressDialog progressDialog;
    /**
     * True between onResume and onPause or onDestroy; the QR refresh runnable stops rescheduling
     * once it reads false.
     */
    public boolean resumed;
    public TextView validityInfoText, passFareText, passDetailsText, identificationTypeText, passengerNameText, pnrText, titleText, validFromText, validTillText, birthDateText, paymentAppNameText, passTypeText;
    public CheckBox selfieInstructionCheckbox;
    public ImageView passengerPhotoView, qrImageView, backIcon, paymentAppLogo;
    public Button makePaymentButton;
    public LinearLayout passIdLayout, qrLayout, bottomLayout;
    public RelativeLayout preferredPaymentLayout;
    /**
     * "UPI" only while an installed preferred UPI app is selected, otherwise "UNKNOWN", which
     * routes payment through the gateway SDK; also sent in the TransactionRequest.
     */
    public String paymentMode = "UNKNOWN";

    /**
     * Request code handed to the gateway SDK; onActivityResult ignores results with any other
     * code.
     */
    public final int paymentRequestCode = 8;
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
    /**
     * Installed UPI apps found by loadUpiApps, in the order of its package list; the list is
     * cleared and refilled rather than replaced, so the dialog adapter always receives this same
     * instance.
     */
    public final ArrayList<UPIOptions> upiOptions = new ArrayList<>();

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts; the follow-up to a UPI payment happens in onResume through
     * paymentStarted.
     */
    public ActivityResultLauncher<Intent> paymentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onPaymentResult(result));

    /**
     * Copies the trimmed text of the view to the clipboard and confirms in a toast; any exception
     * while building or setting the clip shows the error toast instead.
     */
    private void copyText(TextView textView) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData;
        try {
            clipData = ClipData.newPlainText("label", textView.getText().toString().trim());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_SHORT).show();
        } catch (Exception exp) {
            Toast.makeText(this, "Error while copying the text", Toast.LENGTH_SHORT).show();
        }
    }

    public SimpleDateFormat isoMicrosFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.US);
    public SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    /**
     * Wraps a plain string as a multipart part body; used for transaction_id and pass_type_name in
     * the initiate request.
     */
    private RequestBody toTextPart(String value) {
        return RequestBody.create(
                MediaType.parse("multipart/form-data"), value);
    }

    /**
     * Second server step: asks for a payment transaction using the current paymentMode and
     * delivers the result to onTransactionResponse, observed with this activity as lifecycle
     * owner.
     */
    private void startTransaction(String pnr){
        TransactionRequest request = new TransactionRequest(paymentMode);
        // Stored before the call so that openConfirmation has the PNR later, after payment returns
        // through a different path.
        this.pnr = pnr;

        showProgress();
        viewModel.transactionPass(pnr, request)
                .observe(this, response ->
                        onTransactionResponse(response)
                );
    }

    private void dismissProgress() {
        // Null when no progress dialog has been shown yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void loadUpiApps() {
        ArrayList<String> upiAppPackages = new ArrayList<>();
        upiAppPackages.add("net.one97.paytm");
        upiAppPackages.add("com.phonepe.app");
        upiAppPackages.add("com.google.android.apps.nbu.paisa.user");
        upiAppPackages.add("in.amazon.mShop.android.shopping");
        upiAppPackages.add("in.org.npci.upiapp");

        Intent mIntent = new Intent(Intent.ACTION_MAIN, null);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The action is replaced with ACTION_VIEW before querying, so the intent resolves against
        // activities that view upi URIs; the two categories are kept.
        mIntent.setAction(Intent.ACTION_VIEW);

        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .build();

        mIntent.setData(uri);

        PackageManager pm = getPackageManager();
        final List<ResolveInfo> list = getPackageManager().queryIntentActivities(mIntent, 0);

        int cnt = 0;

        // Reset to the default first so that an earlier choice is not left on screen while
        // scanning.
        paymentAppLogo.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_payment_24));
        paymentAppNameText.setText("Others");
        upiOptions.clear();

        // The outer loop fixes the order of upiOptions; the inner break stops at the first
        // matching activity, so a package that has several matching activities is added only once.
        for (String pack : upiAppPackages) {
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = list.get(i);
                if (pack.equalsIgnoreCase(info.activityInfo.packageName)) {
                    upiOptions.add(new UPIOptions(String.valueOf(info.loadLabel(pm)), pack, info.loadIcon(pm)));

                    // preferredPaymentPackage is loaded in bindViews with an empty-string default,
                    // and an empty value never matches a package here.
                    if (preferredPaymentPackage.equalsIgnoreCase(pack)) {
                        paymentAppLogo.setImageDrawable(info.loadIcon(pm));
                        paymentAppNameText.setText(info.loadLabel(pm).toString());
                        paymentMode = "UPI";
                        cnt++;
                    }
                    break;
                }
            }
        }

        // No installed app matched the preference, so the preference is cleared and payment falls
        // back to the gateway.
        if (cnt == 0) {
            preferredPaymentPackage = "";
            paymentMode = "UNKNOWN";
            paymentAppLogo.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_payment_24));
            paymentAppNameText.setText("Others");
        }
    }

    public String govtIdNumberForUpdate;

    /**
     * Looks up every view the other methods use and loads the stored preferred UPI package. It
     * must run right after setContentView and before readIntentExtras, which may set an image on
     * passengerPhotoView.
     */
    private void bindViews() {

        ActivityGuard activityGuard = new ActivityGuard(this);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays while the
        // QR code and personal details are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        backIcon = findViewById(R.id.iv_back);
        qrImageView = findViewById(R.id.ivQR);
        passengerPhotoView = findViewById(R.id.ivPassengerPhoto);

        passengerNameText = findViewById(R.id.tvPassengerName);
        identificationTypeText = findViewById(R.id.tvIdentificationType);
        passDetailsText = findViewById(R.id.tvPassDetails);
        passFareText = findViewById(R.id.tvPassFare);
        pnrText = findViewById(R.id.tvPnr);
        passTypeText = findViewById(R.id.tv_pass_type);

        birthDateText = findViewById(R.id.tvBirthDate);
        validFromText = findViewById(R.id.tvPassValidFrom);
        validTillText = findViewById(R.id.tvPassValidTill);
        passIdLayout = findViewById(R.id.ll_passId);
        qrLayout = findViewById(R.id.ll_QR);

        selfieInstructionCheckbox = findViewById(R.id.checkboxSelfieInstruction);
        preferredPaymentLayout = findViewById(R.id.rl_preferred_payment);
        paymentAppLogo = findViewById(R.id.iv_payment_app_logo);
        paymentAppNameText = findViewById(R.id.tv_payment_app_name);
        makePaymentButton = findViewById(R.id.btnMakePayment);
        titleText = findViewById(R.id.tv_title);
        bottomLayout = findViewById(R.id.ll_bottom);
        validityInfoText = findViewById(R.id.tv_pass_valid_info);

        preferredPaymentPackage = MyApplication.preferences.getString("prefPaymentAppPackage", "");

    }

    public static void onPaymentResult(ActivityResult result) {
    }

    /**
     * Builds an image/jpeg part under the given field name, using the file's own name as the
     * upload filename; returns null for a null file.
     */
    private MultipartBody.Part createImagePart(String fieldName, File file) {
        if (file == null) return null;
        RequestBody reqBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(fieldName, file.getName(), reqBody);
    }

    /**
     * Assembles the text parts of the initiate request: the transaction id and pass type name as
     * plain text, and the user details and a transit option with default values as JSON via
     * toJsonBody. passType is dereferenced here, so it must have been read from the intent.
     */
    private Map<String, RequestBody> buildInitiateParts() {
        InitiatePassRequest.UserDetails user = new InitiatePassRequest.UserDetails();
        user.setUser_name(userName);
        user.setDob(dateOfBirth);
        user.setPhone_number(phoneNumber);
        user.setEmail(email);
        user.setGovt_id(govtId);
        user.setGovt_id_number(govtIdNumberForUpload);

        InitiatePassRequest.TransitOption transitOption = new InitiatePassRequest.TransitOption();

        Map<String, RequestBody> map = new HashMap<>();
        map.put("transaction_id", toTextPart(transactionId));
        map.put("user_details", toJsonBody(user));
        map.put("transit_option", toJsonBody(transitOption));
        map.put("pass_type_name", toTextPart(passType.getName()));

        return map;
    }

    /**
     * Prepares the selfie for upload by decoding it, turning it upright from its EXIF orientation,
     * scaling it to 800 px wide at the same aspect ratio, and writing a JPEG at quality 50. For a
     * missing or empty file, an image that cannot be decoded, or a failed write, it shows a toast
     * or logs the error and returns the input file unchanged.
     */
    private File resizeImage(File originalFile) {
        if (originalFile != null && (!originalFile.exists() || originalFile.length() == 0)) {
            Toast.makeText(this, "File does not exist or is empty", Toast.LENGTH_SHORT).show();
            return originalFile;
        }

        Bitmap originalBitmap = BitmapFactory.decodeFile(originalFile.getPath());
        if (originalBitmap == null) {
            Toast.makeText(this, "Error loading image file", Toast.LENGTH_SHORT).show();
            return originalFile;
        }

        // If the EXIF data cannot be read, the rotation stays 0 and the image is resized without
        // rotating.
        int rotationDegrees = 0;
        try {
            ExifInterface exif = new ExifInterface(originalFile.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            rotationDegrees = exifToDegrees(orientation);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The image is rotated before the aspect ratio is measured, so a portrait photo stored
        // sideways is resized by its upright shape.
        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        }

        // The width is always 800, so narrower images are scaled up. Example: an upright 3000x4000
        // image has a ratio of 0.75, giving newHeight = round(800 / 0.75) = 1067.
        int MAX_WIDTH = 800;
        float aspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
        int newHeight = Math.round(MAX_WIDTH / aspectRatio);

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, MAX_WIDTH, newHeight, false);

        // The file name is fixed in the app's external pictures folder, so each call overwrites
        // the previous resized image.
        File resizedFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "resized_image.jpg");
        try (FileOutputStream out = new FileOutputStream(resizedFile)) {
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        } catch (IOException e) {
            e.printStackTrace();
            return originalFile;
        }

        return resizedFile;
    }

    /**
     * Wires the screen's fixed controls; the PNR text gets its listener in populateDetails, and
     * only in view mode.
     */
    private void setClickListeners() {
        makePaymentButton.setOnClickListener(view -> onMakePaymentClick(view));
        preferredPaymentLayout.setOnClickListener(view -> onPreferredPaymentClick(view));
        qrLayout.setOnClickListener(view -> onQrClick(view));
        passengerPhotoView.setOnClickListener(view -> onPhotoClick(view));
        backIcon.setOnClickListener(view -> onBackClick(view));
    }

    /**
     * Fills the screen for the mode in callFrom. View mode reads everything from pass, shows the
     * QR code and PNR, hides the checkbox and bottom bar, and relabels the button "Scan QR".
     * Purchase mode uses the intent fields and passType, shows validity from now until passType's
     * valid_till, and shows "Make Payment".
     */
    private void populateDetails() {
        if (callFrom.equalsIgnoreCase("value") || callFrom.equalsIgnoreCase("view")) {
            titleText.setText("Pass Details");
            passengerNameText.setText(pass.getUserName());
            // In view mode, readIntentExtras never sets govtId or govtIdNumber, so this first
            // shows "NA", and the next check replaces it when the pass carries both values.
            if (govtId == null || govtId.isEmpty() || govtIdNumber == null || govtIdNumber.isEmpty()) {
                identificationTypeText.setText("NA");
            }
            if (pass != null && pass.getGovtId() != null && pass.getGovtIdNumber() != null) {
                identificationTypeText.setText(pass.getGovtId() + " - " + pass.getGovtIdNumber());
            }

            // Shows the AC badge for AC pass types and the non-AC badge otherwise, and hides the
            // badge when the pass has no type.
            if (pass != null && pass.getPassType() != null && pass.getPassType().isAc()) {
                passTypeText.setBackground(getResources().getDrawable(R.drawable.selected_border_ac));
                passTypeText.setText("AC");
                passTypeText.setVisibility(View.VISIBLE);
            } else if (pass != null && pass.getPassType() != null && !pass.getPassType().isAc()) {
                passTypeText.setBackground(getResources().getDrawable(R.drawable.selected_border_non_ac));
                passTypeText.setText("Non-AC");
                passTypeText.setVisibility(View.VISIBLE);
            } else {
                passTypeText.setVisibility(View.GONE);
            }

            passDetailsText.setText(pass.getPassType().getName());
            passFareText.setText("₹" + pass.getPassType().getPrice());
            validFromText.setText(DateFormatter.formatDate(pass.getCreatedAt()));
            validTillText.setText(DateFormatter.formatDate(pass.getValidTill()));
            birthDateText.setText(DateUtils.formatDate(pass.getDob()));
            // Initial QR image; startQrRefresh redraws it from the same pass data every 10
            // seconds.
            qrImageView.setImageBitmap(QrGenerator.toBitmap(pass.getServiceDetails().getPassQr()));

            qrLayout.setVisibility(View.VISIBLE);
            passIdLayout.setVisibility(View.VISIBLE);
            pnrText.setText(pass.getTransitPnr());
            pnrText.setOnClickListener(view -> onPnrClick(view));
            selfieInstructionCheckbox.setVisibility(View.GONE);
            makePaymentButton.setText("Scan QR");
            validityInfoText.setText("Pass is valid in DTC buses only.");
            if (pass.getPhoto() != null && !pass.getPhoto().isEmpty()) {
                Glide.with(passengerPhotoView)
                        .load(decodePhotoBytes())
                        .into(passengerPhotoView);
            }
            // The extra validity note is shown only for passes valid for one day or less; the
            // purchase branch below follows the same rule.
            if (pass.getPassType().getValidityInDays() > 1) {
                validityInfoText.setVisibility(View.GONE);
            } else {
                validityInfoText.setVisibility(View.VISIBLE);
            }

            bottomLayout.setVisibility(View.GONE);
        } else {
            passengerNameText.setText(userName);
            identificationTypeText.setText(govtId + " - " + govtIdNumber);
            if (govtId == null || govtId.isEmpty() || govtIdNumber == null || govtIdNumber.isEmpty()) {
                identificationTypeText.setText("NA");
            }
            passDetailsText.setText(passType.getName());
            selfieInstructionCheckbox.setVisibility(View.VISIBLE);

            passFareText.setText("₹" + passPrice);
            birthDateText.setText(DateUtils.formatDate(dateOfBirth));
            // Any exception while formatting dates is swallowed, leaving the date fields as they
            // were.
            try {
                Date today = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(today);
                // Valid-from is the current time because the pass has not been issued yet.
                validFromText.setText(DateFormatter.formatMillis(System.currentTimeMillis()));
                validTillText.setText(DateFormatter.formatDate(passType.getValid_till()));
            } catch (Exception e) {

            }

            validityInfoText.setText("This pass will be valid in DTC buses only.");
            makePaymentButton.setText("Make Payment");
            qrLayout.setVisibility(View.GONE);
            passIdLayout.setVisibility(View.GONE);

            if (passType.getValidityInDays() > 1) {
                validityInfoText.setVisibility(View.GONE);

            } else {
                validityInfoText.setVisibility(View.VISIBLE);

            }
            makePaymentButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showProgress() {
        // A new dialog is created on each call and replaces the field, so dismissProgress closes
        // only the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    /**
     * Opens the deep link from the transaction response in the preferred app, pinned by
     * setPackage, through paymentLauncher. It is called only when paymentMode is "UPI", which
     * loadUpiApps and the dialog set only together with an installed package.
     */
    private void launchUpiIntent(String upi_link) {

        progressDialog = ProgressDialog.show(PassPreviewActivityNew.this, "",
                getResources().getString(R.string.loading_payment_please_wait), true, false);

        if (upiOptions != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(upi_link));
            i.setPackage(preferredPaymentPackage);

            dismissProgress();
            paymentLauncher.launch(i);

        } else {
            Toast.makeText(this, "Wrong UPI option.", Toast.LENGTH_SHORT).show();
            dismissProgress();
        }
    }

    /**
     * Redraws the QR code from pass every 10 seconds while the activity is resumed, with the first
     * redraw after 10 seconds. Once resumed is false the runnable stops posting itself, so the
     * loop has to be started again. The Handler binds to the calling thread's looper, so call this
     * from the main thread.
     */
    private void startQrRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    qrImageView.setImageBitmap(QrGenerator.toBitmap(pass.getServiceDetails().getPassQr()));
                    handler.postDelayed(this, 10000);
                } else {
                    handler.removeCallbacks(this);
                }
            }
        }, 10000);
    }

    public Bitmap decodeBitmap(byte[] data) {
        // Returns null for null or empty bytes, and BitmapFactory also returns null for data it
        // cannot decode.
        if (data != null && data.length > 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return null;
    }

    /**
     * Final step of both payment routes: opens the confirmation screen with the PNR, the price and
     * "value" as call_from. If startTransaction never stored a PNR, it only shows a toast.
     */
    private void openConfirmation() {
        if (pnr == null || pnr.isEmpty()) {
            Toast.makeText(this, "PNR is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(this, BusPassConfirmationActivity.class);
        i.putExtra("pnr", pnr);
        i.putExtra("amount", passPrice);
        i.putExtra("call_from", "value");
        startActivity(i);
    }

    /**
     * Converts any object to a JSON RequestBody.
     *
     * @param obj Any object to convert
     * @return RequestBody with content-type "multipart/form-data"
     */
    public final RequestBody toJsonBody(Object obj) {
        // A new Gson instance is used on each call, and the part is labelled multipart/form-data
        // like toTextPart rather than application/json.
        String json = new Gson().toJson(obj);
        return RequestBody.create(MediaType.parse("multipart/form-data"), json);
    }

    /**
     * Strips any prefix up to the first comma before Base64 decoding, so
     * "data:image/jpeg;base64,AAAA" decodes only "AAAA". Returns null when the pass has no photo;
     * Base64.decode throws IllegalArgumentException on invalid input.
     */
    public final byte[] decodePhotoBytes() {
        if (pass.getPhoto() != null && !pass.getPhoto().isEmpty()) {
            String base64Photo = pass.getPhoto();
            if (base64Photo.contains(",")) {
                base64Photo = base64Photo.substring(base64Photo.indexOf(",") + 1);
            }
            return Base64.decode(base64Photo, Base64.DEFAULT);
        } else {
            return null;
        }
    }

    /**
     * Converts EXIF rotation constants to degrees.
     *
     * @param exifOrientation EXIF orientation value
     * @return degrees (90, 180, 270, or 0)
     */
    public final int exifToDegrees(int exifOrientation) {
        // Mirrored and transposed orientations fall through to 0 and are left unrotated.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        return 0;
    }

    /**
     * Reads only the serialized pass in view mode. In purchase mode it reads every buyer field,
     * the selected pass type and the selfie path, and copies price and validity from passType.
     * Nothing is read when the intent has no extras.
     */
    public final void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            callFrom = getIntent().getExtras().getString("call_from", "");
            if (callFrom.equalsIgnoreCase("value") || callFrom.equalsIgnoreCase("view")) {
                pass = (Pass) getIntent().getSerializableExtra("passDetails");
            } else {
                userName = getIntent().getExtras().getString("user_name");
                dateOfBirth = getIntent().getExtras().getString("dob");
                gender = getIntent().getExtras().getString("gender", "");
                govtIdNumber = getIntent().getExtras().getString("govt_id_number");
                imagePath = getIntent().getExtras().getString("imagePath");
                govtId = getIntent().getExtras().getString("govt_id");
                govtIdNumberForUpload = getIntent().getExtras().getString("govt_id_number");
                transactionId = getIntent().getExtras().getString("txnId");
                phoneNumber = getIntent().getExtras().getString("phone_number");
                email = getIntent().getExtras().getString("email");
                // Defaults to true, so a caller that omits the flag must supply a selfie.
                docRequired = getIntent().getExtras().getBoolean("is_doc_required", true);
                passType = (PassType) getIntent().getSerializableExtra("selected_pass");
                if (passType != null) {
                    passPrice = passType.getPrice();
                    validityInDays = passType.getValidityInDays();
                }

                if (imagePath != null && !imagePath.isEmpty()) {
                    selfieFile = new File(imagePath);
                }

                // Gender becomes "M", "F" or "O"; any other value is kept as given, and an absent
                // extra stays an empty string.
                if (gender.equalsIgnoreCase("male")) {
                    gender = "M";
                } else if (gender.equalsIgnoreCase("female")) {
                    gender = "F";
                } else if (gender.equalsIgnoreCase("other")) {
                    gender = "O";
                }

                // An imageUri extra only sets the preview image; the uploaded selfie still comes
                // from imagePath.
                if (getIntent().hasExtra("imageUri")) {
                    String imageUriString = getIntent().getStringExtra("imageUri");
                    Uri imageUri2 = Uri.parse(imageUriString);
                    passengerPhotoView.setImageURI(imageUri2);
                }
            }
        }
    }

    /**
     * Clears the in-progress flag whatever the outcome. On a "Success" message (any case) it
     * passes the returned PNR to startTransaction; otherwise it shows the server's description.
     */
    public final void onInitiateResponse(InitiatePassResponse response) {
        dismissProgress();
        transactionInProgress = false;
        if (response != null) {
            if (response.getMessage().equalsIgnoreCase("Success")) {
                startTransaction(response.getData().getPnr());
            } else {
                Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Initiate failed. No response from server, please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks the payment route by paymentMode: "UPI" opens the deep link from the response
     * metadata, and anything else starts the gateway SDK with the response data. paymentStarted is
     * set before either route so that onResume can react when the user comes back.
     */
    public final void onTransactionResponse(TransactionResponse response) {
        dismissProgress();
        if (response != null) {
            if (response.getMessage().equalsIgnoreCase("success") && response.getData() != null) {
                paymentStarted = true;
                if (this.paymentMode.equalsIgnoreCase("UPI")) {
                    launchUpiIntent(response.getData().getMetaData().getDeepLinkInfo().getDeepLink());
                } else {
                    startGatewayPayment(response.getData());
                }
            } else {
                Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
                paymentStarted = false;
            }
        } else {
            Toast.makeText(this, "Txn failed. No response from server, please try again later.", Toast.LENGTH_SHORT).show();
            paymentStarted = false;
        }
    }

    public final void onMakePaymentClick(View view) {
        // In purchase mode the selfie instruction checkbox must be ticked and no initiate may be
        // running. In view mode the button opens the scanner screen with the pass PNR.
        if (!callFrom.equalsIgnoreCase("value") && !callFrom.equalsIgnoreCase("view")) {
            if (selfieInstructionCheckbox.isChecked()) {
                if (!transactionInProgress) {
                    transactionInProgress = true;
                    initiatePayment();
                } else {
                    Toast.makeText(PassPreviewActivityNew.this, "Transaction in progress.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please check the checkbox", Toast.LENGTH_SHORT).show();
                transactionInProgress = false;
            }
        } else {
            Intent i = new Intent(this, ScanBusPass.class);
            i.putExtra("pnr", pass.getPnr());
            startActivity(i);
        }
    }

    public final void onPreferredPaymentClick(View view) {
        showPaymentModeDialog(upiOptions);
    }

    public final void onQrClick(View view) {
        // The QR code is rebuilt from the pass data on each tap rather than copied from the image
        // view.
        Bitmap qrBitmap = QrGenerator.toBitmap(pass.getServiceDetails().getPassQr());
        if (qrBitmap != null) {
            showFullScreenQr(qrBitmap);
        } else {
            Toast.makeText(this, "QR Code not available", Toast.LENGTH_SHORT).show();
        }
    }

    public final void onPhotoClick(View view) {
        if (pass != null && pass.getPhoto() != null && !pass.getPhoto().isEmpty()) {
            // Reuses the full-screen QR dialog to show the decoded passenger photo.
            showFullScreenQr(decodeBitmap(decodePhotoBytes()));
        }
    }

    public final void onBackClick(View view) {
        onBackPressed();
    }

    public final void onPnrClick(View view) {
        copyText(pnrText);
    }

    public final void onUpiOptionSelected(SharedPreferences.Editor editor, AlertDialog dialog, UPIOptions item) {
        // Makes the tapped app the preferred one for this screen and later visits by saving its
        // package; apply writes the preference asynchronously.
        preferredPaymentPackage = item.getPackage_name();
        paymentAppLogo.setImageDrawable(item.getApp_logo());
        paymentAppNameText.setText(item.getApp_name());
        paymentMode = "UPI";
        editor.putString("prefPaymentAppPackage", preferredPaymentPackage);
        editor.apply();
        dialog.dismiss();
    }

    public final void onOtherPaymentSelected(SharedPreferences.Editor editor, AlertDialog dialog, View view) {
        paymentMode = "UNKNOWN";
        preferredPaymentPackage = "";
        paymentAppLogo.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_payment_24));
        paymentAppNameText.setText("Others");
        // Saves an empty package, which loadUpiApps treats as no preference next time.
        editor.putString("prefPaymentAppPackage", preferredPaymentPackage);
        editor.apply();
        dialog.dismiss();
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(OndcViewModel.class);
    }

    public final void showFullScreenQr(Bitmap bitmap) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(this);
        // Passing a null parent is fine here because the view's parent is the dialog set below.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_full_screen_qr, null);
        ImageView fullScreenQrImageView = dialogView.findViewById(R.id.ivFullScreenQR);
        fullScreenQrImageView.setImageBitmap(bitmap);

        alertDialogBuilder.setView(dialogView);
        Dialog alertDialog = alertDialogBuilder.create();

        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window).setDimAmount(0.8f);

        // Size and transparent background are set after show, so the dialog's own layout does not
        // replace them.
        alertDialog.show();
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Lists installed UPI apps horizontally, plus a row for other payment methods. Both choices
     * share one preferences editor and dismiss the dialog. The width is set to 75% of the screen
     * after show, for example 810 px on a display 1080 px wide.
     */
    public void showPaymentModeDialog(ArrayList<UPIOptions> upiOptions) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PassPreviewActivityNew.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_payment_mode, null);
        TextView no_upi = dialogView.findViewById(R.id.tv_no_upi);

        // An empty list shows a notice, and only the other-payment row is left to choose.
        if (upiOptions.isEmpty()) {
            no_upi.setVisibility(View.VISIBLE);

        } else {
            no_upi.setVisibility(View.GONE);
        }

        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(true);

        final AlertDialog alertDialog;
        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_upi_options);
        RelativeLayout otherPaymentLayout = dialogView.findViewById(R.id.rl_other_payment_method);

        LinearLayoutManager layoutManager = new LinearLayoutManager(PassPreviewActivityNew.this.getApplicationContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        alertDialog = alertDialogBuilder.create();

        SharedPreferences.Editor editor = MyApplication.preferences.edit();

        recyclerView.setAdapter(new UpiOptionsAdapter(upiOptions, this, item -> onUpiOptionSelected(editor, alertDialog, item)));

        otherPaymentLayout.setOnClickListener(view -> onOtherPaymentSelected(editor, alertDialog, view));

        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_button_white_12dp);

        alertDialog.show();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = (int) (width * 0.75f);

        alertDialog.getWindow().setAttributes(lp);


    }

    public final void startGatewayPayment(TransactionResponse.Data transactionResponse) {
        // Builds a Paytm order from the gateway fields of the transaction response and starts the
        // SDK; every failure callback shows the same payment_failed message.
        dismissProgress();
        PaytmOrder paymentOrder = new PaytmOrder(transactionResponse.getGateway_order_id(),
                transactionResponse.getMid(),
                transactionResponse.getTransaction_token(),
                String.valueOf(transactionResponse.getAmount()),
                transactionResponse.getCallback_url()
        );
        TransactionManager transactionManager = new TransactionManager(paymentOrder, new PaytmPaymentTransactionCallback() {
            @Override
            public void networkNotAvailable() {
                Toast.makeText(PassPreviewActivityNew.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransactionResponse(Bundle inResponse) {
                // The SDK may report through this callback or through onActivityResult, and both
                // treat TXN_SUCCESS, PENDING or an empty status as success.
                String status = "";
                try {
                    // A null bundle gives an empty status, which counts as success below. A bundle
                    // without STATUS gives the string "null", which shows the failure toast.
                    status = inResponse != null ? String.valueOf(inResponse.get("STATUS")) : "";
                } catch (Exception e) {
                }
                if (status.equalsIgnoreCase("TXN_SUCCESS") || status.trim().isEmpty() || status.equalsIgnoreCase("PENDING")) {
                    openConfirmation();
                } else {
                    Toast.makeText(PassPreviewActivityNew.this, "Transaction failed. Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTransactionCancel(String iError, Bundle inErrorMessage) {
                Toast.makeText(PassPreviewActivityNew.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onErrorProceed(String inErrorMessage) {

                Toast.makeText(PassPreviewActivityNew.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {

                Toast.makeText(PassPreviewActivityNew.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {

                Toast.makeText(PassPreviewActivityNew.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onBackPressedCancelTransaction() {
                Toast.makeText(PassPreviewActivityNew.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorLoadingWebPage(int inErrorCode, String inErrorMessage, String inResponse) {
                Toast.makeText(PassPreviewActivityNew.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();

            }
        });
        // The payment page URL is built from the host returned by the server, not from a fixed
        // address.
        transactionManager.setShowPaymentUrl(transactionResponse.getHost() + "/theia/api/v1/showPaymentPage");
        transactionManager.startTransaction(this, paymentRequestCode);
        dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Parses the JSON in the "response" extra and reads STATUS, opening confirmation for the
        // same statuses as the SDK callback. If parsing fails, for example because the JSON has no
        // STATUS, confirmation still opens. A null or blank response shows a failure toast, and a
        // null data intent does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == paymentRequestCode) {
            String response;
            if (data != null) {
                response = data.getStringExtra("response");
                if (response != null && !response.trim().isEmpty()) {
                    try {
                        String status = JsonParser.parseString(response).getAsJsonObject()
                                .get("STATUS").getAsString();
                        if (status.equalsIgnoreCase("TXN_SUCCESS") || status.trim().isEmpty() || status.equalsIgnoreCase("PENDING")) {
                            openConfirmation();
                        } else {
                            Toast.makeText(this, "Transaction failed. Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        openConfirmation();
                    }
                } else {
                    Toast.makeText(this, "Transaction Failed. Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In "value" mode, back goes to MainActivity and clears the activities above it; "view"
        // and purchase mode use the default back behaviour.
        if (callFrom.equalsIgnoreCase("value")) {
            Intent home = new Intent(this, MainActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must come first, because readIntentExtras may set an image on
        // passengerPhotoView and loadUpiApps writes to the payment views.
        setContentView(R.layout.activity_pass_preview);

        bindViews();
        readIntentExtras();
        initViewModel();
        populateDetails();
        loadUpiApps();
        setClickListeners();
    }

    @Override
    public void onDestroy() {
        resumed = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the QR refresh loop at its next tick.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Clears transactionInProgress on every return. If a payment was started, the flag is
        // consumed once: for UPI, coming back from the app is the signal to open confirmation,
        // while gateway results arrive through onActivityResult and the SDK callback.
        super.onResume();
        ActivityGuard activityGuard = new ActivityGuard(this);
        resumed = true;
        transactionInProgress = false;
        if (paymentStarted) {
            paymentStarted = false;
            if (paymentMode.equalsIgnoreCase("UPI")) {
                openConfirmation();
            }
        }
    }

    /** Build and execute the initiate request. */
    public final void initiatePayment() {
        // The file part stays null when no document is required, so no image is sent. When
        // docRequired is true, a missing selfie stops here and clears the in-progress flag;
        // otherwise the resized selfie is sent as the "file" part.
        MultipartBody.Part file = null;
        if (docRequired) {
            if (selfieFile == null) {
                Toast.makeText(this, "No image to send", Toast.LENGTH_SHORT).show();
                Log.e("SelfieActivity", "File is null in sendDataToServer");
                transactionInProgress = false;
                return;
            }

            file = createImagePart("file",
                    resizeImage(selfieFile));
        }

        showProgress();
        Map<String, RequestBody> parts = buildInitiateParts();
        viewModel.initiatePass(file, parts)
                .observe(this, response ->
                        onInitiateResponse(response));
    }

}
