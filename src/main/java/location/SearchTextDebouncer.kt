/*
 * Forwards a TextView's text changes to the caller's observer on the Android main thread, once
 * typing has paused for 800 ms. RxTextView emits the current text on subscribing, and skip(1)
 * drops that event so only edits are passed on.
 */
package location

import android.widget.TextView
import com.obvivio.base.rx.AbstractApiObserver
import io.reactivex.disposables.Disposable
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import java.util.concurrent.TimeUnit

/**
 * Only one subscription is tracked; calling observeTextChanges again disposes the previous one
 * before storing the new handle.
 */
class SearchTextDebouncer {

    private var disposable: Disposable? = null

    fun observeTextChanges(
        textView: TextView,
        textChangeObserver: AbstractApiObserver<TextViewTextChangeEvent>
    ) {
        dispose()
        RxTextView.textChangeEvents(textView)
            .skip(1)
            .debounce(800L, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(DebounceObserver(textChangeObserver))
    }

    fun dispose() {
        // Repeated calls do nothing once the field has been cleared.
        disposable?.takeIf { !it.isDisposed }?.dispose()
        disposable = null
    }

    private inner class DebounceObserver(
        private val observer: AbstractApiObserver<TextViewTextChangeEvent>
    ) : AbstractApiObserver<TextViewTextChangeEvent>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            observer.onSubscribe(d)
            // This is the only place the handle is kept, because subscribing with an Observer
            // returns nothing.
            disposable = d
        }

        override fun onNext(textViewTextChangeEvent: TextViewTextChangeEvent) {
            observer.onNext(textViewTextChangeEvent)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            observer.onError(e)
        }

        override fun onComplete() {
            super.onComplete()
            observer.onComplete()
        }
    }
}
