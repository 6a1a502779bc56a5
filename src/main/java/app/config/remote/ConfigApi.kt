/*
 * Retrofit interface that posts the requested config keys as the JSON body and returns the parsed
 * app config response, typed nullable.
 */
package app.config.remote

import com.obvivio.basic.rest.models.ConfigKeys
import com.obvivio.onboarding_growth_flow.returning_user_v2.AppConfigResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ConfigApi {

    @POST("/api/v2/infra/config/app_configs/")
    suspend fun fetchAppConfigs(@Body configKeys: ConfigKeys) : AppConfigResponse?

}
