/*
 * Forwards a TextView's text changes to a caller's observer only after typing pauses for 800 ms,
 * and delivers them on the Android main thread. bindDebouncedTextChanges builds the stream and
 * subscribes a DebouncedTextObserver, whose onSubscribe writes the Disposable back into this
 * helper. cancel disposes that stored subscription, and each bind calls it first, so one helper
 * keeps only its latest stream alive.
 */
package com.obvivio.order_management.presentation.helper

import android.widget.TextView
import com.obvivio.base.rx.ObserverAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Debounces text change events of a TextView before passing them on.
 */
class OrderManagementBounceHelper {

    /**
     * Set from DebouncedTextObserver.onSubscribe and not from the subscribe call itself.
     */
    private var subscription: Disposable? = null

    fun bindDebouncedTextChanges(textView: TextView, textChangeObserver: ObserverAdapter<TextViewTextChangeEvent>) {
        // Runs before subscribing so the previous stream is disposed before onSubscribe overwrites
        // the field.
        cancel()
        // skip(1) drops the event carrying the current text at subscription, so only edits count;
        // typing "a" then "ab" within 800 ms yields a single event for "ab".
        RxTextView.textChangeEvents(textView)
                .skip(1)
                .debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DebouncedTextObserver(textChangeObserver, this))
    }

    fun cancel() {
        // Safe to call repeatedly or before binding; a second bind cancels the earlier
        // subscription before storing its own.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
    }

    class DebouncedTextObserver(private val adapter: ObserverAdapter<TextViewTextChangeEvent>, private val helper: OrderManagementBounceHelper) : ObserverAdapter<TextViewTextChangeEvent>() {
        override fun onNext(textViewTextChangeEvent: TextViewTextChangeEvent) {
            adapter.onNext(textViewTextChangeEvent)
        }

        override fun onComplete() {
            super.onComplete()
            adapter.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            adapter.onError(e)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            adapter.onSubscribe(d)
            // Stored so a later cancel() or rebind can dispose this stream.
            helper.subscription = d
        }
    }
}
