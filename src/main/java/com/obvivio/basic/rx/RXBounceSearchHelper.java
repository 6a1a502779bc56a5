/*
 * Turns text changes on a TextView into a debounced stream and forwards its events to a caller's
 * observer on the main thread. The helper holds at most one live subscription in disposable. Each
 * bind call disposes the previous one first, and dispose() ends the current one.
 */
package com.obvivio.basic.rx;

import android.widget.TextView;

import com.obvivio.base.rx.ObserverAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Helper class to bind a debounced search to a text view
 */

public class RXBounceSearchHelper {
    /**
     * Set in onSubscribe and cleared by dispose(); null when no binding is active.
     */
    public Disposable disposable;

    public void bindSearch(TextView editText, final ObserverAdapter<TextViewTextChangeEvent> observer){
        // With the default delay of 800 ms, typing "ab" quickly gives one event, emitted 800 ms
        // after the last key.
        bindSearchWithDelay(editText, observer, 800);
    }

    public void bindSearchWithDelay(TextView editText, final ObserverAdapter<TextViewTextChangeEvent> observer, long delay){
        // Binding again without this would leave the old subscription alive, and the caller would
        // get events from both.
        dispose();
        RxTextView.textChangeEvents(editText)
                // Skip the initial event emitted when RxBinding is bound to the text view
                .skip(1)
                .debounce(delay, TimeUnit.MILLISECONDS) // emit only after the user pauses typing
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverAdapter<TextViewTextChangeEvent>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        observer.onSubscribe(d);
                        // Kept so a later bind or dispose() can cancel this subscription.
                        RXBounceSearchHelper.this.disposable= d;
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent dTextViewTextChangeEvent) {
                        observer.onNext(dTextViewTextChangeEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        observer.onComplete();
                    }
                });
    }

    /**
     * Nulling the field makes repeated calls do nothing.
     */
    public void dispose(){
        if(disposable!=null) {
            disposable.dispose();
            disposable=null;
        }
    }
}
