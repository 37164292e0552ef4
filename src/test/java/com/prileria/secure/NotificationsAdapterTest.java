/*
 * Checks NotificationsAdapter by creating and binding two view holders by hand, as a RecyclerView
 * would, then reading their text views and clicking their rows. A row opens its link in an
 * ACTION_VIEW intent only when that link is non-empty.
 */
package com.prileria.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.teltevo.prileria.others.Notifications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotificationsAdapterTest {

    @Test
    public void rowsShowEachNotificationAndATapOpensOnlyALink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Notifications> list = new ArrayList<>();
        list.add(new Notifications("Route 534 diverted", "https://example.org/news", "10:15"));
        // An empty link string is the case that must start nothing when tapped.
        list.add(new Notifications("Service restored", "", "11:00"));
        NotificationsAdapter adapter = new NotificationsAdapter(activity, list);
        FrameLayout parent = new FrameLayout(activity);

        NotificationsAdapter.NotificationViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        NotificationsAdapter.NotificationViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals(2, adapter.getItemCount());
        assertEquals("Route 534 diverted", first.messageView.getText().toString());
        assertEquals("10:15", first.timeView.getText().toString());
        assertEquals("Service restored", second.messageView.getText().toString());
        // The empty-link row is clicked first, so the null check reflects that row alone and not
        // an intent left from the other row.
        second.itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        first.itemView.performClick();
        // The intent carries the stored link as its data string.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/news", opened.getDataString());
    }
}
