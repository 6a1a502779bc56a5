/*
 * Finishes the given home activity after logging a debug message, unless the activity is already
 * finishing.
 */
package com.obvivio.snap.home.presentation

import com.obvivio.base.AppLogger
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.finishIfFreemiumExpired(activity: SnapHomeActivity) {
    // This check keeps a repeated call from finishing twice or logging the message again.
    if (!activity.isFinishing) {
        AppLogger.debug("SnapHomeActivity", "Snap Freemium expired finishing")
        activity.finish()
    }
}
