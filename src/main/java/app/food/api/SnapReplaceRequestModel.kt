package app.food.api

import com.google.gson.annotations.SerializedName as c

/**
 * Each Update names the old item and the new item by both item id and name id; quantity here may
 * be null and is then left out of the change.
 */
data class SnapReplaceRequestModel(
    @c("food_id")
    val foodId: Long,
    @c("meal_type")
    val mealType: String?,
    @c("quantity")
    val quantity: Double? = null,
    @c("updates")
    val updates: List<Update>
) {
    /**
     * Each Update swaps one old item for one new item with its own quantity and measure.
     */
    data class Update(
        @c("old_food_item_id")
        val oldFoodItemId: Long,
        @c("old_food_item_name_id")
        val oldFoodItemNameId: Long,
        @c("food_item_id")
        val foodItemId: Long,
        @c("food_item_name_id")
        val foodItemNameId: Long,
        @c("quantity")
        val quantity: Double,
        @c("measure_id")
        val measureId: Long,
    )
}
