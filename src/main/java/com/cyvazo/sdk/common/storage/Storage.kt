/*
 * Keeps the SDK's persisted data on disk, as a single shared object reached through attach().
 * StoragePaths resolves every file and directory for sessions, records, video frames, wireframes,
 * metrics, internal logs and visitor identification. Preferences, backed by a file cache, holds
 * scalar settings under the key constants. Most file methods run their I/O inside runCatching,
 * turn an exception into false, null or an empty list, and log the outcome through Logger.privateD
 * or privateV. The two capacity checks compare a directory's size with a cap derived from
 * getFreeSpace(), and deleteOldestSession() removes data when the caller decides space must be
 * reclaimed.
 */
package com.cyvazo.sdk.common.storage

import android.content.Context
import android.graphics.Bitmap
import com.cyvazo.sdk.common.logger.Logger
import com.cyvazo.sdk.common.storage.preferences.FilePermanentCache
import com.cyvazo.sdk.common.storage.preferences.Preferences
import com.cyvazo.sdk.common.utils.runOnBackgroundThread
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

/**
 * The constructor is private, so attach() in the companion is the only way to build an instance.
 */
internal class Storage private constructor(
    context: Context
) : IStorage {

    companion object {

        /**
         * Holds the object that attach() creates on its first call; later attach() calls return
         * this same object and ignore their context argument.
         */
        private var instance: Storage? = null

        const val VERSION = 2

        //region [ Preferences keys ]
        const val SDK_VIDEO_SIZE = "SDK_VIDEO_SIZE"
        /**
         * These strings are the keys stored in the Preferences file, so renaming a string leaves
         * any value already written under the old key unreadable.
         */
        const val LAST_STORAGE_DIR_PATH = "LAST_STORAGE_DIR_PATH"
        const val APPLICATION_START_TIMESTAMP = "APPLICATION_START_TIMESTAMP"
        const val JOB_ID_TABLE = "JOB_ID_TABLE"
        const val JOB_ID_TABLE_LAST_NUMBER = "JOB_ID_TABLE_LAST_NUMBER"
        const val LAST_APPLICATION_SETTLE_TIMESTAMP = "LAST_APPLICATION_SETTLE_TIMESTAMP"
        const val LAST_VISITOR_ID = "LAST_VISITOR_ID"
        const val SDK_SETTINGS_SESSION_CONFIGURATION_STORAGE =
            "SDK_SETTINGS_SESSION_CONFIGURATION_STORAGE"
        const val SDK_SETTING_KEY = "SDK_SETTING_KEY"
        const val SERVER_ANALYTICS = "SERVER_ANALYTICS"
        const val SERVER_SESSION_TIMEOUT = "SERVER_SESSION_TIMEOUT"
        const val SERVER_CHECK_TIMEOUT = "SERVER_CHECK_TIMEOUT"
        const val SERVER_RECORD_NETWORK = "SERVER_RECORD_NETWORK"
        const val SERVER_MOBILE_DATA = "SERVER_MOBILE_DATA"
        /**
         * The stored key text differs from the constant's name, and the value is read and written
         * under "LAST_CHECK_BITRATE"; SERVER_FRAMERATE below works the same way.
         */
        const val SERVER_BITRATE = "LAST_CHECK_BITRATE"
        const val SERVER_MAX_VIDEO_HEIGHT = "SERVER_MAX_VIDEO_HEIGHT"
        const val SERVER_MAX_RECORD_DURATION = "SERVER_MAX_RECORD_DURATION"
        const val SERVER_MAX_SESSION_DURATION = "SERVER_MAX_SESSION_DURATION"
        const val SERVER_FRAMERATE = "LAST_CHECK_FRAMERATE"
        const val SERVER_INTERNAL_RENDERING_MODE = "SERVER_INTERNAL_RENDERING_MODE"
        const val SERVER_WRITER_HOST = "SERVER_WRITER_HOST"
        const val SERVER_IS_SENSITIVE = "SERVER_IS_SENSITIVE"
        const val SERVER_IS_ALLOWED_RECORDING = "SERVER_IS_ALLOWED_RECORDING"
        const val SERVER_STORE_GROUP = "SERVER_STORE_GROUP"
        const val APPLICATION_DURATION_IN_BACKGROUND =
            "APPLICATION_DURATION_IN_BACKGROUND"
        const val SERVER_SESSION_URL_PATTERN = "SERVER_SESSION_URL_PATTERN"
        const val SERVER_VISITOR_URL_PATTERN = "SERVER_VISITOR_URL_PATTERN"
        const val SESSION_TO_VISITOR_MAP = "SESSION_TO_VISITOR_MAP"
        //endregion

        fun attach(context: Context): Storage {
            Logger.privateV(
                32768L,
                "Storage",
                { "attach() called" }
            )

            // Creates the instance lazily on the first call, so the context passed to that first
            // call decides every path this object uses.
            if (instance == null) {
                instance = Storage(context)
            }

            // The branch above assigned instance if it was null, so it is non-null when it is
            // returned.
            return instance!!
        }
    }

    /**
     * Built once from the context; every file location below is derived from it, so changing its
     * layout moves all stored data.
     */
    private val storagePaths = StoragePaths(context)
    /**
     * Scalar settings go through Preferences, which keeps them in a FilePermanentCache placed in
     * storagePaths.cacheDir() rather than in the session directories.
     */
    private var preferences = Preferences(FilePermanentCache(storagePaths.cacheDir()))

    // region [ Get file paths ]
    override fun createVideoFile(sessionId: String, recordIndex: Int): File {
        // Uses the same path as getVideoFile() and returns the result of ensureParentDir(), which
        // is called before the file is handed back so a writer gets a path whose parent directory
        // has been prepared.
        return getVideoFile(sessionId, recordIndex).ensureParentDir()
    }

    override fun getVideoFile(sessionId: String, recordIndex: Int): File {
        // Only resolves a path and does not touch the filesystem, so the returned file may not
        // exist yet.
        return storagePaths.videoFile(sessionId, recordIndex)
    }

    override fun isVideoFileAvailable(sessionId: String, recordIndex: Int): Boolean {
        val videoFile = storagePaths.videoFile(sessionId, recordIndex)

        // exists() can throw, for example a SecurityException; runCatching maps that case to
        // false, and apply logs the result while returning the same Boolean.
        return runCatching {
            videoFile.exists()
        }.getOrDefault(false).apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "isVideoFileAvailable(): sessionId = $sessionId, recordIndex = $recordIndex, isAvailable = $this" }
            )
        }
    }

    override fun getVideoImageDir(sessionId: String, recordIndex: Int): File {
        return storagePaths.videoImageDir(sessionId, recordIndex)
    }

    override fun deleteAllVideoFrames(sessionId: String, recordIndex: Int): Boolean {
        // Only names ending in ".jpg" are listed. If the frame directory is missing or cannot be
        // read, listFiles returns null and orEmpty() yields an empty list, so the method reports
        // success with nothing deleted.
        val results = storagePaths.videoImageDir(sessionId, recordIndex)
            .listFiles { _, name -> name.endsWith(".jpg") }
            ?.map { file -> runCatching { file.delete() } }
            .orEmpty()

        // A result counts as a failure only when delete() threw. For example, with three frames
        // where one deletion throws, failures holds one entry and the method returns false.
        val failures = results.filter { it.isFailure }

        return (failures.isEmpty()).apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "deleteAllVideoFrames(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" }
            )
        }
    }
    // endregion

    // region [ OTEL data ]
    override fun createOtelDataFile(id: String): File {
        // Like createVideoFile(), it prepares the parent directory and returns the same path that
        // getOtelDataFile() resolves.
        return storagePaths.otelDataFile(id).ensureParentDir()
    }

    override fun getOtelDataFile(id: String): File {
        return storagePaths.otelDataFile(id)
    }
    // endregion

    // region [ Write frames ]
    override fun writeVideoFrame(
        sessionId: String,
        recordIndex: Int,
        frameIndex: Int,
        frame: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int
    ): Boolean {
        // Each frame has its own file, keyed by session, record and frame index, inside the
        // record's video image directory that deleteAllVideoFrames() later clears.
        val videoFrame = storagePaths.videoFrameFile(sessionId, recordIndex, frameIndex)

        return runCatching {
            // Preparing the directory happens inside runCatching, so a failure there also makes
            // the method return false instead of throwing.
            videoFrame.ensureParentDir()
            // use closes the stream even when compress throws, and flush runs before the close;
            // success only means no exception was raised.
            FileOutputStream(videoFrame).use { out ->
                frame.compress(format, quality, out)
                out.flush()
            }
        }.isSuccess.apply {
            // Logged at verbose level because it runs once per frame; the frame's width and height
            // are included to trace how large the captured bitmaps were.
            Logger.privateV(
                32768L,
                "Storage",
                {
                    "writeVideoFrame(): sessionId = $sessionId, recordIndex = $recordIndex, " +
                        "frameIndex = $frameIndex, success = $this, " +
                        "width: ${frame.width}, height: ${frame.height}"
                }
            )
        }
    }

    // endregion

    // region [ Getters/Setters ]
    override fun readInternalLog(): String? {
        // readText throws when the file is missing or unreadable, and getOrNull turns that into
        // null; the log line records only whether the text is blank, never its content.
        val logFile = storagePaths.internalLogFile()

        return runCatching {
            logFile.readText()
        }.getOrNull().apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "readInternalLog(): isNullOrBlank = ${this.isNullOrBlank()}" }
            )
        }
    }

    /**
     * With append true the text is added to the end of the existing log; with false the file is
     * replaced. In both cases the parent directory is prepared first.
     */
    override fun writeInternalLog(internalLog: String, append: Boolean): Boolean {
        val targetFile = storagePaths.internalLogFile()

        return runCatching {
            targetFile.ensureParentDir()
            if (append) {
                targetFile.appendText(internalLog)
            } else {
                targetFile.writeText(internalLog)
            }
        }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "writeInternalLog(): success = $this" }
            )
        }
    }

    /**
     * Removes the whole internal log directory, not just the log file, so a later write must
     * recreate it through ensureParentDir().
     */
    override fun deleteInternalLog(): Boolean {
        val logDir = storagePaths.internalLogDir()

        return runCatching {
            logDir.deleteRecursively()
        }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "deleteInternalLog(): success = $this" }
            )
        }
    }

    override fun isInternalLogFileAvailable(): Boolean {
        return runCatching {
            storagePaths.internalLogFile().exists()
        }.getOrDefault(false).apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "isInternalLogFileAvailable(): isAvailable = $this" }
            )
        }
    }

    /**
     * Reads the record's data file; it returns null when that file is missing or an exception
     * occurs.
     */
    override fun readRecord(sessionId: String, recordIndex: Int): String? {
        val recordFile = storagePaths.recordDataFile(sessionId, recordIndex)

        return runCatching {
            recordFile.readText()
        }.getOrNull().apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "readRecord(): sessionId = $sessionId, recordIndex = $recordIndex, isNullOrBlank = ${this.isNullOrBlank()}" }
            )
        }
    }

    /**
     * writeText replaces any earlier record JSON at the same session and record index.
     */
    override fun writeRecord(sessionId: String, recordIndex: Int, recordJson: String): Boolean {
        val targetFile = storagePaths.recordDataFile(sessionId, recordIndex)

        return runCatching {
            targetFile.ensureParentDir()
            targetFile.writeText(recordJson)
        }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "writeRecord(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" }
            )
        }
    }

    /**
     * Targets storagePaths.recordFile rather than recordDataFile and deletes it recursively, so
     * everything under that path goes, not just the JSON written by writeRecord().
     */
    override fun deleteRecord(sessionId: String, recordIndex: Int): Boolean {
        val recordFile = storagePaths.recordFile(sessionId, recordIndex)

        return runCatching {
            recordFile.deleteRecursively()
        }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "deleteRecord(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" }
            )
        }
    }

    /**
     * Always returns freshly read record indexes.
     */
    override fun getRecordIndexes(sessionId: String): List<Int> {
        // Every entry in the records directory must be named by an integer. One non-numeric name
        // makes toInt() throw, and getOrElse then returns an empty list for the whole session; for
        // example, entries "0", "1" and "tmp" give []. The order follows File.listFiles, which
        // does not guarantee sorting.
        val recordsDir = storagePaths.recordsDir(sessionId)

        return runCatching {
            recordsDir
                .listFiles()
                ?.map { it.name.toInt() }
                ?: emptyList()
        }.getOrElse { emptyList() }.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "getRecordIndexes(): recordIndexes = [${joinToString()}]" }
            )
        }
    }

    /**
     * Same pattern as isVideoFileAvailable(): a missing file and an exception both yield false.
     */
    override fun isWireframeFileAvailable(sessionId: String, recordIndex: Int): Boolean {
        val wireframeFile = storagePaths.wireframeFile(sessionId, recordIndex)

        return runCatching {
            wireframeFile.exists()
        }.getOrDefault(false).apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "isWireframeFileAvailable(): isAvailable = $this" }
            )
        }
    }

    /**
     * The parameter is named sessionName, but it is passed to the same path lookup that
     * writeWireframe() and isWireframeFileAvailable() call with a session id.
     */
    override fun getWireframeFile(sessionName: String, recordIndex: Int): File {
        return storagePaths.wireframeFile(sessionName, recordIndex)
    }

    /**
     * writeBytes overwrites any earlier wireframe for this record; an empty array leaves an empty
     * file.
     */
    override fun writeWireframe(sessionId: String, recordIndex: Int, wireframe: ByteArray): Boolean {
        val targetFile = storagePaths.wireframeFile(sessionId, recordIndex)

        return runCatching {
            targetFile.ensureParentDir()
            targetFile.writeBytes(wireframe)
        }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "writeWireframe(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" }
            )
        }
    }

    /**
     * Returns the metrics text written by writeMetrics(), or null when the file is missing or
     * cannot be read.
     */
    override fun readMetrics(sessionId: String, recordIndex: Int): String? {
        val metricsFile = storagePaths.metricsFile(sessionId, recordIndex)

        return runCatching {
            metricsFile.readText()
        }.getOrNull().apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "readMetrics(): sessionId = $sessionId, recordIndex = $recordIndex, isNullOrBlank = ${this.isNullOrBlank()}" }
            )
        }
    }

    /**
     * writeText replaces the previous metrics for this record rather than appending to them.
     */
    override fun writeMetrics(sessionId: String, recordIndex: Int, metrics: String): Boolean {
        val targetFile = storagePaths.metricsFile(sessionId, recordIndex)

        return runCatching {
            targetFile.ensureParentDir()
            targetFile.writeText(metrics)
        }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "writeMetrics(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" }
            )
        }
    }

    /**
     * Returns the stored video configuration text, or null when the file is missing or unreadable.
     */
    override fun readVideoConfig(sessionId: String, recordIndex: Int): String? {
        val videoConfigFile = storagePaths.videoConfigFile(sessionId, recordIndex)

        return runCatching {
            videoConfigFile.readText()
        }.getOrNull().apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "readVideoConfig(): sessionId = $sessionId, recordIndex = $recordIndex, isNullOrBlank = ${this.isNullOrBlank()}" }
            )
        }
    }

    /**
     * Replaces any earlier configuration text for this record.
     */
    override fun writeVideoConfig(sessionId: String, recordIndex: Int, videoConfiguration: String): Boolean {
        val targetFile = storagePaths.videoConfigFile(sessionId, recordIndex)

        return runCatching {
            targetFile.ensureParentDir()
            targetFile.writeText(videoConfiguration)
        }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "writeVideoConfig(): sessionId = $sessionId, recordIndex = $recordIndex, success = $this" }
            )
        }
    }

    /**
     * The returned value is true when neither the session directory nor its records directory
     * lists any entry, including when listFiles returns null because a directory is missing. It is
     * also true when an exception occurs, because getOrDefault(true) is used. A session directory
     * holding only a records subdirectory gives false, since the first listing is not empty.
     */
    override fun hasSessionData(sessionId: String): Boolean {
        val sessionDir = storagePaths.sessionDir(sessionId)
        val recordsDir = storagePaths.recordsDir(sessionId)

        return runCatching {
            // consider directory to be empty in case there's no directory and no files
            sessionDir.listFiles().isNullOrEmpty() && recordsDir.listFiles().isNullOrEmpty()
        }.getOrDefault(true).apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "hasSessionData(): sessionId = $sessionId, hasData = $this" }
            )
        }
    }

    /**
     * Returns only the path text of the storage directory; nothing is created or checked on disk.
     */
    override fun getConsistentDirPath(): String {
        return storagePaths.storageDir().path.apply {
            Logger.privateV(
                32768L,
                "Storage",
                { "consistentDirPath: $this" }
            )
        }
    }

    /**
     * Deletion runs on a background thread, so this method returns before the files are gone and
     * reports no result to the caller. The outcome is logged at warning level.
     */
    override fun deleteInconsistentPath(path: String) {
        val file = File(path)

        runOnBackgroundThread {
            val result = runCatching { file.deleteRecursively() }
            val isSuccess = result.isSuccess

            Logger.w(
                32768L,
                "Storage",
                { "deleteInconsistentPath(): path = $path, success = $isSuccess" }
            )
        }
    }

    /**
     * Session ids are the names of all entries in the sessions directory; a missing directory or
     * an exception gives an empty list.
     */
    override fun getSessionIds(): List<String> {
        return runCatching {
            storagePaths.sessionsDir().listFiles()?.map { it.name } ?: emptyList()
        }.getOrElse { emptyList() }.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "getSessionIds(): sessionIds = [${joinToString()}]" }
            )
        }
    }

    /**
     * Only the single oldest session is considered. If that session is excludeSessionId, nothing
     * is deleted and null is returned even when other sessions exist. Null is also returned when
     * deleteSession() fails, so a non-null result always names a session that was removed.
     */
    override fun deleteOldestSession(excludeSessionId: String): String? {
        val oldestSessionId = storagePaths.sessionsDir().oldestSession()?.name

        return oldestSessionId?.takeIf { oldestSessionId ->
            oldestSessionId != excludeSessionId && deleteSession(oldestSessionId)
        }.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "deleteOldestSession(): deletedSessionId = $this, successfulDelete = ${this != null}" }
            )
        }
    }

    /**
     * Deletes the session directory recursively; success only means no exception was thrown during
     * the deletion.
     */
    override fun deleteSession(sessionId: String): Boolean {
        val sessionDir = storagePaths.sessionDir(sessionId)

        return runCatching {
            sessionDir.deleteRecursively()
        }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "deleteSession(): sessionId = $sessionId, success = $this" }
            )
        }
    }

    /**
     * The cap is the smaller of usage.limit and usage.ratio times the current free space,
     * truncated to Long. Storage counts as full when the sessions directory reaches that cap, or
     * when free space is at or below usage.minFreeSpace. For example, with a ratio of 0.1 and
     * 2,000 MB free, the cap is min(limit, 200 MB).
     */
    override fun isSessionStorageFull(): Boolean {
        val usage = StorageUsage(storagePaths.sessionsDir(), megabytes(1000), megabytes(50))
        val sessionStorageSize = DirectorySize.compute(usage.dir)
        // getFreeSpace() is queried here and again on the next line, and each call logs, so the
        // two reads may see different free-space values.
        val usageLimit = min(usage.limit, (usage.ratio * getFreeSpace()).toLong())
        val result = sessionStorageSize >= usageLimit || getFreeSpace() <= usage.minFreeSpace

        Logger.privateV(
            32768L,
            "Storage",
            { "isSessionStorageFull: $result" }
        )

        return result
    }

    override fun isInternalLogStorageFull(): Boolean {
        // Uses the same formula as isSessionStorageFull(), but measures the internal log directory
        // against its own limits; the local name sessionStorageSize holds the log directory's
        // size.
        val usage = StorageUsage(storagePaths.internalLogDir(), megabytes(50), megabytes(50))
        val sessionStorageSize = DirectorySize.compute(usage.dir)
        val usageLimit = min(usage.limit, (usage.ratio * getFreeSpace()).toLong())
        val result = sessionStorageSize >= usageLimit || getFreeSpace() <= usage.minFreeSpace
        Logger.privateV(
            32768L,
            "Storage",
            { "isInternalLogStorageFull: $result" }
        )
        return result
    }

    /**
     * Each visitor id has its own identification file; the result is null when the file is missing
     * or unreadable, and only its blankness is logged.
     */
    override fun readIdentification(visitorId: String): String? {
        val userJson = storagePaths.identificationFile(visitorId)

        return runCatching { userJson.readText() }.getOrNull().apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "readIdentification(): visitorId = $visitorId, isNullOrBlank = ${this.isNullOrBlank()}" }
            )
        }
    }

    /**
     * The parent directory is prepared first, and writeText then replaces any earlier
     * identification for the same visitor.
     */
    override fun writeIdentification(visitorId: String, identification: String): Boolean {
        val userJson = storagePaths.identificationFile(visitorId)

        return runCatching {
            userJson.ensureParentDir()
            userJson.writeText(identification)
        }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "writeIdentification(): visitorId = $visitorId, success = $this" }
            )
        }
    }

    /**
     * Removes the visitor's whole identification directory recursively, not only the file written
     * by writeIdentification().
     */
    override fun deleteIdentification(visitorId: String): Boolean {
        val identificationDir = storagePaths.identificationDir(visitorId)

        return runCatching { identificationDir.deleteRecursively() }.isSuccess.apply {
            Logger.privateD(
                32768L,
                "Storage",
                { "deleteIdentification(): visitorId = $visitorId, success = $this" }
            )
        }
    }

    /**
     * The preference accessors from here down share one pattern: reads return the nullable value
     * from Preferences, and writes and removals call apply() on what put or remove returns.
     */
    override fun readApplicationStartTimestamp(): Long? {
        return preferences.getLong(APPLICATION_START_TIMESTAMP)
    }

    override fun writeApplicationStartTimestamp(value: Long) {
        preferences.putLong(APPLICATION_START_TIMESTAMP, value).apply()
    }

    override fun deleteApplicationStartTimestamp() {
        preferences.remove(APPLICATION_START_TIMESTAMP).apply()
    }

    override fun readJobIdTable(): String? {
        return preferences.getString(JOB_ID_TABLE)
    }

    override fun writeJobIdTable(value: String) {
        preferences.putString(JOB_ID_TABLE, value).apply()
    }

    /**
     * Holds the last number used with the job id table; it is stored separately from the table
     * string under its own key.
     */
    override fun readJobIdTableLastNumber(): Int? {
        return preferences.getInt(JOB_ID_TABLE_LAST_NUMBER)
    }

    override fun writeJobIdTableLastNumber(value: Int) {
        preferences.putInt(JOB_ID_TABLE_LAST_NUMBER, value).apply()
    }

    override fun readLastApplicationSettleTimestamp(): Long? {
        return preferences.getLong(LAST_APPLICATION_SETTLE_TIMESTAMP)
    }

    override fun writeLastApplicationSettleTimestamp(value: Long) {
        preferences.putLong(LAST_APPLICATION_SETTLE_TIMESTAMP, value).apply()
    }

    override fun deleteLastApplicationSettleTimestamp() {
        preferences.remove(LAST_APPLICATION_SETTLE_TIMESTAMP).apply()
    }

    override fun readLastVisitorId(): String? {
        return preferences.getString(LAST_VISITOR_ID)
    }

    override fun writeLastVisitorId(value: String) {
        preferences.putString(LAST_VISITOR_ID, value).apply()
    }

    override fun deleteLastVisitorId() {
        preferences.remove(LAST_VISITOR_ID).apply()
    }

    /**
     * toMap() copies the stored map, so the caller's map does not share an instance with the one
     * Preferences returned.
     */
    override fun readSessionToVisitorMap(): Map<String, String>? {
        return preferences.getStringMap(SESSION_TO_VISITOR_MAP)?.toMap()
    }

    /**
     * Writes the whole map under a single key, so a caller adding one entry must pass the full
     * map, and the new map replaces the old one.
     */
    override fun writeSessionToVisitorMap(value: Map<String, String>) {
        preferences.putStringMap(SESSION_TO_VISITOR_MAP, value).apply()
    }

    override fun readSdkSettingsSessionConfigurationStorage(): String? {
        return preferences.getString(SDK_SETTINGS_SESSION_CONFIGURATION_STORAGE)
    }

    override fun writeSdkSettingsSessionConfigurationStorage(value: String) {
        preferences.putString(SDK_SETTINGS_SESSION_CONFIGURATION_STORAGE, value).apply()
    }

    override fun readSdkSettingKey(): String? {
        return preferences.getString(SDK_SETTING_KEY)
    }

    override fun writeSdkSettingKey(value: String) {
        preferences.putString(SDK_SETTING_KEY, value).apply()
    }

    /**
     * The Boolean is nullable, so a missing value stays distinct from false, and callers can tell
     * a value never written from an explicit false.
     */
    override fun readServerAnalytics(): Boolean? {
        return preferences.getBoolean(SERVER_ANALYTICS)
    }

    override fun writeServerAnalytics(value: Boolean) {
        preferences.putBoolean(SERVER_ANALYTICS, value).apply()
    }

    override fun deleteServerAnalytics() {
        preferences.remove(SERVER_ANALYTICS).apply()
    }

    override fun readServerSessionTimeout(): Long? {
        return preferences.getLong(SERVER_SESSION_TIMEOUT)
    }

    override fun writeServerSessionTimeout(value: Long) {
        preferences.putLong(SERVER_SESSION_TIMEOUT, value).apply()
    }

    override fun deleteServerSessionTimeout() {
        preferences.remove(SERVER_SESSION_TIMEOUT).apply()
    }

    override fun readServerCheckTimeout(): Long? {
        return preferences.getLong(SERVER_CHECK_TIMEOUT)
    }

    override fun writeServerCheckTimeout(value: Long) {
        preferences.putLong(SERVER_CHECK_TIMEOUT, value).apply()
    }

    override fun deleteServerCheckTimeout() {
        preferences.remove(SERVER_CHECK_TIMEOUT).apply()
    }

    override fun readServerRecordNetwork(): Boolean? {
        return preferences.getBoolean(SERVER_RECORD_NETWORK)
    }

    override fun writeServerRecordNetwork(value: Boolean) {
        preferences.putBoolean(SERVER_RECORD_NETWORK, value).apply()
    }

    override fun deleteServerRecordNetwork() {
        preferences.remove(SERVER_RECORD_NETWORK).apply()
    }

    override fun readServerMobileData(): Boolean? {
        return preferences.getBoolean(SERVER_MOBILE_DATA)
    }

    override fun writeServerMobileData(value: Boolean) {
        preferences.putBoolean(SERVER_MOBILE_DATA, value).apply()
    }

    override fun deleteServerMobileData() {
        preferences.remove(SERVER_MOBILE_DATA).apply()
    }

    /**
     * Read and written under the "LAST_CHECK_BITRATE" key text, not "SERVER_BITRATE".
     */
    override fun readServerBitRate(): Int? {
        return preferences.getInt(SERVER_BITRATE)
    }

    override fun writeServerBitRate(value: Int) {
        preferences.putInt(SERVER_BITRATE, value).apply()
    }

    override fun deleteServerBitRate() {
        preferences.remove(SERVER_BITRATE).apply()
    }

    override fun readMaxVideoHeight(): Int? {
        return preferences.getInt(SERVER_MAX_VIDEO_HEIGHT)
    }

    override fun writeMaxVideoHeight(value: Int) {
        preferences.putInt(SERVER_MAX_VIDEO_HEIGHT, value).apply()
    }

    override fun deleteMaxVideoHeight() {
        preferences.remove(SERVER_MAX_VIDEO_HEIGHT).apply()
    }

    override fun readServerMaxRecordDuration(): Int? {
        return preferences.getInt(SERVER_MAX_RECORD_DURATION)
    }

    override fun writeServerMaxRecordDuration(value: Int) {
        preferences.putInt(SERVER_MAX_RECORD_DURATION, value).apply()
    }

    override fun deleteServerMaxRecordDuration() {
        preferences.remove(SERVER_MAX_RECORD_DURATION).apply()
    }

    override fun readServerMaxSessionDuration(): Int? {
        return preferences.getInt(SERVER_MAX_SESSION_DURATION)
    }

    override fun writeServerMaxSessionDuration(value: Int) {
        preferences.putInt(SERVER_MAX_SESSION_DURATION, value).apply()
    }

    override fun deleteServerMaxSessionDuration() {
        preferences.remove(SERVER_MAX_SESSION_DURATION).apply()
    }

    /**
     * Read and written under the "LAST_CHECK_FRAMERATE" key text, matching the constant's value
     * rather than its name.
     */
    override fun readServerFrameRate(): Int? {
        return preferences.getInt(SERVER_FRAMERATE)
    }

    override fun writeServerFrameRate(value: Int) {
        preferences.putInt(SERVER_FRAMERATE, value).apply()
    }

    override fun deleteServerFrameRate() {
        preferences.remove(SERVER_FRAMERATE).apply()
    }

    override fun readServerInternalRenderingMode(): String? {
        return preferences.getString(SERVER_INTERNAL_RENDERING_MODE)
    }

    override fun writeServerInternalRenderingMode(value: String) {
        preferences.putString(SERVER_INTERNAL_RENDERING_MODE, value).apply()
    }

    override fun deleteServerInternalRenderingMode() {
        preferences.remove(SERVER_INTERNAL_RENDERING_MODE).apply()
    }

    override fun readServerWriterHost(): String? {
        return preferences.getString(SERVER_WRITER_HOST)
    }

    override fun writeServerWriterHost(value: String) {
        preferences.putString(SERVER_WRITER_HOST, value).apply()
    }

    override fun deleteServerWriterHost() {
        preferences.remove(SERVER_WRITER_HOST).apply()
    }

    override fun readServerIsSensitive(): Boolean? {
        return preferences.getBoolean(SERVER_IS_SENSITIVE)
    }

    override fun writeServerIsSensitive(value: Boolean) {
        preferences.putBoolean(SERVER_IS_SENSITIVE, value).apply()
    }

    override fun deleteServerIsSensitive() {
        preferences.remove(SERVER_IS_SENSITIVE).apply()
    }

    override fun readServerIsAllowedRecording(): Boolean? {
        return preferences.getBoolean(SERVER_IS_ALLOWED_RECORDING)
    }

    override fun writeServerIsAllowedRecording(value: Boolean) {
        preferences.putBoolean(SERVER_IS_ALLOWED_RECORDING, value).apply()
    }

    override fun deleteServerIsAllowedRecording() {
        preferences.remove(SERVER_IS_ALLOWED_RECORDING).apply()
    }

    override fun readServerStoreGroup(): String? {
        return preferences.getString(SERVER_STORE_GROUP)
    }

    override fun writeServerStoreGroup(value: String) {
        preferences.putString(SERVER_STORE_GROUP, value).apply()
    }

    override fun deleteServerStoreGroup() {
        preferences.remove(SERVER_STORE_GROUP).apply()
    }

    override fun readApplicationDurationInBackground(): Long? {
        return preferences.getLong(APPLICATION_DURATION_IN_BACKGROUND)
    }

    override fun writeApplicationDurationInBackground(value: Long) {
        preferences.putLong(APPLICATION_DURATION_IN_BACKGROUND, value).apply()
    }

    override fun deleteApplicationDurationInBackground() {
        preferences.remove(APPLICATION_DURATION_IN_BACKGROUND).apply()
    }

    override fun readServerSessionUrlPattern(): String? {
        return preferences.getString(SERVER_SESSION_URL_PATTERN)
    }

    override fun writeServerSessionUrlPattern(value: String) {
        preferences.putString(SERVER_SESSION_URL_PATTERN, value).apply()
    }

    override fun deleteServerSessionUrlPattern() {
        preferences.remove(SERVER_SESSION_URL_PATTERN).apply()
    }

    override fun readServerVisitorUrlPattern(): String? {
        return preferences.getString(SERVER_VISITOR_URL_PATTERN)
    }

    override fun writeServerVisitorUrlPattern(value: String) {
        preferences.putString(SERVER_VISITOR_URL_PATTERN, value).apply()
    }

    override fun deleteServerVisitorUrlPattern() {
        preferences.remove(SERVER_VISITOR_URL_PATTERN).apply()
    }

    /**
     * Unlike most keys above, this one has only read and write accessors;
     * invalidateAllPreferences() is the only method here that removes it.
     */
    override fun readSdkVideoSize(): String? {
        return preferences.getString(SDK_VIDEO_SIZE)
    }

    override fun writeSdkVideoSize(value: String) {
        preferences.putString(SDK_VIDEO_SIZE, value).apply()
    }

    /**
     * Measured on the root directory from storagePaths; both capacity checks compare against this
     * value, and every call logs it at verbose level.
     */
    override fun getFreeSpace() = storagePaths.rootDir().availableSpace().apply {
        Logger.privateV(
            32768L,
            "Storage",
            { "freeSpace: $this" }
        )
    }

    /**
     * Holds a directory path as plain text; getConsistentDirPath() and deleteInconsistentPath()
     * also work with plain path strings.
     */
    override fun readLastStorageDirPath(): String? {
        return preferences.getString(LAST_STORAGE_DIR_PATH)
    }

    override fun writeLastStorageDirPath(value: String) {
        preferences.putString(LAST_STORAGE_DIR_PATH, value).apply()
    }

    override fun deleteLastStorageDirPath() {
        preferences.remove(LAST_STORAGE_DIR_PATH).apply()
    }

    /**
     * Clears every key in the Preferences store, including job ids, visitor data and server
     * settings; files under the session, log and identification directories are not touched.
     */
    override fun invalidateAllPreferences() {
        preferences.clear().apply()
    }

    // endregion
}
