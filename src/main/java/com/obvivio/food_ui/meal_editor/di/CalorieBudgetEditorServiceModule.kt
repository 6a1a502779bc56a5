/*
 * Creates the calorie-budget editor API service from the authorized Retrofit adapter that
 * BaseApiUtils returns.
 */
package com.obvivio.food_ui.meal_editor.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.mealtype.data.remote.CalorieBudgetEditorApiService

class CalorieBudgetEditorServiceModule {

    fun provideCalorieBudgetEditorService(): CalorieBudgetEditorApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CalorieBudgetEditorApiService::class.java)
    }
}
