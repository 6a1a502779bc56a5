/*
 * Daily calorie total, kept as a String from the JSON, with its accompanying text.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class DailyCalorieBudget(
    @SerializedName("calories")
    val totalCal: String,
    @SerializedName("text")
    val text: String
)
