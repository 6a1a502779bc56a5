/*
 * Builds an authorized Retrofit deeplink service on first use and forwards each source string to
 * it, returning the reply as a Single.
 */
package com.obvivio.basic.growth_common_trigger.data.remote

import com.obvivio.base.utils.BaseApiUtils
import app.deeplink2.DeepLinkApi as CommonDeeplinkService
import app.deeplink2.DeepLinkResponse
import io.reactivex.Single

class CommonDeeplinkApi {

    /**
     * Built on first access, then reused for every later request.
     */
    val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(CommonDeeplinkService::class.java)
    }

    /**
     * Requests deeplink data from the server for the given [source].
     */
    fun requestDeeplink(source: String): Single<DeepLinkResponse> = apiService.fetchDeepLink(source)
}
