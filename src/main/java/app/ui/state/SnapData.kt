/*
 * Immutable record of one food image with its id, meal type, URLs, log date and two flags.
 */
package app.ui.state

data class SnapData(
    val snapFoodName: String,
    val imageId: Long,
    val mealTypeChar: String,
    val trackedImageUrl: String,
    val trackedThumbImageUrl: String,
    val logDate: String,
    val isReviewed: Boolean,
    val isDraraRo: Boolean,
)
