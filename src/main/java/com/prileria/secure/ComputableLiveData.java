package com.prileria.secure;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在后台 Executor 上计算数据，并通过包装的 LiveData 发布结果。
 *
 * @param <T> 要包装的数据类型。
 */
@wv4(wv4.a.LIBRARY_GROUP_PREFIX)
public abstract class ComputableLiveData<T> {

    public final Executor executor;

    public final LiveData<T> liveData;

    // 为 true 时表示数据需要重新计算
    public final AtomicBoolean initialized = new AtomicBoolean(true);

    /**
     * Works as a compute lock: only the thread that flips it from false to true runs compute().
     */
    public final AtomicBoolean computing = new AtomicBoolean(false);

    /**
     * 使用默认 Executor 创建 ComputableLiveData。
     */
    public ComputableLiveData() {
        this(mf.e());
    }

    /**
     * 创建一个可计算的 LiveData，计算在提供的 Executor 上运行。
     *
     * @param executor 运行计算的 Executor。
     */
    public ComputableLiveData(@kq3 Executor executor) {
        this.executor = executor;
        liveData = new LiveData<T>() {
            @Override
            public void l() {
                // 触发后台计算
                executor.execute(computeRunnable);
            }
        };
    }

    /**
     * 在后台线程上计算新值。
     *
     * @return 新计算的值，将发布到 LiveData。
     */
    @en6
    public abstract T compute();

    /**
     * 返回包装计算结果的 LiveData 实例。
     *
     * @return 包装的 LiveData。
     */
    @kq3
    public LiveData<T> getLiveData() {
        return liveData;
    }

    @ri6
    public final Runnable refreshRunnable = new Runnable() {
        @h43
        @Override
        public void run() {
            boolean isActive = liveData.h();
            // Only a pending invalidation triggers work, so repeated invalidate calls before a
            // compute collapse into one. With no active observers nothing runs, but the flag stays
            // true, so the next activation computes.
            if (initialized.compareAndSet(false, true)) {
                if (isActive) {
                    executor.execute(computeRunnable);
                }
            }
        }
    };
    @ri6
    public final Runnable computeRunnable = new Runnable() {
        @en6
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                if (computing.compareAndSet(false, true)) {
                    // 只有一个线程运行计算，否则我们最终可能会运行旧的数据。
                    try {
                        T value = null;
                        // Keeps computing while invalidations arrive during compute(); only the
                        // last value is published and earlier passes are dropped.
                        while (initialized.compareAndSet(true, false)) {
                            value = compute();
                            computed = true;
                        }
                        // A pass that found nothing invalid publishes nothing and leaves the
                        // current value unchanged.
                        if (computed) {
                            liveData.n(value);
                        }
                    } finally {
                        // release compute lock
                        computing.set(false);
                    }
                }
                // check invalidation after releasing compute lock to
                // avoid the following scenario.
                // Thread A runs compute()
                // Thread A checks invalidation, it is false
                // Main thread sets invalidate to true
                // Thread B runs, fails to acquire compute lock and skips
                // Thread A releases compute lock
                // We've left invalidation in an invalid state. No one is running compute.
            } while (computed && initialized.get());
        }
    };

    /**
     * 使缓存数据无效，并将重新计算数据（如果当前处于活动状态）。
     * 通常在缓存数据可能无效时调用。
     */
    public void invalidate() {
        mf.f().b(refreshRunnable);
    }
}
