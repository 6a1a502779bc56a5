/*
 * App Startup initializer that, where rolling logging is supported, creates and enables the
 * logger, reporting any failure instead of crashing startup. Otherwise it clears any existing
 * logger instance. It depends on no other initializers.
 */
package com.obvivio.base.logger

import android.content.Context
import androidx.startup.Initializer
import com.obvivio.base.utils.CrashReporter

class RollingLogInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        if (RollingLogger.isLoggingSupported()) {
            try {
                RollingLogger.getOrCreateLogger(context).setEnabled(true)
            } catch (e: Exception) {
                CrashReporter.reportException(Exception("Exception while initializing rolling logger", e))
            }
        } else {
            RollingLogger.clearInstance()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
