/*
 * Opens the notifications screen with a bare intent and checks that its list holds exactly one row
 * once the activity is created, started and made visible. The adapter is read without a null
 * check, so the test also needs the activity to attach an adapter to rv_notification_list during
 * those steps.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {

    @Test
    public void notificationsListShowsItsPlaceholderRow() {
        // As LiveMapFragment and TicketHomeFragment open it; the fetch in onResume stops on ApiClient.
        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class)).create().start().visible().get();
        RecyclerView list = notifications.findViewById(R.id.rv_notification_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
