/*
 * Fetches follow-up config for one key through a V2 authorized service built on first use. The key
 * is passed through q_2.e into the request, and the reply is a z_2 of nested string-keyed maps.
 */
package com.obvivio.valbevel.data.remote

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.z_2
import kotlin.collections.q_2
import planrecomodel.NpsFollowUpConfig
import planrecomodel.NpsFollowUpConfigRequest
import planrecoservice.NpsFollowUpConfigService

object NpsFollowUpConfigApi {
    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(NpsFollowUpConfigService::class.java)
    }

    fun fetchConfig(configKey: String): z_2<Map<String, Map<String, NpsFollowUpConfig>>> =
        apiService.getConfig(NpsFollowUpConfigRequest(q_2.e(configKey)))
}
