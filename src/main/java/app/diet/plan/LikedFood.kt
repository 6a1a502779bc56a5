/*
 * Gson model for one liked food: diet preference code, id, editable name and an optional tag list.
 */
package app.diet.plan

import com.obvivio.basic.norrelia.data.model.FoodTag
import com.google.gson.annotations.SerializedName

data class LikedFood(
    @SerializedName("diet_pref") val dietPref: Int,
    @SerializedName("food_id") val foodId: Long,
    @SerializedName("food_name") var foodName: String,
    @SerializedName("food_tags") val foodTags: List<FoodTag>?
)
