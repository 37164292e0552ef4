/*
 * Lets a user add an SOS update to an existing ticket: a description (typed or filled in from a
 * quick-reply button), the device's latest location and optionally one attached file. onCreate
 * builds the quick-reply buttons from stored JSON and reads the ticket id from the intent, and
 * onResume refreshes the location that getReportBody later turns into an HTML body. Submitting
 * shows a progress dialog, starts a 15-second timeout and sends the reply with or without the
 * attachment path. A response cancels the timeout, and a timeout that fires first dismisses the
 * dialog with an error toast. Attachments go through a permission check, a system picker and
 * MediaAttachmentHandler, and onFileProcessed, one of the AttachmentCallback methods, is what sets
 * attachmentPath.
 */
package com.teltevo.prileria.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevo.prileria.R;
import com.teltevo.prileria.managers.LocaleManager;
import com.teltevo.prileria.models.freshdesk.FreshDeskReplyRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskTicketResponse;
import com.teltevo.prileria.models.sos.SOSQuickReply;
import com.teltevo.prileria.viewmodels.FreshDeskViewModel;
import com.google.android.flexbox.FlexboxLayout;
import com.prileria.secure.AttachmentCallback;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.prileria.secure.MediaAttachmentHandler;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnSuccessListener;
import com.prileria.secure.TimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SOSActivity extends BaseActivity implements AttachmentCallback {
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 101;

    /**
     * Used as the denominator in the character counter; the shown code only displays it and does
     * not cut input to this length.
     */
    public final int maxDescriptionLength = 1000;
    public TextView tvAddFile, charCountTextView;
    public EditText editTextDescription;
    public ImageButton ibAddFile, cancelIbAddFile;
    /**
     * Latest fix from requestLocation; it stays null until a location callback delivers one, and
     * then the report carries only the description.
     */
    public Location location;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Set from the "ticket_id" extra; Bundle.getLong gives 0 when that key is absent, so this
     * stays null only when the intent has no extras at all.
     */
    public Long ticketId;
    /**
     * Created anew on every submit; cancelled by a response and in onDestroy so it cannot fire on
     * a finished screen.
     */
    public CountDownTimer sendTimeoutTimer;
    /**
     * Created on the first submit and reused; it is non-cancelable, so the user waits for either
     * the response or the timeout.
     */
    public ProgressDialog progressDialog;
    public MediaAttachmentHandler mediaAttachmentHandler;
    public Uri fileUri;
    public List<SOSQuickReply> sosQuickReplies;
    public FlexboxLayout quickRepliesFlexboxLayout;
    /**
     * Local path of the processed attachment; null means submit sends text only, so each rejection
     * path resets it.
     */
    public String attachmentPath;

    /**
     * Ties the picker started in openFilePicker to the result handled in onActivityResult.
     */
    public final int REPLY_REQUEST_CODE = 22;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);

        Button btnSubmit = findViewById(R.id.btn_submit);
        editTextDescription = findViewById(R.id.et_desc);
        tvAddFile = findViewById(R.id.tv_add_a_file);
        charCountTextView = findViewById(R.id.tv_char_count);
        ibAddFile = findViewById(R.id.image_file);
        cancelIbAddFile = findViewById(R.id.cancel_image);
        quickRepliesFlexboxLayout = findViewById(R.id.flexbox_quick_replies);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        btnSubmit.setOnClickListener(this::onSubmitClicked);
        ibAddFile.setOnClickListener(this::onAttachClicked);
        cancelIbAddFile.setOnClickListener(this::onRemoveFileClicked);

        // Language "hi" reads the Hindi quick-reply key; any other language falls back to the
        // English one.
        String filename = LocaleManager.getLanguagePref(this).equals("hi") ? "hi_sos_quick_replies" : "en_sos_quick_replies";
        sosQuickReplies = getValuesFromSharedPreferences(filename, this);

        // One button per stored quick reply; an empty or unreadable store yields no buttons.
        for (SOSQuickReply sosQuickReply : sosQuickReplies) {
            Button button = new Button(this);
            button.setText(sosQuickReply.getName());
            button.setAllCaps(false);
            button.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_corner));
            button.setPadding(20, -10, 20, -10);
            button.setStateListAnimator(null);

            // Converts 8dp to pixels for the button margins, e.g. 16 px on a density-2.0 screen;
            // margins go on the left and bottom to space the wrapped flex rows.
            final int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

            ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp, 0, 0, dp);

            button.setLayoutParams(params);
            quickRepliesFlexboxLayout.addView(button);
            button.setOnClickListener(view -> onQuickReplyClicked(sosQuickReply, view));
        }

        editTextDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows e.g. "37/1000"; the quick-reply row hides once any text exists, including
                // after a quick reply fills the field, and returns when the field is emptied.
                charCountTextView.setText(editable.length() + "/" + maxDescriptionLength);
                quickRepliesFlexboxLayout.setVisibility(editable.length() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        // The activity serves the handler as both its context and its AttachmentCallback.
        mediaAttachmentHandler = new MediaAttachmentHandler(this, this, this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ticketId = extras.getLong("ticket_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the location is refreshed again after returning from the file
        // picker.
        requestLocation();
    }

    public final void requestLocation() {
        // Returns early only when neither fine nor coarse location is granted; either one is
        // enough to continue.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The cached last location comes back quickly but may be null or old; it is stored as
        // delivered.
        fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                SOSActivity.this.location = location;
            }
        });

        // A fresh fix then overwrites it only when non-null, so a null result never erases a
        // cached location; the two callbacks can complete in either order.
        fusedLocationClient.getCurrentLocation(100, null).addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    SOSActivity.this.location = location;
                }
            }
        });
    }

    public final String getReportBody() {
        StringBuilder bodyBuilder = new StringBuilder();

        // Location lines are added only when a fix exists; the description is appended in every
        // case.
        if (location != null) {
            String locationTime = TimeFormatter.formatTime(location.getTime());
            // Truncated to whole metres, e.g. an accuracy of 12.7 is written as "12m".
            int accuracy = (int) location.getAccuracy();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            bodyBuilder.append("<b>Location Time:</b> ").append(locationTime);
            bodyBuilder.append(" <b>Accuracy:</b> ").append(accuracy).append("m");
            bodyBuilder.append("<br><b>Location: </b>");
            // Builds a map search link from the coordinates so the recipient can open the reported
            // position.
            bodyBuilder.append("https://www.google.com/maps/search/?api=1&query=").append(latitude).append(",").append(longitude);

            // isMock exists only from API 31; on older versions no warning is added.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                if (location.isMock()) {
                    // Inserted at index 0 so the warning appears above the location lines.
                    bodyBuilder.insert(0, "<p style=\"color: #ffa500\"><b>CAUTION: LOCATION IS MOCKED</b><br><br></p>");
                }
            }
        }

        // Trimming removes surrounding whitespace, so an all-space description sends nothing after
        // the label.
        bodyBuilder.append("<br><br><b>Description: </b>").append(editTextDescription.getText().toString().trim());
        return bodyBuilder.toString();
    }

    // Reads a JSON array of quick replies stored under the given key
    public final List<SOSQuickReply> getValuesFromSharedPreferences(String key, Context context) {
        // A missing key returns null here, which gives an empty list.
        String json = context.getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            List<SOSQuickReply> quickReplies = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each element needs both "name" (the button label) and "msg" (the text filled
                // in); a missing key or malformed element throws, and the whole list becomes empty
                // rather than partial.
                quickReplies.add(new SOSQuickReply(jsonObject.getString("name"), jsonObject.getString("msg")));
            }
            return quickReplies;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private void onSubmitClicked(View view) {
        submitReply();
    }

    private void onQuickReplyClicked(SOSQuickReply sosQuickReply, View view) {
        // Replaces any typed text rather than appending to it.
        editTextDescription.setText(sosQuickReply.getMsg());
    }

    public final void submitReply() {
        // Only reached as null when the activity was started without extras.
        if (ticketId == null) {
            showToast("Ticket Id is null");
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Sending your SOS updates...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // The timeout starts before the request, so a call that never answers still releases the
        // dialog after 15 seconds.
        startSendTimeout();

        FreshDeskReplyRequest replyRequest = new FreshDeskReplyRequest();
        replyRequest.setBody(getReportBody());

        // attachmentPath, set by onFileProcessed, selects the attachment variant; null sends the
        // report text alone.
        if (attachmentPath == null) {
            sendReply(ticketId, replyRequest);
        } else {
            sendReplyWithAttachment(ticketId, replyRequest, attachmentPath);
        }
    }

    public final void sendReply(Long ticketId, FreshDeskReplyRequest replyRequest) {
        // A new view model per send, observed with this activity as lifecycle owner so results
        // stop arriving once it is destroyed.
        FreshDeskViewModel viewModel = new FreshDeskViewModel();

        viewModel.replyToTicket(ticketId, replyRequest).observe(this, this::onReplyResponse);
    }

    public final void sendReplyWithAttachment(Long ticketId, FreshDeskReplyRequest replyRequest, String filePath) {
        FreshDeskViewModel viewModel = new FreshDeskViewModel();

        viewModel.replyToTicketWithAttachment(ticketId, replyRequest, filePath).observe(this, this::onReplyWithAttachmentResponse);
    }

    private void onReplyResponse(FreshDeskTicketResponse response) {
        // Cancels the timeout first so its error toast cannot follow a delivered result; a null
        // response is the failure signal.
        cancelPendingSend();

        if (response != null) {
            // Shows the SOS ticket id from the response, not the locally held ticketId.
            showTicketCreatedDialog(String.valueOf(response.getSos_ticket_id()));
        } else {
            showToast("Unable to update the ticket");
        }
    }

    private void onReplyWithAttachmentResponse(FreshDeskTicketResponse response) {
        cancelPendingSend();

        if (response != null) {
            showTicketCreatedDialog(String.valueOf(response.getSos_ticket_id()));
        } else {
            showToast("Unable to update the ticket");
        }
    }

    public void startSendTimeout() {
        // 15 seconds in total; the one-second ticks are ignored and only onFinish acts.
        sendTimeoutTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only a timeout reaches here; the observer is still registered, so a late
                // response can still show its result afterwards.
                showToast(getResources().getString(R.string.some_error_occurred));
            }
        }.start();
    }

    public void cancelPendingSend() {
        if (sendTimeoutTimer != null) sendTimeoutTimer.cancel();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so onFinish cannot show a toast after the activity is gone.
        if (sendTimeoutTimer != null) sendTimeoutTimer.cancel();
        super.onDestroy();
    }

    private void onRemoveFileClicked(View view) {
        // Clearing both makes the next submit text-only and restores the initial "add a file"
        // layout and padding.
        fileUri = null;
        attachmentPath = null;
        ibAddFile.setVisibility(View.VISIBLE);
        cancelIbAddFile.setVisibility(View.GONE);
        tvAddFile.setText(getResources().getString(R.string.add_a_file));
        tvAddFile.setPadding(50, 0, 0, 0);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onAttachClicked(View view) {
        requestStoragePermission();
    }

    public final void openFilePicker() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("*/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Any file type can be picked here; format filtering happens afterwards in
        // onActivityResult and onFileProcessed.
        startActivityForResult(Intent.createChooser(galleryIntent, "Select File . . ."), REPLY_REQUEST_CODE);
    }

    /* ------------------- PERMISSIONS HANDLING ------------------------------------------------------------------------------ */

    public final void requestStoragePermission() {
        boolean allPermissionsGranted = false, permissionsGranted = false;

        // From API 33 the picker opens when both media permissions are granted or
        // READ_EXTERNAL_STORAGE still is; otherwise only the two media permissions are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

            allPermissionsGranted = true;
            for (String permission : permissions){
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }

            permissionsGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (!allPermissionsGranted && !permissionsGranted) {
                requestPermissions(permissions, STORAGE_PERMISSION_REQUEST_CODE);
            } else {
                openFilePicker();
            }

        } else {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

            // Below API 33 only READ_EXTERNAL_STORAGE counts, and the runtime request is made only
            // from API 23, where requestPermissions exists.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, STORAGE_PERMISSION_REQUEST_CODE);
                }
            } else {
                openFilePicker();
            }
        }
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    public final void showTicketCreatedDialog(String ticketId) {
        final Dialog dialog = new Dialog(this);
        TextView tvTicketId, tvHeading, tvMoreDetails;
        Button btnOk;
        dialog.setContentView(R.layout.complaint_ticket_custom_dialog);

        Resources res = getResources();
        // Sizes the dialog from the screen, e.g. a 1080x2400 px display gives 918x1200 px.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (res.getDisplayMetrics().widthPixels * 0.85);
        layoutParams.height = (int) (res.getDisplayMetrics().heightPixels * 0.5);
        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Non-cancelable, so the only way out is OK, which leaves this screen.
        dialog.setCancelable(false);

        tvHeading = dialog.findViewById(R.id.tv_heading_custom);
        tvTicketId = dialog.findViewById(R.id.ticket_id_custom);
        tvMoreDetails = dialog.findViewById(R.id.more_details);
        btnOk = dialog.findViewById(R.id.btn_ok_custom);

        tvHeading.setText(res.getString(R.string.help_is_on_the_way));
        tvTicketId.setText(res.getString(R.string.ticket_id_is) + ticketId);
        tvMoreDetails.setText(res.getString(R.string.sos_more_updates_from_help));

        btnOk.setOnClickListener(view -> goToMainFromDialog(dialog, view));
        dialog.show();
    }

    private void goToMainFromDialog(Dialog dialog, View view) {
        dialog.dismiss();
        // Finishing after starting MainActivity keeps back navigation from returning to the
        // submitted form.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onProcessingStarted() {

    }

    @Override
    public void onFileProcessed(String fileUrl, boolean deltaUpdate, boolean isCompressed, boolean zipFile, String contentType) {
        // Only the zipFile flag marks a usable result; otherwise any earlier attachment is
        // dropped.
        if (zipFile) {
            long fileSize = new File(fileUrl).length();

            // Limit in bytes: a 10,000,001-byte file is refused, and in that case the earlier
            // attachmentPath stays unchanged.
            if (fileSize > 10000000) {
                showToast("Max Size is 10MB");
                return;
            }

            // Set before the name check and cleared again if the check fails.
            attachmentPath = fileUrl;
            File file = new File(fileUrl);

            // Matches the extension text anywhere in the name, listing both letter cases; "docx"
            // names already match "doc".
            if (file.getName().contains("png") || file.getName().contains("PNG")
                    || file.getName().contains("jpg") || file.getName().contains("JPG")
                    || file.getName().contains("jpeg") || file.getName().contains("JPEG")
                    || file.getName().contains("bmp") || file.getName().contains("BMP")
                    || file.getName().contains("doc") || file.getName().contains("DOC")
                    || file.getName().contains("docx") || file.getName().contains("DOCX")
                    || file.getName().contains("pdf") || file.getName().contains("PDF")) {
                ibAddFile.setVisibility(View.GONE);
                tvAddFile.setText(file.getName());
                tvAddFile.setPadding(0, 25, 0, 25);
                cancelIbAddFile.setVisibility(View.VISIBLE);

            } else {
                showToast("Format not allowed");
                attachmentPath = null;
                tvAddFile.setText(getResources().getString(R.string.add_a_file));
                tvAddFile.setPadding(50, 0, 0, 0);
                ibAddFile.setVisibility(View.VISIBLE);
                cancelIbAddFile.setVisibility(View.GONE);
            }

        } else {
            attachmentPath = null;
        }
    }

    @Override
    public void onFilesProcessed(ArrayList<String> fileUrl, boolean deltaUpdate, String contentType) {

    }

    @Override
    public void onResponse(int uploadId) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only accepted picker results are handled; a cancelled pick leaves the current attachment
        // as it was.
        if (requestCode == REPLY_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getData() != null) {
                    // Checks the URI text for a listed extension before any processing;
                    // onFileProcessed repeats the check on the file name.
                    if (data.getData().toString().contains(".png") || data.getData().toString().contains(".PNG")
                            || data.getData().toString().contains(".jpg") || data.getData().toString().contains(".JPG")
                            || data.getData().toString().contains(".jpeg") || data.getData().toString().contains(".JPEG")
                            || data.getData().toString().contains(".bmp") || data.getData().toString().contains(".BMP")
                            || data.getData().toString().contains(".pdf") || data.getData().toString().contains(".PDF")
                            || data.getData().toString().contains(".doc") || data.getData().toString().contains(".DOC")
                            || data.getData().toString().contains(".docx") || data.getData().toString().contains(".DOCX")) {
                        fileUri = data.getData();
                        // attachmentPath is not set here; only onFileProcessed sets it.
                        mediaAttachmentHandler.processImage(fileUri, Build.VERSION.SDK_INT);
                    } else {
                        showToast("Format not allowed");
                        fileUri = null;
                        // A rejected pick clears any pending attachment, while the labels are left
                        // as they were.
                        attachmentPath = null;
                    }
                }
            }
        }
    }
}
