package app.diet.plan

import com.obvivio.basic.norrelia.data.model.FoodTag
import com.google.gson.annotations.SerializedName as c

/**
 * Fields are filled only by deserialization; the setters are private.
 */
class DietPlanFood {

    @c("food_id")
    var foodId: Long = 0
        private set

    @c("recipe")
    var isRecipe: Boolean = false
        private set

    /**
     * Reading before it is set throws UninitializedPropertyAccessException.
     */
    @c("food_name")
    lateinit var foodName: String
        private set

    @c("food_tags")
    var foodTags: List<FoodTag>? = null
        private set
}
