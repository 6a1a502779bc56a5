package app.food.api

/**
 * Sends free-text user suggestions to correct one food by id.
 */
data class QuickAIFixRequestModel(
    @ed.c("food_id") private val foodId: Long,
    @ed.c("user_suggestions") private val userSuggestions: String
)
