package tracing

import android.os.SystemClock
import com.obvivio.base.AppLogger

/**
 * Times one start-up step: begin() starts the clock, end(name) logs how long the step took.
 */
class StartupTrace private constructor(private val startedAt: Long) {

    fun end(name: String) {
        AppLogger.debug(TAG, "$name took ${SystemClock.elapsedRealtime() - startedAt} ms")
    }

    companion object {
        private const val TAG = "debug-startup"

        @JvmStatic
        fun begin(): StartupTrace = StartupTrace(SystemClock.elapsedRealtime())
    }
}
