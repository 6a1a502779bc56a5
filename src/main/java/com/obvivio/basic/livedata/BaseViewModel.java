/*
 * Base view model that is also a lifecycle observer and holds RxJava work in two places. An
 * unkeyed CompositeDisposable is filled by addDisposable, and a KeyedDisposables map holds at most
 * one live disposable per key. When the view model is cleared, both are released before the
 * superclass's onCleared runs. The lifecycle hook methods are empty and meant to be overridden,
 * and they run only if the instance is registered as an observer on a lifecycle. KeyedDisposables
 * here behaves like the one nested in BaseAndroidViewModel but is a separate type.
 */
package com.obvivio.basic.livedata;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.obvivio.basic.extensions.ApiScheduler;
import java.util.Objects;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Holds work that needs no key and cannot be cancelled on its own.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final KeyedDisposables<Integer> disposables = new KeyedDisposables<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public final void addDisposable(@NonNull Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @CallSuper
    @Override
    protected void onCleared() {
        // The composite is passed to ApiScheduler rather than disposed directly.
        ApiScheduler.dispose(compositeDisposable);
        disposables.dispose();
        super.onCleared();
    }

    public final void cancelKey(int key) {
        disposables.remove(key);
    }

    protected final void addDisposableForKey(int key, @NonNull Disposable disposable) {
        cancelKey(key);
        // cancelKey has already run, so a null disposable still disposes the key's current entry
        // before requireNonNull throws NullPointerException with this message.
        disposables.put(key, Objects.requireNonNull(disposable, "disposable == null"));
    }

    /**
     * Called on every lifecycle event in addition to the hook for that event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void lifecycleOnAnyEvent() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void lifecycleOnCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void lifecycleOnStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void lifecycleOnResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void lifecycleOnPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void lifecycleOnStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void lifecycleOnDestroy() {

    }

    /**
     * Holds one disposable per key; replacing or removing a key disposes the previous one.
     */
    public static final class KeyedDisposables<T> implements Disposable {
        private final ConcurrentHashMap<T, Disposable> disposablesByKey;
        private final AtomicBoolean disposed;

        public KeyedDisposables() {
            this.disposablesByKey = new ConcurrentHashMap<>();
            this.disposed = new AtomicBoolean();
        }

        @Override
        public void dispose() {
            // Only the first call disposes and clears the entries, and repeat calls return at
            // once.
            if (disposed.compareAndSet(false, true)) {
                synchronized (this.disposablesByKey) {
                    for (Disposable disposable : disposablesByKey.values()) {
                        disposable.dispose();
                    }

                    disposablesByKey.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        public final void put(@NonNull T key, @NonNull Disposable disposable) {
            // After dispose, new work is disposed immediately rather than stored, so nothing
            // outlives the view model.
            if (disposed.get()) {
                disposable.dispose();
                return;
            }

            Disposable oldDisposable = disposablesByKey.put(key, disposable);
            if (oldDisposable != null) {
                oldDisposable.dispose();
            }
        }

        public final void remove(@NonNull T key) {
            // Disposes the removed entry, and a key with no entry is ignored.
            Disposable disposable = disposablesByKey.remove(key);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
