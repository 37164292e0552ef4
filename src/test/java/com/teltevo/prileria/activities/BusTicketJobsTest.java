/*
 * Runs the bus-ticket screens under Robolectric, with databases, hand-off intents and server
 * replies built in the test. It then checks what each screen shows and which activity it starts
 * with which extras. installStopDatabases writes the stop and primary databases, the screens load
 * from them on their own executor, and idleUntil runs the main looper until the results arrive.
 * The two database tests end by stopping that executor and closing both DatabaseAccess instances.
 * forgetDatabaseAccess empties the instance map before and after every test. Intent extra keys and
 * some expected strings come from StringDecryptor.decrypt rather than from literals.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.TicketPastAdapter;
import com.prileria.secure.ZipUnpacker;
import com.teltevo.prileria.R;
import com.teltevo.prileria.db.DatabaseAccess;
import com.teltevo.prileria.ticket.DatabaseType;
import com.teltevo.prileria.models.ondc.EstimateResponse;
import com.teltevo.prileria.models.ondc.Ticket;
import com.teltevo.prileria.models.ondc.ValidateQRResponse;
import com.teltevo.prileria.models.ticket_v4.NewValidate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BusTicketJobsTest {

    /** DatabaseAccess keeps its instances, and the first test's application, for the whole JVM. */
    @Before
    @After
    public void forgetDatabaseAccess() throws Exception {
        // setAccessible lets the field be read even if it is not public, and get(null) works
        // because the field is static; if the field were renamed, getDeclaredField would throw and
        // every test would fail in setup.
        java.lang.reflect.Field instances = DatabaseAccess.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((java.util.Map<?, ?>) instances.get(null)).clear();
    }

    /** The offline stop databases as the app's download leaves them: route 534UP (id 77), four stops. */
    private static void installStopDatabases(Application app) throws Exception {
        // stops.db is written in the cache folder, then zipped and unpacked, so the stop data
        // reaches files/db only through ZipUnpacker.
        File source = new File(app.getCacheDir(), "stops.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(source, null);
        // The last two columns, under their hidden names, are the ones the route dropdowns show.
        db.execSQL("CREATE TABLE routes (route_name TEXT, route_id TEXT, source TEXT, \"-120262391600967\" TEXT, \"-120288161404743\" TEXT)");
        // route_id and source are both 77, the value the ValueActivity test passes as its route
        // source.
        db.execSQL("INSERT INTO routes VALUES ('534UP', '77', '77', 'Kashmere Gate', 'Jama Masjid')");
        db.execSQL("CREATE TABLE stops (id INTEGER, lat REAL, lng REAL, name TEXT, code TEXT, route_name TEXT, route_id TEXT)");
        String[][] stops = {{"Kashmere Gate", "KG"}, {"ISBT", "IS"}, {"Red Fort", "RF"}, {"Jama Masjid", "JM"}};
        // Ids run from 0 to 3 and latitude rises by 0.01 from 28.60, so the four stops lie in id
        // order from Kashmere Gate to Jama Masjid.
        for (int i = 0; i < stops.length; i++) {
            db.execSQL("INSERT INTO stops VALUES (?, ?, ?, ?, ?, '534UP', '77')",
                    new Object[]{i, 28.6 + i / 100.0, 77.2, stops[i][0], stops[i][1]});
        }
        db.close();
        File zip = new File(app.getCacheDir(), "downloaded_data.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("stops.db"));
            out.write(Files.readAllBytes(source.toPath()));
            out.closeEntry();
        }
        // The unpacker is given the zip, the files/db folder and the app; the instance itself is
        // not kept.
        new ZipUnpacker(zip, new File(app.getFilesDir(), "db"), app);

        // The primary database under the name PrimaryDatabaseOpenHelper computes.
        File primary = app.getDatabasePath(StringDecryptor.decrypt(-85258408138567L));
        primary.getParentFile().mkdirs();
        SQLiteDatabase routes = SQLiteDatabase.openOrCreateDatabase(primary, null);
        routes.execSQL("CREATE TABLE routes (route TEXT, agency TEXT, details TEXT)");
        // details holds the route's stops in order, as a JSON array of one-entry objects that map
        // each stop name to its code.
        routes.execSQL("INSERT INTO routes VALUES ('534UP', 'dtc', ?)",
                new Object[]{"[{\"Kashmere Gate\":\"KG\"},{\"ISBT\":\"IS\"},{\"Red Fort\":\"RF\"},{\"Jama Masjid\":\"JM\"}]"});
        routes.close();
    }

    /**
     * Polls up to 100 times, 30 ms apart, for about three seconds, running the main looper each
     * round so results posted from background loads are delivered; on timeout it returns quietly.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** ValueActivity, opened again from a web payment's confirmation, offers the routes of the stop database. */
    @Test
    public void valueScreenOffersTheRoutesOfTheStopDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installStopDatabases(app);
        // The route source, under the key ValueActivity reads.
        Intent intent = new Intent(app, ValueActivity.class).putExtra(StringDecryptor.decrypt(-134281164855111L), "77");
        ValueActivity activity = Robolectric.buildActivity(ValueActivity.class, intent).setup().get();
        AutoCompleteTextView route = activity.findViewById(R.id.edit_route);
        // The route adapter is filled asynchronously, so the test waits for it before asserting.
        idleUntil(() -> route.getAdapter() != null && route.getAdapter().getCount() > 0);

        // One row, because the routes table holds one route.
        assertEquals(1, route.getAdapter().getCount());
        View row = route.getAdapter().getView(0, null, new FrameLayout(activity));
        assertTrue(((TextView) row.findViewById(R.id.tv_route_desc)).getText().toString().endsWith("Jama Masjid"));
        // The executor is stopped and drained before both databases are closed, so no load is
        // still reading from them.
        activity.executor.shutdown();
        activity.executor.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS);
        DatabaseAccess.getInstance(app, DatabaseType.SECONDARY).close();
        DatabaseAccess.getInstance(app, DatabaseType.PRIMARY).close();
    }

    @Test
    public void routeStopsAndCountGiveTheFareAndGoToPayment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installStopDatabases(app);
        // start_stop_index 1 is the index the starting-stop field uses below.
        NewValidate validated = new Gson().fromJson("{\"message\":\"success\",\"data\":{"
                + "\"bus\":{\"busRegNum\":\"DL1PC1234\",\"isAc\":\"non-ac\",\"agency\":\"DTC\"},"
                + "\"route\":{\"route_long_name\":\"534UP\",\"start_stop_index\":1}}}", NewValidate.class);
        // QRActivity's hand-off, under the keys NewValueActivity reads.
        Intent intent = new Intent(app, NewValueActivity.class)
                .putExtra(StringDecryptor.decrypt(-118041893508935L), "DL1PC1234")
                .putExtra(StringDecryptor.decrypt(-118093433116487L), "534UP")
                .putExtra(StringDecryptor.decrypt(-118166447560519L), "77")
                .putExtra(StringDecryptor.decrypt(-118248051939143L), validated);
        NewValueActivity activity = Robolectric.buildActivity(NewValueActivity.class, intent).setup().get();
        AutoCompleteTextView starting = activity.findViewById(R.id.edit_starting_stop);
        // Waits until the starting stop has been filled in by the stop load.
        idleUntil(() -> starting.getText().length() > 0);

        assertEquals("DL1PC1234", ((TextView) activity.findViewById(R.id.tv_bus_number)).getText().toString());
        // The route field ends with the route's last stop from the primary database.
        assertTrue(((TextView) activity.findViewById(R.id.edit_route)).getText().toString().endsWith("Jama Masjid"));
        // The validated start index picks the start; only later stops are destinations.
        assertEquals("ISBT", starting.getText().toString());
        AutoCompleteTextView destination = activity.findViewById(R.id.edit_destination_stop);
        // Four stops with start index 1 leave positions 2 and 3, Red Fort and Jama Masjid: two
        // destinations.
        assertEquals(2, destination.getAdapter().getCount());

        // Clicking the third button (child 2) sets the ticket count, which the payment intent
        // later carries as 3.
        RadioGroup count = activity.findViewById(R.id.rg_ticket_count);
        ((RadioButton) count.getChildAt(2)).performClick();
        // The estimate reply (the server's) is priced for three tickets. A discounted reply strikes
        // the full fare through; a later one without a discount shows it plainly again.
        activity.applyEstimate(new Gson().fromJson("{\"message\":\"success\",\"data\":{\"fare\":{"
                + "\"transaction_id\":\"T0\",\"basic\":\"20\",\"toll\":\"5\",\"discount\":\"5\",\"amount\":\"20\"}}}",
                EstimateResponse.class));
        // The second reply replaces the first; its discount is 0, so the strike-through must be
        // cleared.
        activity.applyEstimate(new Gson().fromJson("{\"message\":\"success\",\"data\":{\"fare\":{"
                + "\"transaction_id\":\"T1\",\"basic\":\"20\",\"toll\":\"5\",\"discount\":\"0\",\"amount\":\"25\"}}}",
                EstimateResponse.class));
        TextView totalFare = activity.findViewById(R.id.tv_total_fare);
        // 75.0 is three times 25, which here is both basic plus toll and the second reply's
        // amount, shown after the prefix that StringDecryptor returns.
        assertEquals(StringDecryptor.decrypt(-120614578919239L) + "75.0", totalFare.getText().toString());
        // Zero under the mask means the strike-through flag is off.
        assertEquals(0, totalFare.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // What a destination pick and its estimate reply leave; the estimate request itself stops
        // at ApiClient's hidden base URL.
        NewValueActivity.setDestinationStopCode(activity, "JM");
        NewValueActivity.setTransactionId(activity, "T1");
        activity.findViewById(R.id.btn_buy).performClick();
        // getNextStartedActivity returns null if the buy click started nothing, and assertNotNull
        // catches that before the class check.
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertNotNull(payment);
        assertEquals(NewPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("75.0", payment.getStringExtra(StringDecryptor.decrypt(-119356153501511L)));
        // getIntExtra defaults to 0, so a missing count makes the test fail rather than pass.
        assertEquals(3, payment.getIntExtra(StringDecryptor.decrypt(-119132815202119L), 0));
        // The stop loads run on the screen's own thread; let them end before the next test.
        activity.executor.shutdown();
        activity.executor.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS);
        DatabaseAccess.getInstance(app, DatabaseType.SECONDARY).close();
        DatabaseAccess.getInstance(app, DatabaseType.PRIMARY).close();
    }

    @Test
    public void typedBusNumberWithAPickedRegistrationTypeGivesTheCodeToValidate() {
        // The Tickets tab's extras have hidden keys, so each takes its default here. Validating the
        // code that a picked type builds stops at TicketModel -> ApiClient.
        QRActivity activity = Robolectric.buildActivity(QRActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_num_1)).setText("4");
        ((EditText) activity.findViewById(R.id.edit_num_2)).setText("7");
        ((EditText) activity.findViewById(R.id.edit_num_3)).setText("0");
        ((EditText) activity.findViewById(R.id.edit_num_4)).setText("2");

        // Picking a type in the first group builds the code from that type's prefix plus the four
        // digits in field order: 4, 7, 0, 2 gives DL1PC4702.
        activity.findViewById(R.id.rb_pc).performClick();
        assertEquals("DL1PC4702", activity.validationCode);
        // A type of the other group clears the first and builds the manual code instead.
        activity.findViewById(R.id.rb_gd).performClick();
        // -1 means no button in rg_dl is checked any longer.
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.rg_dl)).getCheckedRadioButtonId());
        // The same digits go into scannedData under the other group's prefix.
        assertEquals("DL51GD4702", activity.scannedData);
    }

    @Test
    public void pastTicketRowShowsItsFaresAndOpensItsTicketByPnr() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Two passengers and an amount of 50 give the per-ticket fare of 25.0 asserted below;
        // transit_pnr differs from pnr, so the opened intent shows which of the two is used.
        List<Ticket> tickets = new Gson().fromJson("[{\"pnr\":\"PNR7\",\"transit_pnr\":\"TP7\",\"status\":\"1\","
                + "\"start_location_name\":\"ISBT\",\"end_location_name\":\"Red Fort\",\"passenger_count\":2,"
                + "\"ticket_type\":{\"name\":\"single\"},\"service_details\":{\"route\":\"534UP\",\"agency\":\"DTC\",\"variant\":\"nonac\"},"
                + "\"vehicle_number\":\"DL1PC1234\",\"fare\":{\"basic\":20,\"toll\":5,\"amount\":50}}]",
                new TypeToken<List<Ticket>>() { }.getType());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new TicketPastAdapter(tickets, host, true, "token"));
        // A RecyclerView creates its rows only during layout, so the list is measured and laid out
        // at 480x800 before getChildAt(0) is read.
        host.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);

        String rupees = host.getString(R.string.rupees);
        assertEquals(rupees + "50.0", ((TextView) row.findViewById(R.id.tv_totalFare)).getText().toString());
        assertEquals(rupees + "25.0", ((TextView) row.findViewById(R.id.tv_farePerTicket)).getText().toString());
        assertEquals("ISBT", ((TextView) row.findViewById(R.id.tv_startingStop)).getText().toString());
        // The intent carries pnr, PNR7, not TP7, under the key that StringDecryptor returns.
        row.findViewById(R.id.card_past_ticket).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(GenerateTicketActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PNR7", opened.getStringExtra(StringDecryptor.decrypt(-74989141333831L)));
    }

    @Test
    public void inspectorSeesTheValidatedPassWithItsIdRow() {
        // The reply goes straight to handleValidateResponse, so no scan or network call is made.
        ValidateQRActivity activity = Robolectric.buildActivity(ValidateQRActivity.class).setup().get();
        // A scan goes to the server through ApiClient (hidden base URL); this is the server's reply.
        activity.handleValidateResponse(new Gson().fromJson("{\"message\":\"success\",\"data\":{\"pass\":{"
                + "\"status\":\"1\",\"created_at\":\"2024-05-01T09:30:00.000000+05:30\",\"pnr\":\"P1\","
                + "\"pass_type\":{\"name\":\"Monthly\"},\"user_name\":\"Asha\",\"govt_id\":\"Aadhaar\","
                + "\"govt_id_number\":\"1234\",\"transit_pnr\":\"TP1\",\"valid_till\":\"2024-05-31T23:59:00.000000+05:30\"}}}", ValidateQRResponse.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Status 1 is shown as CONFIRMED.
        assertEquals("CONFIRMED", ((TextView) dialog.findViewById(R.id.tv_1)).getText().toString());
        // created_at is shown as day, short month, two-digit year, a bar and 12-hour time, and
        // keeps the 09:30 from the string.
        assertEquals("01 May, 24 | 09:30 AM", ((TextView) dialog.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("Monthly", ((TextView) dialog.findViewById(R.id.tv_4)).getText().toString());
        // tv_10 joins govt_id and govt_id_number with a spaced hyphen and must be visible.
        assertEquals("Aadhaar - 1234", ((TextView) dialog.findViewById(R.id.tv_10)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_10).getVisibility());
    }

    /** The ticket screen's help, with no booking stored and no chat app installed: accepting closes the dialog and the screen stays. */
    @Test
    public void ticketHelpWithoutAChatAppClosesItsDialog() throws Exception {
        GenerateTicketActivity2 activity = Robolectric.buildActivity(GenerateTicketActivity2.class).setup().get();
        // From this point, Robolectric makes startActivity throw ActivityNotFoundException for
        // intents that no activity resolves, which is how a missing chat app shows up.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        activity.findViewById(R.id.rv_help).performClick();
        // Waits until the latest dialog has an accept button, so the click targets the help dialog
        // and not an earlier one.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept) != null);
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.btn_accept).performClick();

        // Accepting closes the dialog even though the chat intent fails, and the activity is not
        // finishing.
        assertFalse(help.isShowing());
        assertFalse(activity.isFinishing());
    }
}
