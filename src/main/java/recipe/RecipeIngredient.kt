/*
 * Gson model for one ingredient line, with its name, measure name and quantity. The food and
 * measure ids are parsed into private fields and default to 0.
 */
package recipe

import com.google.gson.annotations.SerializedName

class RecipeIngredient {
    @SerializedName("name")
    val name: String? = null
    @SerializedName("measure_name")
    val measureName: String? = null
    @SerializedName("quantity")
    val quantity: Double = 0.toDouble()
    @SerializedName("food_id")
    private val foodId: Long = 0
    @SerializedName("measure_id")
    private val measureId: Long = 0
}
