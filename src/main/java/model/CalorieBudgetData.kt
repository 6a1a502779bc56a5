package model

import com.obvivio.food_ui.meal_editor.presentation.view.CalorieBudgetEditorUiModel
import com.obvivio.mealtype.data.model.CalorieBudgetItem
import com.obvivio.mealtype.data.model.LockStateInfo

/**
 * The calorie budget editor's data as CalorieBudgetEditActivity binds it: the toolbar title, the
 * header and its subtext (HTML), the meals' budgets, whether the budget is edited in calories (else
 * in percent) and the lock state the server sets.
 */
class CalorieBudgetData(private val model: CalorieBudgetEditorUiModel) {

    fun title(): String? = model.toolbarTitle

    fun titleHtml(): String = model.title

    fun subtitleHtml(): String = model.subtitle

    fun mealItems(): List<CalorieBudgetItem> = model.calBudgetList

    fun isCalorieSwitchEnabled(): Boolean = model.shouldEditBudgetByCal

    fun hasCustomTarget(): Boolean = model.shouldShowLockState

    fun customTarget(): LockStateInfo? = model.lockStateInfo
}
