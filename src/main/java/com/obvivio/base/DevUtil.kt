package com.obvivio.base

/** Debug logging of the developer's traces, through the app's logger. */
object DevUtil {
    fun d(tag: String, message: String) {
        AppLogger.d(tag, message)
    }
}
