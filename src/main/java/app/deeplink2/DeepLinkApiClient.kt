/*
 * Wraps the deep-link endpoint with a Retrofit service built from the authorized adapter.
 */
package app.deeplink2

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single

class DeepLinkApiClient {

    /**
     * Built on first access, then reused for every call.
     */
    val service: DeepLinkApi by lazy {
        createService()
    }

    private fun createService(): DeepLinkApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DeepLinkApi::class.java)
    }

    fun fetchDeepLink(source: String): Single<DeepLinkResponse> {
        return service.fetchDeepLink(source)
    }

}
