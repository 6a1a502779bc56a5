/*
 * Shows a short toast confirming a sent message, using the activity as context.
 */
package com.obvivio.basic.assistant.activity

import android.os.Looper
import android.widget.Toast
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R

private fun sendMessageToastLambda(activity: AssistantActivityV2) {
    try {
        Toast.makeText(activity, R.string.sendMessageToast, Toast.LENGTH_SHORT).show()
        // This check runs after the toast is shown, so calls made off the main looper are only
        // logged and are not stopped.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        CrashReporter.recordException(e, true)
    }
}
