/*
 * Lazily creates one shared MoreTabApiService from the authorized Retrofit adapter on first use
 * and returns it on every call.
 */
package com.obvivio.moretab.data.remote

import com.obvivio.base.utils.BaseApiUtils
import moretabapi.MoreTabApiService

object MoreTabConfigRemoteAPI {
    private val moreTabRemoteAPIService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MoreTabApiService::class.java)
    }

    fun getService(): MoreTabApiService = moreTabRemoteAPIService
}
