package app.food.api

/**
 * Both meal type values are nullable strings and stay null when missing from the payload.
 */
data class SnapMealTypeResponse(
    @ed.c("meal_type")
    val mealTypeChar: String? = null,
    @ed.c("meal_type_in_user_tz")
    val mealTypeCharInUserTz: String? = null
)
