/*
 * Walks the app's start path under Robolectric: the splash screen, then the OTP request or the
 * no-internet screen, the skip-login route through gender to main, and the digit-by-digit OTP
 * check. Delays are driven by advancing the main looper clock, so the 250 ms splash hand-off and
 * the resend lock are tested without real waiting. Extra keys, preference names and expected toast
 * texts come from StringDecryptor and are compared as returned.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;
import com.teltevo.prileria.util.SmsBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The application context, used in every test to read preferences and reach system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsSplashThenOtpScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent()).setup().get();
        // 250 ms of looper time is enough for the splash screen's delayed move to OTPActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        assertEquals(OTPActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchWithoutNetworkOpensNoInternetScreen() {
        // With no active network info the device reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent()).setup().get();

        // The no-internet screen starts during setup itself, before any looper time passes.
        assertEquals(NoInternetActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Advancing the 250 ms that leads to OTP when online shows that the delayed step does not
        // also run once the splash has gone to the no-internet screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void requestOtpChecksTheNumberFirst() {
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, fromSplash()).setup().get();

        // An empty number gives the first toast and goes no further.
        otp.sendButton.performClick();
        assertEquals(StringDecryptor.decrypt(-155060216633159L), ShadowToast.getTextOfLatestToast());

        // A ten-digit number gets past that check and shows a different toast, yet still starts no
        // screen here.
        otp.numberInput.setText("9876543210");
        otp.sendButton.performClick();
        assertEquals(StringDecryptor.decrypt(-155236310292295L), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void skipLoginStoresFlagAndGoesThroughGenderToMain() {
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, fromSplash()).setup().get();

        // Skipping login stores a true flag, starts GenderActivity and finishes the OTP screen.
        otp.skipView.performClick();

        assertTrue(app.getSharedPreferences(StringDecryptor.decrypt(-154635014870855L), Context.MODE_PRIVATE)
                .getBoolean(StringDecryptor.decrypt(-154888417941319L), false));
        Intent gender = shadowOf(otp).getNextStartedActivity();
        assertEquals(GenderActivity.class.getName(), gender.getComponent().getClassName());
        assertTrue(otp.isFinishing());

        // The gender screen built from that intent forwards at once to MainActivity with CLEAR_TOP
        // set, without any choice being made.
        GenderActivity genderScreen = Robolectric.buildActivity(GenderActivity.class, gender).setup().get();
        Intent main = shadowOf(genderScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void verifyOtpMovesBetweenDigitsAndLocksResend() {
        // The extras OTPActivity puts after a successful OTP request.
        Intent intent = new Intent(app, VerifyOTPActivity.class)
                .putExtra(StringDecryptor.decrypt(-155494008330055L), "9876543210")
                .putExtra(StringDecryptor.decrypt(-155524073101127L), (String) null)
                .putExtra(StringDecryptor.decrypt(-155549842904903L), (String) null)
                .putExtra(StringDecryptor.decrypt(-155571317741383L), 120)
                .putExtra(StringDecryptor.decrypt(-155601382512455L), StringDecryptor.decrypt(-154854058202951L))
                .putExtra(StringDecryptor.decrypt(-155644332185415L), false)
                .putExtra(StringDecryptor.decrypt(-155700166760263L), false);
        // setup() registers an SmsBroadcastReceiver with the application, found next by the action
        // in its filter, which comes from StringDecryptor.
        VerifyOTPActivity verify = Robolectric.buildActivity(VerifyOTPActivity.class, intent).setup().get();

        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof SmsBroadcastReceiver
                        && w.intentFilter.hasAction(StringDecryptor.decrypt(-156812563289927L))));

        // The first digit field has focus after setup; one character moves focus to the next field
        // and is recorded in enteredDigits.
        assertTrue(verify.digit1Field.hasFocus());
        verify.digit1Field.setText("4");
        assertTrue(verify.digit2Field.hasFocus());
        assertEquals('4', verify.enteredDigits[0]);
        verify.digit2Field.setText("7");
        // DEL in the second field must not reach back and clear the first digit, which stays 4.
        verify.digit2Field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("4", verify.digit1Field.getText().toString());

        assertFalse(verify.canResend);
        // While canResend is false, tapping resend adds no toast, shown by counting toasts before
        // and after.
        int toasts = ShadowToast.shownToastCount();
        verify.resendView.performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Idling 120 seconds, the same count as the int extra put above, is enough for canResend
        // to turn true and the label to change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(verify.canResend);
        assertEquals(app.getString(R.string.resend_new_code), verify.resendView.getText().toString());
    }

    /**
     * Builds the intent a launcher sends, ACTION_MAIN with CATEGORY_LAUNCHER, aimed at the splash
     * screen.
     */
    private Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashScreenActivity.class);
    }

    // The extras SplashScreenActivity.navigateNext puts.
    private Intent fromSplash() {
        // A boolean false and a string value, both under keys from StringDecryptor.
        return new Intent(app, OTPActivity.class)
                .putExtra(StringDecryptor.decrypt(-113618077194055L), false)
                .putExtra(StringDecryptor.decrypt(-113648141965127L), StringDecryptor.decrypt(-112235097724743L));
    }
}
