/*
 * Retrofit implements each annotated method as an HTTP call, serializing the @Body value and
 * appending the @Query values to the URL.
 */
package app.vitals.sync

import healthconfig.PassiveTrackingConfigResponse
import healthconfig.VitalsSyncGetResponse
import healthconfig.VitalsSyncPostBody
import healthconfig.VitalsSyncPostResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VitalsSyncApi {

    /**
     * Returning Response exposes the status code instead of throwing on HTTP errors.
     */
    @POST("infra/config/app_configs/")
    suspend fun postAppConfigs(@Body body: ConfigKeysPostBody): Response<PassiveTrackingConfigResponse>

    @POST("user_sync/data")
    suspend fun postUserSync(
        @Body body: VitalsSyncPostBody, @Query("table_names") tableNames: List<String>,
        @Query("device_id") deviceId: String,
        @Query("install_id") installId: String
    ): VitalsSyncPostResponse

    /**
     * A null syncMode is left out of the query, and the request starts only when the Single is
     * subscribed.
     */
    @GET("user_sync/data")
    fun getUserSyncData(
        @Query("table_names") tableNames: List<String>,
        @Query("device_id") deviceId: String,
        @Query("install_id") installId: String,
        @Query("sync_mode") syncMode: String?
    ): Single<VitalsSyncGetResponse>

}
