package app.trace

/** Creates a new TracedBoolean with the no-op trace instance. */
fun newTracedBoolean(initial: Boolean): TracedBoolean =
    newTracedBooleanWithTrace(initial, Trace.NoOpTrace)

/**
 * Use this variant to send every write of the holder to the given trace.
 */
fun newTracedBooleanWithTrace(initial: Boolean, trace: Trace): TracedBoolean =
    TracedBoolean(
        initial,
        trace,
    )

/** Creates a new TracedValue with the no-op trace instance. */
fun <T> newTracedValue(initial: T): TracedValue<T> = newTracedValueWithTrace(initial, Trace.NoOpTrace)

/**
 * Every later write of the holder's value is reported to this trace.
 */
fun <T> newTracedValueWithTrace(initial: T, trace: Trace): TracedValue<T> =
    TracedValue(
        initial,
        trace,
    )
