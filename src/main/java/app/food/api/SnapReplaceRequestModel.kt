/*
 * Gson request body naming a food id and meal type, with updates that each map old item and name
 * ids to new ones.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class SnapReplaceRequestModel(
    @SerializedName("food_id")
    val foodId: Long,
    @SerializedName("meal_type")
    val mealType: String?,
    @SerializedName("quantity")
    val quantity: Double? = null,
    @SerializedName("updates")
    val updates: List<Update>
) {
    /**
     * Each update has its own required quantity and measure. The top-level quantity is optional,
     * and Gson's default settings leave it out of the JSON when it is null.
     */
    data class Update(
        @SerializedName("old_food_item_id")
        val oldFoodItemId: Long,
        @SerializedName("old_food_item_name_id")
        val oldFoodItemNameId: Long,
        @SerializedName("food_item_id")
        val foodItemId: Long,
        @SerializedName("food_item_name_id")
        val foodItemNameId: Long,
        @SerializedName("quantity")
        val quantity: Double,
        @SerializedName("measure_id")
        val measureId: Long,
    )
}
