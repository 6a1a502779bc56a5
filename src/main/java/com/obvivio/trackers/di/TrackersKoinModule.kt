/*
 * Declares four Koin modules that wire the sleep, hand-wash, medicine and shared tracker layers as
 * singletons, with each feature's preference store, database, Retrofit API and sync controller
 * feeding its repository binding. Instances are built lazily on first lookup, so androidContext()
 * only works once these modules are loaded by a Koin start that supplied an Android context. Some
 * arguments come from static accessors instead of Koin, and those must be ready before a
 * repository is first requested.
 */
package com.obvivio.trackers.di

import trackercommondata.TrackerCommonPreference
import trackercommondata.TrackerCommonRepositoryImp
import trackercommondomain.TrackerCommonRepository
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.fa.FaPreference
import com.obvivio.trackers.handWash.data.HandWashTrackerDataRepository
import com.obvivio.trackers.handWash.data.api.HandWashLogSyncApiController
import com.obvivio.trackers.handWash.data.database.HandWashTrackerDatabase
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference
import com.obvivio.trackers.medicine.data.MedicineTrackerRepositoryImp
import com.obvivio.trackers.medicine.data.api.MedicineLogSyncApiController
import com.obvivio.trackers.medicine.data.database.MedicineTrackerDatabase
import com.obvivio.trackers.sleep.data.SleepTrackerDataRepository
import com.obvivio.trackers.sleep.data.api.SleepLogSyncApiController
import com.obvivio.trackers.sleep.data.database.SleepTrackerDatabase
import sleeplocal.SleepPreference
import sleepapi.SleepTrackerApi
import app.sleep.tracker.SleepTrackerRepository
import handwashlocal.HandWashPreference
import handwashapi.HandWashTrackerApi
import handwashdomain.HandWashTrackerRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import medicineapi.MedicineTrackerApi
import com.obvivio.trackers.medicine.data.MedicineTrackerRepositoryImp as MedicineTrackerRepository
import trackercommonapi.TrackerCommonApi

val sleepTrackerKoinModule = module {
    single { SleepPreference(androidContext()) }
    single { SleepTrackerDatabase.getInstance() }
    single<SleepTrackerApi> { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SleepTrackerApi::class.java) }
    single { SleepLogSyncApiController() }
    // Each get() is resolved by the type of its constructor parameter, so argument order follows
    // the constructor and not the order of the singles above.
    single<SleepTrackerRepository> {
        SleepTrackerDataRepository(
            BaseApplication.getBaseInstance().databaseHelper,
            FaPreference.getInstance(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

val handWashTrackerKoinModule = module {
    single { HandWashPreference(androidContext()) }
    single { HandWashTrackerDatabase.getInstance() }
    single { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(HandWashTrackerApi::class.java) }
    single { HandWashLogSyncApiController() }
    single<HandWashTrackerRepository> {
        HandWashTrackerDataRepository(
            FaPreference.getInstance(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

val medicineTrackerKoinModule = module {
    single { MedicineTrackerPreference(androidContext()) }
    single { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MedicineTrackerApi::class.java) }
    single { MedicineTrackerDatabase.getInstance(androidContext()) }
    single { MedicineLogSyncApiController() }
    // The bound type is an import alias of MedicineTrackerRepositoryImp, so consumers must request
    // the concrete class; the persistence store is read from BaseApplication when the repository
    // is first created.
    single<MedicineTrackerRepository> {
        MedicineTrackerRepositoryImp(
            get(),
            FaPreference.getInstance(),
            get(),
            get(),
            BaseApplication.getBaseInstance().persistenceStore,
            get()
        )
    }
}

val trackerCommonKoinModule = module {
    single { TrackerCommonPreference(androidContext()) }
    // Both API services are created inside this factory rather than as singles, so they exist only
    // within this repository.
    single<TrackerCommonRepository> { 
        val api = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(TrackerCommonApi::class.java)
        val apiV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(TrackerCommonApi::class.java)
        // The !! operators throw NullPointerException during resolution if either create call
        // yields null.
        TrackerCommonRepositoryImp(api!!, apiV2!!, get())
    }
}
