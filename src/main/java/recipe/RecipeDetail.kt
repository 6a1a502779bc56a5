package recipe

/**
 * Full recipe as returned by the detail endpoint; numeric fields default to 0 when absent from the
 * JSON.
 */
class RecipeDetail {
    @ed.c("name")
    val name: String? = null
    @ed.c("comment")
    private val comment: String? = null
    @ed.c("ingredients")
    val ingredients: List<RecipeIngredient>? = null
    @ed.c("procedure")
    val procedure: List<String>? = null
    /**
     * Number of servings the recipe yields; 0 means the field was absent.
     */
    @ed.c("serves")
    val serves: Int = 0
    @ed.c("default_quantity")
    val defaultQuantity: Double = 0.toDouble()
    @ed.c("preparation_time")
    val preparationTime: Int = 0
    @ed.c("calories")
    val calories: Double = 0.toDouble()
    @ed.c("carbs")
    val carbs: Double = 0.toDouble()
    @ed.c("fibre")
    val fibre: Double = 0.toDouble()
    @ed.c("fats")
    val fats: Double = 0.toDouble()
    @ed.c("protein")
    val protein: Double = 0.toDouble()
    @ed.c("recipe_link")
    private val recipeLink: String? = null
    @ed.c("video_link")
    val videoLink: String? = null
    /**
     * Kept as a string here, while SimilarRecipe and RecipeSearchResponse carry food IDs as Long.
     */
    @ed.c("food_id")
    val foodId: String? = null
}
