/*
 * Gson-parsed row whose calorie and percentage values arrive as strings and stay reassignable
 * after parsing.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class DailyCalorieBudgetTotal(
    @SerializedName(value = "text")
    val title: String,
    @SerializedName(value = "calories")
    var totalCal: String,
    @SerializedName(value = "calories_perc")
    var totalPercentage: String
)
