/*
 * Shows the about-us layout and returns to the previous screen through the standard back handling
 * when its back image button is tapped.
 */
package com.teltevo.prileria.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.teltevo.prileria.R;

public class AboutUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
