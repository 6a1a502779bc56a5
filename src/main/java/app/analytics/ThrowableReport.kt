/*
 * Turns a Throwable into a JSON object with its class name, its message (empty when null) and its
 * stack frames as strings, gathered first into a CaughtException.
 */
package app.analytics

import org.json.JSONArray
import org.json.JSONObject

class ThrowableReport(
        @JvmField val throwable: Throwable
) {
    fun toJson(): JSONObject {
        val caughtException = CaughtException(
                throwable.javaClass.name,
                throwable.message ?: "",
                throwable.stackTrace.map { it.toString() }
        )

        return JSONObject().apply {
            put("UnhandledExceptionName", caughtException.name)
            put("UnhandledExceptionReason", caughtException.reason)

            val stackTrace = JSONArray()
            // the reported call stack is capped at 100 entries
            for ((i, stackFrame) in caughtException.callStack.withIndex()) {
                stackTrace.put(stackFrame)
                // Indices start at 0, so the check fires after the 100th frame is put. A 150-frame
                // trace gives 100 frames plus the marker, 101 entries in all. A trace of exactly
                // 100 frames also gets the marker.
                if (i >= 99) {
                    stackTrace.put("---BACKTRACE STOPPED AT 100 ENTRIES---")
                    break
                }
            }
            put("UnhandledExceptionCallStack", stackTrace)
        }
    }
}
