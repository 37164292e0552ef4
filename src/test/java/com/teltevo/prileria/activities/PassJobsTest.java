/*
 * Drives the pass screens under Robolectric, each test starting from the extras or the adapter row
 * that the screen before it would hand over. The monthly-pass test registers a camera app, writes
 * a real PNG to the activity's output URI and follows the photo into the preview intent. The list
 * tests mount an adapter in a bare host activity, idle the looper so rows are bound, and click a
 * row to read the intent it starts. The countdown test advances the main looper clock instead of
 * sleeping, and the form test puts its own view model in place before setup.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prileria.secure.PassesAdapter;
import com.prileria.secure.PastPassAdapter;
import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ondc.Pass;
import com.teltevo.prileria.models.ondc.PassType;
import com.teltevo.prileria.models.ondc.PassTypes;
import com.teltevo.prileria.pass.DailyPass;
import com.teltevo.prileria.viewmodels.OndcViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassJobsTest {

    /** Monthly pass: the selfie screen, opened with MonthlyPassForm's extras, takes a photo and hands it on with them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selfieGoesToThePreviewWithTheFormDetails() throws Exception {
        // Granting CAMERA first lets the capture click go straight to the capture intent, which
        // the test expects as the next activity started for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The package manager is given one activity for ACTION_IMAGE_CAPTURE, so a lookup for that
        // intent finds a handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "org.example.camera";
        camera.activityInfo.name = "org.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ClickSelfieActivity.class)
                .putExtra("firstName", "Asha").putExtra("lastName", "Rao").putExtra("birthDate", "1990-05-01")
                .putExtra("gender", "Female").putExtra("idTypeId", 2).putExtra("idType", "Aadhaar")
                .putExtra("id4Digits", "1234").putExtra("passType", "Student").putExtra("passTypeId", 7)
                .putExtra("passValidityDays", 30).putExtra("fare", 250f);
        // setup() runs create, start, postCreate, resume and visible, so the capture button is
        // laid out and clickable.
        ClickSelfieActivity activity = Robolectric.buildActivity(ClickSelfieActivity.class, form).setup().get();

        activity.findViewById(R.id.btnCapture).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent must carry the activity's own imageUri as EXTRA_OUTPUT; the same URI
        // is written to below and later passed on as the imageUri extra.
        assertEquals(activity.imageUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A 4 by 4 ARGB bitmap is enough pixel data; the NATIVE graphics mode on this test lets
        // createBitmap and compress produce real image bytes.
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The PNG is written through the content resolver to imageUri, as a camera app would, so
        // the file behind imagePath later has a length above zero.
        try (OutputStream out = activity.getContentResolver().openOutputStream(activity.imageUri)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is matched to the recorded capture intent and carries the bitmap under data,
        // the extra a camera app uses for its thumbnail.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutRetakeNext).getVisibility());
        // imagePath is filled in asynchronously, so the test polls up to 100 times at 20 ms, about
        // two seconds, idling the main looper each round so anything posted back to it runs; the
        // loop stops as soon as the path is set.
        for (int i = 0; i < 100 && activity.imagePath == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.btnNext).performClick();

        // The preview intent must repeat the form extras it was opened with, sampled here as a
        // string, an int and a float, next to the new imageUri and imagePath.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(activity.imageUri.toString(), preview.getStringExtra("imageUri"));
        assertTrue(new File(preview.getStringExtra("imagePath")).length() > 0);
        assertEquals("Asha", preview.getStringExtra("firstName"));
        assertEquals(7, preview.getIntExtra("passTypeId", 0));
        assertEquals(250f, preview.getFloatExtra("fare", 0), 0);
    }

    /** ScanBusPass opens the verified screen, which counts down and returns after five seconds. */
    @Test
    public void verifiedPassCountsDownAndReturns() {
        // Only the default intent is needed; the countdown is already running once setup returns.
        PassVerificationActivity activity = Robolectric.buildActivity(PassVerificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PassVerificationActivity.class)).setup().get();
        TextView remaining = activity.findViewById(R.id.tv_timeRemains);

        // idleFor moves the looper clock forward without real waiting: after 1100 ms the label
        // reads 3 seconds, and 4 more seconds bring the total to 5.1 s, just past the five-second
        // mark, by which time the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("Redirecting back in 3 seconds", remaining.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
    }

    /** All passes list (AllPassesActivity's adapter): a row shows the pass's fare and id, a tap opens that pass. */
    @Test
    public void pastPassRowShowsThePassAndOpensIt() {
        // A plain Activity hosts the adapter so the row is tested apart from AllPassesActivity;
        // the pass screen it opens is then read through shadowOf(host).
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<DailyPass> passes = new ArrayList<>();
        // Gson fills DailyPass from snake_case keys; the booking and validity times are not
        // asserted.
        passes.add(new Gson().fromJson("{\"pass_id\":\"DP-881\",\"pass_type\":\"NAC\",\"fare\":50.0,"
                + "\"booking_time\":\"2024-03-01 09:15:00\",\"validity\":\"2024-03-01 23:59:59\"}", DailyPass.class));
        PastPassAdapter adapter = new PastPassAdapter(passes, host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Idling the looper lets the RecyclerView lay out, so findViewHolderForAdapterPosition(0)
        // returns a bound holder instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        PastPassAdapter.PastPassViewHolder row = (PastPassAdapter.PastPassViewHolder) list.findViewHolderForAdapterPosition(0);

        // The fare 50.0 is shown as the rupees string followed by the number's plain text, 50.0,
        // with no rounding or formatting.
        assertEquals(host.getString(R.string.rupees) + "50.0", row.totalFare.getText().toString());
        assertEquals("DP-881", row.passId.getText().toString());
        assertEquals("NAC", row.passType.getText().toString());
        row.card.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(GeneratePassActivity.class.getName(), opened.getComponent().getClassName());
        // The extra key comes from StringDecryptor.decrypt at run time, and the value stored under
        // it must be a DailyPass whose pass_id still matches the clicked row.
        assertEquals("DP-881", ((DailyPass) opened.getExtras().get(StringDecryptor.decrypt(-80070087644999L))).getPass_id());
    }

    /** ONDC passes: a row of the pass list (AllPassesActivityNew's adapter) opens the preview of that pass with its QR. */
    @Test
    public void ondcPassRowOpensThePreviewOfThatPass() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Pass> passes = new ArrayList<>();
        // The nested pass_type and service_details objects supply the AC flag and the QR text that
        // the preview relies on.
        passes.add(new Gson().fromJson("{\"user_name\":\"Asha\",\"pnr\":\"P1\",\"transit_pnr\":\"TP1\",\"amount\":900,"
                + "\"govt_id\":\"Aadhaar\",\"govt_id_number\":\"1234\",\"created_at\":\"2024-05-01\",\"valid_till\":\"2024-05-31\","
                + "\"pass_type\":{\"name\":\"Monthly\",\"price\":900,\"is_ac\":true,\"validity_in_days\":30},"
                + "\"service_details\":{\"pass_qr\":\"QR-P1\"}}", Pass.class));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new PassesAdapter(passes, host));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes to the row's item view; the intent it starts is given unchanged to
        // PassPreviewActivityNew, so the test covers both the extras the adapter writes and the
        // ones the preview reads.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        PassPreviewActivityNew preview = Robolectric.buildActivity(PassPreviewActivityNew.class, opened).setup().get();

        assertEquals("Asha", ((TextView) preview.findViewById(R.id.tvPassengerName)).getText().toString());
        // The identification line joins govt_id and govt_id_number with a spaced dash.
        assertEquals("Aadhaar - 1234", ((TextView) preview.findViewById(R.id.tvIdentificationType)).getText().toString());
        // is_ac true gives the label AC.
        assertEquals("AC", ((TextView) preview.findViewById(R.id.tv_pass_type)).getText().toString());
        // amount 900 is shown with the rupee sign and no decimal part, unlike the 50.0 in the
        // daily-pass row.
        assertEquals("₹900", ((TextView) preview.findViewById(R.id.tvPassFare)).getText().toString());
        // valid_till 2024-05-31 is reformatted to day, short month name and two-digit year: 31 May
        // 24.
        assertEquals("31 May 24", ((TextView) preview.findViewById(R.id.tvPassValidTill)).getText().toString());
        // For an existing pass the QR block is visible and the bottom block is gone.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_QR).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** MonthlyPassFormNew's hand-off when no document is needed: the new pass shows its holder, and a tap on the empty photo does nothing. */
    @Test
    public void newOndcPassPreviewShowsTheHolderAndIgnoresATapOnTheEmptyPhoto() {
        // The chosen pass type travels as an object extra under selected_pass, next to the
        // holder's details from the form.
        PassType monthly = new Gson().fromJson("{\"name\":\"Monthly\",\"price\":900,\"is_ac\":true,\"validity_in_days\":30}", PassType.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassPreviewActivityNew.class)
                .putExtra("txnId", "T1").putExtra("phone_number", "9876543210").putExtra("user_name", "Asha")
                .putExtra("dob", "1990-05-01").putExtra("gender", "Female").putExtra("selected_pass", monthly)
                .putExtra("is_doc_required", false);
        PassPreviewActivityNew preview = Robolectric.buildActivity(PassPreviewActivityNew.class, intent).setup().get();

        assertEquals("Asha", ((TextView) preview.findViewById(R.id.tvPassengerName)).getText().toString());
        preview.findViewById(R.id.ivPassengerPhoto).performClick();
        // getLatestDialog stays null, so tapping the empty photo opened no dialog of any kind.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** ONDC pass form: a picked birth date is kept and stored in the API's yyyy-MM-dd form when the form is sent. */
    @Test
    public void passFormKeepsThePickedBirthDateInTheApiForm() {
        // buildActivity only constructs the activity, so its ViewModelStore exists before onCreate
        // runs.
        ActivityController<MonthlyPassFormNew> controller = Robolectric.buildActivity(MonthlyPassFormNew.class);
        // The pass list request goes to ApiClient (README); this view model leaves it unanswered.
        new ViewModelProvider(controller.get().getViewModelStore(), new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // ViewModelProvider keeps one instance per class in the store, so the activity's
                // later lookup of OndcViewModel in this store gets this subclass, whose
                // fetchPasses returns LiveData that never receives a value.
                return modelClass.cast(new OndcViewModel() {
                    @Override
                    public LiveData<PassTypes> fetchPasses() {
                        return new MutableLiveData<>();
                    }
                });
            }
        }).get(OndcViewModel.class);
        // setup() must come after the store is seeded; if the activity were created first it would
        // already hold its own view model.
        MonthlyPassFormNew form = controller.setup().get();
        ((TextView) form.findViewById(R.id.editTextFirstName)).setText("Asha Rao");
        ((TextView) form.findViewById(R.id.editTextPhone)).setText("9876543210");
        // Tapping the birth date field opens a DatePickerDialog, picked up as the latest dialog.
        form.findViewById(R.id.tvTextBirthDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so (2000, 0, 5) is 5 January 2000, shown on the
        // form day first as 05-01-2000.
        picker.updateDate(2000, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted before the field text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05-01-2000", ((TextView) form.findViewById(R.id.tvTextBirthDate)).getText().toString());

        // The name and phone fields were filled above; sending the form then stores the date.
        form.findViewById(R.id.buttonNextStep).performClick();

        // The date is stored year first as 2000-01-05; the empty default makes a missing value
        // fail the comparison.
        assertEquals("2000-01-05", form.getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE).getString("DOB", ""));
    }
}
