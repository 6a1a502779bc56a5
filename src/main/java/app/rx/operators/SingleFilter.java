/*
 * Turns a SingleSource into a Maybe that emits the value only if the predicate accepts it and
 * otherwise completes empty. Each subscription wraps the downstream observer in a FilterObserver,
 * which subscribes to the source and also acts as the Disposable passed downstream. Errors from
 * the source and exceptions thrown by the predicate both reach the downstream as onError.
 */
package app.rx.operators;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleFilter<T> extends Maybe<T>  {

    final SingleSource<T> source;

    final Predicate<? super T> predicate;

    public SingleFilter(SingleSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new FilterObserver<>(observer, predicate));
    }

    /**
     * Bridges single-value callbacks to Maybe callbacks, so one upstream result becomes success,
     * completion or error downstream.
     */
    static final class FilterObserver<T> implements SingleObserver<T>, Disposable {

        final MaybeObserver<? super T> downstream;

        final Predicate<? super T> predicate;

        Disposable upstream;

        FilterObserver(MaybeObserver<? super T> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        /**
         * The DISPOSED marker is stored before the old upstream is disposed, so isDisposed reports
         * true from then on.
         */
        @Override
        public void dispose() {
            Disposable d = upstream;
            upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        /**
         * Only the first upstream Disposable is accepted, because DisposableHelper.validate
         * refuses a second one. The downstream then receives this object, so its dispose calls
         * reach the source.
         */
        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        /**
         * Fatal errors from the predicate are rethrown by throwIfFatal. Other exceptions become
         * onError, and a rejected value becomes onComplete.
         */
        @Override
        public void onSuccess(T value) {
            boolean b;
            try {
                b = predicate.test(value);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            if (b) {
                downstream.onSuccess(value);
            } else {
                downstream.onComplete();
            }
        }
    }
}
