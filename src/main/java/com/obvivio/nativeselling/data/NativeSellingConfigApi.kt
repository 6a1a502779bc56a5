/*
 * Exposes one authorized Retrofit GET on app_config/webview_config/ that returns, as an RxJava
 * Single, a map from string to lists of NativeSellingConfig for a key.
 */
package com.obvivio.nativeselling.data

import sellingconfig.NativeSellingConfig
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

object NativeSellingConfigApi {
    /**
     * Built lazily on the first fetchConfig call from the authorized adapter.
     */
    private val apiServiceV1 by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ConfigService::class.java)
    }

    fun fetchConfig(key: String): Single<Response<Map<String, List<NativeSellingConfig>>>> {
        return apiServiceV1.getWebviewConfig(key)
    }

    interface ConfigService {
        @GET("app_config/webview_config/")
        fun getWebviewConfig(@Query("key") key: String): Single<Response<Map<String, List<NativeSellingConfig>>>>
    }
}
