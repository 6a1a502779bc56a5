@file:JvmName("HandWashTrackerModules")

package com.obvivio.trackers.handWash.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.fa.FaPreference
import com.obvivio.trackers.handWash.data.HandWashLogRepository
import com.obvivio.trackers.handWash.data.api.HandWashLogSyncApiController
import com.obvivio.trackers.handWash.data.database.HandWashTrackerDatabase
import handwashapi.HandWashTrackerApi
import handwashpreference.HandWashTrackerPreference
import handwashrepository.StatusModels
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The hand wash tracker's preference, database, sync API, sync controller and repository. */
val handWashTrackerModule = module {
    single { HandWashTrackerPreference(androidContext()) }
    // create builds a new database each call; the single keeps the one instance.
    single { HandWashTrackerDatabase.create() }
    single { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(HandWashTrackerApi::class.java) }
    single { HandWashLogSyncApiController() }
    single<StatusModels> {
        HandWashLogRepository(
            FaPreference.instance,
            get<HandWashTrackerPreference>(),
            get<HandWashTrackerDatabase>(),
            get<HandWashTrackerApi>()
        )
    }
}
