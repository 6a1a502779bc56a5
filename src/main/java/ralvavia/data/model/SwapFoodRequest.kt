/*
 * Gson request body naming the food to replace, its user meal, the replacement food id and meal
 * info as raw JSON.
 */
package ralvavia.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

internal class SwapFoodRequest(
    @SerializedName("food_id_to_swap")
    private val foodId: Long,
    @SerializedName("user_meal_id")
    private val mealId: Long,
    @SerializedName("food_id_swapped_with")
    private val foodIdSwappedWith: Long,
    @SerializedName("meal_info")
    private val mealInfo: JsonElement
)
