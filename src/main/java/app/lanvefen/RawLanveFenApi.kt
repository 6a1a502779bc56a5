/*
 * Retrofit endpoints for syncing the RawWaterLog table: a normal pull, a forced reverse pull and a
 * push, each sending install and device IDs and getting rows back as WaterGetData.
 */
package app.lanvefen

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import water.tracker.WaterGETData as WaterGetData
import water.tracker.WaterPOSTData as WaterPostData

interface RawLanveFenApi {
    @GET("user_sync/data?table_names=RawWaterLog")
    fun fetchRawWaterLogs(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String
    ): Single<WaterGetData>

    /**
     * Same path as the normal pull, with force_sync and sync_type=reverse added to the fixed
     * query.
     */
    @GET("user_sync/data?table_names=RawWaterLog&force_sync=true&sync_type=reverse")
    fun fetchRawWaterLogsReverse(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String
    ): Single<WaterGetData>

    /**
     * Retrofit leaves a null syncMode out of the query; the reply carries rows like the pulls.
     */
    @POST("user_sync/data?table_names=RawWaterLog")
    fun pushRawWaterLogs(
        @Query("install_id") installId: String,
        @Query("device_id") deviceId: String,
        @Query("sync_mode") syncMode: String?,
        @Body postData: WaterPostData
    ): Single<WaterGetData>
}
