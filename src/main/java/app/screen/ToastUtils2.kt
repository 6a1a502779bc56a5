/*
 * Shows a short toast whose message depends on connectivity. With no network it shows the
 * no-internet text, otherwise a generic error text. Failures while showing it are reported rather
 * than thrown.
 */
package app.screen

import android.content.Context
import android.os.Looper
import android.widget.Toast
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds

object ToastUtils2 {

    /**
     * Shows a [Toast] based on [BaseUtils.isNetworkAvailable].
     */
    @JvmStatic
    fun showToast(context: Context) {
        if (!BaseUtils.isNetworkAvailable()) {
            makeToast(context, StringResourceIds.noInternetMessage)
        } else {
            makeToast(context, StringResourceIds.errorMessage)
        }
    }

    private fun makeToast(context: Context, messageResId: Int) {
        try {
            val toast = Toast.makeText(context, messageResId, Toast.LENGTH_SHORT)
            toast.show()
            // The toast is shown either way; off the main thread this only adds a debug log line.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Any Exception from building or showing the toast is sent to the crash reporter
            // instead of reaching the caller.
            CrashReporter.recordException(e,true)
        }
    }
}
