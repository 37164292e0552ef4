/*
 * Three Robolectric tests open the support screens with plain intents, as the app's own screens
 * open them, and check what the user sees after taps: the feedback form, the SOS screen and the
 * helpline list. Each test puts its data in place first (a route database file, shared
 * preferences), because the activity reads that data while it is set up. The tests share one
 * application data folder and the static map that DatabaseAccess keeps, so the first test empties
 * that map before the form is built.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;
import com.teltevo.prileria.db.DatabaseAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    @Test
    public void feedbackFormIsPrefilledAndOffersTheOfflineRoutes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The offline route database, as shipped with the app.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(StringDecryptor.decrypt(-85258408138567L)), null);
        // The form's route list is filled from this table, so the two rows below give the adapter
        // count of 2 that is checked later.
        db.execSQL("CREATE TABLE routes (route TEXT, start TEXT, end TEXT)");
        db.execSQL("INSERT INTO routes VALUES ('534UP', 'Anand Vihar', 'Mehrauli')");
        db.execSQL("INSERT INTO routes VALUES ('423DOWN', 'Lajpat Nagar', 'Kashmere Gate')");
        // This sets SQLite's user_version header field on the file. The value is chosen by the
        // test and is not checked anywhere in this document.
        db.setVersion(2);
        db.close();
        // getDeclaredField throws if the field is renamed, so the test then fails before the form
        // opens. setAccessible lets a field that is not public be read.
        Field opened = DatabaseAccess.class.getDeclaredField("instances");
        opened.setAccessible(true);
        ((Map<?, ?>) opened.get(null)).clear(); // an instance left by another test points at its old data folder
        // The preferences must be committed before buildActivity runs, because the form fills its
        // fields while it is set up. commit writes synchronously, where apply would not.
        app.getSharedPreferences(StringDecryptor.a(-190635430745927L), Context.MODE_PRIVATE).edit()
                .putString(StringDecryptor.a(-190721330091847L), "Asha Rani")
                .putString(StringDecryptor.a(-190747099895623L), "asha@example.org")
                .putString(StringDecryptor.a(-190777164666695L), "9876543210")
                .commit();
        // As FaqSupportFragment opens it: a plain intent.
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class)).setup().get();
        AutoCompleteTextView routes = form.findViewById(R.id.auto_complete_routes);
        // The route adapter arrives later than setup. The loop waits up to 100 rounds of 20 ms,
        // about 2 s, and idles the main looper each round so that posted results run. If the
        // adapter is still null, the next assertion throws.
        for (int i = 0; i < 100 && routes.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, routes.getAdapter().getCount());
        assertEquals("9876543210", ((EditText) form.findViewById(R.id.et_mobile_num)).getText().toString());
        // The personal-details section starts hidden, and a click on the collapse image shows it.
        // The name field is checked only after the section is open.
        assertEquals(View.GONE, form.findViewById(R.id.ll_personal_details).getVisibility());
        form.findViewById(R.id.img_collapse_personal_details).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_personal_details).getVisibility());
        assertEquals("Asha Rani", ((EditText) form.findViewById(R.id.et_name)).getText().toString());

        // Without an official's email the passenger role is checked in its group. (Picking a
        // complaint type stops at hideKeyboard: the input-method service name is hidden.)
        assertEquals(R.id.rb_passenger, ((RadioGroup) form.findViewById(R.id.rg_user_type)).getCheckedRadioButtonId());

        // The click opens the date dialog, and ShadowDialog hands back the most recently shown
        // dialog.
        form.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March. The expected text therefore formats 3 for
        // the month and 5 for the day.
        picker.getDatePicker().updateDate(2026, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set listener run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected label is built from twoDigitFormat and decrypted separators, so it follows
        // any change to either.
        assertEquals(StringDecryptor.a(-153973589907271L) + form.twoDigitFormat.format(5) + StringDecryptor.a(-154003654678343L)
                        + form.twoDigitFormat.format(3) + StringDecryptor.a(-154012244612935L) + "2026",
                ((TextView) form.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void sosQuickReplyFillsTheDescription() {
        Context app = RuntimeEnvironment.getApplication();
        // The JSON holds two replies, each with name and msg. The screen adds one button per
        // entry, in array order.
        app.getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE).edit()
                .putString("en_sos_quick_replies",
                        "[{\"name\":\"Harassment\",\"msg\":\"I am being harassed on this bus\"},{\"name\":\"Medical\",\"msg\":\"I need medical help\"}]")
                .commit();
        // As LiveMapFragment opens it after creating the SOS ticket.
        Intent intent = new Intent(app, SOSActivity.class).putExtra(StringDecryptor.decrypt(-7953291777863L), 4711L);
        SOSActivity sos = Robolectric.buildActivity(SOSActivity.class, intent).setup().get();

        FlexboxLayout replies = sos.findViewById(R.id.flexbox_quick_replies);
        // Child order follows the JSON order, so index 1 is the second entry, Medical.
        assertEquals(2, replies.getChildCount());
        assertEquals("Medical", ((Button) replies.getChildAt(1)).getText().toString());
        replies.getChildAt(1).performClick();
        // Tapping a reply copies its msg into the description and hides the whole reply row.
        assertEquals("I need medical help", ((EditText) sos.findViewById(R.id.et_desc)).getText().toString());
        assertEquals(View.GONE, replies.getVisibility());
        assertEquals("19/1000", ((TextView) sos.findViewById(R.id.tv_char_count)).getText().toString());
        // getReportBody prefixes the description with a bold HTML label after two line breaks.
        assertEquals("<br><br><b>Description: </b>I need medical help", sos.getReportBody());
    }

    @Test
    public void helplineTapAsksForTheCallPermissionThenDialsThatNumber() {
        // As SettingsActivity opens it.
        HelpLineActivity helpLine = Robolectric.buildActivity(HelpLineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpLineActivity.class)).setup().get();
        ListView list = helpLine.findViewById(R.id.lv_helplines);
        // There is no real layout pass, so populateItems makes the ListView create its row views
        // before they are read or clicked.
        shadowOf(list).populateItems();
        assertEquals(9, list.getAdapter().getCount());
        // The number is read from row 2 before the click, so the dialled URI is compared against
        // what that row shows.
        String number = ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_number)).getText().toString();

        // The call permission is not granted yet, so the click only requests it. Robolectric
        // records that request as a started activity with ACTION_REQUEST_PERMISSIONS.
        shadowOf(list).performItemClick(2);
        assertEquals(StringDecryptor.decrypt(-211616345986887L),
                shadowOf(helpLine).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(helpLine).getNextStartedActivity().getAction());

        // The grant is simulated by calling the callback directly with the activity's own request
        // code. The call intent must then follow, carrying the decrypted prefix plus the number
        // from row 2.
        helpLine.onRequestPermissionsResult(HelpLineActivity.CALL_PERMISSION_REQUEST,
                new String[]{StringDecryptor.decrypt(-211745195005767L)}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(helpLine).getNextStartedActivity();
        assertEquals(StringDecryptor.decrypt(-210177531942727L), call.getAction());
        assertEquals(StringDecryptor.decrypt(-212114562193223L) + number, call.getDataString());
    }
}
