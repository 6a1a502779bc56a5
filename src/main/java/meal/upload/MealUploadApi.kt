/*
 * Declares the suspending operations of a meal photo flow: a temp file, a detection page config
 * that may be null, log sending, and an upload carrying a timestamp, an optional location, OCR
 * text and meal type. It also declares two lookups by image id, one for segmentation and one for
 * recognition.
 */
package meal.upload

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.food.api.ImageSegmentationResponse
import app.food.api.DorvaTraTrackBody
import app.food.api.RecognizedFoodsResponse
import app.food.api.SnapHomeConfig
import app.food.api.SnapImageUploadResponse
import app.geo.LatLng as LatLng2
import java.io.File

interface MealUploadApi {

    suspend fun getTempFile(): File

    suspend fun fetchSession(): SnapHomeConfig.DetectionPageConfig?

    suspend fun sendLogs(body: DorvaTraTrackBody)

    suspend fun uploadMeal(
        file: File,
        timestamp: Long,
        latLng: LatLng2?,
        ocrText: String?,
        mealType: String?
    ): SnapImageUploadResponse

    suspend fun fetchImage(imageId: Long): ImageSegmentationResponse

    /**
     * Requests recognized foods for one region of the image, given as an integer offset and size.
     */
    suspend fun fetchImageChunk(
        imageId: Long,
        offset: IntOffset,
        size: IntSize
    ): RecognizedFoodsResponse
}
