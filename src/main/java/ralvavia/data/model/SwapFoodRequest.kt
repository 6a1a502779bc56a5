package ralvavia.data.model

import com.google.gson.JsonElement as k
import com.google.gson.annotations.SerializedName as c

/**
 * All fields are private vals, so callers cannot read a request back after building it.
 */
internal class SwapFoodRequest(
    @c("food_id_to_swap")
    private val foodId: Long,
    @c("user_meal_id")
    private val mealId: Long,
    @c("food_id_swapped_with")
    private val foodIdSwappedWith: Long,
    @c("meal_info")
    private val mealInfo: k
)
