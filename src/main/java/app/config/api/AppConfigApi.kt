/*
 * Retrofit suspend endpoint that posts requested config key names and parses the reply as
 * SnapPopupResponse.
 */
package app.config.api

import app.snap3.SnapPopupResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AppConfigApi {

    @POST("/api/v2/infra/config/app_configs/")
    suspend fun postAppConfigs(@Body body: AppConfigRequest): SnapPopupResponse
}
