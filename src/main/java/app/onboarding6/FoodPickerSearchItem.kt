/*
 * Immutable food search hit holding a name, name id and food id, compared by value as a data
 * class.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

data class FoodPickerSearchItem(
    @SerializedName("food_name") val foodName: String,
    @SerializedName("food_name_id") val foodNameId: Long,
    @SerializedName("food_id") val foodId: Long
)
