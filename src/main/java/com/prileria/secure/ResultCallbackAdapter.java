/*
 * Feeds a status-based result into the stored task completion source. onResult hands the status
 * and the result to TaskUtil, which completes the task with that result or with an API exception
 * built from the status.
 */
package com.prileria.secure;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

public final class ResultCallbackAdapter extends ResultCallbackBase {
    public final TaskCompletionSource resultCallback;

    public ResultCallbackAdapter(ResultHolder resultHolder,
                                 TaskCompletionSource taskCompletionSource) {
        this.resultCallback = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status, Callback callback) throws RemoteException {
        TaskUtil.setResultOrApiException(status, callback,
                this.resultCallback);
    }
}
