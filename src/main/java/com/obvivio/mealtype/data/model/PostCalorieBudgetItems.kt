/*
 * Wraps a list of CalorieBudgetItem under the JSON key calorie_budgets_by_meal.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class PostCalorieBudgetItems(
    @SerializedName("calorie_budgets_by_meal")
    val calBudgetList: List<CalorieBudgetItem>,
)
