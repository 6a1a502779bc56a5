/*
 * Creates the engagement hook Retrofit service on the first getApi call and returns that same
 * instance afterwards.
 */
package engagement.hook

import com.obvivio.base.utils.BaseApiUtils

class EngagementHookApiProvider {

    /**
     * Kotlin lazy is synchronized by default, so concurrent first calls still create the service
     * only once.
     */
    private val apiLazy: Lazy<EngagementHookApiService> = lazy {
        createApi()
    }

    private fun createApi(): EngagementHookApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(EngagementHookApiService::class.java)
    }

    fun getApi(): EngagementHookApiService = apiLazy.value
}
