/*
 * Declares one suspending lookup that turns a config key into a SnapPopupResponse.
 */
package app.config6

import app.snap3.SnapPopupResponse

interface ConfigProvider {
    suspend fun fetchConfig(configKey: String): SnapPopupResponse
}
