package food.ai

import com.google.gson.annotations.SerializedName as c

/**
 * Field names map to snake_case JSON keys through the c annotation.
 */
data class AIFoodDetailResult(
    @c("food_id")
    val foodId: Long,
    @c("food_name")
    val foodName: String,
    @c("food_name_id")
    val foodNameId: Long,
)
