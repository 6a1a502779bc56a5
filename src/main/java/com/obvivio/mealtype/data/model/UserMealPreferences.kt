package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * One selected meal entry; the JSON keys match those of MealTypeOption.
 */
data class UserMealPreferences(
    @c("display_name")
    val mealTypeDisplayName: String,
    @c("meal_type")
    val mealTypeChar: String,
    @c("meal_type_int")
    val mealTypeIntId: Int,
    @c("time")
    val timeInMin: Int,
)
