/*
 * Holds the calorie budget editor's JSON payload as Gson maps it: display texts, a per-meal list
 * of budget items, a daily total, optional lock details and two boolean switches.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

/**
 * JSON keys do not match property names one-to-one: "title" fills toolbarTitle, "header" fills
 * title and "subtext" fills subtitle.
 */
data class CalorieBudgetEditorResponse(
    @SerializedName("title")
    val toolbarTitle: String?,
    @SerializedName("header")
    val title: String,
    @SerializedName("subtext")
    val subtitle: String,
    @SerializedName("calorie_budgets_by_meal")
    val calBudgetList: List<CalorieBudgetItem>,
    @SerializedName("daily_calorie_budget")
    val totalCalBudget: DailyCalorieBudgetTotal,
    @SerializedName("lock_state_info")
    val lockStateInfo: LockStateInfo?,
    @SerializedName("edit_by_calories")
    val shouldEditBudgetByCal: Boolean,
    @SerializedName("should_show_lock_state")
    val shouldShowLockState: Boolean
)
