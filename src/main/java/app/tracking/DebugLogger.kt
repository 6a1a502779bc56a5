package app.tracking

import com.obvivio.base.AppLogger

/**
 * Debug logger for debug points.
 * Uses a separate AppLogger tag "debug-points".
 */
class DebugLogger {

    companion object DebugLoggerImpl {
        /** The one logger (DorneTiaTestActivity's). */
        @JvmStatic
        fun getInstance(): DebugLoggerImpl = this

        /** A debug line under [tag]. */
        fun log(message: String, tag: String) {
            AppLogger.debugInternal(tag, message)
        }

        /**
         * Logs a formatted debug message.
         * Safely handles exceptions (e.g., malformed format strings).
         */
        @JvmStatic
        fun logFormatted(message: String, vararg args: Any?) {
            try {
                // Arguments are applied with the default locale; a bad format or argument mismatch
                // throws and is logged as a stack trace instead of the message.
                val formattedMessage = String.format(message, *args)
                AppLogger.debugInternal(
                    "debug-points",
                    formattedMessage
                )
            } catch (e: Exception) {
                AppLogger.logStackTrace(e)
            }
        }

    }
}
