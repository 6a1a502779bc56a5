package image.cache

import android.graphics.Bitmap
import ak1.a_2
import app.food.api.SnapImageUploadResponse
import app.food.api.SnapModelInfoResponse
import app.snap.classifier.SnapFoodClassifier
import app.snap.onboarding.MireVikResponse
import java.io.File

/**
 * Storage, lookup and upload for snap images and model data; suspend members may block or do I/O
 * and must run from a coroutine.
 */
interface CacheRepository {
    /**
     * The Boolean is returned together with the model info, so callers get both from a single
     * call.
     */
    suspend fun loadModelInfo(): Pair<Boolean, SnapModelInfoResponse>
    suspend fun loadResponse(): MireVikResponse?
    fun saveResponse(response: MireVikResponse)
    fun isCacheValid(): Boolean
    fun isCacheEmpty(): Boolean
    fun flushCache()
    fun trimCache()
    suspend fun clearCache()
    suspend fun deleteCachedFiles()
    fun cacheVersion(): Int
    fun threshold(): Float
    fun cacheDir(): File
    suspend fun cacheFile(fileName: String): File
    suspend fun uploadImages(
        files: List<File>,
        timestamps: List<Long>
    ): SnapImageUploadResponse

    /**
     * Nullable: callers must handle a missing classifier.
     */
    fun classifier(): SnapFoodClassifier?
    fun hasCachedImage(): Boolean
    suspend fun decodeBitmap(file: File): Bitmap
    suspend fun isStale(): Boolean
    /**
     * Progress for downloading the given model data, reported as Int values.
     */
    fun downloadProgress(data: SnapModelInfoResponse): a_2<Int>
}
