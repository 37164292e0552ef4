/*
 * Exercises the stop information screen and the live map fragment against app database tables and
 * shared preferences that the tests fill themselves. Before each stop test, storeStopsAndPage
 * writes two stops and the page address settings. The stop tests check which stop id ends up in
 * the URL the web view loads: the nearest stop when the stop extra is -1, the passed id otherwise,
 * and the tapped suggestion's id after a search. Because results arrive later, waitForPage and the
 * polling loops sleep and drain the main looper. The last test checks that saved route searches
 * are grouped per route in the fragment's map.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.prileria.secure.LiveMapFragment;
import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.RouteSearchDao;
import com.teltevo.prileria.db.RouteSearches;
import com.teltevo.prileria.db.StopsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * Base of every expected page URL, which is built as this base, the stop id, a suffix from
     * StringDecryptor and the stored lang=en value.
     */
    private static final String PAGE = "https://pis.example/stop/";

    @Test
    public void withoutAStopTheNearestOfflineStopOpensAndASearchSuggestionOpensItsPage() throws Exception {
        storeStopsAndPage();
        // The user stands under 100 m from stop 202 and roughly 14 km from stop 101, so a
        // nearest-stop choice must land on 202.
        Location user = new Location("gps");
        user.setLatitude(28.5250);
        user.setLongitude(77.2070);
        // As LiveMapFragment starts it, here with no stop chosen.
        Intent intent = new Intent()
                .putExtra(StringDecryptor.decrypt(-186666880964423L), -1)
                .putExtra(StringDecryptor.decrypt(-186701240702791L), user);
        StopInfoActivity activity = Robolectric.buildActivity(StopInfoActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webViewPIS);
        // The page URL is set only after the stop lookup completes, so the test waits before
        // reading it.
        waitForPage(page);
        // Stop 202 is expected because a stop extra of -1 leaves the choice to the nearest stored
        // stop.
        assertEquals(PAGE + 202 + StringDecryptor.decrypt(-186817204819783L) + "lang=en", shadowOf(page).getLastLoadedUrl());

        AutoCompleteTextView search = activity.findViewById(R.id.edit_stop);
        search.setText("kashmere");
        // Filtering results are posted back to the main thread. The loop sleeps and drains the
        // looper until exactly one suggestion, Kashmere Gate, remains, giving up after 100 rounds
        // of 20 ms.
        for (int i = 0; i < 100 && search.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        search.showDropDown();
        // The drop-down list lives in a popup window, taken from the application shadow as the
        // most recent popup.
        ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Measuring and laying out the list creates its row views; without this, getChildAt(0)
        // would return null.
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 480, 400);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        // Tapping the Kashmere Gate suggestion must replace the page with stop 101's URL.
        assertEquals(PAGE + 101 + StringDecryptor.decrypt(-186817204819783L) + "lang=en", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aStopTappedOnTheMapOpensThatStopEvenWhenAnotherIsNearer() throws Exception {
        storeStopsAndPage();
        Location user = new Location("gps");
        user.setLatitude(28.5250);
        user.setLongitude(77.2070);
        // Stop 101 is passed explicitly while the user stays next to stop 202, so passing proves
        // the given id wins over distance.
        Intent intent = new Intent()
                .putExtra(StringDecryptor.decrypt(-186666880964423L), 101)
                .putExtra(StringDecryptor.decrypt(-186701240702791L), user);
        StopInfoActivity activity = Robolectric.buildActivity(StopInfoActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webViewPIS);
        waitForPage(page);
        assertEquals(PAGE + 101 + StringDecryptor.decrypt(-186817204819783L) + "lang=en", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void eachSavedRouteSearchIsListedWithItsOwnTypeSourceAndTerminal() throws Exception {
        RouteSearchDao dao = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().routeSearchDao();
        // As RouteInfoActivity saves a route that was opened.
        Thread worker = new Thread(() -> {
            // The inserts run on a separate thread that is joined before the fragment reads, so
            // both rows exist first. The leading 0 is the id argument.
            dao.insert(new RouteSearches(0, "534UP", "Anand Vihar", "Mehrauli", "bus"));
            dao.insert(new RouteSearches(0, "720UP", "Uttam Nagar", "Nehru Place", "ac"));
        });
        worker.start();
        worker.join();
        LiveMapFragment live = new LiveMapFragment();
        // onAttach is called directly with the application context, so the fragment can read the
        // database without being added to an activity.
        live.onAttach(RuntimeEnvironment.getApplication());

        live.loadPastSearches();
        // loadPastSearches fills routeSearchMap later, so the loop waits until both routes are
        // present or 100 rounds of 20 ms pass.
        for (int i = 0; i < 100 && live.routeSearchMap.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each entry is keyed by route number and holds type, source and terminal in that order.
        // For example, 534UP maps to bus, Anand Vihar, Mehrauli.
        assertEquals(Arrays.asList("bus", "Anand Vihar", "Mehrauli"), live.routeSearchMap.get("534UP"));
        assertEquals(Arrays.asList("ac", "Uttam Nagar", "Nehru Place"), live.routeSearchMap.get("720UP"));
    }

    private static void storeStopsAndPage() throws InterruptedException {
        StopsDao dao = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().allStopsDao();
        Thread worker = new Thread(() -> {
            // The table is emptied first so that only these two stops take part in the
            // nearest-stop and search results.
            dao.delete();
            dao.insertMultiple(Arrays.asList(
                    new AllStops(101, 28.6500, 77.2300, "Kashmere Gate", "ISBT"),
                    new AllStops(202, 28.5245, 77.2066, "Saket", "Malviya Nagar")));
        });
        worker.start();
        worker.join();
        // Page address and its suffix as the app's own settings store them (hidden keys).
        RuntimeEnvironment.getApplication().getSharedPreferences(StringDecryptor.decrypt(-185919556654919L), 0).edit()
                .putString(StringDecryptor.decrypt(-186245974169415L), PAGE)
                .putString(StringDecryptor.decrypt(-186580981618503L), "lang=en")
                .commit();
    }

    /**
     * Polls up to 100 times, 50 ms apart, until the web view reports a loaded URL. On timeout it
     * returns without error, so the caller's assertion is what fails.
     */
    private static void waitForPage(WebView page) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
