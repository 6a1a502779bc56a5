/*
 * Writes log lines to RollingLogger only when it is active and logging is supported; otherwise the
 * call does nothing.
 */
package app.bridge

import android.content.Context
import com.obvivio.base.RollingLogWrapper
import com.obvivio.base.logger.RollingLogger

class RollingLogWriter(private val context: Context) : RollingLogWrapper {
    override fun log(tag: String, msg: String, tr: Throwable?) {
        if (RollingLogger.isActive && RollingLogger.isLoggingSupported()) {
            try {
                val rollingLogger = RollingLogger.getOrCreateLogger(context)
                rollingLogger.log(tag, msg, tr)
            } catch (e: Exception) {
                // If the write fails, the logger instance is cleared and the message is dropped
                // without rethrowing.
                RollingLogger.clearInstance()
            }
        }
    }
}
