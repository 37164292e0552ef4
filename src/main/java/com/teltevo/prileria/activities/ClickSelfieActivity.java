/*
 * Takes a selfie with the camera app and forwards it to PassPreviewActivity. The capture button
 * checks the camera permission, then launchCamera creates a temporary JPEG file, exposes it
 * through a FileProvider URI in imageUri and starts the camera through cameraLauncher. A
 * successful result shows the image and hands the URI to MediaAttachmentHandler, which reports the
 * processed file back through onFileProcessed into imagePath. Next sends both values to the
 * preview, along with the extras this screen was launched with. The stored gender picks the
 * placeholder shown before a capture or after a failed one.
 */
package com.teltevo.prileria.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.teltevo.prileria.R;
import com.prileria.secure.AttachmentCallback;
import com.prileria.secure.MediaAttachmentHandler;
import androidx.core.app.ActivityCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ClickSelfieActivity extends BaseActivity implements AttachmentCallback {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public final int cameraRequestCode = 100;
    public ImageView selfiePreview;
    public LinearLayout retakeNextLayout;
    public Button captureButton, retakeButton, nextButton;
    public Uri imageUri;
    public Bitmap capturedBitmap;
    public ActivityResultLauncher<Intent> cameraLauncher;
    public MediaAttachmentHandler imageHelper;
    public String gender;
    /**
     * Set only by a successful onFileProcessed; it stays null if processing fails or has not
     * reported yet.
     */
    public String imagePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_verification);
        SharedPreferences preferences = getSharedPreferences("PrileRiaPreferences", MODE_PRIVATE);
        // Defaults to "G" when no gender is stored, which leads to the male placeholder since only
        // "female" is matched.
        gender = preferences.getString("gender", "G");
        initViews();
        // Registered during onCreate, because registerForActivityResult must be called before the
        // activity is started.
        registerCameraLauncher();
        // This activity fills every argument, including the AttachmentCallback whose methods it
        // implements below.
        imageHelper = new MediaAttachmentHandler(this, this, this);
        captureButton.setOnClickListener(v -> onCaptureClicked(v));
        nextButton.setOnClickListener(v -> onNextClicked(v));
        retakeButton.setOnClickListener(v -> onRetakeClicked(v));
    }

    private void onCaptureClicked(View v) {
        checkCameraPermissionAndCapture();
    }

    private void onNextClicked(View v) {
        openPreview();
    }

    private void onRetakeClicked(View v) {
        retakeSelfie();
    }

    public final void initViews() {
        selfiePreview = findViewById(R.id.ivSelfiePreview);
        retakeNextLayout = findViewById(R.id.layoutRetakeNext);
        captureButton = findViewById(R.id.btnCapture);
        retakeButton = findViewById(R.id.btnRetake);
        nextButton = findViewById(R.id.btnNext);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> onBackClicked(v));

        if (gender.equalsIgnoreCase("female")) {
            selfiePreview.setImageDrawable(getResources().getDrawable(R.drawable.female_icon));
        } else {
            selfiePreview.setImageDrawable(getResources().getDrawable(R.drawable.male_icon));
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    public void checkCameraPermissionAndCapture() {
        // Without CAMERA permission a request is made and the camera opens later from
        // onRequestPermissionsResult; otherwise it opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
        } else {
            launchCamera();
        }
    }

    public final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Both extras only hint at the front lens; they are not part of the standard capture
        // contract, so camera apps may ignore them.
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE, and a
        // toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                File imageFile = createImageFile();
                if (imageFile != null) {
                    Log.d("SelfieActivity", "Photo file path: " + imageFile.getAbsolutePath());
                    // The authority string must match the FileProvider declared for the app;
                    // through EXTRA_OUTPUT the camera app writes the full image to this URI.
                    imageUri = FileProvider.getUriForFile(
                            this,
                            "com.teltevo.prileria.fileprovider", imageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraLauncher.launch(intent);
                } else {
                    Toast.makeText(this, "photoFile is null", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Unable to open camera", Toast.LENGTH_SHORT).show();
        }
    }

    public final File createImageFile() throws IOException {
        // The time stamp gives a readable prefix, and createTempFile adds its own random part, so
        // two captures in the same second still get separate files in the app's external Pictures
        // directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public final void registerCameraLauncher() {
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // The "data" bitmap is shown only when no output file was requested; otherwise the
                // file written to imageUri is handed to imageHelper even if the result carries
                // extras.
                if (imageUri == null && result.getData() != null && result.getData().getExtras() != null) {
                    capturedBitmap = (Bitmap) result.getData().getExtras().get("data");
                    selfiePreview.setImageBitmap(capturedBitmap);
                } else {
                    if (imageUri != null) {
                        Log.d("TAGS", "ELSE Image URI: " + imageUri.toString());
                        // processImage gets the device SDK level along with the URI; imagePath is
                        // filled only when the handler calls onFileProcessed.
                        imageHelper.processImage(imageUri, Build.VERSION.SDK_INT);
                        selfiePreview.setImageURI(imageUri);
                    }
                }
                retakeNextLayout.setVisibility(View.VISIBLE);
                captureButton.setVisibility(View.GONE);
            } else {
                // A cancelled or failed capture restores the placeholder and clears imageUri, so
                // Next refuses to continue until a new capture succeeds.
                if (gender.equalsIgnoreCase("female")) {
                    selfiePreview.setImageDrawable(getResources().getDrawable(R.drawable.female_icon));
                } else {
                    selfiePreview.setImageDrawable(getResources().getDrawable(R.drawable.male_icon));
                }
                imageUri = null;
                Toast.makeText(this, "Unable to capture image", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void retakeSelfie() {
        // The preview is cleared and the capture button shown before relaunching, so a cancelled
        // retake ends with the placeholder and the capture button.
        selfiePreview.setImageDrawable(null);
        retakeNextLayout.setVisibility(View.GONE);
        captureButton.setVisibility(View.VISIBLE);
        launchCamera();
    }

    public final void openPreview() {
        // imageUri is the only check made; imagePath is forwarded as it stands, possibly null.
        if (imageUri != null) {
            Intent intent = new Intent(ClickSelfieActivity.this, PassPreviewActivity.class);
            intent.putExtra("imageUri", imageUri.toString());
            // The launching extras are copied forward with imagePath added, and imageUri travels
            // as a string.
            Bundle bundle = getIntent().getExtras();
            bundle.putString("imagePath", imagePath);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(ClickSelfieActivity.this, "Please capture a selfie", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == cameraRequestCode) {
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * These AttachmentCallback methods have empty bodies; only onFileProcessed acts on a result.
     */
    @Override
    public void onCancelled() {

    }

    @Override
    public void onFileProcessed(String fileUri, boolean isImage, boolean callCrop, boolean success, String errorMessage) {
        // A successful result keeps the returned file URI as imagePath; a failure shows the
        // handler's error message.
        if (success) {
            imagePath = fileUri;
        } else {
            Toast.makeText(ClickSelfieActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(int response) {

    }

    @Override
    public void onProcessingStarted() {
    }

    @Override
    public void onFilesProcessed(ArrayList<String> filePaths, boolean showProgressBar, String errorMessage) {

    }


}
