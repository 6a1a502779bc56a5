/*
 * Holds one MoreTabRepository, built from the authorized Retrofit adapter on the first getApi call
 * and reused afterwards.
 */
package moretab2

import com.obvivio.base.utils.BaseApiUtils

object MoreTabApiProvider {
    private val apiLazy = lazy { createApi() }

    private fun createApi(): MoreTabRepository {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(MoreTabRepository::class.java)
    }

    fun getApi(): MoreTabRepository {
        return apiLazy.value
    }
}
