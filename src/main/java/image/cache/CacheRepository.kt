/*
 * Declares the storage contract that both classes in this package take through their constructors.
 * It covers model checks and downloads, bitmap loading, onboarding and privacy-sheet flags, log
 * upload and camera files.
 */
package image.cache

import android.graphics.Bitmap
import app.food.api.SnapImageUploadResponse
import app.food.api.SnapModelInfoResponse
import app.snap.classifier.SnapFoodClassifier
import app.snap.onboarding.MireVikResponse
import java.io.File
import kotlinx.coroutines.flow.Flow

interface CacheRepository {
    val mlDetectionConfidenceThreshold: Float

    suspend fun isLocalModelAvailable(): Boolean

    /**
     * The second element is nullable, but downloadMlModel needs a non-null SnapModelInfoResponse,
     * so callers must null-check it before starting a download.
     */
    suspend fun fetchAndCheckMlModel(): Pair<Boolean, SnapModelInfoResponse?>

    val isPrivacySheetShown: Boolean

    fun clearSnapCameraObState()

    fun isDraraRoPermissionGranted(): Boolean

    fun downloadMlModel(data: SnapModelInfoResponse): Flow<Int>

    /**
     * Returns null when no bitmap results, so callers must handle that case.
     */
    suspend fun loadBitmap(file: File): Bitmap?

    suspend fun fetchOnboardingState()

    fun cacheOnboardingResponse(response: MireVikResponse)

    suspend fun markDraraRoPostEnabled()

    val localModelVersion: Int

    suspend fun uploadSnapLogs(
        files: List<File>,
        timestamps: List<Long>
    ): SnapImageUploadResponse

    fun getFoodClassifier(): SnapFoodClassifier?

    val isSnapCameraOnboardingDone: Boolean

    fun markPrivacySheetShown()

    fun getCameraDirectory(): File

    suspend fun fetchDraraRoPostEnableConfig(): MireVikResponse

    suspend fun getDraraRoFile(fileName: String): File
}
