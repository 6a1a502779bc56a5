/*
 * Gson body that names a food entry and lists the item and name id pairs sent under updates.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class SnapDeleteRequestModel(
    @SerializedName("food_id")
    val foodId: Long,
    @SerializedName("updates")
    val updates: List<Update>,
) {
    data class Update(
        @SerializedName("food_item_id")
        val foodItemId: Long,
        @SerializedName("food_item_name_id")
        val foodItemNameId: Long
    )
}
