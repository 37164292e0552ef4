/*
 * Drives the offline screen while there is no active network. A last metro ticket stored as JSON
 * in shared preferences opens in GenerateMetroTicketActivity, and the all-tickets entry shows a
 * dialog instead. A connectivity broadcast announcing Wi-Fi then sends the user to the splash
 * screen and finishes the offline screen. The stored ticket and the null network must be in place
 * before the activity is built.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;
import com.teltevo.prileria.models.metro_ticketing.MetroTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NoInternetJobsTest {

    @Test
    public void offlineScreenOpensTheLastMetroTicketAndReturnsToSplashWhenWifiComesBack() {
        Context app = RuntimeEnvironment.getApplication();
        // The last metro ticket, kept as JSON for offline use.
        app.getSharedPreferences(StringDecryptor.decrypt(-159784680658759L), Context.MODE_PRIVATE).edit()
                .putString(StringDecryptor.decrypt(-159870580004679L),
                        "{\"pnr\":\"MT4711\",\"start_location_name\":\"Rajiv Chowk\",\"end_location_name\":\"Kashmere Gate\"}")
                .commit();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how offline is set up, so setup must start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // As SplashScreenActivity.navigateNext opens it when offline.
        Intent intent = new Intent(app, NoInternetActivity.class)
                .putExtra(StringDecryptor.decrypt(-113618077194055L), false)
                .putExtra(StringDecryptor.decrypt(-113648141965127L), "");
        NoInternetActivity offline = Robolectric.buildActivity(NoInternetActivity.class, intent).setup().get();
        // While offline, the screen must not navigate anywhere on its own.
        assertNull(shadowOf(offline).getNextStartedActivity());

        // The click turns the stored JSON into a MetroTicket passed as a serializable extra. Only
        // the pnr and end station are checked, since the JSON holds just three fields.
        offline.findViewById(R.id.rv_last_metro_ticket).performClick();
        Intent ticket = shadowOf(offline).getNextStartedActivity();
        assertEquals(GenerateMetroTicketActivity.class.getName(), ticket.getComponent().getClassName());
        MetroTicket shown = (MetroTicket) ticket.getSerializableExtra(StringDecryptor.decrypt(-160982976534343L));
        assertEquals("MT4711", shown.getPnr());
        assertEquals("Kashmere Gate", shown.getEnd_location_name());

        offline.findViewById(R.id.rv_allTickets_Passes).performClick();
        // Without a network, the all-tickets entry only shows an alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A connected Wi-Fi network is installed before the broadcast, so the receiver finds
        // connectivity when it checks.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the main looper; idling runs the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // Going back to the splash screen must also finish the offline screen, so it does not
        // remain in the back stack.
        assertTrue(offline.isFinishing());
    }
}
