/*
 * Retrofit endpoint: a GET with a source query parameter yields one deep-link response.
 */
package app.deeplink2

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface DeepLinkApi {

    @GET("/api/v1/user/redirect/deeplink")
    fun fetchDeepLink(
        @Query("source") source: String
    ): Single<DeepLinkResponse>

}
