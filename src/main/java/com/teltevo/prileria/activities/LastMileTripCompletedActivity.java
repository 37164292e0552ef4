/*
 * Shows a finished trip's fare, source, destination and an optional map image, all read from
 * string extras of the launching intent. The cancel button, the back icon and the system back all
 * go through onBackPressed, which returns to MainActivity.
 */
package com.teltevo.prileria.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevo.prileria.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import androidx.annotation.Nullable;

public class LastMileTripCompletedActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_mile_completed);

        TextView tvFare = findViewById(R.id.tv_fare);
        TextView tvSrc = findViewById(R.id.tv_src);
        TextView tvDest = findViewById(R.id.tv_dest);
        ImageView mapImage = findViewById(R.id.iv_map_img);
        Button btnCancel = findViewById(R.id.btnCancel);
        ImageView ivBack = findViewById(R.id.iv_back);

        btnCancel.setOnClickListener(this::onCancelClicked);
        ivBack.setOnClickListener(this::onBackClicked);

        Intent intent = getIntent();
        String fare = intent.getStringExtra("fare");
        String src = intent.getStringExtra("source");
        String dest = intent.getStringExtra("destination");
        String mapScreenshot = intent.getStringExtra("map_screenshot");

        if (fare != null)
            tvFare.setText("\u20B9" + fare);
        if (src != null)
            tvSrc.setText(src);
        if (dest != null)
            tvDest.setText(dest);

        // The extra is used as a file path and decoded on the main thread. Glide applies
        // CenterCrop first and then RoundedCorners with radius 50, so the corners are cut from the
        // cropped image. With no path, the map view is removed from the layout.
        if (mapScreenshot != null) {
            Bitmap bmp = BitmapFactory.decodeFile(mapScreenshot);

            com.bumptech.glide.Glide.with(this)
                    .load(bmp)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(50)))
                    .into(mapImage);

        } else {
            mapImage.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onCancelClicked(View view) {
        onBackPressed();
    }

    /**
     * CLEAR_TOP removes the activities above an existing MainActivity, and finish() drops this
     * screen, so back never returns here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
