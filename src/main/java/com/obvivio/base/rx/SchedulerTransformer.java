package com.obvivio.base.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Moves the work of any Rx stream it is composed into onto one scheduler and, when an observe
 * scheduler is given, delivers the results on that one. One instance serves Observable, Single,
 * Completable, Maybe and Flowable alike, so the RxSchedulers helpers hand out the same transformer
 * whichever stream their callers compose it into.
 */
public final class SchedulerTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T>,
        CompletableTransformer, MaybeTransformer<T, T>, FlowableTransformer<T, T> {

    private final Scheduler subscribeScheduler;
    private final Scheduler observeScheduler;

    public SchedulerTransformer(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    /**
     * Work on the io scheduler, results on the Android main thread.
     */
    public static <T> SchedulerTransformer<T> ioToMain() {
        return new SchedulerTransformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Work and results both on the io scheduler; observers must not touch views.
     */
    public static <T> SchedulerTransformer<T> io() {
        return new SchedulerTransformer<>(Schedulers.io(), null);
    }

    /**
     * Work on the computation scheduler, results on the Android main thread.
     */
    public static <T> SchedulerTransformer<T> computationToMain() {
        return new SchedulerTransformer<>(Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> stream = upstream.subscribeOn(subscribeScheduler);
        return observeScheduler == null ? stream : stream.observeOn(observeScheduler);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        Single<T> stream = upstream.subscribeOn(subscribeScheduler);
        return observeScheduler == null ? stream : stream.observeOn(observeScheduler);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        Completable stream = upstream.subscribeOn(subscribeScheduler);
        return observeScheduler == null ? stream : stream.observeOn(observeScheduler);
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        Maybe<T> stream = upstream.subscribeOn(subscribeScheduler);
        return observeScheduler == null ? stream : stream.observeOn(observeScheduler);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        Flowable<T> stream = upstream.subscribeOn(subscribeScheduler);
        return observeScheduler == null ? stream : stream.observeOn(observeScheduler);
    }
}
