package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.prileria.secure.DirectionsFragment;
import com.prileria.secure.EvMapFragment;
import com.prileria.secure.FaqSupportFragment;
import com.prileria.secure.LiveMapFragment;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.TicketHomeFragment;
import com.teltevo.prileria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Only onCreate is run: the tab fragments are created when the activity starts, and the Live
     * tab, always shown first, stops there on networking/ApiClient's hidden base URLs.
     */
    @Test
    public void launchFlagOpensSupportAndEachMenuItemPicksItsTab() {
        Context app = RuntimeEnvironment.getApplication();
        asAnEarlierLaunchLeftIt(app);
        // A caller asking for the Support tab puts the flag that onCreate reads.
        Intent intent = new Intent(app, MainActivity.class).putExtra(StringDecryptor.decrypt(-101746787587911L), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).create().get();

        assertEquals(R.id.action_support, main.bottomNavigation.getSelectedItemId());
        assertTrue(main.currentFragment instanceof FaqSupportFragment);
        assertTrue(main.currentFragment.requireArguments().getBoolean(StringDecryptor.decrypt(-101794032228167L)));

        int[] tabs = {R.id.action_live, R.id.action_ev, R.id.action_tickets, R.id.action_directions, R.id.action_support};
        Class<?>[] fragments = {LiveMapFragment.class, EvMapFragment.class, TicketHomeFragment.class,
                DirectionsFragment.class, FaqSupportFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.bottomNavigation.setSelectedItemId(tabs[i]);
            assertEquals(fragments[i], main.currentFragment.getClass());
        }
    }

    /** As an earlier launch left it: session initialised, offline data already downloaded. */
    static void asAnEarlierLaunchLeftIt(Context app) {
        app.getSharedPreferences(StringDecryptor.decrypt(-101441844909895L), Context.MODE_PRIVATE).edit()
                .putInt(StringDecryptor.decrypt(-101527744255815L), 1)
                .putLong(StringDecryptor.decrypt(-101965830920007L), 7)
                .putLong(StringDecryptor.decrypt(-102017370527559L), 7)
                .putBoolean(StringDecryptor.decrypt(-102094679938887L), false)
                .commit();
    }
}
