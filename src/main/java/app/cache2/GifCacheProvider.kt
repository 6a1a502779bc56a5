/*
 * Gives out a lazily created MemoryCache, built from the configured disk directory and size, and a
 * ResourceCache of byte-array/file pairs whose size comes from computeMaxSize. Both getters use
 * double-checked locking, each on its own lock, so the first call builds the cache and later calls
 * return that same instance. Only the log prefix differs from the file-cache provider.
 */
package app.cache2

import logging.Logger2
import cache.MemoryCache
import cache.ResourceCache
import java.io.File

class GifCacheProvider(
    private val config: MemoryConfig,
    private val logger: Logger2?
) : CacheProvider<ByteArray> {

    private val pairLock = Any()
    private val byteLock = Any()

    private var pairCache: ResourceCache<Pair<ByteArray, File>>? = null
    private var byteCache: MemoryCache? = null

    override val memoryCache: MemoryCache
        get() {
            // The outer null test avoids locking after creation, and the inner test ensures only
            // one MemoryCache is assigned when callers race.
            if (byteCache == null) {
                synchronized(byteLock) {
                    if (byteCache == null) {
                        byteCache =
                            MemoryCache(
                                config.diskDirectory,
                                config.maxDiskSizeKB.toInt(),
                                logger
                            )
                    }
                }
            }
            return byteCache!!
        }

    override val bitmapCache: ResourceCache<Pair<ByteArray, File>>
        get() {
            if (pairCache == null) {
                synchronized(pairLock) {
                    if (pairCache == null) {
                        pairCache =
                            ResourceCache(computeMaxSize())
                    }
                }
            }
            return pairCache!!
        }

    fun computeMaxSize(): Int {
        // The size is the maximum of optimistic and minInMemorySizeKB; with 1500 and 1000 it
        // returns 1500, and that value is logged.
        val selected = maxOf(config.optimistic, config.minInMemorySizeKB).toInt()
        logger?.log(
            " Gif cache:: max-mem/1024 = " + "${config.optimistic}, minCacheSize = ${config.minInMemorySizeKB}, selected = $selected"
        )
        return selected
    }

}
