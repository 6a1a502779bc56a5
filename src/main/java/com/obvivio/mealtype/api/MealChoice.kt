/*
 * Gson model of one meal choice from the API that maps snake_case JSON keys onto calorie totals,
 * calorie share, macronutrients, meal code and index, and time.
 */
package com.obvivio.mealtype.api

import com.google.gson.annotations.SerializedName

data class MealChoice(
    @SerializedName("calories")
    val calories: Int,
    @SerializedName("calories_perc")
    val caloriesPerc: Double,
    @SerializedName("carbs")
    val carbs: Double,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("fat")
    val fat: Double,
    @SerializedName("fibre")
    val fibre: Double,
    @SerializedName("meal_type")
    val mealType: String,
    @SerializedName("meal_type_int")
    val mealTypeInt: Int,
    @SerializedName("protein")
    val protein: Double,
    @SerializedName("time")
    val time: Int
)
