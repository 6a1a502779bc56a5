/*
 * Supplies a Bitmap cache provider that builds each of its two caches on first request and returns
 * that same instance on later calls. Each getter uses double-checked locking with its own lock
 * object, so the memory cache and the resource cache are created independently of each other. The
 * resource cache's size comes from computeCacheSize.
 */
package app.cache2

import android.graphics.Bitmap
import cachestore.MemoryCache
import cachestore.ResourceCache
import logging.Logger2
import java.io.File
import kotlin.math.max

class BitmapCacheProvider(private val config: MemoryConfig, private val logger: Logger2?) : CacheProvider<Bitmap> {
    private var cache: ResourceCache<Pair<Bitmap, File>>? = null
    private val cacheLock = Any()

    private var memoryCacheInstance: MemoryCache? = null
    private val memoryLock = Any()

    override fun getMemoryCache(): MemoryCache {
        if(memoryCacheInstance == null){
            synchronized(memoryLock){
                if(memoryCacheInstance == null){
                    // The MemoryCache is built from the disk directory and the disk size limit,
                    // with the Long limit narrowed to Int.
                    memoryCacheInstance = MemoryCache(config.diskDirectory, config.maxDiskSizeKB.toInt(), logger)
                }
            }
        }
        return memoryCacheInstance!!
    }

    override fun getBitmapCache(): ResourceCache<Pair<Bitmap, File>> {
        if(cache == null){
            synchronized(cacheLock){
                if(cache == null){
                    cache = ResourceCache<Pair<Bitmap, File>>(
                        computeCacheSize()
                    )
                }
            }
        }
        return cache!!
    }

    // Larger of the heap-based estimate and the configured minimum, in KB
    fun computeCacheSize(): Int {
        // Example: optimistic 16384 and minInMemorySizeKB 20480 selects 20480, while optimistic
        // 32768 would win.
        val minCacheSize = max(config.optimistic,config.minInMemorySizeKB)
        val size = minCacheSize.toInt()
        logger?.log("Image cache:: max-mem/1024 = ${config.optimistic}, minCacheSize = ${config.minInMemorySizeKB}, selected = $size")
        return size
    }

}
