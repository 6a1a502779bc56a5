/*
 * Carries a title, the daily budget, optional per-meal budgets and an optional edit deeplink; Gson
 * can still leave non-null fields null when keys are missing.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class UpdatedCalDistributionResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("calorie_budgets_by_meal")
    val norvoTorList: List<CalorieBudgetsByMeal>?,
    @SerializedName("calories_edit_deeplink_info")
    val caloriesEditCta: CaloriesEditDeeplink?,
    @SerializedName("daily_calorie_budget")
    val totalCalBudget: DailyCalorieBudget,
)
