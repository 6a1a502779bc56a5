/*
 * Shows each emitted string resource id as a short toast after logging its text; exceptions from
 * the toast are sent to the crash reporter rather than failing the collect call.
 */
package com.obvivio.returninguser.presentation

import android.content.Context
import android.os.Looper
import android.widget.Toast
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.flow.FlowCollector

internal class ReInstallToastCollector(
    private val context: Context
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // getString sits outside the try, so an unknown resource id throws to the collector.
        val message = context.getString(value)
        AppLogger.d(TAG, message)
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Toast on non UI Thread
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }

    private companion object {
        const val TAG = "returning_user"
    }
}
