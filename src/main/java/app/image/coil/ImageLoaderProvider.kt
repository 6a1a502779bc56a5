/*
 * Lazily builds one Coil ImageLoader and hands the same instance back on later calls, taking the
 * lock only while none is cached yet; the factory that built it is kept as well and reused.
 */
package app.image.coil

import android.content.Context

import app.image.loader.ImageLoaderFactory

import coil3.ImageLoader
import coil3.SingletonImageLoader

/**
 * Provider for ImageLoader instances that manages caching.
 */
object ImageLoaderProvider {
    private var cachedFactory: SingletonImageLoader.Factory? = null
    @Volatile
    private var cachedImageLoader: ImageLoader? = null

    fun getImageLoader(context: Context): ImageLoader {
        return cachedImageLoader ?: createImageLoader(context)
    }

    @Synchronized
    private fun createImageLoader(context: Context): ImageLoader {
        // Another thread may have built the loader while this one waited for the lock, so the
        // cache is checked again here.
        cachedImageLoader?.let { return it }
        val factory = cachedFactory ?: createFactory()
        val aLoader = factory.newImageLoader(context)
        cachedImageLoader = aLoader
        return aLoader
    }

    private fun createFactory(): SingletonImageLoader.Factory {
        val newFactory = ImageLoaderFactory()
        cachedFactory = newFactory
        return newFactory
    }
}
