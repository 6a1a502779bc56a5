package com.obvivio.base.logger

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.work.WorkManager
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter
import app.featureflags2.FeatureFlagPreferences
import logging2.RollingLogFormatter as LogFormatter
import logging2.RollingLogExporter
import logging2.RollingLogScheduler as RollingLogWorkManager
import rollinglog.RollingLogZipper
import app.coroutines.dispatchers.AnalyticsTrackerHolder
import app.coroutines.dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import secure.prefs.KeystoreAesCipher as KeyAlias
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.FileHandler
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * [Logger] class to log the data into a file on [Level.ALL]
 * The data written to the files can be exported.
 *
 * @property context any context type
 * @property configuration [LoggerConfig.Builder()]
 *
 * @see [log] Method to write the log into [logger]
 */
class RollingLogger private constructor(
    private val context: Context,
    private val configuration: LoggerConfig,
    private val logger: Logger,
    private val rollingLogExporter: RollingLogExporter,
    private val rollingLogZipper: RollingLogZipper,
    private val rollingLogWorkManager: RollingLogWorkManager,
    private val dispatcherProvider: DispatcherProvider,
) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: RollingLogger? = null

        /**
         * Method to restrict logger usage if logging is not supported.
         * @see [Build.VERSION_CODES.M]
         */
        @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
        fun isLoggingSupported(currentSDKVersion: Int = Build.VERSION.SDK_INT): Boolean {
            val isFeatureEnabled = FeatureFlagPreferences.instance.rollingLogEnabled
            return isFeatureEnabled && currentSDKVersion >= Build.VERSION_CODES.M
        }

        @JvmStatic
        fun handleFcmTrigger(fcmMsg: String): Boolean {
            //Determine the FCM to check if rolling log related or not and handle only if necessary.
            if (!isLoggingSupported()) {
                return false
            }
            // The check asks whether the message contains "RollingLog", ignoring case.
            if (fcmMsg.contains("RollingLog", true)) {
                val context = BaseApplication.AppComponentHolder.getApplication()
                AnalyticsUtils2.sendEvent(context, "Rolling_Log_FCM_Triggered")
                // Returns false when logging is disabled or zip work is already queued, and true
                // only when new work was enqueued.
                return getOrCreateLogger(context).run {
                    enqueueZipWork()
                }
            }
            return false

        }

        @JvmStatic
        val isActive: Boolean
            get() = synchronized(Companion) {
                instance != null
            }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.M)
        fun getOrCreateLogger(context: Context): RollingLogger {
            // Double-checked locking: the first read skips the lock, and @Volatile makes a
            // published instance visible to other threads.
            return instance ?: synchronized(Companion) {
                instance ?: Builder(context).build().also {
                    instance = it
                }
            }
        }

        /**
         * Nullifies the [RollingLogger] instance.
         */
        @JvmStatic
        fun clearInstance() {
            synchronized(Companion) {
                // The old executor is shut down and its FileHandlers closed and removed, so the
                // next getOrCreateLogger build leaves one FileHandler on the same named Logger.
                instance?.let { old ->
                    old.executor.shutdown()
                    old.logger.handlers.forEach { handler: Handler ->
                        old.logger.removeHandler(handler)
                        handler.close()
                    }
                }
                instance = null
            }
        }
    }

    /**
     * Constructs the [ThreadPoolExecutor]. The corePoolSize and maximumPoolSize are same.
     * The [java.util.concurrent.BlockingQueue] holds up to 500 tasks; when it is full,
     * [ThreadPoolExecutor.DiscardPolicy] silently drops the rejected task.
     */
    private val executor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(500),
        ThreadPoolExecutor.DiscardPolicy()
    )
    /**
     * Each record carries the id of the thread that called log, which is read before the task is
     * handed to the executor thread.
     */
    private fun buildThreadTag() = "\t ${Thread.currentThread().id} \t"


    /**
     * Starts false, so log and enqueueZipWork do nothing until setEnabled(true) is called.
     */
    private var enabled: Boolean = false

    fun setEnabled(enable: Boolean) {
        enabled = enable
    }


    fun cleanup() {
        rollingLogExporter.clearRollingLogs()
    }


    @RequiresApi(Build.VERSION_CODES.M)
    suspend fun exportLogFilesToDownloads(): String = withContext(dispatcherProvider.getIoDispatcher()) {
        // The zip file name is read before the export runs, and that name is what the caller gets
        // back.
        val fileNane = getZipFileName()
        rollingLogExporter.exportRollingLogs()
        fileNane
    }

    /**
     * Method to log the message into the [logger]
     *
     * @param tag Log tag to be shown
     * @param msg actual log to be written to the file
     * @param tr [Throwable] to be logged
     */
    fun log(
        tag: String,
        msg: String,
        tr: Throwable?,
    ) {
        try {
            // Returns early while disabled, so no LogRecord is built and no task is queued.
            if (enabled.not()) {
                return
            }
            val log = LogRecord(Level.ALL, "${buildThreadTag()} $tag - $msg")
            tr?.let { log.thrown = it }
            // The single worker thread writes records in submission order; once 500 are pending,
            // new ones are silently dropped.
            executor.submit {
                dispatchRecord(log)
            }
        } catch (e: Exception) {
            CrashReporter.logException(Exception("Rolling Logger - Exception while logging", e))
        }
    }

    fun enqueueZipWork(): Boolean {
        // Skips enqueueing while a zip job is already queued, so repeated triggers never stack
        // duplicate jobs.
        if (enabled.not() || rollingLogWorkManager.isWorkRunning()) {
            return false
        }
        rollingLogWorkManager.enqueueLogWork()
        return true
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun getZipFileName(): String {
        return rollingLogZipper.zipFileName()
    }

    private fun dispatchRecord(log: LogRecord?) {
        // Writes only through the first handler, so any handlers added later never receive these
        // records.
        logger.handlers.getOrNull(0)?.publish(log)
    }

    /**
     * Builder to create [RollingLogger]
     * @see [LoggerConfig.Builder]
     * @property context any context
     * @property configuration [LoggerConfig]
     *
     * @see [build]
     */
    data class Builder(
        private val context: Context,
        private var configuration: LoggerConfig = LoggerConfig.Builder().build()
    ) {
        /**
         * method to create [RollingLogger]
         * @return [RollingLogger]
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun build(): RollingLogger {
            val defaultDirectory = context.filesDir
            val directName = configuration.directoryName
            val logFileDirectory = File(defaultDirectory, directName)

            if (!logFileDirectory.exists()) {
                // Creates a single level only; mkdir does not create missing parents.
                logFileDirectory.mkdir()
            }
            val logFileHandler = getLogFileHandler(logFileDirectory)
            val logger: Logger = Logger.getLogger(configuration.loggerName).apply {
                // The record level is ALL, which is below FINE, so publishing to the handler
                // directly bypasses Logger's own level filter.
                level = Level.FINE
                addHandler(logFileHandler)
            }
            val keyAlias = KeyAlias("RollingLog_Key_Alias")
            // The formatter and the zipper get the same key alias, so files written here can be
            // read back when zipping.
            logFileHandler.formatter = LogFormatter(configuration, keyAlias)

            val rollingLogExporter =
                RollingLogExporter(context, configuration)
            val rollingLogZipper =
                RollingLogZipper(
                    context,
                    configuration,
                    keyAlias,
                    BaseApplication.AppComponentHolder.getApplication().appPreferences(),
                    logFileDirectory.absolutePath
                )
            val workManager = WorkManager.getInstance(context)
            val rollingLogWorkManager = RollingLogWorkManager(
                context,
                workManager,
                configuration
            )
            return RollingLogger(
                context,
                configuration,
                logger,
                rollingLogExporter,
                rollingLogZipper,
                rollingLogWorkManager,
                AnalyticsTrackerHolder,
            )
        }

        /**
         * The logger file handler to write the data to the file
         * @param logFileDirectory
         * @return [FileHandler] to write the logs to file.
         */
        private fun getLogFileHandler(logFileDirectory: File): FileHandler {
            val filepath = logFileDirectory.absolutePath
            // The %g is replaced by FileHandler with the generation number, for example
            // LogFile0.txt up to LogFile2.txt with the default count of 3.
            val logFileName = "$filepath/${configuration.fileName}%g.txt"
            // With the default of 5, this gives 5 * 1024 * 1024 = 5242880 bytes per file before
            // rotating.
            val fileSize = configuration.fileSize * 1024 * 1024    // Converting according to MB
            // Append mode keeps existing log files across restarts instead of truncating them.
            return FileHandler(logFileName, fileSize, configuration.fileCount, true)
        }
    }
}
