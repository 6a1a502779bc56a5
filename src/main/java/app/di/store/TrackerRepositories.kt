/*
 * Resolves tracker repositories straight from the global Koin root scope, so callers outside
 * injection can reach them. Koin must already be started with these modules, and each
 * medicineRepository call returns a new factory instance.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di.store

import app.medicine2.MedicineRepository as MedicineV2Repository
import org.koin.core.context.GlobalContext
import app.sleep.tracker.SleepTrackerRepository

object TrackerRepositories {
    fun medicineRepository(): MedicineV2Repository {
        return GlobalContext.get().scopeRegistry.rootScope.get(MedicineV2Repository::class, null, null)
    }

    fun sleepRepository(): SleepTrackerRepository {
        return GlobalContext.get().scopeRegistry.rootScope.get(SleepTrackerRepository::class, null, null)
    }
}
