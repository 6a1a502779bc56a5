/*
 * Gson-mapped food entry with nullable nutrients, a quantity range, an optional measure, a recipe
 * flag and a preference code.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class FoodItem3 {
    /**
     * Nutrient values stay null when their keys are absent, unlike MealItem's totals, which
     * default to 0.0.
     */
    @SerializedName("calories")
    var calories: Double? = null

    @SerializedName("carbs")
    var carbs: Double? = null

    @SerializedName("fats")
    var fats: Double? = null

    @SerializedName("fibre")
    var fibre: Double? = null

    /**
     * foodId stays 0 if the JSON has no food_id.
     */
    @SerializedName("food_id")
    var foodId: Long = 0

    /**
     * This field is lateinit, so reading foodName throws if food_name was missing.
     */
    @SerializedName("food_name")
    lateinit var foodName: String

    @SerializedName("protein")
    var protein: Double? = null

    @SerializedName("quantity")
    var quantity: QuantityRange? = null

    @SerializedName("measure_id")
    var measureId: Long? = null

    @SerializedName("measure_name")
    var measureName: String? = null

    @SerializedName("recipe")
    var recipe: Boolean = false

    @SerializedName("food_preference")
    var foodPreference: Int = 0
}
