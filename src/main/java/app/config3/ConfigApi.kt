/*
 * Fetches webview config lists from the server by key, through a Retrofit service built on first
 * use from the authorized adapter.
 */
package app.config3

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

object ConfigApi {

    private val apiService: ConfigService by lazy { createApiService() }

    private fun createApiService(): ConfigService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ConfigService::class.java)
    }

    /**
     * The call is GET app_config/webview_config/?key=... Because the result is wrapped in
     * Response, non-2xx replies arrive as values that callers must check, while network failures
     * still error the Single.
     */
    interface ConfigService {
        /**
         * API to fetch Webview array using key
         */
        @GET("app_config/webview_config/")
        fun getConfigMap(@Query("key") key: String): Single<Response<Map<String, List<WebviewConfigItem>>>>
    }

    fun fetchConfigMap(key: String): Single<Response<Map<String, List<WebviewConfigItem>>>> {
        return apiService.getConfigMap(key)
    }
}
