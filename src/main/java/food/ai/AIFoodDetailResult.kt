package food.ai

import com.google.gson.annotations.SerializedName

/**
 * Field names map to snake_case JSON keys through the SerializedName annotation.
 */
data class AIFoodDetailResult(
    @SerializedName("food_id")
    val foodId: Long,
    @SerializedName("food_name")
    val foodName: String,
    @SerializedName("food_name_id")
    val foodNameId: Long,
)
