/*
 * Shows the static contact screen, whose only behaviour is its back arrow.
 */
package com.teltevo.prileria.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.teltevo.prileria.R;

public class ContactUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        ImageView ivBack = findViewById(R.id.iv_back);
        // The back arrow takes the same path as the system back button.
        ivBack.setOnClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }
}
