/*
 * Checks the EV station details screen. It is given a station parsed from JSON with Gson and a
 * distance string in its launch intent. The test checks that the text views and charger list are
 * filled from that station. It also checks that tapping the directions view starts an activity
 * whose data ends with the station's coordinates. The station and distance reach the screen only
 * through intent extras, so the intent must be passed to buildActivity before setup runs the
 * lifecycle.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;
import com.teltevo.prileria.ev.EVdata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvJobsTest {

    @Test
    public void stationFromTheEvListShowsItsDetailsAndDirectionsGoToItsCoordinates() {
        // Gson fills EVdata from matching JSON names. The evChargers array holds two entries,
        // which is the count the charger list must show. The coordinates object supplies the
        // 28.55,77.25 expected at the end.
        EVdata station = new Gson().fromJson("{\"name\":\"Nehru Place\",\"vendor\":\"EESL\","
                + "\"address\":\"Block C, Nehru Place\",\"logo\":\"\",\"open\":\"06:00\",\"close\":\"22:00\","
                + "\"available\":\"2\",\"total\":\"3\",\"contact_numbers\":[\"9800000001\"],"
                + "\"payment_modes\":\"UPI\",\"evChargers\":[{\"type\":\"CCS2\",\"power\":\"60\",\"total\":\"2\",\"available\":\"1\",\"cost_per_unit\":\"18\",\"diagram\":\"\"},"
                + "{\"type\":\"Type 2\",\"power\":\"22\",\"total\":\"1\",\"available\":\"1\",\"cost_per_unit\":\"12\",\"diagram\":\"\"}],\"coordinates\":{\"latitude\":28.55,\"longitude\":77.25}}",
                EVdata.class);
        // The keys are the ones EVDetailsActivity reads; EvMapFragment writes them under hidden keys too.
        Intent intent = new Intent()
                .putExtra(StringDecryptor.decrypt(-110744744073031L), station)
                .putExtra(StringDecryptor.decrypt(-110718974269255L), "1.2 km");
        // setup() drives create, start and resume, so the views are filled by the time the
        // assertions read them.
        EVDetailsActivity activity = Robolectric.buildActivity(EVDetailsActivity.class, intent).setup().get();

        // The station-name view is expected to show the vendor value, not the name field.
        assertEquals("EESL", ((TextView) activity.findViewById(R.id.tv_stationName)).getText().toString());
        assertEquals("Block C, Nehru Place", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("9800000001", ((TextView) activity.findViewById(R.id.tv_contact)).getText().toString());
        assertEquals("1.2 km", ((TextView) activity.findViewById(R.id.tv_dist)).getText().toString());
        // Only the tail is compared, so any label placed before the available count of 2 does not
        // affect the check.
        assertTrue(((TextView) activity.findViewById(R.id.tv_available)).getText().toString().endsWith("2"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_charger)).getAdapter().getItemCount());

        activity.findViewById(R.id.rv_direction).performClick();
        // Robolectric records started activities instead of launching them. getNextStartedActivity
        // returns the one the click started, or null if the click started none.
        Intent directions = shadowOf(activity).getNextStartedActivity();
        // Only the suffix is matched: latitude, then longitude, joined by a comma.
        assertTrue(directions.getDataString().endsWith("28.55,77.25"));
    }
}
