package recipe

/**
 * Search hit; non-null fields, so the JSON is expected to supply all three.
 */
data class RecipeSearchResponse(
        @ed.c("food_name") val foodName: String,
        @ed.c("food_name_id") val foodNameId: Long,
        @ed.c("food_id") val foodId: Long
)
