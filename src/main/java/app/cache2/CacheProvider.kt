/*
 * Contract for a provider that exposes a MemoryCache and a resource cache holding value-File
 * pairs.
 */
package app.cache2

import cachestore.MemoryCache
import cachestore.ResourceCache
import java.io.File

interface CacheProvider<T> {
    fun getMemoryCache(): MemoryCache
    fun getBitmapCache(): ResourceCache<Pair<T, File>>

}
