package com.obvivio.base

import android.annotation.SuppressLint
import android.util.Log

@SuppressLint("LogNotTimber")
object AppLogger {

    /**
     * False until init is called, so logcat output stays off by default.
     */
    private var isDebug: Boolean = false
    private var rollingLogWrapper: RollingLogWrapper? = null

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, message: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        if (isDebugEnabled()) {
            Log.d("AppLog_$tag", message, tr)
        }
        // The rolling log receives messages even when debug logging is off.
        publishToRollingLog(tag, message, tr, publishToRollingLogger)
    }

    @JvmStatic
    fun logStackTrace(throwable: Throwable) {
        if (isDebugEnabled()) {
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

    /**
     * Must be called before logging, or messages reach neither logcat nor the rolling log.
     */
    @JvmStatic
    fun init(isDebug: Boolean, rollingLogWrapper: RollingLogWrapper) {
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
        // Does nothing when no wrapper has been set through init.
        if (publishToRollingLogger) {
            rollingLogWrapper?.log(tag, msg, tr)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, tr: Throwable? = null, publishToRollingLogger: Boolean = true) {
        if (isDebugEnabled()) {
            // The throwable is not printed to logcat here, though it still reaches the rolling
            // log.
            Log.w("AppLog_$tag", msg)
        }
        publishToRollingLog(tag, msg, tr, publishToRollingLogger)
    }

}
