/*
 * Retrofit API that extends CgmSyncApi and adds a suspend POST sending an AppConfigRequest body
 * and decoding an OffsetConfigResponse.
 */
package app.config2

import app.config.api.AppConfigRequest
import app.offset.OffsetConfigResponse
import cgm.sync.api.CgmSyncApi
import retrofit2.http.Body
import retrofit2.http.POST

interface AppConfigApi: CgmSyncApi {

    @POST("/api/v2/infra/config/app_configs/")
    suspend fun postAppConfigs(@Body body: AppConfigRequest): OffsetConfigResponse
}
