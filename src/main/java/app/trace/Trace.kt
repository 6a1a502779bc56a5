package app.trace

/** Receives trace events; the base implementation ignores them. */
open class Trace {
    /**
     * Subclasses override this to receive each event; the base version drops it.
     */
    open fun record(event: Any) {}

    /** Tracer that ignores every event; holders using it skip tracing. */
    internal object NoOpTrace : Trace()
}
