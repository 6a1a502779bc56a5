/*
 * Retrofit declaration of the suspend GET that returns the plans tab.
 */
package plans

import retrofit2.http.GET

interface PlansTabApi {

    @GET("/api/v1/plans_tab/tab/")
    suspend fun fetchPlansTab(): PlansAll
}
