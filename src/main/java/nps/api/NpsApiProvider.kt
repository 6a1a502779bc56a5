/*
 * Hands out an NpsRepository backed by an authorized Retrofit NpsApiService.
 */
package nps.api

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.nps.NpsApiService
import nps.NpsRepository
import nps.NpsRepositoryImpl

object NpsApiProvider {

    private var cachedApi: NpsRepository? = null

    fun getApi(): NpsRepository {
        // When cachedApi is null, builds a new repository from the authorized adapter.
        return cachedApi ?: run {
            val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapter(true)
            val npsApiService = retrofit.create(NpsApiService::class.java)
            NpsRepositoryImpl(npsApiService)
        }
    }
}
