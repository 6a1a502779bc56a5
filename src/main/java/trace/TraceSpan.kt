package trace

import com.obvivio.base.AppLogger
import android.os.SystemClock

/**
 * Times one step of a screen's lifecycle: [start] notes when it began, [end] logs how long it
 * took under the given name (an empty name logs the step unnamed).
 */
class TraceSpan private constructor(private val startMs: Long) {

    fun end(name: String) {
        val elapsedMs = SystemClock.elapsedRealtime() - startMs
        AppLogger.d(TAG, "span $name: $elapsedMs ms")
    }

    companion object {
        private const val TAG = "debug-trace"

        @JvmStatic
        fun start(): TraceSpan = TraceSpan(SystemClock.elapsedRealtime())
    }
}
