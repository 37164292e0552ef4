/*
 * Checks the trip-completed screen. It should show the fare, source and destination taken from its
 * intent extras, and hide the map image when no snapshot extra is given. The cancel button should
 * start MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltevo.prileria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastMileJobsTest {

    @Test
    public void summaryShowsFareAndStopsAndLeavingGoesHome() {
        // The extras LastMileActivity puts when the ride completes, here without a map snapshot.
        Intent intent = new Intent()
                .putExtra("fare", "45")
                .putExtra("source", "Saket Metro")
                .putExtra("destination", "Select Citywalk");
        LastMileTripCompletedActivity activity =
                Robolectric.buildActivity(LastMileTripCompletedActivity.class, intent).setup().get();

        // The fare extra "45" is shown with the rupee sign (U+20B9) in front, so the text must be
        // exactly that sign followed by 45.
        assertEquals("\u20B945", ((TextView) activity.findViewById(R.id.tv_fare)).getText().toString());
        assertEquals("Saket Metro", ((TextView) activity.findViewById(R.id.tv_src)).getText().toString());
        assertEquals("Select Citywalk", ((TextView) activity.findViewById(R.id.tv_dest)).getText().toString());
        // With no snapshot extra the map image must be GONE, so it takes no layout space.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_map_img).getVisibility());

        activity.findViewById(R.id.btnCancel).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the flag checks only that CLEAR_TOP is set; other flags on the intent are
        // allowed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
