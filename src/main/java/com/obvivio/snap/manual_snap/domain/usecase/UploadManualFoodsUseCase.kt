package com.obvivio.snap.manual_snap.domain.usecase

import com.obvivio.base.utils.logExceptionWithTag
import com.obvivio.snap.review.domain.model.ReviewOnboardingData
import app.food.api.DorvaTraTrackBody
import app.sysaria.DorvaTraSelectedFood
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import meal.upload.MealUploadApi

/**
 * Domain use case: Uploads manually-selected foods with coordinates and publishes upload state.
 */
class UploadManualFoodsUseCase(
    private val repository: MealUploadApi
) {
    /**
     * Starts at None so a new collector sees no stale Success or Error before any upload runs.
     */
    private val _state = MutableStateFlow<UploadState>(UploadState.None)
    val state: StateFlow<UploadState> = _state.asStateFlow()

    suspend fun publishSuccess(uuid: String) {
        // Marks success without sending anything, so obData is always null here.
        _state.emit(UploadState.Success(uuid, null))
    }

    suspend fun publishSuccessWithData(uuid: String, obData: ReviewOnboardingData?) {
        _state.emit(UploadState.Success(uuid, obData))
    }

    /**
     * With auto-log on, the server logs the detected foods itself when the image is uploaded and
     * returns the key of that log: nothing is sent from here, and the flow goes on to the review
     * of that log. Without a key there is nothing to review, so the flow ends in Error.
     */
    suspend fun autoLogFoods(autoLogId: String?) {
        if (autoLogId.isNullOrEmpty()) {
            _state.emit(UploadState.Error)
        } else {
            _state.emit(UploadState.Success(autoLogId, null))
        }
    }

    /**
     * Upload selected foods for a given [imageId].
     * Emits [UploadState] transitions to [state] for UI observation.
     */
    suspend fun uploadFoods(
        imageId: Long,
        uuid: String,
        data: List<DorvaTraSelectedFood>,
        obData: ReviewOnboardingData?,
        mealTypeChar: String?,
        allowEditSelections: (Boolean) -> Unit,
    ) {
        // Runs the mapping, the network call and all emits on the IO dispatcher; the caller only
        // suspends.
        withContext(Dispatchers.IO) {
            try {
                // Selections are locked before Loading is emitted and unlocked on both success and
                // failure, so the UI is never left stuck.
                allowEditSelections(false)
                _state.emit(UploadState.Loading)

                val request = DorvaTraTrackBody(
                    imageId = imageId,
                    selectedFoods = data.map {
                        DorvaTraTrackBody.SelectedFood(
                            foodName = it.foodName,
                            foodId = it.foodId,
                            xCoordinate = it.offset.x,
                            yCoordinate = it.offset.y,
                            width = it.size.width,
                            height = it.size.height,
                            categoryName = it.categoryName ?: "unknown",
                            tapXCoordinate = it.tapOffset?.x,
                            tapYCoordinate = it.tapOffset?.y,
                        )
                    },
                    mealType = mealTypeChar,
                )

                // Success is emitted only after sendLogs returns; any exception skips it and lands
                // in the catch.
                repository.sendLogs(request)
                _state.emit(UploadState.Success(uuid, obData))
                allowEditSelections(true)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                e.logExceptionWithTag("snap_tag")
                _state.emit(UploadState.Error)
                allowEditSelections(true)
            }
        }
    }
}
