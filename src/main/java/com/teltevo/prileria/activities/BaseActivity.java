/*
 * Common base for the app's activities: it passes each base context through
 * LocaleManager.setLocale, locks portrait orientation and sets the title from the activity's
 * manifest label.
 */
package com.teltevo.prileria.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teltevo.prileria.managers.LocaleManager;
import androidx.annotation.Nullable;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));

    }

    /**
     * This method will put activity title dynamically as per the Manifest file.
     */
    public void applyManifestTitle() {
        try {
            ActivityInfo info =
                    getPackageManager()
                            .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // labelRes is 0 when the manifest gives no label resource, and the title is then left
            // unchanged; a missing component only prints the stack trace.
            if (info.labelRes != 0)
                setTitle(info.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate, and the title is applied after it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        //Set the activity title from Manifest file
        applyManifestTitle();
    }
}
