/*
 * Shows the saved-message toast on the main dispatcher. If the toast fails, the exception goes to
 * the crash reporter instead of being thrown.
 */
package com.obvivio.snap.home.dec_2024_revamp

import android.content.Context
import android.os.Looper
import android.widget.Toast
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun Context.showSavedToast() {
    withContext(Dispatchers.Main) {
        val text = StringResourceIds.toastMessage
        try {
            Toast.makeText(this@showSavedToast, text, Toast.LENGTH_SHORT).show()
            // Inside Dispatchers.Main this check should be false. It logs only when the toast ran
            // off the main looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }
}
