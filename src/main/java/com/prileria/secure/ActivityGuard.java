package com.prileria.secure;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the activity's window out of screenshots and screen recordings (FLAG_SECURE).
 */
public class ActivityGuard {

    public ActivityGuard(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
