/*
 * Runnable that, when run, builds an event from the stored origin, the fixed name and the params,
 * with the source "auto" and the time from service.a.b().currentTimeMillis(), then hands the
 * result and the origin to service.a.k.
 */
package com.prileria.secure;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

/* 构建一个 "_err" 事件并交给 ff8 处理 */
public final class ErrorEventTask implements Runnable {
    public final ff8 service;
    public final String errorEventName;
    public final String eventOrigin;
    public final Bundle eventParams;

    public ErrorEventTask(final ff8 service, final String eventOrigin, final String errorEventName, final Bundle eventParams) {
        this.service = service;
        this.eventOrigin = eventOrigin;
        // 事件名固定为 "_err"，传入的名称不被使用
        this.errorEventName = "_err";
        this.eventParams = eventParams;
    }

    @Override
    public final void run() {
        final w87 event = this.service.a.h0().y0(this.eventOrigin, this.errorEventName, this.eventParams, "auto", this.service.a.b().currentTimeMillis(), false, true);
        // checkNotNull throws NullPointerException if y0 returned null, so k is never called with
        // a null event.
        this.service.a.k(Preconditions.checkNotNull(event), this.eventOrigin);
    }
}
