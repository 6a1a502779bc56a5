/*
 * Runs one kind of request, taking a T1 and producing T2 results, behind a DebouncedValve that
 * holds submissions while blocked and passes the latest after a quiet period. request submits to
 * the valve; its listener, resumeRequest, blocks it and runs doRequest on an io thread with a
 * shared observer. That observer relays every callback to the registered listeners and reopens the
 * valve for the next held submission. requestOrQueue with forceQueue set skips the valve.
 */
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

@Deprecated
public abstract class BaseApiRequest<T1, T2> {

    private static final String TAG = "c";
    /**
     * Reopens the valve on any callback, so the first onNext already admits the next queued
     * request.
     */
    private BaseApiRequest<T1, T2>.ApiObserver observer = new ApiObserver();
    /**
     * Used for forced requests, which must not reopen a valve that a valve-driven request has
     * closed.
     */
    private BaseApiRequest<T1, T2>.ApiObserver nonBlockingObserver = new ApiObserver(false);
    private DebouncedValve<T1> valve;

    /**
     * Listeners are notified through copies of this list, so one may remove itself during a
     * callback; addListener skips null and duplicates.
     */
    protected List<DefaultApiObserver<T2>> listeners = new ArrayList<>(5);

    public BaseApiRequest() {
        this(-1L);
    }

    /**
     * A negative period, as the no-argument constructor passes, leaves the valve at its default of
     * 3000 ms; the valve tag is the subclass's simple name.
     */
    public BaseApiRequest(long debouncePeriodMillis) {
        if (debouncePeriodMillis >= 0) {
            valve = new DebouncedValve<>(getClass().getSimpleName(), debouncePeriodMillis);
        } else {
            valve = new DebouncedValve<>(getClass().getSimpleName());
        }
        valve.setListener(this::resumeRequest);
    }

    public abstract void doRequest(T1 model1, Observer<T2> observer);

    /**
     * doRequest runs inside Completable.defer, so it executes on the io thread; the Completable
     * finishes at once, results reach the observer only through doRequest, and a thrown exception
     * becomes the Completable's error.
     */
    private CompletableSource runRequest(final T1 model1, final Observer<T2> observer)
            throws Exception {
        doRequest(model1, observer);
        return Completable.complete();
    }

    private void resumeRequest(final T1 model1) {
        blockRequests();
        sendRequest(model1, observer);
    }

    protected void blockRequests() {
        valve.block();
    }

    public void sendRequest(final T1 model1,
                            @NonNull Observer<T2> observer) {
        Completable.defer(() -> runRequest(model1, observer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseEmptyCompletableObserverAdapter() {

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                });
    }

    public boolean isLoading() {
        return !valve.isReady();
    }

    public void request(final T1 model1) {
        requestOrQueue(model1, false);
    }

    /**
     * With forceQueue true the request is sent at once, ignoring debounce and block state; with
     * false it goes through the valve.
     */
    public void requestOrQueue(final T1 model1, boolean forceQueue) {
        if (forceQueue) {
            sendRequest(model1, nonBlockingObserver);
        } else {
            valve.submit(model1);
        }
    }

    /**
     * Only the blocking observer records its subscriptions here; with no disposable set they are
     * not tracked.
     */
    protected void setDisposable(CompositeDisposable disposable) {
        observer.setDisposable(disposable);
    }


    static String getTag() {
        return TAG;
    }

    private class ApiObserver implements Observer<T2> {

        private CompositeDisposable disposable;
        boolean unblock = true;

        public ApiObserver() {
        }

        public ApiObserver(boolean unblock) {
            this.unblock = unblock;
        }

        private void unblockIfNeeded() {
            if (unblock) {
                unblockRequests();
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
        public void onComplete() {
            for (DefaultApiObserver<T2> observer : new ArrayList<>(listeners)) {
                observer.onComplete();
            }
            unblockIfNeeded();
        }

        @Override
        public void onError(Throwable t) {
            AppLogger.debug(TAG, "Api error: " + t.getMessage());
            CrashReporter.logError(t);

            for (DefaultApiObserver<T2> observer : new ArrayList<>(listeners)) {
                observer.onError(t);
            }
            unblockIfNeeded();
        }

        @Override
        public void onNext(T2 model2) {
            AppLogger.debug(TAG, "Api complete: " + model2);
            for (DefaultApiObserver<T2> observer : new ArrayList<>(listeners)) {
                observer.onNext(model2);
            }
            unblockIfNeeded();
        }
    }

    public void addListener(DefaultApiObserver<T2> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    protected void unblockRequests() {
        valve.unblock();
    }

    public void removeListener(DefaultApiObserver<T2> listener) {
        listeners.remove(listener);
    }
}
