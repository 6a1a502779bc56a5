/*
 * Wraps a Completable in a blocking progress dialog: it is shown on subscribe and dismissed on
 * completion or error. On error the error message is also toasted. The disposable is added to the
 * activity's subscriptions.
 */
package com.obvivio.food_ui.food_logs.view

import android.os.Looper
import android.widget.Toast
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import io.reactivex.disposables.Disposable

class ProgressObserver(
    private val activity: FoodLogsActivity
) : CompletableCallback() {

    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        FoodLogsActivity.getSubscriptions(activity).add(disposable)
        activity.startProgressDialog("", activity.getString(R.string.progress_dialog_message), false)
    }

    override fun onComplete() {
        super.onComplete()
        activity.dismissProgressDialog()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.dismissProgressDialog()
        val message = ApiErrorUtils.getErrorMessage(e)
        try {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            // The toast has already been shown; a call off the main thread is only logged.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (th: Exception) {
            // Toast failures, such as calling from a thread without a Looper, are recorded instead
            // of escaping the error path.
            CrashReporter.recordException(th, true)
        }
    }
}
