/*
 * Gson-mapped payload for one image: per-food-log edits to food, quantity and measure, plus
 * optional image-level changes.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class MarkReviewedImageDonePostBody(
    @SerializedName("image_id") private val imageId: Long,
    @SerializedName("updates") private val updates: List<UpdatedFoodData>,
    @SerializedName("image_updates") private val imageUpdates: ImageUpdates?
) {
    data class UpdatedFoodData(
        @SerializedName("food_log_id") private val foodLogId: Long,
        @SerializedName("updated_food_id") private val updatedFoodId: Long,
        @SerializedName("updated_quantity") private val updatedQuantity: Double,
        @SerializedName("updated_measure_name") private val updatedMeasureName: String
    )

    /**
     * Nullable in the parent, so a request may edit foods without touching the meal type.
     */
    data class ImageUpdates(
        @SerializedName("meal_type") private val mealType: String
    )
}
