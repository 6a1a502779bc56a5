/*
 * Registers Koin singletons for the workout day plan feature: a database, a Retrofit API built
 * from the authorized V2 adapter, and a repository combining both. The module stays private and is
 * reachable only through the getter below.
 */
package com.obvivio.basic.brisaRia

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanApi
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase
import com.obvivio.basic.brisaRia.data.repo.WorkoutDayDayPlanRepo
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.premium_onboarding.PremiumPreference
import ft.WorkoutDayPlanRepo
import org.koin.core.module.Module
import org.koin.dsl.module

private val workoutDayPlanKoinModule: Module = module {
    single<WorkoutDayPlanDatabase> { WorkoutDayPlanDatabase.getInstance() }

    single<WorkoutDayPlanApi> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(WorkoutDayPlanApi::class.java)
    }

    // The database and API are resolved from this module with get(). The two preferences come from
    // their own getInstance() calls rather than from Koin.
    single<WorkoutDayPlanRepo> {
        WorkoutDayDayPlanRepo(
            workoutDayPlanDB = get<WorkoutDayPlanDatabase>(),
            workoutDayPlanApi = get<WorkoutDayPlanApi>(),
            profileExtrasPref = ProfileExtrasPref.getInstance(),
            premiumPreference = PremiumPreference.getInstance()
        )
    }
}

val getWorkoutDayPlanModule: Module
    get() = workoutDayPlanKoinModule
