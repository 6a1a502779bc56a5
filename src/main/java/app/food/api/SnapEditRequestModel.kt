/*
 * Gson body for one food entry that carries an optional meal type and an overall quantity that
 * stays null unless given. Per-item updates each set a quantity and a measure.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

/**
 * Request model for editing a snap (food item quantities)
 */
data class SnapEditRequestModel(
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
     * Unlike the top-level quantity, every field here is required, including the item quantity and
     * its measure id.
     */
    data class Update(
        @SerializedName("food_item_id")
        val foodItemId: Long,
        @SerializedName("food_item_name_id")
        val foodItemNameId: Long,
        @SerializedName("quantity")
        val quantity: Double,
        @SerializedName("measure_id")
        val measureId: Long
    )
}
