/*
 * Passes a config key straight to the config provider and returns its popup response, or null.
 */
package config.domain

import app.config6.ConfigProvider
import app.snap3.SnapPopupResponse

class ConfigUseCase(private val repository: ConfigProvider) {
    suspend fun getConfig(configKey: String): SnapPopupResponse? {
        return repository.fetchConfig(configKey)
    }
}
