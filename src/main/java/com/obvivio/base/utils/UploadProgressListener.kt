package com.obvivio.base.utils

/**
 * Reported during write, so values reflect bytes handed to the sink rather than bytes acknowledged
 * by the server.
 */
interface UploadProgressListener {
    /**
     * [bytesUploaded] number of bytes that has been written to buffer
     * [totalBytes] total number of bytes of the content
     */
    fun onProgress(bytesUploaded: Long, totalBytes: Long)
}
