/*
 * Holds the state of one snapped meal image and turns server recognition results into UI states.
 * uploadImage, or setImageInfo, records the file, size and server image id. searchWithFullImage
 * and searchWithBounds need that id, and the full search also needs a non-zero size, before they
 * ask the repository for the foods found in a region. Non-empty responses are reduced on a
 * background dispatcher to capitalized categories and to foods de-duplicated by id.
 * putBitmapIntoFile writes a JPEG to a repository temp file, ready for upload.
 */
package com.obvivio.snap.manual_snap.domain.usecase

import android.graphics.Bitmap
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringUtils
import app.geo.LatLng
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.food.api.DorvaTraImageUploadedData
import app.food.api.RecognizedFoodsResponse
import app.food.api.SnapCategoryInfo
import meal.upload.MealUploadApi
import app.snap.state.DorvaTraUiState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class SearchFoodsUseCase(
    private val repository: MealUploadApi,
) {
    var imageFile: File? = null
        private set
    /**
     * -1 means no image id has been recorded yet, and both searches return Error while it holds.
     */
    var imageId: Long = -1L
        private set

    var imageSize: IntSize = IntSize.Zero
        private set

    /**
     * Set from the upload response's uuid; nothing in this class reads it back.
     */
    var imageKey: String = ""
        private set

    /**
     * Capitalizes the category names and keeps only the first food for each food id.
     */
    private suspend fun parseResponseToUiModel(data: RecognizedFoodsResponse): DorvaTraUiState.Success {
        return withContext(Dispatchers.Default) {
            val categories = data.categoryInfo.map {
                SnapCategoryInfo(
                    categoryName = StringUtils.wordCapitalize(it.categoryName, ' ')!!,
                    categoryId = it.categoryId
                )
            }

            val seenFoodIds = HashSet<String>()
            // HashSet.add returns false for an id already seen, so only the first food per id
            // survives, in the original order; for example, ids A, B, A become A, B.
            val distinctFoods = data.recognizedFoods.filter {
                seenFoodIds.add(it.foodId)
            }

            DorvaTraUiState.Success(
                categories = categories,
                foods = distinctFoods
            )
        }
    }

    /**
     * Lets a caller set the image state without uploading; imageKey keeps whatever value it had.
     */
    fun setImageInfo(file: File, imageId: Long, size: IntSize) {
        this.imageFile = file
        this.imageSize = size
        this.imageId = imageId
    }

    @Throws(FileNotFoundException::class)
    suspend fun putBitmapIntoFile(bitmap: Bitmap, timestamp: Long): File {
        val outputFile = repository.getTempFile()

        // use closes the stream even if compress throws; 50 is the JPEG quality on the 0 to 100
        // scale.
        BufferedOutputStream(FileOutputStream(outputFile)).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out)
        }

        // Copies the capture time onto the file's modification time, and the log line reads it
        // back.
        outputFile.setLastModified(timestamp)
        AppLogger.d("snap_tag", "After setLastModified ${outputFile.lastModified()}")

        return outputFile
    }

    suspend fun searchWithBounds(offset: IntOffset, size: IntSize): DorvaTraUiState {
        // Only the id is checked here; the offset and size are passed through as given.
        if (this.imageId == -1L) {
            ErrorLogger.logNonFatal(
                "SearchFoodsUseCase searchWithBounding values not proper",
                "snap_tag"
            )
            return DorvaTraUiState.Error
        }
        AppLogger.d(
            "snap_tag",
            "Manual Snap Bounds [offset:$offset | size:$size]"
        )
        return try {
            val response = repository.fetchImageChunk(this.imageId, offset, size)
            if (response.recognizedFoods.isEmpty()) DorvaTraUiState.Empty else parseResponseToUiModel(response)
        } catch (e: Exception) {
            // A cancellation is reported as Empty here rather than rethrown, while any other
            // exception is logged and gives Error.
            if (e !is CancellationException) {
                ErrorLogger.logExceptionWithTag(e, "snap_tag")
                DorvaTraUiState.Error
            } else {
                DorvaTraUiState.Empty
            }
        }
    }

    /**
     * Searches the whole uploaded image, from offset zero up to the stored image size.
     */
    suspend fun searchWithFullImage(): DorvaTraUiState {
        if (this.imageId == -1L || this.imageSize == IntSize.Zero) {
            ErrorLogger.logNonFatal(
                "SearchFoodsUseCase searchWithFullImage values not proper",
                "snap_tag"
            )
            return DorvaTraUiState.Error
        }

        return try {
            val response =
                repository.fetchImageChunk(this.imageId, IntOffset.Zero, this.imageSize)
            if (response.recognizedFoods.isEmpty()) DorvaTraUiState.Empty else parseResponseToUiModel(response)
        } catch (e: Exception) {
            // Rethrowing lets coroutine cancellation reach the caller instead of becoming an Error
            // state.
            if (e is CancellationException) throw e
            ErrorLogger.logExceptionWithTag(e, "snap_tag")
            DorvaTraUiState.Error
        }
    }

    suspend fun uploadImage(
        file: File,
        timestamp: Long?,
        size: IntSize,
        latLng: LatLng?,
        ocrText: String?,
        mealType: String?
    ): UiState<DorvaTraImageUploadedData> {
        // File and size are stored before the request, so they remain even if the upload fails,
        // while imageId keeps its previous value.
        this.imageFile = file
        this.imageSize = size

        return try {
            // A null timestamp falls back to the current time from DateUtils' calendar, in epoch
            // milliseconds.
            val timeToUse = timestamp ?: DateUtils.getCalendar().time.time
            val response = repository.uploadMeal(file, timeToUse, latLng, ocrText, mealType)
            // Only the first returned id is used; a null or empty list throws, and the catch turns
            // that into UiState.Error.
            response.imageIds?.getOrNull(0)?.let {
                this.imageId = it
                this.imageKey = response.uuid
                UiState.Success(
                    DorvaTraImageUploadedData(
                        uuid = response.uuid,
                        imageId = imageId,
                        isFoodDetected = response.isFoodDetected,
                        isFoodProcessed = response.isFoodProcessed,
                        isAutoLogEnabled = response.isAutoLogEnabled,
                        autoLogId = response.autoLogId
                    )
                )
            } ?: throw IllegalStateException("No image id found")
        } catch (e: Exception) {
            ErrorLogger.logExceptionWithTag(e, "snap_tag")
            UiState.Error(exception = e)
        }
    }
}
