/*
 * Hosts a web page in a WebView and lets that page pass a token back to the app. onCreate opens
 * private preferences and one shared editor, then copies a saved cookie into the CookieManager. It
 * then calls setupWebView, which configures the view, registers a JsBridge under a fixed name and
 * loads pageUrl. When the page calls sendWalletJwtToAndroidPlatform, the token is written through
 * that same editor. The view and the bridge live in static fields, so a newer instance replaces
 * them.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.teltevo.prileria.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.annotation.Nullable;
import com.prileria.secure.StringDecryptor;

public class WalletPWAActivity extends BaseActivity {

    public static WebView webView;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;


    public static Context appContext;
    /**
     * Computed once when the activity is constructed; setupWebView loads it after the bridge is
     * registered.
     */
    public String pageUrl = StringDecryptor.decrypt(-91262772418375L);

    // Bridge exposed to the page's JavaScript
    public class JsBridge {

        public final Context context;
        public String token, title;

        @JavascriptInterface
        public void showToast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        public JsBridge(Context c) {

            context = c;
        }

        @JavascriptInterface
        public void sendWalletJwtToAndroidPlatform(String jwtToken, Object json) {

            Toast.makeText(WalletPWAActivity.this, StringDecryptor.decrypt(-176917305202503L), Toast.LENGTH_SHORT).show();
            getPrefsEditor(WalletPWAActivity.this).putString(StringDecryptor.decrypt(-176943075006279L), jwtToken);
            // commit writes synchronously and returns false if the write fails. Only then is apply
            // called on the same editor, which queues the write in the background.
            if (!getPrefsEditor(WalletPWAActivity.this).commit())
                getPrefsEditor(WalletPWAActivity.this).apply();
        }
    }
    public static JsBridge bridge;

    /**
     * Returns the editor created in onCreate, so every bridge write shares one editor. It is null
     * until onCreate has run.
     */
    public static SharedPreferences.Editor getPrefsEditor(
            WalletPWAActivity paymentActivityPwa) {
        return paymentActivityPwa.editor;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        try{
            // The bridge is built before it is registered, and registration comes before loadUrl,
            // so the interface already exists when the page first runs.
            bridge = new JsBridge(WalletPWAActivity.this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.addJavascriptInterface(bridge, StringDecryptor.decrypt(-91627844638535L));
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.loadUrl(pageUrl);
        } catch(Exception e){
            Toast.makeText(this,StringDecryptor.decrypt(-91679384246087L)+e.toString(),Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pwa);

        // The editor is created once here and reused for every later write from the bridge.
        prefs = getSharedPreferences(StringDecryptor.decrypt(-91400211371847L), MODE_PRIVATE);
        editor = prefs.edit();

        CookieManager cookieManager = CookieManager.getInstance();

        // Restore the stored session cookie before the page loads
        String sessCookie = prefs.getString(StringDecryptor.decrypt(-91486110717767L), StringDecryptor.decrypt(-91533355358023L));
        // An empty stored value skips setCookie. flush writes the cookie to persistent storage
        // before the WebView sends its first request.
        if (!sessCookie.isEmpty()){
            cookieManager.setCookie(StringDecryptor.decrypt(-91537650325319L), sessCookie);
            cookieManager.flush();
        }

        // This must be assigned before setupWebView, which reads the static field directly.
        webView = findViewById(R.id.webView);
        setupWebView();
    }

    @Override
    public void onDestroy() {
        // Drop the static references only if they still belong to this instance.
        if (webView == findViewById(R.id.webView)) {
            webView = null;
            bridge = null;
        }
        super.onDestroy();
    }

}
