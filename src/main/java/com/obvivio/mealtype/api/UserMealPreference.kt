/*
 * One day's meal choices as Gson parses them; isCreditBack is read from is_calorie_credit_back.
 */
package com.obvivio.mealtype.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UserMealPreference(
    @SerializedName("date")
    val date: Date,
    @SerializedName("meal_choices")
    val mealChoices: List<MealChoice>,
    @SerializedName("is_calorie_credit_back")
    val isCreditBack: Boolean = false
)
