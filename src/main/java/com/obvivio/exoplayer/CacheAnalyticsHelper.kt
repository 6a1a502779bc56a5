/*
 * Keeps cache counters (evictions and downloaded amount) and a last-upload timestamp in a private
 * SharedPreferences file, and uploads them together with cache size and free-space percentage at
 * most once per day. Callers add to the counters through recordEviction and addDownloaded.
 * logAnalytics snapshots the counters, sends them on the IO scheduler, and on success subtracts
 * only the sent amounts and stamps the time. A stored flag, enabled by default, stops uploads
 * entirely. The disk-space helpers read the file system and are annotated for worker threads.
 */
package com.obvivio.exoplayer

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.WorkerThread

import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.usersync.UserSyncApi

import schedulers.IoScheduler

import sync.FaDataGroup
import sync.SyncFaDataRequest

import analytics.CacheAnalyticsData

object CacheAnalyticsHelper {

    private const val PREFS_NAME = "exo_analytics"
    /**
     * Lazy, so the preferences file is opened on first use rather than when the object is
     * initialised.
     */
    private val preference: SharedPreferences by lazy {
        BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    private const val KEY_EVICTION_COUNT = "eviction_count"
    private const val KEY_DOWNLOADED = "downloaded"
    private const val KEY_LAST_LOGGED = "last_logged_timestamp"
    private const val KEY_CACHING_ENABLED = "caching_analytics_enabled"
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    private const val ONE_DAY = 24 * 60 * 60 * 1000L
    private const val MIN_FREE_SPACE_THRESHOLD = 500 * 1024 * 1024L // 500 MB

    private fun getPreferences(): SharedPreferences {
        return preference
    }

    @JvmStatic
    fun logAnalytics() {
        if (!shouldLog(System.currentTimeMillis())) {
            return
        }
        try {
            // These values are a snapshot; the success callback subtracts exactly these numbers
            // later, not whatever is stored at that time.
            val cache = ExoDownloadManager.getInstance().getCacheSpace()
            val eviction = getEvictionCount()
            val downloaded = getDownloaded()
            val usablePercent = getUsableSpacePercent()
            val data = CacheAnalyticsData(
                cacheSize = cache,
                cacheLeftPercentage = usablePercent,
                evictionCount = eviction,
                downloaded = downloaded
            )
            val faDataGroup = FaDataGroup(listOf(data), "WorkoutVideoAnalytics")
            val syncFaDataRequest = SyncFaDataRequest(listOf(faDataGroup), BaseUtils.getDeviceId())
            val knnService = UserSyncApi.uploadSyncData(syncFaDataRequest)
            knnService
                .subscribeOn(IoScheduler.get())
                .observeOn(IoScheduler.get())
                .subscribe(object : CompletableCallback() {
                    override fun onComplete() {
                        super.onComplete()
                        // deduct the uploaded counts only if successful
                        timestampEditor(System.currentTimeMillis())
                            .putLong(KEY_EVICTION_COUNT, getEvictionCount() - eviction)
                            .putLong(KEY_DOWNLOADED, getDownloaded() - downloaded)
                            .apply()
                    }

                    override fun onError(e: Throwable) {
                        // The timestamp is not written here, so shouldLog stays true and the next
                        // call tries again; the counters keep accumulating.
                        ErrorLogger.logError(Exception("error in logging cache data", e))

                    }
                })
        } catch (e: Exception) {
            // Synchronous failures, including an exception from getUsableSpacePercent, are logged
            // and swallowed without touching the timestamp.
            ErrorLogger.logError(e)
        }
    }

    private fun timestampEditor(time: Long): SharedPreferences.Editor {
        return getPreferences().edit().putLong(KEY_LAST_LOGGED, time)
    }

    private fun shouldLog(timeNow: Long): Boolean {
        if (!isCachingEnabled()) {
            return false
        }
        val lastLogDate = getPreferences().getLong(KEY_LAST_LOGGED, 0)
        // A stored 0 means never uploaded. Otherwise, a last upload at T followed by a call at T +
        // 23 hours returns false, and a call at T + 24 hours returns true.
        return lastLogDate == 0L || (timeNow - lastLogDate) >= ONE_DAY

    }

    @WorkerThread
    fun isLowDiskSpace(): Boolean {
        val cacheDir = try {
            ExoDownloadManager.getCacheDirectory()
        } catch (se: SecurityException) {
            ErrorLogger.logError(IllegalStateException("cache detail unavailable", se))
            // If the directory cannot be obtained, the method reports that space is not low.
            return false
        }
        // usableSpace failing for any reason falls back to freeSpace; only a SecurityException
        // from that fallback aborts with false.
        val freeSpace = try {
            cacheDir.usableSpace
        } catch (e: Exception) {
            try {
                cacheDir.freeSpace
            } catch (se: SecurityException) {
                ErrorLogger.logError(IllegalStateException("cache detail unavailable", se))
                return false
            }
        }
        // 500 × 1024 × 1024 = 524,288,000 bytes.
        return freeSpace < MIN_FREE_SPACE_THRESHOLD
    }

    /**
     * Returns the percentage of space available for downloading in the cache directory.
     */
    @WorkerThread
    fun getUsableSpacePercent(): Double {
        // Unlike isLowDiskSpace, failures here are not caught and propagate to the caller.
        val cacheDir = ExoDownloadManager.getCacheDirectory()
        val usableSpace = try {
            cacheDir.usableSpace
        } catch (e: Exception) {
            cacheDir.freeSpace
        }
        val totalSpace = cacheDir.totalSpace

        // For example, 20 GB usable of 64 GB total gives 31.25. A total of zero returns 0.0
        // instead of dividing by zero.
        return if (totalSpace > 0) {
            (usableSpace * 100.0) / totalSpace
        } else {
            0.0
        }
    }

    fun addDownloaded(downloaded: Long) {
        val count = getDownloaded()
        getPreferences().edit().putLong(KEY_DOWNLOADED, count + downloaded).apply()
    }

    fun recordEviction() {
        val count = getEvictionCount()
        getPreferences().edit().putLong(KEY_EVICTION_COUNT, count + 1).apply()
    }

    fun setCachingEnabled(enabled: Boolean) {
        getPreferences().edit().putBoolean(KEY_CACHING_ENABLED, enabled).apply()
    }

    fun isCachingEnabled(): Boolean {
        // Defaults to true, so analytics run until setCachingEnabled(false) is stored.
        return getPreferences().getBoolean(KEY_CACHING_ENABLED, true)
    }

    @JvmStatic
    fun clearPreferences() {
        // This also removes the timestamp and the enabled flag, so afterwards uploads are enabled
        // and the next logAnalytics call is due immediately.
        getPreferences().edit().clear().apply()
    }

    private fun getDownloaded(): Long {
        return getPreferences().getLong(KEY_DOWNLOADED, 0)
    }

    private fun getEvictionCount(): Long {
        return getPreferences().getLong(KEY_EVICTION_COUNT, 0)
    }
}
