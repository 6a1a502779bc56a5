/*
 * After a 240 ms delay, this publishes the image id and first food's server log id of a processed
 * review as the edit target. On any failure it clears the target and reports the exception.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.food.api.FoodLogServerId
import app.food.api.ImageId
import app.review.edit.ReviewableLogs
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.delay

internal class OpenOnEditModeHandler(
    private val item: ReviewableLogs.ReviewItem,
    private val viewModel: SnapReviewViewModel,
) {
    suspend operator fun invoke() {
        try {
            delay(240)
            // An item that is not a ProcessedReview throws here and lands in the catch.
            val processed = item as ReviewableLogs.ProcessedReview
            val serverLogId =
                processed.foods.getOrNull(0)?.serverLogId?.let { FoodLogServerId(it) } ?: return
            viewModel.editFoodTargetState.value = Pair(ImageId(processed.imageId), serverLogId)
        } catch (exception: Exception) {
            viewModel.editFoodTargetState.value = null
            CrashReporter.logExceptionWithTag(exception, "snap_tag")
        }
    }
}
