package com.obvivio.base.rx;

import androidx.annotation.NonNull;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * ApiController is a class that can be used to do an API call asynchronously. It will take care of scheduling the async
 * work on io thread and results are delivered on the responder adapters.
 */
@Deprecated
public abstract class ApiController<T1, T2> {

    public static final String TAG = "ApiController";
    /**
     * Debounces requests and doubles as the loading flag: it stays blocked while a normal call is
     * in flight.
     */
    public DebouncedValve<T1> valve;

    /**
     * Construct an ApiController which would debounce the requests passed to it for that many milliseconds.
     * This is a reactive way to avoid receiving multiple calls from the system(due to screen transitions and so on)
     * that may result in multiple API calls.
     *
     * @param windowMillis - Milliseconds for which subsequent requests need to be debounced. Negative numbers
     *                     use the emitter's default window.
     */
    public ApiController(long windowMillis) {
        // Zero is a valid window. Only negative values fall back to the emitter's default.
        if (windowMillis >= 0) {
            this.valve = new DebouncedValve<>(getClass().getSimpleName(), windowMillis);
        } else {
            this.valve = new DebouncedValve<>(getClass().getSimpleName());
        }

        // Debounced requests arrive in dispatchQueued, which blocks before running the call.
        valve.setListener(this::dispatchQueued);
    }

    /**
     * By default construct an ApiController with the emitter's default window
     */
    public ApiController() {
        this(-1L);
    }

    public List<BaseNetworkObserverAdapter<T2>> adapters = new ArrayList<>(5);
    public ApiController<T1, T2>.ApiObserver observer = new ApiObserver();
    /**
     * Silent calls never unblock the emitter, so they leave isLoading unchanged.
     */
    public ApiController<T1, T2>.ApiObserver silentObserver = new ApiObserver(false);

    /**
     * Do not perform heavy computation inside executeApi. This method is run on a background
     * thread but it must do just bare minimum. Any computation can be deferred to the doOnSuccess method on
     * the subscriber
     */
    public abstract void executeApi(T1 apiParam, Observer<T2> subscriber);

    public void blockRequests() {
        valve.block();
    }

    public void unBlockRequests() {
        valve.unblock();
    }

    public boolean isLoading() {
        // True from dispatchQueued until the normal observer receives onNext, onError or
        // onComplete.
        return !valve.isReady();
    }

    @SuppressWarnings("ConstantConditions")
    private void dispatchQueued(T1 data) {
        // Blocking first makes isLoading read true before the call is even scheduled.
        blockRequests();
        runAsync(data, observer);
    }

    public void requestApiCall(T1 t1Data) {
        enqueueApiCall(t1Data, false);
    }

    public void enqueueApiCall(T1 t1Data, boolean silent) {
        // Silent requests skip debouncing and run immediately, even while a normal call is
        // loading.
        if (silent) {
            runAsync(t1Data, silentObserver);
        } else {
            valve.submit(t1Data);
        }
    }

    public void runAsync(T1 data, @NonNull Observer<T2> subscriber) {
        // Per the class contract, executeApi runs off the main thread. Results reach the adapters
        // only through the subscriber passed in.
        Completable.defer(() -> executeCall(data, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseEmptyCompletableObserverAdapter() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscriber.onError(e);
                    }
                });
    }

    private CompletableSource executeCall(T1 data, Observer<T2> subscriber) {
        executeApi(data, subscriber);
        // The returned value only ends the wrapper. The API result itself travels through the
        // subscriber.
        return Completable.complete();
    }

    public void setDisposable(CompositeDisposable disposable) {
        // Only the normal observer gets this disposable, so silentObserver's subscriptions are not
        // tracked by it.
        observer.setDisposable(disposable);
    }

    public void subscribe(BaseNetworkObserverAdapter<T2> adapter) {
        // Null and repeated adapters are ignored, so each adapter gets every callback at most
        // once.
        if (adapter != null && !adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    public void unSubscribe(BaseNetworkObserverAdapter<T2> adapter) {
        adapters.remove(adapter);
    }

    public class ApiObserver implements Observer<T2> {

        public CompositeDisposable disposable;
        public boolean unblockOnFinish = true;

        public ApiObserver(boolean unblockOnFinish) {
            this.unblockOnFinish = unblockOnFinish;
        }

        public ApiObserver() {

        }

        private void unblockIfNeeded() {
            if (unblockOnFinish) {
                unBlockRequests();
            }
        }

        public void setDisposable(CompositeDisposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (disposable != null) {
                disposable.add(d);
            }
        }

        @Override
        public void onNext(T2 value) {
            AppLogger.log(TAG, "Api complete: " + value);
            for (BaseNetworkObserverAdapter<T2> adapter : adapters) {
                adapter.onNext(value);
            }

            // Unblocking happens only after all adapters have been notified.
            unblockIfNeeded();
        }

        @Override
        public void onError(Throwable e) {
            AppLogger.log(TAG, "Api error: " + e.getMessage());
            // Every error is logged here before the adapters see it, in addition to anything the
            // adapters log themselves.
            CrashReporter.logError(e);
            for (BaseNetworkObserverAdapter<T2> adapter : adapters) {
                adapter.onError(e);
            }

            unblockIfNeeded();
        }

        @Override
        public void onComplete() {
            for (BaseNetworkObserverAdapter<T2> adapter : adapters) {
                adapter.onComplete();
            }

            // onComplete also unblocks, so a call that emits nothing still ends the loading state.
            unblockIfNeeded();
        }
    }
}
