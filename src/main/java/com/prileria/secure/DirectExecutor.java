package com.prileria.secure;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(@kq3 Runnable runnable) {
        runnable.run();
    }
}
