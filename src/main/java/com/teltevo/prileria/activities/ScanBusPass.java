/*
 * Scans a QR code and validates the bus it names against the passenger's PNR. The scanner camera
 * runs between onResume and onPause, with this activity registered as the result handler. Each
 * scan is Base64-decoded, parsed as JSON for "bus_number" and sent with the pnr extra to
 * BusPassViewModel. A true result opens PassVerificationActivity and finishes; a parse failure or
 * any other result shows a toast and resumes the preview so another code can be scanned.
 */
package com.teltevo.prileria.activities;

import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.bus_passes.ValidateBusPassRequest;
import com.teltevo.prileria.viewmodels.BusPassViewModel;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanBusPass extends BaseActivity implements me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {
    public ZXingScannerView scannerView;
    public BusPassViewModel viewModel;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder captureRequestBuilder;
    public String cameraId;
    public View bottomSheet;
    public ImageButton torchOffButton, torchOnButton;
    /**
     * Stays empty when the intent has no "pnr" extra; sent as is with each validation.
     */
    public String pnr = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        scannerView = findViewById(R.id.zx_scanner);
        bottomSheet = findViewById(R.id.bottom_sheet);

        bottomSheet.setVisibility(View.GONE);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);

        torchOffButton = findViewById(R.id.ib_torch_off);
        torchOnButton = findViewById(R.id.ib_torch_on);

        torchOnButton.setOnClickListener(this::onTorchOnClicked);
        torchOffButton.setOnClickListener(this::onTorchOffClicked);
        // ViewModelProvider keeps the same view model across configuration changes of this
        // activity.
        viewModel = new ViewModelProvider(this).get(BusPassViewModel.class);

        if (getIntent().getExtras() != null) {
            pnr = getIntent().getExtras().getString("pnr", "");
        }
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    private void onTorchOnClicked(View view) {
        // The two torch buttons swap visibility so only the action that applies is shown.
        torchOffButton.setVisibility(View.VISIBLE);
        torchOnButton.setVisibility(View.GONE);
        scannerView.setFlash(true);
    }

    private void onTorchOffClicked(View view) {
        torchOnButton.setVisibility(View.VISIBLE);
        torchOffButton.setVisibility(View.GONE);
        scannerView.setFlash(false);
    }

    @Override
    public void handleResult(Result result) {
        // Every outcome below either resumes the preview or leaves the screen.
        validateQrContent(decodeBase64(result.getText()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the screen is not in the foreground; onResume reacquires it.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.startCamera();  // Start camera on resume
    }

    public final String decodeBase64(String input) {
        try {
            // Base64.decode throws on input that is not valid Base64, and the catch returns the
            // raw text, so a code holding plain JSON is still parsed.
            byte[] actualByte = Base64.decode(input, Base64.DEFAULT);
            String decoded = new String(actualByte, StandardCharsets.UTF_8);
            return decoded;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return input;
        }
    }

    public final void openPassVerification() {
        startActivity(new Intent(this, PassVerificationActivity.class));
        finish();
    }

    public Boolean validateQrContent(String key) {

        if (key != null) {
            try {
                JSONObject jsonObject = new JSONObject(key);
                // getString throws when "bus_number" is missing, which lands in the same retry
                // path as invalid JSON.
                String regNo = jsonObject.getString("bus_number");
                validateBusPass(regNo);
            } catch (JSONException e) {
                System.out.println(e.getMessage());
                Toast.makeText(this, getResources().getString(R.string.scan_valid_qr), Toast.LENGTH_SHORT).show();
                // Resumes the preview that stopped after the scan, so another code can be scanned.
                scannerView.resumeCameraPreview(this);
                return false;
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.scan_valid_qr), Toast.LENGTH_SHORT).show();
            scannerView.resumeCameraPreview(this);
            return false;
        }

        return true;
    }

    public final void findBackCameraId() {
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // Takes the first back-facing camera; if there is none or camera access fails,
            // cameraId keeps its previous value.
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                Integer cameraDirection = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (cameraDirection != null && cameraDirection == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public final void validateBusPass(String busNumber) {
        ValidateBusPassRequest validateBusPassRequest = new ValidateBusPassRequest(busNumber);

        // Observed with this activity as lifecycle owner, so results stop once it is destroyed.
        viewModel.validateVehicle(pnr, validateBusPassRequest).observe(this, this::onValidationResult);
    }

    private void onValidationResult(Boolean response) {
        // A null response counts as a failed validation.
        if (response != null && response) {
            openPassVerification();
        } else {
            Toast.makeText(this, "Unable to validate the busPass, Please try later", Toast.LENGTH_SHORT).show();
            scannerView.resumeCameraPreview(this);
        }
    }
}
