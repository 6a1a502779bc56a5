/*
 * Gson-mapped budget for one meal, whose calories and percentage are nullable vars, so either may
 * be absent and both can be reassigned after parsing.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class CalorieBudgetItem(
    @SerializedName("display_name")
    val mealTypeDisplayName: String?,
    @SerializedName("meal_type")
    val mealType: String?,
    @SerializedName("meal_type_int")
    val mealTypeInt: Int,
    @SerializedName("calories")
    var calories: Int?,
    @SerializedName("calories_perc")
    var caloriesInPercent: Double?
)
