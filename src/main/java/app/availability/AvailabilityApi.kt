/*
 * Declares Retrofit GET endpoints: a device-scoped map of FeatureModel values, and one user-scoped
 * path offered as both an Observable and a Single of FeatureFlags.
 */
package app.availability

import app.featureflags2.FeatureModel
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AvailabilityApi {

  @GET("features/availabilities")
  fun fetchAvailabilities(
    @Query("device_id") deviceId: String,
    @Query("bg") fromBg: Boolean
  ): Single<Response<Map<String, @JvmSuppressWildcards FeatureModel>>>

  @GET("user/features/availabilities")
  fun fetchAvailabilityStream(): Observable<Response<FeatureFlags>>

  @GET("user/features/availabilities")
  fun fetchAvailabilitySingle(): Single<Response<FeatureFlags>>
}
