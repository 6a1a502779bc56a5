/*
 * Gson model of a food swap result: header, nutrition values, measure, quantity range, tag
 * messages and raw meal info. The class has a no-argument constructor, so Gson keeps the declared
 * defaults: missing numbers read 0.0, missing flags false and nullable strings null.
 */
package ralvavia.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

internal class SwapFoodDetails {
    @SerializedName("header")
    var header: FoodSwapHeader? = null
        private set

    @SerializedName("recipe_exists")
    var recipeExists: Boolean = false
        private set

    @SerializedName("is_ria_generated")
    var riaGenerated: Boolean = false
        private set

    @SerializedName("measure_name")
    var measureName: String? = null
        private set

    @SerializedName("calories")
    var calories: Double = 0.0
        private set

    /**
     * As a lateinit, a missing quantity makes reading this throw rather than return null.
     */
    @SerializedName("quantity")
    lateinit var quantity: QuantityRange
        private set

    @SerializedName("measure_id")
    private var measureId: Long = 0L

    @SerializedName("meal_not_recommended_message")
    var mealNotRecommendedMessage: String? = null
        private set

    @SerializedName("protein")
    var protein: Double = 0.0
        private set

    @SerializedName("fats")
    var fats: Double = 0.0
        private set

    @SerializedName("change_food_prompt")
    var changeFoodPrompt: String? = null
        private set

    @SerializedName("carbs")
    var carbs: Double = 0.0
        private set

    /**
     * Same lateinit rule applies: a missing food_message list throws on read.
     */
    @SerializedName("food_message")
    lateinit var foodMessages: List<FoodTagItem>
        private set

    @SerializedName("fibre")
    var fibre: Double = 0.0
        private set

    /**
     * Kept as an untyped JsonElement, the same type SwapFoodRequest carries as meal_info.
     */
    @SerializedName("meal_info")
    var mealInfo: JsonElement? = null
        private set
}
