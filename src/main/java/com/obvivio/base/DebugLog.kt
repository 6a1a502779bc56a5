package com.obvivio.base

/**
 * Debug-only log lines under a tag: they go through [AppLogger.debug], so they reach logcat only in debug
 * builds (and the rolling log when it is on).
 */
object DebugLog {

    @JvmStatic
    fun log(tag: String, message: String?) = AppLogger.debug(tag, message.toString())

    @JvmStatic
    fun d(tag: String, message: String?) = AppLogger.debug(tag, message.toString())

    @JvmStatic
    fun logDebug(tag: String, message: String?) = AppLogger.debug(tag, message.toString())
}
