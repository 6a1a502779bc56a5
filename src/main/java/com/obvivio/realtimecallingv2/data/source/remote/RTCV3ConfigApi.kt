/*
 * Holds one Retrofit config service, created lazily from the authorized V3 adapter on first access
 * and reused by every later call.
 */
package com.obvivio.realtimecallingv2.data.source.remote

import com.obvivio.base.utils.BaseApiUtils
import rtcremote.RTCV3ConfigService

object RTCV3ConfigApi {
    private val apiServiceV3: RTCV3ConfigService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(RTCV3ConfigService::class.java)
    }

    fun getApiService(): RTCV3ConfigService {
        return apiServiceV3
    }
}
