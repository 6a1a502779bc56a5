package com.obvivio.brew

import java.util.concurrent.CancellationException

/**
 * An internal exception signaling that a drag has finished. It carries no stack trace.
 */
internal class AnchoredDragFinishedSignal : CancellationException() {
    /**
     * Skips capturing the stack because this exception only signals that a drag has finished,
     * which makes throwing it cheap.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
