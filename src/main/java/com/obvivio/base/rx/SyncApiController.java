package com.obvivio.base.rx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * SyncApiController is a class that can be used to do an API call synchronously. It will take care of scheduling the sync
 * work on io thread and results are delivered on the responder adapters on the main thread.
 */
public abstract class SyncApiController<T1, T2> {

    private static final String TAG = "SyncApiController";

    private final ResponseObserver networkObserver;

    /**
     * Debounces requests and doubles as the loading flag.
     */
    private final DebouncedValve<T1> valveDebouncedEventHandler;

    /**
     * Shared by all calls, so every result goes to every subscribed adapter.
     */
    private final List<BaseSingleObserverAdapter<ApiResult<T2>>> adapters = new ArrayList<>(5);

    /**
     * Do not perform heavy computation inside executeApi. This method is run on a background
     * thread but it must do just bare minimum. Any computation can be deferred to the doOnSuccess method on
     * the subscriber
     */
    @Nullable
    public abstract ApiResult<T2> executeApiCall(@NonNull T1 apiParam);

    /**
     * Construct an SyncApiController which would debounce the requests passed to it for that many milliseconds.
     * This is a reactive way to avoid receiving multiple calls from the system(due to screen transitions and so on)
     * that may result in multiple API calls.
     *
     * @param windowMillis - Milliseconds for which subsequent requests need to be debounced. Negative numbers
     *                     use the emitter's default window.
     */
    public SyncApiController(long windowMillis) {
        // Zero is a valid window. Only negative values use the emitter's default.
        if (windowMillis >= 0) {
            this.valveDebouncedEventHandler = new DebouncedValve<>(getClass().getSimpleName(), windowMillis);
        } else {
            this.valveDebouncedEventHandler = new DebouncedValve<>(getClass().getSimpleName());
        }

        this.networkObserver = new ResponseObserver();
        // Debounced requests block the emitter before the call starts, so isLoading turns true at
        // once.
        valveDebouncedEventHandler.setListener(t1Data -> {
            blockAndQueueApiRequest();
            executeApiCallAsync(t1Data);
        });
    }

    /**
     * By default construct an SyncApiController with the emitter's default window
     */
    public SyncApiController() {
        this(-1L);
    }

    public void blockAndQueueApiRequest() {
        valveDebouncedEventHandler.block();
    }

    public void unBlockQueuedApiRequest() {
        valveDebouncedEventHandler.unblock();
    }

    public boolean isLoading() {
        return !valveDebouncedEventHandler.isReady();
    }

    public void requestApiCall(T1 t1Data) {
        valveDebouncedEventHandler.submit(t1Data);
    }

    public void executeApiCallAsync(T1 t1Data) {
        // Per the class contract, executeApiCall runs off the main thread and its result reaches
        // networkObserver on the main thread.
        Single.fromCallable(() -> executeApiCall(t1Data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkObserver);
    }

    public void destroy() {
        // Only the emitter is destroyed; subscribed adapters stay in the list.
        valveDebouncedEventHandler.destroy();
    }

    public void setDisposable(CompositeDisposable disposable) {
        // Without this, subscriptions made for the calls are not added to any CompositeDisposable.
        networkObserver.setDisposable(disposable);
    }

    public void subscribe(BaseSingleObserverAdapter<ApiResult<T2>> adapter) {
        // Null and repeated adapters are ignored.
        if (adapter != null && !adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    public void unSubscribe(BaseSingleObserverAdapter<ApiResult<T2>> adapter) {
        adapters.remove(adapter);
    }

    public class ResponseObserver implements SingleObserver<ApiResult<T2>> {

        public CompositeDisposable disposable;

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            if (disposable != null) {
                disposable.add(d);
            }
        }

        @Override
        public void onSuccess(@NonNull ApiResult<T2> value) {
            for (BaseSingleObserverAdapter<ApiResult<T2>> adapter : new ArrayList<>(adapters)) {
                adapter.onSuccess(value);
            }

            // Success and error both unblock after the adapters run, so a failed call does not
            // leave isLoading stuck at true.
            unBlockQueuedApiRequest();
        }

        @Override
        public void onError(Throwable e) {
            AppLogger.log(TAG, "Api error: " + e.getMessage());
            // Errors are logged here before the adapters are notified.
            CrashReporter.logError(e);
            for (BaseSingleObserverAdapter<ApiResult<T2>> adapter : new ArrayList<>(adapters)) {
                adapter.onError(e);
            }

            unBlockQueuedApiRequest();
        }

        public void setDisposable(CompositeDisposable disposable) {
            this.disposable = disposable;
        }
    }
}
