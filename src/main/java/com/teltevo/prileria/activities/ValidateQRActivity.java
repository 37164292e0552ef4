/*
 * Runs a camera QR scanner, sends each decoded text for validation and shows the result in a
 * dialog. The camera starts from checkCameraPermission, the permission callback or onResume, and
 * the shared cameraStarted flag stops these paths from starting it twice; onPause stops the camera
 * and clears the flag. After a scan, the preview resumes only when the result dialog is dismissed,
 * or at once if the reply is null. showTicketDialog fills one layout for a ticket, a pass or an
 * invalid result, formatting timestamps and decoding a Base64 pass photo.
 */
package com.teltevo.prileria.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ondc.InitiateResponse;
import com.teltevo.prileria.models.ondc.Pass;
import com.teltevo.prileria.models.ondc.ValidateQRRequest;
import com.teltevo.prileria.models.ondc.ValidateQRResponse;
import com.teltevo.prileria.viewmodels.ValidateTicketViewModel;
import androidx.core.content.ContextCompat;
import com.google.zxing.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Gets decoded scans through handleResult after it is registered with scanner.setResultHandler.
 * The start, pause and resume paths all use the one scanner field.
 */
public class ValidateQRActivity extends BaseActivity implements ZXingScannerView.ResultHandler{ // Implement ZXing scanner handler

    public ZXingScannerView scanner;
    public static final int REQUEST_CAMERA_PERMISSION = 123;
    /**
     * True while the preview runs. startScanning and onResume set it, and onPause clears it. Both
     * starters check it first, so startCamera is not called twice in a row.
     */
    private boolean cameraStarted;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_qractivity);


        // Initialize the scanner view
        scanner = new ZXingScannerView(this);
        // From here on the scanner is the view from the layout, so settings and the result handler
        // must be applied to this instance.
        scanner = findViewById(R.id.zx_scanner);
        scanner.setAspectTolerance(0.5f); // Set aspect ratio tolerance

        // This can start the camera before onResume runs. cameraStarted then makes onResume skip
        // its own start.
        checkCameraPermission();
        findViewById(R.id.ib_back).setOnClickListener(this::onBackClicked);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scanner != null) {
            scanner.stopCamera();
            cameraStarted = false;
        }
    }

    /**
     * Only the first grant result is read, which matches the one-element CAMERA request sent by
     * checkCameraPermission. A denial only shows a toast and does not start scanning here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning();
            } else {
                Toast.makeText(this, "Camera permission denied. Enable it in settings.", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Restarts the preview after onPause. It checks only that the scanner exists and is not
     * already running, not the permission state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (scanner != null && !cameraStarted) {
            scanner.setResultHandler(this); // Important: Re-register the result handler
            scanner.startCamera(); // This starts the camera preview
            cameraStarted = true;
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }
    /**
     * A null text resumes the preview at once. A non-null text is only resumed when the
     * validation dialog closes.
     */
    @Override
    public void handleResult(Result result) {
        String qrData = result.getText();
        if (qrData != null) {
            // QR code scanned successfully
            validateQr(qrData);

        } else {
            // Resume scanning if the result is null
            scanner.resumeCameraPreview(this);
        }


    }
    /**
     * Either starts scanning at once or asks for CAMERA. On Android M (API 23) and later, the
     * answer arrives in onRequestPermissionsResult; older versions only get a toast.
     */
    public final void checkCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Camera permission is denied, request it from the user
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                Toast.makeText(this, "Camera permission is required to scan QR codes.", Toast.LENGTH_LONG).show();
            }
        } else {
            // Camera permission is already granted, start the scanner
            startScanning();
        }
    }

    /**
     * Returns the raw image bytes, or null when the photo string is null or empty. Everything up
     * to and including the first comma is dropped, so "abc,XYZ" decodes only "XYZ". Base64.decode
     * throws IllegalArgumentException on text that is not valid Base64.
     */
    public final byte[] decodePassPhoto(Pass passDetails) {
        if (passDetails.getPhoto() == null || passDetails.getPhoto().isEmpty()) {
            return null;
        }

        String base64Image = passDetails.getPhoto();


        // Strip a data URI prefix such as "data:image/...;base64,"
        if (base64Image.contains(",")) {
            base64Image = base64Image.substring(base64Image.indexOf(",") + 1);
        }


        return Base64.decode(base64Image, Base64.DEFAULT);
    }

    /**
     * Same start sequence as onResume. The guard makes a second call do nothing until onPause
     * clears the flag.
     */
    private void startScanning() {
        if (cameraStarted) {
            return;
        }
        // Set up the result handler for the scanner
        scanner.setResultHandler(this);
        // Start camera preview
        scanner.startCamera();
        cameraStarted = true;
    }
    /**
     * Fills one layout for three cases. A non-null ticket wins even when a pass is also given;
     * otherwise a non-null pass is shown. With both null, the details block is hidden and the
     * status reads INVALID. tv1 always gets the status label, and each case hides rows it does not
     * use.
     */
    public final void showTicketDialog(InitiateResponse.Data ticket, Pass passDetails) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.validate_dialog, null);

        LinearLayout ll_details = inflatedView.findViewById(R.id.ll_details);
        TextView tvH1 = inflatedView.findViewById(R.id.tv_h1), tv1 = inflatedView.findViewById(R.id.tv_1);
        TextView tvH2 = inflatedView.findViewById(R.id.tv_h2), tv2 = inflatedView.findViewById(R.id.tv_2);
        TextView tvH3 = inflatedView.findViewById(R.id.tv_h3), tv3 = inflatedView.findViewById(R.id.tv_3);
        TextView tvH4 = inflatedView.findViewById(R.id.tv_h4), tv4 = inflatedView.findViewById(R.id.tv_4);
        TextView tvH5 = inflatedView.findViewById(R.id.tv_h5), tv5 = inflatedView.findViewById(R.id.tv_5);
        TextView tvH6 = inflatedView.findViewById(R.id.tv_h6), tv6 = inflatedView.findViewById(R.id.tv_6);
        TextView tv7 = inflatedView.findViewById(R.id.tv_7);
        TextView tvH8 = inflatedView.findViewById(R.id.tv_h8), tv8 = inflatedView.findViewById(R.id.tv_8);
        TextView tvH9 = inflatedView.findViewById(R.id.tv_h9), tv9 = inflatedView.findViewById(R.id.tv_9);
        TextView tvH10 = inflatedView.findViewById(R.id.tv_h10), tv10 = inflatedView.findViewById(R.id.tv_10);
        TextView tvH11 = inflatedView.findViewById(R.id.tv_h11), tv11 = inflatedView.findViewById(R.id.tv_11);
        TextView tvH12 = inflatedView.findViewById(R.id.tv_h12), tv12 = inflatedView.findViewById(R.id.tv_12);

        ImageView ivPhoto = inflatedView.findViewById(R.id.iv_img);


        String dialogTitle = "";
        String status = "";

        if (ticket!=null) {
            dialogTitle = "Ticket";

            status = getStatusLabel(ticket.getStatus());
            // formatDateTime returns its input unchanged when it does not parse, so a PNR that is
            // not a timestamp is shown as it is. A null value here would throw inside
            // formatDateTime.
            tv2.setText(formatDateTime(ticket.getCreatedAt()));
            tv3.setText(formatDateTime(ticket.getPnr()));

            tvH4.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);

            tv5.setText(ticket.getStart_location_name());

            tv6.setText(ticket.getEnd_location_name());

            tv7.setVisibility(View.VISIBLE);
            tv7.setText(formatDateTime(ticket.getValidTill()));

            tvH8.setVisibility(View.VISIBLE);
            tv8.setText(ticket.getRoute());

            tvH9.setVisibility(View.GONE);
            tv9.setVisibility(View.GONE);

            tvH10.setVisibility(View.GONE);
            tv10.setVisibility(View.GONE);

            ivPhoto.setVisibility(View.GONE);

            tv11.setText(ticket.getTransitPnr());

            tv12.setText(ticket.getVehicle_number());
        } else if (passDetails!=null) {
            dialogTitle = "Pass";
            status = getStatusLabel(passDetails.getStatus());
            tv2.setText(formatDateTime(passDetails.getCreatedAt()));
            tv3.setText(formatDateTime(passDetails.getPnr()));

            // getPassType() must be non-null here, or getName() throws.
            tv4.setText(passDetails.getPassType().getName());

            tvH5.setVisibility(View.GONE);
            tv5.setVisibility(View.GONE);

            tvH6.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);

            tv7.setText(formatDateTime(passDetails.getValidTill()));

            tvH8.setVisibility(View.GONE);
            tv8.setVisibility(View.GONE);

            tv9.setText(passDetails.getUserName());

            tv11.setText(passDetails.getTransitPnr());

            tvH12.setVisibility(View.GONE);
            tv12.setVisibility(View.GONE);


            // The ID row shows only when both parts exist and the number is non-empty. For
            // example, type "A" and number "12" display as "A - 12".
            if((passDetails.getGovtId() == null || passDetails.getGovtIdNumber() == null) || passDetails.getGovtIdNumber().isEmpty()){

                tvH10.setVisibility(View.GONE);
                tv10.setVisibility(View.GONE);
            }else{
                tvH10.setVisibility(View.VISIBLE);

                tv10.setVisibility(View.VISIBLE);
                tv10.setText(passDetails.getGovtId()+" - "+passDetails.getGovtIdNumber());
            }
            // When decoding gives null, the photo keeps the visibility set in the layout. Glide
            // loads the byte array into the view asynchronously.
            byte[] decodedImage = decodePassPhoto(passDetails);
            if (decodedImage != null) {
                ivPhoto.setVisibility(View.VISIBLE);

                com.bumptech.glide.Glide.with(ivPhoto)
                        .load(decodedImage) // Accepts byte[]
                        .into(ivPhoto); // Load into ImageView
            }


        }else{
            status = "INVALID";
            ll_details.setVisibility(View.GONE);
        }
        tv1.setText(status);




        // Create a Built-in Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // OK only dismisses the dialog. Resuming the scanner depends on the dismiss listener, so
        // any dismissal of the dialog restarts the preview.
        builder.setTitle(dialogTitle)
                .setView(inflatedView)
                .setPositiveButton("OK", ValidateQRActivity::dismissDialog);

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(this::onDialogDismissed);
        dialog.show();
    }

    /**
     * Turns a timestamp with six fraction digits and a literal +05:30 suffix into "dd MMM, yy |
     * hh:mm a" text. The regex first cuts the fraction to three digits, because SimpleDateFormat
     * reads S digits as a millisecond count; .123456 would otherwise add 123456 ms. The offset is
     * matched as literal text and not applied, so the shown clock time equals the input's. On
     * ParseException the input is returned unchanged, and a null input throws from replaceFirst.
     */
    public final String formatDateTime(final String input) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS+05:30", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM, yy | hh:mm a", Locale.ENGLISH);
        String _output = input;


        try {
            Date date = inputFormat.parse(input.replaceFirst("(\\.\\d{3})\\d{3}(\\+05:30)$", "$1$2"));
            _output = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _output;
    }
    /**
     * Set as the dialog's dismiss listener in showTicketDialog. Scanning continues from here after
     * a result has been shown.
     */
    public final void onDialogDismissed(DialogInterface dialogInterface) {
        // Resume scanning after dialog is dismissed
        scanner.resumeCameraPreview(this);
    }
    /**
     * Maps "1", "3", "5" and "7" to labels. Any other text, such as "2", gives INVALID, and a null
     * status throws.
     */
    public final String getStatusLabel(String status) {
        if ((status).equalsIgnoreCase("1")) {
            return "CONFIRMED";
        } else if ((status).equalsIgnoreCase("3")) {
            return "PENDING";
        } else if ((status).equalsIgnoreCase("5")) {
            return "CANCELLED";
        } else if ((status).equalsIgnoreCase("7")) {
            return "EXPIRED";
        } else {
            return "INVALID";
        }
    }

    /**
     * Matches DialogInterface.OnClickListener so it can be passed as a method reference. The which
     * argument is ignored.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Creates a new ValidateTicketViewModel for each scan and observes its result with this
     * activity as lifecycle owner. handleValidateResponse then gets each emitted value while the
     * activity is started.
     */
    public final void validateQr(String qr_string) {

        ValidateQRRequest request = new ValidateQRRequest(qr_string);

        ValidateTicketViewModel viewModel = new ValidateTicketViewModel();
        viewModel.validateQR(request).observe(this,this::handleValidateResponse);
    }
    /**
     * There are three outcomes. A message equal to "success" in any letter case shows the result
     * dialog. Any other message shows a toast and the INVALID dialog. A null response shows a
     * toast and resumes the preview directly, since no dialog will be dismissed to do it.
     */
    public final void handleValidateResponse(final ValidateQRResponse response) {
        if (response != null) {
            if (response.getMessage()!=null && response.getMessage().equalsIgnoreCase("success")) {
                // All three branches pass the same pair, so showTicketDialog's ticket-first order
                // decides what appears. getData() must be non-null on success.
                if (response.getData().getPass() != null) {
                    showTicketDialog(response.getData().getTicket(),response.getData().getPass());


                } else if (response.getData().getTicket() != null) {
                    showTicketDialog(response.getData().getTicket(),response.getData().getPass());

                } else {
                    showTicketDialog(response.getData().getTicket(),response.getData().getPass());

                }
            } else {
                if (response.getDescription() == null) {
                    Toast.makeText(this, "Unable to validate QR. Please try again in sometime", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, response.getDescription(), Toast.LENGTH_SHORT).show();
                }
                showTicketDialog(null,null);
            }
        } else {
                Toast.makeText(this, "Unable to validate QR. Please try again.", Toast.LENGTH_SHORT).show();
                scanner.resumeCameraPreview(this);
            }
    }

}
