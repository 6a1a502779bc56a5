package app.diet.plan

import com.obvivio.basic.norrelia.data.model.FoodTag
import com.google.gson.annotations.SerializedName as c

/**
 * foodName is var, so it can be replaced after parsing; foodTags may be null.
 */
data class LikedFood(
    @c("diet_pref") val dietPref: Int,
    @c("food_id") val foodId: Long,
    @c("food_name") var foodName: String,
    @c("food_tags") val foodTags: List<FoodTag>?
)
