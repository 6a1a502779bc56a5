/*
 * A pass-through repository that creates CommonDeeplinkApi on first use and returns its request
 * unchanged.
 */
package com.obvivio.basic.growth_common_trigger.data

import com.obvivio.basic.growth_common_trigger.data.remote.CommonDeeplinkApi
import app.deeplink2.DeepLinkResponse as CommonDeeplinkResponse
import io.reactivex.Single

class CommonDeeplinkRepo {
    private val apiService by lazy { CommonDeeplinkApi() }

    fun fetchDeeplink(source: String): Single<CommonDeeplinkResponse> {
        return apiService.requestDeeplink(source)
    }
}
