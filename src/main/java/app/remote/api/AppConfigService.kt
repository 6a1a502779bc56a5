/*
 * Singleton that builds the AppConfigApi service from the authorized V2 Retrofit adapter on first
 * use. It wraps one config key in a KeyNamesRequest for each fetch.
 */
package app.remote.api

import app.config.model.KeyNamesRequest
import app.config.model.NpsFollowUpConfigItem
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single

object AppConfigService {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls create only one service.
     */
    private val serviceLazy = lazy { createService() }
    private val service: AppConfigApi
        get() = serviceLazy.value
    private fun createService(): AppConfigApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(AppConfigApi::class.java)

    fun fetchConfigs(configKey: String): Single<Map<String, Map<String, NpsFollowUpConfigItem>>> {
        return service.fetchAppConfigs(KeyNamesRequest(listOf(configKey)))
    }
}
