/*
 * Sets or clears the window's FLAG_SECURE to match the request and tags the decor view with that
 * state; any throwable is logged through CrashReporter instead of propagating.
 */
package app.extensions

import android.app.Activity
import android.view.WindowManager
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter

fun Activity.setSecureFlag(flagSecure: Boolean) {
    try {
        val flags: Int = window.attributes.flags
        val hasFlag: Boolean = flags and WindowManager.LayoutParams.FLAG_SECURE != 0

        // True only when flagSecure and hasFlag differ; for example, requesting true while the
        // flag is already set skips all work.
        if (!((flagSecure && hasFlag) || (!flagSecure && !hasFlag))) {
            if (flagSecure) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            // Store the current secure state on the decor view.
            try {
                window.decorView.setTag(R.id.SECURE_FLAG_TAG, flagSecure)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    } catch (e: Throwable) {
        CrashReporter.logException(e)
    }
}
