package com.obvivio.mealtype.api

import com.google.gson.annotations.SerializedName as c
import java.util.Date

/**
 * Meal choices for one date; isCreditBack defaults to false when no value is given.
 */
data class UserMealPreference(
    @c("date")
    val date: Date,
    @c("meal_choices")
    val mealChoices: List<MealChoice>,
    @c("is_calorie_credit_back")
    val isCreditBack: Boolean = false
)
