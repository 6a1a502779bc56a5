@file:JvmName("SafeRunner")

package com.obvivio.base.utils

import com.obvivio.base.utils.CrashReporter as ErrorLogger

/**
 * Runs [action], logging any throwable it raises instead of propagating it.
 */
fun runSafely(action: () -> Unit) {
    // Catches Throwable, including Errors, so nothing raised by the action reaches the caller.
    try {
        action()
    } catch (e: Throwable) {
        ErrorLogger.logException(e)
    }
}

/**
 * The same for Java callers: runs [action], logging any throwable it raises instead of
 * propagating it.
 */
fun runSafely(action: Runnable) = runSafely { action.run() }
