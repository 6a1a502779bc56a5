/*
 * Turns each string resource id collected from a flow into a short toast, logging the text first.
 * Errors while showing the toast go to the crash reporter instead of the collecting coroutine.
 */
package com.obvivio.returninguser.presentation

import android.content.Context
import android.os.Looper
import android.widget.Toast
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.flow.FlowCollector

// Shows each emitted string resource id as a short toast.
internal class ToastMessageCollector(private val context: Context) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // This lookup is outside the try, so an invalid id throws to the collector.
        var message = context.getString(value)
        IxtevoLogger.debugInternal("returning_user", message)

        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // The thread check only logs, and runs after the toast has already been attempted.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debugInternal(
                    "debug-toast",
                    "Toast on non UI Thread"
                )
            }
        } catch (ex: Exception) {
            CrashReporter.recordException(ex, true)
        }
    }
}
