/*
 * Caps how many bytes reach an okio Buffer, while close and flush go straight to the delegate and
 * no timeout applies.
 */
package app.http

import okio.Buffer
import okio.Sink
import okio.Timeout
import kotlin.math.min

// Passes at most [limit] bytes on to the delegate; anything written past that is ignored.
class LimitedSink(
    private val delegate: Buffer,
    limit: Long
) : Sink {

    private var remaining: Long = limit

    init {
        // A zero or negative limit throws here, at construction.
        if (limit <= 0) throw IllegalArgumentException("limit has to be grater than 0")
    }

    override fun close() {
        delegate.close()
    }

    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (remaining > 0) {
            // With limit 10, writes of 6 and then 8 bytes pass 6 and then 4; after that every
            // write does nothing.
            val toCopy = min(remaining, byteCount)
            delegate.write(source, toCopy)
            remaining -= toCopy
        }
    }
}
