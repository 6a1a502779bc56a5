/*
 * Fetches ongoing maintenance info from the API, turning a missing service or any thrown failure
 * into null.
 */
package com.obvivio.app_maintenance.data

import com.obvivio.base.utils.ApiWrapperHolder
import com.obvivio.base.utils.CrashReporter

class AppMaintenanceRepository {

    suspend fun getOngoingMaintenanceData(): OngoingMaintenanceInfo? {
        return try {
            // The safe call yields null when no service instance is returned.
            ApiWrapperHolder.getServiceSafe(AppMaintenanceApi::class.java)?.getOngoingMaintenance()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
    }
}
