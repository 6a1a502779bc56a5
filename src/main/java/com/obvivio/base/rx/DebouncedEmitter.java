package com.obvivio.base.rx;

import com.obvivio.base.utils.CrashReporter;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * Passes on only the last of a burst of emitted values: a value reaches the observers on the main
 * thread once no other value has been emitted for the window (3000 ms unless given). The tag names
 * the emitter in error reports.
 */
public class DebouncedEmitter<T> {
    private final String tag;
    private final long windowMillis;
    private final PublishSubject<T> subject = PublishSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public DebouncedEmitter(String tag) {
        this(tag, 3000L);
    }

    public DebouncedEmitter(String tag, long windowMillis) {
        this.tag = tag;
        this.windowMillis = windowMillis;
    }

    public void emit(T value) {
        subject.onNext(value);
    }

    public void observe(Consumer<T> observer) {
        disposables.add(subject.debounce(windowMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer, e -> CrashReporter.logExceptionWithTag(e, tag)));
    }

    public void subscribe(Consumer<T> observer) {
        observe(observer);
    }

    /**
     * Ends every observation; values emitted afterwards reach nobody.
     */
    public void dispose() {
        disposables.clear();
    }
}
