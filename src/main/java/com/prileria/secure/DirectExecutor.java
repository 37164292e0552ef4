/*
 * Runs each submitted task at once on the calling thread, with no queue.
 */
package com.prileria.secure;

import java.util.concurrent.Executor;
import androidx.annotation.NonNull;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(@NonNull Runnable runnable) {
        runnable.run();
    }
}
