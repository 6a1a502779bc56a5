package ralvavia.data.model

import com.google.gson.JsonElement as k
import com.google.gson.annotations.SerializedName as c

/**
 * quantity and foodMessages are lateinit, so reading either before it is assigned throws
 * UninitializedPropertyAccessException. The nutrient fields read 0.0 when never assigned.
 */
internal class SwapFoodDetails {
    @c("header")
    var header: FoodSwapHeader? = null
        private set

    @c("recipe_exists")
    var recipeExists: Boolean = false
        private set

    @c("is_ria_generated")
    var riaGenerated: Boolean = false
        private set

    @c("measure_name")
    var measureName: String? = null
        private set

    @c("calories")
    var calories: Double = 0.0
        private set

    @c("quantity")
    lateinit var quantity: QuantityRange
        private set

    @c("measure_id")
    private var measureId: Long = 0L

    @c("meal_not_recommended_message")
    var mealNotRecommendedMessage: String? = null
        private set

    @c("protein")
    var protein: Double = 0.0
        private set

    @c("fats")
    var fats: Double = 0.0
        private set

    @c("change_food_prompt")
    var changeFoodPrompt: String? = null
        private set

    @c("carbs")
    var carbs: Double = 0.0
        private set

    @c("food_message")
    lateinit var foodMessages: List<FoodTagItem>
        private set

    @c("fibre")
    var fibre: Double = 0.0
        private set

    @c("meal_info")
    var mealInfo: k? = null
        private set
}
