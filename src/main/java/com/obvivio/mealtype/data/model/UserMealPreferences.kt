/*
 * Holds one meal's name, type, type int and time under the same keys as MealTypeOption, but
 * immutable and without subtext or canEdit.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class UserMealPreferences(
    @SerializedName("display_name")
    val mealTypeDisplayName: String,
    @SerializedName("meal_type")
    val mealTypeChar: String,
    @SerializedName("meal_type_int")
    val mealTypeIntId: Int,
    @SerializedName("time")
    val timeInMin: Int,
)
