/*
 * Retrofit service with a single GET for renewal stats, returned as an Rx Single.
 */
package cyviria

import io.reactivex.Single
import renewal.CyviRiaResponse
import retrofit2.http.GET

interface CyviRiaApi {

    @GET("diy/user/stats/renewal")
    fun fetchCyviRia(): Single<CyviRiaResponse>
}
