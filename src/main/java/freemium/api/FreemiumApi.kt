/*
 * Retrofit endpoints for freemium: a POST that asks for an extension and a GET that returns stats
 * filtered by feature type.
 */
package freemium.api

import app.freemium.ExtensionResponse
import app.freemium.FreemiumStatsResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FreemiumApi {

    @POST("freemium/extend/")
    suspend fun extendFreemium(): ExtensionResponse

    @GET("freemium/stats/")
    suspend fun getFreemiumStats(@Query("feature_type") featureType: String): FreemiumStatsResponse
}
