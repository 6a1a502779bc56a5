/*
 * Thread helpers and EditText utilities. runInBackground runs a lambda through a Completable on
 * IoScheduler.computation(). runOnMainThread posts to the main looper. The length helpers read and
 * replace the field's LengthFilter. maskedText hides digits and a guarded word.
 */
package app.extensions

import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.widget.EditText
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import io.reactivex.Completable
import java.util.regex.Pattern
import schedulers.IoScheduler

/**
 * Matches whole runs of digits, so each run collapses to one "*".
 */
private val digitsTestRegex = Regex("[0-9]+")
/**
 * Pattern.quote makes the word match literally, and (?i) makes the match ignore case.
 */
private val guardedBrandName = Regex("(?i)" + Pattern.quote("examplebrand"))

fun runInBackground(func: () -> Unit) {
    Completable.fromCallable { func.invoke() }.subscribeOn(IoScheduler.computation())
        .observeOn(IoScheduler.computation()).subscribe(object : CompletableCallback() {})
}

fun runOnMainThread(func: () -> Unit) {
    // Always posted, so the lambda runs later even if the caller is already on the main thread.
    Handler(Looper.getMainLooper()).post { func.invoke() }
}

/**
 * Reads the first LengthFilter; returns 0 when the field has none.
 */
val EditText.maxLength: Int
    get() = filters.filterIsInstance<InputFilter.LengthFilter>()
        .firstOrNull()?.max ?: 0

val EditText.maskedText: String
    get() {
        // Example: "ab123cd45" becomes "ab*cd*". The word replacement then runs on that result.
        return digitsTestRegex.replace(text?.toString().orEmpty(), "*")
            .replace(guardedBrandName, "*")
    }

val Any.identityHash: Int
    get() = System.identityHashCode(this)

fun EditText.setMaxLength(maxLength: Int) {
    // Drops every existing LengthFilter before appending the new one, so exactly one remains.
    filters = (filters
        .filterNot { it is InputFilter.LengthFilter }
        .toMutableList().apply {
            add(
                InputFilter.LengthFilter(maxLength)
            )
        }
        .toTypedArray())
}
