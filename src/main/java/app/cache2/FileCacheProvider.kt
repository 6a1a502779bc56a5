/*
 * Lazily builds the two caches the CacheProvider contract asks for: a MemoryCache tied to the
 * configured disk directory and disk size limit, and a ResourceCache of byte-array/file pairs
 * sized by computeMaxSize. Each getter creates its cache on first access with double-checked
 * locking. Each cache has its own lock object, so creating one never waits on the other.
 */
package app.cache2

import logging.Logger2
import cache.MemoryCache
import cache.ResourceCache
import java.io.File

class FileCacheProvider(
    private val config: MemoryConfig,
    private val logger: Logger2?
) : CacheProvider<ByteArray> {

    private val pairLock = Any()
    private val byteLock = Any()

    private var pairCache: ResourceCache<Pair<ByteArray, File>>? = null
    private var byteCache: MemoryCache? = null

    override val memoryCache: MemoryCache
        get() {
            // The unlocked check lets later calls skip the lock; the second check inside stops two
            // threads that both saw null from each building a cache.
            if (byteCache == null) {
                synchronized(byteLock) {
                    if (byteCache == null) {
                        byteCache = MemoryCache(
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
        // The larger of the two config values wins, converted to Int; for example, optimistic 2048
        // and a minimum of 4096 select 4096.
        val selected = maxOf(config.optimistic, config.minInMemorySizeKB).toInt()
        logger?.log(
            " File cache:: max-mem/1024 = " +
                    "${config.optimistic}, minCacheSize = ${config.minInMemorySizeKB}, selected = $selected"
        )
        return selected
    }

}
