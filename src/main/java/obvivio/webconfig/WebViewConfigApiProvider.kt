/*
 * Builds a new WebViewConfigApi from the authorized Retrofit adapter on each call, without caching
 * it.
 */
package obvivio.webconfig

import com.obvivio.base.utils.BaseApiUtils

object WebViewConfigApiProvider {
    fun getConfigApi(): WebViewConfigApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(WebViewConfigApi::class.java)
    }
}
