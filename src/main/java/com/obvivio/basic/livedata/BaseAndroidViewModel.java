/*
 * Base view model that owns a request tracker, an error reporter and a keyed set of RxJava
 * disposables, and releases the disposables when the view model is cleared. Subclasses register
 * work with addDisposableForKey, so starting work under a key cancels whatever was running under
 * that key. Request start, finish and errors go through the protected helpers to the shared
 * tracker and reporter. KeyedDisposables is the per-key store, and once disposed it disposes any
 * new entry at once instead of storing it.
 */
package com.obvivio.basic.livedata;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.obvivio.base.state.ErrorReporter;
import com.obvivio.base.state.RequestTracker;
import com.obvivio.base.AppLogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

public abstract class BaseAndroidViewModel extends AndroidViewModel {

    /**
     * Created once per view model and exposed through final getters, so every caller sees the same
     * instance.
     */
    private final RequestTracker requestTracker = new RequestTracker();
    private final ErrorReporter errorReporter = new ErrorReporter();
    private final KeyedDisposables<Integer> disposables = new KeyedDisposables<>();

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
    }

    public final RequestTracker getRequestTracker() {
        return requestTracker;
    }

    public final ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    @CallSuper
    public void onStart() {
        AppLogger.log("debug-test", "BaseAndroidViewModel: onStart");
    }

    @CallSuper
    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every keyed entry, and any later put disposes its argument at once instead of
        // storing it.
        disposables.dispose();
    }

    public final void cancelKey(int key) {
        disposables.remove(key);
    }

    protected final void addDisposableForKey(int key, @NonNull Disposable disposable) {
        // Removing first disposes the entry that is running, so the put below finds no old value.
        // Example: with d1 held under key 5, adding d2 disposes d1 and then stores d2.
        cancelKey(key);
        disposables.put(key, disposable);
    }

    protected final void reportError(int errorOriginCode, @NonNull Throwable throwable) {
        // The third argument to report is always null here.
        errorReporter.report(errorOriginCode, throwable, null);
    }

    protected final void startRequest(int requestCode) {
        requestTracker.start(requestCode);
    }

    protected final void finishRequest(int requestCode) {
        requestTracker.finish(requestCode);
    }

    /**
     * Empty hook for subclasses, and unlike onStart it has no CallSuper requirement.
     */
    public void onStop() {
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
            // compareAndSet lets only the first caller run the loop, and later calls return
            // without doing anything.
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
            if (disposed.get()) {
                disposable.dispose();
                return;
            }

            // ConcurrentHashMap.put returns the value it replaced, which is disposed so that a key
            // never holds two live entries.
            Disposable oldDisposable = disposablesByKey.put(key, disposable);
            if (oldDisposable != null) {
                oldDisposable.dispose();
            }
        }

        public final void remove(@NonNull T key) {
            // Removing a key that has no entry does nothing.
            Disposable disposable = disposablesByKey.remove(key);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
