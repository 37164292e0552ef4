/*
 * Completes taskSource from a Status through TaskUtil.setResultOrApiException, which sets a null
 * result on success and an ApiException otherwise.
 */
package com.prileria.secure;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

public final class StatusResultCallback extends x68 {

	public final zp5 taskSource;

	public StatusResultCallback(t07 client, zp5 taskSource) {
		this.taskSource = taskSource;
	}

	@Override
	public final void w2(Status status) {
		TaskUtil.setResultOrApiException(status, taskSource);
	}
}
