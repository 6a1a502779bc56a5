package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * The meal budget list and edit link are nullable, so callers must handle their absence.
 */
data class UpdatedCalDistributionResponse(
    @c("title")
    val title: String,
    @c("calorie_budgets_by_meal")
    val norvoTorList: List<CalorieBudgetsByMeal>?,
    @c("calories_edit_deeplink_info")
    val caloriesEditCta: CaloriesEditDeeplink?,
    @c("daily_calorie_budget")
    val totalCalBudget: DailyCalorieBudget,
)
