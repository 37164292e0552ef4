/*
 * TaskUtil.setResultOrApiException completes the stored task with the PendingIntent when the
 * status is successful, and otherwise fails it with an ApiException built from the status.
 */
package com.prileria.secure;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

/**
 * Hands the status and pending intent of a call on to its task.
 */
public final class PendingIntentResultCallback extends PendingIntentCallbackStub {

    public final TaskCompletionSource taskCompletionSource;

    public PendingIntentResultCallback(ResultHolder resultHolder, TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void onPendingIntentResult(Status status, PendingIntent pendingIntent) {
        TaskUtil.setResultOrApiException(status, pendingIntent, taskCompletionSource);
    }
}
