package com.obvivio.mealtype.data.model

import ed.c

/**
 * Request body wrapping the selected meals under the "meal_preferences" key.
 */
data class UserSelectedMealsPostBody(
    @c("meal_preferences")
    val selectedMealsList: List<UserMealPreferences>,
)
