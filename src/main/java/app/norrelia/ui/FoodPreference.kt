package app.norrelia.ui

import com.google.gson.annotations.SerializedName

/**
 * A food the user marked liked or disliked, identified by its id and name.
 */
data class FoodPreference(
    @SerializedName("food_id") val foodId: Long,
    @SerializedName("food_name") val foodName: String,
)
