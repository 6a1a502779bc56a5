/*
 * Builds cache providers from three fixed presets that differ only in their in-memory minimum and
 * provider type. Each preset pairs that minimum with a heap-derived estimate and a 5 MB disk limit
 * in the caller's directory.
 */
package app.cache2

import android.graphics.Bitmap
import logging.Logger2
import java.io.File

class CacheFactory {

    companion object {

        fun createByteArrayCache(diskMemoryLocation: File, logger: Logger2?): CacheProvider<ByteArray> {
            // maxMemory returns bytes, so dividing by 32768 gives 1/32 of the heap in KB; for
            // example, a 256 MB heap gives 268435456 / 32768 = 8192 KB.
            val memoryConfig = MemoryConfig(
                minInMemorySizeKB = 1024 * 15, // 15MB
                optimistic = Runtime.getRuntime().maxMemory() / 32_768,
                diskDirectory = diskMemoryLocation,
                maxDiskSizeKB = 5 * 1024 // 5MB
            )

            return FileCacheProvider(memoryConfig, logger)
        }

        fun createSmallByteArrayCache(diskMemoryLocation: File, logger: Logger2?): CacheProvider<ByteArray> {
            val memoryConfig = MemoryConfig(
                minInMemorySizeKB = 5 * 1024, // 5MB
                optimistic = Runtime.getRuntime().maxMemory() / 32_768,
                diskDirectory = diskMemoryLocation,
                maxDiskSizeKB = 5 * 1024 // 5 MB
            )
            // This preset returns a GifCacheProvider rather than the FileCacheProvider used by the
            // larger ByteArray preset.
            return GifCacheProvider(memoryConfig, logger)
        }

        fun createBitmapCache(diskMemoryLocation: File, logger: Logger2?): CacheProvider<Bitmap> {
            val memoryConfig = MemoryConfig(
                minInMemorySizeKB = 20 * 1024, // 20MB
                optimistic = Runtime.getRuntime().maxMemory() / 32_768,
                diskDirectory = diskMemoryLocation,
                maxDiskSizeKB = 5 * 1024 // 5 MB
            )
            return BitmapCacheProvider(memoryConfig,logger)
        }
    }
}
