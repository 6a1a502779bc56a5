/*
 * Hands out the renewal-stats request as an Rx Single; the Retrofit service is built from the
 * authorized adapter on first use and then reused.
 */
package cyviria

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import renewal.CyviRiaResponse

object CyviRiaRepository {

    private val api: CyviRiaApi by lazy { createApi() }

    private fun createApi(): CyviRiaApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CyviRiaApi::class.java)
    }

    fun getCyviRia(): Single<CyviRiaResponse> {
        return api.fetchCyviRia()
    }
}
