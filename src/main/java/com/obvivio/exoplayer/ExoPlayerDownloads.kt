/*
 * Keeps cache download and eviction counters in a private SharedPreferences file and publishes
 * them, with the cache size and free-space share, through UserRatingApi. Playback code feeds
 * addDownloadedBytes and incrementEvictionCount. reportCacheStats sends only when shouldLogNow
 * allows it, and it takes a snapshot of both counters first. After a successful publish it stores
 * the send time and subtracts the snapshot rather than zeroing, so counts added while the request
 * was in flight are kept. isLowDiskSpace and freeSpacePercent read the filesystem that holds the
 * player's cache directory.
 */
package com.obvivio.exoplayer

import userratingapi.PublishRequest
import com.obvivio.userrating.RatingAnswer
import userratingapi.UserRatingApi
import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import mediaplayer.CacheStats
import io.reactivex.schedulers.Schedulers

/**
 * Cache usage counters persisted in the "exo_analytics" preferences. They are reported at most
 * once per 24 hours; the reported amounts are subtracted after a successful report.
 */
object ExoPlayerDownloads {
    private const val KEY_DOWNLOADED = "downloaded"
    private const val KEY_EVICTION_COUNT = "eviction_count"
    private const val KEY_LAST_LOGGED_TIMESTAMP = "last_logged_timestamp"
    private const val KEY_CACHING_ANALYTICS_ENABLED = "caching_analytics_enabled"

    /**
     * Lazy, so the application context is needed only on first access and not when the object is
     * initialised.
     */
    private val preferencesLazy = lazy { createPreferences() }

    private val preferences: SharedPreferences
        get() = preferencesLazy.value

    private fun createPreferences(): SharedPreferences {
        return BaseApplication.AppComponentHolder.getContext()
            .getSharedPreferences("exo_analytics", Context.MODE_PRIVATE)
    }

    private val downloadedBytes: Long
        get() = preferences.getLong(KEY_DOWNLOADED, 0L)

    private val evictionCount: Long
        get() = preferences.getLong(KEY_EVICTION_COUNT, 0L)

    /**
     * Reads true when never set, so reporting is on by default; clearAll also brings it back to
     * true.
     */
    var isEnabled: Boolean
        get() = preferences.getBoolean(KEY_CACHING_ANALYTICS_ENABLED, true)
        set(enabled) {
            preferences.edit().putBoolean(KEY_CACHING_ANALYTICS_ENABLED, enabled).apply()
        }

    /**
     * Read-then-write on the stored total; apply updates the in-memory value at once, so the next
     * read sees the new total.
     */
    fun addDownloadedBytes(addedBytes: Long) {
        val totalDownloaded = downloadedBytes + addedBytes
        preferences.edit().putLong(KEY_DOWNLOADED, totalDownloaded).apply()
    }

    fun incrementEvictionCount() {
        val evictionCount = evictionCount + 1L
        preferences.edit().putLong(KEY_EVICTION_COUNT, evictionCount).apply()
    }

    /**
     * True when the cache filesystem has less than 500 × 1024 × 1024 = 524,288,000 bytes usable.
     * If usableSpace throws, freeSpace is used instead, and a SecurityException is logged and
     * reported as not low.
     */
    fun isLowDiskSpace(): Boolean {
        return try {
            val dir = ExoPlayerProvider.instance.cacheDir()
            val free = try {
                dir.usableSpace
            } catch (t: Exception) {
                dir.freeSpace
            }
            free < 500 * 1024 * 1024L
        } catch (ex: SecurityException) {
            ErrorLogger.logException(
                IllegalStateException("cache detail unavailable", ex)
            )
            false
        }
    }

    // Logging stats

    @JvmStatic
    fun reportCacheStats() {
        // Skips when reporting is disabled or when less than 24 hours have passed since the last
        // successful report.
        if (!shouldLogNow()) {
            return
        }

        try {
            val exoPlayerProvider = ExoPlayerProvider.instance
            val cache = exoPlayerProvider.cache()
            val cacheSpace = cache.cacheSpace
            // These locals shadow the properties and are the snapshot that onComplete subtracts
            // later.
            val evictionCount = evictionCount
            val downloadedBytes = downloadedBytes
            val freeSpacePercent = freeSpacePercent
            val cacheStats = listOf(CacheStats(cacheSpace, evictionCount, freeSpacePercent, downloadedBytes))

            val ratingAnswer = listOf(RatingAnswer(cacheStats, "WorkoutVideoAnalytics"))
            val publishRequest = PublishRequest(ratingAnswer, BaseUtils.getDeviceId())
            val call = UserRatingApi.publishRatings(publishRequest)

            // Both subscription and completion run on the computation scheduler, so the
            // preferences update in onComplete happens off the calling thread.
            call.subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
                .subscribe(object : CompletableCallback() {
                    override fun onComplete() {
                        super.onComplete()
                        val timestamp = System.currentTimeMillis()
                        // Subtracts the snapshot from the value stored now. If 3 evictions were
                        // sent and 2 more were recorded meanwhile, the stored 5 becomes 2; the
                        // timestamp is written in the same edit.
                        putLastLoggedTimestamp(timestamp)
                            .putLong(KEY_EVICTION_COUNT, preferences.getLong(KEY_EVICTION_COUNT, 0L) - evictionCount)
                            .putLong(KEY_DOWNLOADED, preferences.getLong(KEY_DOWNLOADED, 0L) - downloadedBytes)
                            .apply()
                    }

                    // The timestamp is left unchanged here, so the next reportCacheStats call
                    // tries again.
                    override fun onError(e: Throwable) {
                        ErrorLogger.logException(
                            Exception("error in logging cache data", e)
                        )
                    }
                })
        } catch (exception: Exception) {
            ErrorLogger.logException(exception)
        }
    }

    private fun shouldLogNow(currentTimestamp: Long = System.currentTimeMillis()): Boolean {
        if (!isEnabled) {
            return false
        }

        val lastLogged = preferences.getLong(KEY_LAST_LOGGED_TIMESTAMP, 0L)
        // A missing timestamp (0) means never reported, so the first check always passes;
        // otherwise 24 × 3600 × 1000 = 86,400,000 ms must have elapsed.
        return lastLogged == 0L || currentTimestamp - lastLogged >= 24 * 3600 * 1000L
    }

    private fun putLastLoggedTimestamp(timestamp: Long): SharedPreferences.Editor {
        return preferences.edit().putLong(KEY_LAST_LOGGED_TIMESTAMP, timestamp)
    }

    /**
     * Percentage of the cache filesystem still usable: 16 GB usable of 64 GB total gives 25.0. A
     * zero total gives 0.0 instead of dividing by zero.
     */
    val freeSpacePercent: Double
        get() {
            val exoPlayerProvider = ExoPlayerProvider.instance
            val cacheDir = exoPlayerProvider.cacheDir()
            var free: Long
            free = try {
                cacheDir.usableSpace
            } catch (t: Exception) {
                cacheDir.freeSpace
            }

            val total = cacheDir.totalSpace
            return if (total > 0L) (free.toDouble() * 100.0) / total else 0.0
        }

    @JvmStatic
    fun clearAll() {
        preferences.edit().clear().apply()
    }
}
