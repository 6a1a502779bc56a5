/*
 * Wraps a list of UserMealPreferences under the JSON key meal_preferences.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class UserSelectedMealsPostBody(
    @SerializedName("meal_preferences")
    val selectedMealsList: List<UserMealPreferences>,
)
