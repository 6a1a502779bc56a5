/*
 * Builds Retrofit service instances by calling create on a BaseApiUtils adapter, and each method
 * picks its own adapter: authorized with a timeout, plain authorized, authorized with cache, or
 * unauthorized. The adapter is fetched again on every call.
 */
package app.bridge

import app.support.RemoteServiceProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.BaseApiUtils

class ApiServiceFactory : RemoteServiceProvider {
    override fun <T> getServiceWithTimeout(javaClass: Class<T>, timeoutInSeconds: Int): T {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterWithTimeout(timeoutInSeconds).create(javaClass)
    }

    /**
     * Reports readiness as the result of ApiUrls2.isProd().
     */
    override fun isReady(): Boolean = ApiUrls2.isProd()

    override fun <T> getCachedService(javaClass: Class<T>): T {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(javaClass)
    }

    override fun <T> getLazyService(javaClass: Class<T>): T {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(javaClass)
    }

    override fun <T> getOptionalService(javaClass: Class<T>): T {
        return BaseApiUtils.getUnAuthorizedApiRetrofitAdapter().create(javaClass)
    }
}
