package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.ticket.FareDiscovery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Test
    public void webCheckoutConfirmationShowsTheInitiatedAmountWhilePending() {
        // PaymentPWAActivity.openConfirmationActivity's hand-off after a web payment.
        Bundle bundle = new Bundle();
        bundle.putString("transactionId", "TX9");
        bundle.putString("bookingId", "B9");
        bundle.putInt("bought_ticket_count", 2);
        bundle.putSerializable("fareDiscoveryObj", new FareDiscovery());
        bundle.putBoolean("pwa", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWAConfirmationActivity.class)
                .putExtras(bundle)
                .putExtra("total_fare", 45f);
        // Created only: its first booking poll (10 ms later) stops at TicketModel -> ApiClient (hidden base URL).
        PWAConfirmationActivity activity = Robolectric.buildActivity(PWAConfirmationActivity.class, intent).create().get();

        assertEquals("₹45 Payment has\nbeen Initiated!",
                ((TextView) activity.findViewById(R.id.tv_payment_amt)).getText().toString());
        assertEquals("Pending", ((TextView) activity.findViewById(R.id.tv_payment_status)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom_btns).getVisibility());
    }
}
