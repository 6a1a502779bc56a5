/*
 * Measures wall-clock time between checkpoints and since start, and logs each reading at a level
 * chosen by its length. createStarted() sets startTime and lastTime to now. Each logElapsed() logs
 * the time since lastTime and then moves lastTime forward. logTotalElapsed() logs a closing step
 * and then the time since startTime. A Profiler built with the plain constructor keeps both times
 * at zero, so its readings count from the epoch.
 */
package com.obvivio.base.profiler

import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import java.util.Locale

class Profiler {

    private var startTime = 0L
    private var lastTime = 0L

    @JvmOverloads
    fun logElapsed(functionName: String = "", tag: String = "debug-profiler") {
        val now = System.currentTimeMillis()
        val localElapsed = now - lastTime

        lastTime = now
        logStepTime(localElapsed, functionName, tag)
    }

    @JvmOverloads
    fun logTotalElapsed(functionName: String = "", tag: String = "debug-profiler") {
        // lastTime is zero only when reset() never ran, and in that case the closing step is
        // skipped.
        if (lastTime != 0L) {
            logElapsed(functionName, tag)
        }

        val now = System.currentTimeMillis()
        val elapsed = now - startTime

        logTotalMessage(elapsed, functionName, tag)
    }

    // Slower steps are logged at a higher level
    private fun logWithLevel(time: Long, tag: String, msg: String) {
        // A 250 ms step logs as a warning and a 600 ms step as an error. Exactly 100 or 500 ms
        // falls to the lower level.
        when {
            time > 500L -> AppLogger.logError(tag, msg)
            time > 100L -> AppLogger.logWarning(tag, msg)
            else -> AppLogger.d(tag, msg)
        }
    }

    private fun logStepTime(time: Long, functionName: String, tag: String) {
        val msg = if (functionName.isBlank()) {
            "Time taken: ${formatDuration(time)}"
        } else {
            "$functionName, Time taken: ${formatDuration(time)}"
        }

        logWithLevel(time, tag, msg)
    }

    private fun logTotalMessage(time: Long, functionName: String, tag: String) {
        val msg = if (functionName.isBlank()) {
            "*** Total Time taken: ${formatDuration(time)}"
        } else {
            "*** $functionName, Total Time taken: ${formatDuration(time)}"
        }

        logWithLevel(time, tag, msg)
    }

    private fun reset() {
        startTime = System.currentTimeMillis()
        lastTime = startTime
    }

    companion object {
        @JvmStatic
        fun formatDuration(totalTimeInMs: Long): String {
            return try {
                when {
                    totalTimeInMs < 1000L -> "$totalTimeInMs ms"
                    // 90000 gives "90000 ms (1.5 minutes)" and 1500 gives "1500 ms (1.5 seconds)".
                    // Exactly 60000 is not above the limit, so it shows 60.0 seconds.
                    totalTimeInMs > 60000L -> "$totalTimeInMs ms (${(totalTimeInMs * 1.0 / 60000.0).roundToTwoDecimals()} minutes)"
                    else -> "$totalTimeInMs ms (${(totalTimeInMs * 1.0 / 1000.0).roundToTwoDecimals()} seconds)"
                }
            } catch (throwable: Throwable) {
                ErrorLogger.logThrowable(throwable)
                "*** Error occurred while getting readable time ***"
            }
        }

        private fun Double.roundToTwoDecimals(): Double {
            return String.format(Locale.US, "%.2f", this).toDouble()
        }

        @JvmStatic
        fun createStarted(): Profiler {
            val profiler = Profiler()
            profiler.reset()
            return profiler
        }
    }
}
