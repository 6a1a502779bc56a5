/*
 * Reads a file's length in bytes and converts bytes to whole megabytes. The size read returns -1
 * for an empty path, a missing path, a directory, or any exception, which is first logged.
 */
package com.obvivio.base.utils

import java.io.File

object FileSizeUtils {
    fun getFileSize(path: String): Long {
        if (path.isEmpty()) {
            return -1
        }
        try {
            val file = File(path)
            return if (file.exists() && file.isFile) {
                file.length()
            } else {
                -1
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return -1
        }
    }

    @JvmStatic
    fun bytesToMegabytes(sizeInBytes: Long): Int {
        // Integer division truncates: 1,572,864 bytes gives 1, and -1 gives 0.
        val sizeInMb: Long = sizeInBytes / (1024 * 1024)
        return sizeInMb.toInt()
    }
}
