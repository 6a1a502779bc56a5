/*
 * Retrofit endpoint that fetches the dashboard lock status as an AppLockStatus.
 */
package freemium.api

import applock.AppLockStatus
import retrofit2.http.GET

interface DashboardLockApi {
    @GET("/api/v1/freemium/dashboard/lock")
    suspend fun getDashboardLock(): AppLockStatus
}
