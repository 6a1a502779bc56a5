package com.obvivio.basic.rx;

import com.obvivio.base.rx.SchedulerTransformer;
import io.reactivex.CompletableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread (the background
 * ones stay on io), the schedulers for subscribing and observing, and a null-safe dispose.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static <T> SchedulerTransformer<T> applySchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applySingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> io() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer completableSchedulers() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleToMainThread() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleIoSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> observableSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> getSingleSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> applyIoSchedulers() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> ioToMain() {
        return SchedulerTransformer.ioToMain();
    }

    public static <T> SchedulerTransformer<T> networkTransformer() {
        return SchedulerTransformer.ioToMain();
    }

    public static CompletableTransformer forCompletable() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static CompletableTransformer completableIoToMain() {
        return SchedulerTransformer.<Object>ioToMain();
    }

    public static <T> SchedulerTransformer<T> singleInBackground() {
        return SchedulerTransformer.io();
    }

    public static CompletableTransformer completableInBackground() {
        return SchedulerTransformer.<Object>io();
    }

    public static <T> SchedulerTransformer<T> background() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> getIoScheduler() {
        return SchedulerTransformer.io();
    }

    public static <T> SchedulerTransformer<T> subscribeScheduler() {
        return SchedulerTransformer.io();
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static RxSchedulers getInstance() {
        return INSTANCE;
    }

    private static final RxSchedulers INSTANCE = new RxSchedulers();

    /**
     * Completes the given observer on the main thread, right after the current main-thread work.
     */
    public void runOnMainThread(io.reactivex.Observer<Object> observer) {
        io.reactivex.Observable.empty().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
