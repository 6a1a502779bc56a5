package recipe

/**
 * Brief reference to a related recipe, listed in the detail response.
 */
class SimilarRecipe {
    @ed.c("food_name")
    val foodName: String? = null
    @ed.c("food_id")
    val foodId: Long = 0
}
