/*
 * Retrofit endpoints for config and activity logging. The config call returns the parsed body,
 * while the log call returns Response, so callers can check the HTTP status.
 */
package app.gardelin.remote

import com.obvivio.gardelin.data.model.GardeLinConfig
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface GardeLinApi {
    @POST("/api/v2/infra/config/app_configs/")
    suspend fun fetchAppConfigs(
        @Body request: AppConfigRequest
    ): GardeLinConfig

    @POST("/api/v2/user/feature_activity_log/")
    suspend fun logFeatureActivity(
        @Body request: FeatureActivityLogRequest
    ): Response<Unit>
}
