package com.prileria.secure;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message as a Toast.
 */
public class ToastHelper {

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
