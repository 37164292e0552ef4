/*
 * Bridges a result callback to a task. When onResult fires, the result's status decides whether
 * the task completes with the wrapped result or fails with an API exception.
 */
package com.prileria.secure;

import com.google.android.gms.common.api.internal.TaskUtil;

public final class ApiResultForwarder extends ResultCallbackBase2 {
    public final TaskCompletionSource taskCompletionSource;

    public ApiResultForwarder(TaskCompletionSource taskCompletionSource) {
        super();
        this.taskCompletionSource = taskCompletionSource;
    }


    @Override
    public final void onResult(ApiResult apiResult) {
        TaskUtil.setResultOrApiException(apiResult.getStatus(), new ApiResultWrapper(apiResult), this.taskCompletionSource);
    }
}
