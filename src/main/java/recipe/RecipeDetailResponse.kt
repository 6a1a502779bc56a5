/*
 * Gson envelope for a recipe detail call: the recipe itself, its similar recipes, and a limit on
 * how many of them to display.
 */
package recipe

import com.google.gson.annotations.SerializedName

class RecipeDetailResponse {
    @SerializedName("recipe")
    val recipe: RecipeDetail? = null
    @SerializedName("similar_recipes")
    val similarRecipes: List<SimilarRecipe>? = null
    @SerializedName("similar_display_limit")
    val similarDisplayLimit: Int = 0
    /**
     * Parsed into a private field, so it is not readable by callers.
     */
    @SerializedName("category_id")
    private val categoryId: Int = 0
}
