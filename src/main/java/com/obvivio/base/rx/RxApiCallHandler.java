/*
 * Same valve pattern as BaseApiRequest, built on a Single: requestApiCall submits to a
 * DebouncedValve, whose listener blocks the valve and calls executeApiCallAsync. That runs the
 * subclass's executeApiCall on an io thread and hands the result, on the main thread, to one
 * shared observer, which passes it to every subscribed adapter and then reopens the valve for the
 * next held request.
 */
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

public abstract class RxApiCallHandler<T1, T2> {

    private static final String TAG = "s";
    private final RxApiCallHandler<T1, T2>.NetworkObserver networkObserver = new NetworkObserver();
    private final DebouncedValve<T1> valveDebouncedEventHandler;
    private final List<BaseSingleObserverAdapter<ApiResult<T2>>> adapters = new ArrayList<>(5);

    public RxApiCallHandler() {
        this(-1L);
    }

    /**
     * A negative period, as the no-argument constructor passes, keeps the valve's default quiet
     * period.
     */
    public RxApiCallHandler(long mDebouncePeriodMillis) {
        if (mDebouncePeriodMillis >= 0) {
            valveDebouncedEventHandler =
                new DebouncedValve<>(getClass().getSimpleName(), mDebouncePeriodMillis);
        } else {
            valveDebouncedEventHandler = new DebouncedValve<>(getClass().getSimpleName());
        }
        // Blocking before the call keeps further requests queued in the valve until the shared
        // observer unblocks it on success or error.
        valveDebouncedEventHandler.setListener(request -> {
            blockAndQueueApiRequest();
            executeApiCallAsync(request);
        });
    }

    /**
     * Override this method to handle api call results in a background thread
     */
    @Nullable
    public abstract ApiResult<T2> executeApiCall(@NonNull T1 request);

    protected void blockAndQueueApiRequest() {
        valveDebouncedEventHandler.block();
    }

    /**
     * Disposes the valve's subscriptions and drops its listener, so later submissions no longer
     * trigger calls.
     */
    public void destroy() {
        valveDebouncedEventHandler.destroy();
    }

    /**
     * Calling this directly bypasses the debounce but still reopens the valve when the result
     * arrives. A null return from executeApiCall makes fromCallable fail with
     * NullPointerException, which adapters receive through onError.
     */
    public void executeApiCallAsync(final T1 request) {
        Single.fromCallable(() -> executeApiCall(request)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(networkObserver);
    }

    public boolean isLoading() {
        return !valveDebouncedEventHandler.isReady();
    }

    public void requestApiCall(final T1 request) {
        valveDebouncedEventHandler.submit(request);
    }

    /**
     * Only subscriptions made after this call are added; with none set, they are not tracked.
     */
    protected void setDisposable(CompositeDisposable disposable) {
        networkObserver.setDisposable2(disposable);
    }

    /**
     * Skips null and adapters already present; each is notified through a copy of the list, so one
     * may unsubscribe during its callback.
     */
    public void subscribe(BaseSingleObserverAdapter<ApiResult<T2>> adapter) {
        if (adapter != null && !adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    protected void unBlockQueuedApiRequest() {
        valveDebouncedEventHandler.unblock();
    }

    public void unSubscribe(BaseSingleObserverAdapter<ApiResult<T2>> adapter) {
        adapters.remove(adapter);
    }


    static List getAdapters(RxApiCallHandler handler) {
        return handler.adapters;
    }

    static String getTag() {
        return TAG;
    }

    private class NetworkObserver implements SingleObserver<ApiResult<T2>> {

        private CompositeDisposable disposable;

        @Override
        public void onSuccess(ApiResult<T2> result) {
            for (BaseSingleObserverAdapter<ApiResult<T2>> adapter : new ArrayList<>(adapters)) {
                adapter.onSuccess(result);
            }
            unBlockQueuedApiRequest();
        }

        public void setDisposable2(CompositeDisposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public void onError(Throwable throwable) {
            AppLogger.debug(TAG, "Api error: " + throwable.getMessage());
            CrashReporter.logError(throwable);
            for (BaseSingleObserverAdapter<ApiResult<T2>> adapter : new ArrayList<>(adapters)) {
                adapter.onError(throwable);
            }
            unBlockQueuedApiRequest();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (disposable != null) {
                disposable.add(d);
            }
        }
    }
}
