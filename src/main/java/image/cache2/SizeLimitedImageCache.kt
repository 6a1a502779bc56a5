/*
 * Declares a keyed image cache that reports a total size and can be trimmed by a size value.
 */
package image.cache2

import image.CachedImage

interface SizeLimitedImageCache {
    fun get(key: CacheKey): CacheValue?
    fun trim(size: Long)
    val size: Long

    fun remove(key: CacheKey): Boolean
    fun clear()

    fun put(key: CacheKey, image: CachedImage, extras: Map<String, Any?>, size: Long)
}
