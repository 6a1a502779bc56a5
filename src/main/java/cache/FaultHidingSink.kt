/*
 * Wraps a Sink so that write, flush and close never throw IOException. Each failure is handed to
 * onException and sets hasErrors, after which writes discard their bytes.
 */
package cache

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

internal class FaultHidingSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit,
) : ForwardingSink(delegate) {

    private var hasErrors = false

    override fun write(source: Buffer, byteCount: Long) {
        // Skipping still consumes byteCount bytes from the source, as a normal write would, so
        // callers see no difference after the first failure.
        if (hasErrors) {
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }
}
