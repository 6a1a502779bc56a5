/*
 * Returns a local file path for a review image, downloading it into a cache file named by image id
 * on first use and reusing that file afterwards. clearCache deletes the same file. Both build the
 * name from the same pattern, so they must stay in step.
 */
package com.obvivio.snap.review.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.meal.sync.MealLogRepository
import app.food.api.ImageId

class ImageCacheUseCase(
    private val repository: MealLogRepository,
) {
    suspend operator fun invoke(imageId: Long, imageUrl: String): String {
        // For imageId 42 the name is "snap_log_image_id_42".
        val cacheFile = repository.getCacheFile("snap_log_image_id_$imageId")
        if (cacheFile.exists()) {
            return cacheFile.absolutePath
        }

        // The download runs on the IO dispatcher. A false result throws, so callers only ever get
        // a path back.
        val isSuccess = withContext(Dispatchers.IO) {
            repository.downloadImage(cacheFile, imageUrl)
        }
        if (!isSuccess) {
            throw NullPointerException("Unable to download image")
        }

        return cacheFile.absolutePath
    }

    /**
     * Drops the cached copy of a reviewed image, if one was downloaded.
     */
    suspend fun clearCache(imageId: ImageId) {
        withContext(Dispatchers.IO) {
            val cacheFile = repository.getCacheFile("snap_log_image_id_${imageId.id}")
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
        }
    }

    companion object {
        const val CACHE_LIMIT = 8
    }
}
