/*
 * Displays a metro map page in a WebView set up to open fitted to the screen and allow zooming;
 * the back icon calls onBackPressed.
 */
package com.teltevo.prileria.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.teltevo.prileria.R;
import com.prileria.secure.StringDecryptor;

public class MetroMapActivity extends BaseActivity {
    public ImageView backButton;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_metro_map);

        backButton = findViewById(R.id.iv_back);

        backButton.setOnClickListener(this::onBackClicked);

        backButton = findViewById(R.id.iv_back);

        webView = findViewById(R.id.webview);
        // Wide viewport with overview mode loads the page zoomed out to the screen width, and
        // built-in zoom lets the user zoom in.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(StringDecryptor.decrypt(-117191489984327L));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }
}
