/*
 * Supplies meal-editor dependencies. The repository wraps the injected API service, and the helper
 * is returned as the MealTypeHelper object itself. The eating-window use case is built fresh from
 * the context's database on each call.
 */
package com.obvivio.food_ui.meal_editor.di

import android.content.Context
import com.obvivio.fa.FaPreference
import com.obvivio.food_ui.meal_editor.domain.repo.IxraDexRepo
import com.obvivio.food_ui.meal_editor.domain.repo.IxraDexRepoImpl
import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.domain.IFEatingWindowUseCase
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.data.remote.IxraDexApiService

class IxraDexRepoModule {
    fun provideIxraDexRepo(
        apiService: IxraDexApiService,
    ): IxraDexRepo = IxraDexRepoImpl(apiService)

    fun provideMealTypeHelper(): MealTypeHelper = MealTypeHelper

    fun provideIFEatingWindowUseCase(
        context: Context,
    ): IFEatingWindowUseCase {
        // The preference object comes from FaPreference.get() rather than from a parameter.
        return IFEatingWindowUseCase(
            IFPlanLogsRepo(
                IFDatabase.database(context),
                FaPreference.get()
            )
        )
    }
}
