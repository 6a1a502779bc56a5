package com.obvivio.base

import android.os.Looper

/** A debug line through [AppLogger] (written from its callers' top-level form). */
fun debug(tag: String, message: String) {
    AppLogger.debug(tag, message)
}

/**
 * Logs [message] when the caller is off the main thread: the adapters call it where they touch views
 * (a data change notified, a toast shown), so a UI-thread slip shows in the debug log.
 */
fun debugUiThread(tag: String, message: String) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        AppLogger.debug(tag, message)
    }
}
