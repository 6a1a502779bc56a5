/*
 * Builds the food-log use cases by hand. provideFoodLogUtils and provideFoodLogUseCase pull
 * objects from Koin, and the companion helpers read each Lazy at once, so those Koin definitions
 * must already be registered when these methods run. All other inputs arrive as parameters.
 */
package com.obvivio.food_ui.food_logs.di

import android.content.Context
import app.featureflags2.FeatureFlagPreferences as FaPreference
import com.obvivio.base.utils.PlanBudgetProvider as FoodLogManager
import app.placeholder.FoodLogUtils2 as FoodLogUtils
import com.obvivio.food_ui.FoodUiAppContext
import com.obvivio.food_ui.food_logs.domain.FoodLogUseCase
import com.obvivio.food_ui.food_logs.domain.SnapHookUseCase
import fasting.FastingPreferences as IFLocalDataSource
import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.domain.IFDashboardUseCase
import app.insights.data.InsightsPreferences as RiaInsightPreference
import app.snap.data.SnapPreferences as SnapPreference
import org.koin.java.KoinJavaComponent

class FoodLogsDiModule {

    /**
     * Each call builds a new dashboard use case, plan-logs repo and fasting data source over the
     * given context. Only the use case's own context comes from FoodUiAppContext.
     */
    fun provideFoodLogUseCase(
        context: Context,
        foodLogUtils: FoodLogUtils,
        riaInsightPreference: RiaInsightPreference,
        snapPreference: SnapPreference,
        faPreference: FaPreference
    ): FoodLogUseCase {
        return FoodLogUseCase(
            FoodUiAppContext.get(),
            foodLogUtils,
            unwrapLazyFoodLogManager(KoinJavaComponent.inject<FoodLogManager>(FoodLogManager::class.java)),
            IFDashboardUseCase(
                IFPlanLogsRepo(IFDatabase.database(context), faPreference),
                IFLocalDataSource(context)
            ),
            riaInsightPreference,
            snapPreference,
            faPreference
        )
    }

    /**
     * Resolved from Koin rather than constructed, so callers get whatever instance Koin's
     * definition yields.
     */
    fun provideFoodLogUtils(): FoodLogUtils {
        return unwrapLazyFoodLogUtils(KoinJavaComponent.inject<FoodLogUtils>(FoodLogUtils::class.java))
    }

    fun provideSnapHookUseCase(
        foodLogUtils: FoodLogUtils,
        snapPreference: SnapPreference,
        faPreference: FaPreference
    ): SnapHookUseCase {
        // The constructor takes faPreference before snapPreference, the reverse of this method's
        // parameter order.
        return SnapHookUseCase(foodLogUtils, faPreference, snapPreference)
    }

    companion object {
        private fun unwrapLazyFoodLogManager(lazy: Lazy<FoodLogManager>): FoodLogManager {
            return lazy.value
        }

        private fun unwrapLazyFoodLogUtils(lazy: Lazy<FoodLogUtils>): FoodLogUtils {
            return lazy.value
        }
    }
}
