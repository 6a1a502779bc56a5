/*
 * Measures wall-clock time between checkpoints and logs each interval at a level set by its
 * length. create() builds a timer and starts it. lap() logs the time since the previous lap and
 * moves the lap mark forward. stop() logs one last lap and then the total since start.
 * toReadableTime turns the millisecond counts into the log text.
 */
package debug.profiling

import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import java.util.Locale

class LapTimer {

    /**
     * Set only by start(). stop() measures the total from it, whatever laps were taken.
     */
    private var startTime = 0L
    private var lastLapTime = 0L

    companion object TimeFormatter {

        @JvmStatic
        fun create(): LapTimer {
            return LapTimer().apply {
                start()
            }
        }

        private fun roundTwoDecimals(value: Double): Double {
            return String.format(
                Locale.US,
                "%.2f",
                value
            ).toDouble() //To round off to two decimal places
        }

        @JvmStatic
        fun toReadableTime(totalTimeInMs: Long): String {
            return try {
                // Values under 1000 print plain, values over 60000 add minutes, and 1000..60000
                // add seconds. For example, 1500 gives "1500 ms (1.5 seconds)" and 90000 gives
                // "90000 ms (1.5 minutes)".
                when {
                    totalTimeInMs < 1000 -> "$totalTimeInMs ms"
                    totalTimeInMs > 60000 -> {
                        val minutes = roundTwoDecimals(totalTimeInMs * 1.0 / 60000)
                        "$totalTimeInMs ms ($minutes minutes)"
                    }
                    else -> "$totalTimeInMs ms (" + roundTwoDecimals(totalTimeInMs * 1.0 / 1000) + " seconds)"
                }
            } catch (e: Throwable) {
                // Any failure is reported and replaced by fixed text, so building a log message
                // never throws.
                ErrorLogger.logException(e)
                "*** Error occurred while getting readable time ***"
            }
        }
    }

    private fun start() {
        startTime = System.currentTimeMillis()
        lastLapTime = startTime
    }

    private fun logByDuration(time: Long, tag: String, msg: String) {
        // For example, 250 ms logs as a warning, while exactly 500 still logs as a warning rather
        // than an error.
        when {
            time > 500 -> AppLogger.error(tag, msg)
            time > 100 -> AppLogger.warn(tag, msg)
            else -> AppLogger.debug(tag, msg)
        }
    }

    private fun logLap(time: Long, functionName: String, tag: String) {
        // An empty or whitespace-only name drops the name prefix from the message.
        val message = if (functionName.isBlank()) {
            "Time taken: ${toReadableTime(time)}"
        } else {
            "$functionName, Time taken: ${toReadableTime(time)}"
        }
        logByDuration(time, tag, message)
    }

    private fun logTotal(time: Long, functionName: String, tag: String) {
        val message = if (functionName.isBlank()) {
            "*** Total Time taken: ${toReadableTime(time)}"
        } else {
            "*** $functionName, Total Time taken: ${toReadableTime(time)}"
        }

        logByDuration(time, tag, message)
    }

    // public methods

    @JvmOverloads
    fun lap(functionName: String = "", tag: String = "debug-profiler") {
        val now = System.currentTimeMillis()
        val timeSince = now - lastLapTime
        // The mark moves before logging, so the next lap is measured from this call.
        lastLapTime = now
        logLap(timeSince, functionName, tag)
    }

    @JvmOverloads
    fun stop(functionName: String = "", tag: String = "debug-profiler") {
        // log a final lap first if the timer was started
        if (lastLapTime != 0L) {
            lap(functionName, tag)
        }
        // Only create() calls start(). On a timer built any other way, both marks stay 0, so the
        // lap above is skipped.
        val total = System.currentTimeMillis() - startTime
        logTotal(total, functionName, tag)
    }
}
