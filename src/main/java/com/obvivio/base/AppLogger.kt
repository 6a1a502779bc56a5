/*
 * Sends app log messages to two sinks: Android Logcat, only while the debug flag is on, and a
 * RollingLogWrapper, whenever the caller leaves publishToRollingLogger true. Both sinks come from
 * init. Until init runs, the flag is false and the wrapper is null, so nothing is written
 * anywhere. debug, info, warn, error and verbose each write at their own Logcat level under a tag
 * prefixed with AppLog_, then share publishToRollingLog, which passes on the unprefixed tag. The
 * other names forward to one of these, and the JVM annotations let Java call them statically with
 * defaulted arguments left off.
 */
package com.obvivio.base

import android.annotation.SuppressLint
import android.util.Log

/**
 * Silences the lint check that flags direct android.util.Log calls in this class.
 */
@SuppressLint("LogNotTimber")
object AppLogger {

    /**
     * Gates every Logcat write; it is false until init sets it and is changed nowhere else.
     */
    private var isDebug: Boolean = false
    /**
     * Second sink; while it is null, publishToRollingLog drops every message.
     */
    private var rollingLogWrapper: RollingLogWrapper? = null

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        if (isDebugEnabled()) {
            // For example, tag Net gives the Logcat tag AppLog_Net, while the rolling log still
            // receives Net.
            Log.d("AppLog_$tag", message, tr)
        }
        // Runs even when debug is off, so non-debug runs still feed the rolling log unless the
        // caller passes false.
        publishToRollingLog(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    fun logStackTrace(throwable: Throwable) {
        if (isDebugEnabled()) {
            // Prints only in debug mode, and unlike the level methods it never reaches the rolling
            // log.
            throwable.printStackTrace()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        if (isDebugEnabled()) {
            Log.e("AppLog_$tag", msg, tr)
        }
        publishToRollingLog(tag, msg, tr, publishToRollingLogger)
    }

    @JvmStatic
    fun init(isDebug: Boolean, rollingLogWrapper: RollingLogWrapper) {
        // Call this before logging; a later call replaces both the flag and the wrapper.
        this.isDebug = isDebug
        this.rollingLogWrapper = rollingLogWrapper
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return this.isDebug
    }

    private fun publishToRollingLog(
            tag: String,
            msg: String,
            tr: Throwable?,
            publishToRollingLogger: Boolean
    ) {
        // Needs both the per-call flag and a non-null wrapper; if either is missing, the message
        // is skipped silently.
        if (publishToRollingLogger) {
            rollingLogWrapper?.log(tag, msg, tr)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        if (isDebugEnabled()) {
            Log.w("AppLog_$tag", msg)
        }
        publishToRollingLog(tag, msg, tr, publishToRollingLogger)
    }

    // The forms below are the ones the callers use for the calls above.

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        // Passes every argument through to debug unchanged; the other debug aliases below do the
        // same.
        debug(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun debugInternal(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        debug(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun logDebug(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        debug(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun debugLog(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        debug(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun log(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        debug(tag, message, tr, publishToRollingLogger)
    }

    /** A message without a tag of its own. */
    @JvmStatic
    fun log(message: String) {
        // Uses the fixed tag AppLogger, so Logcat shows AppLog_AppLogger, and publishes with no
        // throwable.
        debug("AppLogger", message)
    }

    @JvmStatic
    @JvmOverloads
    fun logMessage(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        debug(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun console(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        debug(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun debugToast(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        debug(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        if (isDebugEnabled()) {
            Log.i("AppLog_$tag", message, tr)
        }
        publishToRollingLog(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        // Forwards to info; logInfo does the same.
        info(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        // e, errorInternal and logError all forward to error unchanged.
        error(tag, msg, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun errorInternal(tag: String, msg: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        error(tag, msg, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        // w, warnInternal and logWarning all forward to warn unchanged.
        warn(tag, msg, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun warnInternal(tag: String, msg: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        warn(tag, msg, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun logInfo(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        info(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, msg: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        error(tag, msg, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun logWarning(tag: String, msg: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        warn(tag, msg, tr, publishToRollingLogger)
    }

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        // Follows the same rolling-log rule as the other levels; only the Logcat write depends on
        // debug mode.
        if (isDebugEnabled()) {
            Log.v("AppLog_$tag", message, tr)
        }
        publishToRollingLog(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    fun isDebugMode(): Boolean {
        // isDebugMode, isDebugBuild and isDebug all return the flag last passed to init.
        return isDebugEnabled()
    }

    @JvmStatic
    fun isDebugBuild(): Boolean {
        return isDebugEnabled()
    }

    @JvmStatic
    fun isDebug(): Boolean {
        return isDebugEnabled()
    }
}
