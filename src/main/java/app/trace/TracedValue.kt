/*
 * Keeps one value in a volatile field and, on each write through value, passes a set(...) string
 * to the trace unless that trace is the no-op one.
 */
package app.trace

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** Volatile reference holder that traces writes. */
class TracedValue<T> internal constructor(initialValue: T, private val trace: Trace) {
    private companion object {
        private val valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(TracedValue::class.java, Any::class.java, "b")
    }

    @Volatile
    private var b: T = initialValue

    var value: T
        get() = b
        set(value) {
            b = value
            // The identity check skips building the string when tracing is off.
            if (trace !== Trace.NoOpTrace) {
                trace.record("set($value)")
            }
        }

    override fun toString(): String = b.toString()
}
