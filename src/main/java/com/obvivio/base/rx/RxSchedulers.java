package com.obvivio.base.rx;

import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread (the background
 * ones stay on io), empty streams that complete on the main thread, and null-safe dispose helpers.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> io() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> ioMainSingleTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> networkToUI() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer completableSchedulers() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleIoToMain() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> g() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> background() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> backgroundThread() {
        return SchedulerTransformer.io();
    }

    public static <T> Observable<T> emptyOnMainThread() {
        return Observable.<T>empty().observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> completable() {
        return Observable.<T>empty().observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> emptyObservable() {
        return Observable.<T>empty().observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> emptyCompletable() {
        return Observable.<T>empty().observeOn(AndroidSchedulers.mainThread());
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void disposeSafely(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
