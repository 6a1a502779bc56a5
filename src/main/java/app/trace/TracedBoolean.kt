package app.trace

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/** Volatile boolean holder that traces writes. */
class TracedBoolean internal constructor(
    initialValue: Boolean,
    private val trace: Trace,
) {
    private companion object {
        private val valueUpdater = AtomicIntegerFieldUpdater.newUpdater(TracedBoolean::class.java, "b")
    }

    // Stored as 1/0 in an int so that the field updater can address it by name.
    @Volatile
    private var b: Int = if (initialValue) 1 else 0

    var value: Boolean
        get() = b != 0
        set(value) {
            b = if (value) 1 else 0
            // Comparing by identity with the shared no-op instance skips building the event string
            // when nothing would record it.
            if (trace !== Trace.NoOpTrace) {
                trace.record("set($value)")
            }
        }

    override fun toString(): String = "$value"
}
