/*
 * Shows each emitted Int as a short toast, using it as a string resource id, and logs a debug note
 * when the code runs off the main thread.
 */
package com.obvivio.snap.home.presentation

import android.os.Looper
import android.widget.Toast
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.flow.FlowCollector

internal class ToastCollector(
    private val activity: SnapHomeActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        try {
            Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug(
                    tag = "debug-toast",
                    message = "Toast on non UI Thread"
                )
            }
        } catch (e: Exception) {
            // Exceptions are recorded and swallowed, so a failed toast never ends the collecting
            // flow.
            CrashReporter.recordException(e, true)
        }
    }
}
