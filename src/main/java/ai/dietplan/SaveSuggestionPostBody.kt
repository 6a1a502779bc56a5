package ai.dietplan

import com.google.gson.annotations.SerializedName as c

/**
 * requestId and mealType should match the MealSuggestionData the chosen option came from.
 */
data class SaveSuggestionPostBody(
    @c("request_id")
    val requestId: String,

    @c("date")
    val date: String,

    @c("meal_type")
    val mealType: Int,

    @c("selected_option_id")
    val selectedOptionId: String,

)
