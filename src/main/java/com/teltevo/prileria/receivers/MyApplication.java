package com.teltevo.prileria.receivers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application class that the manifest names. It opens the app's preferences once; screens
 * read them as {@code preferences} and as {@code a}, two names for the same object.
 */
public class MyApplication extends Application {

    public static SharedPreferences preferences;
    public static SharedPreferences a;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE);
        a = preferences;
    }
}
