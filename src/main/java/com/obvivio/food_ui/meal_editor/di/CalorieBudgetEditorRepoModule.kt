/*
 * Supplies the calorie-budget editor repository by wrapping the given API service in the imported
 * implementation. Each call creates a new instance.
 */
package com.obvivio.food_ui.meal_editor.di

import mealtype.editor.CalorieBudgetRepository as CalorieBudgetEditorRepo
import mealtype.editor.CalorieBudgetRepositoryImpl as CalorieBudgetEditorRepoImpl
import com.obvivio.mealtype.data.remote.CalorieBudgetEditorApiService

class CalorieBudgetEditorRepoModule {

    fun provideCalorieBudgetEditorRepo(
        apiService: CalorieBudgetEditorApiService,
    ): CalorieBudgetEditorRepo = CalorieBudgetEditorRepoImpl(apiService)
}
