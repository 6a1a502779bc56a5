/*
 * Connects the meal editor's calorie budget screen to its repository: fetching turns the response
 * into a UI model with budget entries sorted by meal type number, and saving passes the post body
 * straight through. Syncing calls MealTypeHelper on its type rather than through the repository.
 */
package com.obvivio.food_ui.meal_editor.domain.usecase

import com.obvivio.food_ui.meal_editor.presentation.view.CalorieBudgetEditorUiModel
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.data.model.CalorieBudgetEditorResponse
import com.obvivio.mealtype.data.model.PostCalorieBudgetItems
import io.reactivex.Completable
import io.reactivex.Single
import mealtype.editor.CalorieBudgetRepository

class CalorieBudgetEditorUseCase(private val repo: CalorieBudgetRepository) {

    /**
     * Copies each field as is, except calBudgetList, which is sorted ascending by mealTypeInt, so
     * entries numbered 3, 1, 2 come out as 1, 2, 3.
     */
    private fun convertToCalBudgetEditorUiModel(data: CalorieBudgetEditorResponse): CalorieBudgetEditorUiModel {
        return CalorieBudgetEditorUiModel(
            toolbarTitle = data.toolbarTitle,
            title = data.title,
            subtitle = data.subtitle,
            calBudgetList = data.calBudgetList.sortedBy { it.mealTypeInt },
            totalCalBudget = data.totalCalBudget,
            lockStateInfo = data.lockStateInfo,
            shouldEditBudgetByCal = data.shouldEditBudgetByCal,
            shouldShowLockState = data.shouldShowLockState
        )
    }

    // map maps each response to the UI model
    fun fetchCalBudgetEditorModels(): Single<CalorieBudgetEditorUiModel> =
        repo.fetchCalorieBudgets().map(::convertToCalBudgetEditorUiModel)

    fun saveCalorieBudgetChanges(postBody: PostCalorieBudgetItems): Completable {
        return repo.postSavedCalBudgetChanges(postBody)
    }

    fun syncMealPreferences() {
        MealTypeHelper.syncUserMealPreferences()
    }
}
