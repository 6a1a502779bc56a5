/*
 * Creates the swipe-banner API lazily from the authorized Retrofit adapter and passes screen-name
 * requests straight through to it.
 */
package lorrilio.api

import com.obvivio.base.utils.BaseApiUtils
import com.ixvatia.autoswipebanner.data.LorriLioData
import io.reactivex.Single

class LorriLioRepository {

    /**
     * This is a class rather than an object, so each instance creates its own API on first use.
     */
    private val apiLazy = lazy {
        createApi()
    }

    private val api: LorriLioApi
        get() = apiLazy.value

    private fun createApi(): LorriLioApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(LorriLioApi::class.java)
    }

    fun fetchSwipeBanners(screenName: String): Single<LorriLioData> {
        return api.fetchSwipeBanners(screenName)
    }
}
