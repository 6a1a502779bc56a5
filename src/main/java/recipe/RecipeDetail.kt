/*
 * Gson model for one recipe: its name, ingredient list, ordered procedure steps, servings,
 * nutrition figures and links. Missing numeric keys read as 0, and missing object keys read as
 * null.
 */
package recipe

import com.google.gson.annotations.SerializedName

class RecipeDetail {
    /**
     * The recipe's id, for its detail link; null when the food has no recipe.
     */
    @SerializedName("recipe_id")
    val recipeId: String? = null
    @SerializedName("name")
    val name: String? = null
    /**
     * Parsed from JSON but private, so only this class can read it.
     */
    @SerializedName("comment")
    private val comment: String? = null
    @SerializedName("ingredients")
    val ingredients: List<RecipeIngredient>? = null
    @SerializedName("procedure")
    val procedure: List<String>? = null
    /**
     * This field and the numeric fields below keep 0 when the JSON omits them.
     */
    @SerializedName("serves")
    val serves: Int = 0
    @SerializedName("default_quantity")
    val defaultQuantity: Double = 0.toDouble()
    @SerializedName("preparation_time")
    val preparationTime: Int = 0
    @SerializedName("calories")
    val calories: Double = 0.toDouble()
    @SerializedName("carbs")
    val carbs: Double = 0.toDouble()
    @SerializedName("fibre")
    val fibre: Double = 0.toDouble()
    @SerializedName("fats")
    val fats: Double = 0.toDouble()
    @SerializedName("protein")
    val protein: Double = 0.toDouble()
    /**
     * Private like comment, so it is not reachable from outside this class.
     */
    @SerializedName("recipe_link")
    private val recipeLink: String? = null
    @SerializedName("video_link")
    val videoLink: String? = null
    @SerializedName("food_id")
    val foodId: String? = null
}
