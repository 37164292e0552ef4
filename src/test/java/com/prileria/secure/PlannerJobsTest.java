/*
 * Runs the trip planner's past-search cache against the app database: it clears the table, inserts
 * two stops, raises one stop's count, lists the stops by stop type and shows them through
 * PastSearchAdapter2. PastTripPlannerCache reports each write through onComplete and the listing
 * through onPastSearchesLoaded. The test polls with waitFor between steps so that each step
 * finishes before the next one starts.
 */
package com.prileria.secure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.data.PastSearchTripPlanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PlannerJobsTest {

    @Test
    public void plannerStopsAreSavedCountedAndListedAsPastSearches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The delete runs on its own thread and is joined, so the table is empty before the first
        // insert and rows from earlier runs cannot remain.
        Thread clear = new Thread(() -> DatabaseClient.getInstance(app).getAppDatabase().pastTripPlannerSearchDao().delete());
        clear.start();
        clear.join();
        // The callback may run off the test thread; the AtomicReference makes the loaded list
        // visible to the polling loop.
        AtomicReference<List<PastSearchTripPlanner>> listed = new AtomicReference<>();
        List<Boolean> completed = new ArrayList<>();
        PastSearchCallback callback = new PastSearchCallback() {
            @Override
            public void onPastSearchesLoaded(boolean success, List<PastSearchTripPlanner> list) {
                listed.set(list);
            }

            @Override
            public void onComplete(boolean success) {
                completed.add(success);
            }
        };

        // What DirectionsFragment does when a source and a destination stop are chosen, then one is chosen again.
        PastTripPlannerCache.insertPastSearch(app, callback, new AllStops(7, 28.52, 77.21, "Saket", "Malviya Nagar", "bus"), 1);
        waitFor(() -> completed.size() == 1);
        // The empty description here is what later hides this row's description line.
        PastTripPlannerCache.insertPastSearch(app, callback, new AllStops(9, 28.54, 77.20, "Hauz Khas", "", "metro"), 1);
        waitFor(() -> completed.size() == 2);
        // Sets Saket's bus entry to count 2, so the list holds counts 2 and 1.
        PastTripPlannerCache.updateSearchCount(app, callback, "Saket", "bus", 2);
        waitFor(() -> completed.size() == 3);
        // DirectionsFragment passes its mode tabs here, which are hidden strings; the stored stop types stand in.
        PastTripPlannerCache.searchPastSearchesByIds(app, callback, new ArrayList<>(Arrays.asList("bus", "metro")));
        waitFor(() -> listed.get() != null);

        // Three writes, each reported once with success true, in call order.
        assertEquals(Arrays.asList(true, true, true), completed);
        List<PastSearchTripPlanner> rows = listed.get();
        assertEquals(2, rows.size());
        // Saket, now at count 2, comes first; Hauz Khas, still at 1, comes second.
        assertEquals(2, rows.get(0).getCount());
        assertEquals(1, rows.get(1).getCount());
        PastSearchAdapter2 adapter = new PastSearchAdapter2(app, R.layout.dropdown_directions, new ArrayList<>(rows));
        View saket = adapter.getView(0, null, new FrameLayout(app));
        View hauzKhas = adapter.getView(1, null, new FrameLayout(app));
        assertEquals("Saket", ((TextView) saket.findViewById(R.id.tv_stop_name)).getText().toString());
        assertEquals("Malviya Nagar", ((TextView) saket.findViewById(R.id.tv_stop_desc)).getText().toString());
        assertEquals(View.GONE, hauzKhas.findViewById(R.id.tv_stop_desc).getVisibility());
    }

    /**
     * Polls up to 200 times, 20 ms apart, for about four seconds, idling the main looper each
     * round so posted callbacks run; on timeout it just returns, and the assertions that follow
     * fail instead.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
