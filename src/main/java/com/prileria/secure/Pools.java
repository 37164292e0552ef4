/*
 * Fixed-capacity object pools kept as an array stack: release pushes onto the top and acquire pops
 * the most recently released object, returning null when empty. SimplePool does no locking, while
 * SynchronizedPool wraps both operations in a private lock.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Pools {

    public interface Pool<T> {
        @Nullable
        T acquire();

        boolean release(@NonNull T t);
    }

    public static class SimplePool<T> implements Pool<T> {
        public final Object[] pool;
        /**
         * Count of pooled objects; slots 0 to poolSize-1 are filled and the rest are null.
         */
        public int poolSize;

        public SimplePool(int i) {
            if (i <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.pool = new Object[i];
        }

        public final boolean isInPool(@NonNull T t) {
            // Identity scan (==, not equals) over filled slots, so cost grows with the number
            // pooled.
            for (int i = 0; i < this.poolSize; i++) {
                if (this.pool[i] == t) {
                    return true;
                }
            }
            return false;
        }

        @Override // com.prileria.secure.Pools.Pool
        public T acquire() {
            int i = this.poolSize;
            if (i > 0) {
                int lastIndex = i - 1;
                Object obj = this.pool[lastIndex];
                // Nulling the slot drops the pool's reference; with size 3, pool[2] is returned
                // and size becomes 2.
                this.pool[lastIndex] = null;
                this.poolSize--;
                return (T) obj;
            }
            return null;
        }

        @Override // com.prileria.secure.Pools.Pool
        public boolean release(@NonNull T t) {
            // Releasing an instance already held throws IllegalStateException.
            if (isInPool(t)) {
                throw new IllegalStateException("Already in the pool!");
            }
            int i = this.poolSize;
            Object[] objArr = this.pool;
            // With capacity 2 and size 2, nothing is stored and false is returned.
            if (i < objArr.length) {
                objArr[i] = t;
                this.poolSize = i + 1;
                return true;
            }
            return false;
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        public final Object lock;

        public SynchronizedPool(int i) {
            super(i);
            this.lock = new Object();
        }

        @Override // com.prileria.secure.Pools.SimplePool, com.prileria.secure.Pools.Pool
        public T acquire() {
            T t;
            // The lock is private, so only this pool's own methods contend for it.
            synchronized (this.lock) {
                t = super.acquire();
            }
            return t;
        }

        @Override // com.prileria.secure.Pools.SimplePool, com.prileria.secure.Pools.Pool
        public boolean release(@NonNull T t) {
            boolean release;
            synchronized (this.lock) {
                release = super.release(t);
            }
            return release;
        }
    }
}
