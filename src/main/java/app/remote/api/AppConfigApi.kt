/*
 * Retrofit call that posts config key names and returns, as a Single, config items inside two
 * nested string-keyed maps.
 */
package app.remote.api

import app.config.model.KeyNamesRequest
import app.config.model.NpsFollowUpConfigItem
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface AppConfigApi {
    @POST("infra/config/app_configs/")
    fun fetchAppConfigs(@Body configKeys: KeyNamesRequest):
            Single<Map<String, Map<String, NpsFollowUpConfigItem>>>
}
