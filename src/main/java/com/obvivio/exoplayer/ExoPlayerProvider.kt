package com.obvivio.exoplayer

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import com.obvivio.base.BaseApplication
import java.io.File
import java.util.concurrent.Executors

/**
 * The app's one video cache and download set-up: a cache on disk that playback reads through and
 * downloads write into, the download manager over it and the tracker the screens listen to.
 */
@OptIn(markerClass = [UnstableApi::class])
object ExoPlayerProvider {

    private const val CACHE_DIR_NAME = "exoplayer_cache"

    private val context: Context
        get() = BaseApplication.getInstance().applicationContext

    private val databaseProvider by lazy { StandaloneDatabaseProvider(context) }

    private val simpleCache by lazy { SimpleCache(cacheDir(), NoOpCacheEvictor(), databaseProvider) }

    private val httpDataSourceFactory by lazy { DefaultHttpDataSource.Factory() }

    private val downloadManagerInstance by lazy {
        DownloadManager(
            context,
            databaseProvider,
            simpleCache,
            httpDataSourceFactory,
            Executors.newFixedThreadPool(3)
        )
    }

    private var tracker: DownloadTracker? = null

    @get:JvmName("instanceRef")
    val instance: ExoPlayerProvider
        get() = this

    @JvmStatic
    fun getInstance(): ExoPlayerProvider = this

    fun cacheDir(): File = File(context.filesDir, CACHE_DIR_NAME)

    fun getCacheDir(): File = cacheDir()

    fun cache(): SimpleCache = simpleCache

    fun getCache(): SimpleCache = simpleCache

    /** Reads through the cache, fetching and caching what is not there yet. */
    fun dataSourceFactory(): DataSource.Factory =
        CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context, httpDataSourceFactory))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    @JvmStatic
    fun getDataSourceFactory(): DataSource.Factory = dataSourceFactory()

    @get:JvmName("dataSourceFactoryValue")
    val dataSourceFactory: DataSource.Factory
        get() = dataSourceFactory()

    val mediaSourceFactory: DataSource.Factory
        get() = dataSourceFactory()

    fun getDownloadManager(): DownloadManager = downloadManagerInstance

    @JvmStatic
    fun getDownloadTracker(): DownloadTracker =
        tracker ?: synchronized(this) {
            tracker ?: DownloadTracker(context, downloadManagerInstance).also { tracker = it }
        }

    @get:JvmName("downloadTrackerValue")
    val downloadTracker: DownloadTracker
        get() = getDownloadTracker()

    /** Opens the download index, so downloads saved earlier are known before the first play. */
    fun initializeDatabase() {
        downloadManagerInstance.currentDownloads
    }

    /** True when every byte of [url] is in the cache. */
    @JvmStatic
    fun isCached(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val length = ContentMetadata.getContentLength(simpleCache.getContentMetadata(url))
        return length != C.LENGTH_UNSET.toLong() && simpleCache.isCached(url, 0, length)
    }

    @JvmStatic
    fun isDownloaded(uri: String?): Boolean = isCached(uri)

    @JvmStatic
    fun hasOfflineContent(url: String?): Boolean = isDownloaded(url)

    /** Drops the download tracker; the next use builds a new one. The cache stays open. */
    @JvmStatic
    fun release() {
        synchronized(this) {
            tracker?.release()
            tracker = null
        }
    }
}
