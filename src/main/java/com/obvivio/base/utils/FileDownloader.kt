/*
 * Downloads a URL into a file under the app's files directory and reports success as a
 * Single<Boolean>. Any Exception during the download is logged and turned into false rather than
 * an error signal.
 */
package com.obvivio.base.utils

import android.content.Context
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File

fun downloadFile(context: Context, downloadUrl: String, fileName: String, subPath: String?): Single<Boolean> {
    val directory = if (subPath == null) {
        // A null subPath writes directly into filesDir; otherwise subPath is resolved relative to
        // it.
        context.filesDir
    } else {
        File(context.filesDir, subPath)
    }

    // fromCallable defers the blocking request until subscription and runs it on whatever
    // scheduler the caller subscribes on.
    return Single.fromCallable { performDownload(downloadUrl, directory, fileName) }
}

private fun performDownload(url: String, directory: File, filename: String): Boolean {
    return try {
        val client = OkHttpClient()

        val request = Request.Builder()
            .url(url)
            .build()

        val response = client.newCall(request).execute()

        response.use {
            if (!response.isSuccessful) {
                throw IllegalStateException("Unexpected response code ${response.code}")
            }

            val body = response.body ?: throw NullPointerException("Response.body is null")

            val source = body.source()
            // mkdirs also creates missing parent folders. The download fails only when the folder
            // is absent and cannot be created.
            if(!directory.exists() && !directory.mkdirs()) {
                throw IllegalStateException("Unable to create folder")
            }
            // An existing file with the same name is truncated and overwritten.
            val sink = (File(directory.path, filename)).sink().buffer()
            sink.use {
                val sinkBuffer = sink.buffer

                while (true) {
                    // Reads up to 8 KiB straight into the sink's buffer, and emit writes those
                    // bytes to the file. A 20 KiB body therefore takes at least three reads before
                    // -1 signals the end.
                    val bytesRead = source.read(sinkBuffer, 8 * 1024L)
                    if (bytesRead == -1L) {
                        break
                    } else {
                        sink.emit()
                    }
                }
                sink.flush()
                sink.close()
            }
            source.close()
            response.close()
        }
        true
    } catch (e: Exception) {
        CrashReporter.logException(e)
        false
    }
}
