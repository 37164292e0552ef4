/*
 * Follows the payment screens under Robolectric from the extras each is opened with to what it
 * shows or starts next. Confirmation screens are checked for their first launch and then, after
 * idling the looper longer than any pending timer, for starting nothing more. The pay-screen tests
 * move NewPaymentActivity through its lifecycle with ActivityController and set its public fields
 * directly to play a gateway round trip or the server's answers, then look for a started
 * NewConfirmationActivity.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ondc.InitiateRequest;
import com.teltevo.prileria.models.ondc.InitiateResponse;
import com.teltevo.prileria.models.ondc.TransactionRequest;
import com.teltevo.prileria.models.ondc.TransactionResponse;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.viewmodels.OndcViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Test
    public void webCheckoutConfirmationShowsTheInitiatedAmountWhilePending() {
        // PaymentPWAActivity.openConfirmationActivity's hand-off after a web payment.
        Bundle bundle = new Bundle();
        // The ids, the ticket count, an empty FareDiscovery and the pwa flag go in one Bundle,
        // while total_fare is added as a separate float extra.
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

        // total_fare 45f is shown as ₹45, with no decimal part, inside a fixed two-line message.
        assertEquals("₹45 Payment has\nbeen Initiated!",
                ((TextView) activity.findViewById(R.id.tv_payment_amt)).getText().toString());
        assertEquals("Pending", ((TextView) activity.findViewById(R.id.tv_payment_status)).getText().toString());
        // While the status is Pending, the bottom buttons stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom_btns).getVisibility());
    }

    /** PaymentActivity's hand-off: without fare details the booking gives up at once and the ticket screen opens, once. */
    @Test
    public void confirmationWithoutAFareOpensTheTicketScreenOnce() {
        // The only extra is the bus registration number under a key from StringDecryptor; no fare
        // details are present.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationActivity.class)
                .putExtra(StringDecryptor.decrypt(-96274999252807L), "DL1PC1234");
        ConfirmationActivity activity = Robolectric.buildActivity(ConfirmationActivity.class, intent).setup().get();

        // setup() alone is enough for the ticket screen to start, so giving up happens while the
        // screen is being set up, not after a later poll.
        assertEquals(GenerateTicketActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Six seconds of looper time pass and nothing else starts, so no delayed task opens the
        // ticket screen a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payScreenShowsTheTicketInItsAgencyColourAndThatNoUpiAppIsInstalled() {
        // The extras NewPaymentActivity reads (NewValueActivity puts them under hidden keys).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPaymentActivity.class)
                .putExtra("busRegNum", "DL1PC1234").putExtra("bus_agency", "DTC").putExtra("category", "B")
                .putExtra("route_name", "534UP").putExtra("payable_amt", "75.0")
                .putExtra("fare_per_person", 25f).putExtra("bought_ticket_count", 3);
        NewPaymentActivity activity = Robolectric.buildActivity(NewPaymentActivity.class, intent).setup().get();

        // fare_per_person 25f is shown with its decimal as ₹25.0 x, while payable_amt arrives as
        // the string 75.0 and is shown as ₹75.0.
        assertEquals("₹25.0 x ", ((TextView) activity.findViewById(R.id.tv_fare_per_ticket)).getText().toString());
        assertEquals("₹75.0", ((TextView) activity.findViewById(R.id.tv_payable_amount)).getText().toString());
        // A DTC non-AC bus: green.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#219653"), PorterDuff.Mode.SRC_ATOP),
                activity.findViewById(R.id.rv_ticket_top).getBackground().getColorFilter());
        // No UPI app is registered with the test's package manager, so the empty label shows and
        // the options list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_upi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_upi_options).getVisibility());
    }

    /** Back from the payment gateway after paying: the result and the resume that follows open the confirmation once, and the session no longer expires over it. */
    @Test
    public void gatewayResultOpensTheConfirmationOnce() {
        // The session timer is on, started now, with an expiration of 300 000 ms, which is five
        // minutes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPaymentActivity.class)
                .putExtra("busRegNum", "DL1PC1234").putExtra("bus_agency", "DTC").putExtra("category", "B")
                .putExtra("enableSessionTimer", true)
                .putExtra("sessionStartTime", System.currentTimeMillis()).putExtra("sessionExpirationTime", 300_000L);
        ActivityController<NewPaymentActivity> controller = Robolectric.buildActivity(NewPaymentActivity.class, intent).setup();
        NewPaymentActivity activity = controller.get();
        // onTransactionResponse has run and started the gateway (request code 2); the screen is left.
        activity.transactionResponseReceived = true;
        // Stopping the activity puts it where it would be while the gateway's screen covers it,
        // before the result comes back.
        controller.pause().stop();

        // Request code 2 with RESULT_OK is delivered directly, then restart and resume run the
        // return path a second time; across both, only one confirmation may start.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent());
        controller.restart().start().resume();

        // getNextStartedActivity takes intents off a queue, so this reads the first launch and the
        // check below sees only a later one.
        assertEquals(NewConfirmationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Six minutes of looper time go past the five-minute expiration; a null here shows the
        // timer starts nothing after the confirmation has opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Another payment method whose transaction is refused: the reason is shown, and coming back to the app stays on the pay screen. */
    @Test
    public void refusedTransactionDoesNotOpenTheConfirmationOnReturn() {
        // Unlike the gateway test, no enableSessionTimer extra is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPaymentActivity.class)
                .putExtra("busRegNum", "DL1PC1234").putExtra("bus_agency", "DTC").putExtra("category", "B")
                .putExtra("sessionStartTime", System.currentTimeMillis()).putExtra("sessionExpirationTime", 300_000L);
        ActivityController<NewPaymentActivity> controller = Robolectric.buildActivity(NewPaymentActivity.class, intent).setup();
        NewPaymentActivity activity = controller.get();
        // OndcService's requests go to ApiClient (README); these are the server's answers.
        activity.viewModel = new OndcViewModel() {
            @Override
            public LiveData<InitiateResponse> initiate(InitiateRequest request) {
                // initiate answers success with a pnr, letting the flow go on to transaction.
                return new MutableLiveData<>(new Gson().fromJson("{\"message\":\"success\",\"data\":{\"pnr\":\"P1\"}}", InitiateResponse.class));
            }

            @Override
            public LiveData<TransactionResponse> transaction(String id, TransactionRequest request) {
                // transaction answers failure with the description Declined, the text expected in
                // the toast.
                return new MutableLiveData<>(new Gson().fromJson("{\"message\":\"failure\",\"description\":\"Declined\"}", TransactionResponse.class));
            }
        };

        // Both LiveData objects already hold values, so observers fire at once and the whole
        // initiate-then-transaction chain runs inside this click.
        activity.findViewById(R.id.rl_other_payment_method).performClick();
        assertEquals("Declined", ShadowToast.getTextOfLatestToast());
        // A full stop-and-return cycle runs onResume again, which must not treat the refused
        // transaction as a finished payment.
        controller.pause().stop().restart().start().resume();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
