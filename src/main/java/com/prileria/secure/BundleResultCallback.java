/*
 * Binder callback that forwards the status and the possibly null Bundle, together with the stored
 * TaskCompletionSource, to BundleResultClient.setBundleResult.
 */
package com.prileria.secure;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public final class BundleResultCallback extends BundleCallbackStub {
    public final TaskCompletionSource callback;

    public BundleResultCallback(BundleResultClient client, TaskCompletionSource taskCompletionSource) {
        this.callback = taskCompletionSource;
    }

    @Override
    public final void onBundleResult(Status status, @NullableArgument Bundle bundle) {
        BundleResultClient.setBundleResult(status, bundle, this.callback);
    }
}
