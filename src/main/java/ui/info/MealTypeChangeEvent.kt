/*
 * Either no meal type change, or a change carrying the processed review.
 */
package ui.info

import app.review.edit.ReviewableLogs

sealed interface MealTypeChangeEvent {
    data object None : MealTypeChangeEvent
    data class MealTypeChange(val review: ReviewableLogs.ProcessedReview) : MealTypeChangeEvent
}
