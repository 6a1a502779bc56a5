/*
 * Declares a keyed cache of images, each stored with extras and a size.
 */
package image.cache2

import image.CachedImage

interface ImageCache {
    fun get2(key: CacheKey): CacheValue?
    fun remove(key: CacheKey): Boolean
    fun clear()

    fun put(key: CacheKey, image: CachedImage, extras: Map<String, Any?>, size: Long)
}
