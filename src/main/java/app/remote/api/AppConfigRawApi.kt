/*
 * Posts config key names to the same path as AppConfigApi, but decodes the reply as a single
 * NpuIntroResponse.
 */
package app.remote.api

import app.config.model.KeyNamesRequest
import app.config.model.NpuIntroResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface AppConfigRawApi {
    @POST("infra/config/app_configs/")
    fun fetchAppConfigsRaw(@Body configKeys: KeyNamesRequest): Single<NpuIntroResponse>

}
