/*
 * Starts a background job on the IO dispatcher that gets MedicineRepository from Koin's global
 * container. It calls isFirstRun only when hasMedicines returns false, and logs any exception
 * instead of throwing it.
 */
package com.obvivio.trackers.medicine_v2.domain

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.medicine2.MedicineRepository
import org.koin.core.context.GlobalContext

object MedicineV2MigrationSyncManager {
    @JvmStatic
    fun triggerBackgroundSyncIfNeeded() {
        // Returns immediately, and the caller cannot await or cancel this job.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val repository = GlobalContext.get().get<MedicineRepository>()
                if (!repository.hasMedicines()) {
                    repository.isFirstRun()
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }
}
