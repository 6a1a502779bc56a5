/*
 * Wraps an okio Sink so that IO failures in write, flush and close go to a callback instead of
 * reaching the caller.
 */
package sytaria

import okio.Buffer
import okio.Sink
import okio.Timeout
import java.io.IOException

// Reports IOExceptions of the delegate instead of throwing; once one occurred, further writes are discarded.
class ExceptionCatchingSink(
    private val delegate: Sink,
    private val onException: (IOException) -> Unit
) : Sink {
    /**
     * Set by the first failure in any of the three calls and never cleared.
     */
    private var failed = false
    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Consumes the bytes anyway, so the caller's buffer drains as if they had been
            // written.
            source.skip(byteCount)
            return
        }

        try {
            delegate.write(source, byteCount)
        } catch (streamFailure: IOException) {
            failed = true
            onException.invoke(streamFailure)
        }
    }

    override fun flush() {
        // Flush and close still reach the delegate after a failure; only write checks the flag.
        try {
            delegate.flush()
        } catch (streamFailure: IOException) {
            failed = true
            onException.invoke(streamFailure)
        }
    }

    override fun timeout(): Timeout = delegate.timeout()

    override fun close() {
        try {
            delegate.close()
        } catch (streamFailure: IOException) {
            failed = true
            onException.invoke(streamFailure)
        }
    }
}
