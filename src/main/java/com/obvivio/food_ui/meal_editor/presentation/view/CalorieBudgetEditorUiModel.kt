package com.obvivio.food_ui.meal_editor.presentation.view

import com.obvivio.mealtype.data.model.CalorieBudgetItem
import com.obvivio.mealtype.data.model.DailyCalorieBudgetTotal
import com.obvivio.mealtype.data.model.LockStateInfo

/**
 * What the calorie budget editor shows, taken from the server's calorie budget answer: its titles,
 * the budget of each meal (sorted by meal type), the daily total, the lock state and whether the
 * budget is edited in calories (else in percent).
 */
data class CalorieBudgetEditorUiModel(
    val toolbarTitle: String?,
    val title: String,
    val subtitle: String,
    val calBudgetList: List<CalorieBudgetItem>,
    val totalCalBudget: DailyCalorieBudgetTotal,
    val lockStateInfo: LockStateInfo?,
    val shouldEditBudgetByCal: Boolean,
    val shouldShowLockState: Boolean
)
