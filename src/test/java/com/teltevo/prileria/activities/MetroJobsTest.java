/*
 * Follows a metro ticket from a list row built by MetroTicketAdapter into
 * GenerateMetroTicketActivity. It checks the front card, one QR pager page per passenger, and
 * FLAG_SECURE on the window while QR codes show. It then checks the back card with transaction
 * details and the flag cleared. A second test opens the ticket screen with only a source extra and
 * expects it to finish. The ticket helper gives one QR record per number passed, firstRow hosts
 * the adapter in a bare activity to reach its first row, and text reads a TextView inside a given
 * view.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prileria.secure.MetroTicketAdapter;
import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;
import com.teltevo.prileria.models.metro_ticketing.MetroTicket;
import com.teltevo.prileria.models.metro_ticketing.MetroTxn;
import com.teltevo.prileria.models.metro_ticketing.QRDetails;
import com.teltevo.prileria.models.metro_ticketing.ServiceDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MetroJobsTest {

    /** All metro tickets list: a row shows the ticket; a tap opens the ticket, one QR page per passenger, details on the back. */
    @Test
    public void listedTicketOpensWithOneQrPagePerPassenger() throws Exception {
        // The screen shows the QR side only for the status it compares with its hidden literal.
        MetroTicket ticket = ticket(StringDecryptor.decrypt(-141548249519943L), "T-1001", "T-1002");
        // This single transaction supplies the order id and status the back card shows later.
        MetroTxn txn = new MetroTxn();
        txn.setGateway_order_id("ORD-77");
        txn.setStatus("PAID");
        ticket.setTransaction(new ArrayList<>(Collections.singletonList(txn)));
        // A plain Activity hosts the list so the row click can start an activity that its shadow
        // records.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView.ViewHolder row = firstRow(host, ticket);
        assertEquals("Rajiv Chowk", text(row.itemView, R.id.tv_source));
        assertEquals("Hauz Khas", text(row.itemView, R.id.tv_destination));
        // The passenger count comes from the number of QR numbers passed to ticket, two here.
        assertEquals("2", text(row.itemView, R.id.tv_passengers));
        // The amount set as 60 is expected to be shown with one decimal place, as 60.0.
        assertEquals("60.0", text(row.itemView, R.id.tv_fare));
        row.itemView.performClick();
        // The intent from the row click is passed unchanged into buildActivity below, so the
        // screen receives exactly what the list sends.
        Intent opened = shadowOf(host).getNextStartedActivity();

        GenerateMetroTicketActivity screen = Robolectric.buildActivity(GenerateMetroTicketActivity.class, opened).setup().get();
        // The QR pager gets its adapter only after work posted to the main looper, so the test
        // polls up to 200 times, 10 ms apart.
        for (int i = 0; i < 200 && screen.qrPager.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Rajiv Chowk", screen.sourceText.getText().toString());
        assertEquals("Hauz Khas", screen.destText.getText().toString());
        assertEquals("2", screen.passengersCountFrontText.getText().toString());
        assertTrue(screen.fareText.getText().toString().endsWith("60.0"));
        assertEquals(View.VISIBLE, screen.frontCardLayout.getVisibility());
        // While the QR side is showing, the window must carry FLAG_SECURE, which keeps the codes
        // out of screenshots.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(2, screen.qrPager.getAdapter().getCount());
        // Moves from page 0 to page 1 of two. Draining the looper lets the page change and the
        // arrow update take effect before the checks.
        screen.rightArrow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.qrPager.getCurrentItem());
        assertEquals("T-1002", text(screen.qrPager.getChildAt(1), R.id.tv_qr_ticket_no));
        assertTrue(screen.selectedPassengerText.getText().toString().endsWith("2"));
        // On the last page the right arrow becomes INVISIBLE, which hides it but keeps its space
        // in the layout.
        assertEquals(View.INVISIBLE, screen.rightArrow.getVisibility());

        // Showing the details flips to the back card and must clear FLAG_SECURE, which the last
        // assertion checks as a zero mask result.
        screen.showDetailsText.performClick();
        assertEquals(View.VISIBLE, screen.backCardLayout.getVisibility());
        assertEquals(View.GONE, screen.frontCardLayout.getVisibility());
        assertEquals("Rajiv Chowk", screen.sourceBackText.getText().toString());
        assertEquals("ORD-77", screen.txnOrderIdBackText.getText().toString());
        assertEquals("PAID", screen.txnStatusBackText.getText().toString());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** A ticket screen opened without a ticket says so and closes instead of crashing. */
    @Test
    public void ticketScreenWithoutATicketCloses() {
        // Only the source extra is given and no ticket, so setup must end with the screen
        // finishing rather than throwing.
        Intent opened = new Intent().putExtra(StringDecryptor.decrypt(-141277666580295L), "all_tickets");
        GenerateMetroTicketActivity screen = Robolectric.buildActivity(GenerateMetroTicketActivity.class, opened).setup().get();
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a ticket whose passenger count equals the number of QR numbers. Each record's block
     * is made from its number; for example, T-1001 gives block-T-1001.
     */
    private static MetroTicket ticket(String status, String... qrNumbers) {
        ArrayList<QRDetails> qrs = new ArrayList<>();
        for (String number : qrNumbers) {
            QRDetails qr = new QRDetails();
            qr.setQr_Ticket_No(number);
            qr.setQr_Ticket_Block("block-" + number);
            qrs.add(qr);
        }
        ServiceDetail details = new ServiceDetail();
        details.setQrRecord(qrs);
        MetroTicket ticket = new MetroTicket();
        ticket.setStart_location_name("Rajiv Chowk");
        ticket.setEnd_location_name("Hauz Khas");
        ticket.setPassenger_count(qrNumbers.length);
        ticket.setAmount(60);
        ticket.setStatus(status);
        ticket.setPnr("PNR-9");
        ticket.setServiceDetails(details);
        return ticket;
    }

    private static RecyclerView.ViewHolder firstRow(Activity host, MetroTicket ticket) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter gets a one-item list, the host as context, and the same all_tickets source
        // value used by the second test.
        list.setAdapter(new MetroTicketAdapter(new ArrayList<>(Collections.singletonList(ticket)), host, "all_tickets"));
        host.setContentView(list);
        // Draining the main looper lets the RecyclerView lay out, so a holder for position 0
        // exists; otherwise findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(0);
    }

    /**
     * Finds the view by id and reads its text; an id absent from parent makes this throw
     * NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
