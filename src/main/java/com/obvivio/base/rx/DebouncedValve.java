package com.obvivio.base.rx;

import hu.akarnokd.rxjava2.operators.FlowableTransformers;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * An utility class that creates sort of a Valve for a given process that takes an input T and produces some output. This
 * allows throttling and batching of short bursts of requests. The valve can be opened and closed as per the discretion of
 * the process. The valve can also be opened and closed via calls to unblock() and block() respectively
 * <p>
 * Given! -> A valve in which requests can be submitted submit(T t) which only happens if the valve is not blocked
 * When! -> Response comes, unblock() is called to set the valve open
 * Then! -> The next pending request among the submitted ones is emitted
 */
public class DebouncedValve<T> {

    /**
     * Receives items let through the gate; it is set when the flowable is built.
     */
    private Subscriber<? super T> downstream;
    private Flowable<T> flowable;
    private PublishProcessor<Boolean> gate;
    private PublishSubject<T> subject;
    private boolean ready = true;
    private Disposable requestSub;

    private Disposable debounceSub;
    private Disposable drainSub;
    private Disposable delaySub;
    private Listener<T> listener;
    private String tag;

    public DebouncedValve(String tag) {
        // Default debounce of 3000 ms.
        init(tag, 3000L);
    }

    public DebouncedValve(String tag, long durationMilliseconds) {
        init(tag, durationMilliseconds);
    }


    static Listener getListener(DebouncedValve valve) {
        return valve.listener;
    }

    static Subscriber getDownstream(DebouncedValve valve) {
        return valve.downstream;
    }

    static void setDebounceSub(DebouncedValve valve, Disposable disposable) {
        valve.debounceSub = disposable;
    }

    static void setRequestSub(DebouncedValve valve, Disposable disposable) {
        valve.requestSub = disposable;
    }

    /**
     * Passes the given source through a valve that the gate processor opens and closes
     */
    private Flowable<T> buildFlowable(Publisher<T> gate) {

        // Sends the starting state, true, into the gate.
        this.gate.onNext(ready);

        // The valve operator passes items while the gate is open and buffers them while closed;
        // true means it starts open.
        return Flowable.fromPublisher(gate)
                .compose(FlowableTransformers.valve(this.gate, true));
    }

    private Observable<T> createSource() {
        return Observable.create(this::subscribeRequests);
    }

    private Observable<T> createDebouncedSource() {
        return Observable.create(this::subscribeDebounced);
    }

    private void emitIfNotDisposed(ObservableEmitter emitter, T t) throws Exception {
        if (emitter.isDisposed()) {
            if (delaySub != null) {
                delaySub.dispose();
            }
        } else {
            emitter.onNext(t);
        }
    }

    private void emitIfSubscribed(ObservableEmitter e, T t) throws Exception {
        if (e.isDisposed()) {
            if (drainSub != null) {
                drainSub.dispose();
                drainSub = null;
            }
        } else {
            e.onNext(t);
        }
    }

    private void subscribeDebounced(ObservableEmitter emitter) throws Exception {
        Consumer<T> onValue = t -> emitIfNotDisposed(emitter, t);
        delaySub = flowable.subscribe(onValue);
    }

    private void subscribeRequests(ObservableEmitter emitter) throws Exception {
        Consumer<T> onValue = t -> emitIfSubscribed(emitter, t);
        drainSub = subject.subscribe(onValue);
    }

    /**
     * Wiring: submit feeds the subject, which pushes into the valve's downstream; items released
     * by the valve are debounced and the last one reaches the listener.
     */
    private void init(String tag, long durationMilliseconds) {
        this.tag = tag;
        gate = PublishProcessor.create();
        subject = PublishSubject.create();
        subject.observeOn(AndroidSchedulers.mainThread());
        flowable = buildFlowable(subscriber -> setDownstream(subscriber));
        // This chain forwards every submitted item into the valve.
        createSource().observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractApiObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                setRequestSub(DebouncedValve.this, d);
            }

            @Override
            public void onNext(T t) {
                getDownstream(DebouncedValve.this).onNext(t);
            }

        });

        // Only the last item in a quiet window of durationMilliseconds reaches the listener, for
        // example three submits 100 ms apart deliver only the third.
        createDebouncedSource().debounce(durationMilliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractApiObserver<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        setDebounceSub(DebouncedValve.this, d);
                    }

                    @Override
                    public void onNext(T t) {
                        if (getListener(DebouncedValve.this) != null) {
                            getListener(DebouncedValve.this).onValue(t);
                        }
                    }
                });
    }


    private void setDownstream(Subscriber<? super T> s) {
        this.downstream = s;
    }

    /**
     * Items submitted while blocked are buffered by the valve until unblock.
     */
    public DebouncedValve block() {
        ready = false;
        gate.onNext(false);
        return this;
    }

    /**
     * Disposes every subscription; the valve cannot be reused afterwards.
     */
    public void destroy() {
        clearListener();
        if (requestSub != null) {
            requestSub.dispose();
            requestSub = null;
        }

        if (debounceSub != null) {
            debounceSub.dispose();
            debounceSub = null;
        }

        if (drainSub != null) {
            drainSub.dispose();
            drainSub = null;
        }

        if (delaySub != null) {
            delaySub.dispose();
            delaySub = null;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public DebouncedValve unblock() {
        ready = true;
        gate.onNext(true);
        return this;
    }

    /**
     * Does not call the listener directly; the item must pass the gate and then the debounce.
     */
    public void submit(T t) {
        subject.onNext(t);
    }

    public static interface Listener<T> {
        void onValue(T value);
    }

    public DebouncedValve setListener(Listener<T> listener) {
        this.listener = listener;
        return this;
    }

    public DebouncedValve clearListener() {
        this.listener = null;
        return this;
    }
}
