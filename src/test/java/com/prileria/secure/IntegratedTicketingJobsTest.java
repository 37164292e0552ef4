/*
 * Exercises IntegratedTicketAdapter under Robolectric: which legs a tap selects, which cards offer
 * a ticket after payment, and how a reused card is reset for another leg. Each test builds its
 * legs with leg() and creates the adapter over a bare FragmentActivity with a selection callback
 * and four flags. It then calls getView directly, passing either null or an earlier card as the
 * view to reuse.
 */
package com.prileria.secure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.AllMetroTicketActivity;
import com.teltevo.prileria.activities.GenerateTicketActivity;
import com.teltevo.prileria.models.directions.RecyclerViewItem;
import com.teltevo.prileria.models.directions.Stop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntegratedTicketingJobsTest {

    /**
     * Only the source name, fare and leg type vary; every other constructor value is fixed, so any
     * difference between cards comes from these three.
     */
    private static RecyclerViewItem leg(String type, String src, double fare) {
        return new RecyclerViewItem(src, "next", "", "534", "", fare, "10", "", "#FF0000", "09:00", "09:10",
                type, new ArrayList<>(), new ArrayList<Stop>(), null, 500, "DTC");
    }

    @Test
    public void tappingLegsSelectsMetroAsAGroupAndAutoExcludesMetro() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerViewItem bus = leg("bus", "Saket", 10);
        RecyclerViewItem metro1 = leg("metro", "Saket Metro", 30);
        RecyclerViewItem walk = leg("walk", "Hauz Khas", 0);
        RecyclerViewItem metro2 = leg("metro", "Hauz Khas", 20);
        RecyclerViewItem auto = leg("auto", "INA", 40);
        RecyclerViewItem destination = leg("bus", "Dilli Haat", 0);
        // Positions 0 to 5 are bus, first metro, walk, second metro, auto and destination; the
        // taps below address legs by these indices.
        List<RecyclerViewItem> legs = Arrays.asList(bus, metro1, walk, metro2, auto, destination);
        // Each report is copied, so later changes to the adapter's selection cannot rewrite
        // earlier entries.
        List<List<RecyclerViewItem>> seen = new ArrayList<>();
        // As IntegratedTicketingViewer builds it for an integrated journey with no ticket bought yet.
        IntegratedTicketAdapter adapter = new IntegratedTicketAdapter(activity, legs,
                selected -> seen.add(new ArrayList<>(selected)), false, false, false, true, activity);
        FrameLayout parent = new FrameLayout(activity);

        // Tapping the bus gives [bus]; tapping the second metro then adds both metro legs in list
        // order, not only the tapped one.
        tap(adapter, parent, 0);
        tap(adapter, parent, 3);
        assertEquals(Arrays.asList(bus, metro1, metro2), adapter.selectedItems);
        // Neither the walk leg nor the last leg may join the selection, so the size stays at 3.
        tap(adapter, parent, 2);
        tap(adapter, parent, 5);
        assertEquals(3, adapter.selectedItems.size());
        // Auto and metro exclude each other: selecting the auto drops both metros and keeps the
        // bus.
        tap(adapter, parent, 4);
        assertEquals(Arrays.asList(bus, auto), adapter.selectedItems);
        // Tapping a metro again swaps the auto back out for both metro legs.
        tap(adapter, parent, 1);
        assertEquals(Arrays.asList(bus, metro1, metro2), adapter.selectedItems);
        assertEquals(Arrays.asList(bus, metro1, metro2), seen.get(seen.size() - 1));
        // Six taps were made, but only five callback reports are expected.
        assertEquals(5, seen.size());
    }

    @Test
    public void afterPaymentEachBusAndMetroLegOpensItsTicket() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // NewConfirmationActivity stores the journey's PNR here once the payment is confirmed.
        activity.getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE).edit()
                .putString("integrated_ticketing_pnr", "PNR42").commit();
        // commit above wrote the PNR synchronously, so it is stored before the adapter is built.
        List<RecyclerViewItem> legs = Arrays.asList(leg("bus", "Saket", 10), leg("metro", "Saket Metro", 30),
                leg("auto", "INA", 40), leg("bus", "Dilli Haat", 0));
        // As IntegratedTicketingViewer rebuilds it for a journey with bus and metro bought.
        IntegratedTicketAdapter adapter = new IntegratedTicketAdapter(activity, legs, selected -> { },
                true, true, false, false, activity);
        FrameLayout parent = new FrameLayout(activity);

        View bus = adapter.getView(0, null, parent);
        View metro = adapter.getView(1, null, parent);
        View auto = adapter.getView(2, null, parent);
        // The bought bus leg hides its checkbox, and the auto leg hides its ticket link.
        assertEquals(View.GONE, bus.findViewById(R.id.checkbox).getVisibility());
        assertEquals(View.GONE, auto.findViewById(R.id.tv_view_ticket).getVisibility());
        bus.findViewById(R.id.tv_view_ticket).performClick();
        // getNextStartedActivity returns and removes the oldest started intent, so each click is
        // checked against its own intent.
        Intent busTicket = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenerateTicketActivity.class.getName(), busTicket.getComponent().getClassName());
        assertEquals("PNR42", busTicket.getStringExtra("pnr"));
        // Metro legs open AllMetroTicketActivity instead of a single ticket, carrying the same
        // journey PNR.
        metro.findViewById(R.id.tv_view_ticket).performClick();
        Intent metroTickets = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllMetroTicketActivity.class.getName(), metroTickets.getComponent().getClassName());
        assertEquals("PNR42", metroTickets.getStringExtra("pnr"));
    }

    @Test
    public void aCardThatShowedAMetroTicketShowsNoTicketForTheBusAfterIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<RecyclerViewItem> legs = Arrays.asList(leg("metro", "Saket Metro", 30), leg("bus", "Saket", 10),
                leg("bus", "Dilli Haat", 0));
        // As IntegratedTicketingViewer rebuilds it for a journey with its metro bought. (A booked auto
        // leg shows its link the same way, but its status request stops at ApiClient.)
        IntegratedTicketAdapter adapter = new IntegratedTicketAdapter(activity, legs, selected -> { },
                false, true, false, true, activity);
        FrameLayout parent = new FrameLayout(activity);

        // The metro card shows its link; when that same card is passed back in for the bus leg at
        // position 1, the link must be hidden and the checkbox shown again.
        View card = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_view_ticket).getVisibility());
        card = adapter.getView(1, card, parent);
        assertEquals(View.GONE, card.findViewById(R.id.tv_view_ticket).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void theDestinationCardReusedForALegShowsItsDepartureAndDistance() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<RecyclerViewItem> legs = Arrays.asList(leg("bus", "Saket", 10), leg("bus", "Dilli Haat", 0));
        IntegratedTicketAdapter adapter = new IntegratedTicketAdapter(activity, legs, selected -> { },
                false, false, false, true, activity);
        FrameLayout parent = new FrameLayout(activity);

        // Scrolling back up: the destination's card is reused for the leg above it.
        View card = adapter.getView(0, adapter.getView(1, null, parent), parent);
        // The card built for the last leg was reused for leg 0, so the departure time, distance
        // and dotted line must all be visible again.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_depart_time).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_distance).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.dotted_view).getVisibility());
    }

    /**
     * Each tap builds a fresh card and clicks it, so the selection must live in the adapter rather
     * than in any one view.
     */
    private static void tap(IntegratedTicketAdapter adapter, FrameLayout parent, int position) {
        adapter.getView(position, null, parent).findViewById(R.id.card).performClick();
    }
}
