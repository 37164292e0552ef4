/*
 * Holds compile-time settings for a payment gateway: its base URL, build and feature flags, and
 * the app-invoke action string.
 */
package com.prileria.secure;

public final class PaymentConstants {

    public static final String BASE_URL = "https://securegw.paytm.in/";
    public static final boolean FLAG_TEST_MODE = false;
    public static final boolean FLAG_ENABLED = true;
    public static final boolean FLAG_DEBUGGABLE = true;
    public static final String BUILD_TYPE = "release";
    public static final boolean FLAG_LOGGING = false;
    public static final boolean FLAG_ANALYTICS = false;
    public static final String APP_INVOKE_ACTION = "paytm.assist.easypay.easypay.appinvoke";
}
