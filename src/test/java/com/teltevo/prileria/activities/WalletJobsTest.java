/*
 * Opens the wallet screen and checks that its WebView loaded pageUrl. It then calls the registered
 * JavaScript bridge the way the page would, and checks that the JWT passed in is written to shared
 * preferences.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Test
    public void walletPageLoadsAndItsJwtIsStored() {
        // As SettingsActivity opens it.
        WalletPWAActivity wallet = Robolectric.buildActivity(WalletPWAActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletPWAActivity.class)).setup().get();
        WebView page = wallet.findViewById(R.id.webView);
        assertEquals(wallet.pageUrl, shadowOf(page).getLastLoadedUrl());

        // The bridge is looked up under the name the activity registered on the WebView. The cast
        // fails if another type is registered under that name.
        WalletPWAActivity.JsBridge bridge = (WalletPWAActivity.JsBridge)
                shadowOf(page).getJavascriptInterface(StringDecryptor.decrypt(-91627844638535L));
        // The second argument is null in this test, and the stored JWT is still expected.
        bridge.sendWalletJwtToAndroidPlatform("eyJ.wallet.jwt", null);
        assertEquals("eyJ.wallet.jwt", wallet.getSharedPreferences(StringDecryptor.decrypt(-91400211371847L), Context.MODE_PRIVATE)
                .getString(StringDecryptor.decrypt(-176943075006279L), null));
    }
}
