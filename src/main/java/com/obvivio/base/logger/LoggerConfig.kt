package com.obvivio.base.logger

/**
 * Logger config class which is embedded inside [RollingLogger]
 * @see [RollingLogger]
 *
 * @property loggerName ---  to initialize [Logger] class instances
 * @property directoryName --- under contexts files dir to generate logs.
 * @property zipDirectoryName --- under context files to generate zip content
 * @property fileName --- name of the file, throughout the class includes the name in all file operations.
 * @property fileSize --- is used to check whether the current file reached the capacity or not.
 * @property fileCount --- incrementing file handler.
 */
class LoggerConfig private constructor(
    val loggerName: String,
    val directoryName: String,
    val zipDirectoryName: String,
    val fileName: String,
    val fileSize: Int,
    val fileCount: Int,
    val encryptFile: Boolean
) {
    /**
     * Every property has a default, so Builder().build() gives a usable config, and each field can
     * be overridden before building.
     */
    data class Builder(
        var loggerName: String = "Ixtevo.RollingLog",
        var directoryName: String = "RollingLog",
        var zipDirectoryName: String = "RollingLogZip",
        var fileName: String = "LogFile",
        var fileSize: Int = 5,
        var fileCount: Int = 3,
        var encryptFile: Boolean = true
    ) {
        fun build() =
            LoggerConfig(
                loggerName,
                directoryName,
                zipDirectoryName,
                fileName,
                fileSize,
                fileCount,
                encryptFile
            )
    }

    /**
     * This empty companion object lets extension functions be declared on LoggerConfig.Companion.
     */
    companion object
}
