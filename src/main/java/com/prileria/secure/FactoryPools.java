/*
 * Wraps Pools.Pool instances so acquire falls back to a Factory when the backing pool is empty,
 * and release runs a Resetter before handing the object back. Poolable objects have their
 * StateHolder in-pool flag cleared on acquire and set on release. The static helpers build such
 * wrappers over simple or synchronized pools, with a no-op resetter or, for lists, one that clears
 * them.
 */
package com.prileria.secure;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * Shared no-op resetter typed on Object so emptyResetter can hand it out for any T.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() { // from class: com.prileria.secure.FactoryPools.1
        @Override // com.prileria.secure.FactoryPools.Resetter
        public void reset(@NonNull Object obj) {
        }
    };
    /**
     * Capacity used by listPool.
     */
    public static final int DEFAULT_POOL_SIZE = 20;
    public static final String TAG = "FactoryPools";

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @NonNull
        StateHolder getStateHolder();
    }

    public interface Resetter<T> {
        void reset(@NonNull T t);
    }

    @NonNull
    public static <T> Resetter<T> emptyResetter() {
        // The unchecked cast holds for any T because reset ignores its argument.
        return (Resetter<T>) EMPTY_RESETTER;
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> simplePool(int i, @NonNull Factory<T> factory) {
        // SimplePool has no locking; a capacity i of 0 or less throws IllegalArgumentException.
        return withDefaultResetter(new Pools.SimplePool(i), factory);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int i, @NonNull Factory<T> factory) {
        return withDefaultResetter(new Pools.SynchronizedPool(i), factory);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> withDefaultResetter(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return withResetter(pool, factory, emptyResetter());
    }

    @NonNull
    public static <T> Pools.Pool<T> withResetter(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override // com.prileria.secure.Pools.Pool
        public T acquire() {
            // Reuse comes first; only an empty pool triggers the factory, and creation is logged
            // when VERBOSE (level 2) is enabled.
            T acquire = this.pool.acquire();
            if (acquire == null) {
                acquire = this.factory.create();
                if (Log.isLoggable(FactoryPools.TAG, 2)) {
                    Log.v(FactoryPools.TAG, "Created new " + acquire.getClass());
                }
            }
            // Marks the object as out of the pool before returning it.
            if (acquire instanceof Poolable) {
                ((Poolable) acquire).getStateHolder().setInPool(false);
            }
            return acquire;
        }

        @Override // com.prileria.secure.Pools.Pool
        public boolean release(@NonNull T t) {
            // Flagging and reset happen even when the backing pool is full and returns false, so a
            // rejected object still ends up reset and marked in-pool.
            if (t instanceof Poolable) {
                ((Poolable) t).getStateHolder().setInPool(true);
            }
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> listPool() {
        // Synchronized pool holding up to DEFAULT_POOL_SIZE (20) lists.
        return synchronizedListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> synchronizedListPool(int i) {
        return withResetter(new Pools.SynchronizedPool(i), new Factory<List<T>>() { // from class: com.prileria.secure.FactoryPools.2
            @Override // com.prileria.secure.FactoryPools.Factory
            @NonNull
            public List<T> create() {
                return new ArrayList();
            }
        }, new Resetter<List<T>>() { // from class: com.prileria.secure.FactoryPools.3
            @Override // com.prileria.secure.FactoryPools.Resetter
            public void reset(@NonNull List<T> list) {
                // Released lists are cleared and new ones start empty, so every acquired list is
                // empty.
                list.clear();
            }
        });
    }
}
