package com.prileria.secure;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

/**
 * Both constructors pass the same li.a_6 and Settings.DEFAULT_SETTINGS, so clients bound to an
 * Activity or a Context differ only in what they are bound to.
 */
public final class SessionApiClient extends GoogleApi implements wg4 {


    /**
     * Constructs a new client bound to the given Activity.
     *
     * @param activity      The Activity the client is bound to.
     * @param legacyOptions The options to configure the API; {@code null} selects the default options.
     */
    public SessionApiClient(@kq3 final Activity activity, @zv3 final mi legacyOptions) {
        super(activity, li.a_6,
                legacyOptions == null ? mi.a : legacyOptions,
                Settings.DEFAULT_SETTINGS);
    }

    /**
     * Constructs a new client using the given Context.
     *
     * @param context       The context for the client.
     * @param legacyOptions The options to configure the API; {@code null} selects the default options.
     */
    public SessionApiClient(@kq3 final Context context, @zv3 final mi legacyOptions) {
        super(context, li.a_6,
                legacyOptions == null ? mi.a : legacyOptions,
                Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final yp5<String> P() {
        TaskApiCall apiCall
                = TaskApiCall.builder().run(new qd7(this)).setMethodKey(1520).build();
        // P is issued as a read and o as a write. Moving a call between doRead and doWrite changes
        // which GoogleApi path runs it.
        return doRead(apiCall);
    }

    @Override
    public final yp5<eh4> o(@kq3 final dh4 request) {
        TaskApiCall apiCall
                = TaskApiCall.builder().run(new vd7(this, request)).setMethodKey(1518).build();
        return doWrite(apiCall);
    }

}
