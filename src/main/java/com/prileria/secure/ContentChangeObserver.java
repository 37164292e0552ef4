/*
 * Content observer that forwards each change notification, whatever its self-change flag, to
 * hn7.d().
 */
package com.prileria.secure;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
    public ContentChangeObserver(ak7 listener3, Handler handler) {
        super(null);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        hn7.d();
    }
}
