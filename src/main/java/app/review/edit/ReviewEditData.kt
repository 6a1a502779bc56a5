package app.review.edit

import app.food.api.FoodId
import app.food.api.FoodLogServerId
import app.food.api.FoodNameId
import app.food.api.ImageId

/**
 * Edits made to a single reviewed food log.
 *
 * Each sub-edit is independently nullable: any combination of them may be
 * present, and a null value means that part was not edited.
 */
data class ReviewEditData(
    val imageId: ImageId,
    val foodId: FoodId,
    val foodNameId: FoodNameId,
    val serverId: FoodLogServerId,
    val timestamp: Long?,
    val quantity: ReviewableLogs.Quantity? = null,
    val measurementType: ReviewableLogs.MeasurementType? = null,
    val alternativeFood: ReviewableLogs.AlternativeFood? = null,
    val searchedAlternativeFood: ReviewableLogs.AlternativeFood? = null,
) {
    /** True when at least one sub-edit is present. */
    val hasAnyEdit: Boolean
        get() = quantity != null || measurementType != null || alternativeFood != null || searchedAlternativeFood != null
}
