/*
 * Applies a newly chosen meal type to a processed review on the IO dispatcher and skips the work
 * when the type is unchanged. On any failure it reports the exception, queues an error toast and
 * clears the loading flag.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.review.edit.ReviewableLogs
import com.obvivio.base.utils.CrashReporter
import com.obvivio.mealtype.MealTypeInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MealTypeClickHandler(
    private val processed: ReviewableLogs.ProcessedReview,
    private val mealType: MealTypeInterface.MealType,
    private val viewModel: SnapReviewViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            if (processed.mealType != mealType) {
                withContext(Dispatchers.IO) {
                    updateMealType(viewModel, processed, mealType)
                }
            }
        } catch (exception: Exception) {
            CrashReporter.logExceptionWithTag(exception, "snap_tag")
            // The toast is launched in the given scope rather than awaited, so the loading flag is
            // cleared without waiting for the emit.
            scope.launch {
                MealTypeErrorToast(viewModel).invoke()
            }
            viewModel.loading.value = false
        }
    }
}
