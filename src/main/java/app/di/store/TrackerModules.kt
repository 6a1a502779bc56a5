/*
 * Declares Koin modules that wire the medicine, medicine v2, sleep, feedback and nutrition tracker
 * dependencies. Each public module value only hands itself to a private register function, which
 * adds the definitions. Definitions made with single are built on first request and then reused,
 * while factory ones are rebuilt on every get. Some definitions resolve types registered in
 * another module here, so these modules must be loaded together into one Koin container started
 * with an Android context.
 */
@file:JvmName("TrackerModules")

package app.di.store

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference
import com.obvivio.trackers.medicine.data.MedicineTrackerRepositoryImpl
import com.obvivio.trackers.medicine.data.api.MedicineLogSyncApiController
import com.obvivio.trackers.medicine.data.database.MedicineTrackerDatabase
import com.obvivio.trackers.medicine_v2.data.local.MedicineV2CacheDatabase
import com.obvivio.trackers.medicine_v2.data.repository.MedicineV2RepositoryImpl
import com.obvivio.trackers.sleep.data.SleepTrackerDataRepository
import com.obvivio.trackers.sleep.data.api.SleepLogSyncApiController
import com.obvivio.trackers.sleep.data.database.SleepTrackerDatabase
import app.featureflags2.FeatureFlagPreferences
import app.feedback2.FeedbackRepository
import app.feedback2.TrackerFeedbackPreference
import medicine.api.MedicineApi
import medicine.cache.MedicineCacheDao
import medicine.reminder.MedicineRepository
import app.medicine2.MedicineRepository as MedicineV2Repository
import app.medicine.api2.MedicineApi as MedicineV2Api
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import tracker.feedback.RatingRepository
import rating.api.RatingApi
import sleepapi.SleepTrackerApi
import sleeppreferences.SleepTrackerPreference
import app.sleep.tracker.SleepTrackerRepository
import app.sync.SyncManager
import com.obvivio.basic.ObvivioApp
import nutrition.repository.NutritionDataRepository

val medicineTrackerModule = module {
    registerMedicineTrackerModule(this)
}

val medicineV2Module = module {
    registerMedicineV2Module(this)
}

val sleepModule = module {
    registerSleepModule(this)
}

val dataModule = module {
    registerDataModule(this)
}

/**
 * This module also needs medicineTrackerModule loaded, because the repository below asks for
 * MedicineTrackerPreference, which only that module registers. A missing definition fails when the
 * repository is first requested, not at startup.
 */
private fun registerMedicineV2Module(module: Module) {
    module.single {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(MedicineV2Api::class.java)
    }
    module.single {
        MedicineV2CacheDatabase.Companion.create(androidContext())
    }
    // This is registered under the type medicineDao() returns, so the get<MedicineCacheDao>()
    // below finds it only if that type matches.
    module.single {
        get<MedicineV2CacheDatabase>().medicineDao()
    }
    // As a factory, each request yields a new repository, though its API, DAO and preference
    // arguments are the shared singles.
    module.factory<MedicineV2Repository> {
        MedicineV2RepositoryImpl(
            get<MedicineV2Api>(),
            get<MedicineCacheDao>(),
            get<MedicineTrackerPreference>(),
        )
    }
}

private fun registerSleepModule(module: Module) {
    module.single {
        SleepTrackerPreference(androidContext())
    }
    module.single {
        SleepTrackerDatabase.Companion.getInstance()
    }
    module.single {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SleepTrackerApi::class.java)
    }
    module.single {
        SleepLogSyncApiController()
    }
    // This is bound only to the SleepTrackerRepository interface, so asking for
    // SleepTrackerDataRepository itself finds no definition. User prefs and feature flags come
    // from global singletons, not from Koin.
    module.single<SleepTrackerRepository> {
        SleepTrackerDataRepository(
            BaseApplication.getInstance().userPrefs(),
            FeatureFlagPreferences.instance,
            get<SleepTrackerPreference>(),
            get<SleepTrackerDatabase>(),
            get<SleepTrackerApi>(),
            get<SleepLogSyncApiController>(),
        )
    }
}

private fun registerDataModule(module: Module) {
    module.single {
        TrackerFeedbackPreference(androidContext())
    }
    // Two RatingApi clients are made here, one from each authorized adapter, and are used only by
    // this repository. Neither is registered in Koin.
    module.single<RatingRepository> {
        val ratingApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(RatingApi::class.java)
        val ratingApiV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(RatingApi::class.java)
        FeedbackRepository(ratingApi, ratingApiV2, get<TrackerFeedbackPreference>())
    }
    // The nutrition insight screen's store (its view model gets MiviRioStore, the SyncManager).
    module.factory<SyncManager> {
        // As a factory, this reads the profile again each time a SyncManager is injected, so each
        // instance gets the profile current at that moment.
        NutritionDataRepository(ObvivioApp.getInstance().getProfile())
    }
}

private fun registerMedicineTrackerModule(module: Module) {
    module.single {
        MedicineTrackerPreference(androidContext())
    }
    module.single {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MedicineApi::class.java)
    }
    module.single {
        MedicineTrackerDatabase.Companion.buildDatabase(androidContext())
    }
    module.single {
        MedicineLogSyncApiController()
    }
    // Koin-resolved pieces are mixed with feature flags and the app config preference read from
    // global singletons when the repository is first built.
    module.single<MedicineRepository> {
        MedicineTrackerRepositoryImpl(
            get<MedicineTrackerPreference>(),
            FeatureFlagPreferences.instance,
            get<MedicineTrackerDatabase>(),
            get<MedicineApi>(),
            BaseApplication.getInstance().appConfigPreference(),
            get<MedicineLogSyncApiController>(),
        )
    }
}
