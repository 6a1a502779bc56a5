/*
 * Lazily builds a single PlansTabApi from the authorized Retrofit adapter on first access.
 */
package plans

import com.obvivio.base.utils.BaseApiUtils

object PlansApiProvider {
    private val apiLazy = lazy { createApi() }

    val api: PlansTabApi
        get() = apiLazy.value

    private fun createApi(): PlansTabApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(PlansTabApi::class.java)
    }
}
