/*
 * A food entry of a diet plan, filled by Gson. The setters are private, so the values come from
 * deserialisation and are read-only to other code.
 */
package app.diet.plan

import com.obvivio.basic.norrelia.data.model.FoodTag
import com.google.gson.annotations.SerializedName

class DietPlanFood {

    @SerializedName("food_id")
    var foodId: Long = 0
        private set

    @SerializedName("recipe")
    var isRecipe: Boolean = false
        private set

    @SerializedName("food_name")
    lateinit var foodName: String
        private set

    @SerializedName("food_tags")
    var foodTags: List<FoodTag>? = null
        private set
}
