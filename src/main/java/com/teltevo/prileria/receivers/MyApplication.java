package com.teltevo.prileria.receivers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.firebase.FirebaseApp;

/**
 * The application class that the manifest names. It starts Firebase from the app's settings
 * (values/google_services.xml), opens the app's preferences once and keeps
 * the app's version name, which the API clients send as the app-info header.
 */
public class MyApplication extends Application {

    public static SharedPreferences preferences;
    private static String appInfo = "";

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        preferences = getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE);
        try {
            appInfo = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getAppInfo() {
        return appInfo;
    }

    /**
     * The user's id as the app stores it, under "device_id" (the key the screens read it from).
     * Not named getUserId: that would clash with the framework's hidden Context.getUserId().
     */
    public static String getUid() {
        return preferences.getString("device_id", "");
    }
}
