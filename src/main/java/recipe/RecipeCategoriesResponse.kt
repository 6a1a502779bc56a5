package recipe

/**
 * Top-level wrapper for the categories response; data is null when the key is missing.
 */
class RecipeCategoriesResponse {
    @ed.c("data")
    val data: List<RecipeSection>? = null
}
