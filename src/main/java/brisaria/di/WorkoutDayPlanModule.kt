/*
 * Registers a Koin module that wires the workout day plan data layer. A database instance and an
 * authorized Retrofit service for WorkoutDayPlanApi are declared as singletons, and the repository
 * takes two Koin get() lookups plus two preference singletons.
 */
@file:JvmName("WorkoutDayPlanModule")

package brisaria.di

import org.koin.dsl.module as createModule
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanApi
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase
import com.obvivio.basic.brisaRia.data.repo.WorkoutDayDayPlanRepo
import com.obvivio.basic.persistence.ProfileExtrasPref
import app.workout.data.WorkoutDayRepository
import app.featureflags2.FeatureFlagPreferences

val module = createModule {
    single {
        WorkoutDayPlanDatabase.getInstance()
    }
    single { BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(WorkoutDayPlanApi::class.java) }
    // Consumers must ask for WorkoutDayRepository, because the concrete WorkoutDayDayPlanRepo is
    // bound only under that interface type.
    single<WorkoutDayRepository> {
        WorkoutDayDayPlanRepo(
            get(),
            get(),
            ProfileExtrasPref.getInstance(),
            FeatureFlagPreferences.getInstance()
        )
    }
}
