package com.obvivio.food_ui.meal_editor.di

import com.obvivio.food_ui.meal_editor.domain.repo.CalorieBudgetEditorRepo
import com.obvivio.food_ui.meal_editor.domain.repo.CalorieBudgetEditorRepoImpl
import com.obvivio.mealtype.data.remote.CalorieBudgetEditorApiService

/**
 * Supplies the calorie budget editor repository, backed only by the given API service.
 */
class CalorieBudgetEditorRepoModule {

    fun provideCalorieBudgetEditorRepo(
        apiService: CalorieBudgetEditorApiService,
    ): CalorieBudgetEditorRepo = CalorieBudgetEditorRepoImpl(apiService)
}
