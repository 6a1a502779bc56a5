package app.food.api

/**
 * Marks a reviewed image done; each update targets one food log by id.
 */
data class MarkReviewedImageDonePostBody(
    @ed.c("image_id") private val imageId: Long,
    @ed.c("updates") private val updates: List<UpdatedFoodData>,
    @ed.c("image_updates") private val imageUpdates: ImageUpdates?
) {
    data class UpdatedFoodData(
        @ed.c("food_log_id") private val foodLogId: Long,
        @ed.c("updated_food_id") private val updatedFoodId: Long,
        @ed.c("updated_quantity") private val updatedQuantity: Double,
        @ed.c("updated_measure_name") private val updatedMeasureName: String
    )

    /**
     * Optional; null leaves the meal type unchanged in the body.
     */
    data class ImageUpdates(
        @ed.c("meal_type") private val mealType: String
    )
}
