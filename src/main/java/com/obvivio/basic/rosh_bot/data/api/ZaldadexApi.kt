/*
 * Fetches the Zaldadex URL configuration through the StatusModels Retrofit interface and returns
 * the raw Response in a Single, so callers check the status and body themselves.
 */
package com.obvivio.basic.rosh_bot.data.api

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import com.obvivio.basic.rosh_bot.data.api.ZaldadexUrlConfig
import zaldadex.StatusModels

object ZaldadexApi {

    /**
     * Created on first use from the authorized Retrofit adapter in BaseApiUtils, then reused for
     * every later request.
     */
    private val apiService: StatusModels by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StatusModels::class.java)
    }

    fun fetchResponses(): Single<Response<ZaldadexUrlConfig>> {
        return apiService.getResponses()
    }
}
