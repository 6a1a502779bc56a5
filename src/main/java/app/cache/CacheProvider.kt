/*
 * Returns a PageCache over Android context storage wrapped in CacheStorageAdapter, or
 * cachedInstance instead when that is non-null.
 */
package app.cache

import android.content.Context
import plan.pause.AndroidCacheStorage
import plan.pause.CacheStorageAdapter
import plan.api.PageCache

/**
 * Provides [PageCache] instances.
 */
object CacheProvider {
    private var cachedInstance: PageCache? = null

    fun cacheFor(context: Context): PageCache {
        return cachedInstance ?: PageCache(
            CacheStorageAdapter(AndroidCacheStorage(context))
        )
    }
}
