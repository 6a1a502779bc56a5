/*
 * Wraps an OkHttp RequestBody so that each write reports cumulative bytes to an
 * UploadProgressListener. Length and type come from the wrapped body. writeTo routes the body
 * through a counting sink, and a new count starts on each writeTo call.
 */
package com.obvivio.base.utils

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

internal class ProgressRequestBody(
    private val delegate: RequestBody,
    private val callback: UploadProgressListener
) : RequestBody() {

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val buffer = ProgressSink(sink).buffer()
        delegate.writeTo(buffer)
        // Pushes out bytes still held in the buffered wrapper, so the counting sink and the real
        // sink receive the whole body and the last progress call is made.
        buffer.flush()

    }

    @Suppress("NAME_SHADOWING")
    private inner class ProgressSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten = 0L
        /**
         * Read once when the sink is created. This is the wrapped body's length, which OkHttp
         * reports as -1 when it is unknown.
         */
        private val totalBytes: Long = contentLength()

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            callback.onProgress(bytesWritten, totalBytes)
        }
    }

}
