/*
 * Holds the settings for a rolling log: logger name, log and zip directory names, file name, file
 * size and count, and whether files are encrypted. The constructor is private, so an instance can
 * only come from Builder.build().
 */
package com.obvivio.base.logger

class RollingLogConfig private constructor(
        val loggerName: String,
        val directoryName: String,
        val zipDirectoryName: String,
        val fileName: String,
        val fileSize: Int,
        val fileCount: Int,
        val encryptFile: Boolean
) {

    data class Builder(
            private var loggerName: String = "Ixtevo.RollingLog",
            private var directoryName: String = "RollingLog",
            private var zipDirectoryName: String = "RollingLogZip",
            private var fileName: String = "LogFile",
            private var fileSize: Int = 5,
            private var fileCount: Int = 3,
            private var encryptFile: Boolean = true
    ) {

        /**
         * Copies each builder value as is, and a value not passed to the Builder constructor keeps
         * its default.
         */
        fun build() = RollingLogConfig(
                loggerName = loggerName,
                directoryName = directoryName,
                zipDirectoryName = zipDirectoryName,
                fileName = fileName,
                fileSize = fileSize,
                fileCount = fileCount,
                encryptFile = encryptFile
        )
    }

    companion object
}
