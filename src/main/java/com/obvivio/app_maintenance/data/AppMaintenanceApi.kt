package com.obvivio.app_maintenance.data

import retrofit2.http.GET

/**
 * The backend's maintenance window that is in progress now, shown by the maintenance screen.
 */
interface AppMaintenanceApi {

    @GET("config/maintenance/ongoing")
    suspend fun getOngoingMaintenance(): OngoingMaintenanceInfo?
}
