/*
 * Turns text edits in a TextView into debounced events for a caller's observer, holding at most
 * one live subscription at a time. Binding subscribes to change events, drops the first one, waits
 * for a quiet period, switches to the main thread and forwards every callback to the given
 * observer; dispose cancels the stored subscription.
 */
package app.base.rx;

import android.widget.TextView;

import app.schedulers.android.MainScheduler;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import com.obvivio.base.rx.AbstractApiObserver;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class SearchDebouncer {
    private Disposable disposable;

    public void bind(TextView searchView, final AbstractApiObserver<TextViewTextChangeEvent> observer) {
        // The default quiet period is 800 ms: an event is forwarded only after typing has paused
        // for that long, and only the latest text is delivered.
        bindWithDelay(searchView, observer, 800L);
    }

    /**
     * Calling this again disposes the earlier subscription before storing the new Disposable.
     */
    public void bindWithDelay(TextView searchView, final AbstractApiObserver<TextViewTextChangeEvent> observer, long delayInMs) {
        dispose();
        // Skip the initial value and only emit once typing pauses
        RxTextView.textChangeEvents(searchView)
                .skip(1)
                .debounce(delayInMs, TimeUnit.MILLISECONDS)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new AbstractApiObserver<TextViewTextChangeEvent>() {
                    @Override
                    public void onNext(TextViewTextChangeEvent textChangeEvent) {
                        observer.onNext(textChangeEvent);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        observer.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        observer.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        observer.onSubscribe(d);
                        // subscribe with an Observer returns nothing, so the Disposable is
                        // captured here for dispose() to cancel later.
                        disposable = d;
                    }
                });
    }

    public void dispose() {
        // The null check and the reset make repeated calls, or calls before any bind, harmless
        // no-ops.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
