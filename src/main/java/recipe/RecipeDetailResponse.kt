package recipe

/**
 * Detail payload plus similar recipes; similarDisplayLimit is 0 when absent.
 */
class RecipeDetailResponse {
    @ed.c("recipe")
    val recipe: RecipeDetail? = null
    @ed.c("similar_recipes")
    val similarRecipes: List<SimilarRecipe>? = null
    @ed.c("similar_display_limit")
    val similarDisplayLimit: Int = 0
    @ed.c("category_id")
    private val categoryId: Int = 0
}
