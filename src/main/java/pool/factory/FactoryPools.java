/*
 * Builds androidx object pools that create objects on demand and reset them on release. Each
 * public method wraps a SynchronizedPool of fixed capacity in FactoryPool, which asks that pool
 * first and falls back to a Factory when it returns null. On release, FactoryPool flags Poolable
 * objects through their ReleaseGuard, runs the Resetter, then offers the object back. Poolable
 * pools share a do-nothing Resetter; list pools clear each list.
 */
package pool.factory;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    @NonNull
    private static <T extends FactoryPools.Poolable> Pool<T> wrapPool(
            @NonNull Pool<T> pool, @NonNull FactoryPools.Factory<T> factory) {
        return newFactoryPool(pool, factory, noOpResetterInstance());
    }

    @NonNull
    private static <T> Pool<T> newFactoryPool(
            @NonNull Pool<T> pool,
            @NonNull FactoryPools.Factory<T> factory,
            @NonNull FactoryPools.Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @NonNull
    private static <T> FactoryPools.Resetter<T> noOpResetterInstance() {
        // The unchecked cast works for every T because the shared resetter never touches its
        // argument.
        return (FactoryPools.Resetter<T>) noOpResetter;
    }

    private static final FactoryPools.Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // 空实现
        }
    };

    /**
     * 创建对象池，池中没有可用对象时由工厂创建新对象
     */
    @NonNull
    public static <T extends FactoryPools.Poolable> Pool<T> createPool(
            int maxPoolSize, @NonNull FactoryPools.Factory<T> factory) {
        // maxPoolSize caps only how many idle objects are kept, not how many can be created; the
        // pool constructor rejects zero or less.
        Pool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        return wrapPool(pool, factory);
    }

    @NonNull
    public static <T> Pool<List<T>> createListPool() {
        // Twenty idle lists are kept; further lists can still be created and are dropped on
        // release.
        final int MAX_POOL_SIZE = 20;
        return createSizedListPool(MAX_POOL_SIZE);
    }

    @NonNull
    public static <T> Pool<List<T>> createSizedListPool(int size) {
        Pool<List<T>> pool = new Pools.SynchronizedPool<>(size);
        FactoryPools.Factory<List<T>> factory = new FactoryPools.Factory<List<T>>() {
            @NonNull
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        };

        FactoryPools.Resetter<List<T>> resetter = new FactoryPools.Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                // Clearing on release means every list taken from this pool starts empty, whether
                // new or reused.
                object.clear();
            }
        };
        return newFactoryPool(pool, factory, resetter);
    }

    // 池为空时由工厂创建对象，释放时先重置再放回
    private static final class FactoryPool<T> implements Pool<T> {
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final Pool<T> pool;

        FactoryPool(@NonNull Pool<T> pool, @NonNull FactoryPools.Factory<T> factory,
                    @NonNull FactoryPools.Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the pool means no idle object is left, so the factory makes one;
            // creation is logged only when the FactoryPools tag is loggable at the level given.
            T instance = this.pool.acquire();
            if (instance == null) {
                instance = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }

            // Clearing the flag here, for new and reused objects alike, lets assertNotReleased
            // pass while a caller holds the object.
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getGuard().setReleased(false);
            }

            return instance;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The flag is set before reset and return, so it stays set even when the pool is full,
            // release returns false and the object is not kept.
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getGuard().setReleased(true);
            }

            resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    public interface Poolable {
        @NonNull
        ReleaseGuard getGuard();
    }

    // 池中没有可用对象时，调用此方法创建新对象
    public interface Factory<T> {
        T create();
    }

    // 重置接口
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }
}
