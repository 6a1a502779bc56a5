/*
 * Gson-mapped payload pairing an image id and optional meal type with the foods the user picked,
 * each with a bounding box.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class DorvaTraTrackBody(
    @SerializedName("image_id") private val imageId: Long,
    @SerializedName("user_selections") private val selectedFoods: List<SelectedFood>,
    @SerializedName("meal_type") private val mealType: String?
) {
    /**
     * One picked food. A null foodId or tap point is left out of the JSON under Gson's default
     * settings, and private vals are still written because Gson reads fields by reflection.
     */
    data class SelectedFood(
        @SerializedName("food_id") private val foodId: String?,
        @SerializedName("food_name") private val foodName: String,
        @SerializedName("x_coordinate") private val xCoordinate: Int,
        @SerializedName("y_coordinate") private val yCoordinate: Int,
        @SerializedName("width") private val width: Int,
        @SerializedName("height") private val height: Int,
        @SerializedName("category_name") private val categoryName: String,
        @SerializedName("tap_x_coordinate") private val tapXCoordinate: Int?,
        @SerializedName("tap_y_coordinate") private val tapYCoordinate: Int?
    )
}
