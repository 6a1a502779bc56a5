/*
 * Retrofit service with one suspending GET that returns the loading-screen info as
 * QuariRioInfoHolder.
 */
package app.journey.loading

import app.loading.RiaLoadingInfo as QuariRioInfoHolder
import retrofit2.http.GET

interface RiaApiService {
    @GET("/api/v2/ria/loading/screen/info")
    suspend fun getLoadingScreenInfo(): QuariRioInfoHolder
}
