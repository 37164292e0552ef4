package com.teltevo.prileria.receivers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The application class that the manifest names. It opens the app's preferences once and keeps
 * the app's version name, which the API clients send as the app-info header.
 */
public class MyApplication extends Application {

    public static SharedPreferences preferences;
    private static String appInfo = "";

    @Override
    public void onCreate() {
        super.onCreate();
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
