/*
 * Wires the diet plan data layer: provideApiService gets a DietPlanApi from ApiWrapperHolder with
 * a 180 timeout argument, and provideRepository assembles DietPlanRepositoryImpl.
 */
package app.di6

import app.config.ConfigPreferences
import app.dietplan.api.DietPlanApi
import app.featureflags2.FeatureFlagPreferences
import app.food.log.FoodLogStore
import app.lazy.Lazy2
import com.obvivio.base.utils.ApiWrapperHolder
import diet.plan.repository.DietRepository
import dietplan.repository.DietPlanRepositoryImpl

class RepositoryModule {

    fun provideApiService(): DietPlanApi {
        return ApiWrapperHolder.getServiceWithTimeout(
            DietPlanApi::class.java,
            180
        )
    }

    fun provideRepository(
        apiService: Lazy2<DietPlanApi>,
        faPreference: Lazy2<FeatureFlagPreferences>,
        delegate: Lazy2<FoodLogStore>,
        preference: Lazy2<ConfigPreferences>
    ): DietRepository {
        // Dependencies are passed on still wrapped in Lazy2, in this order, so this method
        // resolves none of them.
        return DietPlanRepositoryImpl(apiService, faPreference, delegate, preference)
    }
}
