/*
 * Retrofit endpoints that fetch the consent screen configuration as a single value and post
 * acceptance of the terms.
 */
package app.consent4

import app.consent2.ConsentScreenConfig
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST

interface ConsentApiSource {

    @GET("config/settings/?key=consent_screen_config")
    fun getConsentScreenConfig(): Single<ConsentScreenConfig>

    @POST("terms/accept")
    fun acceptTerms(): Completable
}
