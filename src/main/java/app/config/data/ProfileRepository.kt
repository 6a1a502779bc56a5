/*
 * Fulfils ConfigProvider by sending one config key, wrapped in a one-element list, to the app
 * config API and returning its SnapPopupResponse.
 */
package app.config.data

import app.config.api.AppConfigApi
import app.config.api.AppConfigRequest
import app.config6.ConfigProvider
import app.snap3.SnapPopupResponse

class ProfileRepository internal constructor(
    private val apiService: AppConfigApi
) : ConfigProvider {

    override suspend fun fetchConfig(configKey: String): SnapPopupResponse {
        val request = AppConfigRequest(keyNames = listOf(configKey))
        return apiService.postAppConfigs(request)
    }
}
